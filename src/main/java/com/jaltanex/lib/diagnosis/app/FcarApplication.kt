/*
 * Abstract application base that, during main-thread init, installs FcarRequestConfig into
 * RetrofitClient and then initialises the package loader, so the network settings are in place
 * before the loader starts. Subclasses supply the user id, email, auth sign and feedback records
 * that the providers read through casts of the application.
 */
package com.jaltanex.lib.diagnosis.app

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.jaltanex.lib.diagnosis.api.FcarRequestConfig
import com.jaltanex.lib.diagnosis.core.FcarLib
import com.jaltanex.lib.diagnosis.db.entity.Feedback
import com.jaltanex.lib.mvvm.app.BaseApplication
import com.jaltanex.lib.okhttp.RetrofitClient

abstract class FcarApplication :BaseApplication() ,IUserInterface{

    override fun initMainThread() {
        // The base initialisation runs before the config is installed and the loader is set up.
        super.initMainThread()
        RetrofitClient.getInstance().setConfig(FcarRequestConfig())
        FcarLib.initPkgLoader()
    }

    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter): Intent? {
        // Registers every receiver as exported, so broadcasts from other apps can reach it.
        return ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_EXPORTED)
    }

    /**
     * 1 内销 2外销
     */
    fun getRegion(): Int {
        return if (isInternal) 1 else 2
    }

    fun getReleaseDate(): Int {
        return 20251212
    }
    abstract fun getAuthSign(): String
    abstract fun createFeedback(): Feedback
}
