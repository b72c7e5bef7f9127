/*
 * Bundle readers that call the typed getters on Android 13 and later and the older untyped getters
 * before that. They return null when the key is absent.
 */
package com.jaltanex.lib.mvvm.tool

import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import com.jaltanex.lib.utils.BuildVer
import java.io.Serializable

/**
 * Unlike the ActivityResult version, this never returns null: a missing key yields def.
 */
fun Bundle.getBool(key: String, def: Boolean = false): Boolean {
    return this.getBoolean(key, def)
}

inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key : String) : T? {
    return if (BuildVer.greaterOrEqualAndroid13()) {
        getParcelable(key, T::class.java)
    } else {
        getParcelable(key)
    }
}

inline fun <reified T : Serializable> Bundle.getSerializableCompat(key: String) : T? {
    return if (BuildVer.greaterOrEqualAndroid13()) {
        getSerializable(key, T::class.java)
    } else {
        getSerializable(key) as? T
    }
}

inline fun <reified T: Parcelable> Bundle.getParcelableArrayListCompat(key: String) : ArrayList<T>? {
    return if (BuildVer.greaterOrEqualAndroid13()) {
        getParcelableArrayList(key, T::class.java)
    } else {
        getParcelableArrayList(key)
    }
}

/**
 * This function is not inline with reified T, so T is erased. Both paths can check only for
 * ArrayList and never verify the elements.
 */
fun <T: Serializable> Bundle.getSerializableListCompat(key: String) : ArrayList<T>? {
    return if (BuildVer.greaterOrEqualAndroid13()) {
        getSerializable(key, ArrayList::class.java) as? ArrayList<T>
    } else {
        getSerializable(key) as? ArrayList<T>
    }
}

inline fun <reified T : Parcelable> Bundle.getParcelableArrayCompat(key: String) : Array<T>? {
    return if (BuildVer.greaterOrEqualAndroid13()) {
        getParcelableArray(key, T::class.java)
    } else {
        // Before Android 13 the array comes back as Parcelable[]. If every element is a T, the
        // elements are copied into a new Array<T>. Otherwise the function returns null, so a
        // single element of another type discards the whole array.
        getParcelableArray(key)?.takeIf { arr -> arr.all { it is T } }?.let { arr -> Array(arr.size) { arr[it] as T } }
    }
}

inline fun <reified T : Parcelable> Bundle.getSparseParcelableArrayCompat(key: String) : SparseArray<T>? {
    return if (BuildVer.greaterOrEqualAndroid13()) {
        getSparseParcelableArray(key, T::class.java)
    } else {
        getSparseParcelableArray(key)
    }
}
