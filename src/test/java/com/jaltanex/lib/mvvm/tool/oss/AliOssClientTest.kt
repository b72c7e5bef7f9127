/*
 * Runs the OSS client against a local CloudServer that is started once per class. One test uploads
 * a file and downloads it from an offset. The other downloads an absent key and checks the service
 * error. The server's base URL goes into oss.endpoint before any test runs. The download helper
 * turns the SDK callback into a CompletableFuture so each test can block with a timeout.
 */
package com.jaltanex.lib.mvvm.tool.oss

import android.content.Context
import cloud.CloudServer
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.api.BizErrorHandler
import com.jaltanex.lib.mvvm.app.BaseApplication
import com.jaltanex.lib.mvvm.app.IChannel
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** Uploads and resumed downloads through the OSS SDK against the cloud server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AliOssClientTest.App::class)
class AliOssClientTest {

    /**
     * Unlike TestApp, this app leaves measureSystem to the interface default and offers only en.
     */
    class App : BaseApplication() {
        override fun createAppChannel(context: Context): IChannel = object : IChannel {
            override fun isInternal() = false
            override fun channelName() = "test"
            override fun complainFrom() = 0
            override fun apkUpgradeChannelId() = 0
            override fun supportLanguage() = arrayOf("en")
            override fun registrationAgreementUrl(lang: String) = ""
            override fun privacyAgreementUrl(lang: String) = ""
        }

        override fun getBizErrorHandler(): BizErrorHandler = object : BizErrorHandler() {
            override fun onLoginStateExpired(context: Context) {}
        }
    }

    companion object {
        private lateinit var server: CloudServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // Port 0 lets the server pick a free port, and baseUrl carries the real one.
            server = CloudServer.start(0)
            System.setProperty("oss.endpoint", server.baseUrl)
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /** Completes with the downloaded bytes or with the failure's exceptions. */
    private fun download(file: DownloadFile): CompletableFuture<Any> {
        val done = CompletableFuture<Any>()
        // Success completes the future with the object's body bytes. Failure completes it with a
        // two-element list holding the client exception and the service exception, so callers tell
        // the outcomes apart by type.
        AliOssClient.getInstance().asyncGetFile(file, object : OnProgressCallback<GetObjectRequest, GetObjectResult> {
            override fun onSuccess(url: String, request: GetObjectRequest, result: GetObjectResult) {
                done.complete(result.objectContent.readBytes())
            }

            override fun onFailure(request: GetObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
                done.complete(listOf(clientException, serviceException))
            }
        })
        return done
    }

    @Test
    fun uploadedFileDownloadsFromResumeOffset() {
        val local = File.createTempFile("attach", ".txt").apply { writeText("0123456789") }
        // The upload carries serial number SN1. On success, the Result holds the object key used
        // for the download.
        val put = AliOssClient.getInstance().putFile(ComplainUploadFile(local.path).setSerialNum("SN1"))
        // put.toString() is the assertion message, so a failed upload shows its Result.
        assertTrue(put.toString(), put is Result.Success)
        val key = (put as Result.Success).data!!

        // Reading 0123456789 from offset 4 leaves 456789, six bytes.
        val bytes = download(OssCarFile(key, 4)).get(20, TimeUnit.SECONDS) as ByteArray
        assertEquals("456789", String(bytes))
    }

    @Test
    fun missingObjectFailsWithServiceError() {
        // A nanoTime key keeps the name from matching any uploaded object.
        val failure = download(OssCarFile("missing/${System.nanoTime()}.7z", 0)).get(20, TimeUnit.SECONDS) as List<*>
        // Index 1 of the failure list is the service exception; the test expects status 404 with
        // code NoSuchKey.
        val service = failure[1] as ServiceException
        assertEquals(404, service.statusCode)
        assertEquals("NoSuchKey", service.errorCode)
    }
}
