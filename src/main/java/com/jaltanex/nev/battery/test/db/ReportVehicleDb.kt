/*
 * Stores the user's vehicles in a per-user database in the report directory, together with a table
 * naming the current vehicle. Saving a vehicle updates the row with the same vehicle_id or inserts
 * a new one, then replaces the current-vehicle entry; getCurrentVehicle follows that entry back to
 * the vehicle row.
 */
package com.jaltanex.nev.battery.test.db

import com.jaltanex.lib.database.BaseXDb
import com.jaltanex.nev.battery.test.app.DataFile
import com.jaltanex.nev.battery.test.db.entity.CurrentVehicleId
import com.jaltanex.nev.battery.test.db.entity.ReportVehicle
import org.xutils.DbManager
import org.xutils.db.sqlite.WhereBuilder
import org.xutils.ex.DbException
import java.io.File

class ReportVehicleDb(private val userid: Long) : BaseXDb() {

    companion object {
        private const val DB_NAME = "ReportVehicle.db"
        private const val DB_VERSION = 2
    }

    override fun getDBVersion(): Int {
        return DB_VERSION
    }

    override fun getDbDir(): File {
        return DataFile.getReportDbDir(userid)
    }

    override fun getDbName(): String = DB_NAME

    /**
     * Upgrading from version 1 adds the bluetooth_name column; a DbException is printed and the
     * upgrade carries on.
     */
    override fun onUpgrade(db: DbManager, oldVersion: Int, newVersion: Int) {
        if (oldVersion < 2) {
            try {
                db.execNonQuery("ALTER TABLE report_vehicle ADD COLUMN bluetooth_name TEXT DEFAULT ''")
            } catch (e: DbException) {
                e.printStackTrace()
            }
        }
    }

    fun saveCurrentVehicle(entity: ReportVehicle) {
        val vehicle =
            query(ReportVehicle::class.java)?.where("vehicle_id", "=", entity.vehicleId)?.findFirst()
        if (vehicle != null) {
            // Copying the stored id makes update overwrite that row instead of adding a second row
            // for the same vehicle.
            entity.id = vehicle.id
            update(entity)
        } else {
            saveBindingId(entity)
        }
        // Clearing the table first leaves the just-saved vehicle as the only CurrentVehicleId row.
        delete(CurrentVehicleId::class.java)
        val entity1 = CurrentVehicleId()
        entity1.vehicleId = entity.vehicleId
        save(entity1)
    }

    fun deleteVehicle(vehicleId: Long) {
        delete(ReportVehicle::class.java, WhereBuilder.b("vehicle_id", "=", vehicleId))
        // This also clears the current-vehicle entry when it pointed at this vehicle, so
        // getCurrentVehicle then returns null.
        delete(CurrentVehicleId::class.java, WhereBuilder.b("vehicle_id", "=", vehicleId))
    }

    fun getCurrentVehicle(): ReportVehicle? {
        val id = findFirst(CurrentVehicleId::class.java)
        if (id == null) {
            return null;
        } else {
            return query(ReportVehicle::class.java)?.where("vehicle_id", "=", id.vehicleId)
                ?.findFirst()
        }
    }
}
