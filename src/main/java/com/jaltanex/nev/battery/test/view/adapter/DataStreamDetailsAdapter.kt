/*
 * Binds the rows of a saved report's data streams with a 1-based index, the name and the value.
 */
package com.jaltanex.nev.battery.test.view.adapter

import android.content.Context

import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.mvvm.view.adapter.BaseViewBindingAdapter
import com.jaltanex.lib.mvvm.view.adapter.holder.ViewBindingHolder
import com.jaltanex.lib.utils.unit_converter.UnitConverter
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.ItemDataStreamBinding
import com.jaltanex.nev.battery.test.db.entity.ReportDataStream

class DataStreamDetailsAdapter(private val context: Context) : BaseViewBindingAdapter<ReportDataStream, ItemDataStreamBinding>() {

    private val sysUnit = DataStore.getUnit()

    override fun convert(
        holder: ViewBindingHolder<ItemDataStreamBinding>,
        position: Int,
        item: ReportDataStream
    ) {
        holder.binding.run {
            ind.text = context.getString(R.string.format_ind, position + 1)
            name.text = item.name
            // A null unit means the stored value is shown as it is. Otherwise the value is
            // converted to the system unit, which was read once when the adapter was built.
            value.text = if (item.unit == null) item.value else UnitConverter.convert(item.value, item.unit, sysUnit)
        }
    }
}
