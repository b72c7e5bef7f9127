/*
 * Key-value storage helper over MMKV's default instance, with access to separately named
 * instances. init must run first, because kv is created lazily through MMKV.defaultMMKV(), which
 * needs MMKV to be initialized. init uses a custom root directory when one is given and sets
 * logging from the debug flag. Each typed put/get pair forwards to encode/decode on the one shared
 * instance. Each getter returns the caller's default when the key is absent.
 */
package com.jaltanex.lib.utils.storage

import android.content.Context
import android.os.Parcelable
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import kotlin.LazyThreadSafetyMode

@Suppress("MemberVisibilityCanBePrivate", "unused")
object MMKVUtils {

    private val kv: MMKV by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        MMKV.defaultMMKV()
    }

    /**
     * Opens a store by id, separate from kv; clearAll and the other helpers here do not touch it.
     */
    fun getMMKV(mmapId: String): MMKV = MMKV.mmkvWithID(mmapId)

    fun init(context: Context, rootDir: String? = null, debug: Boolean) {
        // also returns its non-null receiver, so the let branch runs only when rootDir is null and
        // MMKV's default directory is used.
        rootDir?.also {
            MMKV.initialize(context, it)
        } ?: let {
            MMKV.initialize(context)
        }
        // With debug false, MMKV logging is switched off completely.
        MMKV.setLogLevel(if (debug) MMKVLogLevel.LevelInfo else MMKVLogLevel.LevelNone)
    }

    fun putString(key: String, value: String?) {
        // A null value is ignored: the key keeps its earlier value instead of being cleared.
        value?.also {
            kv.encode(key, it)
        }
    }

    fun getString(key: String, defaultValue: String = ""): String {
        // The elvis covers decodeString returning null, so callers always get a non-null String.
        return kv.decodeString(key, defaultValue) ?: defaultValue
    }

    fun putInt(key: String, value: Int) {
        kv.encode(key, value)
    }

    fun getInt(key: String, defaultValue: Int = 0): Int {
        return kv.decodeInt(key, defaultValue)
    }

    fun putLong(key: String, value: Long) {
        kv.encode(key, value)
    }

    fun getLong(key: String, defaultValue: Long = 0L): Long {
        return kv.decodeLong(key, defaultValue)
    }

    fun putBoolean(key: String, value: Boolean) {
        kv.encode(key, value)
    }

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return kv.decodeBool(key, defaultValue)
    }

    fun putFloat(key: String, value: Float) {
        kv.encode(key, value)
    }

    fun getFloat(key: String, defaultValue: Float = 0f): Float {
        return kv.decodeFloat(key, defaultValue)
    }

    fun putDouble(key: String, value: Double) {
        kv.encode(key, value)
    }

    fun getDouble(key: String, defaultValue: Double = 0.0): Double {
        return kv.decodeDouble(key, defaultValue)
    }

    fun putBytes(key: String, value: ByteArray) {
        kv.encode(key, value)
    }

    /**
     * Returns null when the key is absent; there is no default parameter.
     */
    fun getBytes(key: String): ByteArray? {
        return kv.decodeBytes(key)
    }

    fun <T : Parcelable> putObject(key: String, value: T) {
        kv.encode(key, value)
    }

    /**
     * clazz tells MMKV which Parcelable type to rebuild; reading with a different type than was
     * stored is not checked here.
     */
    fun <T : Parcelable> getObject(key: String, clazz: Class<T>): T? {
        return kv.decodeParcelable(key, clazz)
    }

    fun removeValueForKey(key: String) {
        kv.removeValueForKey(key)
    }

    /**
     * A single-argument call resolves to the non-vararg overload above. Two or more keys come here
     * and are removed in one batch call.
     */
    fun removeValueForKey(vararg keys: String) {
        kv.removeValuesForKeys(keys)
    }

    fun remove(key: String) {
        kv.remove(key)
    }

    /**
     * Loops over the keys one at a time, unlike the batch removeValueForKey.
     */
    fun remove(vararg keys: String) {
        keys.forEach {
            kv.remove(it)
        }
    }

    fun contains(key: String): Boolean {
        return kv.containsKey(key)
    }

    /**
     * Nullable: callers must handle null as well as an empty array.
     */
    fun allKeys(): Array<String>? {
        return kv.allKeys()
    }

    /**
     * totalSize reports the size of the store's file, while actualSize reports the bytes actually
     * holding data.
     */
    fun totalSize(): Long {
        return kv.totalSize()
    }

    fun actualSize(): Long {
        return kv.actualSize()
    }

    /**
     * Wipes only the default store; instances from getMMKV keep their data.
     */
    fun clearAll() {
        kv.clearAll()
    }
}
