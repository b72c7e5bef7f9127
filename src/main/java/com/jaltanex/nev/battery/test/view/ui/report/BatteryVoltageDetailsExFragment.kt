/*
 * Shows the voltage summary of a battery pack report without the per-cell grid: the extremes,
 * average and deviation, their cell positions and the total. The module is fetched from the parent
 * in initData. initView then either fills the fields or, when the module is null, hides the
 * content and shows the no-data view.
 */
package com.jaltanex.nev.battery.test.view.ui.report

import android.view.View
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseViewBindingFragment
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentReportBatteryVoltageExBinding
import com.jaltanex.nev.battery.test.db.entity.BatteryVoltageModule

/**
 * 电池组详情-页面-二级页面-电池电压
 */
class BatteryVoltageDetailsExFragment :
    BaseViewBindingFragment<FragmentReportBatteryVoltageExBinding>() {

    /**
     * Set once in initData; null means there is no voltage data to show.
     */
    private var batteryVoltageModule: BatteryVoltageModule? = null

    override fun getLayoutId(): Int = R.layout.fragment_report_battery_voltage_ex

    override fun initData() {
        super.initData()
        batteryVoltageModule = getBatteryVoltageModule()
    }

    /**
     * Returns null when the host is anything other than BatteryPackDetailsFragment, or when the
     * parent has no report or the report has no voltage module.
     */
    private fun getBatteryVoltageModule(): BatteryVoltageModule? {
        if (parentFragment is BatteryPackDetailsFragment) {
            return (parentFragment as BatteryPackDetailsFragment).getReportData()?.batteryVolModule
        }
        return null
    }

    override fun initView() {
        super.initView()
        if (batteryVoltageModule == null) {
            binding.content.visibility = View.GONE
            binding.tvNoData.visibility = View.VISIBLE
            return
        }
        setBatteryVoltageInfo()
    }

    private fun setBatteryVoltageInfo() {
        // Each value goes through the same format with the module's unit; a null value becomes the
        // no_value text, but the unit is still appended to it.
        batteryVoltageModule?.let { batteryVoltage ->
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
            // A position of -1 means no cell is known and shows the no_value text.
            binding.maxVoltageLocation.setValue(if (batteryVoltage.maxVolPos == -1) mContext.getString(R.string.no_value) else batteryVoltage.maxVolPos.toString())
            binding.minVoltageLocation.setValue(if (batteryVoltage.minVolPos == -1) mContext.getString(R.string.no_value) else batteryVoltage.minVolPos.toString())
            // The total uses the same format and null handling as the per-cell values.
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
