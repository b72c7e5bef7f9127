/*
 * Checks that TpktClient reassembles packets split across onTcpData calls and passes over a stray
 * leading byte. The stream 0x7E, a, b is fed in three chunks, and each payload that reaches
 * onRecvMsg arrives without its four leading bytes.
 */
package com.welrorel.mina

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TpktClientTest {
    @Test
    fun packetsAreReassembledAcrossReadsAndJunkIsSkipped() {
        val got = mutableListOf<List<Byte>>()
        val client = TpktClient(null, object : ITpktHandler {
            override fun onConnected() {}
            override fun onDisConnected() {}
            override fun onRecvMsg(buf: ByteArray, size: Int) { got += buf.take(size) }
            override fun onConnectTimeout(tpConfig: TpConfig) {}
            override fun onConnectError(tpConfig: TpConfig) {}
            override fun onSessionIdle() {}
        })
        val a = byteArrayOf(3, 0, 0, 6, 0x11, 0x22)
        val b = byteArrayOf(3, 0, 0, 5, 0x33)
        val stream = byteArrayOf(0x7E) + a + b
        client.onTcpData(null, stream.copyOfRange(0, 4))
        // This chunk completes a and starts b, so exactly one payload is out.
        client.onTcpData(null, stream.copyOfRange(4, 9))
        assertEquals(listOf(listOf<Byte>(0x11, 0x22)), got)
        client.onTcpData(null, stream.copyOfRange(9, stream.size))
        assertEquals(listOf<Byte>(0x33), got[1])
    }
}
