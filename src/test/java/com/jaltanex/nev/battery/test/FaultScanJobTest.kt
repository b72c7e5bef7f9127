/*
 * Drives the fault scan page end to end. A vehicle file with four systems is written, the scan
 * starts from home, and the one button under the list is pressed three times: once to pause, once
 * to resume, and once to clear all. The button's caption tells the test which state the page is
 * in, so each wait checks the caption before the next press. The SystemInfoAdapter's list is read
 * directly as the scan's output, both after the scan and after the clearing.
 */
package com.jaltanex.nev.battery.test

import android.app.Activity
import android.app.Dialog
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltanex.lib.mvvm.view.dialog.TopicDialog
import com.jaltanex.nev.battery.test.DetectScreens.waitRunning
import com.jaltanex.nev.battery.test.Ui.click
import com.jaltanex.nev.battery.test.view.adapter.SystemInfoAdapter
import com.welrorel.vcilink.vcimanager.ShadowStandInVciDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Fault scan: the vehicle file's systems with their codes, scanned one after the other; pause and
 * resume; clear all leaves only the permanent code and says so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowStandInVciDevice::class])
class FaultScanJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    /** Taps the button a person's moment later (the page ignores taps within 200 ms of the last). */
    private fun tap(main: Activity) {
        Thread.sleep(300)
        click(main, R.id.btn_clear_all)
    }

    @Test
    fun scanPauseResumeAndClearAll() {
        val main = DetectScreens.atHome(cloud)
        // Each system line gives a name, then code:text:kind entries separated by semicolons; VCU
        // has none. One code is permanent and the other three are current or history, which is
        // what the clearing message at the end counts.
        DetectScreens.vehicleFile().writeText("cells=3.6\nsystem.1=BMS|P0AFA:Battery system voltage low:current\n" +
            "system.2=VCU|\nsystem.3=MCU|P0A1F:Battery energy control module:current;U0111:Lost communication with BMS:permanent\n" +
            "system.4=OBC|P1A00:Charging port temperature high:history\n")
        click(main, R.id.lay_fault_scan)
        // findOrNull is used because the recycler view may not exist yet when the scan page first
        // opens.
        waitRunning("the scan") { Ui.findOrNull<RecyclerView>(main, R.id.recyclerview)?.adapter is SystemInfoAdapter }
        val systems = Ui.find<RecyclerView>(main, R.id.recyclerview).adapter as SystemInfoAdapter
        // Renders each system as its name and its code list; MCU with P0A1F and U0111 gives "MCU[
        // P0A1F,  U0111]", since each code carries its own leading space.
        fun found() = systems.list.map { s -> s.sys_name + s.dtc.orEmpty().map { " " + it.code } }

        waitRunning("the first system") { systems.itemCount > 0 }
        val button = Ui.find<Button>(main, R.id.btn_clear_all)
        click(main, R.id.btn_clear_all)
        waitRunning("the pause") { button.text == "Continue scanning" }
        val paused = systems.itemCount
        // The exact count at the pause depends on timing, so only the bound is checked: fewer than
        // four shows the pause came before the scan ended.
        assertTrue("$paused", paused < 4)
        tap(main)
        waitRunning("the end of the scan") { button.text == "Clear all fault codes" }
        // The OBC's history code is listed alongside the current and permanent ones.
        assertEquals(listOf("BMS[ P0AFA]", "VCU[]", "MCU[ P0A1F,  U0111]", "OBC[ P1A00]"), found())

        tap(main)
        waitRunning("the codes cleared") { systems.list.none { s -> s.dtc.orEmpty().any { it.code == "P0AFA" } } }
        // P0AFA, P0A1F and P1A00 are gone, which makes three cleared including the history code;
        // U0111, the permanent one, stays under MCU.
        assertEquals(listOf("BMS[]", "VCU[]", "MCU[ U0111]", "OBC[]"), found())
        // The box after clearing says what the program did.
        var box: Dialog? = null
        // The lambda both finds and stores the last showing TopicDialog, so the dialog can be read
        // after the wait.
        waitRunning("the box after clearing") { box = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it is TopicDialog }; box != null }
        assertEquals("3 fault codes were cleared. 1 permanent fault code stays.",
            box!!.findViewById<TextView>(com.jaltanex.lib.mvvm.R.id.message)!!.text.toString())
    }
}
