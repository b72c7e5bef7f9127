/*
 * Tests getInfo answers of DiagServiceHandler through an anonymous implementation whose parameters
 * point at a fresh temporary vehicle folder. Queries are numeric codes with an optional string
 * parameter. Results come back as bytes, and null means refused or unknown. Values reported
 * through pushMsg are read back only after the main looper has been idled.
 */
package com.jaltanex.adiagservice.diag

import android.content.Context
import android.os.Looper
import com.jaltanex.adiagservice.data.DiagParam
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class DiagServiceHandlerTest {
    /**
     * A new temporary directory per test instance. It serves as the vehicle database path, and the
     * second test's requests must stay inside it.
     */
    private val carDb: File = Files.createTempDirectory("car").toFile()

    private val handler = object : DiagServiceHandler {
        val param = DiagParam().setCarDbPath(carDb.path).setCarId("C1").setHwSn("SN42")
        override fun getDiagParam() = param
        override fun getLinkMode() = 3
        override fun isVciConnected() = true
        override fun getContext(): Context = RuntimeEnvironment.getApplication()
        override fun readService(data: ByteArray?, offset: Int, size: Int) = 0
        override fun writeService(data: ByteArray?) = 0
        override fun cleanInput() = 0
        override fun cleanOutput() = 0
        override fun getVciStyle() = 0
    }

    /**
     * Passes null as the parameter unless one is given, and keeps a null result as null instead of
     * decoding it.
     */
    private fun info(what: Int, param: String? = null) = handler.getInfo(what, param)?.let { String(it) }

    @Test
    fun theProgramsQueriesAreAnsweredFromTheDiagnosisState() {
        assertEquals("SN42", info(40))
        assertEquals("3", info(23))
        assertEquals("1", info(34))
        assertNull(info(25))
        // the program reports the ECU it located and the OBD protocol found for it
        handler.pushMsg(20103, 0, """{"id":"E7"}""")
        handler.pushMsg(20101, 0, "ISO15765")
        // Drains the main looper so work queued by the two pushes has run before the queries that
        // expect their values.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("""{"id":"E7"}""", info(25))
        assertEquals("ISO15765", info(18))
        // Query 48 answers "1" for the existing vehicle folder and null for a path that does not
        // exist.
        assertEquals("1", info(48, carDb.path))
        assertNull(info(48, File(carDb, "none").path))
    }

    @Test
    fun databaseRequestsOutsideTheVehicleFolderAreRefused() {
        val escape = """{"db":"../other.db","sqlite":"select 1"}"""
        assertNull(handler.getInfo(26, escape))
        // The same escaping request gives null for 26 but the bytes "0" for 32, so refusal has two
        // forms.
        assertArrayEquals("0".toByteArray(), handler.getInfo(32, escape))
        assertNull(info(53, """{"fileName":"/elsewhere/a.xml"}"""))
        assertNull(info(12345))
    }
}
