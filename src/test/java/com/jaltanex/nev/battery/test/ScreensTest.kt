package com.jaltanex.nev.battery.test

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.model.User
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Every activity of the manifest, every setup page and every main tab opens without a missing view or resource. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    @get:Rule
    val cloud = CloudAppRule()

    @Test
    fun everyScreenOpens() {
        // Logged in, as after a login, so the screens behind the login open too.
        UserMgr.getInstance().saveUserInfo(User().apply { userid = 1; email = "ann@example.com"; username = "Ann" })
        val app = RuntimeEnvironment.getApplication()
        val intents = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!
            .flatMap { info ->
                val intent = Intent().setClassName(app, info.name)
                when {
                    info.name.endsWith("SetupActivity") -> (1..7).map { Intent(intent).putExtra("setup", it) }
                    // A new feedback, as the diagnosis screens make it.
                    info.name.endsWith("FeedbackSendActivity") ->
                        listOf(intent.putExtra("feedback", (app as com.jaltanex.lib.diagnosis.app.FcarApplication).createFeedback()))
                    else -> listOf(intent)
                }
            }
        val failures = mutableListOf<String>()
        val shown = mutableSetOf<String>()
        for (intent in intents) {
            try {
                val a = AppStart.start(intent)
                shadowOf(Looper.getMainLooper()).idle()
                if (a is FragmentActivity) collect(a.supportFragmentManager.fragments, shown)
                // The main screen's tabs.
                listOf(R.id.report, R.id.fcar, R.id.me).forEach { id ->
                    Ui.findOrNull<android.view.View>(a, id)?.let { Ui.click(a, id); if (a is FragmentActivity) collect(a.supportFragmentManager.fragments, shown) }
                }
            } catch (e: Throwable) {
                failures += "${intent.component!!.shortClassName} ${intent.extras?.keySet()?.joinToString { k -> "$k=${intent.extras!!.get(k)}" } ?: ""}: $e"
            }
        }
        println("screens opened: " + shown.sorted().joinToString())
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }

    private fun collect(list: List<Fragment>, into: MutableSet<String>) {
        list.forEach { into += it.javaClass.simpleName; collect(it.childFragmentManager.fragments, into) }
    }
}
