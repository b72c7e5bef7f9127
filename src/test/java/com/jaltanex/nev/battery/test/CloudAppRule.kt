package com.jaltanex.nev.battery.test

import android.app.Activity
import android.view.View
import cloud.CloudServer
import com.google.gson.JsonObject
import com.jaltanex.nev.battery.test.Ui.click
import com.jaltanex.nev.battery.test.Ui.clickLink
import com.jaltanex.nev.battery.test.Ui.type
import com.jaltanex.nev.battery.test.Ui.waitUntil
import com.jaltanex.nev.battery.test.view.ui.main.MainActivity
import com.jaltanex.nev.battery.test.view.ui.user.LoginActivity
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowDialog
import java.nio.file.Files

/** The cloud server stand-in for one test, with the app pointed at it, and the account steps on the screens. */
class CloudAppRule : ExternalResource() {
    lateinit var server: CloudServer

    override fun before() {
        server = CloudServer.start(0)
        System.setProperty("cloud.baseUrl", server.baseUrl)
        System.setProperty("oss.endpoint", server.baseUrl)
    }

    override fun after() {
        server.stop()
        System.clearProperty("cloud.baseUrl")
        System.clearProperty("oss.endpoint")
    }

    /** Taps "get code" on [a] and reads the code from the server's mail file. */
    fun requestCode(a: Activity, email: String): String {
        val file = server.mailFile(email)
        Files.deleteIfExists(file)
        click(a, R.id.btn_get_verif_code)
        // The file may exist before its text is written.
        var code: String? = null
        waitUntil("the e-mail code") { code = if (Files.exists(file)) Regex("\\d{4,}").find(Files.readString(file))?.value else null; code != null }
        return code!!
    }

    fun waitForActivity(from: Activity, cls: Class<out Activity>): Activity {
        var current = from
        waitUntil(cls.simpleName) { current = Ui.follow(current); cls.isInstance(current) }
        return current
    }

    /** Registers from the login screen and lands on the main screen. */
    fun register(login: Activity, email: String, pwd: String): Activity {
        clickLink(login, R.id.btn_reg)
        type(login, R.id.edit_email, email)
        type(login, R.id.edit_verif_code, requestCode(login, email))
        click(login, R.id.checkbox)
        click(login, R.id.btn_next_step)
        waitUntil("the password step") { Ui.findOrNull<View>(login, R.id.btn_sign_up) != null }
        type(login, R.id.edit_pwd, pwd)
        type(login, R.id.edit_confirm_pwd, pwd)
        click(login, R.id.btn_sign_up)
        return waitForActivity(login, MainActivity::class.java)
    }

    fun login(login: Activity, email: String, pwd: String) {
        type(login, R.id.edit_email, email)
        type(login, R.id.edit_pwd, pwd)
        if (!Ui.find<View>(login, R.id.agree).isSelected) click(login, R.id.agree)
        click(login, R.id.btn_login)
    }

    /** Me tab, log out, confirm: back on the login screen. */
    fun logout(main: Activity): Activity {
        click(main, R.id.me)
        click(main, R.id.btn_logout)
        confirm()
        return waitForActivity(main, LoginActivity::class.java)
    }

    /** Taps the positive button of the dialog on screen. */
    fun confirm() {
        // A loading dialog may open and close after it, so take the newest showing one with the button.
        var button: View? = null
        waitUntil("a dialog to confirm") {
            button = ShadowDialog.getShownDialogs().asReversed().filter { it.isShowing }
                .firstNotNullOfOrNull { it.findViewById<View>(com.jaltanex.lib.mvvm.R.id.btn_positive) }
            button != null
        }
        button!!.performClick()
    }

    /** The vehicles bound on the server (its state, in the app's JSON names). */
    @Suppress("UNCHECKED_CAST")
    fun cars(): List<JsonObject> {
        fun field(o: Any, name: String) = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)
        return field(field(field(server, "api"), "db"), "cars") as List<JsonObject>
    }
}
