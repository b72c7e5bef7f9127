/*
 * Describes the car brand database, kept once per language: the lang string picks the directory
 * from DataFile, and the file name and version 1 stay fixed.
 */
package com.jaltanex.nev.battery.test.db

import com.jaltanex.lib.database.BaseXDb
import com.jaltanex.nev.battery.test.app.DataFile
import java.io.File

class CarBrandDb(private val lang: String) : BaseXDb() {
    companion object {
        private const val DB_VERSION: Int = 1
        private const val DB_NAME: String = "CarBrand.db"
    }

    override fun getDbDir(): File = DataFile.getCarBrandDbDir(lang)

    override fun getDbName(): String = DB_NAME

    override fun getDBVersion(): Int = DB_VERSION

}
