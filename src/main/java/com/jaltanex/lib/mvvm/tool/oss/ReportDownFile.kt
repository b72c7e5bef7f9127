package com.jaltanex.lib.mvvm.tool.oss

import java.io.File

class ReportDownFile(private val url: String, private val savePath: String) : DownloadFile() {
    override val isPublic: Boolean
        get() = true

    // The object key is the URL without the public bucket host
    override val objectKey: String
        get() = if (isInternal) url.replace("http://oss-public.diag-vendor.example/", "") else
            url.replace("http://oversea-public.diag-vendor.example/", "")

    override val outPutFile: String
        get() = File(savePath, createFileNameFromUrl()).absolutePath

    /**
     * Example: .../r/a.pdf gives a.pdf. A URL ending in a slash has no name, so a timestamp plus
     * the URL extension is used instead.
     */
    private fun createFileNameFromUrl(): String = runCatching {
        val begin = url.lastIndexOf('/')
        if (begin == -1 || begin >= url.lastIndex) null else url.substring(begin + 1)
    }.getOrNull() ?: "${System.currentTimeMillis()}${fileExtensionFromUrl.let { if (it.isEmpty()) "" else ".$it" }}"

    private val fileExtensionFromUrl: String
        get() = kotlin.run {
            val path = url.trimEnd('/')
            val begin = path.lastIndexOf('.')
            // Text after the last dot of the last path segment, without the dot; empty if that
            // segment has no dot or it is the last character.
            if (begin == -1 || begin >= path.lastIndex || begin < path.lastIndexOf('/')) "" else path.substring(begin + 1)
        }
}
