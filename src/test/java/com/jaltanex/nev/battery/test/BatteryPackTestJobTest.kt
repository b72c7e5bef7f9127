/*
 * Checks the battery pack test screen against a vehicle file of five cell voltages and three
 * temperatures. The test writes the file, opens the pack test from home, waits for the cell count,
 * then compares the summary values and the list rows. Tapping the temperature tab switches the
 * same views to temperatures, and the cell count changes to match. The helpers read each
 * CompareDataView by id, and scroll each list row into view before reading it, because
 * RecyclerView holds views only for rows it has laid out.
 */
package com.jaltanex.nev.battery.test

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltanex.nev.battery.test.DetectScreens.waitRunning
import com.jaltanex.nev.battery.test.Ui.click
import com.jaltanex.nev.battery.test.view.widget.CompareDataView
import com.welrorel.vcilink.vcimanager.ShadowStandInVciDevice
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Battery pack test: each cell's voltage and temperature as the program pushes them for the vehicle
 * file, with the pack's extremes, their cells and the deviations.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowStandInVciDevice::class])
class BatteryPackTestJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    /**
     * Returns the shown values in the same order as the ids passed, so each expected list lines up
     * with its id list.
     */
    private fun values(a: Activity, vararg ids: Int) = ids.map { Ui.find<CompareDataView>(a, it).getValue() }

    /** The texts of the list's cells (position 0 is the header), scrolled into view one by one. */
    private fun cells(a: Activity): List<String> {
        val list = Ui.find<RecyclerView>(a, R.id.recyclerview)
        // Starts at 1 to skip the header row, so five cells give five strings.
        return (1 until list.adapter!!.itemCount).map {
            list.scrollToPosition(it)
            // The holder exists only after a layout pass, which runs on the main looper that
            // waitRunning advances.
            waitRunning("cell $it") { list.findViewHolderForAdapterPosition(it) != null }
            val row = list.findViewHolderForAdapterPosition(it)!!.itemView
            "${row.findViewById<TextView>(R.id.index)!!.text} ${row.findViewById<TextView>(R.id.value)!!.text}"
        }
    }

    @Test
    fun cellVoltagesAndTemperaturesOfTheVehicle() {
        val main = DetectScreens.atHome(cloud)
        DetectScreens.vehicleFile().writeText("cells=3.612,3.655,3.601,3.640,3.650\ntemps=21.5,30.0,25.0\ndata_channel=0\n")
        click(main, R.id.lay_battery_pack_test)
        // findOrNull, because the pack view may not be inflated yet when polling starts.
        waitRunning("the cell voltages") { Ui.findOrNull<CompareDataView>(main, R.id.num_of_cells)?.getValue() == "5" }
        // The sum is 3.612+3.655+3.601+3.640+3.650 = 18.158. The mean is 3.6316, shown as 3.632.
        // The deviation is max minus min, 3.655-3.601 = 0.054. Locations are 1-based, so cell 2
        // holds the maximum and cell 3 the minimum.
        assertEquals(listOf("3.655 V", "2", "3.601 V", "3", "3.632 V", "0.054 V", "18.158 V"), values(main,
            R.id.maximum_cell_voltage, R.id.max_voltage_location, R.id.minimum_cell_voltage, R.id.min_voltage_location,
            R.id.average_cell_voltage, R.id.voltage_deviation, R.id.total_battery_voltage))
        assertEquals(listOf("#1 3.612 V", "#2 3.655 V", "#3 3.601 V", "#4 3.640 V", "#5 3.650 V"), cells(main))

        click(main, R.id.tv_battery_temp)
        // The count moving from 5 to 3 shows that the tab switch has reached the views.
        waitRunning("the cell temperatures") { Ui.findOrNull<CompareDataView>(main, R.id.num_of_cells)?.getValue() == "3" }
        // The mean is (21.5+30+25)/3 = 25.5 and the deviation is 30-21.5 = 8.5. Whole values print
        // without a decimal, as 30 ℃, while averages and deviations keep one decimal.
        assertEquals(listOf("30 ℃", "2", "21.5 ℃", "1", "25.5 ℃", "8.5 °C"), values(main,
            R.id.maximum_cell_temperature, R.id.max_temperature_location, R.id.minimum_cell_temperature,
            R.id.min_temperature_location, R.id.average_cell_temperature, R.id.temperature_deviation))
        assertEquals(listOf("#1 21.5 ℃", "#2 30 ℃", "#3 25 ℃"), cells(main))
    }
}
