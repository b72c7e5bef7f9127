/*
 * Source-only annotation whose companion lists the integer states of the fault scan and clear
 * task, from IDLE (0) to EXITING (6); the annotation itself is dropped after compilation.
 */
package com.jaltanex.nev.battery.test.view.ui.fault_scan

import kotlin.annotation.AnnotationRetention

/**
 * 故障诊断与清除的任务状态
 *
 */
@Retention(AnnotationRetention.SOURCE)
annotation class FaultScanTaskStatus {
    /**
     * Code that holds a status compares these Int values, so each value must stay distinct.
     */
    companion object{
        /**
         * 空闲
         */
        const val IDLE:Int = 0
        /**
         * 正在扫描
         */
        const val SCANNING:Int = 1

        /**
         * 正在暂停
         */
        const val PAUSING:Int = 2

        /**
         * 已暂停
         */
        const val PAUSED:Int = 3

        /**
         * 扫描结束
         */
        const val SCAN_END:Int = 4

        /**
         * 正在清码
         */
        const val CLEARING_CODE:Int = 5

        /**
         * 正在结束
         */
        const val EXITING:Int = 6
    }
}
