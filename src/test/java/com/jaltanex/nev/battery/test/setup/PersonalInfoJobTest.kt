package com.jaltanex.nev.battery.test.setup

import android.app.Activity
import android.widget.TextView
import com.jaltanex.nev.battery.test.AppStart
import com.jaltanex.nev.battery.test.CloudAppRule
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.Ui
import com.jaltanex.nev.battery.test.Ui.click
import com.jaltanex.nev.battery.test.Ui.find
import com.jaltanex.nev.battery.test.Ui.type
import com.jaltanex.nev.battery.test.Ui.waitUntil
import com.jaltanex.nev.battery.test.view.ui.main.MainActivity
import com.jaltanex.nev.battery.test.view.ui.setup.SetupActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Me tab, personal info: username, company and address saved to the server, shown again after a new login. An empty
 * username is refused; an empty company or address is refused once the stored one is empty (the first empty save
 * stores it, as nothing was set).
 */
@RunWith(RobolectricTestRunner::class)
class PersonalInfoJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    private fun save(a: Activity, row: Int, value: String, shown: Int) {
        click(a, row)
        type(a, R.id.edit, value)
        click(a, R.id.btn_save)
        waitUntil("'$value' shown") { Ui.findOrNull<TextView>(a, R.id.edit) == null && Ui.findOrNull<TextView>(a, shown)?.text?.toString() == value }
    }

    private fun refused(a: Activity, row: Int, message: String) {
        click(a, row)
        type(a, R.id.edit, " ")
        click(a, R.id.btn_save)
        assertEquals(message, Ui.toast())
        click(a, R.id.iv_back)
    }

    @Test
    fun editPersonalInfo() {
        var main = cloud.register(AppStart.launch(), "ann@example.com", "secret123")
        click(main, R.id.me)
        click(main, R.id.avatar)
        val setup = cloud.waitForActivity(main, SetupActivity::class.java)
        refused(setup, R.id.username, setup.getString(R.string.please_enter_your_username))
        save(setup, R.id.company, "", R.id.tv_company)
        refused(setup, R.id.company, setup.getString(com.jaltanex.lib.mvvm.R.string.please_enter))
        save(setup, R.id.address, "", R.id.tv_address)
        refused(setup, R.id.address, setup.getString(R.string.please_enter_contact_address))
        save(setup, R.id.username, "Bob", R.id.tv_username)
        save(setup, R.id.company, "Volt Ltd", R.id.tv_company)
        save(setup, R.id.address, "1 Main St", R.id.tv_address)
        // From the server: log out, log in, the Me tab and the page show the saved values.
        setup.finish()
        val login = cloud.logout(main)
        cloud.login(login, "ann@example.com", "secret123")
        main = cloud.waitForActivity(login, MainActivity::class.java)
        click(main, R.id.me)
        assertEquals("Bob", find<TextView>(main, R.id.tv_username).text.toString())
        click(main, R.id.avatar)
        val again = cloud.waitForActivity(main, SetupActivity::class.java)
        assertEquals("Volt Ltd", find<TextView>(again, R.id.tv_company).text.toString())
        assertEquals("1 Main St", find<TextView>(again, R.id.tv_address).text.toString())
    }
}
