/*
 * Integer step codes for the update check, kept in source only; steps 1 to 5 run in numeric order
 * and DONE marks a finished run.
 */
package com.jaltanex.lib.diagnosis.passenger.upgrade

@Retention(AnnotationRetention.SOURCE)
annotation class CheckUpdateTaskStep {
    companion object {
        const val CANCEL = -1
        const val IDLE = 0
        const val CHECK_APK_VER = 1
        const val CHECK_SN = 2
        const val GET_AUTH_LANG = 3
        const val GET_CAR_MENU = 4
        const val QUERY_CAR_VER = 5
        const val CHECK_COMMERCIAL_UPDATE = 6

        const val DONE = 10
    }
}
