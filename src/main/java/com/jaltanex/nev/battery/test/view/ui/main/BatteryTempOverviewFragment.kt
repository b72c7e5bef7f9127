/*
 * Shows a battery's cell temperature summary: maximum, minimum and average temperature, the spread
 * between maximum and minimum, and where the extremes are located. initView replays every entry
 * already held by BatteryStatusAnalysis. It then listens to DiagProgram, whose onBatteryStatusData
 * trims each value and routes it by key through updateCellInfo. An update to either extreme
 * recomputes the spread from both values in the shared analysis store. reset and clearTag let a
 * host blank the figures or forget the previous values used for change comparison.
 */
package com.jaltanex.nev.battery.test.view.ui.main

import com.jaltanex.adiagservice.data.BatteryStatusData
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseViewBindingFragment
import com.jaltanex.lib.utils.StringUtils
import com.jaltanex.lib.utils.unit_converter.UnitConverter
import com.jaltanex.lib.utils.unit_converter.UnitUtils
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.battery_analysis.BatteryStatusAnalysis
import com.jaltanex.nev.battery.test.core.diagnosis.DiagProgram
import com.jaltanex.nev.battery.test.core.diagnosis.listener.IDiagServiceInterface
import com.jaltanex.nev.battery.test.databinding.FragmentBatteryTemperatureOverviewBinding
import java.math.BigDecimal
import java.math.RoundingMode

class BatteryTempOverviewFragment : BaseViewBindingFragment<FragmentBatteryTemperatureOverviewBinding>(), IDiagServiceInterface {
    /**
     * True only between initView and releaseView, and reset uses it to avoid touching the binding
     * outside that window.
     */
    private var isInit = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_battery_temperature_overview
    }

    override fun initView() {
        isInit = true
        // Fills the views from data received before this fragment existed, so it does not wait for
        // the next live update.
        val iterator = BatteryStatusAnalysis.getInstance().map.entries.iterator()
        while (iterator.hasNext()) {
            updateCellInfo(iterator.next().value)
        }

        DiagProgram.getInstance().addListener(this)
    }

    /**
     * Keys other than the five handled here are ignored. A value that does not parse as a number
     * blanks its view instead of showing text.
     */
    private fun updateCellInfo(data: BatteryStatusData) {
        val unit = DataStore.getUnit()
        when (data.key) {
            "MAXCT" -> {
                val tempMax = StringUtils.parseFloatOrNull(data.value)
                if (tempMax != null) {
                    binding.maximumCellTemperature.value =
                        UnitConverter.convert(data.value, data.unit, unit)
                } else {
                    binding.maximumCellTemperature.value = null
                }
                // The tag holds the previous raw value; compareLast gets it before the tag is
                // overwritten, so the next update compares against this one.
                binding.maximumCellTemperature.compareLast(data.value, binding.maximumCellTemperature.tag as? String)
                binding.maximumCellTemperature.tag = data.value

                // The other extreme comes from the analysis store, so the spread updates whichever
                // of the two arrives last.
                setTempDiff(
                    tempMax,
                    StringUtils.parseFloatOrNull(BatteryStatusAnalysis.getInstance().getValue("MINCT")),
                    data.unit,
                    unit
                )
            }

            "MINCT" -> {
                val tempMin = StringUtils.parseFloatOrNull(data.value)
                if (tempMin != null) {
                    binding.minimumCellTemperature.value =
                        UnitConverter.convert(data.value, data.unit, unit)
                } else {
                    binding.minimumCellTemperature.value = null
                }
                binding.minimumCellTemperature.compareLast(data.value, binding.minimumCellTemperature.tag as? String)
                binding.minimumCellTemperature.tag = data.value
                setTempDiff(
                    StringUtils.parseFloatOrNull(BatteryStatusAnalysis.getInstance().getValue("MAXCT")),
                    tempMin,
                    data.unit,
                    unit
                )
            }

            "AVGCT" -> {
                if (StringUtils.parseFloatOrNull(data.value) != null) {
                    binding.averageCellTemperature.value =
                        UnitConverter.convert(data.value, data.unit, unit)
                } else {
                    binding.averageCellTemperature.value = null
                }
                binding.averageCellTemperature.compareLast(data.value, binding.averageCellTemperature.tag as? String)
                binding.averageCellTemperature.tag = data.value
            }

            "MAXCTNUM" -> {
                // The location is shown as its parsed integer, so text such as 07 is displayed as
                // 7.
                val tempMaxLocation = StringUtils.parseIntOrNull(data.value)
                if (tempMaxLocation != null) {
                    binding.maxTemperatureLocation.value = tempMaxLocation.toString()
                } else {
                    binding.maxTemperatureLocation.value = null
                }
            }

            "MINCTNUM" -> {
                val tempMinLocation = StringUtils.parseIntOrNull(data.value)
                if (tempMinLocation != null) {
                    binding.minTemperatureLocation.value = tempMinLocation.toString()
                } else {
                    binding.minTemperatureLocation.value = null
                }
            }
        }
    }

    /**
     * max and min only decide whether a spread can be shown. The arithmetic uses the stored
     * strings in BigDecimal, which keeps decimal input exact.
     */
    private fun setTempDiff(
        max: Float?,
        min: Float?,
        unit: String?,
        sysUnit: Int
    ) {
        if (max != null && min != null) {
            val maxTemp = BatteryStatusAnalysis.getInstance().getValue("MAXCT")
            val minTemp = BatteryStatusAnalysis.getInstance().getValue("MINCT")

            // Imperial display with a metric source multiplies the difference by 1.8, truncates it
            // to two places and drops trailing zeros. For 35.5 and 30, 5.5 × 1.8 gives 9.90, shown
            // as 9.9.
            if (sysUnit == 1 && UnitUtils.isMetricTemperatureUnit(unit)) {
                // 公制转英制
                binding.temperatureDeviation.value = getString(
                    R.string.format_battery_tmp,
                    BigDecimal(maxTemp)
                        .subtract(BigDecimal(minTemp))
                        .multiply(BigDecimal("1.8"))
                        .setScale(2, RoundingMode.DOWN)
                        .stripTrailingZeros()
                        .toPlainString(),
                    getString(R.string.temperature_unit_imperial)
                )
            } else {
                // In every other case the difference keeps the source unit, so 35.5 minus 30 gives
                // 5.5 with data's own unit text.
                binding.temperatureDeviation.value = getString(
                    R.string.format_battery_tmp,
                    BigDecimal(maxTemp)
                        .subtract(BigDecimal(minTemp))
                        .toString(),
                    unit
                )
            }
        } else {
            binding.temperatureDeviation.value = null
        }
    }

    override fun onBatteryStatusData(data: BatteryStatusData?) {
        if (data == null) {
            return
        }
        // Trims in place, so the stored object is changed as well as the value passed to
        // updateCellInfo.
        data.value = data.value?.trim()
        updateCellInfo(data)
    }

    /**
     * Blanks the displayed values but keeps the tags, so the next update still compares against
     * the last value received.
     */
    fun reset() {
        if (!isInit) {
            return
        }
        binding.maximumCellTemperature.value = null
        binding.minimumCellTemperature.value = null
        binding.averageCellTemperature.value = null
        binding.temperatureDeviation.value = null
        binding.maxTemperatureLocation.value = null
        binding.minTemperatureLocation.value = null
    }

    /**
     * After this call, the next compareLast on each view sees no previous value.
     */
    fun clearTag() {
        binding.maximumCellTemperature.tag = null
        binding.minimumCellTemperature.tag = null
        binding.averageCellTemperature.tag = null
        binding.temperatureDeviation.tag = null
        binding.maxTemperatureLocation.tag = null
        binding.minTemperatureLocation.tag = null
    }

    /**
     * Clears the flag and stops listening before the base class releases the views, so late
     * callbacks do not reach a released binding.
     */
    override fun releaseView() {
        isInit = false
        DiagProgram.getInstance().removeListener(this)
        super.releaseView()
    }
}
