/*
 * Describes a download: its object key, local output path and optional resume offset.
 */
package com.jaltanex.lib.mvvm.tool.oss

abstract class DownloadFile : OssFile {

    abstract val objectKey: String

    abstract val outPutFile: String

    open fun resumeFromBreak(): Boolean = false

    open fun startFileSize(): Long = 0L
}
