package com.jaltanex.nev.battery.test

import androidx.fragment.app.FragmentActivity
import com.welrorel.vcilink.vcimanager.ShadowStandInVciDevice
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The PDF of a report of a vehicle with no temperature values (`temps=` empty) holds its fault codes. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowStandInVciDevice::class, ShadowPdfDocument::class])
class PdfWithoutTemperaturesJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    @Test
    fun thePdfHoldsTheFaultCodes() {
        val main = ReportScreens.savedSmartReport(cloud, vehicle = { it.replace(Regex("(?m)^temps=.*$"), "temps=") }) as FragmentActivity
        ReportScreens.details(main)
        ReportScreens.download(main)
        val pages = AppStart.describe(main)
        assertTrue(pages, pages.contains("Charging port temperature high"))
    }
}
