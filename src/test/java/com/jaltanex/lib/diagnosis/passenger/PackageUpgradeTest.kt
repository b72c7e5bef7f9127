package com.jaltanex.lib.diagnosis.passenger

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import cloud.CloudServer
import com.jaltanex.diaginfoloader.passenger.PassengerPkgMgr
import com.jaltanex.lib.diagnosis.app.FcarApplication
import com.jaltanex.lib.diagnosis.app.GlobalVar
import com.jaltanex.lib.diagnosis.db.entity.Feedback
import com.jaltanex.lib.diagnosis.model.VersionData
import com.jaltanex.lib.diagnosis.passenger.upgrade.CheckUpdateCallback
import com.jaltanex.lib.diagnosis.passenger.upgrade.CheckUpdateTask
import com.jaltanex.lib.diagnosis.passenger.utils.VehicleHelper
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.api.BizErrorHandler
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.mvvm.app.IChannel
import com.jaltanex.lib.mvvm.tool.oss.AliOssClient
import com.jaltanex.lib.okhttp.RetrofitClient
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.annotation.Config
import java.io.File
import java.nio.file.Files

/** The upgrade center's job: list the packages with the server's versions, download one, unpack it, see it installed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PackageUpgradeTest.App::class)
class PackageUpgradeTest {

    class App : FcarApplication() {
        override fun createAppChannel(context: Context): IChannel = object : IChannel {
            override fun isInternal() = false
            override fun channelName() = "test"
            override fun complainFrom() = 0
            override fun primaryLanguage() = "en"
            override fun apkUpgradeChannelId() = 0
            override fun supportLanguage() = arrayOf("en")
            override fun registrationAgreementUrl(lang: String) = ""
            override fun privacyAgreementUrl(lang: String) = ""
        }

        override fun getBizErrorHandler(): BizErrorHandler = object : BizErrorHandler() {
            override fun onLoginStateExpired(context: Context) {}
        }

        // Un7zTools lowercases the whole target path (an app's data path on a device is lowercase),
        // Robolectric's data dir is not: the files live in a lowercase folder.
        override fun getFilesDir(): File = files

        override fun getAuthSign() = "TTB030000001"
        override fun createFeedback() = Feedback()
        override fun getUserId_2() = 0L
        override fun getEmail(): String? = null
    }

    companion object {
        private lateinit var server: CloudServer
        private lateinit var files: File

        @BeforeClass @JvmStatic
        fun startServer() {
            files = Files.createTempDirectory("pkgupgrade").toFile()
            server = CloudServer.start(0)
            System.setProperty("cloud.baseUrl", server.baseUrl)
            System.setProperty("oss.endpoint", server.baseUrl)
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.stop()
            files.deleteRecursively()
            System.clearProperty("cloud.baseUrl")
            System.clearProperty("oss.endpoint")
        }
    }

    // RetrofitClient and AliOssClient keep the clients they build for the whole sandbox, which other test
    // classes share: drop them so that this test's servers are used, and after it theirs.
    @Before @After
    fun dropBuiltClients() {
        for (name in listOf("retrofit", "okHttpClient")) {
            RetrofitClient::class.java.getDeclaredField(name).apply { isAccessible = true }.set(RetrofitClient.getInstance(), null)
        }
        (AliOssClient::class.java.getDeclaredField("clients").apply { isAccessible = true }
            .get(AliOssClient.getInstance()) as MutableMap<*, *>).clear()
    }

    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 90000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun newerPackageIsListedDownloadedAndInstalled() {
        // The shipped package has data for English (data.en).
        DataStore.saveCurrentLang("en")
        // Online: the upgrade queue waits for a network with internet.
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })

        var checkDone: Int? = null
        val check = object : CheckUpdateCallback {
            override fun onTaskStateChanged(state: Int) {}
            override fun onApkNetVer(result: Result<VersionData>) {}
            override fun onTaskDone(errCode: Int?, msg: String?, t: Throwable?) { checkDone = errCode ?: -100 }
            override fun onUpdateCarState(path: String, newVer: String, lic: Int, fileKey: String, state: Int?, msg: String?) {}
        }
        CheckUpdateTask.instance.addCallback(check)
        CheckUpdateTask.instance.startTask()
        idleUntil("the update check") { checkDone != null }
        assertEquals(0, checkDone)

        // Released up to the app's date (20251212): v1.01 is the newest; nothing is installed yet.
        val item = CheckUpdateTask.instance.mCarUpdateList!!.first { it.path == "nev/byd" }
        assertEquals("v1.01", item.newVer)
        assertEquals(null, item.localMaxVer)
        assertTrue(item.hasNewDataVer())

        val states = mutableListOf<Int>()
        val listener = object : CarUpgradeListener {
            override fun onTaskStateChanged(path: String, newVer: String, state: Int, msg: String?) { states.add(state) }
        }
        CarUpgradeTask.instance.addListener(listener)
        CarUpgradeTask.instance.addToUpgradeQueue(item)
        idleUntil("the package install") { states.any { it == 9 || it < 0 } }
        assertEquals(9, states.last())

        val installed = File(GlobalVar.getInstance().passengerPkgPath, "nev/byd/v1.01")
        assertTrue(File(installed, "libdiag.so").isFile)
        assertEquals(listOf("v1.01"), VehicleHelper.getLocalVersionList("nev/byd", "en"))
        val info = PassengerPkgMgr.get().pkgParser.parsePkgInfo("nev/byd", "en", null)
        assertTrue(info.dataValid)
        assertEquals("v1.01", info.ver)

        // A second check lists it as installed at the server's version.
        checkDone = null
        CheckUpdateTask.instance.startTask()
        idleUntil("the second update check") { checkDone != null }
        assertEquals(0, checkDone)
        val again = CheckUpdateTask.instance.mCarUpdateList!!.first { it.path == "nev/byd" }
        assertEquals("v1.01", again.localMaxVer)
        assertFalse(again.hasNewDataVer())
    }
}
