/*
 * Shows battery cell temperature figures in a report screen: average, maximum, minimum, the spread
 * between maximum and minimum, and the module positions of the two extremes. On initView it
 * redraws values already held in the parent ReportBatteryPackFragment's map. It then registers
 * with DiagProgram so later BatteryExtData items arrive through onBatteryTestExtData, and
 * releaseView unregisters it. Every item is routed by its key in updateCellInfo, which converts
 * temperatures to the unit system from DataStore. The spread is recalculated whenever MAXCT or
 * MINCT arrives, taking the other bound from the parent map.
 */
package com.jaltanex.nev.battery.test.view.ui.smart_report

import android.view.View
import com.jaltanex.diag.data.batry_test.BatteryExtData
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseViewBindingFragment
import com.jaltanex.lib.utils.StringUtils
import com.jaltanex.lib.utils.unit_converter.UnitConverter
import com.jaltanex.lib.utils.unit_converter.UnitUtils
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.battery_analysis.BatteryStatusAnalysis
import com.jaltanex.nev.battery.test.core.diagnosis.DiagProgram
import com.jaltanex.nev.battery.test.core.diagnosis.listener.IDiagServiceInterface
import com.jaltanex.nev.battery.test.databinding.FragmentReportBatteryTempExBinding
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 电池模组温度
 *
 */
class ReportBatteryTempExFragment : BaseViewBindingFragment<FragmentReportBatteryTempExBinding>(),
    IDiagServiceInterface {

    /**
     * Guards showReadFailedUi so it only touches binding between initView and releaseView.
     */
    private var isInit = false

    override fun getLayoutId(): Int = R.layout.fragment_report_battery_temp_ex

    override fun initView() {
        isInit = true
        // Values gathered before this fragment existed are drawn first. The listener is registered
        // only afterwards, so later pushes update the same views.
        getBatteryExtDataMap()?.forEach {
            updateCellInfo(it.value)
        }
        DiagProgram.instance.addListener(this)
    }

    /**
     * Returns null when the fragment is not hosted by ReportBatteryPackFragment. In that case the
     * initial redraw is skipped and the spread never finds its other bound, so it stays empty.
     */
    private fun getBatteryExtDataMap(): MutableMap<String,BatteryExtData>? {
        val pFragment = parentFragment
        return when (pFragment) {
            is ReportBatteryPackFragment -> {
                pFragment.batteryExtDataMap
            }
            else -> {
                null
            }
        }
    }

    override fun onBatteryTestExtData(data: BatteryExtData?) {
        if (data == null) return
        // Trims the value in place on the received object before it is parsed and shown.
        data.value = data.value?.trim()
        updateCellInfo(data) }

    private fun updateCellInfo(data: BatteryExtData) {
        val sysUnit = DataStore.getUnit()
        // Keys not matched here are ignored.
        when (data.key) {
            "AVGCT" -> {
                // A non-numeric average blanks the field and returns early, since no other view
                // depends on it.
                if (StringUtils.parseFloatOrNull(data.value) == null) {
                    binding.averageCellTemperature.setValue(null)
                    return
                }
                binding.averageCellTemperature.setValue(UnitConverter.convert(data.value,data.unit,sysUnit))
            }
            "MAXCT" -> {
                val max = StringUtils.parseFloatOrNull(data.value)
                if (max != null) {
                    binding.maximumCellTemperature.setValue(
                        UnitConverter.convert(
                            data.value,
                            data.unit,
                            sysUnit
                        )
                    )
                }else {
                    binding.maximumCellTemperature.setValue(null)
                }

                // The spread shows only once the parent map also holds a numeric MINCT. Both
                // bounds are passed with this item's unit.
                setDiffTmp(
                    max,
                    StringUtils.parseFloatOrNull(getBatteryExtDataMap()?.get("MINCT")?.value),
                    data.unit,
                    sysUnit
                )
            }
            "MINCT" -> {
                val min = StringUtils.parseFloatOrNull(data.value)
                if (min != null) {
                    binding.minimumCellTemperature.setValue(
                        UnitConverter.convert(
                            data.value,
                            data.unit,
                            sysUnit
                        )
                    )
                }else {
                    binding.minimumCellTemperature.setValue(null)
                }

                setDiffTmp(
                    StringUtils.parseFloatOrNull(getBatteryExtDataMap()?.get("MAXCT")?.value),
                    min,
                    data.unit,
                    sysUnit
                )
            }
            //最低温度电池模组位置
            "MINCTNUM" -> {
                // The position is shown as the parsed integer's text, and anything that does not
                // parse blanks the field.
                val index = StringUtils.parseIntOrNull(data.value)
                if (index != null) {
                    binding.minTemperatureLocation.setValue(index.toString())
                }else {
                    binding.minTemperatureLocation.setValue(null)
                }
            }
            //最高温度电池模组位置
            "MAXCTNUM" -> {
                val index = StringUtils.parseIntOrNull(data.value)
                if (index != null) {
                    binding.maxTemperatureLocation.setValue(index.toString())
                }else {
                    binding.maxTemperatureLocation.setValue(null)
                }
            }
        }
    }

    private fun setDiffTmp(max: Float?, min: Float?, unitInfo: String?, sysUnit: Int) {
        // If either bound is missing, the spread is blanked.
        if (max == null || min == null) {
            binding.temperatureDeviation.setValue(null)
            return
        }
        // The shown difference uses the values BatteryStatusAnalysis holds for MAXCT and MINCT.
        // The max and min arguments only serve as a presence check.
        val maxValue = BatteryStatusAnalysis.instance.getValue("MAXCT")
        val minValue = BatteryStatusAnalysis.instance.getValue("MINCT")
        // Imperial system unit with a metric source: show the difference in Fahrenheit degrees
        if (sysUnit == 1 && UnitUtils.isMetricTemperatureUnit(unitInfo)) {
            // A temperature difference needs only the 1.8 scale, with no 32 offset. For example,
            // 40 and 35 give 5 × 1.8 = 9.0, which is cut down to two places as 9.00 and stripped
            // to "9".
            binding.temperatureDeviation.setValue(
                getString(
                    R.string.format_battery_tmp,
                    BigDecimal(maxValue)
                        .subtract(BigDecimal(minValue))
                        .multiply(BigDecimal("1.8"))
                        .setScale(2, RoundingMode.DOWN)
                        .stripTrailingZeros()
                        .toPlainString(),
                    getString(R.string.temperature_unit_imperial)
                )
            )
        } else {
            // Otherwise the raw difference is shown with the item's own unit string, with no
            // rounding or conversion.
            binding.temperatureDeviation.setValue(
                getString(
                    R.string.format_battery_tmp,
                    BigDecimal(maxValue)
                        .subtract(BigDecimal(minValue))
                        .toString(),
                    unitInfo
                )
            )
        }
    }

    /**
     * Swaps the content for the no-data view. Called before initView or after releaseView, it does
     * nothing.
     */
    fun showReadFailedUi() {
        if (isInit) {
            binding.content.visibility = View.GONE
            binding.tvNoData.visibility = View.VISIBLE
        }
    }

    override fun releaseView() {
        // The flag is cleared and the listener removed before the base teardown, so later pushes
        // or read-failed calls no longer reach the view.
        isInit = false
        DiagProgram.instance.removeListener(this)
        super.releaseView()
    }
}
