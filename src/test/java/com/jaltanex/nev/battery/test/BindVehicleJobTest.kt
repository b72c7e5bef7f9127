package com.jaltanex.nev.battery.test

import android.view.View
import android.widget.TextView
import com.jaltanex.nev.battery.test.Ui.click
import com.jaltanex.nev.battery.test.Ui.find
import com.jaltanex.nev.battery.test.Ui.waitUntil
import com.jaltanex.nev.battery.test.VehicleScreens.boxText
import com.jaltanex.nev.battery.test.VehicleScreens.tapBox
import com.jaltanex.nev.battery.test.VehicleScreens.typeBox
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.view.ui.bind_vehicle.BindVehicleActivity
import com.jaltanex.nev.battery.test.view.ui.main.MainActivity
import com.welrorel.vcilink.vcimanager.ShadowStandInVciDevice
import com.welrorel.vcilink.vcimanager.ShadowStandInVciSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Home with no vehicle, bind: connect the stand-in VCI, associate the vehicle (the field checks
 * first), success, back home with the vehicle current and its VCI linked; after a new login the
 * main screen links the bound VCI again, by address or by Bluetooth name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowStandInVciDevice::class, ShadowStandInVciSocket::class])
class BindVehicleJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    @Test
    fun bindsTheVehicleAndItsVci() {
        val vci = VehicleScreens.vciInRange()
        val main = cloud.register(AppStart.launch(), "bea@example.com", "secret123")
        waitUntil("the no-vehicle page") { Ui.findOrNull<View>(main, R.id.btn_bind_vehicle) != null }
        click(main, R.id.btn_bind_vehicle)
        val bind = cloud.waitForActivity(main, BindVehicleActivity::class.java)
        VehicleScreens.connect(bind, vci)
        assertEquals(vci.get("serialNumber"), boxText(bind, R.id.sn))

        // The field checks, in the order a user meets them.
        fun refused(msg: Int) = waitUntil("'${bind.getString(msg)}'") { Ui.toast() == bind.getString(msg) }
        click(bind, R.id.btn_bind_vehicle); refused(R.string.please_enter_vehicle_vin)
        typeBox(bind, R.id.vin, "lgxcE4cb0p0012345")
        click(bind, R.id.btn_bind_vehicle); refused(R.string.please_select_vehicle_brand)
        tapBox(bind, R.id.series); refused(R.string.please_select_vehicle_brand)
        tapBox(bind, R.id.brand); VehicleScreens.pick("BYD")
        tapBox(bind, R.id.model); refused(R.string.please_select_vehicle_series)
        tapBox(bind, R.id.series); VehicleScreens.pick("Qin")
        tapBox(bind, R.id.battery_menu); refused(R.string.please_select_vehicle_model)
        VehicleScreens.choose(bind, "BYD", "Qin", "Qin EV", "BMS")
        click(bind, R.id.btn_bind_vehicle)
        waitUntil("the success page") { Ui.findOrNull<View>(bind, R.id.btn_back_to_home) != null }

        val car = cloud.cars().single()
        assertEquals(listOf("LGXCE4CB0P0012345", vci.get("serialNumber"), vci.get("name"), vci.get("address"), 1001L),
            listOf(car["vin"].asString, car["sn"].asString, car["bluetoothName"].asString, car["macAddress"].asString, car["diagCarKindId"].asLong))

        click(bind, R.id.btn_back_to_home)
        assertTrue(bind.isFinishing)
        waitUntil("the vehicle current at home") { find<TextView>(main, R.id.tv_vehicle_info).text.toString() == "BYD Qin" }
        assertEquals("LGXCE4CB0P0012345", UserMgr.getInstance().currentVehicle!!.vin)
        VehicleScreens.waitLinked(main, vci)

        // A new session: the main screen connects the bound VCI again by itself, by its address,
        // or, for a vehicle recorded without one, by scanning for its Bluetooth name.
        var login = cloud.logout(main)
        cloud.login(login, "bea@example.com", "secret123")
        val again = cloud.waitForActivity(login, MainActivity::class.java)
        VehicleScreens.waitLinked(again, vci)
        car.remove("macAddress")
        login = cloud.logout(again)
        cloud.login(login, "bea@example.com", "secret123")
        val byName = cloud.waitForActivity(login, MainActivity::class.java)
        waitUntil("the scan for the VCI") { VehicleScreens.scanning() }
        VehicleScreens.waitLinked(byName, vci)
    }
}
