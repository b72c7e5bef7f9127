/*
 * Tests that SubProgramMsgDispatcher parses each payload by message type and sub-type and calls
 * the matching SubProgramMsgProcessor callback. Recorder appends every callback argument to one
 * list, so the order and the content of deliveries are checked together. send calls handleMain and
 * then idles the main looper, and the callback runs only after that. A later get with another
 * processor sends all further messages to that processor.
 */
package com.jaltanex.adiagservice.diag

import android.os.Looper
import com.jaltanex.adiagservice.data.BaseMsgResp
import com.jaltanex.adiagservice.data.BatteryStatusData
import com.jaltanex.adiagservice.data.DataStreamItem
import com.jaltanex.adiagservice.data.SystemInfo
import com.jaltanex.diag.data.batry_test.BatteryExtData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SubProgramMsgDispatcherTest {
    class Recorder : SubProgramMsgProcessor {
        /**
         * Arguments of every callback in arrival order. onGetVisibleItem, which has none, adds a
         * marker string.
         */
        val got = mutableListOf<Any?>()
        override fun onBatteryStatusData(data: BatteryStatusData?) { got.add(data) }
        override fun onBatteryStatusEnd(data: BaseMsgResp?) { got.add(data) }
        override fun onSystemInfo(data: SystemInfo?) { got.add(data) }
        override fun onScanEnd(data: BaseMsgResp?) { got.add(data) }
        override fun onDataStreamItem(data: DataStreamItem?) { got.add(data) }
        override fun onGetVisibleItem() { got.add("visible?") }
        /**
         * Throws on a null payload; the third test relies on this to show that a failing callback
         * costs only its own message.
         */
        override fun onBatteryTestExtData(data: BatteryExtData?) { got.add(data!!.key) }
        override fun onDiagModeSelected(data: Int?) { got.add(data) }
    }

    private fun send(p: SubProgramMsgProcessor, what: Int, sub: Int, json: String?) {
        SubProgramMsgDispatcher.get(p).handleMain(what, sub, json)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun messagesReachTheCallbackOfTheirTypeAndSubType() {
        val r = Recorder()
        send(r, 55000, 2, """{"key":"SOC","value":"76","unit":"%"}""")
        send(r, 55000, 4, """{"errCode":-3,"msg":"no response"}""")
        send(r, 54000, 2, """{"sys_id":3,"sys_name":"MCU","result":1,"dtc":[{"code":"P0A1F","des":"d","status":"current"}]}""")
        send(r, 53000, 2, """{"ind":4,"name":"SOC","value":"50","unit":"%","valueList":["49","50"]}""")
        send(r, 53000, 3, null)
        send(r, 20334, 0, """{"key":"MAXCV","value":"3.655","unit":"V"}""")
        // The padded text " 2 " arrives as the integer 2, while "auto" in the second test arrives
        // as null.
        send(r, 20002, 0, " 2 ")

        assertEquals("76", (r.got[0] as BatteryStatusData).value)
        assertEquals(-3, (r.got[1] as BaseMsgResp).errCode)
        assertEquals(listOf("P0A1F"), (r.got[2] as SystemInfo).dtc.map { it.code })
        // dtcCnt is 1 although the JSON gives no count, matching the single entry in dtc.
        assertEquals(1, (r.got[2] as SystemInfo).dtcCnt)
        assertEquals(listOf(4, 2), (r.got[3] as DataStreamItem).let { listOf(it.ind, it.valueList.size) })
        assertEquals(listOf("visible?", "MAXCV", 2), r.got.drop(4))
    }

    @Test
    fun messagesWithoutPayloadOrOfUnknownTypeAreNotDispatchedAndBadJsonArrivesAsNull() {
        val r = Recorder()
        send(r, 55000, 1, """{"entry":"x"}""") // start read: nothing back
        send(r, 55000, 3, null) // stop read: nothing back
        // An unknown type and an unknown sub-type of a known type are both dropped without a
        // callback.
        send(r, 12345, 2, """{"key":"SOC"}""")
        send(r, 55000, 99, """{"key":"SOC"}""")
        assertEquals(emptyList<Any?>(), r.got)

        // Unparsable JSON for a handled type is still delivered, as a null argument, unlike the
        // dropped messages above.
        send(r, 54000, 6, "{not json")
        send(r, 20002, 0, "auto")
        assertEquals(listOf(null, null), r.got)
    }

    @Test
    fun aFailingCallbackLosesOnlyItsMessageAndTheLatestProcessorGetsTheRest() {
        val first = Recorder()
        send(first, 20334, 0, null) // the callback throws on null: caught, dropped
        send(first, 55000, 2, """{"key":"SOH","value":"89"}""")
        assertEquals(listOf("SOH"), first.got.map { (it as BatteryStatusData).key })

        val second = Recorder()
        send(second, 55000, 2, """{"key":"SOC","value":"1"}""")
        // Registering second through get stops delivery to first.
        assertEquals(1, first.got.size)
        assertEquals("SOC", (second.got.single() as BatteryStatusData).key)
    }
}
