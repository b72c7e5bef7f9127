/*
 * Downloads the OSS object named by fileKey into a sibling "<name>.tmp" file and renames that file
 * to filePath once the whole body is copied. request() prepares the files, then starts an
 * asynchronous get with this object as the callback, and the callbacks pass progress and the
 * outcome on to the listener. startFileSize and both files are set during preparation and read
 * later by the callbacks. While a task is held, request() does nothing, and only cancel() clears
 * the task.
 */
package com.jaltanex.lib.diagnosis.passenger.download

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.jaltanex.lib.mvvm.tool.oss.AliOssClient
import com.jaltanex.lib.mvvm.tool.oss.OnProgressCallback
import com.jaltanex.lib.mvvm.tool.oss.OssCarFile
import com.jaltanex.lib.utils.file.FileUtils
import com.jaltanex.lib.utils.io.IOUtils

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

class OssCarDownloader(
  private val fileKey: String,
  private val filePath: String,
) : OnProgressCallback<GetObjectRequest, GetObjectResult> {

  /**
   * When true, an existing target is kept and a partial temp file is continued; when false, both
   * files are deleted before the download starts.
   */
  private var resumeFromBreak = true
  private var listener: OssDownloadListener? = null
  private var ossAsyncTask : OSSAsyncTask<GetObjectResult>? = null
  /**
   * Length of the temp file found at preparation; it is used as the start offset and added to the
   * reported progress.
   */
  private var startFileSize = 0L
  private var tempFile: File? = null
  private var targetFile: File? = null

  fun setResumeFromBreak(flag: Boolean) {
    resumeFromBreak = flag
  }

  var ossDownloadListener: OssDownloadListener?
    get() = listener
    set(l) {
      listener = l
    }

  fun request() {
    if (ossAsyncTask != null) {
      return
    }
    if (checkFileBreakPoint()) {
      return
    }
    val ossCarFile = OssCarFile(fileKey, startFileSize)
    ossAsyncTask = AliOssClient.getInstance().asyncGetFile(ossCarFile, this)
  }

  /**
   * Prepares the target and temp files; returns true when the target already exists and no download is needed.
   */
  private fun checkFileBreakPoint(): Boolean {
    targetFile = File(filePath)
    val parentFile = targetFile!!.parentFile
    tempFile = File(parentFile, "${targetFile!!.name}.tmp")
    FileUtils.mkdirs(parentFile)
    this.startFileSize = 0L
    if (!resumeFromBreak){
      targetFile!!.delete()
      tempFile!!.delete()
      return false
    }
    // A finished target means there is nothing to fetch, so success is reported at once and no
    // task starts.
    if (targetFile!!.exists()){
      tempFile!!.delete()
      listener?.onSuccess(null)
      return true
    }
    if (tempFile!!.exists()) {
      startFileSize = tempFile!!.length()
    }
    return false
  }

  fun cancel() {
    ossAsyncTask?.cancel()
    ossAsyncTask = null
  }

  override fun onProgress(
    currentSize: Long,
    totalSize: Long,
    progress: Int
  ) {
    // Adds the resumed offset to both counts, so with 1000 bytes resumed, 200 of 500 is reported
    // as 1200 of 1500.
    listener?.onProgress(currentSize + startFileSize, totalSize + startFileSize)
  }

  override fun onSuccess(
    carFileName: String,
    request: GetObjectRequest,
    result: GetObjectResult
  ) {
    var ins: InputStream? = null
    var out: OutputStream? = null
    try {
      val bs = ByteArray(1024 * 4)
      ins = result.getObjectContent()
      if (!tempFile!!.exists()) {
        tempFile!!.createNewFile()
      }
      // Appends when resuming so new bytes follow the offset; without resume, the temp file was
      // already deleted.
      out = FileOutputStream(tempFile, resumeFromBreak)
      var len = 0
      while (ins.read(bs).also { len = it } != -1) {
        out.write(bs, 0, len)
        out.flush()
      }
      tempFile!!.renameTo(targetFile!!)
      listener?.onSuccess(null)
    } catch (e: Exception) {
      // Any read or write error reports failure and leaves the temp file in place for the next
      // resume.
      listener?.onFailed(null)
    } finally {
      IOUtils.close(ins, out)
    }
  }

  override fun onFailure(
    request: GetObjectRequest,
    clientException: ClientException?,
    serviceException: ServiceException?
  ) {
    listener?.onFailed(null)
  }
}
