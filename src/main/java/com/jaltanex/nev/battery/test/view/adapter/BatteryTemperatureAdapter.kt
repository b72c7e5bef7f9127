/*
 * Shows a battery module's cell temperatures as a list. The first row is a summary header, and
 * each later row is one tile per cell. setBatteryModuleData replaces the data and redraws every
 * row, while finer refreshes arrive as payloads that the payload overload of onBindViewHolder
 * routes to the header, the cell value or the cell icon. Row position p maps to cell index p - 1,
 * and readings are converted from the module's own unit to the unit read from DataStore when the
 * adapter is built.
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
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.utils.device.ScreenUtils
import com.jaltanex.lib.utils.unit_converter.UnitConverter
import com.jaltanex.lib.utils.unit_converter.UnitUtils
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.ItemBatteryDataBinding
import com.jaltanex.nev.battery.test.databinding.ItemBatteryTemperatureHeaderBinding
import java.math.BigDecimal
import java.math.RoundingMode

class BatteryTemperatureAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
        /**
         * These payload values are compared against each payload in the partial bind.
         * UPDATE_HEADER is never checked there, because a header row is rebuilt whatever payload
         * it gets.
         */
        const val UPDATE_HEADER = 0x100
        const val UPDATE_CELL_TEMPERATURE = 0x101
        const val UPDATE_CELL_STATE = 0x102
    }

    private var batteryModuleData: BatteryModuleData? = null
    /**
     * Read once in init, so a later unit change in DataStore only shows in a newly created
     * adapter. Here, 0 picks the metric unit name and any other value the imperial one.
     */
    private val sysUnit: Int
    private val inflater = LayoutInflater.from(context)
    private val itemWidth: Int

    init {
        sysUnit = DataStore.getUnit()
        // Splits the screen width, less two dp10 margins and four dp6 gaps, into five equal tile
        // widths. For example, 1080px with dp10 = 30px and dp6 = 18px gives (1080 - 60 - 72) / 5 =
        // 189, with integer division dropping the remainder.
        itemWidth = (ScreenUtils.getScreenWidth(context) -
                context.resources.getDimensionPixelSize(MvvmR.dimen.dp10) * 2 -
                context.resources.getDimensionPixelSize(MvvmR.dimen.dp6) * 4) / 5
    }
    /**
     * Passing null leaves only the header row, and updateTemperatureHeader writes nothing for
     * null, so the header keeps its layout defaults or its earlier values.
     */
    fun setBatteryModuleData(data: BatteryModuleData?) {
        batteryModuleData = data
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 is the header; every other position is a cell tile.
        return if (position == 0) {
            TYPE_HEADER
        } else {
            TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_HEADER) {
            val binding = ItemBatteryTemperatureHeaderBinding.inflate(inflater, parent, false)
            return TemperatureHeaderViewHolder(binding)
        } else {
            val binding = ItemBatteryDataBinding.inflate(inflater, parent, false)
            // The icon height is 76% of its width, truncated, so a width of 189 gives a height of
            // 143.
            binding.icon.layoutParams = (binding.icon.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = itemWidth
                height = (itemWidth * 0.76).toInt()
            }
            return TemperatureItemViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TemperatureHeaderViewHolder) {
            updateTemperatureHeader(holder.binding)
        } else if (holder is TemperatureItemViewHolder) {
            // The position doubles as the 1-based cell number shown to the user, because the
            // header occupies position 0.
            holder.binding.index.text = context.getString(R.string.format_battery_data_index, position)
            // 设置电池单体温度
            holder.binding.value.apply {
                // Cell data is 0-based, hence position - 1.
                setItemTemperature(this, position - 1)
            }
            // 设置电池电池状态
            holder.binding.icon.apply {
                setTemperatureState(this, position - 1)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full bind, which RecyclerView also requests for new or
        // recycled holders.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }

        // The header is fully redrawn for any payload.
        if (holder is TemperatureHeaderViewHolder) {
            updateTemperatureHeader(holder.binding)
            return
        } else if (holder is TemperatureItemViewHolder) {
            // Several payloads can be merged into one call, so each is applied in turn, and
            // unrecognized values are ignored.
            for (payload in payloads) {
                if (payload == UPDATE_CELL_TEMPERATURE) {
                    holder.binding.value.apply {
                        setItemTemperature(this, position - 1)
                    }
                } else if (payload == UPDATE_CELL_STATE) {
                    holder.binding.icon.apply {
                        setTemperatureState(this, position - 1)
                    }
                }
            }
        }
    }

    private fun updateTemperatureHeader(binding: ItemBatteryTemperatureHeaderBinding) {
        batteryModuleData?.apply {
            binding.numOfCells.setValue(dataCount.toString())
            // The max and min readings are converted to the system unit, and a missing item shows
            // the no-value text instead.
            if (maxItem != null) {
                binding.maximumCellTemperature.setValue(
                    UnitConverter.convert(maxItem!!.value, unit, sysUnit)
                )
            } else {
                binding.maximumCellTemperature.setValue(context.getString(R.string.no_value))
            }
            if (minItem != null) {
                binding.minimumCellTemperature.setValue(
                    UnitConverter.convert(minItem!!.value, unit, sysUnit)
                )
            } else {
                binding.minimumCellTemperature.setValue(context.getString(R.string.no_value))
            }
            // The average is converted with 2 as the extra argument, unlike max and min.
            binding.averageCellTemperature.setValue(
                UnitConverter.convert(average.toString(), unit, sysUnit, 2)
            )
            // A deviation is shown only when both extremes exist.
            if (maxItem != null && minItem != null) {
                // A difference converts to imperial by the 1.8 factor alone, with no offset, then
                // is truncated to two decimals with trailing zeros stripped. For example, 2.5
                // gives 4.5, and 1.111 gives 1.9998, shown as 1.99.
                if (sysUnit == 1 && UnitUtils.isMetricTemperatureUnit(unit)) {
                    binding.temperatureDeviation.setValue(
                        context.getString(R.string.format_battery_tmp,
                            BigDecimal(difference.toString())
                                .multiply(BigDecimal("1.8"))
                                .setScale(2, RoundingMode.DOWN)
                                .stripTrailingZeros().toPlainString(),
                            context.getString(R.string.temperature_unit_imperial))
                    )
                } else {
                    // Otherwise the difference is shown in the module's own unit, without
                    // conversion.
                    binding.temperatureDeviation.setValue(
                        context.getString(R.string.format_battery_tmp, difference.toString(), unit)
                    )
                }
            } else {
                binding.temperatureDeviation.setValue(context.getString(R.string.no_value))
            }
            // The max and min indices are 0-based, with -1 meaning none, so they are shown plus
            // one to match the cell numbers on the rows.
            binding.maxTemperatureLocation.setValue(
                if (maxItemIndex == -1) { context.getString((R.string.no_value)) } else { (maxItemIndex + 1).toString() }
            )
            binding.minTemperatureLocation.setValue(
                if (minItemIndex == -1) { context.getString((R.string.no_value))} else { (minItemIndex + 1).toString() }
            )
        }
    }

    private fun setItemTemperature(tv: TextView, ind: Int) {
        // Only item rows call this, and item rows exist only while data is set, because
        // getItemCount returns 1 when it is null.
        val bmd = batteryModuleData!!
        val data = bmd.getData(ind)
        // A null or blank reading shows the no-value text with the unit name for sysUnit.
        if (data != null && !data.value.isNullOrBlank()) {
            tv.text = UnitConverter.convert(data.value, bmd.unit, sysUnit)
        } else {
            val unitName = if (sysUnit == 0) {
                context.getString(R.string.temperature_unit_metric)
            } else {
                context.getString(R.string.temperature_unit_imperial)
            }
            tv.text = context.getString(R.string.format_battery_tmp, context.getString(R.string.no_value), unitName)
        }
    }

    private fun setTemperatureState(icon: ImageView, ind: Int) {
        val bmd = batteryModuleData!!
        // Max is tested first, so a cell that is both max and min, as in a one-cell module, gets
        // the high icon.
        if (bmd.maxItemIndex == ind) {
            icon.setImageResource(R.mipmap.ic_battery_pack_high)
        } else if (bmd.minItemIndex == ind) {
            icon.setImageResource(R.mipmap.ic_battery_pack_low)
        } else {
            icon.setImageResource(R.mipmap.ic_battery_pack_normal)
        }
    }

    override fun getItemCount(): Int {
        // The list is one header plus dataCount cells, and with no data it is the header alone.
        return batteryModuleData?.dataCount?.plus(1) ?: 1
    }

    class TemperatureHeaderViewHolder(val binding: ItemBatteryTemperatureHeaderBinding)
        : RecyclerView.ViewHolder(binding.root)

    class TemperatureItemViewHolder(val binding: ItemBatteryDataBinding)
        : RecyclerView.ViewHolder(binding.root)
}
