package com.jaltanex.nev.battery.test

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.jaltanex.nev.battery.test.view.adapter.PdfBatteryVoltageAdapter
import com.welrorel.vcilink.vcimanager.ShadowStandInVciDevice
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

/** The PDF of a report of a pack of 300 cells (49, 168 and 83 on three pages) prints each cell once, in order. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowStandInVciDevice::class, ShadowPdfDocument::class])
class PdfLargePackJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    @Test
    fun everyCellOfALargePackIsPrintedOnce() {
        val cells = (0 until 300).joinToString(",") { String.format(Locale.ROOT, "%.3f", 3.6 + it % 100 / 1000.0) }
        val main = ReportScreens.savedSmartReport(cloud, vehicle = { it.replace(Regex("(?m)^cells=.*$"), "cells=$cells") }) as FragmentActivity
        ReportScreens.details(main)
        val preview = ReportScreens.download(main)
        val printed = ReportScreens.pages(preview).flatMap { page -> voltageGrids(page).flatMap { grid ->
            (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.index)!!.text.toString() } } }
        assertEquals((1..300).map { "#$it" }, printed)
    }

    private fun voltageGrids(view: View): List<RecyclerView> = when {
        view is RecyclerView && view.adapter is PdfBatteryVoltageAdapter && view.isShown -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { voltageGrids(view.getChildAt(it)) }
        else -> emptyList()
    }
}
