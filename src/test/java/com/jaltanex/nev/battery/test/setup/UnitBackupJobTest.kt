package com.jaltanex.nev.battery.test.setup

import android.app.Activity
import android.os.Looper
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.nev.battery.test.AppStart
import com.jaltanex.nev.battery.test.CloudAppRule
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.Ui.click
import com.jaltanex.nev.battery.test.Ui.find
import com.jaltanex.nev.battery.test.view.ui.setup.SetupActivity
import com.jaltanex.nev.battery.test.view.widget.SetupMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Me tab: the unit (metric/imperial) and the backup switch are saved when their page closes and shown again. */
@RunWith(RobolectricTestRunner::class)
class UnitBackupJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    /** Taps the Me row and opens the setup page it starts, kept so that closing it runs its whole lifecycle. */
    private fun open(main: Activity, row: Int): ActivityController<SetupActivity> {
        click(main, row)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(SetupActivity::class.java, intent).setup()
    }

    private fun close(page: ActivityController<SetupActivity>) {
        click(page.get(), R.id.iv_back)
        page.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun unitAndBackup() {
        val main = cloud.register(AppStart.launch(), "ann@example.com", "secret123")
        click(main, R.id.me)
        var page = open(main, R.id.unit)
        assertTrue(find<android.view.View>(page.get(), R.id.metric).isSelected)
        click(page.get(), R.id.imperial)
        close(page)
        assertEquals(1, DataStore.unit)
        assertEquals(main.getString(R.string.imperial), find<SetupMenu>(main, R.id.unit).value)
        page = open(main, R.id.unit)
        assertTrue(find<android.view.View>(page.get(), R.id.imperial).isSelected)
        close(page)

        page = open(main, R.id.backup)
        assertTrue(find<android.view.View>(page.get(), R.id.btn_switch).isSelected)
        click(page.get(), R.id.btn_switch)
        close(page)
        assertFalse(DataStore.isAutoBackup())
        page = open(main, R.id.backup)
        assertFalse(find<android.view.View>(page.get(), R.id.btn_switch).isSelected)
    }
}
