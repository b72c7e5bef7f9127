/*
 * Checks the account page and three outcomes of a password change on the setup page. change()
 * clears the toast record, types the old, new and confirm passwords, and taps save, so Ui.toast
 * afterwards holds only the reply to that attempt. The mismatch toast is checked at once, while
 * the wrong old password is waited for. The right password must bring up a dialog with a positive
 * button. Confirming it leads to the login screen, where the new password has to get the user in.
 */
package com.jaltanex.nev.battery.test.setup

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.jaltanex.lib.mvvm.R as MvvmR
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
import com.jaltanex.nev.battery.test.view.ui.user.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Me tab: the account page shows the e-mail; the password page refuses a mismatch and a wrong old password, and the new one logs in. */
@RunWith(RobolectricTestRunner::class)
class PasswordAccountJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    private fun change(a: Activity, old: String, new: String, confirm: String) {
        // Without this reset, a toast left from an earlier attempt could satisfy the checks that
        // follow.
        ShadowToast.reset()
        type(a, R.id.edit_old_pwd, old)
        type(a, R.id.edit_pwd, new)
        type(a, R.id.edit_confirm_pwd, confirm)
        click(a, R.id.btn_save)
    }

    @Test
    fun accountAndPassword() {
        val main = cloud.register(AppStart.launch(), "ann@example.com", "secret123")
        click(main, R.id.me)
        click(main, R.id.account)
        val account = cloud.waitForActivity(main, SetupActivity::class.java)
        assertEquals("ann@example.com", find<TextView>(account, R.id.tv_account).text.toString())
        account.finish()

        click(main, R.id.password)
        val setup = cloud.waitForActivity(main, SetupActivity::class.java)
        change(setup, "secret123", "newpass123", "newpass124")
        // Asserted without waiting, so the mismatch toast must be there right after the save tap.
        assertEquals(setup.getString(R.string.password_confirm_error_notice), Ui.toast())
        change(setup, "wrongpass1", "newpass123", "newpass123")
        // This reply comes from the app's request to the server, hence the wait; its text is
        // compared literally, not through a string resource.
        waitUntil("the wrong old password message") { Ui.toast() == "The old password is incorrect" }
        change(setup, "secret123", "newpass123", "newpass123")
        waitUntil("the success dialog") {
            // Only a dialog that is still showing and has the mvvm library's btn_positive counts,
            // so an earlier closed dialog does not end the wait.
            ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(MvvmR.id.btn_positive) != null } == true
        }
        cloud.confirm()
        // Followed from the setup page: confirming the success dialog leads to LoginActivity.
        val login = cloud.waitForActivity(setup, LoginActivity::class.java)
        cloud.login(login, "ann@example.com", "newpass123")
        // Reaching MainActivity after logging in with newpass123 shows that the server accepted
        // the new password.
        cloud.waitForActivity(login, MainActivity::class.java)
    }
}
