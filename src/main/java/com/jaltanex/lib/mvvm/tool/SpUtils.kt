/*
 * Stores and reads simple values in the app's default SharedPreferences, reached through
 * BaseApplication.instance. The preferences object is fetched on first use and cached in a field
 * for later calls. Each getter falls back to its default when that object is null. Each put,
 * remove and clear uses its own editor through the AndroidX edit extension, which applies
 * asynchronously by default.
 */
package com.jaltanex.lib.mvvm.tool

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.jaltanex.lib.mvvm.app.BaseApplication

object SpUtils {

    //默认shared preferences
    private var preferences: SharedPreferences? = null

    /**
     * 默认获取shared preferences
     */
    private fun getPreferences(): SharedPreferences? {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.instance)
        }
        return preferences
    }

    /**
     * 获取string数据
     */
    fun getString(key: String, def: String? = null): String? {
        // Unlike the other getters, this one returns null rather than def when there is no
        // preferences object.
        return getPreferences()?.getString(key, def)
    }

    /**
     * 保存string数据
     */
    fun putString(key: String, value: String?) {
        getPreferences()?.run {
            // Saving several keys this way makes several separate writes.
            edit {
                putString(key, value)
            }
        }
    }

    fun getInt(key: String, def: Int = 0) = getPreferences()?.getInt(key, def) ?: def

    fun putInt(key: String, value: Int) {
        getPreferences()?.run {
            edit {
                putInt(key, value)
            }
        }
    }

    fun getLong(key: String, def: Long = 0) = getPreferences()?.getLong(key, def) ?: def

    fun putLong(key: String, value: Long) {
        getPreferences()?.run {
            edit {
                putLong(key, value)
            }
        }
    }

    fun getFloat(key: String, def: Float = 0F) = getPreferences()?.getFloat(key, def) ?: def

    fun putFloat(key: String, value: Float) {
        getPreferences()?.run {
            edit {
                putFloat(key, value)
            }
        }
    }

    fun getBoolean(key: String, def: Boolean = false) = getPreferences()?.getBoolean(key, def) ?: def

    fun putBoolean(key: String, value: Boolean) {
        getPreferences()?.run {
            edit {
                putBoolean(key, value)
            }
        }
    }

    /**
     * False both when the key is absent and when there is no preferences object.
     */
    fun contains(key: String) = getPreferences()?.contains(key) ?: false

    fun remove(key: String) {
        getPreferences()?.run {
            edit {
                remove(key)
            }
        }
    }

    fun clear() {
        getPreferences()?.run {
            edit {
                // Removes every key in the default preferences file, including keys written
                // outside this object.
                clear()
            }
        }
    }

}
