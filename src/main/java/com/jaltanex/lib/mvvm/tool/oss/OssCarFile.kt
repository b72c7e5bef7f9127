/*
 * A private download that always resumes from the given byte offset, using the key passed in; its
 * output path is an empty string.
 */
package com.jaltanex.lib.mvvm.tool.oss

class OssCarFile(private val fileKey: String, private val begin: Long) : DownloadFile() {
    override val isPublic: Boolean
        get() = false

    override fun resumeFromBreak(): Boolean = true

    override val objectKey: String
        get() = fileKey

    override val outPutFile: String
        get() = ""

    override fun startFileSize(): Long = begin
}
