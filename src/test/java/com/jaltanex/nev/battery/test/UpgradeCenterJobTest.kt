/*
 * Drives a bound and connected user through the upgrade center and checks what it reports. The
 * test reads the screen's text views and the adapter's row for the path nev/byd. It taps the app
 * upgrade, confirms, and then reads the started intent. It registers a CarUpgradeTask listener
 * before tapping that row's upgrade button, so it catches the download's progress messages. The
 * final checks read the installed state from the row and also from VehicleHelper and
 * PassengerPkgMgr, and the listener is removed at the end.
 */
package com.jaltanex.nev.battery.test

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltanex.diaginfoloader.passenger.PassengerPkgMgr
import com.jaltanex.lib.diagnosis.passenger.CarUpgradeListener
import com.jaltanex.lib.diagnosis.passenger.CarUpgradeTask
import com.jaltanex.lib.diagnosis.passenger.utils.VehicleHelper
import com.jaltanex.nev.battery.test.Ui.click
import com.jaltanex.nev.battery.test.Ui.find
import com.jaltanex.nev.battery.test.Ui.waitUntil
import com.jaltanex.nev.battery.test.view.adapter.CarUpdateAdapter
import com.jaltanex.nev.battery.test.view.ui.upgrade.UpgradeCenterActivity
import com.welrorel.vcilink.vcimanager.ShadowStandInVciDevice
import com.welrorel.vcilink.vcimanager.ShadowStandInVciSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Me tab, upgrade center: app and firmware versions, the app upgrade opening the store page, and the
 * package the server offers downloaded, unpacked and listed as installed at the server's version.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowStandInVciDevice::class, ShadowStandInVciSocket::class])
class UpgradeCenterJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    @Test
    fun versionsAppUpgradeAndPackageUpgrade() {
        val main = VehicleScreens.boundAndConnected(cloud, "uma@example.com", "secret123")
        val app = RuntimeEnvironment.getApplication()
        // Both Packages calls run before the Me tab is opened, so they are in place when the
        // upgrade center first loads.
        Packages.lowercaseDataPath()
        Packages.online()
        click(main, R.id.me)
        click(main, R.id.upgrade_center)
        val center = cloud.waitForActivity(main, UpgradeCenterActivity::class.java)
        fun text(id: Int) = find<TextView>(center, id).text.toString()
        val list = find<RecyclerView>(center, R.id.recyclerview)
        val adapter = list.adapter as CarUpdateAdapter
        // indexOfFirst gives -1 while adapter.list has no nev/byd entry, and VehicleScreens.row
        // would then wait for a row that never exists and time out; byd() is therefore looked up
        // again on each call and only once the entry is known to be there.
        fun byd() = VehicleScreens.row(list, adapter.list.indexOfFirst { it.path == "nev/byd" })
        fun row(id: Int) = byd().findViewById<TextView>(id)!!.text.toString()

        // Published app 1.2.2 (code 5) is newer than this build (code 4); the VCI has V1.05, the server V1.10.
        waitUntil("the versions") {
            // The && order keeps row() from running until adapter.list holds nev/byd, which is
            // what keeps byd() from being asked for position -1.
            text(R.id.tv_latest_app_ver) != "" && text(R.id.tv_latest_fm_ver).endsWith("V1.10") &&
                adapter.list.any { it.path == "nev/byd" } && row(R.id.tv_latest_ver) == center.getString(R.string.format_latest_version, "v1.01")
        }
        assertEquals(center.getString(R.string.format_latest_version, "1.2.2"), text(R.id.tv_latest_app_ver))
        assertEquals("V1.05", text(R.id.tv_local_fm_ver))
        // Nothing is installed yet, so the local version line is format_local_version wrapped
        // around the no_version text.
        assertEquals(center.getString(R.string.format_local_version, center.getString(R.string.no_version)), row(R.id.tv_local_ver))

        click(center, R.id.btn_app_upgrade)
        // The store intent is read only after the confirmation, as the next activity the
        // application started.
        cloud.confirm()
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse("market://details?id=${app.packageName}"), store.data)

        val progress = mutableListOf<String>()
        val listener = object : CarUpgradeListener {
            override fun onTaskStateChanged(path: String, newVer: String, state: Int, msg: String?) {
                // Only callbacks with state 3 and a message are kept; the final assertion reads
                // these messages as two counts around a slash.
                if (state == 3 && msg != null) progress.add(msg)
            }
        }
        // Added before the tap so the first progress callbacks of the download are not missed.
        CarUpgradeTask.getInstance().addListener(listener)
        byd().findViewById<View>(R.id.btn_upgrade)!!.performClick()
        // 90 s instead of the default 30 s, as the wait covers downloading, unpacking and the row
        // showing the new local version.
        waitUntil("the package installed", 90000) {
            row(R.id.tv_local_ver) == center.getString(R.string.format_local_version, "v1.01")
        }
        // The last kept message must have equal halves, e.g. "512/512" passes and "300/512" fails,
        // so the download is seen through to its end.
        assertTrue("download progress: $progress", progress.isNotEmpty() && progress.last().let { it.substringBefore('/') == it.substringAfter('/') })
        assertEquals(center.getString(R.string.already_the_latest_version), row(R.id.tv_latest_ver))
        // Checks the install outside the UI too: exactly one local version, v1.01, for nev/byd in
        // English, and its parsed package info is valid.
        assertEquals(listOf("v1.01"), VehicleHelper.getLocalVersionList("nev/byd", "en"))
        assertTrue(PassengerPkgMgr.get().pkgParser.parsePkgInfo("nev/byd", "en", null).dataValid)
        // CarUpgradeTask.getInstance() hands out a shared instance, so the listener is taken off
        // it here rather than left behind.
        CarUpgradeTask.getInstance().removeListener(listener)
    }
}
