/*
 * Source-retained annotation whose string constants name the hosts that
 * FcarRequestConfig.replaceBaseUrl maps to base URLs.
 */
package com.jaltanex.lib.diagnosis.api

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class HostName {
    companion object {
        const val FEEDBACK = "Feedback"
        const val FCAR = "Fcar"
        const val UPGRADE = "Upgrade"
    }
}
