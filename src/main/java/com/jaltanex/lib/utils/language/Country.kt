/*
 * Holds uppercase region codes that LangHelper.getLocal pairs with a language to build a Locale.
 */
package com.jaltanex.lib.utils.language

/**
 * 本类用于支持多语言国家细分种类
 */
@Retention(AnnotationRetention.SOURCE)
annotation class Country {
    companion object {
        const val CN = "CN"  //中国大陆
        const val TW = "TW"
        const val KH = "KH"  //柬埔寨
        const val HK = "HK"  //香港地区
        const val CZ = "CZ"  //捷克国家
    }
}
