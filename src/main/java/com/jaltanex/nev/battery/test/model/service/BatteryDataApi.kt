/*
 * Declares two battery-capacity endpoints: a form-encoded query that returns a list of capacity
 * records, and an add request whose body the caller builds. Neither call suspends; both return
 * Result directly.
 */
package com.jaltanex.nev.battery.test.model.service

import com.jaltanex.lib.model.Result
import com.jaltanex.nev.battery.test.model.BatteryCapacity
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface BatteryDataApi {
    @FormUrlEncoded
    @Headers("Token-Flag:Default")
    @POST("f9sapi/batteryQtyrecord/getList")
    fun getBatteryCapacityHistory(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Result<List<BatteryCapacity>>

    /**
     * Content-Type is fixed to JSON, so the RequestBody passed in must already hold serialized
     * JSON.
     */
    @Headers("Token-Flag:Default", "Content-Type: application/json")
    @POST("f9sapi/batteryQtyrecord/add")
    fun saveBatteryCapacityRecord(@Body body: RequestBody): Result<Any>
}
