package com.jaltanex.nev.battery.test.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 登录用户信息：由 f9sapi/login、f9sapi/user/add、f9sapi/user/getUserInfo 返回，
 * 并以 JSON 保存在 MMKV(user_info) 中。服务器不返回密码，password 只在本地“记住密码”时保存。
 */
class User {

    /** 用户 ID，请求中以 memberId 发送 */
    @Expose
    @SerializedName("memberId")
    var userid: Long = 0

    /** 用户名(账号)，修改时以 memberAccount 发送 */
    @Expose
    @SerializedName("memberAccount")
    var username: String? = null

    @Expose
    var email: String? = null

    @Expose
    var password: String? = null

    /** 公司名称 */
    @Expose
    var orgName: String? = null

    /** 联系地址 */
    @Expose
    var address: String? = null

    override fun toString(): String {
        return "User(userid=$userid, username=$username, email=$email, orgName=$orgName, address=$address)"
    }
}
