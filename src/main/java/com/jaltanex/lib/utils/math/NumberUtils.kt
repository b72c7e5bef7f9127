/*
 * Rounds and formats Float and Double values through BigDecimal, so the chosen RoundingMode
 * decides the last kept digit.
 */
package com.jaltanex.lib.utils.math

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

object NumberUtils {
    fun formatFloat(
        number: Float,
        pattern: String,
        mode: RoundingMode = RoundingMode.HALF_UP
    ): String {
        val decimalFormat = DecimalFormat(pattern)
        decimalFormat.roundingMode = mode

        // Going through toString uses the float's shortest decimal text: 1.005f becomes 1.005,
        // which pattern "0.00" with HALF_UP formats as "1.01". NaN or infinity makes this
        // constructor throw NumberFormatException.
        val bd = BigDecimal(number.toString())
        return try {
            decimalFormat.format(bd)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            ""
        }
    }

    fun scaleFloat(float: Float, scale: Int = 2, mode: RoundingMode = RoundingMode.HALF_UP): Float {
        val bd = BigDecimal(float.toString())
        return bd.setScale(scale, mode).toFloat()
    }

    fun formatDouble(
        number: Double,
        pattern: String,
        mode: RoundingMode = RoundingMode.HALF_UP
    ): String {
        val decimalFormat = DecimalFormat(pattern)
        decimalFormat.roundingMode = mode

        // Unlike formatFloat, this starts from the exact binary value of the double rather than
        // its text.
        val bd = BigDecimal(number)
        return try {
            decimalFormat.format(bd)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            ""
        }
    }

    fun scaleDouble(
        double: String,
        scale: Int = 2,
        mode: RoundingMode = RoundingMode.HALF_UP
    ): Double {
        // Example: "2.675" at scale 2 with HALF_UP gives 2.68, because the text is parsed exactly.
        val bd = BigDecimal(double)
        return bd.setScale(scale, mode).toDouble()
    }

}
