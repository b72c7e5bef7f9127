/*
 * Holds the latest battery status time as nullable text in column time, under a database-generated
 * row id.
 */
package com.jaltanex.nev.battery.test.db.entity

import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

/**
 * 最近一次电池状态的更新时间
 */
@Table(name = "update_time")
class UpdateTime {
    @Column(name = "id", isId = true, autoGen = true)
    var id: Int = 0

    @Column(name = "time")
    var time: String? = null
}
