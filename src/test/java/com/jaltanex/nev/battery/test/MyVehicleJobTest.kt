package com.jaltanex.nev.battery.test

import android.app.Activity
import android.view.View
import com.jaltanex.nev.battery.test.Ui.click
import com.jaltanex.nev.battery.test.Ui.waitUntil
import com.jaltanex.nev.battery.test.VehicleScreens.tapBox
import com.jaltanex.nev.battery.test.VehicleScreens.typeBox
import com.jaltanex.nev.battery.test.view.ui.my_vehicle.MyVehicleActivity
import com.jaltanex.nev.battery.test.view.ui.my_vehicle.NoVehicleFragment
import com.welrorel.vcilink.vcimanager.ShadowStandInVciDevice
import com.welrorel.vcilink.vcimanager.ShadowStandInVciSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Me tab, My vehicle: a new VIN and battery menu saved to the server; unbind; then no vehicle. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowStandInVciDevice::class, ShadowStandInVciSocket::class])
class MyVehicleJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    @Test
    fun updatesAndUnbindsTheVehicle() {
        // The VCI is put in range before registering, so binding can find it.
        val vci = VehicleScreens.vciInRange()
        val main = cloud.register(AppStart.launch(), "mia@example.com", "secret123")
        // bind returns the page that ends the binding, and its back-to-home button returns to
        // main.
        click(VehicleScreens.bind(main, vci, "LGXCE4CB0P0054321", "BYD", "Han", "Han EV", "BMS"), R.id.btn_back_to_home)
        VehicleScreens.waitLinked(main, vci)

        var page = openMyVehicle(main)
        assertEquals("LGXCE4CB0P0054321", VehicleScreens.boxText(page, R.id.vin))
        typeBox(page, R.id.vin, "LGXCE4CB0P0099999")
        tapBox(page, R.id.battery_menu); VehicleScreens.pick("BMS (Blade 2)")
        click(page, R.id.btn_save)
        waitUntil("the update saved") { page.isFinishing }
        val car = cloud.cars().single()
        // The car's kind id is checked alongside the VIN, since the battery menu choice is saved
        // as that id.
        assertEquals(listOf("LGXCE4CB0P0099999", 1004L), listOf(car["vin"].asString, car["diagCarKindId"].asLong))

        page = openMyVehicle(main)
        assertEquals("LGXCE4CB0P0099999", VehicleScreens.boxText(page, R.id.vin))
        click(page, R.id.btn_unbind)
        // Unbinding asks for confirmation first.
        cloud.confirm()
        waitUntil("the unbinding") { page.isFinishing }
        assertTrue(cloud.cars().isEmpty())

        waitUntil("the no-vehicle page at home") { Ui.findOrNull<View>(main, R.id.btn_bind_vehicle) != null }
        page = openMyVehicle(main)
        // With no vehicle left, My vehicle holds only the no-vehicle fragment.
        assertTrue((page as MyVehicleActivity).supportFragmentManager.fragments.single() is NoVehicleFragment)
    }

    /**
     * Goes through the Me tab each time and returns once the page has started.
     */
    private fun openMyVehicle(main: Activity): Activity {
        click(main, R.id.me)
        click(main, R.id.my_vehicle)
        return cloud.waitForActivity(main, MyVehicleActivity::class.java)
    }
}
