package com.jaltanex.nev.battery.test

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jaltanex.nev.battery.test.DetectScreens.waitRunning
import com.jaltanex.nev.battery.test.Ui.click
import com.jaltanex.nev.battery.test.view.ui.battery_health.BatteryHealthActivity
import com.welrorel.vcilink.vcimanager.ShadowStandInVciDevice
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Battery health: from the record that the home read synced to the server for the package's vehicle
 * file (141.2 of 150 Ah, 186 and 74 cycles, 21350 km, 9120 kWh charged and 8705 kWh discharged at
 * 26.6 V, 60/100 kW): health, mileage, cycles, energy, consumption and its unit converter popup.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowStandInVciDevice::class])
class BatteryHealthJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun healthOfTheRecordedRead() {
        val main = DetectScreens.atHome(cloud)
        click(main, R.id.lay_battery_health_status)
        val health = cloud.waitForActivity(main, BatteryHealthActivity::class.java)
        fun text(id: Int) = Ui.find<TextView>(health, id).text.toString()
        waitRunning("the record") { text(R.id.tv_charging_cycles) == "186" }
        assertEquals("94.13", texts(Ui.find(health, R.id.rangePanelView)).first { it.isNotBlank() })
        assertEquals(listOf("74", "21350km", "242.592", "1.08", "60", "100"), listOf(R.id.tv_full_charge_cycles,
            R.id.tv_total_mileage, R.id.tv_total_charging_energy, R.id.tv_avg_left_value,
            R.id.tv_maximum_allowable_charging_power, R.id.tv_maximum_allowable_discharge_power).map { text(it) })

        click(health, R.id.lay_avg_power_consumption)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        waitRunning("the converter lines") { texts(popup.contentView).size == 2 }
        assertEquals(listOf("0.0175 kWh/mile", "57.2926 miles/kWh"), texts(popup.contentView))
    }
}
