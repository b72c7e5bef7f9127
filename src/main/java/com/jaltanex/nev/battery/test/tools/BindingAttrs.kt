/*
 * Supplies data-binding adapters for layout attributes. One maps a boolean to a view's selected
 * state. The other turns an image source string, plus optional styling attributes, into an image
 * load. loadImg first classifies the string and then hands any recognised kind to GlideEngine,
 * passing along the kind code and every option.
 */
package com.jaltanex.nev.battery.test.tools

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.jaltanex.lib.utils.RegexUtils
import com.jaltanex.nev.battery.test.tools.glide.GlideEngine

object BindingAttrs {
    @JvmStatic
    @BindingAdapter("selected")
    fun setSelected(view: View, selected: Boolean) {
        view.isSelected = selected
    }

    /**
     * requireAll = false lets a layout set any subset of these attributes, so imgUrl alone is
     * enough to trigger a load.
     */
    @BindingAdapter(
        value = ["imgUrl", "skipMemory", "placeholder", "error", "fallback", "isCircle", "isRound", "radius", "overrideWidth", "overrideHeight"],
        requireAll = false
    )
    fun loadImg(
        imageView: ImageView,
        imgUrl: String?,
        skipMemory: Boolean = true,
        placeholder: Drawable? = null,
        error: Drawable? = null,
        fallback: Drawable? = null,
        isCircle: Boolean = false,
        isRound: Boolean = false,
        radius: Int = 0,
        overrideWidth: Int = 0,
        overrideHeight: Int = 0
    ) {
        // 1: http url, 3: content provider uri, 2: file path, 0: unsupported source
        val loadFromType =
            if (RegexUtils.isHttpUrl(imgUrl)) 1
            else if (RegexUtils.isContentProviderUri(imgUrl)) 3
            else if (RegexUtils.isFilePath(imgUrl)) 2
            else 0
        // An unrecognised source never reaches GlideEngine. Without an error drawable, the view
        // keeps whatever it showed before, for example a recycled row's old image.
        when (loadFromType) {
            0 -> {
                if (error != null) imageView.setImageDrawable(error)
                return
            }
            else -> GlideEngine.loadImage(
                imageView,
                imgUrl,
                loadFromType,
                skipMemory = skipMemory,
                placeholder = placeholder,
                error = error,
                fallback = fallback,
                circleImage = isCircle,
                roundImage = isRound,
                roundRadius = radius,
                overrideWidth = overrideWidth,
                overrideHeight = overrideHeight,
                target = imageView
            )
        }
    }
}
