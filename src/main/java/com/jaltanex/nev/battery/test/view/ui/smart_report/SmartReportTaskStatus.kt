/*
 * Integer codes from -1 to 8 for the task currently running in the smart report, with a running
 * and a stopping code for each of the four tasks. With SOURCE retention, IntDef lets lint check
 * values assigned to the status field, and at runtime they are plain Ints.
 */
package com.jaltanex.nev.battery.test.view.ui.smart_report

import androidx.annotation.IntDef

/**
 *
 * @Description     智能报告 正在进行的任务
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(
    SmartReportTaskStatus.EXIT_SMART_REPORT,
    SmartReportTaskStatus.IDLE,
    SmartReportTaskStatus.READING_BAT_STATUS_INFO,
    SmartReportTaskStatus.STOPPING_READ_BAT_STATUS,
    SmartReportTaskStatus.TESTING_BAT_PACK,
    SmartReportTaskStatus.STOPPING_BAT_PACK_TEST,
    SmartReportTaskStatus.SCANNING_SYS_FAULT_INFO,
    SmartReportTaskStatus.EXITING_FAULT_SCAN,
    SmartReportTaskStatus.READING_DATA_STREAM,
    SmartReportTaskStatus.STOPPING_DATA_STREAM,
)
/**
 * SmartReportFragment maps EXIT_SMART_REPORT and the four running codes to button labels; any
 * other code leaves the label unchanged.
 */
annotation class SmartReportTaskStatus {
    companion object {
        /**
         * 在智能报告 TAB, 这里设置该状态说明用户退出智能报告
         */
        const val EXIT_SMART_REPORT = -1

        /**
         * 空闲状态
         */
        const val IDLE = 0

        /**
         * 正在读取电池状态
         */
        const val READING_BAT_STATUS_INFO = 1

        /**
         * 正在停止读取电池状态
         */
        const val STOPPING_READ_BAT_STATUS = 2

        /**
         * 正在电池组检测
         */
        const val TESTING_BAT_PACK = 3

        /**
         * 正在停止电池组检测
         */
        const val STOPPING_BAT_PACK_TEST = 4

        /**
         * 正在扫描系统故障码
         */
        const val SCANNING_SYS_FAULT_INFO = 5

        /**
         * 故障码扫描 正在退出
         */
        const val EXITING_FAULT_SCAN = 6

        /**
         * 正在读取数据流
         */
        const val READING_DATA_STREAM = 7

        /**
         * 正在停止读取数据流
         */
        const val STOPPING_DATA_STREAM = 8
    }
}
