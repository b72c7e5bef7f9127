/*
 * Names a single table that stores a car model last-update time, with an id column and a time
 * column.
 */
package com.jaltanex.nev.battery.test.db.annotation

import kotlin.annotation.AnnotationRetention

/**
 * 车型最后更新时间关联表key
 */
@Retention(AnnotationRetention.SOURCE)
annotation class LastUpdateTimeKey {
    companion object {
        const val ID = "id"//数据库ID
        const val TIME = "time"//本地存储的关联服务器返回的车型最后更新时间
        const val LAST_UPDATE_TIME_TABLE = "last_update_time"//关联表/最后更新时间
    }
}
