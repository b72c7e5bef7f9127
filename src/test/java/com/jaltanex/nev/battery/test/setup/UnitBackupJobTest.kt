/*
 * Registers a new account, goes to the Me tab and changes two settings through pages opened with
 * SetupPages.open and closed with SetupPages.close. After each close it checks DataStore and, for
 * the unit, the SetupMenu row. It then reopens the page from the main screen to see the choice
 * preselected. Because the store is read only after close and the page is reopened each time, the
 * checks read saved state, not the page that was clicked.
 */
package com.jaltanex.nev.battery.test.setup

import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.nev.battery.test.AppStart
import com.jaltanex.nev.battery.test.CloudAppRule
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.Ui.click
import com.jaltanex.nev.battery.test.Ui.find
import com.jaltanex.nev.battery.test.setup.SetupPages.close
import com.jaltanex.nev.battery.test.setup.SetupPages.open
import com.jaltanex.nev.battery.test.view.widget.SetupMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Me tab: the unit (metric/imperial) and the backup switch are saved when their page closes and shown again. */
@RunWith(RobolectricTestRunner::class)
class UnitBackupJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    @Test
    fun unitAndBackup() {
        val main = cloud.register(AppStart.launch(), "ann@example.com", "secret123")
        click(main, R.id.me)
        var page = open(main, R.id.unit)
        // A new account starts on metric.
        assertTrue(find<android.view.View>(page.get(), R.id.metric).isSelected)
        click(page.get(), R.id.imperial)
        close(page)
        // Choosing imperial stores 1 in DataStore.unit.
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
