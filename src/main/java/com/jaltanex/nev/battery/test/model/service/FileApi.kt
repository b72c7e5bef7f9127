/*
 * Downloads any absolute or relative URL as a streamed raw response, so the caller reads the body
 * and must close it.
 */
package com.jaltanex.nev.battery.test.model.service

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Streaming
import retrofit2.http.Url

interface FileApi {
    @Headers("Connection:close")
    @Streaming
    @GET
    suspend fun download(@Url url: String): Response<ResponseBody>
}
