/*
 * Supplies the HTTP client with its settings: debug, internal and release flags read from the
 * application, the current language, base URLs, and access tokens kept in DataStore. Both baseUrl
 * and replaceBaseUrl check the cloud.baseUrl system property first, so when it is set it overrides
 * every host. Otherwise, debug builds that are not forced to release use the test server, and the
 * internal flag picks the domestic or the export host. getAccessToken reads the stored token on
 * each call and formats it by flag, and saveAccessToken writes a token back.
 */
package com.jaltanex.lib.diagnosis.api

import com.jaltanex.lib.mvvm.app.BaseApplication
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.okhttp.IRequestConfig

internal class FcarRequestConfig : IRequestConfig {

    override val isDebug: Boolean get() {
        return BaseApplication.getInstance().isDebug
    }

    override fun isInternal(): Boolean {
        return BaseApplication.getInstance().isInternal
    }

    override fun forceUseReleaseUrl(): Boolean {
        return BaseApplication.getInstance().forceUseReleaseUrl()
    }

    override val currentLang: String get() {
        return DataStore.getCurrentLang()
    }

    override val baseUrl: String get() {
        //本机服务器(系统属性 cloud.baseUrl)优先
        cloudBaseUrl()?.let { return it }
        //测试服务器
        if (isDebug && !forceUseReleaseUrl())
            // Reached only when debug is on and forceUseReleaseUrl returns false; a forced release
            // build falls through to the internal/export choice.
            return "http://203.0.113.10:8800/"
        //内销服务器
        if (isInternal()) {
            return "http://pkg-cn.example/"
        } else {
            return "http://pkg.example/"
        }
    }

    /**
     * A host name outside the three known constants yields null, e.g. "Other" gives null, unless
     * the system property is set, which wins for every name.
     */
    override fun replaceBaseUrl(hostName: String): String? {
        cloudBaseUrl()?.let { return it }
        when (hostName) {
            HostName.FEEDBACK -> {
                if (isInternal()) return "http://portal-cn.example/"
                return "http://service.example/"
            }
            HostName.FCAR -> {
                if (isInternal()) return "http://pkg-cn.example/"
                return "http://pkg.example/"
            }
            HostName.UPGRADE -> {
                if (isInternal()) return "https://files-cn.example/file/"
                return "http://service.example/"
            }
            else -> {
                return null
            }
        }
    }


    /**
     * The system property cloud.baseUrl (e.g. http://127.0.0.1:8800/) points the default, Feedback,
     * Fcar and Upgrade base URLs at one server on this machine; unset, the hosts above apply.
     */
    private fun cloudBaseUrl(): String? {
        val url = System.getProperty("cloud.baseUrl")
        if (url.isNullOrBlank()) return null
        return if (url.endsWith("/")) url else "$url/"
    }

    /**
     * 实现动态替换Token
     */
    override fun getAccessToken(flag: String): String? {
        val token = DataStore.getAccessToken()
        when (flag) {
            TokenFlag.BASIC -> return "Basic <CLIENT_CREDENTIALS>"+token
            TokenFlag.BEARER -> return "bearer $token"
            TokenFlag.DEFAULT -> return token
        }
        // Any flag other than the three TokenFlag constants yields null.
        return null
    }

    override fun saveAccessToken(token: String) {
        DataStore.saveAccessToken(token)
    }

}
