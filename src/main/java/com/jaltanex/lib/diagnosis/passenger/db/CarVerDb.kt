/*
 * Keeps the version list for each car path in a per-language database, with one cached instance
 * per language. reInsertCarVer flattens the server's per-path groups into rows, and the two
 * readers rebuild the grouping with the highest verF first.
 */
package com.jaltanex.lib.diagnosis.passenger.db

import com.jaltanex.lib.database.BaseXDb
import com.jaltanex.lib.diagnosis.app.GlobalVar
import com.jaltanex.lib.diagnosis.passenger.db.entity.CarVer
import com.jaltanex.lib.diagnosis.passenger.model.CarVerData

import java.io.File

class CarVerDb private constructor(private val lang: String) : BaseXDb() {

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
    fun reInsertCarVer(data: List<CarVerData>?){
        // Clears the old rows even when data is null, which leaves the table empty.
        delete(CarVer::class.java)
        val verList = ArrayList<CarVer>()
        data?.forEach {
            it.verList?.forEach { ver ->
                ver.path = it.path
                // Strips any run of leading slashes, so "//car/a.bin" becomes "car/a.bin" while
                // inner slashes stay.
                ver.fileKey = ver.fileKey?.replace(Regex("^/+"), "")
                ver.dictFileKey = ver.dictFileKey?.replace(Regex("^/+"), "")
                verList.add(ver)
            }
        }
        saveAll(verList)
    }

    @Synchronized
    fun getCarVerMap(): Map<String, List<CarVer>> {
        val carVerMap = HashMap<String, MutableList<CarVer>>()
        findAll(CarVer::class.java)?.forEach {
            var ss = carVerMap[it.path!!]
            if (ss == null) {
                ss = ArrayList()
                carVerMap[it.path!!] = ss
            }
            ss.add(it)
        }
        carVerMap.forEach {
            // Sorts each list by verF in descending order, so the largest verF comes first.
            it.value.sortWith { ver1, ver2 -> ver2.verF.compareTo(ver1.verF) }
        }
        return carVerMap
    }

    @Synchronized
    fun getCarVerByPath(path: String): List<CarVer>? {
        // Loads every row and filters them in memory, dropping other paths, then sorts them the
        // same way getCarVerMap does.
        return query(CarVer::class.java)?.findAll()?.filter { it.path == path }?.sortedWith { v1, v2 -> v2.verF.compareTo(v1.verF) }
    }

    companion object {
        private const val DB_NAME = "CarVerList.db"
        private const val DB_VERSION = 1
        private val dbMap = HashMap<String, CarVerDb>()

        fun getInstance(lang: String): CarVerDb {
            synchronized(this) {
                var db = dbMap[lang]
                if (db == null) {
                    db = CarVerDb(lang)
                    dbMap[lang] = db
                }
                return db!!
            }
        }
    }
}
