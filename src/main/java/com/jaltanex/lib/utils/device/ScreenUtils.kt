/*
 * Reads the display size in pixels from a Context. The plain getters use resource display metrics,
 * which can leave out system bar areas. The real getters ask the WindowManager's default display
 * for its full metrics and fall back to the plain getters when no WindowManager is available.
 */
package com.jaltanex.lib.utils.device

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

object ScreenUtils {
    /**
     * 获取屏幕的宽度
     */
    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    /**
     * 获取手机屏幕真正的宽度
     *
     * @param context 上下文
     * @return 屏幕宽度
     */
    fun getRealScreenWidth(context: Context): Int {
        // A null service, or one that is not a WindowManager, falls back to getScreenWidth, so the
        // result can be smaller than the physical width.
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return getScreenWidth(context)
        val dm = DisplayMetrics()
        wm.defaultDisplay.getRealMetrics(dm)
        return dm.widthPixels
    }

    /**
     * 获取屏幕的高度
     */
    fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }

    /**
     * 获取手机屏幕真正的高度
     *
     * @param context 上下文
     * @return 屏幕高度
     */
    fun getRealScreenHeight(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return getScreenHeight(context)
        val dm = DisplayMetrics()
        wm.defaultDisplay.getRealMetrics(dm)
        return dm.heightPixels
    }
}
