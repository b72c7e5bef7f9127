/*
 * Converts a numeric string with a unit label between metric and imperial and returns the new
 * number and label as one string. convert trims and parses the input, then builds a DecimalFormat
 * pattern from the scale argument or from the input's own decimal places. It then looks the
 * lowercased unit up in unitMap and either applies a temperature formula or multiplies by the
 * row's factor. A blank value, a non-number or an unknown unit comes back as the trimmed value and
 * unit joined by one space.
 */
package com.jaltanex.lib.utils.unit_converter

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale

/**
 * Unit conversion Util
 */
object UnitConverter {
    /**
     * Keys are lowercased unit names. Each Triple holds (factor, metric label, imperial label).
     * The factor converts the key's unit into the other system; a value already in the asked
     * system keeps its number.
     * Temperature rows hold "0" because those keys are converted by formula and the factor is
     * never read.
     */
    private val unitMap = mapOf(
        "m" to Triple("3.281", "m", "ft"),
        "米" to Triple("3.281", "米", "英尺"),
        "km" to Triple("0.621", "km", "mile"),
        "公里" to Triple("0.621", "公里", "英里"),
        "千米" to Triple("0.621", "千米", "英里"),
        "mile" to Triple("1.609344", "km", "mile"),
        "英里" to Triple("1.609344", "千米", "英里"),
        "cm" to Triple("0.3937", "cm", "inch"),
        "厘米" to Triple("0.3937", "厘米", "英寸"),
        "inch" to Triple("2.54", "cm", "inch"),
        "英寸" to Triple("2.54", "厘米", "英寸"),
        "摄氏度" to Triple("0", "摄氏度", "华氏度"),
        "℃" to Triple("0", "℃", "℉"),
        "°c" to Triple("0", "℃", "℉"),
        "degc" to Triple("0", "degC", "degF"),
        "华氏度" to Triple("0", "摄氏度", "华氏度"),
        "℉" to Triple("0", "℃", "℉"),
        "°f" to Triple("0", "℃", "℉"),
        "degf" to Triple("0", "degC", "degF"),
        "km/h" to Triple("0.621", "km/h", "MPH"),
        "mph" to Triple("1.609344", "km/h", "MPH"),
        "km/l" to Triple("2.35", "km/L", "MPG"),
        "mpg" to Triple("0.4255319", "km/L", "MPG"),
        "kpa" to Triple("0.145", "kPa", "psi"),
        "千帕" to Triple("0.145", "千帕", "磅/平方英寸"),
        "psi" to Triple("6.89476", "kPa", "psi"),
        "磅/平方英寸" to Triple("6.89476", "千帕", "磅/平方英寸"),
        "kw" to Triple("1.341", "KW", "BHP"),
        "bhp" to Triple("0.7457", "KW", "BHP"),
        "kg" to Triple("2.205", "kg", "lb"),
        "千克" to Triple("2.205", "千克", "磅"),
        "lb" to Triple("0.453592", "kg", "lb"),
        "磅" to Triple("0.453592", "千克", "磅"),
        "g" to Triple("0.03527", "g", "oz"),
        "克" to Triple("0.03527", "克", "盎司"),
        "oz" to Triple("28.3495", "g", "oz"),
        "盎司" to Triple("28.3495", "克", "盎司"),
        "l" to Triple("0.264172", "L", "gal"),
        "升" to Triple("0.264172", "升", "加仑"),
        "gal" to Triple("3.78541", "L", "gal"),
        "加仑" to Triple("3.78541", "升", "加仑"),
        "ml" to Triple("0.033814", "ml", "oz"),
        "毫升" to Triple("0.033814", "毫升", "盎司")
    )

    /**
     * @param value value
     * @param unit unit
     * @param toSystem 1: imperial; 0: metric
     * @param scale Optional override the scale.
     */
    fun convert(value: String?, unit: String?, toSystem: Int, scale: Int = 0): String {
        // Null arguments become empty strings, so the blank check below covers null and
        // whitespace-only input alike.
        val value = value?.trim() ?: ""
        val unit = unit?.trim() ?: ""

        if (value.isEmpty() || unit.isEmpty()) return "$value $unit"

        val numberOrNull = value.toBigDecimalOrNull()
        // Non-numeric text such as "abc" is returned as it came in rather than throwing.
        val number = numberOrNull ?: return "$value $unit"

        // Counts the digits after the first dot, so "2.50" gives 2 and "5" gives 0; the output
        // then keeps at most as many decimals as the input had.
        val length = value.substringAfter('.', "").length

        // An explicit scale wins, so scale 2 gives "0.##". The # marks drop trailing zeros, so the
        // output may show fewer decimals than the pattern allows.
        val pattern = if (scale > 0) {
            "0." + "#".repeat(scale)
        } else if (length > 0) {
            "0." + "#".repeat(length)
        } else {
            // If value scale is 0，auto.
            "0.####"
        }

        val df = DecimalFormat(pattern)

        // Locale.ROOT keeps lowercasing independent of the device language, so "KM" finds the "km"
        // row; the Chinese keys are unaffected.
        val key = unit.lowercase(Locale.ROOT)
        val conversion = unitMap[key] ?: return "$value $unit"
        val (factor, fromUnit, toUnit) = conversion

        val resultNumber = when (key) {
            "°c", "℃", "degc", "摄氏度" -> {
                if (toSystem == 1) {
                    // 25 ℃ gives 25 × 9 / 5 + 32 = 77. The division keeps 10 decimals, so the
                    // later format, not the division, decides the precision shown.
                    number.multiply(BigDecimal("9")).divide(BigDecimal("5"), 10, RoundingMode.HALF_UP).add(BigDecimal("32"))
                } else {
                    number
                }
            }

            "°f", "℉", "degf", "华氏度" -> {
                if (toSystem == 0) {
                    // 100 ℉ gives (100 − 32) × 5 / 9 = 37.7777777778 at 10 decimals, which the
                    // default pattern shows as 37.7778.
                    number.subtract(BigDecimal("32")).multiply(BigDecimal("5")).divide(BigDecimal("9"), 10, RoundingMode.HALF_UP)
                } else {
                    number
                }
            }

            else -> {
                // For example "5 km" to imperial gives 5 × 0.621 = 3.105, shown as "3.105 mile",
                // and "5 mile" to metric 5 × 1.609344.
                val metricKey = fromUnit.lowercase(Locale.ROOT) == key
                // The factor is applied only when the key's system differs from the target, that
                // is a metric key going to imperial or an imperial key going to metric. For "mph",
                // the metric label "km/h" does not match the key, so the key counts as imperial.
                if (metricKey == (toSystem == 1)) number.multiply(BigDecimal(factor)) else number
            }
        }

        // Any toSystem other than 1 takes the metric label.
        val resultUnit = if (toSystem == 1) toUnit else fromUnit

        // toPlainString avoids the exponent forms such as 1E+2 that stripTrailingZeros can
        // produce, so the value re-parsed below is an ordinary decimal.
        val normalized = resultNumber.stripTrailingZeros().toPlainString()
        // DecimalFormat rounds half-even by default and uses the default locale's decimal
        // separator. "5 mile" to metric gives 8.04672, which shows as "8.0467".
        val formatted = df.format(BigDecimal(normalized))

        return "$formatted $resultUnit"
    }
}
