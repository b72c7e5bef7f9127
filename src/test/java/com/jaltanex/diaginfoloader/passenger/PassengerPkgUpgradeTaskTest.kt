/*
 * Runs one passenger package upgrade end to end against a local HTTP server. The server answers
 * the version query with byd at v2.0 and sends a 7z archive for any other path. A provider points
 * the data and download paths into a temporary folder. The task is then started and the main
 * looper is pumped until a state with msgId 9 arrives. The assertions check, in order, the
 * requested paths, the query body, the final counts, the replaced data file and the version that
 * the parser reads back.
 */
package com.jaltanex.diaginfoloader.passenger

import android.content.Context
import android.os.Looper
import com.jaltanex.diaginfoloader.IPkgInfoProvider
import com.jaltanex.diaginfoloader.data.UpgradePkgInfo
import com.jaltanex.diaginfoloader.upgrade.PkgUpgradeListener
import com.sun.net.httpserver.HttpServer
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress

/** The package upgrade job: query the server, download the newer package, unpack it into its directory, write its version. */
@RunWith(RobolectricTestRunner::class)
class PassengerPkgUpgradeTaskTest {
    @get:Rule
    val tmp = TemporaryFolder()
    /**
     * Port 0 lets the system choose a free port. The real port is read from server.address after
     * start and written into cloud.baseUrl.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun stop() {
        // Stopping with no delay and clearing the property keeps this server's address out of
        // later tests that read cloud.baseUrl.
        server.stop(0)
        System.clearProperty("cloud.baseUrl")
    }

    /**
     * Every data-like path points at one folder, and only the resumable temp path points at the
     * separate download folder. The auth sign SN0001 is what the query assertion looks for in the
     * request body.
     */
    class Provider(val app: Context, val data: File, val dl: File) : IPkgInfoProvider {
        override fun getDataPath() = data.path
        override fun getDataReviewPath() = data.path
        override fun getFeedbackPath() = data.path
        override fun getResumableTempPath() = dl.path
        override fun getSdPath() = data.path
        override fun getLogPath(type: String?, subType: String?, name: String?, vci: String?, timeFormat: String?,
                                country: String?, reportEnable: String?) = data.path
        override fun isInternal() = true
        override fun getContext() = app
        override fun getLang() = "en"
        override fun getAuthSign() = "SN0001"
        override fun getReleaseDate() = 20251212
        override fun getUnitType() = 0
        override fun getExpired() = -1L
    }

    @Test
    fun packageIsDownloadedUnpackedAndVersioned() {
        // Entries sit under cardb/byd/v2.0, yet the test expects data.en to land directly in
        // data/byd, so the task must drop those levels.
        val archive = tmp.newFile("data.en.7z")
        SevenZOutputFile(archive).use { out ->
            for ((name, text) in listOf("cardb/byd/v2.0/data.en" to "DATA", "cardb/byd/v2.0/license.en" to "LIC")) {
                out.putArchiveEntry(out.createArchiveEntry(tmp.root, name)); out.write(text.toByteArray()); out.closeArchiveEntry()
            }
        }
        val requested = mutableListOf<String>()
        var query = ""
        // One handler serves all paths. The version query has its body recorded and gets byd at
        // v2.0; any other request, which is the download, gets the archive bytes.
        server.createContext("/") { ex ->
            requested.add(ex.requestURI.path)
            val bytes = if (ex.requestURI.path == "/carappapi/carkind/getVerByPath") {
                query = ex.requestBody.readBytes().decodeToString()
                """{"success":true,"data":[{"path":"byd","vers":[{"ver":"v2.0","date":0}]}]}""".toByteArray()
            } else archive.readBytes()
            ex.sendResponseHeaders(200, bytes.size.toLong()); ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        System.setProperty("cloud.baseUrl", "http://127.0.0.1:${server.address.port}/")

        val data = tmp.newFolder("data")
        // An installed v1.0 with stale data.en content makes v2.0 the newer version and lets the
        // test see the file replaced.
        File(data, "byd").mkdirs(); File(data, "byd/data.en").writeText("old version")
        File(data, "byd/version.xml").writeText("""{"verName":"v1.0"}""")
        val mgr = PassengerPkgMgr.get(RuntimeEnvironment.getApplication())
            .setInfoProvider(Provider(RuntimeEnvironment.getApplication(), data, tmp.newFolder("dl")))

        val states = mutableListOf<UpgradePkgInfo>()
        // The test passes itself to get and later to unHold as the same key.
        val task = PassengerPkgUpgradeTask.get(this)!!
        task.addListener(PkgUpgradeListener { states.add(it) })
        task.addDiagPkg("byd")
        task.startTask()
        // Robolectric's main looper runs only when idled, so the loop idles it every 20 ms until a
        // msgId 9 state arrives or 30 seconds pass.
        val end = System.currentTimeMillis() + 30000
        while (states.none { it.msgId == 9 } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        task.unHold(this)

        // Exactly two requests are expected in this order: the version query, then the archive
        // path built for byd v2.0.
        assertEquals(listOf("/carappapi/carkind/getVerByPath", "/car-file/a7/cf/cardb/byd/v2.0/data.en.7z"), requested)
        assertTrue(query.contains("\"byd\"") && query.contains("SN0001"))
        // If several msgId 9 states arrived, the last one is checked. For the single package the
        // test expects no error and one success.
        val done = states.last { it.msgId == 9 }
        assertEquals(0, done.errorCode)
        assertEquals(1, done.successCount)
        assertEquals("DATA", File(data, "byd/data.en").readText())
        // Parsing byd/en again shows whether version.xml now holds v2.0 and whether the data
        // counts as valid.
        val info = mgr.pkgParser.parsePkgInfo("byd", "en", null)
        assertTrue(info.dataValid)
        assertEquals("v2.0", info.ver)
        // A msgId 7 state without an error must appear somewhere among the states. Its position is
        // not checked.
        assertTrue(states.any { it.msgId == 7 && it.errorCode == 0 })
    }
}
