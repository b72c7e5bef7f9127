/*
 * Shows the temperature summary of a battery pack report and a five-column grid of per-cell
 * temperatures. initData builds the adapter. initView then attaches the adapter, reads the
 * temperature module from the parent BatteryPackDetailsFragment's report and fills the summary
 * fields. It hands the same module to the adapter for the grid. Readings are shown in the unit
 * held in sysUnit.
 */
package com.jaltanex.nev.battery.test.view.ui.report

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseViewBindingFragment
import com.jaltanex.lib.utils.unit_converter.UnitConverter
import com.jaltanex.lib.utils.unit_converter.UnitUtils
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentReportBatteryTmpBinding
import com.jaltanex.nev.battery.test.db.entity.BatteryTempModule
import com.jaltanex.nev.battery.test.view.adapter.BatteryTempDetailsAdapter
import com.jaltanex.nev.battery.test.view.decoration.ReportBatteryPackItemDecoration
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 电池组详情-页面-电池温度
 */
class BatteryTempDetailsFragment : BaseViewBindingFragment<FragmentReportBatteryTmpBinding>() {

    /**
     * Read once when the fragment is constructed, so a unit change made later shows only in a new
     * instance of this fragment.
     */
    private val sysUnit = DataStore.getUnit()
    /**
     * Stays null when the parent is not a BatteryPackDetailsFragment or its report has no
     * temperature module; null switches the page to the no-data view.
     */
    private var batteryTempModule: BatteryTempModule? = null
    private lateinit var dataAdapter: BatteryTempDetailsAdapter

    override fun getLayoutId(): Int = R.layout.fragment_report_battery_tmp

    override fun initData() {
        dataAdapter = BatteryTempDetailsAdapter(mContext)
    }

    override fun initView() {
        binding.recyclerview.apply {
            isNestedScrollingEnabled = true
            overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
            // Specify the number of columns
            layoutManager = GridLayoutManager(mContext, 5)

            addItemDecoration(ReportBatteryPackItemDecoration(mContext))
            adapter = dataAdapter
        }

        // The grid is set up before this lookup, so the adapter is attached even when the no-data
        // view replaces the content.
        if (parentFragment is BatteryPackDetailsFragment) {
            batteryTempModule =
                (parentFragment as BatteryPackDetailsFragment).getReportData()?.batteryTempModule
        }

        if (batteryTempModule == null) {
            binding.content.visibility = View.GONE
            binding.tvNoData.visibility = View.VISIBLE
            return
        }

        setBatteryTemp()
        // The module is non-null here because the null case returned above; the adapter gets it
        // only after the summary fields are filled.
        dataAdapter.setBatteryTempModule(batteryTempModule!!)
    }

    private fun setBatteryTemp() {
        batteryTempModule?.let { batteryTemp ->
            binding.numOfCells.setValue(batteryTemp.count.toString())
            // A null or blank reading shows the no_value text; otherwise it is converted from the
            // module's own unit to sysUnit. The minimum and average below follow the same rule.
            val maxTmp = if (!batteryTemp.maxTemp.isNullOrBlank()) {
                UnitConverter.convert(batteryTemp.maxTemp, batteryTemp.unit, sysUnit)
            } else {
                getString(R.string.no_value)
            }
            binding.maximumCellTemperature.setValue(maxTmp)

            val minTmp = if (!batteryTemp.minTemp.isNullOrBlank()) {
                UnitConverter.convert(batteryTemp.minTemp, batteryTemp.unit, sysUnit)
            } else {
                getString(R.string.no_value)
            }
            binding.minimumCellTemperature.setValue(minTmp)

            val avgTmp = if (!batteryTemp.avgTemp.isNullOrBlank()) {
                UnitConverter.convert(batteryTemp.avgTemp, batteryTemp.unit, sysUnit)
            } else {
                getString(R.string.no_value)
            }
            binding.averageCellTemperature.setValue(avgTmp)

            val diffTemp = if (!batteryTemp.diffTemp.isNullOrBlank()) {
                // A temperature difference scales by 1.8 with no 32 offset, unlike an absolute
                // reading, so it is not sent through UnitConverter. Example: diffTemp "1.234"
                // becomes 2.2212, truncated to 2.22; "5" becomes 9.0, set to 9.00, then stripped
                // to "9". diffTemp must parse as a decimal here.
                if (sysUnit == 1 && UnitUtils.isMetricTemperatureUnit(
                        batteryTemp.unit
                    )
                ) {
                    val diffTemp = BigDecimal(batteryTemp.diffTemp)
                        .multiply(BigDecimal("1.8"))
                        .setScale(2, RoundingMode.DOWN)
                        .stripTrailingZeros().toPlainString()
                    getString(
                        R.string.format_battery_tmp,
                        diffTemp,
                        getString(R.string.temperature_unit_imperial)
                    )
                } else {
                    // Any other unit pairing shows the stored difference with the module's own
                    // unit, unconverted.
                    getString(
                        R.string.format_battery_tmp,
                        batteryTemp.diffTemp,
                        batteryTemp.unit
                    )
                }
            } else {
                getString(R.string.no_value)
            }
            binding.temperatureDeviation.setValue(diffTemp)
            // A position of -1 means no cell is known and shows the no_value text; any other value
            // shows as its plain number.
            binding.maxTemperatureLocation.setValue(if (batteryTemp.maxTempPos == -1) mContext.getString(R.string.no_value) else batteryTemp.maxTempPos.toString())
            binding.minTemperatureLocation.setValue(if (batteryTemp.minTempPos == -1) mContext.getString(R.string.no_value) else batteryTemp.minTempPos.toString())
        }
    }
}
