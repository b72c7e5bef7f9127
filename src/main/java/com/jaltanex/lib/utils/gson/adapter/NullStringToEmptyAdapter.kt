/*
 * Gson adapter for String that writes null as an empty string and reads both JSON null and the
 * text "null", in any letter case, as null.
 */
package com.jaltanex.lib.utils.gson.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class NullStringToEmptyAdapter : TypeAdapter<String>() {
    override fun write(out: JsonWriter, value: String?) {
        out.value(value ?: "")
    }

    override fun read(`in`: JsonReader): String? {
        return if (`in`.peek() == JsonToken.NULL) {
            // The null token must be consumed so that the reader moves on to the next value.
            `in`.nextNull()
            null
        } else {
            `in`.nextString().run {
                if (this.equals("null", true)) {
                    null
                } else {
                    this
                }
            }
        }
    }
}
