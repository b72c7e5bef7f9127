package com.jaltanex.lib.okhttp.adapter

import com.jaltanex.lib.model.Result
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Adapts service methods that return Result: a suspend method (seen by Retrofit as Call<Result<T>>)
 * through SuspendResultCallAdapter, a plain method returning Result<T> through SyncResultCallAdapter.
 * Any other return type is left to Retrofit's own adapters.
 */
class ResultCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        return when (getRawType(returnType)) {
            Call::class.java -> {
                val callType = getParameterUpperBound(0, returnType as ParameterizedType)
                if (getRawType(callType) == Result::class.java) SuspendResultCallAdapter(callType) else null
            }
            Result::class.java -> SyncResultCallAdapter<Any>(returnType)
            else -> null
        }
    }
}
