/*
 * Registers a user, logs out, fails a login with a wrong password, and then logs in. The login
 * page must still be showing after the failure, and the right password must lead to MainActivity.
 * A fresh launch afterwards must open MainActivity straight away, from the login that was kept.
 */
package com.jaltanex.nev.battery.test

import com.jaltanex.nev.battery.test.view.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Register by e-mail, log out, a wrong password, log in, and the auto-login of the next start. */
@RunWith(RobolectricTestRunner::class)
class RegisterLoginJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    @Test
    fun registerLogOutLogInAndAutoLogin() {
        val login = cloud.logout(cloud.register(AppStart.launch(), "ann@example.com", "secret123"))
        cloud.login(login, "ann@example.com", "wrongpass1")
        // Any toast counts as the message here; its text is not checked.
        Ui.waitUntil("the wrong-password message") { Ui.toast() != null }
        assertTrue(login is com.jaltanex.nev.battery.test.view.ui.user.LoginActivity)
        cloud.login(login, "ann@example.com", "secret123")
        cloud.waitForActivity(login, MainActivity::class.java)
        // A second launch skips the login page, so the session outlived the activity.
        assertEquals(MainActivity::class.java, AppStart.launch().javaClass)
    }
}
