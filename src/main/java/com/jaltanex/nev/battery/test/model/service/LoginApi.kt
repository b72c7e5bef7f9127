/*
 * Declares the account endpoints around sign-in: login, requesting and checking an email code,
 * registration, password reset and profile fetch. All are suspending form posts, and the field
 * maps let callers choose the keys for each request. Only getUserInfo carries the
 * Token-Flag:Default header, so the others are sent without it.
 */
package com.jaltanex.nev.battery.test.model.service

import com.jaltanex.lib.model.Result
import com.jaltanex.nev.battery.test.model.User
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface LoginApi {
    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("f9sapi/login")
    suspend fun login(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Result<User>

    /**
     * 获取邮箱验证码
     */
    @FormUrlEncoded
    @POST("f9sapi/user/sendemail")
    suspend fun getEmailCode(@Field("email") email: String): Result<Any>

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("f9sapi/user/add")
    suspend fun register(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Result<User>

    /**
     * 校验邮箱验证码
     */
    @FormUrlEncoded
    @POST("f9sapi/user/checkMailandCode")
    suspend fun checkEmailCode(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Result<Any>

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("f9sapi/user/forgotPassword")
    suspend fun resetPassword(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Result<Any>

    /**
     * 获取用户信息
     */
    @Headers("Token-Flag:Default")
    @FormUrlEncoded
    @POST("f9sapi/user/getUserInfo")
    suspend fun getUserInfo(@Field("memberId") userid: Long): Result<User>
}
