/*
 * Turns each state of a Result into dialog-fragment UI. Loading shows the LoadingDialog. Every
 * other state except Progress dismisses it, may toast, and returns a value only on success.
 * Business errors and exceptions also go to the application-wide handlers on
 * BaseApplication.instance.
 */
package com.jaltanex.lib.mvvm.view.dialog.fragment

import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.app.BaseApplication
import com.jaltanex.lib.mvvm.view.dialog.LoadingDialog
import com.jaltanex.lib.mvvm.view.widget.longToast
import com.jaltanex.lib.mvvm.view.widget.shortToast
import com.jaltanex.lib.okhttp.api.ApiExceptionUtils

/**
 * 处理Result
 */
fun <T> BaseVMDialogFragment<*, *>.handleResult(
    result: Result<T>,
    successToast: Boolean = false,
    bizErrorToast: Boolean = true,
    exceptionToast: Boolean = true
): T? {
    // A null return means no data: Loading, Progress and both error kinds all return null, and
    // Success also returns null if its data is null.
    return when (result) {
        is Result.Loading -> {
            LoadingDialog.show(mContext, result.message, result.cancelable)
            null
        }
        is Result.Progress -> {
            // Progress leaves the loading dialog open and yields nothing.
            null
        }
        is Result.Success -> {
            LoadingDialog.dismiss(mContext)
            if (successToast) {
                shortToast(mContext, result.message)
            }
            result.data
        }
        is Result.BizError -> {
            LoadingDialog.dismiss(mContext)
            if (bizErrorToast) {
                longToast(mContext, result.errMsg)
            }
            // 统一全局业务异常处理
            BaseApplication.instance.bizErrorHandler
                .handleBizError(mContext, result.errCode, result.errMsg)
            null
        }
        is Result.Exception -> {
            LoadingDialog.dismiss(mContext)
            if (exceptionToast) {
                // The toast text comes from ApiExceptionUtils.getMessage for the throwable, not
                // from the raw exception.
                longToast(mContext, ApiExceptionUtils.getMessage(mContext, result.t))
            }
            // 统一全局请求异常处理
            BaseApplication.instance.apiExceptionHandler?.handleException(mContext, result.t)
            // bizErrorHandler above is always called, while apiExceptionHandler is optional and
            // skipped when null.
            null
        }
    }
}
