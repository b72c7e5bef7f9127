package com.jaltanex.nev.battery.test

import android.app.Activity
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
 * Battery health shows the latest of two reads: the home read of the package's vehicle file, then a
 * refresh after the vehicle changed (172 of 200 Ah, 421 and 160 cycles, 35780 km, 20000 kWh charged
 * and 19000 kWh discharged at 28 V, 70/120 kW); both reach the server. Health, mileage, cycles,
 * energy, consumption and its unit converter popup are the second read's. A third read with no
 * energy discharged shows a zero consumption, and the fields after it.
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
    fun healthOfTheLatestRead() {
        val main = DetectScreens.atHome(cloud)
        val vehicle = "odometer=35780\ncells=3.5,3.5,3.5,3.5,3.5,3.5,3.5,3.5\ntemps=25.0\n" +
            "nominal_capacity=200\ncapacity=172\nsoc=55\ncharge_cycles=421\nfull_charge_cycles=160\nenergy_charged=20000\n" +
            "energy_discharged=19000\nmax_charge_power=70\nmax_discharge_power=120\nsystem.1=BMS|\n"
        DetectScreens.vehicleFile().writeText(vehicle)
        DetectScreens.detectFragment(main).onRefresh()
        waitRunning("the second read on the server") { DetectScreens.capacityRecords(cloud.server).size() == 2 }

        click(main, R.id.lay_battery_health_status)
        val health = cloud.waitForActivity(main, BatteryHealthActivity::class.java)
        fun text(id: Int, on: Activity = health) = Ui.find<TextView>(on, id).text.toString()
        waitRunning("a record") { text(R.id.tv_charging_cycles) in listOf("186", "421") }
        assertEquals("421", text(R.id.tv_charging_cycles))
        assertEquals("86.0", texts(Ui.find(health, R.id.rangePanelView)).first { it.isNotBlank() })
        assertEquals(listOf("160", "35780km", "560.000", "1.49", "70", "120"), listOf(R.id.tv_full_charge_cycles,
            R.id.tv_total_mileage, R.id.tv_total_charging_energy, R.id.tv_avg_left_value,
            R.id.tv_maximum_allowable_charging_power, R.id.tv_maximum_allowable_discharge_power).map { text(it) })

        click(health, R.id.lay_avg_power_consumption)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        waitRunning("the converter lines") { texts(popup.contentView).size == 2 }
        assertEquals(listOf("0.0239 kWh/mile", "41.7907 miles/kWh"), texts(popup.contentView))

        // A third read with no energy discharged shows a zero consumption and only its per-mile line.
        popup.dismiss()
        health.finish()
        DetectScreens.vehicleFile().writeText(vehicle.replace("energy_discharged=19000", "energy_discharged=0"))
        DetectScreens.detectFragment(main).onRefresh()
        waitRunning("the third read on the server") { DetectScreens.capacityRecords(cloud.server).size() == 3 }
        click(main, R.id.lay_battery_health_status)
        val zero = cloud.waitForActivity(main, BatteryHealthActivity::class.java)
        waitRunning("the third record") { text(R.id.tv_avg_left_value, zero) == "0.00" }
        assertEquals(listOf("70", "120"), listOf(R.id.tv_maximum_allowable_charging_power,
            R.id.tv_maximum_allowable_discharge_power).map { text(it, zero) })
        click(zero, R.id.lay_avg_power_consumption)
        val zeroPopup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertEquals(listOf("0.0000 kWh/mile"), texts(zeroPopup.contentView))
    }
}
