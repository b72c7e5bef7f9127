/*
 * Checks that the feedback list follows the FeedbackMgr store. One record is saved before the list
 * opens, and a second is saved after it is shown, so a pull-to-refresh must bring the count from
 * one to two. Edit mode then deletes a row. The final count is checked in the store itself, not
 * only in the adapter.
 */
package com.jaltanex.nev.battery.test

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jaltanex.lib.diagnosis.app.FcarApplication
import com.jaltanex.lib.diagnosis.db.FeedbackMgr
import com.jaltanex.nev.battery.test.view.ui.feedback.FeedbackListActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Stored feedback listed, refreshed after a new one is saved, one selected and deleted. */
@RunWith(RobolectricTestRunner::class)
class FeedbackListJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    @Test
    fun refreshSelectAndDelete() {
        val main = cloud.register(AppStart.launch(), "ann@example.com", "secret123")
        val app = RuntimeEnvironment.getApplication() as FcarApplication
        // The createTime is moved back 2 s here and 1 s for the second record, so the two records
        // have distinct, ordered times.
        FeedbackMgr.getInstance().saveBindingId(app.createFeedback().apply { createTime -= 2000 })
        val list = AppStart.start(Intent(main, FeedbackListActivity::class.java))
        val rv = Ui.find<RecyclerView>(list, R.id.recyclerview)
        Ui.waitUntil("the stored feedback") { rv.adapter!!.itemCount == 1 }
        // With a row shown, the empty view must not be in the layout.
        assertEquals(null, Ui.findOrNull<View>(list, R.id.empty))

        FeedbackMgr.getInstance().saveBindingId(app.createFeedback().apply { createTime -= 1000 })
        Ui.find<SmartRefreshLayout>(list, R.id.smartRefreshLayout).autoRefresh()
        Ui.waitUntil("the refreshed list") { rv.adapter!!.itemCount == 2 }

        // Edit mode from the title bar's delete icon, select the newest, delete it.
        list.window.decorView.findViewById<View>(2)!!.performClick()
        Ui.waitUntil("edit mode") { Ui.findOrNull<View>(list, R.id.btn_delete) != null }
        Ui.rows(rv)[0].performClick()
        Ui.click(list, R.id.btn_delete)
        Ui.waitUntil("the deletion") { rv.adapter!!.itemCount == 1 }
        // Reads the store directly, so a row removed only from the adapter would fail here.
        assertEquals(1, FeedbackMgr.getInstance().pageQuery(Long.MAX_VALUE)!!.size)
    }
}
