/*
 * Measures and clears the app's cache storage in three places: the internal cache dir, the
 * external cache dir when it is available, and an app_webview folder. Both methods switch to the
 * application context first and hand the folder walking and deleting to FileUtils.
 */
package com.jaltanex.lib.utils

import android.content.Context
import com.jaltanex.lib.utils.file.FileUtils
import java.io.File

/**
 * 应用缓存管理类，提供获取和清理应用缓存的功能。
 */
object AppCacheMgr {

    /**
     * 获取应用的总缓存大小，包括内部缓存目录、外部缓存目录和WebView缓存。
     *
     * @param context 应用上下文，不能为null。
     * @return 返回应用的总缓存大小，单位为字节。
     */
    fun getTotalCacheSize(context: Context): Long {
        val ctx = context.applicationContext

        // 1. 获取内部缓存目录的大小
        var size = 0L
        ctx.cacheDir?.let { cacheDir ->
            size += FileUtils.getFolderSize(cacheDir)
        }

        // 2. 获取外部缓存目录的大小
        ctx.externalCacheDir?.let { externalCacheDir ->
            size += FileUtils.getFolderSize(externalCacheDir)
        }

        // 3. 获取 WebView 缓存目录的大小
        val webViewDir = File(ctx.cacheDir.parent, "app_webview")
        // The app_webview folder is resolved beside the internal cache dir, in its parent
        // directory. Unlike the two cache dirs, this path is built whether or not the folder
        // exists.
        size += FileUtils.getFolderSize(webViewDir)

        return size
    }

    /**
     * 清理应用的所有缓存，包括内部缓存目录、外部缓存目录和WebView缓存。
     *
     * @param context 应用上下文，不能为null。
     */
    fun clearAllCache(context: Context) {
        val ctx = context.applicationContext
        // 1. 清除内部缓存
        FileUtils.delete(ctx.cacheDir)

        // 2. 清除外部缓存
        ctx.externalCacheDir?.let { externalCacheDir ->
            FileUtils.delete(externalCacheDir)
        }

        // 3. 清除 WebView 缓存
        val webViewDir = File(ctx.cacheDir.parent, "app_webview")
        FileUtils.delete(webViewDir)
    }
}
