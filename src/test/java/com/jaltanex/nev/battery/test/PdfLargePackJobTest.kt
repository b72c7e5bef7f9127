/*
 * Makes the saved smart report for a 300-cell, 300-sensor pack by rewriting the vehicle file's
 * cells and temps lines. The report's details are then opened and its PDF is downloaded. The
 * preview's pages are walked as view trees: grids finds the shown voltage or temperature grids on
 * a page, and printed reads their index labels in page order. A cell dropped or repeated across a
 * page break changes the list. shows finds the fault code heading, which must appear only on the
 * page of the last sensors.
 */
package com.jaltanex.nev.battery.test

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.jaltanex.nev.battery.test.view.adapter.PdfBatteryTempAdapter
import com.jaltanex.nev.battery.test.view.adapter.PdfBatteryVoltageAdapter
import com.welrorel.vcilink.vcimanager.ShadowStandInVciDevice
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

/**
 * The PDF of a report of a pack of 300 cells (49, 168 and 83 on three pages) and 300 temperature sensors
 * (56, 168 and 76 from the third page on) prints each cell and each sensor once, in order, and the fault
 * codes after the last sensor.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowStandInVciDevice::class, ShadowPdfDocument::class])
class PdfLargePackJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    @Test
    fun everyCellOfALargePackIsPrintedOnce() {
        // The voltages cycle every 100 cells from 3.600 to 3.699; for example, cell 150 gives 3.6
        // + 50/1000 = 3.650.
        val cells = (0 until 300).joinToString(",") { String.format(Locale.ROOT, "%.3f", 3.6 + it % 100 / 1000.0) }
        // The temperatures cycle every ten sensors from 20.0 to 29.0.
        val temps = (0 until 300).joinToString(",") { "${20 + it % 10}.0" }
        // (?m) makes ^ and $ match at each line, so only the whole cells= and temps= lines are
        // replaced.
        val main = ReportScreens.savedSmartReport(cloud, vehicle = {
            it.replace(Regex("(?m)^cells=.*$"), "cells=$cells").replace(Regex("(?m)^temps=.*$"), "temps=$temps") }) as FragmentActivity
        ReportScreens.details(main)
        val preview = ReportScreens.download(main)
        val pages = ReportScreens.pages(preview)
        // Labels are read from the grid's child views in child order, page after page.
        fun printed(adapter: Class<*>) = pages.flatMap { page -> grids(page, adapter).flatMap { grid ->
            (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.index)!!.text.toString() } } }
        assertEquals((1..300).map { "#$it" }, printed(PdfBatteryVoltageAdapter::class.java))
        assertEquals((1..300).map { "#$it" }, printed(PdfBatteryTempAdapter::class.java))
        // The fault codes follow the last sensors, on their page.
        val lastTemps = pages.indexOfLast { page -> grids(page, PdfBatteryTempAdapter::class.java).any { it.childCount > 0 } }
        // The fault code heading must be shown on exactly one page: the last page with a non-empty
        // temperature grid.
        assertEquals(listOf(lastTemps), pages.indices.filter { shows(pages[it], main.getString(R.string.fault_code)) })
    }

    /**
     * isShown excludes views that are hidden themselves or have a hidden parent.
     */
    private fun shows(view: View, text: String): Boolean = when (view) {
        is TextView -> view.isShown && view.text.toString() == text
        is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }

    /**
     * A matching grid is returned whole and its children are not searched.
     */
    private fun grids(view: View, adapter: Class<*>): List<RecyclerView> = when {
        view is RecyclerView && adapter.isInstance(view.adapter) && view.isShown -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { grids(view.getChildAt(it), adapter) }
        else -> emptyList()
    }
}
