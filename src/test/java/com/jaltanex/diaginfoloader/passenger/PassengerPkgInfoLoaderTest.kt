/*
 * Tests PassengerPkgInfoLoader against a local HTTP server. Its address goes in through the
 * cloud.baseUrl property, and it answers every request with an empty successful data list. Loader
 * is both the loader and its listener, keeping the loaded DiagParam or the end code. load starts
 * the task and idles the main looper until a result arrives or 20 seconds pass. An installed
 * package loads with 0, and a missing one ends with -7 without automatic download or -10 with it.
 */
package com.jaltanex.diaginfoloader.passenger

import android.os.Looper
import com.jaltanex.adiagjni.data.DiagJniParam
import com.jaltanex.adiagservice.data.DiagParam
import com.jaltanex.diaginfoloader.DiagTaskListener
import com.jaltanex.diaginfoloader.data.DiagLoadParam
import com.jaltanex.diaginfoloader.data.DiagPkgInfo
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress

/** Loading an installed vehicle package for diagnosis, and why a load fails. */
@RunWith(RobolectricTestRunner::class)
class PassengerPkgInfoLoaderTest {
    @get:Rule
    val tmp = TemporaryFolder()
    /**
     * Port 0 lets the system pick a free port, which is read back to build the base URL.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun stop() {
        // Stopping the server and clearing the property keeps later tests from reaching a closed
        // address.
        server.stop(0)
        System.clearProperty("cloud.baseUrl")
    }

    private class Loader : PassengerPkgInfoLoader<DiagTaskListener>(), DiagTaskListener {
        var loaded: DiagParam? = null
        var result: Int? = null
        /**
         * A successful load also sets result to 0, so load's wait ends on either callback.
         */
        override fun onDiagDataLoaded(diagPkgInfo: DiagPkgInfo, diagParam: DiagParam) { loaded = diagParam; result = 0 }
        override fun onDiagTaskEnd(result: Int, diagPkgInfo: DiagPkgInfo?, diagJniParam: DiagJniParam?) { this.result = result }
    }

    private fun load(pkg: String, autoDownload: Boolean): Loader {
        val loader = Loader()
        loader.setParam(RuntimeEnvironment.getApplication(),
            DiagLoadParam().setPkgName(pkg).setLang("en").setCarName("Tang").setDeviceSn("SN0001"), loader)
        loader.setAutoDownloadPkg(autoDownload, null)
        loader.startTask()
        val end = System.currentTimeMillis() + 20000
        // Gives up after 20 seconds without failing, leaving a null result for the assertions to
        // report.
        while (loader.result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        return loader
    }

    @Test
    fun installedPackageLoadsAndMissingOnesFail() {
        server.createContext("/") { ex ->
            val body = """{"success":true,"data":[]}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
        }
        server.start()
        System.setProperty("cloud.baseUrl", "http://127.0.0.1:${server.address.port}/")
        val data = tmp.newFolder("data")
        val app = RuntimeEnvironment.getApplication()
        PassengerPkgMgr.get(app).setInfoProvider(PassengerPkgUpgradeTaskTest.Provider(app, data, tmp.newFolder("dl")))
        File(data, "byd").mkdirs(); File(data, "byd/data.en").writeText("D")
        // The version file holds JSON, and its verName becomes dbVer of the loaded parameters.
        File(data, "byd/version.xml").writeText("""{"verName":"v1.5"}""")

        val ok = load("byd", false)
        assertEquals(0, ok.result)
        assertEquals("byd", ok.loaded!!.carPath)
        assertEquals("v1.5", ok.loaded!!.dbVer)
        // carDbPath is the package folder followed by a trailing slash.
        assertEquals(File(data, "byd").path + "/", ok.loaded!!.carDbPath)

        // not installed, no automatic download
        assertEquals(-7, load("audi", false).result)
        // not installed, and the server has no version of it: the upgrade fails
        val missing = load("audi", true)
        assertEquals(-10, missing.result)
        // A failed load never calls onDiagDataLoaded, so no parameters are kept.
        assertNull(missing.loaded)
    }
}
