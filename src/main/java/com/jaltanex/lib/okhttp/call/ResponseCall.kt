/*
 * Decorates a Retrofit call so that asynchronous callers get onResponse instead of onFailure. A
 * successful response passes its body through. An HTTP error status or a transport failure is
 * wrapped in a successful Response carrying Result.Exception. Cancellation, cloning, request and
 * timeout forward to the delegate.
 */
package com.jaltanex.lib.okhttp.call

import com.jaltanex.lib.model.Result
import java.lang.reflect.ParameterizedType
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class ResponseCall(
    private val delegate: Call<Any>,
    private val wrapperType: ParameterizedType
) : Call<Any> {

    override fun enqueue(callback: Callback<Any>) {
        delegate.enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                if (response.isSuccessful) {
                    callback.onResponse(this@ResponseCall, Response.success(response.body()))
                } else {
                    val e = HttpException(response)
                    // Wrapping the error in Response.success keeps the caller on its success path,
                    // and the HttpException still holds the original response.
                    callback.onResponse(this@ResponseCall, Response.success(Result.Exception(e)))
                }
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                // A cancelled call reports nothing, so the caller sees neither onResponse nor
                // onFailure.
                if (call.isCanceled) return
                t.printStackTrace()
                callback.onResponse(this@ResponseCall, Response.success(Result.Exception(t)))
            }
        })
    }

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun clone(): Call<Any> {
        return ResponseCall(delegate.clone(), wrapperType)
    }

    override fun isCanceled(): Boolean {
        return delegate.isCanceled
    }

    override fun cancel() {
        delegate.cancel()
    }

    override fun execute(): Response<Any> {
        // Only the asynchronous path is supported; execute always throws.
        throw UnsupportedOperationException(
            this.javaClass.name + " doesn't support execute"
        )
    }

    override fun request(): Request {
        return delegate.request()
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }
}
