/*
 * Wraps each Retrofit call in a ResponseCall so failures reach callers as Result.Exception values.
 */
package com.jaltanex.lib.okhttp.adapter

import com.jaltanex.lib.okhttp.call.ResponseCall
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

class SuspendResultCallAdapter(private val successType: Type) :
    CallAdapter<Any, Call<Any>> {

    override fun responseType() = successType

    override fun adapt(call: Call<Any>): Call<Any> {
        // The cast throws ClassCastException if successType is not a ParameterizedType.
        return ResponseCall(call, successType as ParameterizedType)
    }
}
