/*
 * Does decimal arithmetic through static-style functions: each one wraps both operands in
 * BigDecimal, performs one operation and rounds the result to scale digits after the point with
 * the given mode, by default 2 and HALF_UP. Double overloads start from the exact binary value of
 * each double. String overloads start from the decimal text as written. The Long divide returns
 * the rounded quotient as text rather than a Double.
 */
package com.jaltanex.lib.utils.math

import java.math.BigDecimal
import java.math.RoundingMode

class MathUtils {
    companion object {
        fun add(
            double1: Double,
            double2: Double,
            scale: Int = 2,
            mode: RoundingMode = RoundingMode.HALF_UP
        ): Double {
            // BigDecimal(Double) keeps the full binary expansion, so 0.1 becomes
            // 0.1000000000000000055511151231257827021181583404541015625, and only the final
            // setScale rounds it.
            val bd1 = BigDecimal(double1)
            val bd2 = BigDecimal(double2)

            return bd1.add(bd2).setScale(scale, mode).toDouble()
        }

        fun add(
            double1: String,
            double2: String,
            scale: Int = 2,
            mode: RoundingMode = RoundingMode.HALF_UP
        ): Double {
            // Text that is not a valid decimal makes this constructor throw NumberFormatException,
            // while valid text such as "1.005" is held exactly.
            val bd1 = BigDecimal(double1)
            val bd2 = BigDecimal(double2)

            return bd1.add(bd2).setScale(scale, mode).toDouble()
        }

        fun subtract(
            double1: Double,
            double2: Double,
            scale: Int = 2,
            mode: RoundingMode = RoundingMode.HALF_UP
        ): Double {
            val bd1 = BigDecimal(double1)
            val bd2 = BigDecimal(double2)

            return bd1.subtract(bd2).setScale(scale, mode).toDouble()
        }

        fun subtract(
            double1: String,
            double2: String,
            scale: Int = 2,
            mode: RoundingMode = RoundingMode.HALF_UP
        ): Double {
            val bd1 = BigDecimal(double1)
            val bd2 = BigDecimal(double2)

            return bd1.subtract(bd2).setScale(scale, mode).toDouble()
        }

        fun multiply(
            double1: Double,
            double2: Double,
            scale: Int = 2,
            mode: RoundingMode = RoundingMode.HALF_UP
        ): Double {
            val bd1 = BigDecimal(double1)
            val bd2 = BigDecimal(double2)

            return bd1.multiply(bd2).setScale(scale, mode).toDouble()
        }

        fun multiply(
            double1: String,
            double2: String,
            scale: Int = 2,
            mode: RoundingMode = RoundingMode.HALF_UP
        ): Double {
            val bd1 = BigDecimal(double1)
            val bd2 = BigDecimal(double2)

            // Example: "1.25" times "1.1" is exactly 1.375, which HALF_UP at scale 2 rounds to
            // 1.38 before conversion to Double.
            return bd1.multiply(bd2).setScale(scale, mode).toDouble()
        }

        fun divide(
            double1: Double,
            double2: Double,
            scale: Int = 2,
            mode: RoundingMode = RoundingMode.HALF_UP
        ): Double {
            val bd1 = BigDecimal(double1)
            val bd2 = BigDecimal(double2)

            // The three-argument divide rounds straight to scale, so a non-terminating quotient
            // like 1/3 yields 0.33 instead of throwing, while a zero divisor throws
            // ArithmeticException.
            return bd1.divide(bd2, scale, mode).toDouble()
        }

        fun divide(
            double1: String,
            double2: String,
            scale: Int = 2,
            mode: RoundingMode = RoundingMode.HALF_UP
        ): Double {
            val bd1 = BigDecimal(double1)
            val bd2 = BigDecimal(double2)

            return bd1.divide(bd2, scale, mode).toDouble()
        }

        fun divide(
            long1: Long,
            long2: Long,
            scale: Int = 2,
            mode: RoundingMode = RoundingMode.HALF_UP
        ): String {
            val bd1 = BigDecimal(long1)
            val bd2 = BigDecimal(long2)

            // toString keeps the fixed scale, so dividing 10 by 4 returns "2.50" and 1 by 3
            // returns "0.33".
            return bd1.divide(bd2, scale, mode).toString()
        }
    }
}
