/*
 * Converts between dp or sp and pixels using the application's density, or its scaledDensity for
 * sp, and rounds to the nearest int when going to pixels. For example, 10dp at density 2.75 is
 * 27.5, which rounds to 28.
 */
package com.jaltanex.lib.utils.dp

import android.content.Context
import kotlin.math.roundToInt

object SizeUtils {
    /**
     * dp转px
     */
    fun dp2px(context: Context, dip: Float): Int = (dip * context.applicationContext.resources.displayMetrics.density).roundToInt()

    /**
     * px转dp
     */
    fun px2dp(context: Context, pixel: Int): Float = pixel / context.applicationContext.resources.displayMetrics.density

    /**
     * sp转px
     */
    fun sp2px(context: Context, sp: Float): Int = (sp * context.applicationContext.resources.displayMetrics.scaledDensity).roundToInt()

    /**
     * px转sp
     */
    fun px2sp(context: Context, pixel: Int): Float = pixel / context.applicationContext.resources.displayMetrics.scaledDensity
}
