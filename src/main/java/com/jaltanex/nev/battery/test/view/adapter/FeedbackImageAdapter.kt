/*
 * Binds feedback image slots. An item with no filePath is the add slot, showing btnAdd and a
 * cleared image. An item with a path loads it through GlideEngine and shows btnDelete only if the
 * item is deletable.
 */
package com.jaltanex.nev.battery.test.view.adapter

import android.content.Context

import androidx.core.view.isVisible

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jaltanex.lib.mvvm.model.MediaBean
import com.jaltanex.lib.mvvm.view.adapter.BaseViewBindingAdapter
import com.jaltanex.lib.mvvm.view.adapter.holder.ViewBindingHolder
import com.jaltanex.nev.battery.test.databinding.ItemFeedbackImageBinding
import com.jaltanex.nev.battery.test.tools.glide.GlideEngine

class FeedbackImageAdapter(private val context: Context) : BaseViewBindingAdapter<MediaBean, ItemFeedbackImageBinding>() {

    override fun convert(holder: ViewBindingHolder<ItemFeedbackImageBinding>, position: Int, item: MediaBean) {
        if (item.filePath == null) {
            holder.binding.run {
                btnAdd.isVisible = true
                btnDelete.isVisible = false

                // Clearing the drawable stops a recycled holder from showing an earlier image in
                // the add slot.
                image.setImageDrawable(null)
            }
        } else {
            holder.binding.run {
                btnAdd.isVisible = false
                btnDelete.isVisible = item.deletable

                // Memory and disk caching are both skipped, so the file is read again on each
                // bind.
                GlideEngine.loadImage(holder.itemView.context, item.filePath, 2, skipMemory = true, strategy = DiskCacheStrategy.NONE, target = image)
            }
        }
    }
}
