/*
 * Checks DateUtils parsing and formatting with TimeFormats patterns, strict rejection of
 * impossible dates, and half-up rounding in NumberUtils and MathUtils.
 */
package com.jaltanex.lib.utils

import com.jaltanex.lib.utils.date.DateUtils
import com.jaltanex.lib.utils.date.TimeFormats
import com.jaltanex.lib.utils.math.MathUtils
import com.jaltanex.lib.utils.math.NumberUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FormatsTest {

    @Test
    fun datesParseStrictlyAndFormatBack() {
        val date = DateUtils.parse("2024-03-05 08:09:10", TimeFormats.Y_M_D_H_M_S)
        assertEquals("20240305080910", DateUtils.format(date, TimeFormats.YMDHMS))
        assertEquals("2024-03-05", DateUtils.format(date!!.time, TimeFormats.Y_M_D))
        // Out-of-range fields do not roll over; unparsable and null input give 0.
        assertNull(DateUtils.parse("2024-02-30", TimeFormats.Y_M_D))
        assertEquals(0L, DateUtils.parseTime("yesterday", TimeFormats.Y_M_D))
        assertEquals(0L, DateUtils.parseTime(null, TimeFormats.Y_M_D))
    }

    @Test
    fun numbersRoundHalfUpFromTheirDecimalText() {
        // 0.125f is exact in binary, so only half-up rounding gives 0.13; half-even would give
        // 0.12.
        assertEquals("0.13", NumberUtils.formatFloat(0.125f, "0.00"))
        // The expected 3.5 comes from rounding the decimal text 3.45 half-up.
        assertEquals("3.5", NumberUtils.formatFloat(3.45f, "0.#"))
        // The string avoids the double 2.675, which lies just below 2.675 and would round to 2.67.
        assertEquals(2.68, NumberUtils.scaleDouble("2.675"), 0.0)
        // 10 / 4 = 2.5, given as text with two decimals.
        assertEquals("2.50", MathUtils.divide(10L, 4L))
        assertEquals(0.33, MathUtils.divide(1.0, 3.0), 0.0)
        assertEquals(0.3, MathUtils.add("0.1", "0.2", 1), 0.0)
    }
}
