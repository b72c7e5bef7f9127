/*
 * Declares a source-only int annotation for a five-step battery level scale from VERY_LOW (1) to
 * VERY_HIGH (5), with NO_VALUE (0) kept for a missing reading.
 */
package com.jaltanex.nev.battery.test.core.battery_analysis.annotation

import androidx.annotation.IntDef

@IntDef(
    BatteryLevel.NO_VALUE,
    BatteryLevel.VERY_LOW,
    BatteryLevel.LOW,
    BatteryLevel.MIDDLE,
    BatteryLevel.HIGH,
    BatteryLevel.VERY_HIGH
)
@Retention(AnnotationRetention.SOURCE)
annotation class BatteryLevel {
    companion object {
        const val NO_VALUE = 0
        const val VERY_LOW = 1
        const val LOW = 2
        const val MIDDLE = 3
        const val HIGH = 4
        const val VERY_HIGH = 5
    }
}
