/*
 * Holds the logged-in user and the selected vehicle as a lazily created singleton. The user is
 * cached in memory and restored on demand from JSON stored in MMKV under user_info; saveUserInfo
 * writes both the cache and the stored JSON. signOut and exit run the same teardown of the
 * diagnosis program, analysis, upgrade and report tasks, both databases and the device link, then
 * clear the in-memory user and vehicle. signOut also turns off auto login and opens the login
 * screen, while exit closes every activity.
 */
package com.jaltanex.nev.battery.test.core

import android.app.Activity
import android.content.Intent
import com.jaltanex.lib.diagnosis.passenger.CarUpgradeTask
import com.jaltanex.lib.diagnosis.passenger.upgrade.CheckUpdateTask
import com.jaltanex.lib.diagnosis.tools.LinkUtils
import com.jaltanex.lib.mvvm.app.ActivityStack
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.utils.gson.GsonUtils
import com.jaltanex.lib.utils.storage.MMKVUtils
import com.jaltanex.nev.battery.test.core.battery_analysis.BatteryStatusAnalysis
import com.jaltanex.nev.battery.test.core.diagnosis.DiagProgram
import com.jaltanex.nev.battery.test.core.report.ReportDownTask
import com.jaltanex.nev.battery.test.core.report.ReportSyncTask
import com.jaltanex.nev.battery.test.db.MessageDbMgr
import com.jaltanex.nev.battery.test.db.ReportDbMgr
import com.jaltanex.nev.battery.test.db.entity.ReportVehicle
import com.jaltanex.nev.battery.test.model.User
import com.jaltanex.nev.battery.test.view.ui.user.LoginActivity
import com.google.gson.JsonSyntaxException

/**
 * 用户管理
 */
class UserMgr private constructor() {
    /**
     * 获取当前登录用户信息
     */
    @get:JvmName("loginUser")
    var loginUser: User? = null
        get() {
            // A null result is stored back as null, so each read retries the parse until stored
            // JSON yields a user.
            return field ?: parseUser().also { field = it }
        }
        /**
         * Only saveUserInfo and the teardown methods change the user, which keeps the cache and
         * MMKV in step.
         */
        private set

    /**
     * The property getter is renamed loginUser on the JVM so that this explicit getLoginUser does
     * not clash with it.
     */
    fun getLoginUser(): User? = loginUser

    /**
     * 获取当前选中车辆信息
     */
    var currentVehicle: ReportVehicle? = null

    /**
     * Both the auto-login flag and a cached or parsable stored user are required.
     */
    val isLogin: Boolean
        get() = DataStore.isAutoLogin() && loginUser != null

    private fun parseUser(): User? {
        val json = MMKVUtils.getString(USER_INFO)

        // Missing or blank JSON yields null, and malformed JSON is logged and also yields null.
        return if (json.isNullOrBlank()) null else {
            try {
                GsonUtils.create().fromJson(json, User::class.java)
            } catch (ex: JsonSyntaxException) {
                ex.printStackTrace()
                null
            }
        }
    }

    /**
     * 保存登录用户信息
     */
    fun saveUserInfo(user: User) {
        // Setting the cache first means later reads return this object without reparsing the JSON.
        loginUser = user

        val json = GsonUtils.toJson(false, false, src = user)
        MMKVUtils.putString(USER_INFO, json)
    }

    /**
     * 用户登出
     */
    fun signOut(activity: Activity) {
        // Running programs and tasks are stopped before the report and message databases close,
        // and the device link disconnects after them.
        DiagProgram.getInstance().exitSubProgram()
        BatteryStatusAnalysis.getInstance().clear()
        CheckUpdateTask.getInstance().cancelTask()
        CarUpgradeTask.getInstance().cancelTask()
        ReportSyncTask.getInstance().quit()
        ReportDownTask.getInstance().quit()
        ReportDbMgr.getInstance().closeDb()
        MessageDbMgr.getInstance().closeDb()
        LinkUtils.disconnect()
        // This clears only the in-memory copy; the stored JSON remains, so a later read parses it
        // again, and isLogin turns false because auto login is switched off below.
        loginUser = null
        currentVehicle = null
        DataStore.saveAutoLogin(false)
        // Every other activity is closed first, then this activity starts the login screen and
        // finishes itself.
        ActivityStack.getInstance().exitWithoutActivity(activity)
        activity.startActivity(Intent(activity, LoginActivity::class.java))
        activity.finish()
    }

    /**
     * 应用程序退出
     */
    fun exit() {
        DiagProgram.getInstance().exitSubProgram()
        BatteryStatusAnalysis.getInstance().clear()
        CheckUpdateTask.getInstance().cancelTask()
        CarUpgradeTask.getInstance().cancelTask()
        ReportSyncTask.getInstance().quit()
        ReportDownTask.getInstance().quit()
        ReportDbMgr.getInstance().closeDb()
        MessageDbMgr.getInstance().closeDb()
        LinkUtils.disconnect()
        loginUser = null
        currentVehicle = null
        // Auto login is left as saved here, so after exit isLogin can become true again from the
        // stored JSON.
        ActivityStack.getInstance().exit()
    }

    companion object {
        private const val USER_INFO = "user_info"

        /**
         * The getter is renamed so it does not clash with getInstance below, and synchronized lazy
         * creation builds a single instance across threads.
         */
        @get:JvmName("instance")
        val instance: UserMgr by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UserMgr() }

        fun getInstance(): UserMgr = instance
    }
}
