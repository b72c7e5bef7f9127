/*
 * Source-retained annotation whose constants select how FcarRequestConfig.getAccessToken formats
 * the stored token: basic, bearer or unchanged.
 */
package com.jaltanex.lib.diagnosis.api

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class TokenFlag {
    companion object {
        const val BASIC = "Basic"
        const val BEARER = "Bearer"
        const val DEFAULT = "Default"
    }
}
