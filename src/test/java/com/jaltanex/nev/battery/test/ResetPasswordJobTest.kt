/*
 * Checks the forgotten-password flow against the test cloud. An account is registered and logged
 * out, and the reset form gets its e-mail and the code the rule requests from the server. A new
 * password is then set and the dialog that follows is confirmed. Logging in with the new password
 * must reach the main screen.
 */
package com.jaltanex.nev.battery.test

import android.view.View
import com.jaltanex.nev.battery.test.Ui.click
import com.jaltanex.nev.battery.test.Ui.type
import com.jaltanex.nev.battery.test.view.ui.main.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Retrieve the password by e-mail, then log in with the new one. */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    @Test
    fun resetThePasswordByEmail() {
        val login = cloud.logout(cloud.register(AppStart.launch(), "bob@example.com", "secret123"))
        click(login, R.id.btn_forgot_pwd)
        type(login, R.id.edit_email, "bob@example.com")
        // The code comes from the server through the rule, so the form carries one the server
        // accepts for that address.
        type(login, R.id.edit_verif_code, cloud.requestCode(login, "bob@example.com"))
        click(login, R.id.btn_next_step)
        // The password fields belong to the next step, so typing waits until its reset button
        // exists.
        Ui.waitUntil("the reset step") { Ui.findOrNull<View>(login, R.id.btn_reset) != null }
        type(login, R.id.edit_pwd, "newsecret9")
        type(login, R.id.edit_confirm_pwd, "newsecret9")
        click(login, R.id.btn_reset)
        Ui.waitUntil("the please-log-in-again dialog") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        // Confirming the dialog is what returns the screen to the login form checked below.
        cloud.confirm()
        Ui.waitUntil("back on the login form") { Ui.findOrNull<View>(login, R.id.btn_login) != null }
        cloud.login(login, "bob@example.com", "newsecret9")
        cloud.waitForActivity(login, MainActivity::class.java)
    }
}
