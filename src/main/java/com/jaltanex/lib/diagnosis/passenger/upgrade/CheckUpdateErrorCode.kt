/*
 * Codes for onTaskDone: 0 means success and negative values mean failure or cancel. The annotation
 * is not kept in compiled classes.
 */
package com.jaltanex.lib.diagnosis.passenger.upgrade

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class CheckUpdateErrorCode{
  companion object {
    const val SUCCESS = 0
    const val UNBOUND_VEHICLE = -2
    const val NO_LANG_PERMISSION = -3
    const val LOAD_CAR_MENU_FAILED = -4
    const val QUERY_CAR_VER_FAILED = -5
    const val CANCELED = -1
  }
}
