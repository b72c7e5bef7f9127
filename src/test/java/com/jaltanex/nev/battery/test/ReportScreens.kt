package com.jaltanex.nev.battery.test

import android.app.Activity
import android.app.Dialog
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cloud.CloudServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jaltanex.nev.battery.test.DetectScreens.waitRunning
import com.jaltanex.nev.battery.test.Ui.click
import com.jaltanex.nev.battery.test.Ui.find
import com.jaltanex.nev.battery.test.view.ui.pdf.AbsPdfPageFragment
import com.jaltanex.nev.battery.test.view.ui.pdf.PdfPreviewFragment
import com.jaltanex.nev.battery.test.view.ui.report.ReportDetailsFragment
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URI
import java.net.URLEncoder
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/** The smart report of the package's vehicle file (DetectScreens), made and saved through the screens. */
object ReportScreens {

    /**
     * Logged in with the bound vehicle, its package installed; the Report tab opened once (so it
     * takes the saved report), then the smart report, of the package's vehicle file as [vehicle] changes
     * it, run to its end, checked by [finished], and saved. Returns the main screen, on the Report tab.
     */
    fun savedSmartReport(cloud: CloudAppRule, vehicle: (String) -> String = { it }, finished: (Activity) -> Unit = {}): Activity {
        val main = DetectScreens.loginWithBoundVehicle(cloud)
        // The network that DetectScreens made online is announced to the app's monitor (uploads wait for it).
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
        DetectScreens.installPackage(cloud, main)
        val level = find<TextView>(main, R.id.tv_battery_level)
        waitRunning("the battery status") { level.text == "Battery life 68" }
        DetectScreens.vehicleFile().run { writeText(vehicle(readText())) }
        click(main, R.id.report)
        click(main, R.id.fcar)
        click(main, R.id.lay_smart_report)
        waitRunning("the smart report") { Ui.findOrNull<View>(main, R.id.btn_save_report)?.isEnabled == true }
        finished(main)
        click(main, R.id.btn_save_report)
        waitRunning("the saved report") { Ui.findOrNull<View>(main, R.id.btn_save_report) == null }
        click(main, R.id.report)
        return main
    }

    /** The report list and its rows, once [count] rows are laid out. */
    fun list(main: Activity, count: Int): RecyclerView {
        val list = find<RecyclerView>(main, R.id.recyclerview)
        waitRunning("$count report rows") { list.adapter!!.itemCount == count && list.childCount == count }
        return list
    }

    /** The first report of the list opened on its details pages. */
    fun details(main: FragmentActivity) {
        list(main, 1).getChildAt(0)!!.performClick()
        waitRunning("the details pages") { main.supportFragmentManager.fragments.any { it is ReportDetailsFragment } }
    }

    /** On the details pages: share, download; the PDF is saved. Returns its preview. */
    fun download(main: FragmentActivity): PdfPreviewFragment {
        click(main, R.id.iv_share)
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.download)!!.performClick()
        waitRunning("the saved PDF", 60000) { (ShadowDialog.getLatestDialog() as Dialog?)?.findViewById<View>(com.jaltanex.lib.mvvm.R.id.btn_negative)?.isShown == true }
        return main.supportFragmentManager.fragments.filterIsInstance<PdfPreviewFragment>().single()
    }

    /** The views of the PDF's pages, in page order. */
    fun pages(preview: PdfPreviewFragment) = preview.childFragmentManager.fragments.map { (it as AbsPdfPageFragment<*>).getPageView() }

    /** The reports the server holds for the account, with their test data. */
    fun serverReports(server: CloudServer): List<JsonObject> {
        val user = post(server, "f9sapi/login", null, "username" to DetectScreens.EMAIL, "password" to DetectScreens.PASSWORD)
        val token = user["token"].asString
        val ids = post(server, "f9sapi/carcheckrec/query", token, "memberId" to user["data"].asJsonObject["memberId"].asString)["data"].asJsonObject["rows"].asJsonArray
            .joinToString(",") { it.asJsonObject["carcheckID"].asString }
        if (ids.isEmpty()) return emptyList()
        return (post(server, "f9sapi/carcheckrec/queryByIds", token, "checkIds" to ids)["data"] as JsonArray).map { it.asJsonObject }
    }

    private fun post(server: CloudServer, path: String, token: String?, vararg form: Pair<String, String>): JsonObject {
        val body = form.joinToString("&") { "${it.first}=${URLEncoder.encode(it.second, Charsets.UTF_8)}" }
        val request = HttpRequest.newBuilder(URI(server.baseUrl + path))
            .header("Content-Type", "application/x-www-form-urlencoded")
            .apply { if (token != null) header("Authorization", token) }
            .POST(HttpRequest.BodyPublishers.ofString(body)).build()
        val out = JsonParser.parseString(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body()).asJsonObject
        check(out["success"].asBoolean) { "$path: $out" }
        return out
    }
}
