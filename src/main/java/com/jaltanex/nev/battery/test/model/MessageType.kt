/*
 * Alarm flags, each a different bit (1, 2, 4, 8), so several can be OR-ed into one Int and tested
 * with and. The annotation is kept at runtime.
 */
package com.jaltanex.nev.battery.test.model

@Retention(AnnotationRetention.RUNTIME)
annotation class MessageType {
    companion object {
        const val BATTERY_VOLTAGE_HIGH = 1      // 电池电压检测高告警
        const val BATTERY_VOLTAGE_LOW = 1 shl 1 // 电池电压检测低告警
        const val BATTERY_TEMP_HIGH = 1 shl 2   // 电池温度检测高告警
        const val BATTERY_TEMP_LOW = 1 shl 3    // 电池温度检测低告警
    }
}
