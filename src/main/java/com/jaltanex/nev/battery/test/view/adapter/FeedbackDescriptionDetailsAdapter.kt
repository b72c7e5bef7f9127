/*
 * Single-choice list of description details using the same scheme as the description list: payload
 * 2 clears the old row's checkbox and payload 1 sets the new one. Here selection is public, and
 * selectedItem reads the chosen entry through getItem.
 */
package com.jaltanex.nev.battery.test.view.adapter

import android.view.View

import com.jaltanex.lib.diagnosis.model.DescriptionDetails
import com.jaltanex.lib.mvvm.view.adapter.BaseViewBindingAdapter
import com.jaltanex.lib.mvvm.view.adapter.holder.ViewBindingHolder
import com.jaltanex.nev.battery.test.databinding.ItemFeedbackDescriptionDetailsBinding

class FeedbackDescriptionDetailsAdapter : BaseViewBindingAdapter<DescriptionDetails, ItemFeedbackDescriptionDetailsBinding>() {

    /**
     * Assigning this from outside redraws nothing until the rows are rebound.
     */
    var selection = -1

    /**
     * Returns whatever getItem gives for selection, which is -1 while nothing is chosen.
     */
    val selectedItem: DescriptionDetails?
        get() = getItem(selection)

    override fun convert(
        holder: ViewBindingHolder<ItemFeedbackDescriptionDetailsBinding>,
        position: Int,
        item: DescriptionDetails
    ) {
        holder.binding.run {
            checkbox.isSelected = selection == position
            name.text = item.name
        }
    }

    override fun convert(
        holder: ViewBindingHolder<ItemFeedbackDescriptionDetailsBinding>,
        position: Int,
        item: DescriptionDetails,
        payloads: List<Any>
    ) {
        payloads.forEach {
            when (it) {
                1 -> holder.binding.checkbox.isSelected = true

                2 -> holder.binding.checkbox.isSelected = false
            }
        }
    }

    /**
     * A click on the row that is already chosen leaves the selection as it is, so it cannot be
     * unchosen this way.
     */
    override fun onItemClick(v: View, position: Int) {
        if (selection != position) {
            if (selection >= 0 && selection < list.size) {
                notifyItemChanged(selection, 2)
            }

            notifyItemChanged(position, 1)
            selection = position
        }
        super.onItemClick(v, position)
    }

}
