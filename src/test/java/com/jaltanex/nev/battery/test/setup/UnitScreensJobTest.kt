/*
 * Starts from a smart report saved in metric and switches the unit to imperial on the Me tab. It
 * then runs a fresh detection on the battery temperature page and opens the saved report, checking
 * that both show Fahrenheit values. The values appear only once the refreshed readings arrive, so
 * each check waits with waitRunning instead of asserting right after the click.
 */
package com.jaltanex.nev.battery.test.setup

import com.jaltanex.nev.battery.test.AppStart
import com.jaltanex.nev.battery.test.CloudAppRule
import com.jaltanex.nev.battery.test.DetectScreens
import com.jaltanex.nev.battery.test.DetectScreens.waitRunning
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.ReportScreens
import com.jaltanex.nev.battery.test.Ui.click
import com.jaltanex.nev.battery.test.Ui.find
import com.jaltanex.nev.battery.test.view.widget.CompareDataView
import com.welrorel.vcilink.vcimanager.ShadowStandInVciDevice
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Imperial units chosen on the Me tab: the home detection and the saved report's details show °F. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowStandInVciDevice::class])
class UnitScreensJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    @Test
    fun detectAndReportFollowTheUnit() {
        // Saved in metric: the vehicle file's cells are 23.5…24.5 °C.
        val main = ReportScreens.savedSmartReport(cloud)
        click(main, R.id.me)
        val page = SetupPages.open(main, R.id.unit)
        click(page.get(), R.id.imperial)
        SetupPages.close(page)

        click(main, R.id.fcar)
        click(main, R.id.tv_battery_temp)
        DetectScreens.detectFragment(main).onRefresh()
        fun value(id: Int) = find<CompareDataView>(main, id).getValue()
        // 24.5 °C × 9/5 + 32 = 76.1 ℉, and the minimum 23.5 °C gives 74.3 ℉.
        waitRunning("the imperial temperatures") { value(R.id.maximum_cell_temperature) == "76.1 ℉" }
        // The deviation is a difference, so it scales without the offset: 1.0 °C × 9/5 = 1.8 ℉.
        assertEquals(listOf("74.3 ℉", "1.8 ℉"), listOf(value(R.id.minimum_cell_temperature), value(R.id.temperature_deviation)))

        click(main, R.id.report)
        ReportScreens.list(main, 1).getChildAt(0)!!.performClick()
        waitRunning("the report's temperatures") { AppStart.describe(main).contains("76.1 ℉") }
    }
}
