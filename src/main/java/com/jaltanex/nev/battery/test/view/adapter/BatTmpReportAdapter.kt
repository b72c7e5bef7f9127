/*
 * Shows one tile per battery cell temperature from a BatteryModuleData in a RecyclerView, with
 * five tiles fitting across the screen. setBatteryModuleData replaces the single nullable data
 * field and redraws every tile. A full bind writes the 1-based index label, the temperature text
 * and the high/low/normal icon. A bind with payloads redraws only the text or the icon. The `!!`
 * in the helpers relies on getItemCount returning 0 while the data is null.
 */
package com.jaltanex.nev.battery.test.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.jaltanex.battery_test.data.BatteryModuleData
import com.jaltanex.lib.mvvm.R
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.utils.device.ScreenUtils
import com.jaltanex.lib.utils.unit_converter.UnitConverter
import com.jaltanex.nev.battery.test.databinding.ItemBatteryDataBinding

class BatTmpReportAdapter(private val context: Context): RecyclerView.Adapter<BatTmpReportAdapter.TemperatureItemViewHolder>() {
    companion object {
        /**
         * Payload that makes the partial bind redraw only the temperature text; 257 is 0x101,
         * which keeps it apart from UPDATE_CELL_STATE (0x102, i.e. 258) in the `when`.
         */
        const val UPDATE_CELL_TEMPERATURE = 257 // 更新电池包温度
        const val UPDATE_CELL_STATE = 0x102 // 更新电池包状态
    }
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Screen width minus two border margins, two dp7 gaps and four dp5_5 gaps, split five ways
     * with integer division; e.g. 1080 - 2*48 - 2*21 - 4*16 = 878, and 878 / 5 = 175 px. Computed
     * once at construction, so a later screen width change is not picked up by this adapter
     * instance.
     */
    private val itemWidth: Int =
        (ScreenUtils.getScreenWidth(context) - context.resources.getDimensionPixelSize(R.dimen.content_margin_screen_border) * 2
                - context.resources.getDimensionPixelSize(R.dimen.dp7) * 2 // item之间的间距
                - context.resources.getDimensionPixelSize(R.dimen.dp5_5) * 4) / 5
    private var batteryModuleData: BatteryModuleData? = null
    /**
     * Read once: it is the target unit for conversion, and 0 picks the metric unit label for empty
     * readings while any other value picks imperial.
     */
    private val sysUnit: Int = DataStore.getUnit()

    /**
     * 设置电池模块数据
     */
    fun setBatteryModuleData(data: BatteryModuleData?) {
        batteryModuleData = data
        // A full refresh is used because the item count and the max/min indices can all change
        // with new data.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemperatureItemViewHolder {
        val binding = ItemBatteryDataBinding.inflate(inflater, parent, false)

        // The cast requires the icon's parent in the item layout to be a ConstraintLayout; the
        // height is 76% of the width, e.g. 175 gives (175 * 0.76).toInt() = 133.
        val params = binding.icon.layoutParams as ConstraintLayout.LayoutParams
        params.width = itemWidth
        params.height = (itemWidth * 0.76).toInt()
        binding.icon.layoutParams = params
        return TemperatureItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TemperatureItemViewHolder, position: Int) {
        holder.binding.index.text = context.getString(com.jaltanex.nev.battery.test.R.string.format_battery_data_index, position + 1)
        setItemTemperature(holder.binding.value, position)
        setTemperatureState(holder.binding.icon, position)
    }

    override fun onBindViewHolder(
        holder: TemperatureItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Empty payloads mean RecyclerView wants a full bind, so the whole tile is redrawn.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }

        // Several payloads can arrive merged for one item; each known one is applied and unknown
        // values are ignored.
        for (data in payloads) {
            when (data) {
                // 更新电池包温度
                UPDATE_CELL_TEMPERATURE -> setItemTemperature(holder.binding.value, position)
                // 更新电池包温度状态
                UPDATE_CELL_STATE -> setTemperatureState(holder.binding.icon, position)
            }
        }
    }

    private fun setItemTemperature(tv: TextView, ind: Int) {
        // Looks up by the 0-based adapter position and converts from the module's own unit into
        // sysUnit; a null reading or blank value instead shows the no_value text with the unit
        // label.
        val value = batteryModuleData!!.getData(ind)
        val temperature = if (value != null && !value.value.isNullOrBlank()) {
            UnitConverter.convert(value.value, batteryModuleData!!.unit, sysUnit)
        } else {
            val unit = if (sysUnit == 0) {
                context.getString(com.jaltanex.nev.battery.test.R.string.temperature_unit_metric)
            } else {
                context.getString(com.jaltanex.nev.battery.test.R.string.temperature_unit_imperial)
            }
            context.getString(
                com.jaltanex.nev.battery.test.R.string.format_battery_tmp,
                context.getString(com.jaltanex.nev.battery.test.R.string.no_value),
                unit
            )
        }
        tv.text = temperature
    }

    private fun setTemperatureState(icon: ImageView, ind: Int) {
        // High is tested first, so if maxItemIndex and minItemIndex are the same cell, it gets the
        // high icon.
        if (batteryModuleData!!.maxItemIndex == ind) {
            icon.setImageResource(com.jaltanex.nev.battery.test.R.mipmap.ic_battery_pack_high)
        } else if (batteryModuleData!!.minItemIndex == ind) {
            icon.setImageResource(com.jaltanex.nev.battery.test.R.mipmap.ic_battery_pack_low)
        } else {
            icon.setImageResource(com.jaltanex.nev.battery.test.R.mipmap.ic_battery_pack_normal)
        }
    }

    override fun getItemCount(): Int  = batteryModuleData?.dataCount ?: 0

    class TemperatureItemViewHolder(val binding: ItemBatteryDataBinding): RecyclerView.ViewHolder(binding.root) {}
}
