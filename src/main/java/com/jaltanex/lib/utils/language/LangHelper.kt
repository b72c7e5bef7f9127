/*
 * Turns a language key from Lang into a Locale, a numeric id or a display name, and builds a
 * Context whose resources follow that Locale. getAttachBaseContext chains getLocal into
 * MyContextWrapper.updateLocal; getLangId and getLangName are standalone lookups with different
 * fallbacks. Matching is exact and case-sensitive, so "EN" matches no case and takes the fallback.
 */
package com.jaltanex.lib.utils.language

import android.content.Context
import java.util.Locale

/**
 * attachBaseContext 中使用，同时根据 getLocal 同步配置 values-res 适配语言。
 */
object LangHelper {

    fun getAttachBaseContext(newBase: Context, lang: String): Context {
        // The Locale from getLocal decides which values-xx folders the returned Context resolves
        // strings from.
        return MyContextWrapper.updateLocal(newBase, getLocal(lang))
    }

    /**
     * 配置平台本地化语言库，统一成 values，区分 values-zh, values-cs, values-km
     */
    fun getLocal(lang: String): Locale {
        // Only five keys get a region, e.g. "tw" gives Locale("zh", "TW"); any other key, such as
        // "fr" or an unknown one, becomes Locale(lang) with no country.
        return when (lang) {
            Lang.TW -> {
                Locale(Lang.ZH, Country.TW)
            }
            Lang.HK -> {
                Locale(Lang.ZH, Country.HK)
            }
            Lang.CN -> {
                Locale(Lang.ZH, Country.CN)
            }
            Lang.CS -> {
                Locale(Lang.CS, Country.CZ)
            }
            Lang.KM -> {
                Locale(Lang.KM, Country.KH)
            }
            else -> Locale(lang)
        }
    }

    fun getLangId(lang: String): Int {
        // Keys with no id here, such as "cs", "hk", "km", "ro" or "zh", fall back to LangId.EN,
        // which is 2.
        return when (lang) {
            Lang.CN -> LangId.CN
            Lang.EN -> LangId.EN
            Lang.KO -> LangId.KO
            Lang.IN -> LangId.IN
            Lang.JA -> LangId.JA
            Lang.RU -> LangId.RU
            Lang.VI -> LangId.VI
            Lang.TR -> LangId.TR
            Lang.ES -> LangId.ES
            Lang.DE -> LangId.DE
            Lang.SK -> LangId.SK
            Lang.FR -> LangId.FR
            Lang.PL -> LangId.PL
            Lang.PT -> LangId.PT
            Lang.AR -> LangId.AR
            Lang.TH -> LangId.TH
            Lang.IT -> LangId.IT
            Lang.BS -> LangId.BS
            Lang.TW -> LangId.TW
            else -> LangId.EN
        }
    }

    fun getLangName(lang: String): String {
        // Unlike getLangId, an unmatched key yields an empty string, not English; of the Lang
        // keys, only ZH has no name.
        return when (lang) {
            Lang.CN -> LangName.CN
            Lang.EN -> LangName.EN
            Lang.CS -> LangName.CS
            Lang.KO -> LangName.KO
            Lang.IN -> LangName.IN
            Lang.JA -> LangName.JA
            Lang.RU -> LangName.RU
            Lang.VI -> LangName.VI
            Lang.TR -> LangName.TR
            Lang.ES -> LangName.ES
            Lang.DE -> LangName.DE
            Lang.SK -> LangName.SK
            Lang.FR -> LangName.FR
            Lang.PL -> LangName.PL
            Lang.PT -> LangName.PT
            Lang.AR -> LangName.AR
            Lang.RO -> LangName.RO
            Lang.BG -> LangName.BG
            Lang.BS -> LangName.BS
            Lang.SR -> LangName.SR
            Lang.TH -> LangName.TH
            Lang.KM -> LangName.KM
            Lang.EL -> LangName.EL
            Lang.TW -> LangName.TW
            Lang.HK -> LangName.HK
            Lang.IT -> LangName.IT
            else -> ""
        }
    }
}
