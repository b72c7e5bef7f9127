/*
 * Describes the F9s channel. It supplies a name that AppChannel compares against, the supported
 * language codes and Wi-Fi VCI model, fixed upgrade and complaint ids, and agreement page URLs.
 * Each URL ends with the requested language as a query parameter.
 */
package com.jaltanex.nev.battery.test.app.channel

import com.jaltanex.lib.mvvm.app.IChannel

/**
 * F9s app多渠道
 */
class F9s : IChannel {
    override fun channelName(): String {
        // Must equal AppChannel's f9s constant, or isF9s reads false while this channel is active.
        return "f9s"
    }

    override fun supportLanguage(): Array<String> {
        return arrayOf("cn", "en", "es", "pt", "in", "th")
    }

    override fun supportVciWifi(): Array<String> {
        return arrayOf("TTB030")
    }

    /**
     * lang is inserted as given, so passing en ends the URL with ?lang=en; the registration URL
     * below works the same way.
     */
    override fun privacyAgreementUrl(lang: String): String {
        return "http://m.vendor.example/web/protocol/F9s/privacy.html?lang=$lang"
    }

    override fun registrationAgreementUrl(lang: String): String {
        return "http://m.vendor.example/web/protocol/F9s/register.html?lang=$lang"
    }

    override fun apkUpgradeChannelId(): Int {
        return 0
    }

    override fun complainFrom(): Int {
        return 0
    }

    override fun isInternal(): Boolean {
        return false
    }
}
