/*
 * Declares two suspending endpoints: one looks up a diagnostic car model by device serial,
 * language and brand id, and the other lists bound vehicles as ReportVehicle entries.
 */
package com.jaltanex.nev.battery.test.model.service

import com.jaltanex.lib.model.Result
import com.jaltanex.nev.battery.test.db.entity.ReportVehicle
import com.jaltanex.nev.battery.test.model.DiagCarModel
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface FcarApi {
    /**
     * The Kotlin parameter diagCarId is sent under the form key carBrandId.
     */
    @FormUrlEncoded
    @Headers("Token-Flag:Default")
    @POST("f9sapi/diagcarkind/getDiagcarkindById")
    suspend fun getDiagCarModel(
        @Field("sn") sn: String,
        @Field("lang") lang: String,
        @Field("carBrandId") diagCarId: Int
    ): Result<DiagCarModel>

    /**
     * Callers that omit from send addFrom=2 as a query parameter.
     */
    @GET("f9sapi/bind/getCars")
    @Headers("Token-Flag:Default")
    suspend fun getBoundVehicle(@Query("addFrom") from: Int = 2): Result<List<ReportVehicle>>
}
