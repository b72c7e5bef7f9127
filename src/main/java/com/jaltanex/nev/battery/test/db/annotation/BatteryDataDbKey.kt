/*
 * Names two battery diagnosis tables, a data record table and a status table, along with their
 * column strings, all as compile-time constants.
 */
package com.jaltanex.nev.battery.test.db.annotation

import kotlin.annotation.AnnotationRetention

/**
 * 电池诊断相关数据库注释定义
 */
@Retention(AnnotationRetention.SOURCE)
annotation class BatteryDataDbKey {
    companion object {
        /**
         * The column constants below carry no table prefix, so nothing here says which of the two
         * tables uses which column.
         */
        const val BATTERY_DATA_RECORD_TABLE = "battery_data_record"
        const val BATTERY_STATUS_TABLE = "battery_status"
        const val ID = "id"
        const val VALUE = "value"
        const val UNIT = "unit"
        const val KEY = "key"
        const val DATA = "data"
        const val DATE = "date"
        const val UPDATE_TIME = "update_time"
    }
}
