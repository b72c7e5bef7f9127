/*
 * Follows the saved smart report from its details pages to its PDF and on to deletion. Five values
 * must show both on the details pages and in the PDF's pages. The PDF file is read as text: it
 * must start with %PDF and hold one page object per preview fragment. The report is then selected,
 * unselected and reselected through select all. Deleting it must empty the list and remove the PDF
 * file from disk.
 */
package com.jaltanex.nev.battery.test

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.jaltanex.nev.battery.test.DetectScreens.waitRunning
import com.jaltanex.nev.battery.test.Ui.click
import com.jaltanex.nev.battery.test.view.adapter.ReportListAdapter
import com.welrorel.vcilink.vcimanager.ShadowStandInVciDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Report list: the saved smart report opens on its details pages; share, download makes the PDF
 * (a page per preview page, the pages holding the report's values, the temperature grid on one
 * page only); then select, select all and delete empty the list and remove the PDF.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowStandInVciDevice::class, ShadowPdfDocument::class])
class ReportListJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    /**
     * Two cell voltages, a fault code's text, a data item's name and its value, each expected on
     * both the details and the PDF pages.
     */
    private val values = listOf("3.334 V", "3.298 V", "Charging port temperature high", "Pack current", "-8.0 A")

    @Test
    fun theReportIsOpenedMadeIntoAPdfAndDeleted() {
        val main = ReportScreens.savedSmartReport(cloud) as FragmentActivity
        // Waits until the server holds the report before going on to the details.
        waitRunning("the upload") { ReportScreens.serverReports(cloud.server).isNotEmpty() }
        ReportScreens.details(main)
        val details = AppStart.describe(main)
        values.forEach { assertTrue("details show $it", details.contains(it)) }

        val preview = ReportScreens.download(main)
        val pages = AppStart.describe(main)
        values.forEach { assertTrue("PDF pages show $it", pages.contains(it)) }
        assertEquals("pages with the temperature grid", 1,
            ReportScreens.pages(preview).count { it.findViewById<RecyclerView>(R.id.batteryTempRv)!!.run { isShown && childCount > 0 } })
        val pdf = File(preview.report!!.pdf!!)
        // ISO-8859-1 maps each byte to one char, so the binary file can be read and searched as
        // text.
        val bytes = pdf.readText(Charsets.ISO_8859_1)
        assertTrue(bytes.startsWith("%PDF"))
        // The \b leaves out "/Type /Pages", since no word boundary falls between "Page" and "s".
        assertEquals(preview.childFragmentManager.fragments.size, Regex("/Type /Page\\b").findAll(bytes).count())
        // The negative button closes the dialog left open after the download.
        ShadowDialog.getLatestDialog()!!.findViewById<View>(com.jaltanex.lib.mvvm.R.id.btn_negative)!!.performClick()
        waitRunning("the details") { Ui.findOrNull<View>(main, R.id.iv_back) != null }
        click(main, R.id.iv_back)

        val list = ReportScreens.list(main, 1)
        val adapter = list.adapter as ReportListAdapter
        click(main, R.id.iv_action) // the delete menu: edit mode
        list.getChildAt(0)!!.performClick()
        // Tapping a row in edit mode selects it, so one entry is held.
        assertEquals(1, adapter.sparseArr.size())
        // With the only row already selected, select all clears the selection.
        click(main, R.id.select_all) // all were selected: select all clears
        assertEquals(0, adapter.sparseArr.size())
        click(main, R.id.select_all)
        assertEquals(1, adapter.sparseArr.size())
        click(main, R.id.btn_delete)
        cloud.confirm()
        waitRunning("the empty list") { adapter.itemCount == 0 }
        assertTrue(Ui.find<View>(main, R.id.empty).isShown)
        // Deleting the report also removes its PDF from disk.
        assertFalse(pdf.exists())
    }
}
