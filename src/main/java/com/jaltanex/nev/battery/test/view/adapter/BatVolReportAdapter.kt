/*
 * Shows one tile per battery cell voltage from a BatteryModuleData in a RecyclerView, five tiles
 * across. It uses the same tile sizing as the temperature report. setBatteryModuleData swaps the
 * nullable data and redraws all tiles. A full bind sets the 1-based index, the voltage text and
 * the high/low/normal icon, and payload binds refresh just one of the last two. The `!!` in the
 * helpers relies on getItemCount being 0 while no data is set.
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
import com.jaltanex.lib.utils.device.ScreenUtils
import com.jaltanex.nev.battery.test.databinding.ItemBatteryDataBinding

class BatVolReportAdapter(private val context: Context):
    RecyclerView.Adapter<BatVolReportAdapter.VoltageItemViewHolder>() {
    companion object {
        /**
         * 257 is 0x101, distinct from UPDATE_CELL_STATE (0x102, i.e. 258), so the payload `when`
         * can tell text updates from icon updates.
         */
        const val UPDATE_CELL_VOLTAGE = 257 // 更新电池包电压
        const val UPDATE_CELL_STATE = 0x102 // 更新电池包状态
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Five tiles per row after removing two border margins, two dp7 and four dp5_5 gaps; e.g.
     * (1080 - 96 - 42 - 64) / 5 = 175 px, truncated. Fixed at construction.
     */
    private val itemWidth: Int =
        (ScreenUtils.getScreenWidth(context) - context.resources.getDimensionPixelSize(R.dimen.content_margin_screen_border) * 2
                - context.resources.getDimensionPixelSize(R.dimen.dp7) * 2 // item之间的间距
                - context.resources.getDimensionPixelSize(R.dimen.dp5_5) * 4) / 5
    private var batteryModuleData: BatteryModuleData? = null

    /**
     * 设置电池模块数据
     */
    fun setBatteryModuleData(data: BatteryModuleData?) {
        batteryModuleData = data
        // Full refresh, because both the count and the max/min cell indices may differ in the new
        // data.
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoltageItemViewHolder {
        val binding = ItemBatteryDataBinding.inflate(inflater, parent, false)

        // Requires a ConstraintLayout parent for the icon; its height is 76% of itemWidth, e.g.
        // 175 gives 133.
        val params = binding.icon.layoutParams as ConstraintLayout.LayoutParams
        params.width = itemWidth
        params.height = (itemWidth * 0.76).toInt()
        binding.icon.layoutParams = params
        return VoltageItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VoltageItemViewHolder, position: Int) {
        holder.binding.index.text = context.getString(com.jaltanex.nev.battery.test.R.string.format_battery_data_index, position + 1)
        setItemVoltage(holder.binding.value, position)
        setVoltageState(holder.binding.icon, position)
    }

    override fun onBindViewHolder(holder: VoltageItemViewHolder, position: Int, payloads: MutableList<Any>) {
        // No payloads means a full bind was requested, so every field is rewritten.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }

        // Merged payloads are each applied; any value other than the two constants does nothing.
        for (data in payloads) {
            when (data) {
                // 更新电池包电压
                UPDATE_CELL_VOLTAGE -> setItemVoltage(holder.binding.value, position)
                // 更新电池包电压状态
                UPDATE_CELL_STATE -> setVoltageState(holder.binding.icon, position)
            }
        }
    }

    private fun setItemVoltage(tv: TextView, ind: Int) {
        // All voltage formatting, including any empty-value text, comes from getVUStr for this
        // 0-based position.
        tv.text = batteryModuleData!!.getVUStr(ind)
    }

    private fun setVoltageState(icon: ImageView, ind: Int) {
        // The max index is checked before the min, so a cell that is both shows the high icon.
        if (batteryModuleData!!.maxItemIndex == ind) {
            icon.setImageResource(com.jaltanex.nev.battery.test.R.mipmap.ic_battery_pack_high)
        } else if (batteryModuleData!!.minItemIndex == ind) {
            icon.setImageResource(com.jaltanex.nev.battery.test.R.mipmap.ic_battery_pack_low)
        } else {
            icon.setImageResource(com.jaltanex.nev.battery.test.R.mipmap.ic_battery_pack_normal)
        }
    }

    override fun getItemCount(): Int = batteryModuleData?.dataCount ?: 0

    class VoltageItemViewHolder(val binding: ItemBatteryDataBinding) : RecyclerView.ViewHolder(binding.root)
}
