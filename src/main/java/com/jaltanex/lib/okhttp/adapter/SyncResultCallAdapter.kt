/*
 * Runs the call synchronously inside adapt and returns its body, or a Result.Exception for an HTTP
 * error status or any thrown Throwable.
 */
package com.jaltanex.lib.okhttp.adapter

import com.jaltanex.lib.model.Result
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException

class SyncResultCallAdapter<R>(
    private val successType: Type,
) : CallAdapter<R, R> {
    override fun responseType(): Type {
        return successType
    }

    override fun adapt(call: Call<R>): R {
        return try {
            val resp = call.execute()
            if (resp.isSuccessful) {
                // A null body throws here, and the catch below turns that into Result.Exception.
                resp.body()!!
            } else {
                Result.Exception(HttpException(resp)) as R
            }
        } catch (t: Throwable) {
            return Result.Exception(t) as R
        }
    }

}
