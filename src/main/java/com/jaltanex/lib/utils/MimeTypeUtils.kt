/*
 * Guesses a MIME type from the extension after the path's last dot, looked up through Android's
 * MimeTypeMap. It falls back to application/octet-stream when there is no extension or no match.
 */
package com.jaltanex.lib.utils

import android.webkit.MimeTypeMap
import java.util.Locale

object MimeTypeUtils {

    fun getMimeType(filePath: String): String {
        val extension = getFileExtension(filePath)
        return if (extension.isNotEmpty()) {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                extension.lowercase(Locale.getDefault())
            ) ?: "application/octet-stream"
        } else {
            "application/octet-stream"
        }
    }

    private fun getFileExtension(path: String): String {
        val lastDotIndex = path.lastIndexOf('.')
        // A trailing dot, as in "file.", gives no extension, while "a.tar.gz" gives "gz".
        return if (lastDotIndex != -1 && lastDotIndex < path.length - 1) {
            path.substring(lastDotIndex + 1)
        } else ""
    }
}
