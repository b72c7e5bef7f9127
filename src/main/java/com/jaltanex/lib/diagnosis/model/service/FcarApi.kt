/*
 * Declares the Retrofit endpoints for authorized languages, the car menu, car version lists and
 * the app version check. Each method returns the Result wrapper directly rather than a Call.
 */
package com.jaltanex.lib.diagnosis.model.service

import com.jaltanex.lib.diagnosis.model.VersionData
import com.jaltanex.lib.diagnosis.passenger.model.CarMenuData
import com.jaltanex.lib.diagnosis.passenger.model.CarVerData
import com.jaltanex.lib.model.Result

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface FcarApi {
    //获取已授权的语言
    @GET("carappapi/carkind/getSnLangAuth")
    fun getAuthLang(@Query("sn") sn: String): Result<List<String>>

    @GET("carappapi/carkind/getMobileMenu")
    fun getCarMenu(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): Result<CarMenuData>

    @GET("carappapi/carkind/getMobileVers")
    fun getCarVerList(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): Result<List<CarVerData>>

    /**
     * langid defaults to 2 when the caller omits it.
     */
    @GET("downfile/get")
    @Headers("Host-Name:Upgrade")
    fun checkApkNetVer(@Query("fileapp") channelId: Int, @Query("sn") sn: String, @Query("langid") langId: Int = 2): Result<VersionData>
}
