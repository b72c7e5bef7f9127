/*
 * Process-wide holder that builds one OkHttpClient and one Retrofit on first use, both driven by
 * an IRequestConfig. setConfig must be called before getOkHttpClient or createService, because
 * both builders read the lateinit config. A later setConfig call does not rebuild objects that
 * already exist. createService goes through getRetrofit, which wraps the OkHttp client in
 * CallFactoryProxy and adds the Result call adapter and the Gson converter.
 */
package com.jaltanex.lib.okhttp

import com.jaltanex.lib.okhttp.adapter.ResultCallAdapterFactory
import com.jaltanex.lib.okhttp.call.factory.CallFactoryProxy
import com.jaltanex.lib.okhttp.conveter.gson.GsonConverterFactory
import com.jaltanex.lib.okhttp.interceptor.HeaderInterceptor
import com.jaltanex.lib.okhttp.interceptor.HttpLoggingInterceptor
import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit

class RetrofitClient private constructor() {

    companion object {

        /**
         * The SYNCHRONIZED lazy makes getInstance return the same object on every thread.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RetrofitClient() }

        fun getInstance(): RetrofitClient = instanceLazy.value

    }

    private var retrofit: Retrofit? = null

    private var okHttpClient: OkHttpClient? = null

    private lateinit var config: IRequestConfig

    fun setConfig(config: IRequestConfig) {
        this.config = config
    }

    private fun getRetrofit(): Retrofit? {
        if (retrofit == null) {
            // Gson reads and writes only @Expose fields, writes null values, and accepts lenient
            // JSON.
            val gson = GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .serializeNulls()
                .setLenient()
                .create()
            retrofit = Retrofit.Builder()
                .baseUrl(config.baseUrl)
                .callFactory(CallFactoryProxy(getOkHttpClient()!!, config))
                .addCallAdapterFactory(ResultCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory(config, gson))
                .build()
        }
        return retrofit
    }

    fun getOkHttpClient(): OkHttpClient? {
        if (okHttpClient == null) {
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            // Development: Level.BODY / Full: Level.NONE
            httpLoggingInterceptor.setLevel(
                if (config.isDebug) HttpLoggingInterceptor.Level.BODY
                else HttpLoggingInterceptor.Level.NONE
            )
            // HeaderInterceptor is added before the logger, so logged requests include the headers
            // it adds.
            okHttpClient = OkHttpClient.Builder()
                .addInterceptor(HeaderInterceptor(config))
                .addInterceptor(httpLoggingInterceptor)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)            // 失败不重连
                .build()
        }
        return okHttpClient
    }

    fun <T> createService(service: Class<T>): T {
        // The !! holds because getRetrofit assigns retrofit before returning it.
        return getRetrofit()!!.create(service)
    }

}
