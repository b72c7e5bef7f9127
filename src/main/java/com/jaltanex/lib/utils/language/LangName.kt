/*
 * Display strings returned by LangHelper.getLangName, one per Lang key except ZH.
 */
package com.jaltanex.lib.utils.language

/**
 * 本类用于存放多语言名称
 */
@Retention(AnnotationRetention.SOURCE)
annotation class LangName {
    /**
     * Each constant has the same name as its Lang key, so getLangName's cases read Lang.X ->
     * LangName.X; HK is grouped as a country entry but is looked up the same way.
     */
    companion object {
        //lang
        const val CN = "简体中文"
        const val EN = "English"
        const val VI = "Tiếng Việt"
        const val KO = "한국어"
        const val IN = "Bahasa Indonesia"
        const val JA = "日本語"
        const val RU = "Русский"
        const val TR = "Türk"
        const val ES = "Español"
        const val SR = "Српски"
        const val DE = "Deutsch"
        const val SK = "slovenský jazyk" //斯洛伐克
        const val FR = "Français"
        const val PL = "Polski"
        const val PT = "Português"
        const val AR = "عربي"
        const val BG = "български"
        const val RO = "românesc"
        const val BS = "فارسی"
        const val KM = "ជនជាតិខ្មែរ" //柬埔寨
        const val TH = "ภาษาไทย"
        const val EL = "Ελληνικά" //希腊
        const val IT = "Italiano"
        const val TW = "繁體中文" //台湾，也是繁体中文
        const val CS = "Česko"

        //country
        const val HK = "繁體中文（香港）"
    }
}
