/*
 * Turns Result values from LiveData into UI reactions in a fragment: a loading dialog, toasts and
 * the application-wide error handlers. observeLiveData subscribes with viewLifecycleOwner, passes
 * each result through handleResult with its default toast flags, and then forwards the extracted
 * data to the caller's action.
 */
package com.jaltanex.lib.mvvm.view.ui.fragment

import androidx.lifecycle.MutableLiveData
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.app.BaseApplication
import com.jaltanex.lib.mvvm.view.dialog.LoadingDialog
import com.jaltanex.lib.mvvm.view.widget.longToast
import com.jaltanex.lib.mvvm.view.widget.shortToast
import com.jaltanex.lib.okhttp.api.ApiExceptionUtils

/**
 * 处理[Result], 数据返回类型、可显示的Toast等参数详见[handleResult]方法
 *
 * @param [action] 非[Result.Loading]时触发，仅[Result.Success]时传入数据，其他结果传入null，在此调用[LiveData]实际需要调用的业务方法
 */
inline fun <reified T> BaseVMFragment<*, *>.observeLiveData(
    liveData: MutableLiveData<Result<T>>,
    crossinline action: (T?) -> Unit
) {
    liveData.observe(viewLifecycleOwner) { result ->
        val data = handleResult(result)
        // Every state except Loading reaches action, so Progress, BizError and Exception all call
        // it with null, and a Success whose data is null looks the same to action.
        if (result !is Result.Loading) {
            action.invoke(data)
        }
    }
}

/**
 * 处理[Result],根据接口返回结果执行相对应的结果分支，返回[Result.Success]中的数据，其他结果返回null
 *
 * 同时支持设定部分分支结果的Toast自动显示与否
 *
 * 注意：
 *
 * 1、结果为[Result.Loading]时显示Loading弹窗，[Result.Success]、[Result.BizError]、[Result.Exception]时关闭Loading弹窗
 *
 * 2、获取业务错误或Api异常错误时，自动使用[BizErrorHandler]、[IApiExceptionHandler]处理
 * */
fun <T> BaseVMFragment<*, *>.handleResult(
    result: Result<T>,
    successToast: Boolean = false,//成功是否显示Toast
    bizErrorToast: Boolean = true,//业务错误是否显示Toast
    exceptionToast: Boolean = true//网络异常是否显示Toast
): T? {
    when (result) {
        is Result.Loading -> {
            // Loading falls through to return null after showing the dialog, and Progress leaves
            // the dialog as it is.
            LoadingDialog.show(mContext, result.message, result.cancelable)
        }
        is Result.Success -> {
            LoadingDialog.dismiss(mContext)
            if (successToast) mContext.shortToast(result.message)
            return result.data
        }
        is Result.BizError -> {
            LoadingDialog.dismiss(mContext)
            if (bizErrorToast) mContext.longToast(result.errMsg)
            // With the default flags a BizError shows a long toast of errMsg, then runs this
            // handler, and the method returns null.
            BaseApplication.instance.bizErrorHandler.handleBizError(mContext, result.errCode, result.errMsg)
        }
        is Result.Exception -> {
            LoadingDialog.dismiss(mContext)
            if (exceptionToast) mContext.longToast(ApiExceptionUtils.getMessage(mContext, result.t))
            // This step is skipped silently when the application has no exception handler set.
            BaseApplication.instance.apiExceptionHandler?.handleException(mContext, result.t)
        }
        is Result.Progress -> { }
    }
    return null
}
