package com.jaltanex.nev.battery.test.setup

import android.widget.TextView
import com.jaltanex.nev.battery.test.AppStart
import com.jaltanex.nev.battery.test.CloudAppRule
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.Ui.click
import com.jaltanex.nev.battery.test.Ui.find
import com.jaltanex.nev.battery.test.Ui.waitUntil
import com.jaltanex.nev.battery.test.view.ui.setup.SetupActivity
import com.jaltanex.nev.battery.test.view.widget.SetupMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Me tab: the cache size is shown and cleared after confirming; the about page shows the app's version. */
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
        waitUntil("the cache size") { cache.value?.startsWith("0") == false }
        click(main, R.id.cache)
        cloud.confirm()
        waitUntil("the cleared cache") { cache.value == "0B" }
        assertFalse(cached.exists())

        click(main, R.id.about)
        val about = cloud.waitForActivity(main, SetupActivity::class.java)
        assertEquals(about.getString(R.string.format_app_version, com.jaltanex.nev.battery.test.BuildConfig.VERSION_NAME), find<TextView>(about, R.id.app_version).text.toString())
    }
}
