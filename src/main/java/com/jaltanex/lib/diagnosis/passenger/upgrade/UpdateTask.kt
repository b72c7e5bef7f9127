/*
 * Base class for a task that runs on a cancelable thread. startTask asks checkBeforeStart first
 * and then runs the subclass's run() on a new thread; isCanceled and a main-thread Handler let
 * subclasses stop early and report to the UI.
 */
package com.jaltanex.lib.diagnosis.passenger.upgrade

import android.os.Handler
import android.os.Looper

import com.jaltanex.lib.model.Result
import com.jaltanex.lib.utils.thread.CancelableThread

abstract class UpdateTask {
    private val mainHandler = Handler(Looper.getMainLooper())

    protected fun getMainHandler(): Handler {
        return mainHandler
    }

    @Volatile
    private var sThread: CancelableThread? = null
    fun startTask() {
        if(checkBeforeStart()) {
            return
        }

        // Set before the thread starts, so run() doesn't find no thread and take itself as canceled.
        val thread = CancelableThread {
            run()
        }
        sThread = thread
        thread.startTask()
    }

    open fun cancelTask() {
        sThread?.cancel()
    }

    /**
     * Reports canceled when no thread has been started yet, so a run outside startTask stops at
     * its first check.
     */
    fun isCanceled(): Boolean {
        sThread?.let {
            return it.isCanceled()
        }
        return true
    }

    protected abstract fun run()

    protected fun <T> handleResult(result: Result<T>): T? = if (result is Result.Success) result.data else null

    /**
     * The default of true makes startTask do nothing unless a subclass overrides this.
     */
    protected open fun checkBeforeStart(): Boolean = true
}
