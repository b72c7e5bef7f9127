/*
 * Top-level helpers that show a toast from a string resource or from text, either as plain calls
 * or as Context extensions. Every path ends in toast, which drops null or blank text and then
 * picks either the custom-view toast or the plain text toast.
 */
package com.jaltanex.lib.mvvm.view.widget

import android.content.Context
import android.widget.Toast

import com.jaltanex.lib.mvvm.app.BaseApplication
import com.jaltanex.lib.utils.BuildVer

/**
 * 已知在Android11中，如果后台弹出Toast 提示，则不会显示 Toast
 */

fun shortToast(context: Context, resId: Int) = shortToast(context, context.getString(resId))

/**
 * Uses the application singleton as the context, so callers need no Context at hand.
 */
fun shortToast(message: CharSequence?) = shortToast(BaseApplication.instance, message)

fun shortToast(context: Context, message: CharSequence?) = toast(context, message, Toast.LENGTH_SHORT)

fun longToast(context: Context, resId: Int) = longToast(context, context.getString(resId))

fun longToast(context: Context, message: CharSequence?) = toast(context, message, Toast.LENGTH_LONG)

@JvmName("shortToastRes") fun Context.shortToast(resId: Int) = shortToast(this, resId)

@JvmName("shortToastText") fun Context.shortToast(message: CharSequence?) = shortToast(this, message)

@JvmName("longToastRes") fun Context.longToast(resId: Int) = longToast(this, resId)

@JvmName("longToastText") fun Context.longToast(message: CharSequence?) = longToast(this, message)

private fun toast(context: Context, text: CharSequence?, duration: Int) {
    // Null, empty or whitespace-only text, for example "  ", shows nothing.
    text ?: return
    if (text.isBlank()) return
    // The styled layout is used while the version check passes or the app is foreground, and the
    // plain text toast is used otherwise.
    if (BuildVer.lessOrEqualAndroid10() || BaseApplication.instance.isForeground) {
        ToastUtils.showCustom(context, text, duration)
    } else {
        //在Android 11中，如果后台弹出Toast 提示，则不会显示
        ToastUtils.show(context, text, duration)
    }
}
