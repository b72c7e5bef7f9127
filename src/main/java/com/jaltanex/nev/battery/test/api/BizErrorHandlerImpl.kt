/*
 * Handles an expired login by showing a dialog that cannot be cancelled. Its positive button signs
 * the current user out through UserMgr, passing the most recent activity from ActivityStack.
 */
package com.jaltanex.nev.battery.test.api

import android.content.Context
import com.jaltanex.lib.mvvm.R
import com.jaltanex.lib.mvvm.api.BizErrorHandler
import com.jaltanex.lib.mvvm.app.ActivityStack
import com.jaltanex.lib.mvvm.view.dialog.TopicDialog
import com.jaltanex.nev.battery.test.core.UserMgr

class BizErrorHandlerImpl : BizErrorHandler() {
    override fun onLoginStateExpired(context: Context) {
        // When the button is tapped, ActivityStack must hold an activity; if last() returns null,
        // the !! throws a NullPointerException.
        TopicDialog(context, 3)
            .setMessage(R.string.login_has_expired_please_login_again)
            .setPositiveButtonListener { view ->
                UserMgr.getInstance().signOut(ActivityStack.getInstance().last()!!)
            }.cancelable(false)
            .show()
    }
}
