/*
 * Reads one user's latest battery status from a database whose directory depends on the user id.
 * Both reads are synchronized on this instance, and a null query result comes back as null.
 */
package com.jaltanex.nev.battery.test.db

import com.jaltanex.lib.database.BaseXDb
import com.jaltanex.lib.database.QueryBuilder
import com.jaltanex.nev.battery.test.app.DataFile
import com.jaltanex.nev.battery.test.db.entity.ReportBatteryStatus
import com.jaltanex.nev.battery.test.db.entity.UpdateTime
import java.io.File

/**
 * @description 电池包状态数据库
 */
class LastBatStatusDb(private val userid: Long): BaseXDb() {

    companion object {
        private const val DB_NAME = "LastBatteryStatus.db"
        private const val DB_VERSION = 1
    }

    override fun getDbDir(): File {
        return DataFile.getReportDbDir(userid)
    }

    override fun getDbName(): String {
        return DB_NAME
    }

    override fun getDBVersion(): Int {
        return DB_VERSION
    }

    @Synchronized
    fun getLastBatteryStatusMap(): Map<String, ReportBatteryStatus>? {
        val list = query(ReportBatteryStatus::class.java)?.findAll()
        // If two rows share a key, the last one wins; a row with a null key throws
        // NullPointerException here.
        return list?.associateBy { it.key!! }
    }

    @Synchronized
    fun getLastUpdateTime(): String? {
        return query(UpdateTime::class.java)?.findFirst()?.time
    }

}
