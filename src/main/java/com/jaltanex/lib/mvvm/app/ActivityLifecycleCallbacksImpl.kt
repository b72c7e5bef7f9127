/*
 * Logs each activity lifecycle callback and keeps ActivityStack in step, adding activities when
 * they are created and removing them when destroyed. It also records whether an activity is
 * currently resumed, which BaseApplication exposes as its foreground flag.
 */
package com.jaltanex.lib.mvvm.app

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.jaltanex.lib.utils.log.LogUtils

/**
 * 应用内Activity生命周期监听
 */
class ActivityLifecycleCallbacksImpl : Application.ActivityLifecycleCallbacks {

    /**
     * True between a resume and the next pause. The last callback wins, so when one activity
     * pauses and another then resumes, the flag ends up true.
     */
    var isForeground = false
        private set

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        log(activity, "onCreate")
        ActivityStack.getInstance().add(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        log(activity, "onStart")
    }

    override fun onActivityResumed(activity: Activity) {
        log(activity, "onResume")
        isForeground = true
    }

    override fun onActivityPaused(activity: Activity) {
        log(activity, "onPause")
        isForeground = false
    }

    override fun onActivityStopped(activity: Activity) {
        log(activity, "onStop")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        log(activity, "onSaveInstanceState")
    }

    override fun onActivityDestroyed(activity: Activity) {
        log(activity, "onDestroy")
        ActivityStack.getInstance().remove(activity)
    }

    private fun log(activity: Activity, state: String) {
        LogUtils.i(activity.javaClass.simpleName + " -> " + state)
    }
}
