/*
 * String extensions for an MD5 hex digest and whole-string regex matching.
 */
package com.jaltanex.lib.utils

import java.math.BigInteger
import java.security.MessageDigest

fun String.toMD5(): String {
    // BigInteger drops leading zero digits, so padStart restores the full 32 hex characters. The
    // input bytes are UTF-8.
    return MessageDigest.getInstance("MD5")
        .digest(this.toByteArray())
        .let { BigInteger(1, it).toString(16).padStart(32, '0') }
}

/**
 * 使用给定的正则表达式来匹配输入字符串。
 *
 * 此方法允许通过传递一个正则表达式来匹配当前的字符串。如果字符串完全匹配提供的正则表达式，
 * 则此方法返回true；否则，返回false。这为简化字符串模式匹配提供了便利。
 *
 * @param regex 要匹配的正则表达式字符串。
 * @return 如果字符串匹配给定的正则表达式，则返回true；否则返回false。
 */
fun String.matches(regex: String): Boolean {
    val regexRegex = Regex(regex) // regex 是正则表达式字符串
    return regexRegex.matches(this)
}
