/*
 * Points the function-mask database at FunctionMask.db, version 1, in the directory GlobalVar
 * gives. Unlike the car databases, it takes no language and keeps no cached instance.
 */
package com.jaltanex.lib.diagnosis.passenger.db

import com.jaltanex.lib.database.BaseXDb
import com.jaltanex.lib.diagnosis.app.GlobalVar

import java.io.File

/**
 * 功能屏蔽表的数据库
 */
class FunctionMaskDb(): BaseXDb() {

    override fun getDbDir(): File {
        return GlobalVar.getInstance().getFuncMaskMenuDir()
    }

    override fun getDbName(): String {
        return DB_NAME
    }

    override fun getDBVersion(): Int {
        return DB_VERSION
    }

    companion object {
        private const val DB_NAME = "FunctionMask.db"
        private const val DB_VERSION = 1
    }
}
