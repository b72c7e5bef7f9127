/*
 * Shared background executors plus small thread helpers. A single daemon worker runs tasks one at
 * a time in submission order, and a fixed pool sized to the processor count runs tasks in
 * parallel. Both executors are built lazily on first use. Their daemon threads do not keep the JVM
 * alive. After shutdown, both executors stop accepting tasks, so later runOn calls are rejected.
 */
package com.jaltanex.lib.utils.thread

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object ThreadUtils {
    private val singleThreadExecutor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor{ r ->
            Thread(r, "SingleThread").apply {
                isDaemon = true
            }
        }
    }

    private val fixedThreadPool: ExecutorService by lazy {
        Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors()) { r ->
            Thread(r, "FixedThreadPool-${System.currentTimeMillis()}").apply {
                isDaemon = true
            }
        }
    }

    /**
     * The interruption is swallowed and the thread's interrupt flag stays cleared, unlike join
     * below, which restores it.
     */
    fun sleep(millis: Long) {
        try {
            Thread.sleep(millis)
        } catch (e: InterruptedException) {
        }
    }

    fun sleep(time: Long, unit: TimeUnit) {
        // Converts to milliseconds first, for example 2 with TimeUnit.SECONDS sleeps 2000 ms.
        sleep(unit.toMillis(time))
    }

    /**
     * A millis of 0 or less waits with no limit; a positive value waits at most that long.
     */
    fun join(thread: Thread, millis: Long = 0) {
        try {
            if (millis > 0) {
                thread.join(millis)
            } else {
                thread.join()
            }
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }
    }

    fun runOnSingleThread(block: () -> Unit) {
        singleThreadExecutor.execute(block)
    }

    fun runOnFixedThreadPool(block: () -> Unit) {
        fixedThreadPool.execute(block)
    }

    fun runOnMainThreadDelayed(delayMillis: Long, block: () -> Unit) {
        // A new Handler is made on each call; the block runs on the main Looper after at least
        // delayMillis.
        Handler(Looper.getMainLooper()).postDelayed(block, delayMillis)
    }

    fun getCurrentThreadName(): String {
        return Thread.currentThread().name
    }

    /**
     * Judged by thread name alone, so any thread named main counts. MessageHandler.post instead
     * compares against the main Looper's thread.
     */
    fun isMainThread(): Boolean {
        return "main" == getCurrentThreadName()
    }

    /**
     * Tasks already submitted still run. If an executor was never used, this call creates it just
     * to shut it down.
     */
    fun shutdown() {
        singleThreadExecutor.shutdown()
        fixedThreadPool.shutdown()
    }
}
