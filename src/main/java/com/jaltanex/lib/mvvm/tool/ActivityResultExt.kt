/*
 * Extension functions that read extras from an ActivityResult. Each returns null when the result
 * code is not RESULT_OK or the result carries no Intent. The generic readers call the typed Intent
 * getters on Android 13 and later, and the older untyped getters before that.
 */
package com.jaltanex.lib.mvvm.tool

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import com.jaltanex.lib.utils.BuildVer
import java.io.Serializable

fun getActivityRetData(result: ActivityResult) : Intent? {
    if (result.resultCode == Activity.RESULT_OK) {
        return result.data
    }

    return null
}

fun ActivityResult.getInt(name : String, def : Int = 0) : Int? {
    // Null means the result was not OK or had no data. A missing key gives def instead.
    return getActivityRetData(this)?.getIntExtra(name, def)
}

fun ActivityResult.getBool(name : String, def : Boolean = false) : Boolean? {
    return getActivityRetData(this)?.getBooleanExtra(name, def)
}

inline fun <reified T : Parcelable> ActivityResult.getParcelableCompat(name : String) : T? {
    // Reified T supplies the Class object that the Android 13 typed getter needs.
    return if (BuildVer.greaterOrEqualAndroid13()) {
        getActivityRetData(this)?.getParcelableExtra(name, T::class.java)
    } else {
        getActivityRetData(this)?.getParcelableExtra<T>(name)
    }
}

inline fun <reified T : Serializable> ActivityResult.getSerializableCompat(key : String) : T? {
    return if (BuildVer.greaterOrEqualAndroid13()) {
        getActivityRetData(this)?.getSerializableExtra(key, T::class.java)
    } else {
        // Before Android 13 the value is cast with as?, so a value of the wrong type gives null
        // rather than an exception.
        getActivityRetData(this)?.getSerializableExtra(key) as? T
    }
}

inline fun <reified T : Parcelable> ActivityResult.getParcelableArrayListCompat(key : String) : ArrayList<T>? {
    return if (BuildVer.greaterOrEqualAndroid13()) {
        getActivityRetData(this)?.getParcelableArrayListExtra(key, T::class.java)
    } else {
        getActivityRetData(this)?.getParcelableArrayListExtra<T>(key)
    }
}

inline fun <reified T : Serializable> ActivityResult.getSerializableListCompat(key : String) : ArrayList<T>? {
    if (BuildVer.greaterOrEqualAndroid13()) {
        // The call asks only for an ArrayList, so the cast to ArrayList<T> does not check the
        // element types.
        return (getActivityRetData(this)?.getSerializableExtra(key, ArrayList::class.java) as? ArrayList<T>)
    } else {
        return (getActivityRetData(this)?.getSerializableExtra(key) as? ArrayList<T>)
    }
}
