package com.jaltanex.lib.mvvm.api

import android.content.Context

/**
 * 异常处理器
 */
interface IApiExceptionHandler {

    /**
     * 处理异常
     */
    fun handleException(context: Context, t: Throwable?)
}
