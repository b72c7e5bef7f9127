/*
 * Integer keys 1 to 5 for the five report sections, used as fragmentMap keys; IntDef with SOURCE
 * retention checks them only at compile time.
 */
package com.jaltanex.nev.battery.test.view.ui.smart_report

import androidx.annotation.IntDef

/**
 *
 * @Description     智能报告页面 编号
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(
    SmartReportPage.BASIC_INFO,
    SmartReportPage.BATTERY_STATUS,
    SmartReportPage.BATTERY_PACK_TEST,
    SmartReportPage.FAULT_SCAN,
    SmartReportPage.DATA_STREAM
)
annotation class SmartReportPage {
    companion object {
        const val BASIC_INFO = 1
        const val BATTERY_STATUS = 2
        const val BATTERY_PACK_TEST = 3
        const val FAULT_SCAN = 4
        const val DATA_STREAM = 5
    }
}
