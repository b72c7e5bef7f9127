/*
 * At level BODY, it logs each request line and body before the call, then the status, URL, elapsed
 * time and body after it, all through LogUtils. An IOException is logged and rethrown unchanged.
 */
package com.jaltanex.lib.okhttp.interceptor

import com.jaltanex.lib.utils.log.LogUtils
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * Logs each request and response with its body at Level.BODY; Level.NONE passes calls through.
 */
class HttpLoggingInterceptor : Interceptor {

    enum class Level { NONE, BODY }

    @Volatile
    private var level = Level.NONE

    fun setLevel(level: Level) {
        this.level = level
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (level == Level.NONE) {
            return chain.proceed(request)
        }
        val body = request.body?.let { Buffer().also { buffer -> it.writeTo(buffer) }.readUtf8() }
        LogUtils.d("--> ${request.method} ${request.url}${body?.let { "\n$it" } ?: ""}")
        val start = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            LogUtils.e("<-- HTTP FAILED: $e")
            throw e
        }
        // Whole milliseconds by integer division, so 2,499,999 ns shows as 2ms.
        val tookMs = (System.nanoTime() - start) / 1_000_000
        // peekBody leaves the body unread for the converter.
        LogUtils.d("<-- ${response.code} ${request.url} (${tookMs}ms)\n${response.peekBody(Long.MAX_VALUE).string()}")
        return response
    }
}
