package com.jaltanex.nev.battery.test

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.location.LocationManager
import com.welrorel.stub.vci.StandInVci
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
}
