package com.jaltanex.nev.battery.test

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.jaltanex.adiagservice.data.BatteryStatusData
import com.jaltanex.lib.utils.date.DateUtils
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.core.battery_analysis.BatteryStatusAnalysis
import com.jaltanex.nev.battery.test.db.MessageDbMgr
import com.jaltanex.nev.battery.test.db.entity.ReportVehicle
import com.jaltanex.nev.battery.test.view.ui.message.BatteryMessageDetailsActivity
import com.jaltanex.nev.battery.test.view.ui.message.MessageCenterActivity
import com.jaltanex.nev.battery.test.vm.DetectViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Anomaly messages saved as a detection saves them: the unread badge, the list, opening one (read), deleting one. */
@RunWith(RobolectricTestRunner::class)
class MessageCenterJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    @Test
    fun badgeListOpenAndDelete() {
        val main = cloud.register(AppStart.launch(), "ann@example.com", "secret123")
        UserMgr.getInstance().currentVehicle = ReportVehicle().apply { vin = "LVIN0000000000001"; plateNo = "A12345" }
        val detect = DetectViewModel.Factory().create(DetectViewModel::class.java)
        // A hot battery, then a cold one a second later: two unread messages.
        listOf("40" to "2026-12-17 10:00:00", "10" to "2026-12-17 10:00:01").forEachIndexed { i, (t, time) ->
            BatteryStatusAnalysis.getInstance().putData(BatteryStatusData().setKey("MAXCT").setValue(t))
            BatteryStatusAnalysis.getInstance().putData(BatteryStatusData().setKey("MINCT").setValue(t))
            detect.saveBatteryAnomalyMessage(DateUtils.getPairTime().first - 10000 + i to time)
            Ui.waitUntil("message $i saved") { MessageDbMgr.getInstance().getUnreadNum() == i + 1 }
        }
        Ui.waitUntil("the unread badge") { Ui.findOrNull<View>(main, R.id.tv_badge) != null }

        Ui.click(main, R.id.iv_action)
        val center = cloud.waitForActivity(main, MessageCenterActivity::class.java)
        val list = Ui.find<RecyclerView>(center, R.id.recyclerview)
        Ui.waitUntil("the message list") { list.adapter!!.itemCount == 2 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        // The newest (cold) first; opening it marks it read.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val details = cloud.waitForActivity(center, BatteryMessageDetailsActivity::class.java)
        assertEquals(details.getString(R.string.battery_temperature), Ui.find<TextView>(details, R.id.tv_battery_data_type).text.toString())
        Ui.waitUntil("one unread left") { MessageDbMgr.getInstance().getUnreadNum() == 1 }

        // Swiping the other away deletes it, with its unread count; the badge goes.
        val swipe = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().first()
        (swipe.get(helper) as ItemTouchHelper.Callback).onSwiped(list.findViewHolderForAdapterPosition(1)!!, ItemTouchHelper.LEFT)
        Ui.waitUntil("the deletion") { MessageDbMgr.getInstance().getUnreadNum() == 0 && MessageDbMgr.getInstance().pageQuery(Long.MAX_VALUE)!!.size == 1 }
        assertEquals(1, list.adapter!!.itemCount)
        Ui.waitUntil("the badge hidden") { Ui.findOrNull<View>(main, R.id.tv_badge) == null }
    }
}
