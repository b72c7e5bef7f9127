/*
 * Builds and starts one Glide request per call. It picks a request manager from obj and converts
 * model according to the GlideModelType hint. It then layers the listener, cache settings,
 * placeholder, error and fallback images, an optional fixed size and an optional crop before
 * loading into target. Each step reassigns builder, so options apply in code order. The defaults
 * skip the memory cache and use no disk cache, so the app-wide caches are used only when a caller
 * overrides skipMemory or strategy. circleImage takes precedence over roundImage, and both apply
 * CenterCrop before the shape.
 */
package com.jaltanex.nev.battery.test.tools.glide

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.jaltanex.lib.mvvm.app.BaseApplication

import java.io.File

/**
 * Glide图片加载引擎
 */
object GlideEngine {
    /**
     * 图片加载
     *
     * @param obj           Glide加载启动参数
     * @param model         Glide加载资源
     * @param type          model类型
     * @param listener      加载回调
     * @param skipMemory    是否跳过缓存，默认跳过，自定义传false不跳过
     * @param strategy      设置用于加载图片的DiskCache。默认DiskCacheStrategy.NONE，即不缓存
     * @param placeholderId 加载图片时的Holder资源
     * @param placeholder   加载图片时的Holder
     * @param errorId       加载图片失败时的Holder资源
     * @param error         加载图片失败时的Holder
     * @param fallbackId    当请求的model为空时使用的资源
     * @param fallback      当请求的model为空且不可用
     * @param circleImage   是否圆形加载
     * @param roundImage    是否圆角
     * @param target        资源加载目标ImageView
     */
    fun loadImage(
        obj: Any?,
        model: Any?,
        @GlideModelType type: Int = GlideModelType.UNKNOWN,
        listener: RequestListener<Drawable>? = null,
        skipMemory: Boolean = true,
        strategy: DiskCacheStrategy = DiskCacheStrategy.NONE,
        placeholderId: Int = 0, placeholder: Drawable? = null,
        errorId: Int = 0, error: Drawable? = null,
        fallbackId: Int = 0, fallback: Drawable? = null,
        circleImage: Boolean = false, roundImage: Boolean = false, roundRadius: Int = 0,
        overrideWidth: Int = 0, overrideHeight: Int = 0,
        target: ImageView
    ) {
        // FragmentActivity must be tested before Context, because an activity is also a Context.
        // An obj of any other type, including null, returns without loading anything.
        val glideRequests: GlideRequests = when (obj) {
            is FragmentActivity -> GlideApp.with(obj)
            is Fragment -> GlideApp.with(obj)
            is View -> GlideApp.with(obj)
            is Context -> GlideApp.with(obj)
            else -> return
        }
        // 传入加载资源
        var builder: GlideRequest<Drawable> = when (type) {
            // A model that is not a String is replaced by an empty string rather than passed on.
            GlideModelType.URL -> glideRequests.load(model as? String ?: "")
            GlideModelType.FILE -> {
                // A path string is wrapped in a File; any other type becomes a null model, so the
                // fallback image applies.
                glideRequests.load(
                    when (model) {
                        is File -> model
                        is String -> File(model)
                        else -> null
                    }
                )
            }

            GlideModelType.URI -> {
                glideRequests.load(
                    when (model) {
                        is Uri -> model
                        is String -> {
                            if (model.startsWith("file://")
                                || model.startsWith("content://")) {
                                Uri.parse(model)
                            } else {
                                null
                            }
                        }

                        else -> null
                    }
                )
            }

            // An Int is treated as a drawable resource id and is resolved against the application
            // context, not obj.
            GlideModelType.DRAWABLE -> glideRequests.load(
                when (model) {
                    is Drawable -> model
                    is Int -> AppCompatResources.getDrawable(
                        BaseApplication.instance.applicationContext, model
                    )

                    else -> null
                }
            )

            // A non-Bitmap model becomes null. The else branch hands the raw model to Glide's own
            // type matching.
            GlideModelType.BITMAP -> glideRequests.load(model as? Bitmap)
            else -> glideRequests.load(model)
        }
        // 添加监听器
        builder = builder.listener(listener)
        // 资源加载缓存策略
        builder = builder.skipMemoryCache(skipMemory)
        builder = builder.diskCacheStrategy(strategy)
        // 加载占位图
        if (placeholderId != 0) {
            // A resource id wins over a ready Drawable. If the id is missing, the exception is
            // swallowed and no placeholder is set; the Drawable argument is not tried instead.
            try {
                builder = builder.placeholder(
                    ResourcesCompat.getDrawable(
                        BaseApplication.instance.applicationContext.resources, placeholderId, null
                    )
                )
            } catch (ignored: Resources.NotFoundException) {
            }
        } else if (placeholder != null) {
            builder = builder.placeholder(placeholder)
        }
        // 加载失败图
        if (errorId != 0) {
            // Same precedence as the placeholder: a missing errorId leaves no error image at all.
            try {
                builder = builder.error(
                    ResourcesCompat.getDrawable(
                        BaseApplication.instance.applicationContext.resources, errorId, null
                    )
                )
            } catch (ignored: Resources.NotFoundException) {
            }
        } else if (error != null) {
            builder = builder.error(error)
        }
        // 当请求的model为null时使用
        if (fallbackId != 0) {
            // Glide shows this only for a null model, which the conversions above produce for
            // unsupported input.
            try {
                builder = builder.fallback(
                    ResourcesCompat.getDrawable(
                        BaseApplication.instance.applicationContext.resources, fallbackId, null
                    )
                )
            } catch (ignored: Resources.NotFoundException) {
            }
        } else if (fallback != null) {
            builder = builder.fallback(fallback)
        }
        // 指定加载图片的宽高
        if (overrideWidth > 0 && overrideHeight > 0) {
            // Both dimensions must be positive; a single positive value is ignored.
            builder = builder.override(overrideWidth, overrideHeight)
        }
        // 变换
        if (circleImage) {
            // 圆形加载 & CenterCrop缩放
            builder = builder.transform(CenterCrop(), CircleCrop())
        } else if (roundImage) {
            // 圆角加载 & CenterCrop缩放
            builder = builder.transform(
                CenterCrop(), RoundedCorners(roundRadius)
            )
        }
        // 传入目标View
        builder.into(target)
    }
}
