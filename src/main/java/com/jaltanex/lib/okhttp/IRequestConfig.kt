/*
 * Contract through which the HTTP layer reads app settings: base URL, debug flag, host
 * replacement, access tokens and the current language.
 */
package com.jaltanex.lib.okhttp

interface IRequestConfig {

    val baseUrl: String

    val isDebug: Boolean

    fun replaceBaseUrl(hostName: String): String?

    fun forceUseReleaseUrl(): Boolean

    fun isInternal(): Boolean

    fun getAccessToken(flag: String): String?

    fun saveAccessToken(token: String)

    /**
     * E.g. zh-CN/en-RUS/ar-SA/zh-TW/vi-VN, app's current language.
     */
    val currentLang: String

}
