package com.jaltanex.nev.battery.test

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.location.LocationManager
import androidx.lifecycle.lifecycleScope
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.tool.FlowBus
import com.jaltanex.nev.battery.test.model.DiagCarModel
import com.jaltanex.nev.battery.test.model.repository.VehicleRepository
import com.jaltanex.nev.battery.test.view.ui.main.MainActivity
import com.welrorel.stub.vci.StandInVci
import com.welrorel.vcilink.vcimanager.LinkManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import com.welrorel.vcilink.vcimanager.ShadowStandInVciDevice
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The stand-in VCI in Bluetooth range of the bind screens. */
object VehicleScreens {

    /** Bluetooth and location on, their permissions granted, the stand-in VCI answering on its address. */
    fun vciInRange(): StandInVci {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        return StandInVci.load().also { ShadowStandInVciDevice.vci = it }
    }

    fun scanning() = shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).activeScans.isNotEmpty()

    /** The stand-in answers the running scan (a classic VCI: no BLE advertising data). */
    fun advertise(vci: StandInVci) {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val device = adapter.getRemoteDevice(vci.get("address"))
        shadowOf(device).setName(vci.get("name"))
        val result = ScanResult(device, null, -50, 0)
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
    }

    /**
     * A user whose vehicle (BYD Qin EV) is bound to the paired stand-in VCI by the bind screens' own request
     * and success notice: the main screen loads the vehicle and connects its VCI.
     */
    fun boundAndConnected(cloud: CloudAppRule, email: String, pwd: String): Activity {
        val vci = vciInRange()
        val main = cloud.register(AppStart.launch(), email, pwd) as MainActivity
        val model = DiagCarModel().apply { carId = 1001; brand = "BYD"; series = "Qin"; model = "Qin EV" }
        val bound = runBlocking {
            VehicleRepository().bindVehicle(false, vci.get("name"), vci.get("address"), vci.get("serialNumber"), "", model).first()
        }
        assertTrue("bound: $bound", bound is Result.Success)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setBondedDevices(setOf(adapter.getRemoteDevice(vci.get("address"))))
        FlowBus.with<Boolean>("binding_success").post(main.lifecycleScope, true)
        Ui.waitUntil("the VCI connected", 60000) { LinkManager.get().isConnected && !LinkManager.get().isVciInitializing && LinkManager.get().vciInfo != null }
        return main
    }
}
