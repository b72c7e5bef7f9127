/*
 * Single-choice list in which selection holds the chosen position, or -1 for none. Clicking a
 * different row sends payload 2 to the old row and 1 to the new one, so only their selected state
 * flips. A full bind works out the selected state from selection.
 */
package com.jaltanex.nev.battery.test.view.adapter

import android.view.View

import com.jaltanex.lib.diagnosis.model.FeedbackDescription
import com.jaltanex.lib.mvvm.view.adapter.BaseViewBindingAdapter
import com.jaltanex.lib.mvvm.view.adapter.holder.ViewBindingHolder
import com.jaltanex.nev.battery.test.databinding.ItemFeedbackDescriptionBinding

class FeedbackDescriptionAdapter : BaseViewBindingAdapter<FeedbackDescription, ItemFeedbackDescriptionBinding>() {

    private var selection = -1

    override fun convert(
        holder: ViewBindingHolder<ItemFeedbackDescriptionBinding>,
        position: Int,
        item: FeedbackDescription
    ) {
        holder.binding.run {
            name.isSelected = selection == position
            name.text = item.name
        }
    }

    override fun convert(
        holder: ViewBindingHolder<ItemFeedbackDescriptionBinding>,
        position: Int,
        item: FeedbackDescription,
        payloads: List<Any>
    ) {
        payloads.forEach {
            when (it) {
                1 -> holder.binding.name.isSelected = true

                2 -> holder.binding.name.isSelected = false
            }
        }
    }

    override fun onItemClick(v: View, position: Int) {
        if (selection != position) {
            // The unselect is skipped when nothing was chosen or when the old position is now past
            // the end of the list.
            if (selection >= 0 && selection < list.size) {
                notifyItemChanged(selection, 2)
            }

            notifyItemChanged(position, 1)
            selection = position
        }
        // This runs on every click, including a repeat click on the chosen row, which changes
        // nothing above.
        super.onItemClick(v, position)
    }

}
