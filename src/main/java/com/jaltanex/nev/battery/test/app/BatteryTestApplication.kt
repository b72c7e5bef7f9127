/*
 * Configures the battery-test app on top of FcarApplication. It registers memory callbacks that
 * shrink Glide's caches, sets up xUtils, the WeChat app id and the network monitor, and supplies
 * this app's channel and error handlers. It also answers the base class's identity queries from
 * UserMgr's logged-in user and current vehicle. createFeedback builds a new Feedback record
 * prefilled from that same user and vehicle.
 */
package com.jaltanex.nev.battery.test.app

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import com.jaltanex.lib.diagnosis.app.FcarApplication
import com.jaltanex.lib.diagnosis.db.entity.Feedback
import com.jaltanex.lib.mvvm.api.BizErrorHandler
import com.jaltanex.lib.mvvm.api.IApiExceptionHandler
import com.jaltanex.lib.mvvm.app.IChannel
import com.jaltanex.lib.mvvm.tool.network.NetworkStateMonitor
import com.jaltanex.lib.utils.date.DateUtils
import com.jaltanex.nev.battery.test.api.ApiExceptionHandlerImpl
import com.jaltanex.nev.battery.test.api.BizErrorHandlerImpl
import com.jaltanex.nev.battery.test.app.channel.AppChannel
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.tools.WXOperate
import com.jaltanex.nev.battery.test.tools.glide.GlideApp
import java.util.Calendar
import java.util.Locale
import org.xutils.x

/**
 * 新能源电池测试
 */
class BatteryTestApplication : FcarApplication() {
    /**
     * The callback is registered before super.initMainThread(), so it is in place before the base
     * initialization runs.
     */
    override fun initMainThread() {
        registerComponentCallbacks(object : ComponentCallbacks2 {
            override fun onConfigurationChanged(newConfig: Configuration) {}
            // A low-memory signal drops Glide's whole in-memory cache.
            override fun onLowMemory() {
                GlideApp.get(this@BatteryTestApplication).clearMemory()
            }

            override fun onTrimMemory(level: Int) {
                // Once the UI is hidden, the whole memory cache is dropped. trimMemory(level) then
                // still runs for every level, so Glide trims according to the level it was given.
                if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                    GlideApp.get(this@BatteryTestApplication).clearMemory()
                }
                GlideApp.get(this@BatteryTestApplication).trimMemory(level)
            }
        })
        super.initMainThread()
    }

    override fun initUtils() {
        super.initUtils()
        // The debug flag is set before init; with isDebug returning false here, xUtils runs in
        // non-debug mode.
        x.Ext.setDebug(isDebug())
        x.Ext.init(this)
        // If there is no channel or it gives no WeChat id, WXOperate.appid is left as it was.
        appChannel?.wechatAppId()?.let {
            WXOperate.appid = it
        }
        NetworkStateMonitor.init(this)
    }

    override fun createAppChannel(context: Context): IChannel {
        return AppChannel.create(context)
    }

    override fun getBizErrorHandler(): BizErrorHandler = BizErrorHandlerImpl()

    override fun getApiExceptionHandler(): IApiExceptionHandler = ApiExceptionHandlerImpl()

    override fun getUserId_2(): Long {
        // Returns 0 when nobody is logged in or the user has no id.
        return UserMgr.getInstance().loginUser?.userid ?: 0L
    }

    override fun getEmail(): String? {
        // Returns null when nobody is logged in.
        return UserMgr.getInstance().loginUser?.email
    }

    /**
     * 添加一些识别标识
     */
    override fun getAuthSign(): String {
        // Returns an empty string when there is no current vehicle or it has no vciSN.
        return UserMgr.getInstance().currentVehicle?.vciSN ?: ""
    }

    override fun createFeedback(): Feedback {
        // One instant feeds both the name and createTime, so the two always agree. The name is
        // "Feedback_" followed by fourteen digits, from year down to seconds.
        val dateTime = Calendar.getInstance(Locale.getDefault()).timeInMillis
        val name = "Feedback_" + DateUtils.format(dateTime, "yyyyMMddHHmmss")
        return Feedback().also {
            it.name = name
            it.createTime = dateTime
            // An empty list, so the pictures picked for it are kept when it is saved.
            it.attachList = mutableListOf()

            // 获取当前车型诊断信息
            UserMgr.getInstance().currentVehicle?.let { vehicle ->
                it.batteryMenu = vehicle.batteryMenu
                // Battery and fault-code data come from the current vehicle and stay unset when no
                // vehicle is selected.
                it.batteryEntry = vehicle.batteryXml
                it.dtcEntry = vehicle.dtcXml

                it.vin = vehicle.vin
                it.brand = vehicle.brand
                it.series = vehicle.series
                it.model = vehicle.model
                it.year = vehicle.year
                // The vehicle's volume is stored as the feedback's displacement.
                it.displacement = vehicle.volume
            }

            // 当前登录用户邮箱
            val email = UserMgr.getInstance().loginUser?.email
            // Email and contact both get the logged-in user's email, and both stay null when no
            // one is logged in.
            it.email = email
            it.contact = UserMgr.getInstance().loginUser?.email
        }
    }

    /**
     * Also drives the xUtils debug flag in initUtils.
     */
    override fun isDebug(): Boolean {
        return false
    }

    override fun forceUseReleaseUrl(): Boolean {
        return false
    }
}
