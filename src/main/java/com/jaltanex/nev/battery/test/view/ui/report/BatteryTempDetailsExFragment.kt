/*
 * Shows a battery pack's cell temperature figures, taken from the BatteryTempModule of the parent
 * BatteryPackDetailsFragment. initData must fetch the module before initView reads it. With no
 * module, the content is hidden and a no-data text is shown instead. Readings are converted from
 * the module's own unit to the unit setting captured when the fragment is created.
 */
package com.jaltanex.nev.battery.test.view.ui.report

import android.view.View
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseViewBindingFragment
import com.jaltanex.lib.utils.unit_converter.UnitConverter
import com.jaltanex.lib.utils.unit_converter.UnitUtils
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.diagnosis.listener.IDiagServiceInterface
import com.jaltanex.nev.battery.test.databinding.FragmentReportBatteryTempExBinding
import com.jaltanex.nev.battery.test.db.entity.BatteryTempModule
import java.math.BigDecimal
import java.math.RoundingMode

class BatteryTempDetailsExFragment : BaseViewBindingFragment<FragmentReportBatteryTempExBinding>(),
    IDiagServiceInterface {

    private var batteryTempModule: BatteryTempModule? = null
    /**
     * Read once at construction, so a unit change made while this fragment exists is not
     * reflected.
     */
    private val sysUnit = DataStore.unit

    override fun getLayoutId(): Int {
        return R.layout.fragment_report_battery_temp_ex
    }

    override fun initData() {
        super.initData()
        batteryTempModule = getBatteryTempModule()
    }

    private fun getBatteryTempModule(): BatteryTempModule? {
        // Any other parent type, or a parent with no report data, gives null and therefore the
        // no-data view.
        if (parentFragment is BatteryPackDetailsFragment) {
            val fragment: BatteryPackDetailsFragment = parentFragment as BatteryPackDetailsFragment
            return fragment.getReportData()?.batteryTempModule
        }
        return null
    }

    override fun initView() {
        super.initView()
        // Returning early skips setBatteryTempInfo, so none of the fields are filled in this case.
        if (batteryTempModule == null) {
            binding.content.visibility = View.GONE
            binding.tvNoData.visibility = View.VISIBLE
            return
        }
        setBatteryTempInfo()
    }

    private fun setBatteryTempInfo() {
        // Each null or blank reading shows the no-value text. The max and min positions treat -1
        // as no value and otherwise show the number as it is. When the imperial branch does not
        // apply, the difference is shown unconverted with the module's own unit.
        batteryTempModule?.let {
            // 最大温度
            binding.maximumCellTemperature.setValue(
                if (it.maxTemp.isNullOrBlank())
                    getString(R.string.no_value)
                else
                    UnitConverter.convert(batteryTempModule!!.maxTemp, it.unit, sysUnit)
            )
            // 最小温度
            binding.minimumCellTemperature.setValue(
                if (it.minTemp.isNullOrBlank())
                    getString(R.string.no_value)
                else
                    UnitConverter.convert(batteryTempModule!!.minTemp, it.unit, sysUnit)
            )
            // 平均温度
            binding.averageCellTemperature.setValue(
                if (it.avgTemp.isNullOrBlank())
                    getString(R.string.no_value)
                else
                    UnitConverter.convert(batteryTempModule!!.avgTemp, it.unit, sysUnit)
            )
            // 温差
            binding.temperatureDeviation.setValue(
                if (it.diffTemp.isNullOrBlank()) getString(R.string.no_value)
                else {
                    // 英制
                    if (sysUnit == 1 && UnitUtils.isMetricTemperatureUnit(it.unit)) {
                        // A temperature difference converts with the factor 1.8 alone, because the
                        // 32 offset cancels between two temperatures. The result is truncated to
                        // two decimals and trailing zeros are stripped: "1.37" gives 2.466, then
                        // 2.46, and "2.50" gives 4.50, then 4.5. A diffTemp that is not numeric
                        // makes BigDecimal throw NumberFormatException.
                        getString(
                            R.string.format_battery_tmp,
                            BigDecimal(it.diffTemp)
                                .multiply(BigDecimal("1.8"))
                                .setScale(2, RoundingMode.DOWN)
                                .stripTrailingZeros()
                                .toPlainString(),
                            getString(R.string.temperature_unit_imperial)
                        )
                    } else {
                        // 公制
                        getString(R.string.format_battery_tmp, batteryTempModule!!.diffTemp, it.unit)
                    }
                }
            )
            // 最大单体电池温度位置
            binding.maxTemperatureLocation.setValue(
                if (it.maxTempPos == -1) mContext.getString(R.string.no_value) else it.maxTempPos.toString()
            )
            // 最小单体电池温度位置
            binding.minTemperatureLocation.setValue(
                if (it.minTempPos == -1) mContext.getString(R.string.no_value) else it.minTempPos.toString()
            )
        }
    }
}
