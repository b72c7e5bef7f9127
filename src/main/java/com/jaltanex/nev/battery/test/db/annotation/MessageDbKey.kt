/*
 * Collects table and column names for messages, for unread badge counts and for links between
 * messages and vehicles.
 */
package com.jaltanex.nev.battery.test.db.annotation

import kotlin.annotation.AnnotationRetention

/**
 * 消息相关key
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class MessageDbKey {
    /**
     * This annotation has runtime retention, so reflection can see it, unlike its source-retained
     * siblings; the constants are inlined wherever they are referenced in either case.
     */
    companion object {
        const val ID = "id"
        const val MSG_ID = "msg_id"
        const val TYPE = "type"
        const val TITLE = "title"
        const val DESC = "desc"
        const val TIME = "time"
        const val UNREAD = "unread"
        const val TIMESTAMP = "timestamp"
        const val COUNT = "count"

        //表名
        const val MESSAGE_TABLE = "message"//消息表
        const val UNREAD_BADGE_TABLE = "unread_badge"//未读数表
        const val MESSAGE_VEHICLE_TABLE = "message_vehicle"//消息关联车辆表
    }
}
