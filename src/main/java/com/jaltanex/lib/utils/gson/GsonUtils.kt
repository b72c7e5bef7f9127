/*
 * Builds Gson instances and uses them to turn objects into JSON and JSON back into objects or
 * lists. Every call builds a fresh, lenient Gson that only handles fields annotated with Expose,
 * so unannotated fields are neither written nor read. Null or blank input gives null, and each
 * conversion returns null instead of throwing for the one Gson exception type it catches.
 */
package com.jaltanex.lib.utils.gson

import com.jaltanex.lib.utils.gson.adapter.NullStringToEmptyAdapter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import java.lang.reflect.Type

object GsonUtils {
    // ================================================================================
    // ----------创建-----------
    // ================================================================================

    fun create(serializeNull: Boolean = true, nullToEmpty: Boolean = true, pretty: Boolean = false): Gson =
        GsonBuilder()
            .setLenient()
            .excludeFieldsWithoutExposeAnnotation()
            .run {
                if (serializeNull) {
                    serializeNulls()
                }
                if (nullToEmpty) {
                    // With this adapter, String values are written with null as an empty string,
                    // and the text "null" is read back as null.
                    registerTypeAdapter(String::class.java, NullStringToEmptyAdapter())
                }
                if (pretty) { //设置Gson的输出Json的格式是否需要格式化
                    setPrettyPrinting()
                }
                create()
            }

    // ================================================================================
    // ----------JavaBean/List to Json-----------
    // ================================================================================

    fun toJson(src: Any?): String? = toJson(true, src = src)

    fun toJson(
        serializeNull: Boolean = true,
        nullToEmpty: Boolean = true,
        pretty: Boolean = false,
        src: Any?,
        typeOfSrc: Type? = null
    ): String? {
        // A null src returns null before any Gson is built.
        return src?.run {
            try {
                with(create(serializeNull, nullToEmpty, pretty)) {
                    //判空，因为传递过来时可能根本没有传递type过来也就是null
                    if (typeOfSrc == null) this@with.toJson(src) else this@with.toJson(src, typeOfSrc)
                }
            } catch (e: JsonIOException) {
                // Only JsonIOException is caught; other exceptions from serialization propagate to
                // the caller.
                e.printStackTrace()
                null
            }
        }
    }

    // ================================================================================
    // ----------Json to JavaBean/List-----------
    // ================================================================================

    /**
     * @param json         需要解析的json数据
     */
    inline fun <reified T> fromJson(json: String?): T? {
        // The comparison with true is false for null, empty and whitespace-only input, all of
        // which give null.
        return if (json?.isNotBlank() == true) {
            try {
                with(create()) {
                    // T::class.java carries no generic arguments, so for a generic T the nested
                    // values take Gson's default types; toList handles lists.
                    this.fromJson(json, T::class.java)
                }
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
    }

    inline fun <reified T> toList(json: String?): List<T>? {
        return if (json?.isNotBlank() == true) {
            try {
                with(create()) {
                    // The parse result is typed Any? and then cast safely, so a value that is not
                    // a List yields null instead of a ClassCastException.
                    this.fromJson<Any?>(json, ParameterizedTypeImpl(T::class.java)) as? List<T>
                }
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
    }
}
