/*
 * Shows live data stream rows with a 1-based index, the name, and the value converted from the
 * item's own unit to the unit read from DataStore. Callers can refresh only the name or only the
 * value by sending one of the two payload constants, which the payload convert maps to the
 * matching text view.
 */
package com.jaltanex.nev.battery.test.view.adapter

import android.content.Context

import com.jaltanex.adiagservice.data.DataStreamItem
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.mvvm.view.adapter.BaseViewBindingAdapter
import com.jaltanex.lib.mvvm.view.adapter.holder.ViewBindingHolder
import com.jaltanex.lib.utils.unit_converter.UnitConverter
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.ItemDataStreamBinding

class DataStreamAdapter(private val context: Context) : BaseViewBindingAdapter<DataStreamItem, ItemDataStreamBinding>() {

    /**
     * The unit is read once, when the adapter is built. A later change in DataStore does not reach
     * rows bound by this adapter.
     */
    val unit = DataStore.getUnit()

    companion object {
        const val DATA_STREAM_NAME_CHANGED = 0x100

        const val DATA_STREAM_VALUE_CHANGED = 0x101
    }

    override fun convert(holder: ViewBindingHolder<ItemDataStreamBinding>, position: Int, item: DataStreamItem) {
        holder.binding.run {
            // Position 0 is shown as 1.
            ind.text = context.getString(R.string.format_ind, position + 1)
            name.text = item.name
            value.text = UnitConverter.convert(item.value, item.unit, unit)
        }
    }

    override fun convert(
        holder: ViewBindingHolder<ItemDataStreamBinding>,
        position: Int,
        item: DataStreamItem,
        payloads: List<Any>
    ) {
        payloads.forEach {
            when (it) {
                DATA_STREAM_NAME_CHANGED -> holder.binding.name.text = item.name

                DATA_STREAM_VALUE_CHANGED -> holder.binding.value.text = UnitConverter.convert(item.value, item.unit, unit)
            }
        }
    }
}
