/*
 * Exercises the Retrofit layer with Result return types against a local HttpServer. A success
 * envelope becomes Result.Success and its token is saved. A success false envelope becomes
 * BizError. HTTP and connection failures become Result.Exception with readable messages. Marker
 * headers route a call to another base URL or pick the token prefix. The server and config are
 * built once, lazily, and set on the RetrofitClient singleton before each test.
 */
package com.jaltanex.lib.okhttp

import com.jaltanex.lib.model.Result
import com.jaltanex.lib.okhttp.api.ApiExceptionUtils
import com.sun.net.httpserver.HttpServer
import java.net.ConnectException
import java.net.InetSocketAddress
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.http.GET
import retrofit2.http.Headers

/** The HTTP layer against a server on 127.0.0.1 that answers in the cloud's envelope. */
@RunWith(RobolectricTestRunner::class)
class ResultCallTest {

    /**
     * Each method maps to one server path. unreachable and headers carry marker headers that the
     * client is expected to consume.
     */
    interface Api {
        @GET("ok")
        suspend fun ok(): Result<List<String>>

        @GET("biz")
        suspend fun biz(): Result<List<String>>

        @GET("missing")
        suspend fun missing(): Result<List<String>>

        @Headers("Host-Name: dead")
        @GET("ok")
        suspend fun unreachable(): Result<List<String>>

        /**
         * headers is not a suspend function, yet the test compares its return value to a Result,
         * so plain calls must also return Result.
         */
        @Headers("Token-Flag: bearer", "Host-Name: echo")
        @GET("headers")
        fun headers(): Result<List<String>>
    }

    /**
     * The token is held in memory. saveAccessToken stores the envelope's token, and getAccessToken
     * prefixes it with the flag, so flag bearer gives bearer tok-1, or null before any save.
     */
    private class Config(override val baseUrl: String, private val deadUrl: String) : IRequestConfig {
        var token: String? = null
        override val isDebug = false
        override val currentLang = "en"
        /**
         * echo maps to the echo/ path of the live server, dead maps to a port with no listener,
         * and any other name maps to null.
         */
        override fun replaceBaseUrl(hostName: String) = when (hostName) {
            "echo" -> baseUrl + "echo/"
            "dead" -> deadUrl
            else -> null
        }
        override fun forceUseReleaseUrl() = false
        override fun isInternal() = false
        override fun getAccessToken(flag: String) = token?.let { "$flag $it" }
        override fun saveAccessToken(token: String) {
            this.token = token
        }
    }

    companion object {
        /**
         * lazy means one server serves every test in the class.
         */
        private val config: Config by lazy {
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            fun reply(path: String, body: (com.sun.net.httpserver.HttpExchange) -> String) =
                server.createContext(path) { ex ->
                    val bytes = body(ex).toByteArray()
                    ex.sendResponseHeaders(200, bytes.size.toLong())
                    ex.responseBody.use { it.write(bytes) }
                }
            // Field order as the server sends it: code and success come before data.
            reply("/ok") { """{"code":0,"msg":"done","success":true,"token":"tok-1","data":["a","b"]}""" }
            // code arrives as the string 1003 and is expected as the number 1003 in BizError. data
            // is ignored because success is false.
            reply("/biz") { """{"code":"1003","msg":"bad sn","success":false,"data":["ignored"]}""" }
            // Echoes the Authorization, Accept-Language and Token-Flag headers and the request
            // path as the data list. A missing header prints as null.
            reply("/echo/headers") { ex ->
                val h = ex.requestHeaders
                """{"code":0,"success":true,"data":["${h.getFirst("Authorization")}","${h.getFirst("Accept-Language")}",""" +
                    """"${h.getFirst("Token-Flag")}","${ex.requestURI.path}"]}"""
            }
            server.start()
            // Binding a socket and closing it at once yields a free port with no listener, so
            // connections to it are refused.
            val deadPort = ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1")).use { it.localPort }
            Config("http://127.0.0.1:${server.address.port}/", "http://127.0.0.1:$deadPort/")
        }
    }

    private lateinit var api: Api

    @Before
    fun setUp() {
        // The client is a singleton, so the config is set again before each service is created.
        RetrofitClient.getInstance().setConfig(config)
        api = RetrofitClient.getInstance().createService(Api::class.java)
    }

    @Test
    fun successGivesDataAndTheSavedTokenGoesWithLaterRequests() = runBlocking {
        // This call must come first, because its envelope saves tok-1, which headers sends next.
        // done is the envelope's msg.
        assertEquals(Result.Success(listOf("a", "b"), "done"), api.ok())
        // The marker header picks the token and is not sent; Host-Name moved the call to /echo/.
        assertEquals(Result.Success(listOf("bearer tok-1", "en", "null", "/echo/headers")), api.headers())
    }

    @Test
    fun failuresComeBackAsResultsWithReadableMessages() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        assertEquals(Result.BizError(1003, "bad sn"), api.biz())

        // No context is registered for /missing, so HttpServer answers 404 and the result wraps a
        // retrofit HttpException.
        val notFound = api.missing() as Result.Exception
        assertEquals(404, (notFound.t as HttpException).code())
        assertEquals("Not found (404)", ApiExceptionUtils.getMessage(context, notFound.t))

        // dead resolves to the closed port, so the call fails with ConnectException before any
        // HTTP response.
        val refused = api.unreachable() as Result.Exception
        assertTrue(refused.t is ConnectException)
        assertEquals("Network connection failed", ApiExceptionUtils.getMessage(context, refused.t))
    }
}
