package com.jaltanex.nev.battery.test

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltanex.nev.battery.test.Ui.click
import com.jaltanex.nev.battery.test.Ui.find
import com.jaltanex.nev.battery.test.Ui.waitUntil
import com.jaltanex.nev.battery.test.view.ui.bind_vehicle.BindVehicleActivity
import com.jaltanex.nev.battery.test.view.widget.VehicleInfoInputBox
import com.welrorel.stub.vci.StandInVci
import com.welrorel.vcilink.vcimanager.LinkManager
import com.welrorel.vcilink.vcimanager.ShadowStandInVciDevice
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The stand-in VCI in Bluetooth range of the bind screens, and the bind steps a user takes. */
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

    /** The stand-in answers the running scans: BLE (a classic VCI: no advertising data) and classic discovery. */
    fun advertise(vci: StandInVci) {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val device = adapter.getRemoteDevice(vci.get("address"))
        shadowOf(device).setName(vci.get("name"))
        val result = ScanResult(device, null, -50, 0)
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
        if (adapter.isDiscovering) RuntimeEnvironment.getApplication()
            .sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
    }

    /** Lets the main looper's clock run on, so layout passes (frames) and delayed posts happen. */
    fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** The laid-out row [position] of a list. */
    fun row(list: RecyclerView, position: Int): View {
        var row: View? = null
        waitUntil("row $position laid out") { frame(); row = list.findViewHolderForAdapterPosition(position)?.itemView; row != null }
        return row!!
    }

    /** Taps the entry [text] of the drop-down list that is open (a popup window). */
    fun pick(text: String) {
        var item: View? = null
        waitUntil("'$text' in a drop-down") {
            frame()
            val wm = WindowManagerGlobal.getInstance()
            item = wm.viewRootNames.map { wm.getRootView(it) }.filter { it.javaClass.name.contains("Popup") }.firstNotNullOfOrNull { withText(it, text) }
            item != null
        }
        (item!!.parent as View).performClick()
        frame()
    }

    private fun withText(v: View, text: String): View? {
        if (v is TextView && v.text.toString() == text && v.isShown) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) withText(v.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Taps a vehicle-info box (brand, series, model, battery menu). */
    fun tapBox(a: Activity, id: Int) {
        find<VehicleInfoInputBox>(a, id).binding.editText.performClick()
        frame()
    }

    fun boxText(a: Activity, id: Int) = find<VehicleInfoInputBox>(a, id).getText()

    fun typeBox(a: Activity, id: Int, text: String) = find<VehicleInfoInputBox>(a, id).binding.editText.setText(text)

    /**
     * From the main screen with no vehicle: binds one through the screens (the stand-in VCI, then
     * [brand]/[series]/[model]/[menu] and [vin]), lands on the success page and returns its activity.
     */
    fun bind(main: Activity, vci: StandInVci, vin: String, brand: String, series: String, model: String, menu: String): Activity {
        waitUntil("the no-vehicle page") { Ui.findOrNull<View>(main, R.id.btn_bind_vehicle) != null }
        click(main, R.id.btn_bind_vehicle)
        var bind = main
        waitUntil("BindVehicleActivity") { bind = Ui.follow(bind); bind is BindVehicleActivity }
        connect(bind, vci)
        typeBox(bind, R.id.vin, vin)
        choose(bind, brand, series, model, menu)
        click(bind, R.id.btn_bind_vehicle)
        waitUntil("the success page") { Ui.findOrNull<View>(bind, R.id.btn_back_to_home) != null }
        return bind
    }

    /** Connect step: the scan lists the VCI; tap it, wait for it to connect, next step. */
    fun connect(bind: Activity, vci: StandInVci) {
        val list = find<RecyclerView>(bind, R.id.recyclerview)
        waitUntil("the scan") { scanning() }
        waitUntil("the VCI in the list") { advertise(vci); list.adapter!!.itemCount == 1 }
        val row = row(list, 0)
        row.performClick()
        waitUntil("the VCI connected") { advertise(vci); frame(); find<View>(bind, R.id.btn_next_step).isEnabled }
        click(bind, R.id.btn_next_step)
        waitUntil("the associate step") { Ui.findOrNull<View>(bind, R.id.btn_bind_vehicle) != null }
    }

    fun choose(a: Activity, brand: String, series: String, model: String, menu: String) {
        tapBox(a, R.id.brand); pick(brand)
        tapBox(a, R.id.series); pick(series)
        tapBox(a, R.id.model); pick(model)
        tapBox(a, R.id.battery_menu); pick(menu)
    }

    /** The main screen shows the bound VCI linked (the stand-in answering the scans meanwhile). */
    fun waitLinked(main: Activity, vci: StandInVci) {
        val icon = find<ImageView>(main, R.id.iv_connect)
        waitUntil("the VCI shown linked") { advertise(vci); frame(); shadowOf(icon.drawable).createdFromResId == R.mipmap.ic_bluetooth_connected }
    }

    /** A user with a vehicle bound through the screens to the stand-in VCI, back home with the VCI connected. */
    fun boundAndConnected(cloud: CloudAppRule, email: String, pwd: String): Activity {
        val vci = vciInRange()
        val main = cloud.register(AppStart.launch(), email, pwd)
        click(bind(main, vci, "LGXCE4CB0P0012345", "BYD", "Qin", "Qin EV", "BMS"), R.id.btn_back_to_home)
        waitLinked(main, vci)
        waitUntil("the VCI read") { !LinkManager.get().isVciInitializing && LinkManager.get().vciInfo != null }
        return main
    }
}
