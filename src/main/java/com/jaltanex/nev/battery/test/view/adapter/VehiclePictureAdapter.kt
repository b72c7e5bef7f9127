/*
 * Shows picture slots for MediaBean items. A null filePath shows the add button and no image. Any
 * other path shows the delete button and loads the picture. Payloads 3 and 4 switch a single row
 * between these two states without a full bind.
 */
package com.jaltanex.nev.battery.test.view.adapter

import android.view.View
import com.jaltanex.lib.mvvm.model.MediaBean
import com.jaltanex.lib.mvvm.view.adapter.BaseViewBindingAdapter
import com.jaltanex.lib.mvvm.view.adapter.holder.ViewBindingHolder
import com.jaltanex.lib.utils.RegexUtils
import com.jaltanex.nev.battery.test.databinding.ItemVehiclePictureBinding
import com.jaltanex.nev.battery.test.tools.glide.GlideEngine

class VehiclePictureAdapter : BaseViewBindingAdapter<MediaBean, ItemVehiclePictureBinding>() {

    override fun convert(
        holder: ViewBindingHolder<ItemVehiclePictureBinding>,
        position: Int,
        item: MediaBean
    ) {
        if (item.filePath == null) {
            showAddPicUI(holder.binding)
        } else {
            showDelPicUI(holder.binding, item.filePath!!)
        }
    }

    override fun convert(
        holder: ViewBindingHolder<ItemVehiclePictureBinding>,
        position: Int,
        item: MediaBean,
        payloads: List<Any>
    ) {
        when (payloads[0] as Int) {
            3 -> {
                // Payload 3 needs a non-null filePath, or the !! throws.
                showDelPicUI(holder.binding, item.filePath!!)
            }
            4 -> showAddPicUI(holder.binding)
        }
    }

    private fun showAddPicUI(binding: ItemVehiclePictureBinding) {
        binding.add.visibility = View.VISIBLE
        binding.delete.visibility = View.GONE
        // Clearing the drawable stops a reused holder from still showing its earlier picture.
        binding.pic.setImageDrawable(null)
    }

    private fun showDelPicUI(binding: ItemVehiclePictureBinding, path: String) {
        binding.add.visibility = View.GONE
        binding.delete.visibility = View.VISIBLE

        // An http URL is loaded as type 1 and anything else as type 2, the same split
        // VehicleListAdapter makes for remote and local pictures.
        GlideEngine.loadImage(
            obj = binding.root.context,
            model = path,
            type = if (RegexUtils.isHttpUrl(path)) 1 else 2,
            target = binding.pic
        )
    }
}
