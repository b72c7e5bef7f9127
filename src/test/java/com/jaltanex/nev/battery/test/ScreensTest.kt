/*
 * Opens every activity of the manifest and a set of scripted jobs that reach inner pages,
 * recording the simple class name of each fragment, dialog and popup seen. everyScreenOpens starts
 * one or more intents per activity, idles the main looper and taps the main tabs. inner then runs
 * named steps, each returning its host activity, and reports walks the two reports saved there
 * through details, share and PDF preview. All of them add to one shown set and one failures list.
 * Exceptions are caught per intent or step, so one broken screen does not hide the others.
 */
package com.jaltanex.nev.battery.test

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltanex.adiagservice.data.BatteryStatusData
import com.jaltanex.adiagservice.data.DataStreamItem
import com.jaltanex.adiagservice.data.SystemInfo
import com.jaltanex.diag.data.batry_test.BatteryExtData
import com.jaltanex.lib.diagnosis.model.VersionData
import com.jaltanex.lib.mvvm.view.ui.activity.BaseFragmentActivity
import com.jaltanex.lib.mvvm.view.ui.activity.showDialogFragment
import com.jaltanex.nev.battery.test.db.ReportVehicleDb
import com.jaltanex.nev.battery.test.db.entity.ReportVehicle
import com.jaltanex.nev.battery.test.model.repository.DiagnosisRepository
import com.jaltanex.nev.battery.test.view.adapter.ReportListAdapter
import com.jaltanex.nev.battery.test.view.ui.battery_health.BatteryHealthActivity
import com.jaltanex.nev.battery.test.view.ui.battery_testing.*
import com.jaltanex.nev.battery.test.view.ui.bind_vehicle.BindVehicleActivity
import com.jaltanex.nev.battery.test.view.ui.bind_vehicle.BindVehicleFragment
import com.jaltanex.nev.battery.test.view.ui.bind_vehicle.BrandPopupWindow
import com.jaltanex.nev.battery.test.view.ui.feedback.FeedbackDescriptionActivity
import com.jaltanex.nev.battery.test.view.ui.feedback.FeedbackDescriptionDetailsDialog
import com.jaltanex.lib.diagnosis.model.DescriptionDetails
import com.jaltanex.lib.diagnosis.model.FeedbackDescription
import com.jaltanex.nev.battery.test.view.ui.data_stream.DataStreamFragment
import com.jaltanex.nev.battery.test.view.ui.fault_scan.FaultScanFragment
import com.jaltanex.nev.battery.test.view.ui.firmware.RestoreTipsDialogFragment
import com.jaltanex.nev.battery.test.view.ui.main.MainActivity
import com.jaltanex.nev.battery.test.view.ui.my_vehicle.MyVehicleActivity
import com.jaltanex.nev.battery.test.view.ui.pdf.PdfPreviewFragment
import com.jaltanex.nev.battery.test.view.ui.report.ReportDetailsFragment
import com.jaltanex.nev.battery.test.view.ui.setup.SetupActivity
import com.jaltanex.nev.battery.test.view.ui.setup.personal_info.*
import com.jaltanex.nev.battery.test.view.ui.smart_report.*
import com.jaltanex.nev.battery.test.view.ui.upgrade.FirmwareUpgradeDialogFragment
import com.jaltanex.nev.battery.test.view.ui.user.LoginActivity
import com.jaltanex.nev.battery.test.view.ui.user.RegisterFragment
import com.jaltanex.nev.battery.test.view.ui.user.RetrievePwdFragment
import com.jaltanex.nev.battery.test.view.ui.user.register.SetPasswordFragment
import com.jaltanex.nev.battery.test.view.ui.user.retrieve_password.ResetPasswordFragment
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Every activity of the manifest, every setup page and main tab, and every fragment, dialog and popup that the app shows
 * later in a job opens without a missing view or resource.
 */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    @get:Rule
    val cloud = CloudAppRule()

    @Test
    fun everyScreenOpens() {
        // Logged in, as after a login, so the screens behind the login open too.
        UserMgr.getInstance().saveUserInfo(User().apply { userid = 1; email = "ann@example.com"; username = "Ann" })
        // The activity list is read from the package's own manifest, so a newly declared activity
        // is started without changing this test.
        val app = RuntimeEnvironment.getApplication()
        val intents = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!
            .flatMap { info ->
                val intent = Intent().setClassName(app, info.name)
                when {
                    // The setup activity is started once for each value 1 to 7 of the "setup"
                    // extra, each on a copy of the base intent.
                    info.name.endsWith("SetupActivity") -> (1..7).map { Intent(intent).putExtra("setup", it) }
                    // A new feedback, as the diagnosis screens make it.
                    info.name.endsWith("FeedbackSendActivity") ->
                        listOf(intent.putExtra("feedback", (app as com.jaltanex.lib.diagnosis.app.FcarApplication).createFeedback()))
                    else -> listOf(intent)
                }
            }
        // Failures are kept as text rather than thrown, so a single run reports every screen that
        // failed.
        val failures = mutableListOf<String>()
        // Names are simple class names, so a class seen many times counts once and INNER can be
        // checked by set difference.
        val shown = mutableSetOf<String>()
        for (intent in intents) {
            try {
                val a = AppStart.start(intent)
                // Idling runs the posted work, such as fragment transactions, before the fragment
                // tree is read.
                shadowOf(Looper.getMainLooper()).idle()
                // Only fragment activities have a fragment tree to record; any other activity
                // passes as long as starting it does not throw.
                if (a is FragmentActivity) collect(a.supportFragmentManager.fragments, shown)
                // The main screen's tabs.
                listOf(R.id.report, R.id.fcar, R.id.me).forEach { id ->
                    Ui.findOrNull<android.view.View>(a, id)?.let { Ui.click(a, id); if (a is FragmentActivity) collect(a.supportFragmentManager.fragments, shown) }
                }
            } catch (e: Throwable) {
                // Each message names the activity and every extra as key=value, so a failing setup
                // page shows which page value it was, for example setup=3.
                failures += "${intent.component!!.shortClassName} ${intent.extras?.keySet()?.joinToString { k -> "$k=${intent.extras!!.get(k)}" } ?: ""}: $e"
            }
        }
        // Runs after the activity loop and adds to the same failures list and shown set.
        inner(failures, shown)
        println("screens opened: " + shown.sorted().joinToString())
        // The joined failures, one line per failing intent or step, form the assertion message.
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
        // Only INNER names never recorded fail the test, and they are listed in the message; names
        // outside INNER are allowed.
        assertEquals(emptySet<String>(), INNER - shown)
    }

    /**
     * The pages a job reaches later, opened as their callers open them: a vehicle saved on the device (the home tab
     * then shows the detection page), two reports saved as the smart report saves them (channel 0 with no pack data,
     * channel 1 with the VCI's values), each opened from the report list, shared and previewed as PDF.
     */
    private fun inner(failures: MutableList<String>, shown: MutableSet<String>) {
        val app = RuntimeEnvironment.getApplication()
        // The vehicle is saved before any host starts, and the database is closed at once, so only
        // the saved row remains for the steps.
        ReportVehicleDb(1).run { saveCurrentVehicle(ReportVehicle().apply { vehicleId = 7; vciSN = "98760001"; brand = "BYD"; series = "Han"; model = "EV"; year = "2021" }); close() }
        // A page counts once its view is made (a dialog that closes itself at once, with no VCI connected, too).
        val made = object : FragmentManager.FragmentLifecycleCallbacks() {
            // Registered recursively on every host, so a page is recorded even if it is gone
            // before the next collect call.
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, state: Bundle?) { shown += f.javaClass.simpleName }
        }
        // Started as the app restarts a screen (no new VCI link); the setup screen on its personal info page.
        fun host(cls: Class<*>) =
            (AppStart.start(Intent(app, cls).putExtra("restart", true).putExtra("setup", 1)) as BaseFragmentActivity)
                .also { it.supportFragmentManager.registerFragmentLifecycleCallbacks(made, true) }
        // Taps whichever of the given ids are on screen, skipping absent ones, then idles and
        // records the fragment tree.
        fun open(a: FragmentActivity, vararg tap: Int) {
            tap.forEach { id -> Ui.findOrNull<View>(a, id)?.performClick() }
            shadowOf(Looper.getMainLooper()).idle()
            collect(a.supportFragmentManager.fragments, shown)
        }
        // commitNow adds the child at once, so its view exists when the call returns. The parent
        // must already be in the tree, or the non-null assertion throws and the step fails.
        fun child(parent: Fragment?, f: Fragment) = parent!!.childFragmentManager.beginTransaction().add(R.id.fragment_container, f).commitNow()
        // Searches nested children too and returns the first instance of cls, or null.
        fun FragmentActivity.find(cls: Class<*>): Fragment? = all(supportFragmentManager.fragments).firstOrNull { cls.isInstance(it) }
        // Each step returns its host, so the loop can idle it once more and, for "reports", pass
        // it on.
        val steps = listOf<Pair<String, () -> FragmentActivity>>(
            "detect" to { host(MainActivity::class.java).also { main -> Ui.waitUntil("the vehicle") { UserMgr.getInstance().currentVehicle != null }; open(main, R.id.tv_battery_temp) } },
            "user" to { host(LoginActivity::class.java).apply { listOf(RegisterFragment(), RetrievePwdFragment(), SetPasswordFragment.newInstance("ann@example.com", "123456"), ResetPasswordFragment.newInstance("ann@example.com", "123456")).forEach { showFragment(it) } } },
            "personal info" to { host(SetupActivity::class.java).apply { listOf(UsernameFragment(), CompanyFragment(), AddressFragment()).forEach { showFragment(it) } } },
            // The brand list as the vehicle pages drop it down under their brand box (the list comes from the cloud).
            "my vehicle" to { host(MyVehicleActivity::class.java).also { a -> open(a)
                // A popup window is not a fragment, so its class is taken from the latest popup
                // window Robolectric recorded; this throws if none was shown.
                BrandPopupWindow(a, 600, listOf("BYD", "Tesla"), "BYD", null).showAsDropDown(Ui.find(a, R.id.brand), 0, 4); shown += popup() } },
            "feedback" to { host(FeedbackDescriptionActivity::class.java).apply {
                // The description has one detail entry, so the dialog has a row to show.
                FeedbackDescriptionDetailsDialog.newInstance(FeedbackDescription().apply { name = "ECU"; details = arrayListOf(DescriptionDetails().apply { name = "No response" }) })
                    .show(supportFragmentManager) } },
            "bind steps" to { host(BindVehicleActivity::class.java).apply {
                // The bind fragment is driven step by step directly; step 2 gets a non-BLE device
                // name and address in its bundle.
                val bind = find(BindVehicleFragment::class.java) as BindVehicleFragment
                bind.nextStep(2, Bundle().apply { putBoolean("is_ble", false); putString("bluetooth_name", "VCI"); putString("mac_address", "00:11:22:33:44:55") })
                // Idling between the steps lets step 2's page make its view before step 3 replaces
                // it.
                open(this); bind.nextStep(3); open(this) } },
            "tests" to { host(MainActivity::class.java).apply {
                // Each page is shown and idled in turn, so the parents that the child pages need
                // are in the tree first.
                listOf(FaultScanFragment(), DataStreamFragment(), BatteryPackTestingFragment(), SmartReportFragment()).forEach { showFragment(it); open(this) }
                listOf(BatteryVoltageFragment(), BatteryTemperatureFragment(), BatteryVoltageExFragment(), BatteryTemperatureExFragment()).forEach { child(find(BatteryPackTestingFragment::class.java), it) }
                // find also searches nested fragments, so the report pack page is found wherever
                // it sits below the pages shown above.
                listOf(ReportBatteryVoltageFragment(), ReportBatteryTmpFragment(), ReportBatteryVoltageExFragment(), ReportBatteryTempExFragment()).forEach { child(find(ReportBatteryPackFragment::class.java), it) } } },
            "health" to { host(BatteryHealthActivity::class.java).also { open(it, R.id.lay_avg_power_consumption); shown += popup() } },
            "firmware" to { host(MainActivity::class.java).apply {
                // Tapping restore in the tips dialog leads to whatever it opens next; open records
                // that.
                showDialogFragment(RestoreTipsDialogFragment()); open(this)
                (find(RestoreTipsDialogFragment::class.java) as DialogFragment).dialog!!.findViewById<View>(R.id.btn_restore)!!.performClick(); open(this)
                // The upgrade dialog gets sample version data naming a firmware file and its path.
                showDialogFragment(FirmwareUpgradeDialogFragment.createInstance(1, VersionData().apply { fileVer = "2.0"; fileName = "fw.bin"; ossPath = "fw/fw.bin" })); open(this) } },
            "reports" to { host(MainActivity::class.java).apply {
                val save = DiagnosisRepository()
                // Keys ending in V get unit "V" and the rest "°C". So MAXCV 3.71 becomes 3.71 V,
                // and MAXCT 31 becomes 31 °C.
                val ext = hashMapOf("MAXCV" to "3.71", "MINCV" to "3.62", "MAXCT" to "31", "MINCT" to "24").mapValues { (k, v) -> BatteryExtData().setKey(k).setValue(v).setUnit(if (k.endsWith("V")) "V" else "°C") }
                // These are numbered rows, so the second report has 40 systems and 60 stream
                // items, each with its index as name suffix and value.
                val systems = (1..40).map { SystemInfo().setSys_id(it).setSys_name("System $it") }
                val streams = (1..60).map { DataStreamItem().setInd(it).setName("Stream $it").setValue("$it").setUnit("V") }
                val status = listOf(BatteryStatusData().setKey("SOC").setValue("80").setUnit("%"))
                // runBlocking with collect makes each save finish before the next line runs.
                runBlocking {
                    // The first report has channel 0 and an empty extension map, system list and
                    // stream list.
                    save.saveReport(this@apply, "F9", status, 0, null, null, hashMapOf(), emptyList(), emptyList()).collect {}
                    Thread.sleep(1100) // a report is named by the second it is saved, and listed once that second is past
                    // The second report has channel 1 and all the sample data, with the extension
                    // values passed as a fresh HashMap.
                    save.saveReport(this@apply, "F9", status, 1, null, null, HashMap(ext), systems, streams).collect {}
                    Thread.sleep(1100)
                } } },
        )
        // Steps run in list order; a throw is recorded under the step's name and the next step
        // still runs.
        for ((name, step) in steps) {
            try {
                val a = step()
                open(a)
                // Only the reports step's host is passed on, because the saved reports are listed
                // from its Report tab.
                if (name == "reports") reports(a as BaseFragmentActivity, shown)
            } catch (e: Throwable) {
                failures += "$name: $e"
            }
        }
    }

    /** Each listed report: its details, the temperature tab, share, download (the PDF preview). */
    private fun reports(main: BaseFragmentActivity, shown: MutableSet<String>) {
        Ui.click(main, R.id.report)
        val list = Ui.find<RecyclerView>(main, R.id.recyclerview)
        // Waits until the adapter holds exactly the two saved reports.
        Ui.waitUntil("the two reports") { list.adapter!!.itemCount == 2 }
        // Reports are read from the adapter, not from row views, so the rows need not be laid out.
        val reports = (0..1).map { (list.adapter as ReportListAdapter).getItem(it)!! }
        for (report in reports) {
            // Each report gets a newly started main activity, so the second details page is not
            // stacked on the first.
            val a = AppStart.start(Intent(main, MainActivity::class.java).putExtra("restart", true)) as BaseFragmentActivity
            a.showFragment(ReportDetailsFragment.newInstance(report))
            // The temperature tab marks the details as ready and is then tapped to open that tab.
            Ui.waitUntil("the details", 5000) { Ui.findOrNull<View>(a, R.id.tv_battery_temp) != null }
            Ui.click(a, R.id.tv_battery_temp)
            Ui.click(a, R.id.iv_share)
            // The share sheet appears as a dialog, so its class name is recorded here rather than
            // by collect.
            shown += ShadowDialog.getLatestDialog().javaClass.simpleName
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.download)!!.performClick()
            // The preview may be nested, so the whole fragment tree is searched.
            Ui.waitUntil("the PDF preview", 5000) { all(a.supportFragmentManager.fragments).any { it is PdfPreviewFragment } }
            collect(a.supportFragmentManager.fragments, shown)
        }
    }

    private fun popup(): String = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.javaClass.simpleName

    /**
     * Flattens the tree depth first, with each parent before its children.
     */
    private fun all(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

    private fun collect(list: List<Fragment>, into: MutableSet<String>) {
        // This is the same walk as all, but it records each name into the set instead of returning
        // a list.
        list.forEach { into += it.javaClass.simpleName; collect(it.childFragmentManager.fragments, into) }
    }

    companion object {
        /** The pages, dialogs and popups the app shows beyond the activities' first screens (the PDF pages it never builds, and pages nothing shows, aside). */
        val INNER = setOf("DetectFragment", "BatteryVoltageOverviewFragment", "BatteryTempOverviewFragment",
            "RegisterFragment", "EmailRegFragment", "RetrievePwdFragment", "VerifyEmailFragment", "SetPasswordFragment", "ResetPasswordFragment",
            "UsernameFragment", "CompanyFragment", "AddressFragment", "MyVehicleFragment", "VehicleInfoFragment",
            "AssociateVehicleFragment", "BindingSuccessFragment",
            "FaultScanFragment", "DataStreamFragment", "BatteryPackTestingFragment", "BatteryVoltageFragment", "BatteryTemperatureFragment",
            "BatteryVoltageExFragment", "BatteryTemperatureExFragment", "SmartReportFragment", "ReportBasicInfoFragment", "ReportBatteryStatusFragment",
            "ReportBatteryPackFragment", "ReportFaultCodeFragment", "ReportDataStreamFragment", "ReportBatteryVoltageFragment", "ReportBatteryTmpFragment",
            "ReportBatteryVoltageExFragment", "ReportBatteryTempExFragment", "UnitConverterPopupWindow",
            "RestoreTipsDialogFragment", "RestoreProgressDialogFragment", "FirmwareUpgradeDialogFragment",
            "ReportDetailsFragment", "BasicInfoDetailsFragment", "BatteryStatusDetailsFragment", "BatteryPackDetailsFragment", "SystemInfoDetailsFragment",
            "DataStreamDetailsFragment", "BatteryVoltageDetailsFragment", "BatteryTempDetailsFragment", "BatteryVoltageDetailsExFragment",
            "BatteryTempDetailsExFragment", "ReportShareBottomSheet", "BrandPopupWindow", "FeedbackDescriptionDetailsDialog", "PdfPreviewFragment", "PdfFirstPageFragment", "PdfOtherPageFragment")
    }
}
