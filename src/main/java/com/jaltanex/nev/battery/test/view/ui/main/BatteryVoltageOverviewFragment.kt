/*
 * Shows cell and pack voltage readings in labelled views. The views are filled first from every
 * entry already held in BatteryStatusAnalysis, then from each BatteryStatusData pushed through the
 * IDiagServiceInterface listener. Both paths go through updateCellInfo, which picks the target
 * view by the entry's key. It keeps the previous raw value in the view's tag so compareLast sees
 * both old and new, and it recomputes the deviation view whenever MAXCV or MINCV changes. The
 * listener is held from initView until releaseView, and isInit marks that span so reset does
 * nothing outside it.
 */
package com.jaltanex.nev.battery.test.view.ui.main

import com.jaltanex.adiagservice.data.BatteryStatusData
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseViewBindingFragment
import com.jaltanex.lib.utils.StringUtils
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.battery_analysis.BatteryStatusAnalysis
import com.jaltanex.nev.battery.test.core.diagnosis.DiagProgram
import com.jaltanex.nev.battery.test.core.diagnosis.listener.IDiagServiceInterface
import com.jaltanex.nev.battery.test.databinding.FragmentBatteryVoltageOverviewBinding
import java.math.BigDecimal

/**
 * 电芯电压概览
 *
 */
class BatteryVoltageOverviewFragment : BaseViewBindingFragment<FragmentBatteryVoltageOverviewBinding>(),
    IDiagServiceInterface {

    /**
     * True only between initView and releaseView; reset checks it before touching binding.
     */
    private var isInit = false

    override fun getLayoutId() = R.layout.fragment_battery_voltage_overview

    override fun initView() {
        isInit = true

        // Stored entries are replayed before the listener is registered, so the panel shows the
        // last known values at once, even if no new data arrives.
        BatteryStatusAnalysis.instance.map.forEach { (_, v) ->
            updateCellInfo(v)
        }
        DiagProgram.instance.addListener(this)
    }

    private fun updateCellInfo(data: BatteryStatusData) {
        // Entries without a key are ignored, and keys not listed below fall through the when and
        // change nothing.
        val key = data.key ?: return
        when (key) {
            "AVGCV" -> {
                // Parsing only validates here. The shown text is the raw string plus its unit, so
                // "3.50" stays "3.50", while text that is not a float clears the view.
                val floatValue = StringUtils.parseFloatOrNull(data.value)
                if (floatValue != null) {
                    binding.averageCellVoltage.setValue(getString(R.string.format_battery_voltage,data.value,data.unit))
                } else {
                    binding.averageCellVoltage.setValue(null)
                }
                // compareLast must run before the tag is overwritten, because the tag holds the
                // value from the previous call. It is null on the first call and after clearTag.
                binding.averageCellVoltage.compareLast(data.value,binding.averageCellVoltage.tag as? String)
                binding.averageCellVoltage.tag = data.value
            }
            "MAXCVNUM" -> {
                val intValue = StringUtils.parseIntOrNull(data.value)
                if (intValue != null) {
                    // Going through Int drops formatting, so "07" shows as "7"; a value that is
                    // not an integer clears the view.
                    binding.maxVoltageLocation.setValue(intValue.toString())
                } else {
                    binding.maxVoltageLocation.setValue(null)
                }
            }
            "MAXCV" -> {
                val floatValue = StringUtils.parseFloatOrNull(data.value)
                if (floatValue != null) {
                    binding.maximumCellVoltage.setValue(getString(R.string.format_battery_voltage,data.value,data.unit))
                } else {
                    binding.maximumCellVoltage.setValue(null)
                }
                binding.maximumCellVoltage.compareLast(data.value,binding.maximumCellVoltage.tag as? String)
                binding.maximumCellVoltage.tag = data.value

                // The deviation needs both ends, so the other end is read from
                // BatteryStatusAnalysis. If it is missing or not a float, the deviation view is
                // cleared.
                setDiffVol(
                    StringUtils.parseFloatOrNull(data.value),
                    StringUtils.parseFloatOrNull(BatteryStatusAnalysis.instance.getValue("MINCV")),
                    data.unit
                )
            }
            "MINCVNUM" -> {
                val intValue = StringUtils.parseIntOrNull(data.value)
                if (intValue != null) {
                    binding.minVoltageLocation.setValue(intValue.toString())
                } else {
                    binding.minVoltageLocation.setValue(null)
                }
            }
            "MINCV" -> {
                val floatValue = StringUtils.parseFloatOrNull(data.value)
                if (floatValue != null) {
                    binding.minimumCellVoltage.setValue(getString(R.string.format_battery_voltage,data.value,data.unit))
                } else {
                    binding.minimumCellVoltage.setValue(null)
                }
                binding.minimumCellVoltage.compareLast(data.value,binding.minimumCellVoltage.tag as? String)
                binding.minimumCellVoltage.tag = data.value

                // Same as the MAXCV case with the roles swapped: the stored MAXCV is max and
                // data.value is min.
                setDiffVol(
                    StringUtils.parseFloatOrNull(BatteryStatusAnalysis.instance.getValue("MAXCV")),
                    StringUtils.parseFloatOrNull(data.value),
                    data.unit
                )
            }
            "TOTALBATVOL" -> {
                val floatValue = StringUtils.parseFloatOrNull(data.value)
                if (floatValue != null) {
                    binding.totalBatteryVoltage.setValue(getString(R.string.format_battery_voltage,data.value,data.unit))
                } else {
                    binding.totalBatteryVoltage.setValue(null)
                }
                binding.totalBatteryVoltage.compareLast(data.value,binding.totalBatteryVoltage.tag as? String)
                binding.totalBatteryVoltage.tag = data.value
            }
        }
    }

    private fun setDiffVol(max: Float?, min: Float?, unit: String?) {
        // The parsed floats only decide whether a deviation is shown; the subtraction itself uses
        // the MAXCV and MINCV strings stored in BatteryStatusAnalysis.
        if (max != null && min != null) {
            val maxVal = BatteryStatusAnalysis.instance.getValue("MAXCV")
            val minVal = BatteryStatusAnalysis.instance.getValue("MINCV")
            // BigDecimal keeps the decimal scale of the strings, so 3.512 minus 3.498 gives
            // exactly "0.014".
            val diff = BigDecimal(
                maxVal
            ).subtract(
                BigDecimal(
                    minVal
                )
            ).toString()
            binding.voltageDeviation.setValue(getString(R.string.format_battery_voltage,diff,unit))
        } else {
            binding.voltageDeviation.setValue(null)
        }
    }

    override fun onBatteryStatusData(data: BatteryStatusData?) {
        if (data == null) return
        // Trims in place on the incoming object before parsing, so a padded value such as " 3.5 "
        // parses and is displayed without the spaces.
        data.value = data.value?.trim()
        updateCellInfo(data)
    }

    // 清空面板数据
    fun reset() {
        // Skipped before initView and after releaseView.
        if (!isInit) return

        binding.maximumCellVoltage.setValue(null)
        binding.minimumCellVoltage.setValue(null)
        binding.averageCellVoltage.setValue(null)
        binding.voltageDeviation.setValue(null)
        binding.maxVoltageLocation.setValue(null)
        binding.minVoltageLocation.setValue(null)
        binding.totalBatteryVoltage.setValue(null)

    }

    /**
     * Forgets the previous values, so the next compareLast for each view receives null as the last
     * value; unlike reset, this is not guarded by isInit.
     */
    fun clearTag() {
        binding.maximumCellVoltage.tag = null
        binding.minimumCellVoltage.tag = null
        binding.averageCellVoltage.tag = null
        binding.voltageDeviation.tag = null
        binding.maxVoltageLocation.tag = null
        binding.minVoltageLocation.tag = null
        binding.totalBatteryVoltage.tag = null
    }

    override fun releaseView() {
        isInit = false
        // Unregisters before the base release, so later updates no longer call updateCellInfo.
        DiagProgram.instance.removeListener(this)
        super.releaseView()
    }
}
