/*
 * Holds the unread count as an Int column that starts at 0, under a row id that the database
 * generates.
 */
package com.jaltanex.nev.battery.test.db.entity

import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

/**
 * 未读消息数，表中只有一行
 */
@Table(name = "unread_badge")
class UnreadBadge {
    @Column(name = "id", isId = true, autoGen = true)
    var id: Int = 0

    @Column(name = "count")
    var count: Int = 0
}
