/*
 * Describes a per-user report database kept in that user's report directory under a fixed name at
 * version 1; its one query, locked on the instance, returns the first ReportTask whose report_id
 * matches, or null when there is none.
 */
package com.jaltanex.nev.battery.test.db

import com.jaltanex.lib.database.BaseXDb
import com.jaltanex.nev.battery.test.app.DataFile
import com.jaltanex.nev.battery.test.db.entity.ReportTask
import java.io.File

class ReportDb(private val userid: Long) : BaseXDb() {

    companion object {
        private const val DB_NAME = "Report.db"
        private const val DB_VERSION = 1
    }

    override fun getDBVersion(): Int = DB_VERSION
    override fun getDbDir(): File = DataFile.getReportDbDir(userid)

    override fun getDbName(): String = DB_NAME

    @Synchronized
    fun queryStateByReportId(reportId: Int): ReportTask? {
        return query(ReportTask::class.java)
            ?.where("report_id", "=", reportId)
            ?.findFirst()
    }
}
