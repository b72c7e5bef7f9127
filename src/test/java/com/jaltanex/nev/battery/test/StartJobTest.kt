/*
 * Checks the first start with no stored user. The launched screen must be the login activity
 * showing its login button. The login form must answer each empty or malformed field with its own
 * toast.
 */
package com.jaltanex.nev.battery.test

import android.view.View
import com.jaltanex.nev.battery.test.view.ui.user.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A fresh install: the start lands on login, whose form checks its fields before asking the server. */
@RunWith(RobolectricTestRunner::class)
class StartJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    @Test
    fun startWithoutAStoredUserLandsOnLogin() {
        val screen = AppStart.launch()
        assertEquals(LoginActivity::class.java, screen.javaClass)
        Ui.find<View>(screen, R.id.btn_login)
    }

    @Test
    fun loginChecksTheFieldsFirst() {
        val login = AppStart.launch()
        // Each case gets one field wrong at a time: an empty e-mail, then an address that is not
        // valid, then an empty password.
        cloud.login(login, "", "x")
        // Comparing with the app's own string resources keeps the checks tied to the app's text
        // rather than to fixed wording.
        assertEquals(login.getString(R.string.please_enter_your_email), Ui.toast())
        cloud.login(login, "not-an-email", "x")
        assertEquals(login.getString(R.string.please_enter_a_valid_email_address), Ui.toast())
        cloud.login(login, "ann@example.com", "")
        assertEquals(login.getString(R.string.please_enter_your_password), Ui.toast())
    }
}
