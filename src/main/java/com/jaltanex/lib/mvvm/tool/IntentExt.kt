/*
 * Extension functions that read extras from an Intent with fallback defaults. When BuildVer
 * reports Android 13 or later they call the typed getters; on older versions they call the
 * deprecated untyped getters and cast the result with as?.
 */
package com.jaltanex.lib.mvvm.tool

import android.content.Intent
import android.os.Parcelable
import com.jaltanex.lib.utils.BuildVer
import java.io.Serializable

/**
 * 获取Intent参数
 */
fun Intent.getInt(name: String, def: Int = 0) = getIntExtra(name, def)

/**
 * Returns def when the extra is absent.
 */
fun Intent.getBool(name: String, def: Boolean = false) = getBooleanExtra(name, def)

/**
 * 获取序列化对象
 */
inline fun <reified T: Parcelable> Intent.getParcelableCompat(name: String): T? {
    // Below Android 13 the result is cast with as?, so a value of another type gives null instead
    // of throwing.
    return if (BuildVer.greaterOrEqualAndroid13()) {
        getParcelableExtra(name, T::class.java)
    }else {
        @Suppress("DEPRECATION")
        getParcelableExtra<Parcelable>(name) as? T
    }
}

inline fun <reified T: Serializable> Intent.getSerializableCompat(key: String): T? {
    return if (BuildVer.greaterOrEqualAndroid13()) {
        getSerializableExtra(key, T::class.java)
    } else {
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        getSerializableExtra(key) as? T
    }
}

/**
 * 获取序列化对象
 */
inline fun <reified T: Parcelable> Intent.getParcelableArrayListCompat(key: String): ArrayList<T>? {
    return if (BuildVer.greaterOrEqualAndroid13()) {
        getParcelableArrayListExtra(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelableArrayListExtra(key)
    }
}

@Suppress("UNCHECKED_CAST")
inline fun <reified T: Serializable> Intent.getSerializableListCompat(key: String): ArrayList<T>? {
    return if (BuildVer.greaterOrEqualAndroid13()) {
        // Only the list's class is checked, because element types are erased, so a stored element
        // that is not T fails only when it is read.
        getSerializableExtra(key, ArrayList::class.java) as? ArrayList<T>
    } else {
        @Suppress("DEPRECATION")
        getSerializableExtra(key) as? ArrayList<T>
    }
}
