/*
 * Dispatches business error codes: the default handleBizError reacts only to TOKEN_EXPIRED by
 * calling the subclass's onLoginStateExpired, and ignores other codes.
 */
package com.jaltanex.lib.mvvm.api

import android.content.Context

/**
 * 业务错误处理器
 */
abstract class BizErrorHandler {

    open fun handleBizError(context: Context, @BizErrCode errCode: Int, errMsg: String?) {
        // 登录失效
        if (errCode == BizErrCode.TOKEN_EXPIRED) {
            onLoginStateExpired(context)
        }
    }

    /**
     * 登录状态过期(失效)
     */
    abstract fun onLoginStateExpired(context: Context)
}
