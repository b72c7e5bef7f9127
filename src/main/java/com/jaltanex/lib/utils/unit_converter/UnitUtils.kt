/*
 * Tells whether a unit string names a Celsius or a Fahrenheit temperature. Each check trims the
 * input, lowercases it and matches it against a fixed set of spellings, and returns false for null
 * or blank input. Some of these spellings, such as "c", "celsius" and the traditional-character
 * names, have no row in UnitConverter's map, so convert returns them as they came in.
 */
package com.jaltanex.lib.utils.unit_converter

object UnitUtils {
    fun isMetricTemperatureUnit(unit: String?): Boolean {
        if (unit == null || unit.isBlank()) return false
        val key = unit.trim().lowercase()
        return when (key) {
            "摄氏度", "℃", "°c", "degc", "c", "celsius", "攝氏度" -> true
            else -> false
        }
    }

    fun isImperialTemperatureUnit(unit: String?): Boolean {
        if (unit == null || unit.isBlank()) return false
        val key = unit.trim().lowercase()
        return when (key) {
            "华氏度", "f", "℉", "°f", "degf", "fahrenheit", "華氏度" -> true
            else -> false
        }
    }
}
