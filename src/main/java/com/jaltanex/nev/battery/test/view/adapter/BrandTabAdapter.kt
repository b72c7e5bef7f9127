/*
 * Shows brand tabs and draws the tab at position selection as checked: its name is selected and
 * its indicator is visible, while the other tabs hide the indicator. Assigning selection sends
 * payload 2 to the old position and payload 1 to the new one. The partial convert then applies
 * just that check state.
 */
package com.jaltanex.nev.battery.test.view.adapter

import android.view.View

import com.jaltanex.lib.mvvm.view.adapter.BaseViewBindingAdapter
import com.jaltanex.lib.mvvm.view.adapter.holder.ViewBindingHolder
import com.jaltanex.nev.battery.test.databinding.ItemBrandTabBinding

class BrandTabAdapter : BaseViewBindingAdapter<String, ItemBrandTabBinding>() {

    /**
     * Holds a position, not a name; it starts at 0, so the first tab is checked before any
     * assignment.
     */
    var selection = 0
        set(value) {
            if (field != value) {
                notifyItemChanged(field, 2)
                notifyItemChanged(value, 1)
                field = value
            }
        }

    override fun convert(
        holder: ViewBindingHolder<ItemBrandTabBinding>,
        position: Int,
        item: String
    ) {
        holder.binding.name.text = item
        setChecked(holder.binding, selection == position)
    }

    private fun setChecked(binding: ItemBrandTabBinding, checked: Boolean) {
        binding.name.isSelected = checked
        binding.indicator.visibility = if (checked) View.VISIBLE else View.GONE
    }

    override fun convert(
        holder: ViewBindingHolder<ItemBrandTabBinding>,
        position: Int,
        item: String,
        payloads: List<Any>
    ) {
        // Only the first payload is read, and values other than 1 and 2 leave the row as it is.
        when (payloads[0] as Int) {
            1 -> {
                setChecked(holder.binding, true)
            }
            2 -> {
                setChecked(holder.binding, false)
            }
        }
    }
}
