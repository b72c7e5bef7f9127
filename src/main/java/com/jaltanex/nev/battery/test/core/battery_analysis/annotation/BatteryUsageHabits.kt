/*
 * Declares a source-only int annotation that limits usage-habit ratings to UNKNOWN (0), GOOD,
 * AVERAGE and POOR, where among 1 to 3 a higher number means worse habits.
 */
package com.jaltanex.nev.battery.test.core.battery_analysis.annotation

import androidx.annotation.IntDef

@IntDef(
    BatteryUsageHabits.UNKNOWN, BatteryUsageHabits.GOOD,
    BatteryUsageHabits.AVERAGE, BatteryUsageHabits.POOR,
)
@Retention(AnnotationRetention.SOURCE)
annotation class BatteryUsageHabits {
    companion object {
        const val UNKNOWN = 0
        const val GOOD = 1  //良好的
        const val AVERAGE = 2   //平均的
        const val POOR = 3      //差的
    }
}
