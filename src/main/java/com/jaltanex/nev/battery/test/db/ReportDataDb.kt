/*
 * Opens the data database for one report, one file per report time under the user's vehicle report
 * directory, and reads its tables back as entity objects. Every reader except getDataStreamList is
 * @Synchronized on the instance, so those readers run one at a time on a shared ReportDataDb. The
 * module readers and the system info reader attach child rows to their parent objects in memory.
 */
package com.jaltanex.nev.battery.test.db

import com.jaltanex.lib.database.BaseXDb
import com.jaltanex.nev.battery.test.app.DataFile
import com.jaltanex.nev.battery.test.db.entity.BatteryDataChannel
import com.jaltanex.nev.battery.test.db.entity.BatteryTempData
import com.jaltanex.nev.battery.test.db.entity.BatteryTempModule
import com.jaltanex.nev.battery.test.db.entity.BatteryVoltageData
import com.jaltanex.nev.battery.test.db.entity.BatteryVoltageModule
import com.jaltanex.nev.battery.test.db.entity.ReportBatteryStatus
import com.jaltanex.nev.battery.test.db.entity.ReportDataStream
import com.jaltanex.nev.battery.test.db.entity.ReportDtc
import com.jaltanex.nev.battery.test.db.entity.ReportSystemInfo
import java.io.File
import java.util.ArrayList
import java.util.Locale

class ReportDataDb(private val userid: Long, private val vehicleId: Long, private val reportTime: Long) : BaseXDb() {
    companion object {
        private const val DB_VERSION: Int = 1
    }

    override fun getDbDir(): File = DataFile.getVehicleReportDataDbDir(userid, vehicleId)

    /**
     * Locale.US keeps the digits ASCII; a reportTime of 1700 gives ReportData_1700.db.
     */
    override fun getDbName(): String = String.format(Locale.US, "ReportData_%d.db", reportTime)

    override fun getDBVersion(): Int = DB_VERSION

    @Synchronized
    fun getBatteryStatusData(): List<ReportBatteryStatus>? {
        return query(ReportBatteryStatus::class.java)?.findAll()
    }

    @Synchronized
    fun getBatteryDataChannel(): Int{
        // The channel stays 0 when the query is null or the table has no row.
        var channel = 0
        query(BatteryDataChannel::class.java)?.let {
            channel = it.findFirst()?.channel ?: 0
        }
        return channel
    }

    @Synchronized
    fun getBatteryVoltageModule(): BatteryVoltageModule? {
        // Only the first module row is used, and every voltage data row is attached to it; with no
        // module row the method returns null.
        val module = query(BatteryVoltageModule::class.java)?.findFirst()
        module?.let {
            val dataList = query(BatteryVoltageData::class.java)?.findAll()
            module.batteryDataList = dataList
            return module
        }
        return null
    }

    @Synchronized
    fun getBatteryTempModule(): BatteryTempModule? {
        // Temperature follows the same pattern: every temperature row goes onto the first module.
        val module = query(BatteryTempModule::class.java)?.findFirst()
        module?.let {
            val dataList = query(BatteryTempData::class.java)?.findAll()
            module.batteryDataList = dataList
            return module
        }
        return null
    }

    @Synchronized
    fun getSystemInfoList(): List<ReportSystemInfo>? {
        val infoList = query(ReportSystemInfo::class.java)?.findAll()
        infoList?.let {
            var dtcList: List<ReportDtc>?
            val dtcs = query(ReportDtc::class.java)?.findAll()
            dtcs?.let {
                dtcList = dtcs
                // With no DTC rows, each info keeps its dtcList as it was.
                if (dtcList.isNullOrEmpty()) return infoList
                // Each info is checked against every DTC by systemId. An info with systemId 3 and
                // DTCs with systemIds 3, 3 and 5 ends up with two DTCs, and the DTC with 5 goes
                // nowhere.
                for (item in infoList) {
                    dtcList?.forEach { dtc ->
                        if (item.systemId == dtc.systemId) {
                            // The list is created only on the first match, so a system with no
                            // DTCs keeps a null dtcList.
                            if (item.dtcList == null) {
                                item.dtcList = ArrayList()
                            }
                            (item.dtcList!! as ArrayList).add(dtc)
                        }
                    }
                }
            }
        }
        return infoList
    }

    fun getDataStreamList(): List<ReportDataStream>? {
        return query(ReportDataStream::class.java)?.findAll()
    }
}
