/*
 * StringDef that limits String parameters to four SimpleDateFormat patterns: compact and
 * dash-separated forms, each as date only or as date with time.
 */
package com.jaltanex.lib.utils.date

import androidx.annotation.StringDef

@StringDef(
        value = [
            TimeFormats.YMD,
            TimeFormats.YMDHMS,
            TimeFormats.Y_M_D,
            TimeFormats.Y_M_D_H_M_S
        ]
)
@Retention(AnnotationRetention.SOURCE)
annotation class TimeFormats {
    companion object {
        const val YMD = "yyyyMMdd"
        const val YMDHMS = "yyyyMMddHHmmss"
        const val Y_M_D = "yyyy-MM-dd"
        const val Y_M_D_H_M_S = "yyyy-MM-dd HH:mm:ss"
    }
}
