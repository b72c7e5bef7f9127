/*
 * Shows a vehicle battery report and two energy-cost tools. lazyLoad asks the view model for the
 * last 30 days of capacity records, and the observer takes the first record's key-to-status map
 * into batteryStatusMap. fillBatteryData then reads that map by key and fills each panel, and the
 * whole list goes to the line chart. The energy-per-100-km step also rebuilds popupList, which the
 * popup opened from the average layout shows. Two decimal fields, with a shared filter and
 * watcher, feed the fee calculation run on button click.
 */
package com.jaltanex.nev.battery.test.view.ui.battery_health

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.mvvm.tool.SimpleTextWatcher
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseTitleFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.handleResult
import com.jaltanex.lib.mvvm.view.widget.longToast
import com.jaltanex.lib.utils.StringUtils
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.battery_analysis.BatteryStatusAnalysis
import com.jaltanex.nev.battery.test.databinding.FragmentBatteryHealthBinding
import com.jaltanex.nev.battery.test.db.entity.ReportBatteryStatus
import com.jaltanex.nev.battery.test.model.BatteryCapacity
import com.jaltanex.nev.battery.test.view.widget.PieEntry
import com.jaltanex.nev.battery.test.vm.BatteryHealthViewModel
import java.math.BigDecimal
import java.math.RoundingMode

class BatteryHealthFragment : BaseTitleFragment<FragmentBatteryHealthBinding, BatteryHealthViewModel>(), View.OnClickListener {

    /**
     * Set only by the LiveData observer. It stays null until the first non-loading result and
     * after an empty or null list, so every getSpecialData lookup then returns null and each panel
     * shows no_value.
     */
    private var batteryStatusMap: Map<String, ReportBatteryStatus?>? = null
    private val sysUnit = DataStore.getUnit()
    /**
     * Cleared and refilled on each data load by setEnergyConsumptionPer100Km, and handed to the
     * popup when it opens.
     */
    private val popupList = ArrayList<String>()

    override fun getLayoutId(): Int =
        R.layout.fragment_battery_health

    override fun providerViewModelFactory(): ViewModelProvider.Factory {
        return BatteryHealthViewModel.Factory()
    }

    override fun getPageTitle(context: Context): String {
        return context.getString(R.string.battery_health)
    }

    override fun initView() {
        super.initView()

        initEditText()

        binding.layAvgPowerConsumption.setOnClickListener(this)
        binding.btnStartCalculation.setOnClickListener(this)
    }

    private fun initEditText() {
        binding.editChargingEnergy.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        binding.editUnitPrice.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

        // The filter checks the text as it would read after the edit. For example, typing "."
        // after "1.5" gives "1.5.", which has two points, so the filter returns "" and drops the
        // input. Typing "." into an empty field gives ".", so the filter inserts "0." instead.
        // Returning null keeps the typed text unchanged.
        val inputFilter = InputFilter { source, start, end, dest, dstart, dend ->
            val destStr = dest.toString()
            val result = destStr.substring(0, dstart) +
                source.toString() +
                dest.toString().substring(dend)

            var decimalPointCount = 0
            for (i in result.indices) {
                if (result[i] == '.') {
                    decimalPointCount++
                }
            }
            if (decimalPointCount > 1) {    // 包含超过1个小数点
                return@InputFilter ""
            }
            if (result.startsWith(".")) {   // 输入.符号，自动转换为0.
                return@InputFilter "0."
            }
            null
        }
        binding.editChargingEnergy.filters = arrayOf(inputFilter)
        binding.editUnitPrice.filters = arrayOf(inputFilter)

        binding.editChargingEnergy.addTextChangedListener(textWatcher)
        binding.editUnitPrice.addTextChangedListener(textWatcher)

        // Runs once so the button starts disabled when both fields are empty.
        checkCalculatorBtnEnabled()
    }

    private fun checkCalculatorBtnEnabled() {
        val editable1 = binding.editChargingEnergy.text
        val editable2 = binding.editUnitPrice.text
        // The button is enabled only when both fields hold at least one character. Whether the
        // text parses as a number is checked later, in onClick.
        val enabled = (editable1 != null && editable1.isNotEmpty()) &&
                (editable2 != null && editable2.isNotEmpty())
        binding.btnStartCalculation.isEnabled = enabled
    }

    private val textWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Any edit to either field, including the setText in setTotalChargingEnergy, clears
            // the fee shown. This keeps a total computed from older inputs off the screen.
            binding.tvTotalFee.text = getString(R.string.no_value)
            checkCalculatorBtnEnabled()
        }
    }

    override fun observerLiveData(vm: BatteryHealthViewModel) {
        super.observerLiveData(vm)
        vm.last30DaysBatteryCapacityLiveData.observe(viewLifecycleOwner) {
            @Suppress("UNCHECKED_CAST")
            val resultList = handleResult(it) as List<BatteryCapacity>?

            if (it is Result.Loading) {
                // Loading results are skipped, so the panels keep their previous values until a
                // success or error arrives.
                return@observe
            }
            // Only the first record feeds the detail panels and the update time. A null or empty
            // list leaves firstCapacity null.
            val firstCapacity = resultList?.let { list ->
                if (list.isNotEmpty()) list[0] else null
            }
            batteryStatusMap = firstCapacity?.batteryDataMap
            setLastUpdateTime(firstCapacity?.updateTime)
            fillBatteryData()
            binding.lineChartView.setData(resultList)
        }
    }

    private fun getSpecialData(key: String): ReportBatteryStatus? {
        return batteryStatusMap?.get(key)
    }

    private fun setLastUpdateTime(updateTime: String?) {
        val tvStr = if (!StringUtils.isBlackOrNullStr(updateTime)) {
            getString(R.string.format_latest_update_time, updateTime)
        } else {
            getString(R.string.format_latest_update_time, getString(R.string.no_value))
        }
        binding.tvLastUpdated.text = tvStr
    }

    private fun fillBatteryData() {
        analysisBatteryHealth()                     // 电池健康状态信息
        setTotalMileage()                           // 累计行驶里程
        setChargingPieChart()                       // 充放电次数饼图
        setTotalChargingEnergy()                    // 累计充电电量
        setEnergyConsumptionPer100Km()              // 每百公里能耗
        setMaximumAllowableChargingPower()          // 最大允许充电功率
    }

    private fun analysisBatteryHealth() {
        // 电池健康状态
        val battery = BatteryStatusAnalysis.getInstance().getBatteryHealth(
            getSpecialData("CBC")?.value,
            getSpecialData("FBC")?.value
        )

        // battery.first and battery.second are passed straight to the range panel; their meaning
        // comes from BatteryStatusAnalysis.
        binding.rangePanelView.setBatteryHealthStatus(mContext, battery.first, battery.second)
    }

    /*
     * 累计行驶里程
     *
     * 单位根据上位机实际设置情况显示
     */
    private fun setTotalMileage() {
        val value = getSpecialData("ODO")
        // The raw value and unit strings are joined with no space or parsing. For example, value
        // "1234" and unit "km" show as "1234km".
        val totalMileage = value?.let { it.value + it.unit } ?: getString(R.string.no_value)
        binding.tvTotalMileage.text = totalMileage
    }

    /*
     * 充放电次数饼图
     */
    private fun setChargingPieChart() {
        val chargingCycles = StringUtils.parseIntOrNull(getSpecialData("CC")?.value)
        binding.tvChargingCycles.text = chargingCycles?.toString() ?: getString(R.string.no_value)

        val fullChargeCycles = StringUtils.parseIntOrNull(getSpecialData("FCC")?.value)
        binding.tvFullChargeCycles.text = fullChargeCycles?.toString() ?: getString(R.string.no_value)

        val list = mutableListOf<PieEntry>()
        // Traced cases: CC=10 and FCC=4 give the slices [6, 4]. CC=10 with FCC=0 or FCC=12 gives a
        // single slice of 10. A CC that is missing or 0 gives an empty list.
        chargingCycles?.let {
            if (it > 0) {   // 总充电次数大于0时，
                list.add(PieEntry(value = it.toFloat()))

                if (fullChargeCycles != null && fullChargeCycles > 0 && fullChargeCycles <= chargingCycles) {
                    list[0].value = (chargingCycles - fullChargeCycles).toFloat()       // 充电次数
                    list.add(PieEntry(value = fullChargeCycles.toFloat()))            // 完全充电次数
                }
            }
        }
        binding.pieChart.setData(list)
    }

    /*
     * 累计充电电量
     *
     * 当配置文件缺失电池总容量时，显示上位机数据
     */
    private fun setTotalChargingEnergy() {
        val value = getSpecialData("ACCUMCHG")
        if (StringUtils.isBlackOrNullStr(value?.value)) {
            binding.tvTotalChargingEnergy.text = getString(R.string.no_value)
            return
        }

        val chargingEnergy = StringUtils.parseFloatOrNull(value!!.value)      // 累计充电电量
        val batteryCapacity = StringUtils.parseFloatOrNull(getSpecialData("TOTALBATVOL")?.value)    // 电池总容量

        // The computed value is used only when both strings parse and the capacity is positive.
        // For example, ACCUMCHG "2500" and TOTALBATVOL "400" give 2500×400/1000 = "1000.000", at
        // scale 3.
        if (chargingEnergy != null && batteryCapacity != null && batteryCapacity > 0) {
            // 计算值 = 累计充电电量 * 电池总容量 / 1000
            val btv = BigDecimal(value.value)
                .multiply(BigDecimal(getSpecialData("TOTALBATVOL")!!.value))
                .divide(BigDecimal(1000), 3, RoundingMode.HALF_UP)
                .toString()
            binding.tvTotalChargingEnergy.text = btv
            // The computed value is written into the fee input. This fires textWatcher, which
            // clears any fee shown.
            binding.editChargingEnergy.setText(btv)     // 将该值同步到累计充电能耗
        } else {
            binding.tvTotalChargingEnergy.text = value.value
            // The unit label changes only in this branch; the computed branch keeps the layout's
            // unit text.
            binding.unitTotalChargingEnergy.text = value.unit
        }
    }

    /*
     * 每百公里能耗
     *
     * 计算公式：每百公里能耗 = 累计充电电量 * 电池总容量 / 1000 / 累计行驶里程 * 100(km)
     */
    private fun setEnergyConsumptionPer100Km() {
        // The list is cleared before any early return. When data is missing, the popup opens with
        // no lines.
        popupList.clear()
        val value = getSpecialData("ACCUMDC")
        if (StringUtils.isBlackOrNullStr(value?.value)) {
            binding.tvAvgLeftValue.text = getString(R.string.no_value)
            binding.tvAvgRightValue.text = getString(R.string.no_value)
            return
        }

        val cumulativePowerConsumption = StringUtils.parseFloatOrNull(value!!.value)      // 累计充电电量
        val batteryCapacity = StringUtils.parseFloatOrNull(getSpecialData("TOTALBATVOL")?.value)    // 电池总容量

        if (cumulativePowerConsumption == null || batteryCapacity == null || batteryCapacity <= 0) {
            binding.tvAvgLeftValue.text = getString(R.string.no_value)
            binding.tvAvgRightValue.text = getString(R.string.no_value)
            return
        }

        // The 10-digit scale keeps precision for the later division by ODO. Rounding to 2 places
        // happens only at display.
        val avgLeftValue = BigDecimal(value.value)
            .multiply(BigDecimal(getSpecialData("TOTALBATVOL")!!.value))
            .divide(BigDecimal(1000), 10, RoundingMode.HALF_UP)

        // 每百公里能耗
        val odo = StringUtils.parseFloatOrNull(getSpecialData("ODO")?.value)
        // Without a positive ODO the method returns here. The average fields show no value, and no
        // popup lines are added.
        if (odo == null || odo <= 0) {
            binding.tvAvgLeftValue.text = getString(R.string.no_value)
            binding.tvAvgRightValue.text = getString(R.string.no_value)
            return
        }

        // Worked example: ACCUMDC "2500" and TOTALBATVOL "400" give 1000. With ODO "5000",
        // 1000/5000×100 shows "20.00" against "100".
        val avgPowerConsumption = avgLeftValue
            .divide(BigDecimal(getSpecialData("ODO")!!.value), 10, RoundingMode.HALF_UP)
            .multiply(BigDecimal(100))

        val avgLeftValue2 = avgPowerConsumption.setScale(2, RoundingMode.HALF_UP).toString()
        binding.tvAvgLeftValue.text = avgLeftValue2     // 每百公里能耗
        binding.tvAvgRightValue.text = "100"            // 每百公里能耗

        // Continuing the example, 20/62.1371 is about 0.321869, which rounds to "0.3219" at 4
        // places.
        val pmPerMilesStr = avgPowerConsumption
            .divide(BigDecimal("62.1371"), 4, RoundingMode.HALF_UP)
            .toString()
        popupList.add(getString(R.string.format_energy_consumption_per_mile, pmPerMilesStr))
        // A zero result would make the next step divide 1 by zero, which BigDecimal rejects with
        // an ArithmeticException. In that case the popup gets only the first line.
        if (avgPowerConsumption.signum() == 0) {
            return
        }

        // This is the reciprocal of the previous quotient. In the example, 1/(20/62.1371) is about
        // 3.1069.
        val kmPerKwStr = BigDecimal("1")
            .divide(
                avgPowerConsumption.divide(BigDecimal("62.1371"), 10, RoundingMode.HALF_UP),
                4,
                RoundingMode.HALF_UP
            ).toString()
        popupList.add(getString(R.string.format_miles_per_kilowatt_hour, kmPerKwStr))
    }

    /*
     * 最大允许充电功率
     *
     * 显示上位机数据
     */
    private fun setMaximumAllowableChargingPower() {
        // 最大允许充电功率
        val pmaxchg = getSpecialData("PMAXCHG")
        // As with total energy, each unit label is set only when its value is present.
        if (StringUtils.isBlackOrNullStr(pmaxchg?.value)) {
            binding.tvMaximumAllowableChargingPower.text = getString(R.string.no_value)
        } else {
            binding.tvMaximumAllowableChargingPower.text = pmaxchg!!.value
            binding.unitMaximumAllowableChargingPower.text = pmaxchg.unit
        }

        // 最大允许放电功率
        val pmaxdc = getSpecialData("PMAXDC")
        if (StringUtils.isBlackOrNullStr(pmaxdc?.value)) {
            binding.tvMaximumAllowableDischargePower.text = getString(R.string.no_value)
        } else {
            binding.tvMaximumAllowableDischargePower.text = pmaxdc!!.value
            binding.unitMaximumAllowableDischargePower.text = pmaxdc.unit
        }
    }

    override fun lazyLoad() {
        // Only starts the request; results reach the panels through the observer set up in
        // observerLiveData.
        viewModel?.getLast30DaysBatteryCapacity(mContext)
    }

    override fun onClick(v: View) {
        if (v == binding.layAvgPowerConsumption) {
            showUnitConverterPopupWindow(v)
            return
        }

        if (v == binding.btnStartCalculation) {
            try {
                // BigDecimal throws NumberFormatException on text it can't parse. The catch turns
                // that, or any other exception, into an error toast and leaves the fee unchanged.
                // Example: 12.5 × 0.8 shows "10.00".
                val chargingEnergy = BigDecimal(binding.editChargingEnergy.text.toString()) // 累计充电电量
                val unitPrice = BigDecimal(binding.editUnitPrice.text.toString())           // 单价
                val totalFee = chargingEnergy
                    .multiply(unitPrice)
                    .setScale(2, RoundingMode.HALF_UP)
                    .toString()
                binding.tvTotalFee.text = totalFee
            } catch (e: Exception) {
                mContext.longToast(R.string.error_value)
            }
        }
    }

    /*
     * 能耗单位换算弹框
     */
    private fun showUnitConverterPopupWindow(anchor: View) {
        // The arrow points up while the popup is open, and the dismiss listener sets it back to
        // down.
        binding.ivDropArrow.setImageResource(R.mipmap.ic_arrow_up)

        val width = resources.getDimensionPixelSize(com.jaltanex.lib.mvvm.R.dimen.dp158)
        // The popup gets the popupList built by the latest data load. It is empty when energy per
        // 100 km could not be computed.
        val popupWindow = UnitConverterPopupWindow(mContext, width, popupList)
        popupWindow.setOnDismissListener {
            binding.ivDropArrow.setImageResource(R.mipmap.ic_arrow_down)
        }
        popupWindow.showAsDropDown(
            anchor,
            0,
            resources.getDimensionPixelSize(com.jaltanex.lib.mvvm.R.dimen.dp2),
            Gravity.END
        )
    }

    override fun releaseView() {
        // The watchers are detached before super.releaseView() so no callback runs against fields
        // being torn down.
        binding.editChargingEnergy.removeTextChangedListener(textWatcher)
        binding.editUnitPrice.removeTextChangedListener(textWatcher)

        super.releaseView()
    }
}
