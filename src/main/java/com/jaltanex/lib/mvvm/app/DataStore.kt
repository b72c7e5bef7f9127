/*
 * Stores user preferences in MMKV under fixed keys, with a typed getter and save method for each
 * setting. Language and measure-system reads fall back to the channel's defaults when nothing is
 * saved, so they need BaseApplication initialized with a channel. The supported-language list is
 * stored as a JSON string.
 */
package com.jaltanex.lib.mvvm.app

import com.jaltanex.lib.utils.gson.GsonUtils
import com.jaltanex.lib.utils.gson.ParameterizedTypeImpl
import com.jaltanex.lib.utils.storage.MMKVUtils
import com.google.gson.JsonSyntaxException

object DataStore {

    //判断用户是否选择了自动登录
    private const val AUTO_LOGIN = "auto_login"

    //获取保存的当前使用语言
    private const val CURRENT_LANG = "current_lang"

    //已经支持的语言
    private const val SUPPORT_LANG = "support_lang"

    //获取当前使用的单位
    private const val MEASURE_SYSTEM = "measure_system"

    // 当前的LoginAccessToken
    private const val ACCESS_TOKEN = "access_token"

    // 自动备份
    private const val BACKUP = "backup"

    fun isAutoLogin() = MMKVUtils.getBoolean(AUTO_LOGIN)

    fun saveAutoLogin(flag: Boolean) {
        MMKVUtils.putBoolean(AUTO_LOGIN, flag)
    }

    val currentLang: String
        get() = MMKVUtils.getString(CURRENT_LANG, BaseApplication.getInstance().appChannel!!.primaryLanguage())

    @JvmName("currentLang")
    fun getCurrentLang(): String = currentLang

    fun saveCurrentLang(lang: String) {
        MMKVUtils.putString(CURRENT_LANG, lang)
    }

    /**
     * Returns null when nothing is stored, when the stored text is blank or fails JSON parsing, or
     * when it does not parse to a list. Element types are not checked.
     */
    val supportLang: List<String>?
        get() {
            var list: List<String>? = null
            val json = MMKVUtils.getString(SUPPORT_LANG)
            if (!json.isNullOrBlank()) {
                try {
                    val obj = GsonUtils.create().fromJson<Any>(json, ParameterizedTypeImpl(String::class.java))
                    if (obj is List<*>) {
                        @Suppress("UNCHECKED_CAST")
                        list = obj as List<String>
                    }
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                }
            }
            return list
        }

    fun saveSupportLang(langList: List<String>) {
        MMKVUtils.putString(SUPPORT_LANG, GsonUtils.toJson(src = langList))
    }


    /**
     * Falls back to the channel's measureSystem(), which is 0 by default, when no unit has been
     * saved.
     */
    val unit: Int
        get() = MMKVUtils.getInt(MEASURE_SYSTEM, BaseApplication.getInstance().appChannel!!.measureSystem())

    @JvmName("unitValue")
    fun getUnit(): Int = unit

    fun saveUnit(unit: Int) {
        MMKVUtils.putInt(MEASURE_SYSTEM, unit)
    }


    fun getAccessToken(): String? = MMKVUtils.getString(ACCESS_TOKEN)

    fun saveAccessToken(token: String) {
        MMKVUtils.putString(ACCESS_TOKEN, token)
    }

    /**
     * Defaults to true, so backup stays on until the user turns it off.
     */
    fun isAutoBackup() = MMKVUtils.getBoolean(BACKUP, true)

    fun saveBackupSetup(isAutoBackup: Boolean) {
        MMKVUtils.putBoolean(BACKUP, isAutoBackup)
    }
}
