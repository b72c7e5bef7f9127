package com.jaltanex.nev.battery.test.setup

import android.app.Activity
import android.os.Looper
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.Ui.click
import com.jaltanex.nev.battery.test.view.ui.setup.SetupActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Setup pages opened from the Me tab and closed with their whole lifecycle, so what they save on closing is saved. */
object SetupPages {
    /** Taps the Me row and opens the setup page it starts. */
    fun open(main: Activity, row: Int): ActivityController<SetupActivity> {
        click(main, row)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(SetupActivity::class.java, intent).setup()
    }

    fun close(page: ActivityController<SetupActivity>) {
        click(page.get(), R.id.iv_back)
        page.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
