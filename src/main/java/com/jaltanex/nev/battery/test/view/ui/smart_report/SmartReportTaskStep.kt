package com.jaltanex.nev.battery.test.view.ui.smart_report

import androidx.annotation.IntDef

/**
 *
 * @Description     智能报告 任务阶段
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(
    SmartReportTaskStep.EXIT_SMART_REPORT,
    SmartReportTaskStep.NONE,
    SmartReportTaskStep.START_READ_BAT_STATUS,
    SmartReportTaskStep.STOP_READ_BAT_STATUS,
    SmartReportTaskStep.START_BAT_PACK_TEST,
    SmartReportTaskStep.STOP_BAT_PACK_TEST,
    SmartReportTaskStep.START_SCAN_SYS_FAULT,
    SmartReportTaskStep.EXIT_FAULT_SCAN,
    SmartReportTaskStep.START_READ_DATA_STREAM,
    SmartReportTaskStep.STOP_READ_DATA_STREAM,
    SmartReportTaskStep.DONE
)
/**
 * Source-retained, so any Int can be assigned at run time. Each START_* sits at an odd number with
 * its stop or exit one above it, e.g. START_BAT_PACK_TEST 3 then STOP_BAT_PACK_TEST 4. DONE 9 is
 * the only step that enables saving in SmartReportFragment.
 */
annotation class SmartReportTaskStep {
    companion object {
        /**
         * 在 "智能报告" tab 点击对应菜单后, 这里设置该状态说明用户退出智能报告
         */
        const val EXIT_SMART_REPORT = -1

        /**
         * 无任务状态
         */
        const val NONE = 0

        /**
         * 开始 读取电池状态信息 任务
         */
        const val START_READ_BAT_STATUS = 1

        /**
         * 停止 读取电池状态信息 任务
         */
        const val STOP_READ_BAT_STATUS = 2

        /**
         * 开始 电池组检测 任务
         */
        const val START_BAT_PACK_TEST = 3

        /**
         * 停止 电池组检测 任务
         */
        const val STOP_BAT_PACK_TEST = 4

        /**
         * 开始 扫描系统故障码 任务
         */
        const val START_SCAN_SYS_FAULT = 5

        /**
         * 退出 故障码扫描
         */
        const val EXIT_FAULT_SCAN = 6

        /**
         * 开始 数据流 任务
         */
        const val START_READ_DATA_STREAM = 7

        /**
         * 停止 数据流 任务
         */
        const val STOP_READ_DATA_STREAM = 8

        /**
         * 所有 任务结束
         */
        const val DONE = 9
    }
}
