/*
 * Posts a complaint with attachments as a request body built from the given map, tagged with the
 * Host-Name:Feedback header.
 */
package com.jaltanex.nev.battery.test.model.service

import com.jaltanex.lib.model.Result
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface FeedbackApi {
    @Headers("Host-Name:Feedback")
    @POST("complain/addcomplainandattach")
    suspend fun addComplainWithAttach(@Body body: Map<String, @JvmSuppressWildcards Any>): Result<Any>
}
