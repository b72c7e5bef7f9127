/*
 * Describes the TopTekk channel. It supplies the name AppChannel selects it by, the same language
 * codes and Wi-Fi VCI model as F9s, its own upgrade and complaint ids, and agreement page URLs.
 * Each URL ends with the requested language as a query parameter.
 */
package com.jaltanex.nev.battery.test.app.channel

import com.jaltanex.lib.mvvm.app.IChannel

/**
 * TopTekk app多渠道
 */
class TopTekk : IChannel {
    override fun channelName(): String {
        // Must equal AppChannel's toptekk constant, because create picks this class on that
        // metadata value and isTopTekk compares against it.
        return "toptekk"
    }

    override fun supportLanguage(): Array<String> {
        return arrayOf("cn", "en", "es", "pt", "in", "th")
    }

    override fun supportVciWifi(): Array<String> {
        return arrayOf("TTB030")
    }

    override fun privacyAgreementUrl(lang: String): String {
        // lang is appended unchanged, so cn yields a URL ending in ?lang=cn.
        return "http://down.vendor-cdn.example/TTB030/privacy.html?lang=$lang"
    }

    override fun registrationAgreementUrl(lang: String): String {
        return "http://down.vendor-cdn.example/TTB030/register.html?lang=$lang"
    }

    override fun apkUpgradeChannelId(): Int {
        return 289
    }

    override fun complainFrom(): Int {
        return 24
    }

    override fun isInternal(): Boolean {
        return false
    }
}
