/*
 * Shows the voltage of each cell in one battery module, with widths sized so that five cells fit
 * across the screen. The caller hands in a BatteryVoltageModule through setBatteryVoltageModule,
 * which rebinds the whole list. getItemCount takes the cell count from that module, so the list is
 * empty until a module is set. Each row turns its 0-based position into a 1-based cell index. That
 * index is the label, the key into batteryDataMap and the value compared with maxVolPos and
 * minVolPos.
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
import com.jaltanex.lib.utils.device.ScreenUtils
import com.jaltanex.nev.battery.test.databinding.ItemBatteryDataBinding
import com.jaltanex.nev.battery.test.db.entity.BatteryVoltageModule

/**
 * 模组内的电芯详细电压
 */
class BatteryVoltageDetailsAdapter(private val context: Context) :
    RecyclerView.Adapter<BatteryVoltageDetailsAdapter.VoltageItemViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    /**
     * Width in pixels of each cell's icon, computed once when the adapter is constructed.
     */
    private val itemWidth: Int

    private var batteryVoltageModule: BatteryVoltageModule? = null

    /**
     * Subtracts from the screen width twice the screen-border margin, twice dp7 and four times
     * dp5_5, then splits what is left into five columns; for example 1000 px left gives 200 px per
     * cell.
     */
    init {
        // 每行五个，根据屏幕宽度计算每项宽度
        val screenWidth = ScreenUtils.getScreenWidth(context) -
                context.resources.getDimensionPixelSize(R.dimen.content_margin_screen_border) * 2 -
                context.resources.getDimensionPixelSize(R.dimen.dp7) * 2 -
                context.resources.getDimensionPixelSize(R.dimen.dp5_5) * 4
        itemWidth = screenWidth / 5
    }

    /**
     * Passing null empties the list, because the count then falls back to 0.
     */
    fun setBatteryVoltageModule(data: BatteryVoltageModule?) {
        this.batteryVoltageModule = data
        notifyDataSetChanged()
    }

    class VoltageItemViewHolder(
        val binding: ItemBatteryDataBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoltageItemViewHolder {
        val binding = ItemBatteryDataBinding.inflate(inflater, parent, false)
        binding.icon.run {
            val lp = layoutParams as ConstraintLayout.LayoutParams
            lp.width = itemWidth
            // The icon height is 0.76 of the width, so a 200 px wide cell gets an icon 152 px
            // tall.
            lp.height = (itemWidth * 0.76).toInt()
            layoutParams = lp
        }
        return VoltageItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VoltageItemViewHolder, position: Int) {
        val ind = position + 1
        holder.binding.index.text =
            context.getString(com.jaltanex.nev.battery.test.R.string.format_battery_data_index, ind)
        setItemVoltage(holder.binding.value, ind)
        setVoltageState(holder.binding.icon, ind)
    }

    /**
     * A cell missing from batteryDataMap shows the no_value string instead of a number. The unit
     * is read with !! because rows are only bound while getItemCount has found a non-null module.
     */
    private fun setItemVoltage(tv: TextView, ind: Int) {
        val data = batteryVoltageModule?.batteryDataMap?.get(ind)
        tv.text = context.getString(
            com.jaltanex.nev.battery.test.R.string.format_battery_voltage,
            if (data == null) context.getString(com.jaltanex.nev.battery.test.R.string.no_value) else data.value,
            batteryVoltageModule!!.unit
        )
    }

    /**
     * The max position is tested first, so a cell that is both maxVolPos and minVolPos gets the
     * high icon; every other cell gets the normal icon.
     */
    private fun setVoltageState(icon: ImageView, ind: Int) {
        when {
            batteryVoltageModule?.maxVolPos == ind -> {
                icon.setImageResource(com.jaltanex.nev.battery.test.R.mipmap.ic_battery_pack_high)
            }
            batteryVoltageModule?.minVolPos == ind -> {
                icon.setImageResource(com.jaltanex.nev.battery.test.R.mipmap.ic_battery_pack_low)
            }
            else -> {
                icon.setImageResource(com.jaltanex.nev.battery.test.R.mipmap.ic_battery_pack_normal)
            }
        }
    }

    override fun getItemCount(): Int {
        return batteryVoltageModule?.count ?: 0
    }

}
