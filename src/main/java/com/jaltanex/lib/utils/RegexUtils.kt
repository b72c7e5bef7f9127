package com.jaltanex.lib.utils

import android.net.Uri
import android.util.Patterns
import java.io.File
import java.net.URI

object RegexUtils {

    /**
     * 校验邮箱输入是否合法
     *
     * @param email 待验证的邮箱地址
     * @return 如果邮箱地址合法返回true，否则返回false
     */
    fun isEmail(email: String?): Boolean {
        if (email.isNullOrBlank()) return false
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * 验证字符串是否为有效的 URL（http 或 https 协议）
     *
     * @param url 待验证的 URL 字符串
     * @return true 表示是有效的 http/https URL，false 否则
     */
    fun isHttpUrl(url: String?): Boolean {
        return try {
            // A null argument throws here and a malformed string throws URISyntaxException; both
            // are caught and return false.
            val uri = URI(url)
            val scheme = uri.scheme

            // 只接受 http 和 https 协议，且必须有有效的主机名
            scheme != null &&
                    (scheme.equals("http", ignoreCase = true) ||
                            scheme.equals("https", ignoreCase = true)) &&
                    uri.host != null
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 验证字符串是否为有效的 ContentProviderUri（http 或 content 协议）
     *
     * @param uriString 待验证的 Uri 字符串
     * @return true 表示是有效的 http/content URI，false 否则
     */
    fun isContentProviderUri(uriString: String?): Boolean {
        return try {
            // A null argument throws here and is caught below, returning false.
            val uri = Uri.parse(uriString)
            val scheme = uri.scheme
            scheme?.let {
                uri.scheme.equals("content", ignoreCase = false)
                        || uri.scheme.equals("http", ignoreCase = false)
            } ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 判断给定路径是否为文件路径，支持绝对路径和 file:// URI 形式。
     *
     * @param path 待检查的路径字符串或 URI
     * @return true 表示是文件路径且文件存在；false 表示不是或文件不存在
     */
    fun isFilePath(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false

        // 处理 file:// 协议的 URI
        var finalPath = path
        if (finalPath.startsWith("file://")) {
            finalPath = finalPath.substring(7)
        }

        // 使用 File.exists() 判断文件是否存在且为路径
        return try {
            val file = File(finalPath)
            // This also returns true for an existing directory, not only for a file.
            file.exists() // 文件必须存在
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
