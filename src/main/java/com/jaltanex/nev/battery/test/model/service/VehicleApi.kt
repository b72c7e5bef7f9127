/*
 * Declares the vehicle catalogue and binding endpoints: brands, series, models and battery-pack
 * menus for picking a vehicle, followed by bind, update and unbind. All of them suspend and carry
 * Token-Flag:Default; brands is a GET with query parameters, and the rest are form posts.
 * unbindVehicle sends addFrom=2 unless the caller passes another value, which matches the default
 * in FcarApi.getBoundVehicle.
 */
package com.jaltanex.nev.battery.test.model.service

import com.jaltanex.lib.model.Result
import com.jaltanex.nev.battery.test.model.DiagCarModel
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Map values are typed Any?, but Retrofit's FieldMap rejects a null value when the call is made,
 * so callers should leave absent keys out rather than map them to null.
 */
interface VehicleApi {
    /**
     * 获取车系
     */
    @Headers("Token-Flag:Default")
    @FormUrlEncoded
    @POST("f9sapi/diagcarkind/getCarClasss")
    suspend fun getSeries(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>): Result<List<String>>

    /**
     * 获取车型
     */
    @Headers("Token-Flag:Default")
    @FormUrlEncoded
    @POST("f9sapi/diagcarkind/getDiagcarkinds")
    suspend fun getModels(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>): Result<List<String>>

    /**
     * 获取品牌
     */
    @Headers("Token-Flag:Default")
    @GET("f9sapi/diagcarkind/getBrands")
    suspend fun getBrands(@Query("sn") sn: String, @Query("lang") lang: String): Result<List<String>>

    /**
     * 获取电池包菜单
     */
    @Headers("Token-Flag:Default")
    @FormUrlEncoded
    @POST("f9sapi/diagcarkind/getBatteryMenus")
    suspend fun getBatteryPackMenu(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>): Result<List<DiagCarModel>>

    /**
     * 绑定车辆
     */
    @Headers("Token-Flag:Default")
    @FormUrlEncoded
    @POST("f9sapi/bind/bindByCarinfo")
    suspend fun bindVehicle(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>): Result<Any>

    /**
     * 更新车辆信息
     */
    @Headers("Token-Flag:Default")
    @FormUrlEncoded
    @POST("f9sapi/bind/update")
    suspend fun updateVehicle(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>): Result<Any>

    /**
     * 解绑车辆
     */
    @Headers("Token-Flag:Default")
    @FormUrlEncoded
    @POST("f9sapi/bind/unbindByCar")
    suspend fun unbindVehicle(@Field("carId") vehicle: Long, @Field("addFrom") from: Int = 2): Result<Any>
}
