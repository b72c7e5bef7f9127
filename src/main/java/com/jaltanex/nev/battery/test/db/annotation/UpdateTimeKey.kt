/*
 * Names the update time table and its two columns. @StringDef limits annotated strings to the
 * column names only.
 */
package com.jaltanex.nev.battery.test.db.annotation

import androidx.annotation.StringDef

/**
 * @description 数据更新时间表
 */
@Retention(AnnotationRetention.SOURCE)
@StringDef(
    UpdateTimeKey.ID,
    UpdateTimeKey.TIME
)
annotation class UpdateTimeKey {

    companion object {
        const val UPDATE_TIME_TABLE = "update_time"

        const val ID = "id"
        const val TIME = "time"
    }

}
