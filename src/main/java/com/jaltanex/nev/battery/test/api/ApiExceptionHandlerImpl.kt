/*
 * Implements the API exception hook with an empty body, so handleException does nothing with the
 * context or throwable it receives.
 */
package com.jaltanex.nev.battery.test.api

import android.content.Context
import com.jaltanex.lib.mvvm.api.IApiExceptionHandler

class ApiExceptionHandlerImpl : IApiExceptionHandler {
    override fun handleException(context: Context, e: Throwable?) {
    }
}
