/*
 * Converts a JSON envelope response body into a Result by streaming its top-level fields with
 * Gson. The fields code, msg, success and token are read tolerantly, and data is decoded with the
 * supplied TypeAdapter only when the fields seen so far allow it. A true success flag yields
 * Result.Success and saves any non-blank token through the config; otherwise the result is a
 * BizError.
 */
package com.jaltanex.lib.okhttp.conveter.gson

import com.jaltanex.lib.model.Result
import com.jaltanex.lib.okhttp.IRequestConfig
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Converter

class GsonResponseBodyConverter<T>(
    private val config: IRequestConfig,
    private val gson: Gson,
    private val adapter: TypeAdapter<T>
) : Converter<ResponseBody, Result<T>> {

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): Result<T> {
        val jsonReader: JsonReader = gson.newJsonReader(value.charStream())
        // Lenient mode accepts non-strict JSON, such as unquoted names or single-quoted strings.
        jsonReader.isLenient = true
        // use closes the body after parsing, including when a read throws.
        return value.use {
            var success = false
            var hasSuccess = false
            var code: Int = 0
            var msg: String? = null
            var token: String? = null
            var data: T? = null
            jsonReader.beginObject()
            while (jsonReader.hasNext()) {
                val name = jsonReader.nextName()
                // Peeking first lets each field accept several token types and skip unexpected
                // ones instead of throwing.
                val peek = jsonReader.peek()
                when (name) {
                    "code" -> {
                        // A numeric string such as "200" parses to 200, while a non-numeric string
                        // or any other token type leaves code at 0.
                        code = if (peek == JsonToken.STRING) {
                            try {
                                jsonReader.nextString().toInt()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                0
                            }
                        } else if (peek == JsonToken.NUMBER) {
                            jsonReader.nextInt()
                        } else {
                            jsonReader.skipValue()
                            0
                        }
                    }
                    "msg" -> {
                        msg = if (peek == JsonToken.STRING) {
                            jsonReader.nextString()
                        } else {
                            jsonReader.skipValue()
                            null
                        }
                    }
                    "success" -> {
                        hasSuccess = true
                        // A string is compared case-insensitively, so "TRUE" counts as true; any
                        // other token type counts as false.
                        success = if (peek == JsonToken.BOOLEAN) {
                            jsonReader.nextBoolean()
                        } else if (peek == JsonToken.STRING) {
                            "true".contentEquals(jsonReader.nextString(), true)
                        } else {
                            jsonReader.skipValue()
                            false
                        }
                    }
                    "token" -> {
                        token = if (peek == JsonToken.STRING) {
                            jsonReader.nextString()
                        } else {
                            jsonReader.skipValue()
                            null
                        }
                    }
                    "data" -> {
                        if (peek == JsonToken.NULL) {
                            jsonReader.nextNull()
                            data = null
                        } else {
                            // This depends on field order. With {"success":false,"data":{}} the
                            // data is skipped, but if success comes after data, hasSuccess is
                            // still false and data is decoded.
                            val t: T? = if ((!hasSuccess || success) && code == 0) {
                                adapter.read(jsonReader)
                            } else {
                                jsonReader.skipValue()
                                null
                            }
                            data = t
                        }
                    }
                    else -> {
                        jsonReader.skipValue()
                    }
                }
            }
            jsonReader.endObject()
            // Only the success flag decides the outcome, so an envelope without a success field
            // becomes BizError even when code is 0.
            if (success) {
                if (!token.isNullOrBlank()) {
                    config.saveAccessToken(token)
                }
                Result.Success(data, msg)
            } else {
                Result.BizError(code, msg)
            }
        }
    }
}
