/*
 * Builds an intent that lets the user pick one openable image from any content provider.
 */
package com.jaltanex.lib.utils

import android.content.Intent

object ImagePickerUtils {
    /**
     * 从相册选择图片
     */
    fun getPickImageIntent(): Intent = Intent(Intent.ACTION_GET_CONTENT).apply {
        type = "image/*"
        addCategory(Intent.CATEGORY_OPENABLE)
    }
}
