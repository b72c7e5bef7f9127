package com.jaltanex.nev.battery.test

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cloud.CloudServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jaltanex.adiagjni.diag.DiagJniBridge
import com.jaltanex.lib.diagnosis.app.GlobalVar
import com.jaltanex.nev.battery.test.Ui.waitUntil
import com.jaltanex.nev.battery.test.core.diagnosis.DiagProgram
import com.jaltanex.nev.battery.test.view.adapter.CarUpdateAdapter
import com.jaltanex.nev.battery.test.view.ui.main.DetectFragment
import com.jaltanex.nev.battery.test.view.ui.main.MainActivity
import com.jaltanex.nev.battery.test.view.ui.upgrade.UpgradeCenterActivity
import com.welrorel.stub.vci.StandInVci
import com.welrorel.vcilink.vcimanager.LinkManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import java.net.URI
import java.net.URLEncoder
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/**
 * The home page of a user whose account already has a vehicle and the stand-in VCI bound, with the
 * stand-in diagnosis program answering for a vehicle file. Tests using it run with
 * @Config(shadows = [ShadowStandInVciDevice::class]).
 */
object DetectScreens {
    const val EMAIL = "dee@example.com"
    const val PASSWORD = "secret123"

    const val CAR_PATH = "nev/byd"

    /** The seeded account's token. */
    private var token: String? = null

    /** Model 1001 of the stand-in's catalogue (BYD Qin EV, package nev/byd). */
    private const val MODEL = 1001

    /**
     * Registers [email] on the server and binds the stand-in VCI to model 1001 with the requests the
     * bind screens send, so the server holds what a binding leaves.
     */
    fun seedBoundVehicle(server: CloudServer, vci: StandInVci, email: String = EMAIL, password: String = PASSWORD) {
        post(server, "f9sapi/user/sendemail", null, "email" to email)
        val code = Regex("code is (\\d+)").find(server.mailFile(email).toFile().readText())!!.groupValues[1]
        val user = post(server, "f9sapi/user/add", null, "email" to email, "mailCode" to code, "password" to password)
        token = user["token"].asString
        post(server, "f9sapi/bind/bindByCarinfo", token, "addFrom" to "2", "bluetoothType" to "1",
            "bluetoothName" to vci.get("name"), "macAddress" to vci.get("address"), "sn" to vci.get("serialNumber"),
            "vin" to "", "carBrandName" to "BYD", "carStyle" to "Qin EV",
            "memberId" to user["data"].asJsonObject["memberId"].asString, "diagCarKindId" to "$MODEL")
    }

    /** The seeded account's battery capacity records of the bound vehicle, as the server holds them. */
    fun capacityRecords(server: CloudServer): JsonArray {
        val carId = post(server, "f9sapi/bind/getCars", token, method = "GET")["data"].asJsonArray[0].asJsonObject["carId"].asString
        return post(server, "f9sapi/batteryQtyrecord/getList", token, "carId" to carId,
            "startDate" to "2000-01-01", "endDate" to "2100-01-01")["data"].asJsonArray
    }

    private fun post(server: CloudServer, path: String, token: String?, vararg form: Pair<String, String>, method: String = "POST"): JsonObject {
        val body = form.joinToString("&") { "${it.first}=${URLEncoder.encode(it.second, Charsets.UTF_8)}" }
        val request = HttpRequest.newBuilder(URI(server.baseUrl + path))
            .header("Content-Type", "application/x-www-form-urlencoded")
            .apply { if (token != null) header("Authorization", token) }
            .method(method, if (method == "GET") HttpRequest.BodyPublishers.noBody() else HttpRequest.BodyPublishers.ofString(body)).build()
        val out = JsonParser.parseString(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body()).asJsonObject
        check(out["success"].asBoolean) { "$path: $out" }
        return out
    }

    /**
     * The stand-in program answers for [vehicleFile] (package folders carry none of their own here:
     * the shipped one is used otherwise), the device is online, the VCI in range and the account seeded;
     * then the app starts and logs in. Returns the main screen.
     */
    fun loginWithBoundVehicle(cloud: CloudAppRule, vehicleFile: File? = null): Activity {
        System.setProperty(DiagJniBridge.PROP_PROGRAM, "com.standin.diagprogram.VehicleBatteryProgram")
        vehicleFile?.let { System.setProperty("standin.vehicle", it.path) }
        Packages.online()
        val vci = VehicleScreens.vciInRange()
        // Paired when it was bound: a classic VCI connects without a discovery.
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setBondedDevices(setOf(adapter.getRemoteDevice(vci.get("address"))))
        Packages.lowercaseDataPath()
        seedBoundVehicle(cloud.server, vci)
        val login = AppStart.launch()
        cloud.login(login, EMAIL, PASSWORD)
        val main = cloud.waitForActivity(login, MainActivity::class.java)
        waitUntil("the VCI connected") { LinkManager.get().isConnected && !LinkManager.get().isVciInitializing }
        return main
    }

    /**
     * The home page finds no package for the vehicle and offers the upgrade center: there the
     * package nev/byd is downloaded from the server and installed; back home, the program starts.
     */
    fun installPackage(cloud: CloudAppRule, main: Activity) {
        waitUntil("the no-package dialog") { dialogShowing() }
        cloud.confirm()
        val center = cloud.waitForActivity(main, UpgradeCenterActivity::class.java)
        val list = Ui.find<RecyclerView>(center, R.id.recyclerview)
        var row = -1
        waitUntil("the package in the upgrade center", 60000) {
            row = (list.adapter as CarUpdateAdapter).list.indexOfFirst { it.path == CAR_PATH }
            row >= 0 && list.findViewHolderForAdapterPosition(row) != null
        }
        list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.btn_upgrade)!!.performClick()
        waitUntil("the package installed", 90000) { dialogShowing() }
        cloud.confirm()
        waitUntil("the diagnosis program", 60000) { DiagProgram.getInstance().isRunning() }
    }

    /** Logged in, package installed, the home page has read the battery status once. */
    fun atHome(cloud: CloudAppRule): Activity {
        val main = loginWithBoundVehicle(cloud)
        installPackage(cloud, main)
        waitRunning("the battery status") { Ui.find<TextView>(main, R.id.tv_battery_level).text.startsWith("Battery life") }
        return main
    }

    /** The home page's detection fragment (MainActivity > MainFragment > FcarFragment > DetectFragment). */
    fun detectFragment(main: Activity) = (main as FragmentActivity).supportFragmentManager.fragments
        .flatMap { it.childFragmentManager.fragments }.flatMap { it.childFragmentManager.fragments }
        .filterIsInstance<DetectFragment>().single()

    /** The vehicle file of the installed package, which the stand-in program reads (again when it changes). */
    fun vehicleFile() = File(GlobalVar.getInstance().passengerPkgPath, "$CAR_PATH/v1.01/vehicle.properties")

    /** As Ui.waitUntil, with the main looper's clock running too (the app posts delayed work). */
    fun waitRunning(what: String, timeoutMs: Long = 30000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    private fun dialogShowing() = ShadowDialog.getLatestDialog()?.isShowing == true
}
