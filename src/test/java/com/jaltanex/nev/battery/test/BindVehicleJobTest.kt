package com.jaltanex.nev.battery.test

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jaltanex.nev.battery.test.Ui.click
import com.jaltanex.nev.battery.test.Ui.find
import com.jaltanex.nev.battery.test.Ui.waitUntil
import com.jaltanex.nev.battery.test.view.adapter.BluetoothListAdapter
import com.jaltanex.nev.battery.test.view.ui.bind_vehicle.BindVehicleActivity
import com.welrorel.vcilink.vcimanager.ShadowStandInVciDevice
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Home with no vehicle, bind: the connect step's scan lists the stand-in VCI.
 * (The rest of the job, connect/associate/done, is not reached yet: the listed row is never laid out.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowStandInVciDevice::class])
class BindVehicleJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    @Test
    fun theConnectStepListsTheStandInVci() {
        val vci = VehicleScreens.vciInRange()
        val main = cloud.register(AppStart.launch(), "bea@example.com", "secret123")
        waitUntil("the no-vehicle page") { Ui.findOrNull<View>(main, R.id.btn_bind_vehicle) != null }
        click(main, R.id.btn_bind_vehicle)
        val bind = cloud.waitForActivity(main, BindVehicleActivity::class.java)

        val list = find<RecyclerView>(bind, R.id.recyclerview).adapter as BluetoothListAdapter
        waitUntil("the scan") { VehicleScreens.scanning() }
        waitUntil("the VCI in the list") { VehicleScreens.advertise(vci); list.itemCount == 1 }
        assertEquals(vci.get("address"), list.list[0].address)
        assertEquals(vci.get("name"), list.list[0].name)
    }
}
