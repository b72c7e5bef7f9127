/*
 * Integer ids returned by LangHelper.getLangId; values are not consecutive, and EN (2) doubles as
 * the fallback for keys without an entry.
 */
package com.jaltanex.lib.utils.language

annotation class LangId {
    companion object {
        const val CN = 1
        const val EN = 2
        const val IN = 33
        const val RU = 3
        const val JA = 4
        const val ES = 6
        const val DE = 7
        const val SK = 18
        const val FR = 8
        const val PL = 17
        const val PT = 14
        const val AR = 9
        const val KO = 11
        const val TH = 12
        const val IT = 22
        const val TW = 23
        const val VI = 24
        const val TR = 19
        const val BS = 20
    }
}
