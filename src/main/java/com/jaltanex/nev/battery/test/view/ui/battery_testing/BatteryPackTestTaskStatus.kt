/*
 * Defines the integer states of a battery pack test task (idle, reading, stopping, ended) as
 * constants inside a source-retained annotation.
 */
package com.jaltanex.nev.battery.test.view.ui.battery_testing

@Retention(AnnotationRetention.SOURCE)
annotation class BatteryPackTestTaskStatus {
    companion object {
        /**
         * 检测任务未启动
         */
        const val IDLE = 0
        
        /**
         * 检测任务启动,正在读取数据
         */
        const val READING = 1
        
        /**
         * 检测任务启动,正在取消
         */
        const val STOPPING = 2
        
        /**
         * 检测任务已停止
         */
        const val END = 3
    }
}
