/*
 * Checks that a smart report deleted from the local list can be fetched back from the server. A
 * saved report is first uploaded; the test then deletes it in edit mode with a confirm dialog. It
 * opens the cloud report screen, selects the single server report and downloads it. Last, it
 * inspects the local adapter, the report database rows and the data file on disk. The closing
 * count checks that the server still holds exactly one report.
 */
package com.jaltanex.nev.battery.test

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jaltanex.nev.battery.test.DetectScreens.waitRunning
import com.jaltanex.nev.battery.test.Ui.click
import com.jaltanex.nev.battery.test.app.DataFile
import com.jaltanex.nev.battery.test.view.ui.cloud_report.CloudReportActivity
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.db.ReportDbMgr
import com.jaltanex.nev.battery.test.view.adapter.ReportListAdapter
import com.welrorel.vcilink.vcimanager.ShadowStandInVciDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * Cloud reports: the uploaded smart report, deleted from the report list, is listed from the server,
 * selected and downloaded back into the local list with its data once (each system, code and cell)
 * and its data file on disk.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowStandInVciDevice::class])
class CloudReportJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    @Test
    fun aDeletedReportIsDownloadedAgain() {
        val main = ReportScreens.savedSmartReport(cloud)
        // The delete must wait for the upload, or the server list below could be empty.
        waitRunning("the upload") { ReportScreens.serverReports(cloud.server).isNotEmpty() }
        val saved = ReportScreens.list(main, 1)
        click(main, R.id.iv_action) // the delete menu: edit mode
        saved.getChildAt(0)!!.performClick()
        click(main, R.id.btn_delete)
        cloud.confirm()
        waitRunning("the empty list") { saved.adapter!!.itemCount == 0 }

        click(main, R.id.btn_download)
        val reports = cloud.waitForActivity(main, CloudReportActivity::class.java)
        val list = Ui.find<RecyclerView>(reports, R.id.recyclerview)
        // Both counts are checked so that a laid-out row view exists to click, not only an adapter
        // item.
        waitRunning("the server's report") { list.adapter!!.itemCount == 1 && list.childCount == 1 }
        list.getChildAt(0)!!.performClick()
        click(reports, R.id.btn_download)
        // The download is taken as finished once no btn_cancel view is found on the screen.
        waitRunning("the download") { Ui.findOrNull<View>(reports, R.id.btn_cancel) == null }
        reports.finish()

        val local = Ui.find<RecyclerView>(main, R.id.recyclerview).adapter as ReportListAdapter
        // Polled with the looper running, because the list fills after the screen is finished.
        waitRunning("the downloaded report in the list") { local.itemCount == 1 }
        val report = local.list[0]
        val data = ReportDbMgr.getInstance().getReportData(report.vehicleId, report.reportTime)
        // Each system's name is followed by its DTC descriptions. orEmpty makes a system with no
        // DTC list print as [].
        assertEquals(listOf("BMS[]", "VCU[Charging port temperature high]"), data.systemInfoList!!.map { s -> s.systemName + s.dtcList.orEmpty().map { it.des } })
        assertEquals(8, data.batteryVolModule!!.batteryDataList!!.size)
        assertEquals(listOf("3.334", "3.298", "24.5"), listOf(data.batteryVolModule!!.maxVol, data.batteryVolModule!!.minVol, data.batteryTempModule!!.maxTemp))
        val userid = UserMgr.getInstance().loginUser!!.userid
        // The data file is named after the report time, inside the per-user, per-vehicle report
        // directory.
        assertTrue(File(DataFile.getVehicleReportDataDbDir(userid, report.vehicleId), "ReportData_${report.reportTime}.db").exists())
        assertEquals(1, ReportScreens.serverReports(cloud.server).size)
    }
}
