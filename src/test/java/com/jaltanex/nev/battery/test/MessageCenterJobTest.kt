package com.jaltanex.nev.battery.test

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.jaltanex.nev.battery.test.db.MessageDbMgr
import com.jaltanex.nev.battery.test.view.ui.message.BatteryMessageDetailsActivity
import com.jaltanex.nev.battery.test.view.ui.message.MessageCenterActivity
import com.welrorel.vcilink.vcimanager.ShadowStandInVciDevice
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Anomaly messages saved by the home detection: the unread badge, the list, opening one (read), deleting one. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowStandInVciDevice::class])
class MessageCenterJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    @Test
    fun badgeListOpenAndDelete() {
        val main = DetectScreens.loginWithBoundVehicle(cloud)
        DetectScreens.installPackage(cloud, main)
        val level = Ui.find<TextView>(main, R.id.tv_battery_level)
        DetectScreens.waitRunning("the battery status") { level.text == "Battery life 68" }
        val detect = DetectScreens.detectFragment(main)
        // A hot pack, then a cold one a second later, each read by a refresh: two unread messages.
        listOf("41.0,45.5" to 61, "5.0,8.5" to 62).forEachIndexed { i, (temps, soc) ->
            Thread.sleep(1000)
            DetectScreens.vehicleFile().writeText("cells=3.301,3.296,3.305\ntemps=$temps\nsoc=$soc\n")
            detect.onRefresh()
            DetectScreens.waitRunning("message $i saved") { level.text == "Battery life $soc" && MessageDbMgr.getInstance().getUnreadNum() == i + 1 }
        }
        // The center lists the messages saved before the second it opens in (real time).
        Thread.sleep(1000)
        Ui.waitUntil("the unread badge") { Ui.findOrNull<View>(main, R.id.tv_badge) != null }

        Ui.click(main, R.id.iv_action)
        val center = cloud.waitForActivity(main, MessageCenterActivity::class.java)
        val list = Ui.find<RecyclerView>(center, R.id.recyclerview)
        Ui.waitUntil("the message list") { list.adapter!!.itemCount == 2 }
        assertEquals(null, Ui.findOrNull<View>(center, R.id.empty))

        // The newest (cold) first; opening it marks it read.
        Ui.rows(list)[0].performClick()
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
