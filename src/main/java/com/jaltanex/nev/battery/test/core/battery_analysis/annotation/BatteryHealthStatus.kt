/*
 * Declares a source-only int annotation that limits health-status values to four constants,
 * UNKNOWN (0) through POOR (3), checked by lint.
 */
package com.jaltanex.nev.battery.test.core.battery_analysis.annotation

import androidx.annotation.IntDef

@IntDef(
    BatteryHealthStatus.UNKNOWN,
    BatteryHealthStatus.EXCELLENT,
    BatteryHealthStatus.AVERAGE,
    BatteryHealthStatus.POOR,
)
@Retention(AnnotationRetention.SOURCE)
annotation class BatteryHealthStatus {
    companion object {
        const val UNKNOWN = 0
        const val EXCELLENT = 1
        const val AVERAGE = 2
        const val POOR = 3
    }
}
