/*
 * Holds business error code constants; TOKEN_EXPIRED marks an expired login.
 */
package com.jaltanex.lib.mvvm.api

/**
 * 业务错误码
 */
@Retention
annotation class BizErrCode {
    companion object {
        const val TOKEN_EXPIRED = 10003
    }
}
