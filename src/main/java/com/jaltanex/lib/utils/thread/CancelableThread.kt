/*
 * Thread that runs an optional Runnable and carries a cancel flag. cancel sets the flag and
 * interrupts the thread; the running task must poll isCanceled itself to stop.
 */
package com.jaltanex.lib.utils.thread

import java.util.concurrent.atomic.AtomicBoolean

open class CancelableThread() : Thread() {
    private val cancel = AtomicBoolean(false)
    private var runnable: Runnable? = null

    constructor(runnable: Runnable?) : this() {
        this.runnable = runnable
    }

    fun startTask(): CancelableThread {
        start()
        return this
    }

    override fun run() {
        runnable?.run()
    }

    fun cancel() {
        cancel.set(true)
        interrupt()
    }

    fun isCanceled(): Boolean {
        return cancel.get()
    }

    /**
     * Property form of the same flag. JvmName keeps its getter from clashing with isCanceled() on
     * the JVM.
     */
    val isCanceled: Boolean @JvmName("isCanceledFlag") get() = cancel.get()
}
