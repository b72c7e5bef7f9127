/*
 * Download lifecycle hooks with empty defaults, so implementers override only what they need.
 */
package com.jaltanex.lib.okhttp.listener

import java.io.File

interface DownloadCallback {

    fun onStart() {}

    fun onProgress(current: Long, total: Long) {}

    fun onSuccess(file: File) {}

    fun onFailure(t: Throwable?) {}

}
