/*
 * Rewrites each outgoing request in the OkHttp chain. It sets Accept-Language from the config's
 * current language. When the request carries a Token-Flag marker header, it asks the config for a
 * token keyed by that header's value.
 */
package com.jaltanex.lib.okhttp.interceptor

import com.jaltanex.lib.okhttp.IRequestConfig
import com.jaltanex.lib.okhttp.header.HeaderField
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class HeaderInterceptor(private val config: IRequestConfig) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val builder = originalRequest.newBuilder()

        builder.header("Accept-Language", config.currentLang)

        // 添加Authorization
        val tokenFlag = originalRequest.header(HeaderField.TOKEN_FLAG)
        if (tokenFlag != null) {
            // The marker header is always removed, even when no token is found, so it never
            // reaches the server. A null token leaves the request without Authorization.
            builder.removeHeader(HeaderField.TOKEN_FLAG)
            config.getAccessToken(tokenFlag)?.let { token ->
                builder.header("Authorization", token)
            }
        }

        return chain.proceed(builder.build())
    }
}
