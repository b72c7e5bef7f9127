/*
 * Turns one Result emission into UI effects on the activity: Loading shows the loading dialog,
 * each finished state dismisses it, and optional toasts report success, business errors or
 * exceptions. Business errors and exceptions are also passed to the application-wide handlers.
 */
package com.jaltanex.lib.mvvm.view.ui.activity

import androidx.databinding.ViewDataBinding

import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.app.BaseApplication
import com.jaltanex.lib.mvvm.view.dialog.LoadingDialog
import com.jaltanex.lib.mvvm.view.widget.longToast
import com.jaltanex.lib.mvvm.view.widget.shortToast
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.lib.okhttp.api.ApiExceptionUtils

/**
 * 处理接口返回的结果
 * @param T 接口正常返回时数据类型
 */
fun <T> BaseVMActivity<out ViewDataBinding, out BaseViewModel>.handleResult(
    result: Result<T>,
    successToast: Boolean = false,
    bizErrorToast: Boolean = true,
    exceptionToast: Boolean = true
): T? {
    // Only Success returns its data; Loading, Progress and both error cases return null, so the
    // return value alone cannot tell a null payload from a state that is not a success.
    when (result) {
        is Result.Loading -> {
            LoadingDialog.show(this, result.message, result.cancelable)
        }

        is Result.Progress -> { }

        is Result.Success -> {
            LoadingDialog.dismiss(this)
            if (successToast) {
                shortToast(result.message)
            }
            return result.data
        }

        is Result.BizError -> {
            LoadingDialog.dismiss(this)
            if (bizErrorToast) {
                longToast(result.errMsg)
            }
            BaseApplication.instance.bizErrorHandler.handleBizError(
                this,
                result.errCode,
                result.errMsg
            )
        }

        is Result.Exception -> {
            LoadingDialog.dismiss(this)
            if (exceptionToast) {
                longToast(ApiExceptionUtils.getMessage(this, result.t))
            }
            // The exception handler is optional and skipped when unset, while the business error
            // handler is always called.
            BaseApplication.instance.apiExceptionHandler?.handleException(
                this,
                result.t
            )
        }
    }
    return null
}
