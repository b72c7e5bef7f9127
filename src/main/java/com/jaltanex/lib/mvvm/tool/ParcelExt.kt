/*
 * Reads a Parcelable through T's class loader, and on Android 13 or later also passes T's class so
 * the framework checks the type.
 */
package com.jaltanex.lib.mvvm.tool

import android.os.Parcel
import android.os.Parcelable
import com.jaltanex.lib.utils.BuildVer

/**
 * 从序列中获取obj对象
 */
inline fun <reified T: Parcelable>Parcel.readParcelableCompat(): T? {
    return if (BuildVer.greaterOrEqualAndroid13()) {
        readParcelable(T::class.java.classLoader, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        readParcelable(T::class.java.classLoader)
    }
}
