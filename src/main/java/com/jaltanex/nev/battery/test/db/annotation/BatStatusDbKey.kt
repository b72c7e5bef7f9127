/*
 * Names the battery status table and its column names. @StringDef with source retention lets lint
 * limit annotated strings to the four column names; the table name is not among them.
 */
package com.jaltanex.nev.battery.test.db.annotation

import androidx.annotation.StringDef

/**
 * @description 电池包状态数据表
 */
@Retention(AnnotationRetention.SOURCE)
@StringDef(
    BatStatusDbKey.ID,
    BatStatusDbKey.KEY,
    BatStatusDbKey.VALUE,
    BatStatusDbKey.UNIT
)
annotation class BatStatusDbKey {

    companion object {
        const val BATTERY_STATUS_TABLE = "battery_status"

        const val ID = "id"
        const val KEY = "key"
        const val VALUE = "value"
        const val UNIT = "unit"

    }

}
