/*
 * Shows the extended voltage summary of a battery pack: the positions of the highest and lowest
 * cells, the highest and lowest cell voltages, their difference, and the total pack voltage.
 * initView first draws the entries already held in batteryExtDataMap, then registers with
 * DiagProgram. Each pushed entry then goes through the same updateCellInfo path. releaseView
 * unregisters the fragment before the base cleanup.
 */
package com.jaltanex.nev.battery.test.view.ui.battery_testing

import com.jaltanex.diag.data.batry_test.BatteryExtData
import com.jaltanex.lib.utils.StringUtils
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.diagnosis.DiagProgram
import com.jaltanex.nev.battery.test.core.diagnosis.listener.IDiagServiceInterface
import com.jaltanex.nev.battery.test.databinding.FragmentBatteryVoltageExBinding
import java.math.BigDecimal

class BatteryVoltageExFragment : AbsBatteryDataFragment<FragmentBatteryVoltageExBinding>(), IDiagServiceInterface {

    override fun getLayoutId(): Int {
        return R.layout.fragment_battery_voltage_ex
    }

    override fun initView() {
        batteryExtDataMap?.values?.forEach { data ->
            updateCellInfo(data)
        }
        DiagProgram.instance.addListener(this)
    }

    /**
     * Picks the field to update by entry key and ignores any other key. A value that parses to
     * null clears its field instead of leaving a stale reading. Voltage fields show the original
     * string and its unit through the format resource, so the parsed number only acts as a
     * validity check.
     */
    private fun updateCellInfo(data: BatteryExtData) {
        when (data.key) {
            "MAXCVNUM" -> {
                StringUtils.parseIntOrNull(data.value)?.let {
                    binding.maxVoltageLocation.value = "$it"
                } ?: run {
                    binding.maxVoltageLocation.value = null
                }
            }
            "MINCVNUM" -> {
                StringUtils.parseIntOrNull(data.value)?.let {
                    binding.minVoltageLocation.value = "$it"
                } ?: run {
                    binding.minVoltageLocation.value = null
                }
            }
            "MAXCV" -> {
                val cell = StringUtils.parseFloatOrNull(data.value)
                cell?.let {
                    binding.maximumCellVoltage.value = getString(R.string.format_battery_voltage, data.value, data.unit)
                } ?: run {
                    binding.maximumCellVoltage.value = null
                }
                // A change to either bound changes the spread, so MAXCV and MINCV both recompute
                // it, reading the other bound from batteryExtDataMap.
                setDiffVol(cell, StringUtils.parseFloatOrNull(batteryExtDataMap?.get("MINCV")?.value), data.unit)
            }
            "MINCV" -> {
                val cell = StringUtils.parseFloatOrNull(data.value)
                cell?.let {
                    binding.minimumCellVoltage.value = getString(R.string.format_battery_voltage, data.value, data.unit)
                } ?: run {
                    binding.minimumCellVoltage.value = null
                }
                setDiffVol(StringUtils.parseFloatOrNull(batteryExtDataMap?.get("MAXCV")?.value), cell, data.unit)
            }
            "TOTALBATVOL" -> {
                StringUtils.parseFloatOrNull(data.value)?.let {
                    binding.totalBatteryVoltage.value = getString(R.string.format_battery_voltage, data.value, data.unit)
                } ?: run {
                    binding.totalBatteryVoltage.value = null
                }
            }
        }
    }

    /**
     * Clears the deviation when either bound is missing or unparsable. Otherwise it subtracts the
     * raw MINCV string from the MAXCV string as BigDecimal, so "3.856" minus "3.612" shows "0.244"
     * with no float rounding. The float arguments only decide whether to compute.
     */
    private fun setDiffVol(maxVoltage: Float?, minVoltage: Float?, unit: String?) {
        if (maxVoltage == null || minVoltage == null) {
            binding.voltageDeviation.value = null
            return
        }
        binding.voltageDeviation.value = getString(R.string.format_battery_voltage, BigDecimal(batteryExtDataMap!!["MAXCV"]!!.value).subtract(
            BigDecimal(batteryExtDataMap!!["MINCV"]!!.value)).toString(), unit)
    }

    override fun onBatteryTestExtData(data: BatteryExtData?) {
        data ?: return
        // Trimmed first so that surrounding whitespace reaches neither the parsers nor the
        // displayed text.
        data.value = data.value?.trim()
        updateCellInfo(data)
    }

    override fun releaseView() {
        DiagProgram.instance.removeListener(this)
        super.releaseView()
    }
}
