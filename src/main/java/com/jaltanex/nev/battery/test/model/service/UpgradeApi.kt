/*
 * Checks a remote version record through a GET whose query string is built from every map entry,
 * tagged with the Host-Name:Upgrade header.
 */
package com.jaltanex.nev.battery.test.model.service

import com.jaltanex.lib.diagnosis.model.VersionData
import com.jaltanex.lib.model.Result
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.QueryMap

interface UpgradeApi {
    @GET("downfile/getfile2")
    @Headers("Host-Name:Upgrade")
    fun checkVciNetVer(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): Result<VersionData>
}
