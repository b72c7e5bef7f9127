/*
 * Changes the app's language twice through the Me tab and checks that the restarted main screen
 * uses the new language. pick() opens the language page, expects six rows, taps one by its
 * position and returns the MainActivity that replaces the page. The test then checks the stored
 * language code or locale, the name shown on the language row, and strings from the app's
 * resources. Positions 0 and 2 depend on the list order, which yields cn and es.
 */
package com.jaltanex.nev.battery.test.setup

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.utils.language.LangHelper
import com.jaltanex.nev.battery.test.AppStart
import com.jaltanex.nev.battery.test.CloudAppRule
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.Ui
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

/**
 * Me tab, language: the app's languages are listed; picking one restarts the main screen in that
 * language, with the app's own texts in it (简体中文, then Español).
 */
@RunWith(RobolectricTestRunner::class)
class LanguageJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    /** Me → language → the row at [position]; returns the restarted main screen on its Me tab. */
    private fun pick(main: Activity, position: Int): Activity {
        click(main, R.id.me)
        click(main, R.id.language)
        val setup = cloud.waitForActivity(main, SetupActivity::class.java)
        val list = find<RecyclerView>(setup, R.id.recyclerview)
        // The row positions passed to pick() rely on exactly this count and order.
        assertEquals(6, list.adapter!!.itemCount)
        // Ui.rows lays the list out at 1080x1920 first, so each of the six rows has a view holder
        // that can be tapped.
        Ui.rows(list)[position].performClick()
        val restarted = cloud.waitForActivity(setup, MainActivity::class.java)
        // Me is tapped again on the restarted screen so the language row and logout button are
        // shown; Ui.find skips views that are not shown.
        click(restarted, R.id.me)
        return restarted
    }

    @Test
    fun changeLanguage() {
        val main = cloud.register(AppStart.launch(), "ann@example.com", "secret123")
        val chinese = pick(main, 0)
        assertEquals("cn", DataStore.currentLang)
        assertEquals(LangHelper.getLangName("cn"), find<SetupMenu>(chinese, R.id.language).value)
        assertEquals("退出登录", find<TextView>(chinese, R.id.btn_logout).text.toString())

        val spanish = pick(chinese, 2)
        // For Spanish the resource configuration's locale is checked, while for Chinese
        // DataStore's stored code was checked.
        assertEquals("es", spanish.resources.configuration.locales[0].language)
        assertEquals(LangHelper.getLangName("es"), find<SetupMenu>(spanish, R.id.language).value)
        // password_confirm_error_notice is read through getString, so texts outside the screen's
        // views are checked in Spanish too.
        assertEquals(listOf("Cerrar sesión", "Las dos contraseñas no coinciden."), listOf(find<TextView>(spanish, R.id.btn_logout).text.toString(),
            spanish.getString(R.string.password_confirm_error_notice)))
    }
}
