package com.jaltanex.lib.mvvm.tool.oss

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.app.TestApp
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Upload and resumed download against an object store on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class AliOssClientTest {

    @Test
    fun uploadStoresTheFileUnderItsKeyAndDownloadResumesFromTheGivenOffset() {
        val objects = HashMap<String, ByteArray>()
        val ranges = ArrayList<String?>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val path = ex.requestURI.path
            val body = if (ex.requestMethod == "PUT") {
                objects[path] = ex.requestBody.readBytes()
                ByteArray(0)
            } else {
                ranges += ex.requestHeaders.getFirst("Range")
                val from = ex.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.substringBefore('-')?.toInt() ?: 0
                objects[path]?.copyOfRange(from, objects[path]!!.size)
            }
            ex.responseHeaders.add("x-oss-request-id", "1")
            ex.sendResponseHeaders(if (body == null) 404 else if (ex.requestMethod == "GET") 206 else 200, body?.size?.toLong()?.takeIf { it > 0 } ?: -1)
            ex.responseBody.use { out -> body?.let { out.write(it) } }
        }
        server.start()
        System.setProperty("oss.endpoint", "http://127.0.0.1:${server.address.port}")
        try {
            val file = File(RuntimeEnvironment.getApplication().filesDir, "photo.jpg").apply { writeText("0123456789") }
            val result = AliOssClient.getInstance().putFile(ComplainUploadFile(file.path).setSerialNum("SN1"))
            val key = (result as Result.Success).data!!
            assertTrue(key, key.startsWith("WelrorelDiag/Complain/") && key.contains("/SN1/") && key.endsWith(".jpg"))
            assertEquals("0123456789", String(objects.values.single()))

            val done = CountDownLatch(1)
            var received = ""
            AliOssClient.getInstance().asyncGetFile(OssCarFile(key, 4), object : OnProgressCallback<GetObjectRequest, GetObjectResult> {
                override fun onSuccess(url: String, request: GetObjectRequest, result: GetObjectResult) {
                    received = result.objectContent.reader().readText()
                    done.countDown()
                }

                override fun onFailure(request: GetObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
                    done.countDown()
                }
            })
            assertTrue(done.await(10, TimeUnit.SECONDS))
            assertEquals("456789", received)
            assertEquals(listOf("bytes=4-"), ranges)
        } finally {
            server.stop(0)
            System.clearProperty("oss.endpoint")
        }
    }
}
