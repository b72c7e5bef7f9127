/*
 * Shows a battery module's cell voltages as a list, with a summary header at position 0 and one
 * tile per cell after it; the cell index is position - 1. setBatteryModuleData redraws every row,
 * while payload binds refresh only the cell value, the high/low/normal icon, or the whole header.
 * Unlike the temperature list, no unit conversion happens here: header and cell text come straight
 * from BatteryModuleData's voltage fields and getVUStr.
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
import com.jaltanex.lib.mvvm.R as MvvmR
import com.jaltanex.lib.utils.device.ScreenUtils
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.ItemBatteryDataBinding
import com.jaltanex.nev.battery.test.databinding.ItemBatteryVoltageHeaderBinding

class BatteryVoltageAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
        /**
         * UPDATE_HEADER is never compared, because a header row redraws on any payload.
         */
        const val UPDATE_HEADER = 0x100
        const val UPDATE_CELL_VOLTAGE = 0x101
        const val UPDATE_CELL_STATE = 0x102
    }

    private var batteryModuleData: BatteryModuleData? = null
    private val inflater = LayoutInflater.from(context)
    /**
     * Sized so five tiles fit across: the screen width, minus two dp10 margins and four dp6 gaps,
     * is divided by five with integer division. For example, (1080 - 60 - 72) / 5 = 189.
     */
    private val itemWidth = (ScreenUtils.getScreenWidth(context) -
            context.resources.getDimensionPixelSize(MvvmR.dimen.dp10) * 2 -
            context.resources.getDimensionPixelSize(MvvmR.dimen.dp6) * 4) / 5

    /**
     * Null data leaves only the header row, and updateVoltageHeader then writes nothing.
     */
    fun setBatteryModuleData(data: BatteryModuleData?) {
        batteryModuleData = data
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            TYPE_HEADER
        } else {
            TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_HEADER) {
            val binding = ItemBatteryVoltageHeaderBinding.inflate(inflater, parent, false)
            return VoltageHeaderViewHolder(binding)
        } else {
            val binding = ItemBatteryDataBinding.inflate(inflater, parent, false)
            binding.icon.layoutParams = (binding.icon.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = itemWidth
                // The height is 76% of the width, truncated.
                height = (itemWidth * 0.76).toInt()
            }
            return VoltageItemViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VoltageHeaderViewHolder) {
            updateVoltageHeader(holder.binding)
        } else if (holder is VoltageItemViewHolder) {
            // The position is the 1-based cell number because the header takes position 0, while
            // data lookups use position - 1.
            holder.binding.index.text = context.getString(R.string.format_battery_data_index, position)
            // 设置电池单体电压
            holder.binding.value.apply {
                setItemVoltage(this, position - 1)
            }
            // 设置电池电池状态
            holder.binding.icon.apply {
                setVoltageState(this, position - 1)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }

        if (holder is VoltageItemViewHolder) {
            // Merged payloads are applied one by one, and other values are skipped.
            for (payload in payloads) {
                if (payload == UPDATE_CELL_VOLTAGE) {
                    holder.binding.value.apply {
                        setItemVoltage(this, position - 1)
                    }
                } else if (payload == UPDATE_CELL_STATE) {
                    holder.binding.icon.apply {
                        setVoltageState(this, position - 1)
                    }
                }
            }
        } else if (holder is VoltageHeaderViewHolder) {
            updateVoltageHeader(holder.binding)
        }
    }

    private fun updateVoltageHeader(binding: ItemBatteryVoltageHeaderBinding) {
        batteryModuleData?.apply {
            binding.numOfCells.setValue(dataCount.toString())
            // Values are passed through as BatteryModuleData provides them, without conversion.
            binding.maximumCellVoltage.setValue(maxVU)
            binding.minimumCellVoltage.setValue(minVU)
            binding.averageCellVoltage.setValue(averageUV)
            binding.voltageDeviation.setValue(differenceUV)
            // The indices are 0-based, with -1 meaning none, so adding 1 matches the numbers on
            // the rows.
            binding.maxVoltageLocation.setValue(
                if (maxItemIndex == -1) { context.getString((R.string.no_value)) } else { (maxItemIndex + 1).toString() }
            )
            binding.minVoltageLocation.setValue(
                if (minItemIndex == -1) { context.getString((R.string.no_value)) } else { (minItemIndex + 1).toString() }
            )
            binding.totalBatteryVoltage.setValue(totalUV)
        }
    }

    private fun setItemVoltage(tv: TextView, ind: Int) {
        // Only item rows reach this, and item rows exist only while data is set, because
        // getItemCount is 1 when it is null.
        val bmd = batteryModuleData!!
        tv.text = bmd.getVUStr(ind)
    }

    private fun setVoltageState(icon: ImageView, ind: Int) {
        val bmd = batteryModuleData!!
        // Max is checked before min, so if both indices point to one cell, the high icon wins.
        if (bmd.maxItemIndex == ind) {
            icon.setImageResource(R.mipmap.ic_battery_pack_high)
        } else if (bmd.minItemIndex == ind) {
            icon.setImageResource(R.mipmap.ic_battery_pack_low)
        } else {
            icon.setImageResource(R.mipmap.ic_battery_pack_normal)
        }
    }

    override fun getItemCount(): Int {
        // The list is one header plus one row per cell, and just the header when there is no data.
        return batteryModuleData?.dataCount?.plus(1) ?: 1
    }

    class VoltageHeaderViewHolder(val binding: ItemBatteryVoltageHeaderBinding)
        : RecyclerView.ViewHolder(binding.root)

    class VoltageItemViewHolder(val binding: ItemBatteryDataBinding)
        : RecyclerView.ViewHolder(binding.root)
}
