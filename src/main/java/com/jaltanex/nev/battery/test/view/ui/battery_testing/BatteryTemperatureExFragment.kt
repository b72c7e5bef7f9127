/*
 * Shows pack-level cell temperature figures: the average, maximum and minimum, the difference
 * between maximum and minimum, and the cell numbers holding the extremes. initView fills the
 * fields once from the parent's stored map and then registers with DiagProgram. After that, every
 * record that arrives through onBatteryTestExtData goes through the same updateCellInfo path until
 * releaseView unregisters. Temperatures are converted to the user's unit setting. The difference
 * is computed from the raw MAXCT and MINCT strings held in the parent's map.
 */
package com.jaltanex.nev.battery.test.view.ui.battery_testing

import com.jaltanex.diag.data.batry_test.BatteryExtData
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.utils.StringUtils
import com.jaltanex.lib.utils.unit_converter.UnitConverter
import com.jaltanex.lib.utils.unit_converter.UnitUtils
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.diagnosis.DiagProgram
import com.jaltanex.nev.battery.test.core.diagnosis.listener.IDiagServiceInterface
import com.jaltanex.nev.battery.test.databinding.FragmentBatteryTemperatureExBinding

import java.math.BigDecimal
import java.math.RoundingMode

class BatteryTemperatureExFragment : AbsBatteryDataFragment<FragmentBatteryTemperatureExBinding>(), IDiagServiceInterface {
    
    override fun getLayoutId(): Int {
        return R.layout.fragment_battery_temperature_ex
    }
    
    override fun initView() {
        getBatteryExtDataMap()?.forEach { (_, u) ->
            updateCellInfo(u)
        }
        
        // Registering after the initial fill lets live records overwrite the snapshot values.
        DiagProgram.getInstance().addListener(this)
    }
    
    override fun onBatteryTestExtData(param: BatteryExtData?) {
        if (param == null) {
            return
        }
        // Trimming mutates the incoming record, so both the parse check and the later BigDecimal
        // parsing see the value without surrounding whitespace.
        param.value = param.value?.trim()
        updateCellInfo(param)
    }
    
    private fun updateCellInfo(data: BatteryExtData) {
        // The unit setting is the conversion target for each temperature and, in setDiffTmp,
        // selects how the difference is formatted.
        val unit = DataStore.getUnit()
        when (data.key) {
            "AVGCT" -> {
                // The parsed float only checks that the text is numeric; the converter receives
                // the original string.
                val value = StringUtils.parseFloatOrNull(data.value)
                if (value != null) {
                    binding.averageCellTemperature.setValue(
                        UnitConverter.convert(
                            data.value,
                            data.unit, unit
                        )
                    )
                } else {
                    binding.averageCellTemperature.setValue(null)
                }
            }
            
            "MAXCT" -> {
                val value = StringUtils.parseFloatOrNull(data.value)
                if (value != null) {
                    binding.maximumCellTemperature.setValue(
                        UnitConverter.convert(
                            data.value,
                            data.unit, unit
                        )
                    )
                } else {
                    binding.maximumCellTemperature.setValue(null)
                }
                // The opposite extreme is looked up in the parent's map, not in this record. If
                // the map or the MINCT key is absent, min is null and the difference field is
                // cleared.
                val min = StringUtils.parseFloatOrNull(getBatteryExtDataMap()?.get("MINCT")?.value)
                setDiffTmp(value, min, data.unit, unit)
            }
            
            "MINCT" -> {
                val value = StringUtils.parseFloatOrNull(data.value)
                if (value != null) {
                    binding.minimumCellTemperature.setValue(
                        UnitConverter.convert(
                            data.value,
                            data.unit, unit
                        )
                    )
                } else {
                    binding.minimumCellTemperature.setValue(null)
                }
                val max = StringUtils.parseFloatOrNull(getBatteryExtDataMap()?.get("MAXCT")?.value)
                // Mirrors the MAXCT branch: the maximum comes from the map and this record
                // supplies the minimum.
                setDiffTmp(max, value, data.unit, unit)
            }
            
            "MINCTNUM" -> {
                val value = StringUtils.parseIntOrNull(data.value)
                if (value != null) {
                    // Going through Int normalises the text, so "07" is shown as 7. Non-integer
                    // text clears the field.
                    binding.minTemperatureLocation.setValue(value.toString())
                } else {
                    binding.minTemperatureLocation.setValue(null)
                }
            }
            
            "MAXCTNUM" -> {
                val value = StringUtils.parseIntOrNull(data.value)
                if (value != null) {
                    binding.maxTemperatureLocation.setValue(value.toString())
                } else {
                    binding.maxTemperatureLocation.setValue(null)
                }
            
            }
        }
    }
    
    /**
     * The parsed floats only decide whether a difference is shown. The subtraction itself re-reads
     * the raw strings with BigDecimal, so no float rounding enters the result.
     */
    private fun setDiffTmp(
        max: Float?,
        min: Float?,
        unit: String?,
        sysUnit: Int
    ) {
        if (max == null || min == null) {
            binding.temperatureDeviation.setValue(null)
        } else {
            val maxStr = getBatteryExtDataMap()!!["MAXCT"]!!.value!!
            val minStr = getBatteryExtDataMap()!!["MINCT"]!!.value!!
            // 1: imperial system unit, metric source value is converted to Fahrenheit difference
            if (sysUnit == 1
                && UnitUtils.isMetricTemperatureUnit(unit)
            ) {
                // Only the difference is scaled, with no 32° offset. For example, 35.5 and 30 give
                // 5.5 × 1.8 = 9.90, which is cut to two places and stripped to 9.9 with the
                // imperial label.
                binding.temperatureDeviation.value = getString(
                    R.string.format_battery_tmp,
                    BigDecimal(maxStr)
                        .subtract(BigDecimal(minStr))
                        .multiply(BigDecimal("1.8"))
                        .setScale(2, RoundingMode.DOWN).stripTrailingZeros()
                        .toPlainString(),
                    getString(R.string.temperature_unit_imperial)
                )
            } else {
                // Otherwise the exact difference keeps the source unit string, so 35.5 − 30 shows
                // as 5.5.
                binding.temperatureDeviation.value = getString(
                    R.string.format_battery_tmp,
                    BigDecimal(maxStr)
                        .subtract(BigDecimal(minStr)).toString(),
                    unit
                )
            }
        }
    }
    
    override fun releaseView() {
        // Unregistering before super ends live updates before the base class releases the view.
        DiagProgram.getInstance().removeListener(this)
        super.releaseView()
    }
    
}
