/*
 * Holds the battery data channel table name and its id and channel column names as compile-time
 * constants in the companion object.
 */
package com.jaltanex.nev.battery.test.db.annotation

import kotlin.annotation.AnnotationRetention

/**
 * 电池诊断相关通道数据库注释定义
 */
@Retention(AnnotationRetention.SOURCE)
annotation class BatteryDataChannelKey {
    companion object {
        const val BATTERY_DATA_CHANNEL_TABLE = "battery_data_channel"
        const val ID = "id"
        const val CHANNEL = "channel"
    }
}
