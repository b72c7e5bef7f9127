package com.jaltanex.nev.battery.test

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.jaltanex.nev.battery.test.DetectScreens.waitRunning
import com.jaltanex.nev.battery.test.Ui.click
import com.jaltanex.nev.battery.test.app.DataFile
import com.jaltanex.nev.battery.test.view.ui.cloud_report.CloudReportActivity
import com.jaltanex.nev.battery.test.view.ui.main.MainActivity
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
 * Cloud reports: the uploaded smart report is listed from the server on a device that holds no
 * reports (the app's report files gone, as on a fresh install), selected and downloaded into the
 * local list, where it opens with its values.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowStandInVciDevice::class])
class CloudReportJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    @Test
    fun theUploadedReportIsDownloadedAgain() {
        val first = ReportScreens.savedSmartReport(cloud)
        waitRunning("the upload") { ReportScreens.serverReports(cloud.server).isNotEmpty() }
        val login = cloud.logout(first)
        File(DataFile.dataPath, "report").deleteRecursively()

        cloud.login(login, DetectScreens.EMAIL, DetectScreens.PASSWORD)
        val main = cloud.waitForActivity(login, MainActivity::class.java) as FragmentActivity
        click(main, R.id.report)
        waitRunning("the empty list") { Ui.findOrNull<View>(main, R.id.empty) != null }
        click(main, R.id.btn_download)
        val reports = cloud.waitForActivity(main, CloudReportActivity::class.java)
        val list = Ui.find<RecyclerView>(reports, R.id.recyclerview)
        waitRunning("the server's report") { list.adapter!!.itemCount == 1 && list.childCount == 1 }
        list.getChildAt(0)!!.performClick()
        click(reports, R.id.btn_download)
        waitRunning("the download") { Ui.findOrNull<View>(reports, R.id.btn_cancel) == null }
        reports.finish()

        val local = Ui.find<RecyclerView>(main, R.id.recyclerview).adapter as ReportListAdapter
        waitRunning("the downloaded report in the list") { local.itemCount == 1 }
        val report = local.list[0]
        val data = ReportDbMgr.getInstance().getReportData(report.vehicleId, report.reportTime)
        assertEquals(listOf("3.334", "3.298", "24.5"), listOf(data.batteryVolModule!!.maxVol, data.batteryVolModule!!.minVol, data.batteryTempModule!!.maxTemp))
        assertTrue(data.systemInfoList!!.any { s -> s.dtcList.orEmpty().any { it.des == "Charging port temperature high" } })
        assertEquals(1, ReportScreens.serverReports(cloud.server).size)
    }
}
