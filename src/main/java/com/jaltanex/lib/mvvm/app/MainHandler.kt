/*
 * Lazily creates one shared Handler on the main looper, thread-safely.
 */
package com.jaltanex.lib.mvvm.app

import android.os.Handler
import android.os.Looper

/**
 * 主线程Handler
 */
val mainHandler: Handler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    Handler(Looper.getMainLooper())
}
