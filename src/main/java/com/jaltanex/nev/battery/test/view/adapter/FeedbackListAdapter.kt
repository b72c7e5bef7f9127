/*
 * Lists saved feedback with a sent or unsent icon and, in edit mode, a tick per row. sparseArr
 * maps ticked positions to feedback ids. Clicks toggle it only while isEdit is true and send
 * payload 1 or 2 for a redraw of the tick alone. UPDATE_SENDING_STATUS is a third payload that
 * redraws only the icon from item.sent. Switching isEdit rebinds every row, so checkboxes appear
 * or hide.
 */
package com.jaltanex.nev.battery.test.view.adapter

import android.content.Context
import android.view.View

import androidx.collection.SparseArrayCompat
import androidx.core.view.isVisible

import com.jaltanex.lib.diagnosis.db.entity.Feedback
import com.jaltanex.lib.mvvm.view.adapter.BaseViewBindingAdapter
import com.jaltanex.lib.mvvm.view.adapter.holder.ViewBindingHolder
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.ItemFeedbackListBinding

class FeedbackListAdapter(private val context: Context) : BaseViewBindingAdapter<Feedback, ItemFeedbackListBinding>() {

    companion object {
        /**
         * This payload refreshes only the sending icon. It is kept apart from the tick codes 1 and
         * 2.
         */
        const val UPDATE_SENDING_STATUS = 100
    }

    /*定义状态*/
    var isEdit: Boolean = false
        set(value) {
            // Setting the same value again does nothing, which avoids a needless full rebind.
            if (value == field) {
                return
            }
            notifyDataSetChanged()
            field = value
        }

    /**
     * Keys are positions and values are feedback ids. The map is not cleared when isEdit turns
     * off, so the ticks show again when edit mode returns.
     */
    val sparseArr = SparseArrayCompat<Int>()

    override fun convert(holder: ViewBindingHolder<ItemFeedbackListBinding>, position: Int, item: Feedback) {
        holder.binding.run {
            setSendingStatus(this, item.sent)

            if (isEdit) {
                checkbox.isVisible = true

                // The tick is drawn only in edit mode. Outside it the checkbox is hidden and its
                // image is left as it was.
                setCheckState(this, item, sparseArr.containsKey(position))
            } else {
                checkbox.isVisible = false
            }

            tvFeedbackName.text = context.getString(R.string.format_vehicle_brand, item.brand, item.series)

            tvFeedbackFunc.text = item.diagnosticTitle

            tvFeedbackTime.text = item.formatTime()
        }
    }

    override fun convert(holder: ViewBindingHolder<ItemFeedbackListBinding>, position: Int, item: Feedback, payloads: List<Any>) {
        payloads.forEach {
            when (it) {
                1 -> setCheckState(holder.binding, item, true)

                2 -> setCheckState(holder.binding, item, false)

                UPDATE_SENDING_STATUS -> setSendingStatus(holder.binding, item.sent)
            }
        }
    }

    private fun setCheckState(binding: ItemFeedbackListBinding, item: Feedback, selected: Boolean) {
        if (selected) {
            binding.checkbox.setImageResource(R.mipmap.ic_circle_checked)
        } else {
            binding.checkbox.setImageResource(R.mipmap.ic_circle_unchecked)
        }
    }

    /**
     * Here selected is the item's sent flag, and true shows the sent icon.
     */
    private fun setSendingStatus(binding: ItemFeedbackListBinding, selected: Boolean) {
        if (selected) {
            binding.icFeedback.setImageResource(R.mipmap.ic_feedback_sent)
        } else {
            binding.icFeedback.setImageResource(R.mipmap.ic_feedback)
        }
    }

    override fun onItemClick(v: View, position: Int) {
        val item = getItem(position) ?: return
        // Outside edit mode a click changes no selection, but it is still passed to super.
        if (isEdit) {
            if (sparseArr.containsKey(position).not()) {
                sparseArr.put(position, item.id)
                notifyItemChanged(position, 1)
            } else {
                sparseArr.remove(position)
                notifyItemChanged(position, 2)
            }
        }
        super.onItemClick(v, position)
    }

}
