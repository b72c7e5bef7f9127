/*
 * Turns each process-wide Lifecycle event into a named callback. Every callback has a default body
 * that only logs, so implementers override just the ones they need. BaseApplication registers
 * itself with ProcessLifecycleOwner to receive these events.
 */
package com.jaltanex.lib.mvvm.app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.jaltanex.lib.utils.log.LogUtils

/**
 * 需要监听应用生命周期的组件
 */
interface AppLifecycleObserver : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> onAppCreate()
            Lifecycle.Event.ON_START -> onAppStart()
            Lifecycle.Event.ON_RESUME -> onAppResume()
            Lifecycle.Event.ON_PAUSE -> onAppPause()
            Lifecycle.Event.ON_STOP -> onAppStop()
            Lifecycle.Event.ON_DESTROY -> onAppDestroy()
            // Listed so the when covers every Lifecycle.Event value.
            Lifecycle.Event.ON_ANY -> onAppAny()
        }
    }

    fun onAppCreate() {
        LogUtils.i(" -> onAppCreate")
    }

    fun onAppStart() {
        LogUtils.i(" -> onAppStart")
    }

    fun onAppResume() {
        LogUtils.i(" -> onAppResume")
    }

    fun onAppPause() {
        LogUtils.i(" -> onAppPause")
    }

    fun onAppStop() {
        LogUtils.i(" -> onAppStop")
    }

    fun onAppDestroy() {
        LogUtils.i(" -> onAppDestroy")
    }

    fun onAppAny() {
        LogUtils.i(" -> onAppAny")
    }
}
