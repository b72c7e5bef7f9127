/*
 * Shows the voltage summary of a battery pack report plus a five-column grid of per-cell voltages.
 * initData builds the adapter. initView sets up the grid, pulls the voltage module from the parent
 * BatteryPackDetailsFragment and fills the summary fields, then passes the same module to the
 * adapter. Unlike BatteryVoltageDetailsExFragment, it reads the module in initView and also shows
 * the cell count.
 */
package com.jaltanex.nev.battery.test.view.ui.report

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseViewBindingFragment
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentReportBatteryVoltageBinding
import com.jaltanex.nev.battery.test.db.entity.BatteryVoltageModule
import com.jaltanex.nev.battery.test.view.adapter.BatteryVoltageDetailsAdapter
import com.jaltanex.nev.battery.test.view.decoration.ReportBatteryPackItemDecoration

/**
 * 电池组详情-页面-电池电压
 */
class BatteryVoltageDetailsFragment :
    BaseViewBindingFragment<FragmentReportBatteryVoltageBinding>() {

    /**
     * Null when the parent is not a BatteryPackDetailsFragment or its report has no voltage
     * module.
     */
    private var batteryVoltageModule: BatteryVoltageModule? = null
    /**
     * Created in initData, which must run before initView because initView attaches and feeds this
     * adapter.
     */
    private lateinit var dataAdapter: BatteryVoltageDetailsAdapter

    override fun getLayoutId(): Int = R.layout.fragment_report_battery_voltage

    override fun initData() {
        dataAdapter = BatteryVoltageDetailsAdapter(mContext)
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

        // The grid is configured before this lookup, so it stays attached even when the no-data
        // view replaces the content.
        if (parentFragment is BatteryPackDetailsFragment) {
            batteryVoltageModule =
                (parentFragment as BatteryPackDetailsFragment).getReportData()?.batteryVolModule
        }

        if (batteryVoltageModule == null) {
            binding.content.visibility = View.GONE
            binding.tvNoData.visibility = View.VISIBLE
            return
        }

        setBatteryVoltage()
        // The module is non-null here because the null case returned above; the adapter builds the
        // cell grid from it after the summary is filled.
        dataAdapter.setBatteryVoltageModule(batteryVoltageModule!!)
    }

    private fun setBatteryVoltage() {
        batteryVoltageModule?.let { batteryVoltage ->
            binding.numOfCells.setValue(batteryVoltage.count.toString())
            // A null value becomes the no_value text, yet the module's unit is still appended to
            // it through the same format string.
            binding.maximumCellVoltage.setValue(
                getString(
                    R.string.format_battery_voltage,
                    batteryVoltage.maxVol ?: getString(R.string.no_value),
                    batteryVoltage.unit
                )
            )
            binding.minimumCellVoltage.setValue(
                getString(
                    R.string.format_battery_voltage,
                    batteryVoltage.minVol ?: getString(R.string.no_value),
                    batteryVoltage.unit
                )
            )
            binding.averageCellVoltage.setValue(
                getString(
                    R.string.format_battery_voltage,
                    batteryVoltage.avgVol ?: getString(R.string.no_value),
                    batteryVoltage.unit
                )
            )
            binding.voltageDeviation.setValue(
                getString(
                    R.string.format_battery_voltage,
                    batteryVoltage.diffVol ?: getString(R.string.no_value),
                    batteryVoltage.unit
                )
            )
            // A position of -1 means no cell is known and shows no_value; any other value shows as
            // its number.
            binding.maxVoltageLocation.setValue(if (batteryVoltage.maxVolPos == -1) mContext.getString(R.string.no_value) else batteryVoltage.maxVolPos.toString())
            binding.minVoltageLocation.setValue(if (batteryVoltage.minVolPos == -1) mContext.getString(R.string.no_value) else batteryVoltage.minVolPos.toString())
            binding.totalBatteryVoltage.setValue(
                getString(
                    R.string.format_battery_voltage,
                    batteryVoltage.totalVol ?: getString(R.string.no_value),
                    batteryVoltage.unit
                )
            )
        }
    }
}
