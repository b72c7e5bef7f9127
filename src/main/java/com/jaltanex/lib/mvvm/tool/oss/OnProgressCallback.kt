/*
 * Reports a request's progress and outcome; every method has an empty default, so implementers
 * override only what they need.
 */
package com.jaltanex.lib.mvvm.tool.oss

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.OSSRequest
import com.alibaba.sdk.android.oss.model.OSSResult

interface OnProgressCallback<T1 : OSSRequest, T2 : OSSResult> {

    fun onSuccess(url: String, request: T1, result: T2) {}

    /**
     * Either exception may be null.
     */
    fun onFailure(request: T1, clientException: ClientException?, serviceException: ServiceException?) {}

    fun onProgress(current: Long, total: Long, progress: Int) {}
}
