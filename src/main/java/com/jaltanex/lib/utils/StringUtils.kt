/*
 * Lenient string helpers that never throw on bad numbers. Null, blank or unparseable input maps to
 * null or zero, and the stack trace is printed. The Int and Long parsers use Kotlin radix parsing.
 * The Big and floating parsers go through BigDecimal, which also accepts decimals and exponents
 * before converting. The object also has a check that treats the literal text "null" as empty, and
 * a byte-count formatter.
 */
package com.jaltanex.lib.utils

import java.math.BigDecimal

/**
 * 字符串工具类，提供字符串处理相关的方法。
 */
object StringUtils {

    /**
     * 检查给定的字符串是否为null、空白、空字符串或"null"（忽略大小写）。
     *
     * @param text 要检查的字符串。
     * @return 如果字符串为null、空白、空或"null"，则返回true；否则返回false。
     */
    fun isBlackOrNullStr(text: String?): Boolean {
        // The comparison ignores case, so "NULL" also counts as empty, but " null " with spaces
        // does not.
        return text.isNullOrBlank() || "null".equals(text, true)
    }

    /**
     * 尝试将字符串转换为整数，如果无法转换，则返回null。
     *
     * @param s 要转换的字符串。
     * @param radix 转换的基数，默认为10。
     * @return 转换后的整数，如果无法转换，则返回null。
     */
    fun parseIntOrNull(s: String?, radix: Int = 10): Int? {
        return if (s.isNullOrBlank()) {
            null
        } else {
            try {
                // Out-of-range input such as "2147483648" throws and gives null. Surrounding
                // spaces, as in " 12", also fail.
                s.toInt(radix)
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * 尝试将字符串转换为整数，如果无法转换，则返回0。
     *
     * @param s 要转换的字符串。
     * @param radix 转换的基数，默认为10。
     * @return 转换后的整数，如果无法转换，则返回0。
     */
    fun parseInt(s: String?, radix: Int = 10): Int {
        return if (s.isNullOrBlank()) {
            0
        } else {
            try {
                s.toInt(radix)
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                0
            }
        }
    }

    /**
     * 尝试将字符串转换为大整数，如果无法转换，则返回0。
     *
     * @param s 要转换的字符串。
     * @return 转换后的大整数，如果无法转换，则返回0。
     */
    fun parseBigInt(s: String?): Int {
        return if (s.isNullOrBlank()) {
            0
        } else {
            try {
                // BigDecimal accepts "12.9" or "1e3". toInt drops the fraction, giving 12, and on
                // overflow it keeps only the low 32 bits instead of failing.
                BigDecimal(s).toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                0
            }
        }
    }

    /**
     * 尝试将字符串转换为长整数，如果无法转换，则返回0。
     *
     * @param s 要转换的字符串。
     * @param radix 转换的基数，默认为10。
     * @return 转换后的长整数，如果无法转换，则返回0。
     */
    fun parseLong(s: String?, radix: Int = 10): Long {
        return if (s.isNullOrBlank()) {
            0
        } else {
            try {
                // Values beyond the Long range throw here and give 0.
                s.toLong(radix)
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                0
            }
        }
    }

    /**
     * 尝试将字符串转换为大长整数，如果无法转换，则返回0。
     *
     * @param s 要转换的字符串。
     * @return 转换后的大长整数，如果无法转换，则返回0。
     */
    fun parseBigLong(s: String?): Long {
        return if (s.isNullOrBlank()) {
            0
        } else {
            try {
                // Same truncation as parseBigInt, but on 64 bits: "9.99" gives 9.
                BigDecimal(s).toLong()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                0
            }
        }
    }

    /**
     * 尝试将字符串转换为浮点数，如果无法转换，则返回null。
     *
     * @param s 要转换的字符串。
     * @return 转换后的浮点数，如果无法转换，则返回null。
     */
    fun parseFloatOrNull(s: String?): Float? {
        return if (s.isNullOrBlank()) {
            null
        } else {
            try {
                // Precision beyond a float is rounded. Magnitudes too large for a float become
                // Infinity instead of failing.
                BigDecimal(s).toFloat()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * 尝试将字符串转换为浮点数，如果无法转换，则返回0.0。
     *
     * @param s 要转换的字符串。
     * @return 转换后的浮点数，如果无法转换，则返回0.0。
     */
    fun parseFloat(s: String?): Float {
        return if (s.isNullOrBlank()) {
            0.0f
        } else {
            try {
                BigDecimal(s).toFloat()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                0.0f
            }
        }
    }

    /**
     * 尝试将字符串转换为双精度浮点数，如果无法转换，则返回0.0。
     *
     * @param s 要转换的字符串。
     * @return 转换后的双精度浮点数，如果无法转换，则返回0.0。
     */
    fun parseDouble(s: String?): Double {
        return if (s.isNullOrBlank()) {
            0.0
        } else {
            try {
                BigDecimal(s).toDouble()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                0.0
            }
        }
    }

    /**
     * 将字节大小格式化为字符串。
     *
     * @param size 字节大小。
     * @return 格式化后的字符串，包括GB、MB、KB或B。
     */
    fun formatSize(size: Long): String {
        val KB = 1024L
        val MB = KB * 1024
        val GB = MB * 1024

        val kb = size / KB
        val mb = kb / KB
        val gb = mb / KB

        // Units are picked by integer division. For 1536, kb is 1 and mb is 0, so it prints
        // "1.5KB". For 1048575, kb is 1023, so it prints "1024.0KB". Negative sizes fall through
        // to the byte branch. The decimal separator follows the default locale.
        return when {
            gb > 0 -> "${String.format("%.1f", size.toFloat() / GB)}GB"
            mb > 0 -> "${String.format("%.1f", size.toFloat() / MB)}MB"
            kb > 0 -> "${String.format("%.1f", size.toFloat() / KB)}KB"
            else -> "${size}B"
        }
    }
}
