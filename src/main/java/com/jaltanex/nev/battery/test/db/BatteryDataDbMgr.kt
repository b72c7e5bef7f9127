/*
 * Stores and reads daily battery status snapshots for the logged-in user's current vehicle through
 * one shared manager. The database opens on first use and stays cached until closeDb clears it. A
 * caller that switches user or vehicle must close it first, or later writes still go to the old
 * files. Saving writes one record per day plus a single LastUpdateTime row, and reading follows
 * that row back to the record with the same update time.
 */
package com.jaltanex.nev.battery.test.db

import com.jaltanex.adiagservice.data.BatteryStatusData
import com.jaltanex.lib.utils.StringUtils
import com.jaltanex.lib.utils.date.DateUtils
import com.jaltanex.lib.utils.gson.GsonUtils
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.db.entity.BatteryDataRecord
import com.jaltanex.nev.battery.test.db.entity.LastUpdateTime

class BatteryDataDbMgr private constructor() {
    companion object {
        @Volatile
        private var instance: BatteryDataDbMgr? = null
        fun getInstance(): BatteryDataDbMgr {
            // The volatile read skips the lock once the manager exists. The second check inside
            // synchronized stops two threads from each building a manager.
            return instance ?: synchronized(this) {
                instance ?: BatteryDataDbMgr().also { instance = it }
            }
        }
    }

    private var batteryDataDb: BatteryDataDb? = null

    private fun getBatteryDataDb(): BatteryDataDb? {
        if (this.batteryDataDb == null) {
            // Both !! throw if no user is logged in or no vehicle is selected.
            val userid = UserMgr.getInstance().loginUser!!.userid
            val vehicleId = UserMgr.getInstance().currentVehicle!!.vehicleId
            this.batteryDataDb = BatteryDataDb(userid, vehicleId)
        }
        return batteryDataDb
    }

    fun saveBatteryStatusData(time: String, map: Map<String, BatteryStatusData>) {
        // An empty map saves nothing and leaves the last-update pointer unchanged.
        if (map.values.toList().isNotEmpty()) {
            val date = StringUtils.parseLong(DateUtils.formatCurrTime("yyyyMMdd"))
            val batteryDataRecord = BatteryDataRecord()
            batteryDataRecord.data = GsonUtils.toJson(false, false, src = map)
            batteryDataRecord.date = date
            batteryDataRecord.updateTime = time
            val record = LastUpdateTime()
            record.time = time
            val batteryDataDb = getBatteryDataDb()
            // One record per day: reuse the id of today's record so it gets replaced
            val record2 = batteryDataDb?.query(BatteryDataRecord::class.java)?.where("date", "=", date)?.findFirst() as BatteryDataRecord?
            if (record2 != null) {
                batteryDataRecord.id = record2.id
            }
            getBatteryDataDb()?.let {
                it.save(batteryDataRecord)
                // Deleting every LastUpdateTime row before saving leaves one pointer row, which
                // getLastBatteryDataRecord reads with findFirst.
                it.delete(LastUpdateTime::class.java)
                it.save(record)
            }
        }
    }

    fun getLastBatteryDataRecord(): BatteryDataRecord? {
        var batteryDataRecord: BatteryDataRecord? = null
        val batteryDataDb = getBatteryDataDb()
        val record =
            batteryDataDb?.query(LastUpdateTime::class.java)?.findFirst() as LastUpdateTime?
        if (record != null) {
            // The result is null when there is no pointer row or no record has that update time; a
            // pointer row with a null time throws.
            batteryDataRecord =
                getBatteryDataDb()?.query(BatteryDataRecord::class.java)?.where(
                    "update_time",
                    "=",
                    record.time!!
                )?.findFirst() as BatteryDataRecord?
        }
        return batteryDataRecord
    }

    fun closeDb() {
        val batteryDataDb = getBatteryDataDb()
        batteryDataDb?.close()
        this.batteryDataDb = null
    }

}
