/*
 * Shows stored per-cell temperatures from a BatteryTempModule as five-across tiles in a
 * RecyclerView. Readings live in batteryDataMap keyed by 1-based cell number, so each position is
 * shifted by one before the lookup and the max/min comparison. setBatteryTempModule replaces the
 * nullable module and redraws everything. Only full binds exist here, and null-safe calls mean a
 * missing module or key falls back to a placeholder or the normal icon.
 */
package com.jaltanex.nev.battery.test.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.jaltanex.lib.mvvm.R
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.utils.device.ScreenUtils
import com.jaltanex.lib.utils.unit_converter.UnitConverter
import com.jaltanex.nev.battery.test.databinding.ItemBatteryDataBinding
import com.jaltanex.nev.battery.test.db.entity.BatteryTempModule

class BatteryTempDetailsAdapter(private val context: Context) :
    RecyclerView.Adapter<BatteryTempDetailsAdapter.TemperatureItemViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Screen width minus two border margins, two dp7 and four dp5_5 gaps, divided by 5 with
     * truncation; e.g. 878 / 5 = 175 px. Computed once per adapter.
     */
    private val itemWidth: Int =
        (ScreenUtils.getScreenWidth(context) - context.resources.getDimensionPixelSize(R.dimen.content_margin_screen_border) * 2
                - context.resources.getDimensionPixelSize(R.dimen.dp7) * 2 // item之间的间距
                - context.resources.getDimensionPixelSize(R.dimen.dp5_5) * 4) / 5
    private var batteryTempModule: BatteryTempModule? = null
    /**
     * Read once: it is the conversion target, and 0 selects the metric label for missing readings
     * while anything else selects imperial.
     */
    private val sysUnit: Int = DataStore.getUnit()

    /**
     * 设置电池模块数据
     */
    fun setBatteryTempModule(data: BatteryTempModule?) {
        batteryTempModule = data
        // Full redraw, since count, map contents and the max/min positions all come from the new
        // module.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemperatureItemViewHolder {
        val binding = ItemBatteryDataBinding.inflate(inflater, parent, false)

        // The icon's parent must be a ConstraintLayout for this cast; the height is 76% of the
        // width, e.g. 175 becomes 133.
        val params = binding.icon.layoutParams as ConstraintLayout.LayoutParams
        params.width = itemWidth
        params.height = (itemWidth * 0.76).toInt()
        binding.icon.layoutParams = params
        return TemperatureItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TemperatureItemViewHolder, position: Int) {
        // 温度数据以 1 开始的序号为键
        val p = position + 1
        // The same p feeds the label, the map key and the icon check; e.g. position 0 shows 1,
        // reads key 1 and is compared with maxTempPos/minTempPos as 1.
        holder.binding.index.text = context.getString(com.jaltanex.nev.battery.test.R.string.format_battery_data_index, p)
        setItemTemperature(holder.binding.value, p)
        setTemperatureState(holder.binding.icon, p)
    }

    private fun setItemTemperature(tv: TextView, ind: Int) {
        // A null module or a missing key gives null and leads to the placeholder; the `!!` below
        // is only reached once a value was found, which needs a non-null module.
        val value = batteryTempModule?.batteryDataMap?.get(ind)
        val temperature = if (value != null && !value.value.isNullOrBlank()) {
            UnitConverter.convert(value.value, batteryTempModule!!.unit, sysUnit)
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
        // With no module, both comparisons are null versus an Int and fail, so the normal icon is
        // used; max is checked first, so a position equal to both shows high.
        if (batteryTempModule?.maxTempPos == ind) {
            icon.setImageResource(com.jaltanex.nev.battery.test.R.mipmap.ic_battery_pack_high)
        } else if (batteryTempModule?.minTempPos == ind) {
            icon.setImageResource(com.jaltanex.nev.battery.test.R.mipmap.ic_battery_pack_low)
        } else {
            icon.setImageResource(com.jaltanex.nev.battery.test.R.mipmap.ic_battery_pack_normal)
        }
    }

    /**
     * Keys 1..count are looked up; a count larger than the map just shows placeholders for absent
     * keys.
     */
    override fun getItemCount(): Int = batteryTempModule?.count ?: 0

    class TemperatureItemViewHolder(val binding: ItemBatteryDataBinding): RecyclerView.ViewHolder(binding.root) {}
}
