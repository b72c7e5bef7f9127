package com.jaltanex.nev.battery.test.setup

import androidx.recyclerview.widget.RecyclerView
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.utils.language.LangHelper
import com.jaltanex.nev.battery.test.AppStart
import com.jaltanex.nev.battery.test.CloudAppRule
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.Ui.click
import com.jaltanex.nev.battery.test.Ui.find
import com.jaltanex.nev.battery.test.view.ui.main.MainActivity
import com.jaltanex.nev.battery.test.view.ui.setup.SetupActivity
import com.jaltanex.nev.battery.test.view.widget.SetupMenu
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Me tab, language: the app's languages are listed; picking one restarts the main screen in that language. */
@RunWith(RobolectricTestRunner::class)
class LanguageJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    @Test
    fun changeLanguage() {
        val main = cloud.register(AppStart.launch(), "ann@example.com", "secret123")
        click(main, R.id.me)
        click(main, R.id.language)
        val setup = cloud.waitForActivity(main, SetupActivity::class.java)
        val list = find<RecyclerView>(setup, R.id.recyclerview)
        assertEquals(6, list.adapter!!.itemCount)
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val restarted = cloud.waitForActivity(setup, MainActivity::class.java)
        assertEquals("es", DataStore.currentLang)
        assertEquals("es", restarted.resources.configuration.locales[0].language)
        click(restarted, R.id.me)
        assertEquals(LangHelper.getLangName("es"), find<SetupMenu>(restarted, R.id.language).value)
    }
}
