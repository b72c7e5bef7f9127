/*
 * Source-retained annotation holding integer battery data type codes. Its helpers test a code for
 * voltage or temperature by equality, so UNKNOWN and any other value fail both checks.
 */
package com.jaltanex.lib.diagnosis.battery_test.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class BatteryDataType {
    companion object{
        const val UNKNOWN = 0
        const val VOLTAGE  = 1
        const val TEMPERATURE  = 2

        fun isVoltage(type:Int):Boolean{
            return VOLTAGE == type
        }

        fun isTemperature(type:Int):Boolean{
            return TEMPERATURE == type
        }
    }
}
