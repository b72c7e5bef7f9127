/*
 * Renders one page of a PDF report's battery voltage grid, pairing each 1-based cell index with
 * its voltage and the module's unit label and colouring the maximum and minimum cells. Page 1
 * holds the first 49 cells and every later page holds 168, so onBindViewHolder and getItemCount
 * each work out the page's slice from page and totalPage. setBatteryVoltageModule replaces the
 * data and redraws all rows.
 */
package com.jaltanex.nev.battery.test.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.ItemPdfBatteryPackBinding
import com.jaltanex.nev.battery.test.db.entity.BatteryVoltageModule

class PdfBatteryVoltageAdapter(
    private val context: Context,
    private val totalPage: Int,
    private val page: Int
) : RecyclerView.Adapter<PdfBatteryVoltageAdapter.PdfVoltageItemViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var batteryVoltageModule: BatteryVoltageModule? = null

    fun setBatteryVoltageModule(data: BatteryVoltageModule?) {
        batteryVoltageModule = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PdfVoltageItemViewHolder {
        val binding = ItemPdfBatteryPackBinding.inflate(inflater, parent, false)
        return PdfVoltageItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PdfVoltageItemViewHolder, position: Int) {
        val ind = if (page == 1) {
            position + 1
        } else {
            // Page 2 starts after the 49 cells on the first page. Example: page 2, position 5
            // gives 49 + 0 + 5 + 1 = 55.
            49 + (page - 2) * 168 + position + 1
        }

        holder.binding.index.text = context.getString(R.string.format_battery_data_index, ind)
        setItemVoltage(holder.binding.value, ind)
        setVoltageState(holder.binding.background, ind)
    }

    private fun setItemVoltage(tv: TextView, ind: Int) {
        val data = batteryVoltageModule?.batteryDataMap?.get(ind)
        // The value is shown as stored, with no unit conversion. A missing map entry falls back to
        // the no-value text.
        val batteryData = if (data == null) context.getString(R.string.no_value) else data.value
        val voltageTxt = context.getString(
            R.string.format_battery_tmp,
            batteryData,
            batteryVoltageModule!!.unit
        )
        tv.text = voltageTxt
    }

    private fun setVoltageState(root: View, ind: Int) {
        // The maximum is checked before the minimum, so a cell that is both gets the maximum
        // colour.
        if (batteryVoltageModule?.maxVolPos == ind) {
            root.setBackgroundColor(ContextCompat.getColor(context, R.color.maximum_value_color))
        } else if (batteryVoltageModule?.minVolPos == ind) {
            root.setBackgroundColor(ContextCompat.getColor(context, R.color.minimum_value_color))
        } else {
            root.setBackgroundColor(ContextCompat.getColor(context, R.color.pdf_cell_normal_bg))
        }
    }

    override fun getItemCount(): Int {
        val count = batteryVoltageModule?.count ?: return 0
        return if (page == 1) {
            if (count > 49) 49 else count
        } else {
            // Middle pages are full and the last page gets the remainder. Example: count 100 with
            // 2 pages gives 100 - 49 = 51 rows on page 2.
            if (page < totalPage) {
                168
            } else {
                (count - 49) - (page - 2) * 168
            }
        }
    }

    class PdfVoltageItemViewHolder(val binding: ItemPdfBatteryPackBinding) :
        RecyclerView.ViewHolder(binding.root)
}
