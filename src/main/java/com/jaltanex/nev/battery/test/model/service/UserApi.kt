/*
 * Declares signed-in account endpoints for password change, profile fetch and profile update. All
 * are suspending form posts with the Token-Flag:Default header, and getUserInfo posts to the same
 * path as LoginApi.getUserInfo.
 */
package com.jaltanex.nev.battery.test.model.service

import com.jaltanex.lib.model.Result
import com.jaltanex.nev.battery.test.model.User
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface UserApi {
    /**
     * 修改密码
     */
    @Headers("Token-Flag:Default")
    @FormUrlEncoded
    @POST("f9sapi/user/updatePassword")
    suspend fun changePassword(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Result<Any>

    /**
     * 获取用户信息
     */
    @Headers("Token-Flag:Default")
    @FormUrlEncoded
    @POST("f9sapi/user/getUserInfo")
    suspend fun getUserInfo(@Field("memberId") userid: Long): Result<User>

    /**
     * Returns Result<Any>, not a User, so the updated profile is not read back from this call.
     */
    @Headers("Token-Flag:Default")
    @FormUrlEncoded
    @POST("f9sapi/user/update")
    suspend fun modifyUserInfo(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Result<Any>
}
