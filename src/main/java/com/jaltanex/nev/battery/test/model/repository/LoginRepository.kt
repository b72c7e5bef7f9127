/*
 * Wraps account calls on the LoginApi service in cold Flows that each emit one Result from a
 * single service call. Nothing runs until a caller collects; each flow then builds its request
 * map, calls the service once, and runs that work on Dispatchers.Default through flowOn.
 */
package com.jaltanex.nev.battery.test.model.repository

import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.model.repository.BaseRepository
import com.jaltanex.nev.battery.test.model.User
import com.jaltanex.nev.battery.test.model.service.LoginApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class LoginRepository : BaseRepository<LoginApi>(){

    /**
     * The service is dereferenced with !! inside the flow block, so a null service throws when the
     * flow is collected, not when login is called.
     */
    suspend fun login(email: String, pwd: String): Flow<Result<User>> = flow {
        val map = HashMap<String, Any>()
        map["username"] = email
        map["password"] = pwd
        emit(service!!.login(map))
    }.flowOn(Dispatchers.Default)


    suspend fun getEmailCode(email: String): Flow<Result<Any>> = flow{
        emit(service!!.getEmailCode(email))
    }.flowOn(Dispatchers.Default)

    /**
     * The flag value is passed through unchanged under the key flag, beside mail and mailCode.
     */
    suspend fun checkEmailCode(flag: Int, email: String, code: String): Flow<Result<Any>> = flow{
        val map = HashMap<String, Any>()
        map["flag"] = flag
        map["mail"] = email
        map["mailCode"] = code
        emit(service!!.checkEmailCode(map))
    }.flowOn(Dispatchers.Default)

    suspend fun  register(email: String, code: String, username: String, pwd: String): Flow<Result<User>> = flow{
        val map = HashMap<String, Any>()
        map["registFrom"] = 2 //注册来源 2:邮箱注册
        map["email"] = email
        map["mailCode"] = code
        map["memberAccount"] = email
        map["password"] = pwd
        emit(service!!.register(map))
    }.flowOn(Dispatchers.Default)

    /**
     * These keys differ from registration: the email goes under account and the code under code
     * rather than mailCode.
     */
    suspend fun resetPassword(email: String, code: String, pwd: String): Flow<Result<Any>> = flow{
        val map = HashMap<String, Any>()
        map["account"] = email
        map["code"] = code
        map["password"] = pwd
        emit(service!!.resetPassword(map))
    }.flowOn(Dispatchers.Default)

    /**
     * The id is passed straight to the service without building a map.
     */
    suspend fun getUserInfo(userid: Long): Flow<Result<User>> = flow{
        emit(service!!.getUserInfo(userid))
    }.flowOn(Dispatchers.Default)

}
