/*
 * Lists the lowercase language keys the app passes around; LangHelper turns each key into a
 * Locale, a numeric id and a display name.
 */
package com.jaltanex.lib.utils.language

/**
 * 本类用于存放多语言种类
 */
@Retention(AnnotationRetention.SOURCE)
annotation class Lang {
    companion object {
        //小写
        const val CN = "cn"
        const val CS = "cs"
        /**
         * HK, TW and CN are keys, not language codes: getLocal expands each to language ZH plus a
         * region.
         */
        const val HK = "hk"
        const val EN = "en"

        /**
         * ZH only serves as the language part in getLocal; getLangId maps it to EN and getLangName
         * to an empty string.
         */
        const val ZH = "zh"
        const val KO = "ko"
        const val IN = "in"
        const val JA = "ja"
        const val RU = "ru"
        const val VI = "vi"
        const val TR = "tr"
        const val ES = "es"
        const val SR = "sr"
        const val DE = "de"
        const val SK = "sk"
        const val FR = "fr"
        const val PL = "pl"
        const val PT = "pt"
        const val AR = "ar"
        const val BG = "bg"
        const val RO = "ro"
        const val BS = "bs"
        const val KM = "km"
        const val TH = "th"
        const val EL = "el"
        const val IT = "it"
        const val TW = "tw"
    }
}
