/*
 * Builds user-account requests and returns each service Result as a single-value flow running on
 * Dispatchers.Default. The password and profile calls read the logged-in user's id from UserMgr
 * when the flow is collected, so a user must be logged in by then or the !! throws.
 */
package com.jaltanex.nev.battery.test.model.repository

import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.model.repository.BaseRepository
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.model.User
import com.jaltanex.nev.battery.test.model.service.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class UserRepository : BaseRepository<UserApi>() {

    suspend fun getUserInfo(userid: Long): Flow<Result<User>> {
        return flow {
            emit(service!!.getUserInfo(userid))
        }.flowOn(Dispatchers.Default)
    }

    suspend fun changePassword(oldPwd: String, pwd: String): Flow<Result<Any>> {
        return flow {
            val map = HashMap<String, Any>()
            map["memberId"] = UserMgr.getInstance().loginUser!!.userid
            map["oldPassword"] = oldPwd
            map["password"] = pwd
            emit(service!!.changePassword(map))
        }.flowOn(Dispatchers.Default)
    }

    suspend fun modifyUserInfo(type: Int, value: String): Flow<Result<Any>> {
        return flow {
            val map = HashMap<String, Any>()
            map["memberId"] = UserMgr.getInstance().loginUser!!.userid

            // type picks the single field sent with memberId: type 2 with value v sends memberId
            // and orgName=v, and any type other than 1, 2 or 3 sends memberId alone.
            when (type) {
                1 -> map["memberAccount"] = value
                2 -> map["orgName"] = value
                3 -> map["address"] = value
                else -> {
                }
            }

            emit(service!!.modifyUserInfo(map))
        }.flowOn(Dispatchers.Default)
    }

}
