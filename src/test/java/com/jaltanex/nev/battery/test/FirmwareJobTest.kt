package com.jaltanex.nev.battery.test

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.jaltanex.nev.battery.test.Ui.click
import com.jaltanex.nev.battery.test.Ui.find
import com.jaltanex.nev.battery.test.Ui.waitUntil
import com.jaltanex.nev.battery.test.view.ui.upgrade.UpgradeCenterActivity
import com.welrorel.vcilink.vcimanager.LinkActionListener
import com.welrorel.vcilink.vcimanager.LinkManager
import com.welrorel.vcilink.vcimanager.ShadowStandInVciDevice
import com.welrorel.vcilink.vcimanager.ShadowStandInVciSocket
import com.welrorel.vcilink.vcimanager.VciInfo
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The connected VCI's firmware upgraded from the upgrade center to the server's version, then repaired from
 * the Me tab with the image the app carries: each time the stand-in VCI takes the image and reports its version.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowStandInVciDevice::class, ShadowStandInVciSocket::class])
class FirmwareJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    @Test
    fun upgradeThenRepair() {
        val main = VehicleScreens.boundAndConnected(cloud, "fay@example.com", "secret123")
        val vci = ShadowStandInVciDevice.vci
        // Holds the current value of each progress callback, so the last one shows how far the
        // image got.
        val sent = mutableListOf<Long>()
        // Holds the error code of each install end, where 0 counts as success below.
        val ends = mutableListOf<Int>()
        val listener = object : LinkActionListener {
            override fun onVciFwInstallProgress(vciInfo: VciInfo?, targetVer: String?, isRestore: Boolean, current: Long, total: Long) {
                sent.add(current)
            }

            override fun onVciFwInstallEnd(error: Int, vciInfo: VciInfo?, targetVer: String?, isRestore: Boolean) {
                ends.add(error)
            }
        }
        // Registered before any button press so the first progress callback is not missed. It is
        // removed only at the very end.
        LinkManager.get().addListener(listener)

        click(main, R.id.me)
        click(main, R.id.upgrade_center)
        val center = cloud.waitForActivity(main, UpgradeCenterActivity::class.java)
        fun text(id: Int) = find<TextView>(center, id).text.toString()
        // The upgrade button turns enabled once both the local and the latest versions are known.
        waitUntil("the firmware versions") { find<View>(center, R.id.btn_fm_upgrade).isEnabled }
        assertEquals("V1.05", text(R.id.tv_local_fm_ver))
        assertEquals(center.getString(R.string.format_latest_version, "V1.10"), text(R.id.tv_latest_fm_ver))

        click(center, R.id.btn_fm_upgrade)
        // Both conditions are needed: the end callback alone can come before the page shows the
        // new version.
        waitUntil("the new firmware running", 60000) { ends.isNotEmpty() && text(R.id.tv_local_fm_ver) == "V1.10" }
        // The path is relative to the test's working directory.
        val image = File("stubs/server/files/firmware/TTB030_V1.10.bin").readBytes()
        assertEquals(listOf(0), ends)
        // The last progress value equals the image's length, which shows the whole image was sent.
        assertEquals(image.size.toLong(), sent.last())
        assertArrayEquals(image, vci.writtenImage())
        assertEquals(center.getString(R.string.upgrade_successful), Ui.toast())

        center.finish()
        // The lists are cleared so the repair's callbacks are checked on their own.
        ends.clear()
        sent.clear()
        click(main, R.id.firmware_repair)
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(R.id.btn_restore)!!.performClick()
        waitUntil("the repaired firmware running", 60000) {
            // After the repair the VCI reconnects. The wait lasts until initialisation is over and
            // the reported version is V1.09.
            ends.isNotEmpty() && !LinkManager.get().isVciInitializing && LinkManager.get().vciInfo?.vciVersion == "V1.09"
        }
        // The repair writes the image the app carries in its assets, not the server's.
        val carried = RuntimeEnvironment.getApplication().assets.open("vci/TTB030.bin").readBytes()
        assertEquals(listOf(0), ends)
        assertArrayEquals(carried, vci.writtenImage())
        assertEquals("V1.09", vci.get("firmwareVersion"))
        assertEquals(main.getString(R.string.restore_successful), Ui.toast())
        LinkManager.get().removeListener(listener)
    }
}
