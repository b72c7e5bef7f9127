/*
 * Lets Retrofit read and write bodies with one Gson instance. For a declared Result<T>, the
 * factory resolves T and passes Gson's adapter for it, along with the request config, to
 * GsonResponseBodyConverter. Request bodies of any type go out as UTF-8 JSON.
 */
package com.jaltanex.lib.okhttp.conveter.gson

import com.jaltanex.lib.model.Result
import com.jaltanex.lib.okhttp.IRequestConfig
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Reads the server's {code, msg, success, token, data} envelope into Result<T> and writes @Body
 * values as JSON.
 */
class GsonConverterFactory(private val config: IRequestConfig, private val gson: Gson) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type, annotations: Array<Annotation>, retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // Returning null hands non-Result types to the next converter factory Retrofit has.
        if (getRawType(type) != Result::class.java) return null
        // For Result<List<Foo>>, dataType is List<Foo>, and Gson builds the adapter for that type.
        val dataType = getParameterUpperBound(0, type as ParameterizedType)
        return GsonResponseBodyConverter(config, gson, gson.getAdapter(TypeToken.get(dataType)))
    }

    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit
    ): Converter<*, RequestBody> {
        @Suppress("UNCHECKED_CAST")
        val adapter = gson.getAdapter(TypeToken.get(type)) as TypeAdapter<Any>
        return Converter<Any, RequestBody> { value ->
            adapter.toJson(value).toRequestBody("application/json; charset=UTF-8".toMediaType())
        }
    }
}
