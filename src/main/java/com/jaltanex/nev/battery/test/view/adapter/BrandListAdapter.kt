/*
 * Lists brand names and marks as selected the entry equal to currValue. Assigning currValue sends
 * payload 2 to the old row and payload 1 to the new one. The partial convert then flips only
 * isSelected on those rows, so nothing else in them is redrawn.
 */
package com.jaltanex.nev.battery.test.view.adapter

import com.jaltanex.lib.mvvm.view.adapter.BaseViewBindingAdapter
import com.jaltanex.lib.mvvm.view.adapter.holder.ViewBindingHolder
import com.jaltanex.nev.battery.test.databinding.ItemBrandListBinding

class BrandListAdapter : BaseViewBindingAdapter<String, ItemBrandListBinding>() {

    /**
     * Assigning the value already held does nothing. Only non-null values may be assigned, because
     * the new row is looked up with value!! through getItemIndex.
     */
    var currValue: String? = null
        set(value) {
            if (field != value) {
                field?.also { notifyItemChanged(getItemIndex(it), 2) }
                notifyItemChanged(getItemIndex(value!!), 1)
                field = value
            }
        }

    override fun convert(
        holder: ViewBindingHolder<ItemBrandListBinding>,
        position: Int,
        item: String
    ) {
        holder.binding.name.run {
            text = item
            isSelected = item == currValue
        }
    }

    /**
     * Payloads are applied in order and unknown values are ignored, so a row that receives 2 then
     * 1 ends up selected.
     */
    override fun convert(
        holder: ViewBindingHolder<ItemBrandListBinding>,
        position: Int,
        item: String,
        payloads: List<Any>
    ) {
        for (o in payloads) {
            when (o) {
                1 -> {
                    holder.binding.name.isSelected = true
                }
                2 -> {
                    holder.binding.name.isSelected = false
                }
                else -> {}
            }
        }
    }
}
