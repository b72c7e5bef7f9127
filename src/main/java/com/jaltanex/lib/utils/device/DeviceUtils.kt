/*
 * Reports whether the device's location setting is on, returning false when the LocationManager
 * service is unavailable.
 */
package com.jaltanex.lib.utils.device

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

object DeviceUtils {
    /**
     * 位置服务是否已开启
     */
    fun isLocationEnabled(context: Context): Boolean {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return LocationManagerCompat.isLocationEnabled(lm)
    }
}
