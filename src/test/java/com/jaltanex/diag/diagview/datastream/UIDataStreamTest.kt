/*
 * Builds a UIDataStream inside a Robolectric activity and adds two items with values. It then
 * checks the report strings, the adapter's row view and the range flag that setItemValue returns.
 * init gets {"VMAX_MIN":"TRUE"}, and only item 0 has a min and max.
 */
package com.jaltanex.diag.diagview.datastream

import android.app.Activity
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import com.jaltanex.diag.tablet_view.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UIDataStreamTest {
    @Test
    fun theProgramsDataStreamIsListedWithItsValuesAndRangeChecks() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = UIDataStream(activity)
        activity.setContentView(view)
        view.init("Data stream", """{"VMAX_MIN":"TRUE"}""")
        view.addItem(0, "Pack voltage", "V", """{"min":300,"max":420}""")
        view.addItem(1, "SOC", "%", null)
        view.setItemValue(0, "437.9")
        view.setItemValue(1, "76")
        shadowOf(Looper.getMainLooper()).idle()

        // The report gives three strings per item: its 1-based number, its name, and its value
        // joined to the unit with no space. The row view below inserts a space.
        assertEquals(listOf("1", "Pack voltage", "437.9V", "2", "SOC", "76%"), view.dataForReport)
        val list = view.findViewById<ListView>(R.id.dataStreamList)!!
        val row = list.adapter.getView(0, null, list)
        assertEquals("437.9 V", row.findViewById<TextView>(R.id.tvValue)!!.text.toString())
        // setItemValue returns the item. 437.9 lies above the max of 420, while 400 lies inside
        // 300 to 420.
        assertTrue(view.setItemValue(0, "437.9").outOfRange)
        assertEquals(false, view.setItemValue(0, "400").outOfRange)
    }
}
