/*
 * Runs one user through the Me tab's cache row and the about page, then logs out and opens both
 * agreement links. A 2048-byte file is written to the cache directory before the app starts, so
 * the cache row shows a nonzero size and its deletion can be checked on disk. The web helper taps
 * a link, searches WebActivity's view tree for the WebView and waits until its shadow reports the
 * expected URL.
 */
package com.jaltanex.nev.battery.test.setup

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.jaltanex.lib.mvvm.app.BaseApplication
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.nev.battery.test.AppStart
import com.jaltanex.nev.battery.test.CloudAppRule
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.Ui
import com.jaltanex.nev.battery.test.Ui.click
import com.jaltanex.nev.battery.test.Ui.find
import com.jaltanex.nev.battery.test.Ui.waitUntil
import com.jaltanex.nev.battery.test.view.ui.setup.SetupActivity
import com.jaltanex.nev.battery.test.view.ui.web.WebActivity
import com.jaltanex.nev.battery.test.view.widget.SetupMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Me tab: the cache size is shown and cleared after confirming; the about page shows the app's version (it links no
 * web page). The app's web pages, the privacy policy on the login screen and the registration agreement on the register
 * page, open in WebActivity at the channel's address for the current language.
 */
@RunWith(RobolectricTestRunner::class)
class CacheAboutJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    @Test
    fun clearCacheAndAbout() {
        val cached = File(RuntimeEnvironment.getApplication().cacheDir, "old.bin").apply { writeBytes(ByteArray(2048)) }
        val main = cloud.register(AppStart.launch(), "ann@example.com", "secret123")
        click(main, R.id.me)
        val cache = find<SetupMenu>(main, R.id.cache)
        // value starts with "0" while no size is counted; a null value makes the comparison null,
        // not false, so the wait goes on then as well.
        waitUntil("the cache size") { cache.value?.startsWith("0") == false }
        click(main, R.id.cache)
        cloud.confirm()
        // "0B" is what the row shows once the cache is empty, checked again on disk just below.
        waitUntil("the cleared cache") { cache.value == "0B" }
        assertFalse(cached.exists())

        click(main, R.id.about)
        val about = cloud.waitForActivity(main, SetupActivity::class.java)
        assertEquals(about.getString(R.string.format_app_version, com.jaltanex.nev.battery.test.BuildConfig.VERSION_NAME), find<TextView>(about, R.id.app_version).text.toString())

        about.finish()
        val login = cloud.logout(main)
        // The expected addresses come from the app's channel for the current language, so the
        // checks do not hard-code a URL.
        val channel = BaseApplication.instance.appChannel!!
        web(login, channel.privacyAgreementUrl(DataStore.currentLang))
        // The register page opens inside the login activity; since Ui.find returns only shown
        // views, the next tv_privacy tap hits the register page's link and not the hidden login
        // one.
        Ui.clickLink(login, R.id.btn_reg)
        web(login, channel.registrationAgreementUrl(DataStore.currentLang))
    }

    private fun web(from: Activity, url: String) {
        Ui.clickLink(from, R.id.tv_privacy)
        val web = cloud.waitForActivity(from, WebActivity::class.java)
        // Depth-first search under the decor view that returns the first WebView found.
        fun webView(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }
        waitUntil(url) { shadowOf(webView(web.window.decorView)).lastLoadedUrl == url }
        // Finished so the following link tap is made from the login activity again.
        web.finish()
    }
}
