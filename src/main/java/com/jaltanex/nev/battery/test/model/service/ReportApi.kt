/*
 * Declares the cloud report endpoints. One uploads a single report as JSON and gets back a Long,
 * one pages through stored reports using form filters, and one fetches full reports by the
 * checkIds field. Only the list query suspends; the other two return Result directly.
 */
package com.jaltanex.nev.battery.test.model.service

import com.jaltanex.lib.model.Page
import com.jaltanex.lib.model.Result
import com.jaltanex.nev.battery.test.db.entity.Report
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface ReportApi {
    @Headers("Token-Flag:Default", "Content-Type: application/json")
    @POST("f9sapi/carcheckrec/addBattery")
    fun uploadReport(@Body body: RequestBody): Result<Long>

    @Headers("Token-Flag:Default")
    @FormUrlEncoded
    @POST("f9sapi/carcheckrec/query")
    suspend fun getCloudReportList(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Result<Page<Report>>

    @FormUrlEncoded
    @Headers("Token-Flag:Default")
    @POST("f9sapi/carcheckrec/queryByIds")
    fun getReportData(@Field("checkIds") serverId: String): Result<List<Report>>
}
