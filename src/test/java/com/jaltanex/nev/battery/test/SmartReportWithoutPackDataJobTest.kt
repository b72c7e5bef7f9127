package com.jaltanex.nev.battery.test

import android.widget.TextView
import com.welrorel.vcilink.vcimanager.ShadowStandInVciDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Smart report of a vehicle that gives no cell voltages and no temperatures (`cells=` and `temps=`
 * empty): the report ends, both battery tabs say so, the fault codes and data stream are there, and it saves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowStandInVciDevice::class])
class SmartReportWithoutPackDataJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    @Test
    fun withoutPackDataTheReportEnds() {
        ReportScreens.savedSmartReport(cloud, vehicle = { it.replace(Regex("(?m)^(cells|temps)=.*$"), "$1=") }) { main ->
            val report = AppStart.describe(main)
            listOf("Charging port temperature high", "Pack current").forEach { assertTrue(report, report.contains(it)) }
            listOf(R.id.tv_battery_voltage, R.id.tv_battery_temp).forEach { tab ->
                Ui.click(main, tab)
                assertEquals("No data read", Ui.find<TextView>(main, R.id.tv_no_data).text.toString())
            }
        }
    }
}
