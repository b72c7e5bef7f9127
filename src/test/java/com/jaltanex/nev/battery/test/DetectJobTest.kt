package com.jaltanex.nev.battery.test

import android.widget.TextView
import com.jaltanex.lib.diagnosis.app.GlobalVar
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
import java.io.File

/**
 * Home detection: the vehicle's package is missing, the upgrade center installs it, the program reads
 * the battery status of the package's vehicle file (cells 3.331…3.298 V, 23.5…24.5 °C, SOC 68,
 * 141.2 of 150 Ah): level, faults, health, cell overview; the capacity record goes to the server.
 * A changed vehicle file and a swipe to refresh show the changed values.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowStandInVciDevice::class])
class DetectJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    @Test
    fun homeReadsTheBatteryStatusOfTheVehicleAndSyncsIt() {
        val main = DetectScreens.loginWithBoundVehicle(cloud)
        DetectScreens.installPackage(cloud, main)
        val level = Ui.find<TextView>(main, R.id.tv_battery_level)
        waitRunning("the battery status") { level.text == "Battery life 68" }
        fun value(id: Int) = Ui.find<CompareDataView>(main, id).getValue()
        assertEquals(listOf("0", "3.334 V", "3", "3.298 V", "6", "3.327 V", "26.6 V", "0.036 V"),
            listOf(Ui.find<TextView>(main, R.id.tv_fault_condition).text.toString(), value(R.id.maximum_cell_voltage),
                value(R.id.max_voltage_location), value(R.id.minimum_cell_voltage), value(R.id.min_voltage_location),
                value(R.id.average_cell_voltage), value(R.id.total_battery_voltage), value(R.id.voltage_deviation)))
        click(main, R.id.tv_battery_temp)
        assertEquals(listOf("24.5 ℃", "3", "23.5 ℃", "1", "1.0 °C"),
            listOf(value(R.id.maximum_cell_temperature), value(R.id.max_temperature_location),
                value(R.id.minimum_cell_temperature), value(R.id.min_temperature_location), value(R.id.temperature_deviation)))
        val record = DetectScreens.capacityRecords(cloud.server).single().asJsonObject
        assertEquals(listOf("186", "74", "141.2", "150.0"), listOf("cc", "fcc", "qty", "factoryQty").map { record[it].asString })

        // The vehicle changes: one cell lower, the pack warmer, less charge. Swipe to refresh.
        File(GlobalVar.getInstance().passengerPkgPath, "${DetectScreens.CAR_PATH}/v1.01/vehicle.properties").writeText(
            "cells=3.301,3.296,3.188,3.305\ntemps=31.0,35.5\nnominal_capacity=150\ncapacity=120\nsoc=41\n" +
                "system.1=BMS|P0AFA:Battery system voltage low:current\n")
        DetectScreens.detectFragment(main).onRefresh()
        waitRunning("the new battery status") { level.text == "Battery life 41" }
        assertEquals(listOf("1", "35.5 ℃", "31 ℃", "4.5 °C"),
            listOf(Ui.find<TextView>(main, R.id.tv_fault_condition).text.toString(), value(R.id.maximum_cell_temperature),
                value(R.id.minimum_cell_temperature), value(R.id.temperature_deviation)))
        click(main, R.id.tv_battery_voltage)
        assertEquals(listOf("3.305 V", "3.188 V", "3", "13.1 V"), listOf(value(R.id.maximum_cell_voltage),
            value(R.id.minimum_cell_voltage), value(R.id.min_voltage_location), value(R.id.total_battery_voltage)))
    }
}
