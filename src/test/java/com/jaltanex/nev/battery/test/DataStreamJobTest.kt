package com.jaltanex.nev.battery.test

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltanex.nev.battery.test.DetectScreens.waitRunning
import com.jaltanex.nev.battery.test.Ui.click
import com.welrorel.vcilink.vcimanager.ShadowStandInVciDevice
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Data stream: the items the program computes from the vehicle file, with units, updated while shown. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowStandInVciDevice::class])
class DataStreamJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    @Test
    fun itemsOfTheVehicleUpdating() {
        val main = DetectScreens.atHome(cloud)
        val vehicle = "cells=3.612,3.655,3.601\ntemps=21.5,30.0\npack_current=-12.5\ninsulation=2150\nodometer=48210\n"
        DetectScreens.vehicleFile().writeText(vehicle + "soc=76\n")
        click(main, R.id.lay_data_stream)
        fun rows(): List<String> {
            val list = Ui.findOrNull<RecyclerView>(main, R.id.recyclerview) ?: return emptyList()
            return (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
                listOf(R.id.ind, R.id.name, R.id.value).joinToString(" ") { row.findViewById<TextView>(it)!!.text }
            }
        }
        // the rows on screen: the pack's sum, current, charge and highest cell
        waitRunning("the items") { rows().size >= 4 }
        assertEquals(listOf("1 Pack voltage 10.9 V", "2 Pack current -12.5 A", "3 SOC 76 %", "4 Max cell voltage 3.655 V"),
            rows().take(4))
        // The vehicle charges while the stream is shown.
        DetectScreens.vehicleFile().writeText(vehicle + "soc=77\n")
        waitRunning("the new charge") { rows()[2] == "3 SOC 77 %" }
    }
}
