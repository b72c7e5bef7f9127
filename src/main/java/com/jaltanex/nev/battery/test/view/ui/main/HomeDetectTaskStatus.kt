/*
 * Int constants for the four states of a home detection task, from idle through reading and
 * stopping to ended.
 */
package com.jaltanex.nev.battery.test.view.ui.main

@Retention(AnnotationRetention.SOURCE)
annotation class HomeDetectTaskStatus {
    companion object {
        //闲置
        const val IDLE: Int = 0
        //正在读取
        const val READING: Int = 1
        //正在终止
        const val STOPPING: Int = 2
        //已结束
        const val END: Int = 3
    }
}
