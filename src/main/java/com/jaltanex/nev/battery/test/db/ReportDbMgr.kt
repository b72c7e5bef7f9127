/*
 * Manages the logged-in user's reports across two kinds of storage: one report database holding
 * Report rows and task states, and a separate data database for each vehicle and report time
 * holding battery, system, DTC and data-stream rows. Saving writes the Report first so its id can
 * be copied into the detail rows, then broadcasts the saved report and may queue it for upload.
 * Loading rebuilds a ReportData from a data database and reattaches DTCs to their systems.
 * Deleting removes the PDF, the data database file and the Report rows together, and one shared
 * instance serves all callers.
 */
package com.jaltanex.nev.battery.test.db

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.app.BaseApplication
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.utils.file.FileUtils
import com.jaltanex.lib.utils.thread.ThreadUtils
import com.jaltanex.nev.battery.test.app.DataFile
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.core.report.ReportSyncTask
import com.jaltanex.nev.battery.test.db.entity.BatteryDataChannel
import com.jaltanex.nev.battery.test.db.entity.BatteryTempData
import com.jaltanex.nev.battery.test.db.entity.BatteryTempModule
import com.jaltanex.nev.battery.test.db.entity.BatteryVoltageData
import com.jaltanex.nev.battery.test.db.entity.BatteryVoltageModule
import com.jaltanex.nev.battery.test.db.entity.RelatedReport
import com.jaltanex.nev.battery.test.db.entity.Report
import com.jaltanex.nev.battery.test.db.entity.ReportBatteryStatus
import com.jaltanex.nev.battery.test.db.entity.ReportData
import com.jaltanex.nev.battery.test.db.entity.ReportDataStream
import com.jaltanex.nev.battery.test.db.entity.ReportDtc
import com.jaltanex.nev.battery.test.db.entity.ReportSystemInfo
import com.jaltanex.nev.battery.test.db.entity.ReportTask
import org.xutils.db.sqlite.WhereBuilder
import java.io.File
import java.util.ArrayList

class ReportDbMgr {
    companion object {
        /**
         * Volatile so the unlocked check in getInstance sees an instance that another thread has
         * published.
         */
        @Volatile private var sInstance: ReportDbMgr? = null
        @get:JvmName("instance")
        val instance: ReportDbMgr get() = getInstance()

        /**
         * Double-checked locking: the second null check inside synchronized stops two threads that
         * both saw null from each creating a manager.
         */
        fun getInstance() =
            sInstance
                ?: synchronized(this) {
                    sInstance ?: ReportDbMgr().also {
                        sInstance = it
                    }
                }
    }

    // The database opened for the logged-in user, or null when none is open
    private var openReportDb: ReportDb? = null

    // Opened lazily for the logged-in user
    val reportDb: ReportDb?
        get() {
            // The first access requires a logged-in user, because loginUser is unwrapped with !!
            // and throws NullPointerException when it is null.
            if (openReportDb == null) {
                val userid = UserMgr.getInstance().loginUser!!.userid
                openReportDb = ReportDb(userid)
            }
            return openReportDb
        }

    /**
     * Creates a new handle on every call, keyed by the user, the vehicle and the report time.
     */
    fun getReportDataDb(vehicleId: Long, reportTime: Long): ReportDataDb {
        val userid = UserMgr.getInstance().loginUser!!.userid
        return ReportDataDb(userid, vehicleId, reportTime)
    }

    /**
     * Returns the local id of the first Report with this report_no, or -1 when nothing matches or
     * no report database is available.
     */
    fun getReportIdByNo(reportNo: String): Int {
        val report =
            reportDb?.query(Report::class.java)?.where("report_no", "=", reportNo)?.findFirst()
        if (report != null) {
            return report.id
        }

        return -1
    }

    fun save(context: Context, report: Report, reportData: ReportData): Result<Boolean> {
        try {
            // A null reportDb throws here, and the catch below turns that and any other exception
            // into Result.Exception.
            val result = reportDb!!.saveBindingId(report)
            // Detail rows, the broadcast and the upload happen only when the Report save gives
            // Success with true; any other result is returned unchanged.
            if (result is Result.Success && result.data == true) {
                saveReportData(report, reportData, getReportDataDb(report.vehicleId, report.reportTime))
                // The task exists only in memory, with state 0 and position 0, so broadcast
                // receivers see an initial state; it is not saved here.
                val task = ReportTask()
                task.reportId = report.id
                task.state = 0
                task.position = 0
                report.task = task
                val intent = Intent("com.toptekk.nev.battery.test.SAVE_REPORT_SUCCESS")
                intent.setPackage(BaseApplication.getInstance().packageName)
                intent.putExtra("report", report as Parcelable)
                context.sendBroadcast(intent)
                // With auto backup on, the report is queued for upload after a 20 ms pause.
                if (DataStore.isAutoBackup()) {
                    ThreadUtils.sleep(20)
                    ReportSyncTask.getInstance().addToUploadQueue(true, report)
                }
            }

            return result
        } catch (e: Exception) {
            return Result.Exception(e)
        }
    }

    /**
     * Null sections are skipped, but the channel row and the RelatedReport row are always written,
     * so every data database records its channel and the owning report's id and time.
     */
    fun saveReportData(
        report: Report,
        reportData: ReportData,
        db: ReportDataDb
    ) {
        reportData.batteryStatusData?.apply { db.saveAll(this) }
        val channel = BatteryDataChannel()
        channel.channel = reportData.batteryDataChannel
        db.save(channel)

        reportData.batteryVolModule?.apply {
            db.save(this)
            batteryDataList?.apply { db.saveAll(this) }
        }
        reportData.batteryTempModule?.apply {
            db.save(this)
            batteryDataList?.apply { db.saveAll(this) }
        }
        reportData.systemInfoList?.apply {
            db.saveAll(this)
            // DTCs are saved after their systems; getReportData later matches them back by
            // systemId.
            this.forEach { s ->
                s.dtcList?.let { db.saveAll(it) }
            }
        }
        reportData.dataStreamList?.apply { db.saveAll(this) }
        db.save(RelatedReport().apply {
            this.reportId = report.id
            this.reportTime = report.reportTime
        })
    }

    /**
     * One OR condition is built over all ids while each report's files are removed, and ids with
     * no Report row still add a term to it.
     */
    fun delete(ids: List<Int>) {
        val builder = WhereBuilder.b()
        for (id in ids) {
            builder.or("id", "=", id)
            val report = reportDb?.findById(Report::class.java, id)
            if (report != null) {
                FileUtils.delete(report.pdf)
                // xUtils keeps the data database open per file: close it before its file goes
                getReportDataDb(report.vehicleId, report.reportTime).close()
                // The data file is reached only if this user, vehicle and
                // ReportData_<reportTime>.db naming matches where ReportDataDb keeps the same
                // report.
                val db = File(
                    DataFile.getVehicleReportDataDbDir(
                        UserMgr.getInstance().loginUser!!.userid,
                        report.vehicleId
                    ),
                    "ReportData_${report.reportTime}.db"
                )
                FileUtils.delete(db)
            }
        }
        // All Report rows are removed in a single statement after the files, and ReportTask rows
        // are left in place.
        reportDb?.delete(Report::class.java, builder)
    }

    fun update(report: Report) {
        reportDb?.update(report)
    }

    /**
     * Returns at most 20 reports older than time, newest first because the desc flag is true, so
     * the next page is fetched by passing the last report's report_time.
     */
    fun pageQuery(time: Long): List<Report>? {
        val list = reportDb?.query(Report::class.java)?.where("report_time", "<", time)
            ?.orderBy("report_time", true)
            ?.limit(20)?.findAll() as List<Report>?
        list?.forEach { r ->
            var state = reportDb?.queryStateByReportId(r.id)
            // A report with no stored task gets a default of state 4 when serverId is non-zero and
            // state 0 otherwise; the default is attached but not saved.
            if (state == null) {
                state = ReportTask()
                state.reportId = r.id
                state.state = if (r.serverId != 0L) 4
                else 0
            }
            r.task = state
        }
        return list
    }

    /**
     * Reassembles ReportData in the shape saveReportData writes, reading from the data database
     * chosen by vehicle and creation time.
     */
    fun getReportData(vehicleId: Long, createTime: Long): ReportData {
        val db = getReportDataDb(vehicleId, createTime)
        val reportData = ReportData()
        reportData.batteryStatusData = db.findAll(ReportBatteryStatus::class.java)
        reportData.batteryVolModule = db.findFirst(BatteryVoltageModule::class.java)
        reportData.batteryVolModule?.apply {
            batteryDataList = db.findAll(BatteryVoltageData::class.java)
        }
        reportData.batteryTempModule = db.findFirst(BatteryTempModule::class.java)
        reportData.batteryTempModule?.apply {
            batteryDataList = db.findAll(BatteryTempData::class.java)
        }
        reportData.systemInfoList = db.findAll(ReportSystemInfo::class.java)
        val list = db.findAll(ReportDtc::class.java)
        // Group DTCs by the system they belong to
        val map = hashMapOf<Any, ArrayList<ReportDtc>>()
        list?.forEach {
            var list1 = map[it.systemId];
            if (list1 == null) {
                list1 = arrayListOf()
                map[it.systemId] = list1;
            }
            list1.add(it)
        }
        reportData.systemInfoList?.forEach { s ->
            s.dtcList = map[s.systemId]
        }
        reportData.dataStreamList = db.findAll(ReportDataStream::class.java)
        return reportData
    }

    /**
     * Clearing the field makes the next reportDb access open a database for whoever is logged in
     * at that time.
     */
    fun closeDb() {
        openReportDb?.close()
        openReportDb = null
    }

    /**
     * Removes all ReportTask rows, after which pageQuery gives every report its default state.
     */
    fun deleteAllReportState() {
        reportDb?.delete(ReportTask::class.java)
    }
}
