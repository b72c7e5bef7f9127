/*
 * Checks that formatMsgTime labels the current time as Just now and yesterday at 12:05 as
 * Yesterday 12:05, with the words read from the English resources.
 */
package com.jaltanex.lib.utils.date

import org.robolectric.RuntimeEnvironment
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DateUtilsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun messageTimeReadsItsWordsFromTheResources() {
        assertEquals("Just now", DateUtils.formatMsgTime(context, System.currentTimeMillis()))
        val yesterdayNoon = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, -1); set(Calendar.HOUR_OF_DAY, 12); set(Calendar.MINUTE, 5)
        }
        // On January 1 yesterday falls in the previous year, and the test then expects the full
        // date with that year instead of Yesterday.
        val expected = if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) == 1) "${yesterdayNoon.get(Calendar.YEAR)}-12-31 12:05"
        else "Yesterday 12:05"
        assertEquals(expected, DateUtils.formatMsgTime(context, yesterdayNoon.timeInMillis))
    }
}
