/*
 * Shows pack-level voltage figures (total, lowest and highest cell voltage, their difference, and
 * the cell positions of both extremes) from key/value diagnostic entries. When the view is built,
 * it replays every entry already held in the parent ReportBatteryPackFragment's map. It then
 * registers with DiagProgram so later entries arrive through onBatteryTestExtData, and releaseView
 * unregisters it. Every entry goes through updateCellInfo, which picks the field by key and
 * ignores keys it does not know.
 */
package com.jaltanex.nev.battery.test.view.ui.smart_report

import android.view.View
import com.jaltanex.diag.data.batry_test.BatteryExtData
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseViewBindingFragment
import com.jaltanex.lib.utils.StringUtils
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.diagnosis.DiagProgram
import com.jaltanex.nev.battery.test.core.diagnosis.listener.IDiagServiceInterface
import com.jaltanex.nev.battery.test.databinding.FragmentReportBatteryVoltageExBinding
import java.math.BigDecimal

class ReportBatteryVoltageExFragment : BaseViewBindingFragment<FragmentReportBatteryVoltageExBinding>(),
    IDiagServiceInterface {

    /**
     * True only between initView and releaseView; showReadFailedUi checks it so it never touches
     * the binding outside that span.
     */
    private var isInit: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_report_battery_voltage_ex
    }

    override fun initView() {
        isInit = true
        //刷新单体信息
        getBatteryExtDataMap()?.forEach { (_, data) ->
            updateCellInfo(data)
        }
        //注册监听
        DiagProgram.getInstance().addListener(this)
    }

    /**
     * Returns null when the parent is not a ReportBatteryPackFragment; then the replay in initView
     * shows nothing and the partner lookups in updateCellInfo get null.
     */
    private fun getBatteryExtDataMap(): MutableMap<String, BatteryExtData>? {
        if (parentFragment is ReportBatteryPackFragment) {
            return (parentFragment as ReportBatteryPackFragment).batteryExtDataMap
        }
        return null
    }

    private fun updateCellInfo(data: BatteryExtData) {
        when (data.key) {
            "TOTALBATVOL" -> {//动力蓄电池总电压
                // The parse only decides between showing and clearing the field; the raw string,
                // not the parsed float, is passed to the format, so a value like "3.350" keeps its
                // trailing zero.
                val floatVol = StringUtils.parseFloatOrNull(data.value)
                if (floatVol != null) {
                    binding.totalBatteryVoltage.setValue(
                        getString(R.string.format_battery_voltage, data.value, data.unit)
                    )
                } else {
                    binding.totalBatteryVoltage.setValue(null)
                }
            }
            "MINCV" -> {//蓄电池最小电压
                val floatVol = StringUtils.parseFloatOrNull(data.value)
                if (floatVol != null) {
                    binding.minimumCellVoltage.setValue(
                        getString(R.string.format_battery_voltage, data.value, data.unit)
                    )
                } else {
                    binding.minimumCellVoltage.setValue(null)
                }
                // The difference needs both extremes, so a MINCV entry pairs with the MAXCV value
                // stored in the parent map, and the MAXCV branch below does the reverse.
                setDiffVol(
                    StringUtils.parseFloatOrNull(getBatteryExtDataMap()?.get("MAXCV")?.value),
                    floatVol,
                    data.unit
                )
            }
            "MAXCV" -> {//蓄电池最大电压
                val floatVol = StringUtils.parseFloatOrNull(data.value)
                if (floatVol != null) {
                    binding.maximumCellVoltage.setValue(
                        getString(R.string.format_battery_voltage, data.value, data.unit)
                    )
                } else {
                    binding.maximumCellVoltage.setValue(null)
                }
                setDiffVol(
                    floatVol,
                    StringUtils.parseFloatOrNull(getBatteryExtDataMap()?.get("MINCV")?.value),
                    data.unit
                )
            }
            "MAXCVNUM" -> {//蓄电池最大电压点所在单体位置
                // Text that is not an integer clears the field; an integer is shown as its own
                // toString rather than the raw text.
                val value = StringUtils.parseIntOrNull(data.value)
                if (value != null) {
                    binding.maxVoltageLocation.setValue(value.toString())
                } else {
                    binding.maxVoltageLocation.setValue(null)
                }
            }
            "MINCVNUM" -> {//蓄电池最小电压点所在单体位置
                val value = StringUtils.parseIntOrNull(data.value)
                if (value != null) {
                    binding.minVoltageLocation.setValue(value.toString())
                } else {
                    binding.minVoltageLocation.setValue(null)
                }
            }

        }
    }

    /**
     * The floats only decide whether a difference is shown. The difference itself is taken from
     * the raw MAXCV and MINCV strings in the parent map using BigDecimal, which keeps the decimal
     * digits exact: "4.150" minus "3.980" gives "0.170", with no float rounding noise.
     */
    private fun setDiffVol(maxVol: Float?, minVol: Float?, unit: String?) {
        if (maxVol != null && minVol != null) {
            binding.voltageDeviation.setValue(
                getString(
                    R.string.format_battery_voltage,
                    BigDecimal(getBatteryExtDataMap()!!["MAXCV"]!!.value).subtract(
                        BigDecimal(
                            getBatteryExtDataMap()!!["MINCV"]!!.value
                        )
                    ).toString(),
                    unit
                )
            )
        } else {
            binding.voltageDeviation.setValue(null)
        }

    }

    override fun onBatteryTestExtData(param: BatteryExtData?) {
        if (param == null) {
            return
        }
        // Trims surrounding spaces so the number parsers accept the value and the shown text has
        // no padding; this changes the passed entry object itself.
        param.value = param.value?.trim() //去除前后空格
        updateCellInfo(param)
    }

    /**
     * Swaps the content for the no-data view, and does nothing before initView or after
     * releaseView.
     */
    fun showReadFailedUi() {
        if (isInit) {
            binding.content.visibility = View.GONE
            binding.tvNoData.visibility = View.VISIBLE
        }
    }

    override fun releaseView() {
        // Cleared, and the listener removed, before super.releaseView, so no later callback or
        // read-failure call updates a released binding.
        isInit = false
        DiagProgram.getInstance().removeListener(this)
        super.releaseView()
    }

}
