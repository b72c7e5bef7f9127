/*
 * Moves files between the app and Alibaba Cloud OSS through the single AliOssClient. On first use
 * it builds at most two OSSClient objects, one for each value of isInternal. putFile blocks the
 * calling thread and folds the SDK's ClientException and ServiceException into Result.Exception.
 * asyncGetFile returns a task at once and hands progress, success and failure to the caller's
 * callback. Both read isInternal to pick the client and isPublic to pick the bucket, so one file
 * object decides both.
 */
package com.jaltanex.lib.mvvm.tool.oss

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.Range
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.app.BaseApplication

/**
 * 阿里云OSS上传下载
 *
 * The endpoint of each region and the access keys are settings (system properties oss.endpoint,
 * oss.endpoint.intl, oss.accessKeyId, oss.accessKeySecret); no keys ship with the app. Files of a
 * region go to its public or private bucket.
 */
class AliOssClient private constructor() {

    companion object {
        private const val BUCKET_PUBLIC = "diag-public"
        private const val BUCKET_PRIVATE = "diag-private"

        /**
         * SYNCHRONIZED builds the instance once, even when several threads reach getInstance at
         * the same time.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AliOssClient() }

        fun getInstance(): AliOssClient = instanceLazy.value

        fun setDebug(debug: Boolean) {
            if (debug) OSSLog.enableLog() else OSSLog.disableLog()
        }
    }

    /**
     * Keyed by isInternal: true uses the oss.endpoint setting, false the oss.endpoint.intl one.
     */
    private val clients = HashMap<Boolean, OSSClient>()

    @Synchronized
    private fun client(isInternal: Boolean): OSSClient = clients.getOrPut(isInternal) {
        // The international endpoint falls back to oss.endpoint before its own default, so setting
        // only oss.endpoint sends both regions to the same host.
        val endpoint = if (isInternal) System.getProperty("oss.endpoint", "http://oss-cn.diag-vendor.example")
        else System.getProperty("oss.endpoint.intl", System.getProperty("oss.endpoint", "http://oss-intl.diag-vendor.example"))
        val credentials = OSSPlainTextAKSKCredentialProvider(
            System.getProperty("oss.accessKeyId", "unset"), System.getProperty("oss.accessKeySecret", "unset")
        )
        // maxErrorRetry = 0 turns off the SDK's automatic retries, so each failure reaches the
        // caller after a single attempt.
        OSSClient(BaseApplication.getInstance(), endpoint, credentials, ClientConfiguration().apply { maxErrorRetry = 0 })
    }

    private fun bucket(file: OssFile) = if (file.isPublic) BUCKET_PUBLIC else BUCKET_PRIVATE

    /**
     * 同步上传，成功时返回文件在OSS上的objectKey
     */
    fun putFile(file: UploadFile): Result<String> {
        val objectKey = file.objectKey
        return try {
            client(file.isInternal).putObject(PutObjectRequest(bucket(file), objectKey, file.filePath))
            // The success value is the objectKey that was sent, not a value read from the OSS
            // response.
            Result.Success(objectKey)
        } catch (e: ClientException) {
            Result.Exception(e)
        } catch (e: ServiceException) {
            Result.Exception(e)
        }
    }

    /**
     * 异步下载，续传时从file.startFileSize()开始；结果与进度交给callback
     */
    fun asyncGetFile(
        file: DownloadFile,
        callback: OnProgressCallback<GetObjectRequest, GetObjectResult>
    ): OSSAsyncTask<GetObjectResult> {
        val objectKey = file.objectKey
        val request = GetObjectRequest(bucket(file), objectKey)
        if (file.resumeFromBreak()) {
            // For example, a startFileSize() of 4096 requests bytes 4096 to the end of the object.
            request.range = Range(file.startFileSize(), Range.INFINITE)
        }
        // The percent uses integer division on Long, so current 512 of total 2048 gives 25; a
        // total of 0 or less reports 0 instead of dividing by zero.
        request.setProgressListener { _, current, total ->
            callback.onProgress(current, total, if (total > 0) (current * 100 / total).toInt() else 0)
        }
        // Wraps the caller's callback so success also carries the objectKey, letting one callback
        // tell downloads apart.
        return client(file.isInternal).asyncGetObject(request, object : OSSCompletedCallback<GetObjectRequest, GetObjectResult> {
            override fun onSuccess(request: GetObjectRequest, result: GetObjectResult) {
                callback.onSuccess(objectKey, request, result)
            }

            override fun onFailure(request: GetObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
                callback.onFailure(request, clientException, serviceException)
            }
        })
    }
}
