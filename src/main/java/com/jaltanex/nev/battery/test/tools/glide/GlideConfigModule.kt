/*
 * Sets Glide up once for the whole app. It sizes the bitmap pool and the in-memory resource cache
 * from the device's per-app memory class, adds a 100 MB internal disk cache, makes ARGB_8888 the
 * default format and logs errors only. The pair computed first feeds both memory setters: its
 * first value is the pool size and its second is the cache size. Manifest module parsing is off,
 * and component registration is left to the base class.
 */
package com.jaltanex.nev.battery.test.tools.glide

import android.app.ActivityManager
import android.content.Context
import android.util.Log

import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

@GlideModule
class GlideConfigModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // The safe cast gives null instead of throwing, which selects the fixed 20 MB and 30 MB
        // sizes.
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val memoryCacheSize = if (manager != null) {
            // memoryClass is in megabytes, so it is converted to bytes. For example, 256 gives
            // 268,435,456; a normal device then gets a pool of 53,687,091 bytes and a cache of
            // 80,530,636 bytes.
            val memoryClass = manager.memoryClass * 1024 * 1024
            val isLowMemory = manager.isLowRamDevice
            if (isLowMemory) {
                // 低内存设备使用较小的缓存
                (memoryClass * 0.15).toLong() to (memoryClass * 0.2).toLong()
            } else {
                // 普通设备
                (memoryClass * 0.2).toLong() to (memoryClass * 0.3).toLong()
            }
        } else {
            // 默认安全值
            20 * 1024 * 1024L to 30 * 1024 * 1024L
        }

        builder
            // 内存缓存大小
            .setBitmapPool(LruBitmapPool(memoryCacheSize.first))
            .setMemoryCache(LruResourceCache(memoryCacheSize.second))
            // 磁盘缓存
            .setDiskCache(
                InternalCacheDiskCacheFactory(
                    context,
                    "glide_cache",  // 缓存目录名
                    100 * 1024 * 1024L  // 100MB 磁盘缓存大小
                )
            )
            // 默认请求配置
            .setDefaultRequestOptions(
                RequestOptions()
                    // 默认图片格式
                    .format(DecodeFormat.PREFER_ARGB_8888)
            )

        // 日志级别：只输出错误
        builder.setLogLevel(Log.ERROR)
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)
    }

    // 不解析清单文件中的GlideModule
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
