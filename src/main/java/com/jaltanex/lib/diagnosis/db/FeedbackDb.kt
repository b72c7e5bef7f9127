/*
 * Describes the feedback database's folder, file name and version to the base class. It upgrades
 * an existing feedback table in place by adding each missing column with an empty or zero default,
 * so rows saved under an older schema stay readable.
 */
package com.jaltanex.lib.diagnosis.db

import com.jaltanex.lib.database.BaseXDb
import com.jaltanex.lib.diagnosis.app.GlobalVar
import org.xutils.DbManager
import java.io.File

class FeedbackDb : BaseXDb() {
    override fun getDbDir(): File {
        return GlobalVar.getInstance().feedbackDir
    }

    override fun getDbName(): String {
        return DB_NAME
    }

    override fun getDBVersion(): Int {
        return DB_VERSION
    }

    /**
     * Ignores oldVersion and newVersion and compares the live column list with the expected set
     * instead, so running it a second time adds nothing twice.
     */
    override fun onUpgrade(db: DbManager, oldVersion: Int, newVersion: Int) {
        val tableColumns = getTableColumns(db, "feedback")
        // An empty column list, as when the table does not exist yet, leaves the schema untouched.
        if (tableColumns.isEmpty()) return
        // All ALTER statements share one try block, so an exception from one skips the columns
        // after it and is only printed.
        try {
            if (!tableColumns.contains("battery_menu")) {
                db.execNonQuery("ALTER TABLE feedback ADD COLUMN battery_menu TEXT DEFAULT ''")
            }
            if (!tableColumns.contains("battery_entry")) {
                db.execNonQuery("ALTER TABLE feedback ADD COLUMN battery_entry TEXT DEFAULT ''")
            }
            if (!tableColumns.contains("dtc_entry")) {
                db.execNonQuery("ALTER TABLE feedback ADD COLUMN dtc_entry TEXT DEFAULT ''")
            }
            if (!tableColumns.contains("vin")) {
                db.execNonQuery("ALTER TABLE feedback ADD COLUMN vin TEXT DEFAULT ''")
            }
            if (!tableColumns.contains("series")) {
                db.execNonQuery("ALTER TABLE feedback ADD COLUMN series TEXT DEFAULT ''")
            }
            if (!tableColumns.contains("engine")) {
                db.execNonQuery("ALTER TABLE feedback ADD COLUMN engine TEXT DEFAULT ''")
            }
            if (!tableColumns.contains("displacement")) {
                db.execNonQuery("ALTER TABLE feedback ADD COLUMN displacement TEXT DEFAULT ''")
            }
            if (!tableColumns.contains("email")) {
                db.execNonQuery("ALTER TABLE feedback ADD COLUMN email TEXT DEFAULT ''")
            }
            if (!tableColumns.contains("sent")) {
                db.execNonQuery("ALTER TABLE feedback ADD COLUMN sent INTEGER DEFAULT 0")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val DB_NAME = "Feedback.db"
        private const val DB_VERSION = 2
    }
}
