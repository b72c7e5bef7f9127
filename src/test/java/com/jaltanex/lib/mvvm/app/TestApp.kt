/*
 * Supplies the Robolectric application for library tests. Its channel is named test, uses measure
 * system 1 and offers en and cn, and its error handler ignores expired logins.
 */
package com.jaltanex.lib.mvvm.app

import android.content.Context
import com.jaltanex.lib.mvvm.api.BizErrorHandler

/** The application of the library tests: a BaseApplication with a plain overseas channel. */
class TestApp : BaseApplication() {

    override fun createAppChannel(context: Context): IChannel = object : IChannel {
        override fun isInternal() = false
        override fun channelName() = "test"
        override fun complainFrom() = 0
        override fun measureSystem() = 1
        override fun apkUpgradeChannelId() = 0
        // DataStoreTest expects en from this list as the language when none is saved.
        override fun supportLanguage() = arrayOf("en", "cn")
        override fun registrationAgreementUrl(lang: String) = ""
        override fun privacyAgreementUrl(lang: String) = ""
    }

    override fun getBizErrorHandler(): BizErrorHandler = object : BizErrorHandler() {
        override fun onLoginStateExpired(context: Context) {}
    }
}
