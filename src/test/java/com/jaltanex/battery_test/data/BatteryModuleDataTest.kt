/*
 * Checks BatteryModuleData against a module of three voltage cells. putData returns true only when
 * a reading changes the statistics. An index beyond the count, a repeated value, or a module built
 * without BatteryDataInfo gives false. Display strings use three decimals plus the unit.
 */
package com.jaltanex.battery_test.data

import com.jaltanex.diag.data.batry_test.BatteryData
import com.jaltanex.diag.data.batry_test.BatteryDataInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Cell statistics of one battery data type: max, min, total, average and their display. */
@RunWith(RobolectricTestRunner::class)
class BatteryModuleDataTest {
    private fun cell(index: Int, value: String, valid: Boolean = true) =
        BatteryData().setIndex(index).setValue(value).setValueValid(valid)

    @Test
    fun readingsUpdateTheStatistics() {
        val module = BatteryModuleData(BatteryDataInfo().setDataType(1).setCount(3).setUnit("V"))
        assertTrue(module.putData(cell(0, "3.2")))
        assertTrue(module.putData(cell(1, "3.4")))
        assertFalse(module.putData(cell(3, "9.9")))      // beyond the cell count
        assertFalse(module.putData(cell(1, "3.4")))      // same value again: no change
        assertTrue(module.putData(cell(1, "3.0")))       // replaced reading: the old extreme goes away
        // After the replacement, cells 0 and 1 hold 3.2 and 3.0. That gives total 6.2, average
        // 3.1, the maximum at index 0, the minimum at index 1 and a difference of 0.2.
        assertEquals(6.2f, module.total, 1e-4f)
        assertEquals(3.1f, module.average, 1e-4f)
        assertEquals(0, module.maxItemIndex)
        assertEquals(1, module.minItemIndex)
        assertEquals("3.200 V", module.maxVU)
        assertEquals("0.200 V", module.differenceUV)
        // Locations count cells from 1, so index 0 is shown as "Battery voltage 1".
        assertEquals("Battery voltage 1", module.getMaxItemLocation(RuntimeEnvironment.getApplication()))
        // An invalid reading shows "--" in place of the value, but the unit is kept.
        assertEquals("-- V", module.getVUStr(cell(2, "x", valid = false)))

        val empty = BatteryModuleData(null)
        assertFalse(empty.putData(cell(0, "1")))
        // With no readings, difference is 0 and the location text is "--".
        assertEquals(0f, empty.difference, 0f)
        assertEquals("--", empty.getMinItemLocation(RuntimeEnvironment.getApplication()))
    }
}
