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

/** Me tab, personal info: username, company and address saved to the server, shown again after a new login; an empty username is refused. */
@RunWith(RobolectricTestRunner::class)
class PersonalInfoJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    private fun save(a: Activity, row: Int, value: String, shown: Int) {
        click(a, row)
        type(a, R.id.edit, value)
        click(a, R.id.btn_save)
        waitUntil("$value shown") { Ui.findOrNull<TextView>(a, shown)?.text?.toString() == value }
    }

    @Test
    fun editPersonalInfo() {
        var main = cloud.register(AppStart.launch(), "ann@example.com", "secret123")
        click(main, R.id.me)
        click(main, R.id.avatar)
        val setup = cloud.waitForActivity(main, SetupActivity::class.java)
        click(setup, R.id.username)
        type(setup, R.id.edit, " ")
        click(setup, R.id.btn_save)
        assertEquals(setup.getString(R.string.please_enter_your_username), Ui.toast())
        click(setup, R.id.iv_back)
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
