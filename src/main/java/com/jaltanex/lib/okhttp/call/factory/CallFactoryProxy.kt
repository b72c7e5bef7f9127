/*
 * Supports a per-request base URL. When a request carries a Host-Name header, the header is
 * stripped and the config is asked for a replacement base. If one is returned, every occurrence of
 * config.baseUrl in the URL is replaced before the request is passed to the delegate.
 */
package com.jaltanex.lib.okhttp.call.factory

import com.jaltanex.lib.okhttp.IRequestConfig
import okhttp3.Call
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

class CallFactoryProxy(
    private val delegate: Call.Factory,
    private val config: IRequestConfig
) : Call.Factory {
    override fun newCall(request: Request): Call {
        val requestBuilder: Request.Builder = request.newBuilder()
        val hostName = request.header("Host-Name")
        if (hostName != null) { // dynamic base url
            // The header is removed even when the config returns no replacement base.
            requestBuilder.removeHeader("Host-Name")
            val newBaseUrl: String? =
                config.replaceBaseUrl(hostName)
            if (newBaseUrl != null) {
                val newUrl: String =
                    request.url.toString().replace(config.baseUrl, newBaseUrl, false)
                requestBuilder.url(newUrl.toHttpUrl())
            }
        }
        return delegate.newCall(requestBuilder.build())
    }
}
