/*
 * Stores CarUpdateItem rows in a per-language database. It sits in the same directory as the car
 * menu database but uses its own file, and getInstance caches one instance per language.
 */
package com.jaltanex.lib.diagnosis.passenger.db

import com.jaltanex.lib.database.BaseXDb
import com.jaltanex.lib.diagnosis.app.GlobalVar
import com.jaltanex.lib.diagnosis.passenger.db.entity.CarUpdateItem

import java.io.File

import org.xutils.db.sqlite.WhereBuilder

class CarUpdateDb private constructor(private val lang: String) : BaseXDb() {
    override fun getDbDir(): File {
        return GlobalVar.getInstance().getCarMenuDir(lang)
    }

    override fun getDbName(): String {
        return DB_NAME
    }

    override fun getDBVersion(): Int {
        return DB_VERSION
    }

    @Synchronized
    fun getCarUpdateItem(path: String, newVer: String): CarUpdateItem? {
        // Matches on both path and new_ver, so one path can hold a separate row for each target
        // version.
        return query(CarUpdateItem::class.java)?.where("path", "=", path)?.and("new_ver", "=", newVer)?.findFirst()
    }

    @Synchronized
    fun deleteNotUpgradeItem() {
        // Deletes rows whose state is zero or below, or 9 and above, which keeps only states 1
        // through 8.
        delete(CarUpdateItem::class.java, WhereBuilder.b("state", "<=", 0).or("state", ">=", 9))
    }

    companion object {
        private const val DB_NAME = "CarUpdateItem.db"
        private const val DB_VERSION = 1
        private val dbMap = HashMap<String, CarUpdateDb>()

        fun getInstance(lang: String): CarUpdateDb {
            synchronized(this) {
                var db = dbMap[lang]
                if (db == null) {
                    db = CarUpdateDb(lang)
                    dbMap[lang] = db
                }
                return db!!
            }
        }
    }
}
