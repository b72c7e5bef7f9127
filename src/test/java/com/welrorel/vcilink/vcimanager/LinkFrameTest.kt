/*
 * Packs frames with VciOperatorHelp.packFrame, pushes them into a DummyLink in pieces and reads
 * them back with recvFrame. recvFrame returns the frame length, 0 when no whole frame is ready, or
 * -1 when the frame is longer than the size given.
 */
package com.welrorel.vcilink.vcimanager

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LinkFrameTest {
    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    @Test
    fun framesAreCutFromTheStreamAndChecked() {
        // the battery-test stop frame the app sends raw carries this checksum
        val stop = bytes(0xA5, 0xA5, 0, 1, 0xFA, 0x04)
        assertArrayEquals(stop, VciOperatorHelp.packFrame(0xFA.toByte()))

        val link = DummyLink()
        val good = VciOperatorHelp.packFrame(VciOperator.CMD_READ_SN, '1'.code.toByte(), '2'.code.toByte())
        // The last byte is changed, so this frame fails its check and is discarded.
        val bad = VciOperatorHelp.packFrame(VciOperator.CMD_ECHO, 7).also { it[it.size - 1]++ }
        val stream = bytes(0x00, 0xA5, 0x13) + bad + good
        link.pushData(stream, 9)                       // split inside the bad frame
        link.pushData(stream.copyOfRange(9, stream.size), stream.size - 9)
        val buf = ByteArray(64)
        assertEquals(good.size, link.recvFrame(buf, buf.size, 0))
        assertArrayEquals(good, buf.copyOf(good.size))
        // Nothing is left: the junk and the bad frame were consumed, not kept.
        assertEquals(0, link.recvFrame(buf, buf.size, 0))
    }

    @Test
    fun incompleteAndOversizedFramesAreNotReturned() {
        val link = DummyLink()
        val frame = VciOperatorHelp.packFrame(VciOperator.CMD_ECHO, 1, 2, 3, 4)
        val buf = ByteArray(64)
        link.pushData(frame, frame.size - 1)
        assertEquals(0, link.recvFrame(buf, buf.size, 50))
        link.pushData(frame.copyOfRange(frame.size - 1, frame.size), 1)
        assertEquals(-1, link.recvFrame(buf, frame.size - 1, 0))  // dropped: longer than the caller's buffer
        // The oversized frame was removed, not left for a larger buffer.
        assertEquals(0, link.recvFrame(buf, buf.size, 0))
    }
}
