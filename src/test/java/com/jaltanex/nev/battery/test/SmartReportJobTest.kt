package com.jaltanex.nev.battery.test

import com.jaltanex.nev.battery.test.DetectScreens.waitRunning
import com.jaltanex.nev.battery.test.view.widget.CompareDataView
import com.welrorel.vcilink.vcimanager.ShadowStandInVciDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Smart report: its steps run through the diagnosis program for the package's vehicle file, the
 * report is saved and listed; its cloud button uploads it and the server holds it with its values.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowStandInVciDevice::class])
class SmartReportJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    @Test
    fun theReportIsMadeSavedAndUploaded() {
        val main = ReportScreens.savedSmartReport(cloud) {
            // The voltage tab's header holds the values of the package's vehicle file (8 cells, 3.298-3.334 V).
            assertEquals("3.334 V", Ui.find<CompareDataView>(it, R.id.maximum_cell_voltage).getValue())
        }
        ReportScreens.list(main, 1)
        // Saved with automatic backup on (the default): it is queued and uploaded.
        waitRunning("the upload") { ReportScreens.serverReports(cloud.server).isNotEmpty() }

        val report = ReportScreens.serverReports(cloud.server).single()
        assertEquals(listOf("BYD", "Qin", "Qin EV"), listOf("carBrand", "carClass", "carStyle").map { report[it].asString })
        val data = report["lstReportBatterycheck"].asJsonArray[0].asJsonObject
        assertEquals(listOf("8", "3.334", "3.298", "26.614", "3", "24.5"),
            listOf("cellVolNum", "maxVol", "minVol", "totalVol", "cellNum", "maxTemp").map { data[it].asString })
        assertTrue(data["systemInfoList"].asString.contains("Charging port temperature high"))
        assertTrue(data["bateryDataStream"].asString.contains("\"Pack current\",\"value\":\"-8.0\""))
    }
}
