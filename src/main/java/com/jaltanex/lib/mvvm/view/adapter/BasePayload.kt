/*
 * Distinct integer codes grouped under a source-only annotation, which compiled classes do not
 * keep.
 */
package com.jaltanex.lib.mvvm.view.adapter

@Retention(AnnotationRetention.SOURCE)
annotation class BasePayload {
    companion object {
        const val ITEM_CHECKED: Int = 1
        const val ITEM_UNCHECK: Int = 2
        const val ADD_PICTURE: Int = 3
        const val DELETE_PICTURE: Int = 4
        const val STATE_CHANGED: Int = 5
    }
}
