/*
 * Downloads a URL into a file by streaming the response body through an 8 KiB buffer on the IO
 * dispatcher, and reports progress, completion or failure through an optional callback. The flow
 * emits Progress after each chunk and then Success, or Exception on any error. The suspending
 * download function collects that flow itself, so it returns only after the stream ends.
 */
package com.jaltanex.nev.battery.test.model.repository

import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.model.repository.BaseRepository
import com.jaltanex.lib.okhttp.listener.DownloadCallback
import com.jaltanex.lib.utils.io.IOUtils
import com.jaltanex.nev.battery.test.model.service.FileApi

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class FileRepository : BaseRepository<FileApi>() {
    suspend fun download(
        url: String, outFile: File, callback: DownloadCallback? = null
    ) {
        flow<Result<File>> {
            var input: InputStream? = null
            var buf: BufferedInputStream? = null
            var out: FileOutputStream? = null
            try {
                // A null body ends the flow without emitting, so no callback fires.
                val responseBody = service!!.download(url).body() ?: return@flow
                // This can be -1 when the size is unknown, and it is passed to onProgress
                // unchanged.
                val total = responseBody.contentLength()
                input = responseBody.byteStream()
                out = FileOutputStream(outFile)

                val bytes = ByteArray(8 * 1024)
                var len: Int
                buf = BufferedInputStream(input, bytes.size)
                var sum: Long = 0
                while (buf.read(bytes, 0, bytes.size).also { len = it } != -1) {
                    out.write(bytes, 0, len)
                    // Each chunk is flushed before its progress is emitted, so the reported sum
                    // matches the bytes already handed to the file.
                    out.flush()
                    sum += len.toLong()
                    emit(Result.Progress(sum, total))
                }
                emit(Result.Success(outFile))
            } catch (e: Exception) {
                emit(Result.Exception(e))
            } finally {
                IOUtils.close(input, buf, out)
            }
        }.flowOn(Dispatchers.IO).collect { result ->
            when (result) {
                is Result.Progress -> {
                    callback?.onProgress(result.current, result.total)
                }
                is Result.Success -> {
                    callback?.onSuccess(result.data as File)
                }
                is Result.Exception -> {
                    callback?.onFailure(result.t)
                }
                else -> {
                    // Any other result type reports a failure with a null cause.
                    callback?.onFailure(null)
                }
            }
        }
    }

}
