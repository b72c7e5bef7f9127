/*
 * Renders one page of a PDF report's battery temperature grid. Each cell shows a 1-based cell
 * index, its temperature converted into the user's unit, and a background that marks the maximum
 * and minimum cells. Page 1 holds the first firstPageSize cells and each later page holds 168, so
 * onBindViewHolder and getItemCount both work out the page's slice from page, firstPageSize and
 * totalPage. setBatteryTempModule replaces the module and redraws every row; until it is called
 * the grid has no rows.
 */
package com.jaltanex.nev.battery.test.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.utils.unit_converter.UnitConverter
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.ItemPdfBatteryPackBinding
import com.jaltanex.nev.battery.test.db.entity.BatteryTempModule

class PdfBatteryTempAdapter(
    private val context: Context,
    private val firstPageSize: Int,
    private val totalPage: Int,
    private val page: Int
) : RecyclerView.Adapter<PdfBatteryTempAdapter.PdfTempItemViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * The unit setting is read once, when the adapter is built, so later changes to it do not
     * reach rows drawn by this adapter.
     */
    private val sysUnit = DataStore.getUnit()
    private var batteryTempModule: BatteryTempModule? = null

    fun setBatteryTempModule(data: BatteryTempModule?) {
        batteryTempModule = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PdfTempItemViewHolder {
        val binding = ItemPdfBatteryPackBinding.inflate(inflater, parent, false)
        return PdfTempItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PdfTempItemViewHolder, position: Int) {
        // Turns the row position into the 1-based key used by batteryDataMap. Example: with
        // firstPageSize 49, page 3 and position 0, the key is 49 + 168 + 0 + 1 = 218.
        val ind = if (page == 1) {
            position + 1
        } else {
            firstPageSize + (page - 2) * 168 + position + 1
        }

        holder.binding.index.text = context.getString(R.string.format_battery_data_index, ind)
        setItemVoltage(holder.binding.value, ind)
        setVoltageState(holder.binding.background, ind)
    }

    private fun setItemVoltage(tv: TextView, ind: Int) {
        val data = batteryTempModule?.batteryDataMap?.get(ind)
        val value = data?.value
        // A present value is converted from the module's unit to the system unit. A missing or
        // blank value shows the no-value text, with the unit label chosen from sysUnit.
        val batteryData = if (!value.isNullOrBlank()) {
            UnitConverter.convert(value, batteryTempModule!!.unit, sysUnit)
        } else {
            context.getString(
                R.string.format_battery_tmp, context.getString(R.string.no_value),
                // unit 0 is metric
                if (sysUnit == 0) {
                    context.getString(R.string.temperature_unit_metric)
                } else {
                    context.getString(R.string.temperature_unit_imperial)
                }
            )
        }
        tv.text = batteryData
    }

    private fun setVoltageState(root: View, ind: Int) {
        // The maximum is tested first, so a cell that is both the maximum and the minimum gets the
        // maximum colour.
        if (batteryTempModule?.maxTempPos == ind) {
            root.setBackgroundColor(ContextCompat.getColor(context, R.color.maximum_value_color))
        } else if (batteryTempModule?.minTempPos == ind) {
            root.setBackgroundColor(ContextCompat.getColor(context, R.color.minimum_value_color))
        } else {
            root.setBackgroundColor(ContextCompat.getColor(context, R.color.pdf_cell_normal_bg))
        }
    }

    override fun getItemCount(): Int {
        // Without a module there are no rows.
        val count = batteryTempModule?.count ?: return 0
        return if (page == 1) {
            if (count > firstPageSize) firstPageSize else count
        } else {
            // Middle pages are always full, and the last page takes whatever is left after page 1
            // and the full pages. Example: count 300, firstPageSize 49 and page 3 of 3 give 251 -
            // 168 = 83 rows, which cover indices 218 to 300.
            if (page < totalPage) {
                168
            } else {
                (count - firstPageSize) - (page - 2) * 168
            }
        }
    }

    class PdfTempItemViewHolder(val binding: ItemPdfBatteryPackBinding) :
        RecyclerView.ViewHolder(binding.root)
}
