/*
 * Receives byte progress, then success or failure; OssCarDownloader passes null results.
 */
package com.jaltanex.lib.diagnosis.passenger.download

interface OssDownloadListener {
  fun onProgress(current: Long, total: Long)
  fun onSuccess(result: Any?)
  fun onFailed(result: Any?)
}
