/*
 * Keeps the record time as nullable text in column time, under a row id that the database
 * generates.
 */
package com.jaltanex.nev.battery.test.db.entity

import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

/**
 * 最近一次电池数据记录的更新时间，表中只有一行
 */
@Table(name = "last_update_time")
class LastUpdateTime {
    @Column(name = "id", isId = true, autoGen = true)
    var id: Int = 0

    @Column(name = "time")
    var time: String? = null
}
