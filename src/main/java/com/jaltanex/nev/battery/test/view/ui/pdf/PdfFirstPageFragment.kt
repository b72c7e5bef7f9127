/*
 * Fills the first page of a PDF battery report, using the inherited report, reportData and page
 * maps plus the BatteryStatusAnalysis singleton. initView fills the title, basic info, battery
 * status and pack voltage in that order, then scans systems for fault codes. Voltage always hands
 * on to temperature. Temperature can hand on to system info, and system info to the data stream,
 * but only on certain channel or no-data branches and when the page maps hold key 1.
 * setBatteryStatus sets batteryAbnormal, which the fault-code scan reads afterwards. Both write
 * the note and suggestion texts, and the scan writes last, so its text wins.
 */
package com.jaltanex.nev.battery.test.view.ui.pdf

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.utils.StringUtils
import com.jaltanex.lib.utils.unit_converter.UnitConverter
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.battery_analysis.BatteryStatusAnalysis
import com.jaltanex.nev.battery.test.databinding.FragmentPdfFirstPageBinding
import com.jaltanex.nev.battery.test.db.entity.ReportBatteryStatus
import com.jaltanex.nev.battery.test.view.adapter.PdfBatteryTempAdapter
import com.jaltanex.nev.battery.test.view.adapter.PdfBatteryVoltageAdapter
import com.jaltanex.nev.battery.test.view.adapter.PdfDataStreamAdapter
import com.jaltanex.nev.battery.test.view.adapter.PdfSystemInfoAdapter
import com.jaltanex.nev.battery.test.view.decoration.PdfDataStreamItemDecoration
import com.jaltanex.nev.battery.test.view.decoration.PdfSystemInfoItemDecoration

/**
 * First report page; every fill method writes into the layout bound from getLayoutId, and several
 * of them assume the inherited report data is already loaded.
 */
class PdfFirstPageFragment: AbsPdfPageFragment<FragmentPdfFirstPageBinding>() {

    /**
     * Set to true only by setBatteryStatus when the analysis returns notes; the fault-code scan in
     * initView reads it to pick its wording.
     */
    private var batteryAbnormal: Boolean = false
    /**
     * Read once when the fragment is constructed, so a unit changed in DataStore afterwards does
     * not affect this page's temperatures.
     */
    private val sysUnit = DataStore.getUnit()

    override fun getLayoutId(): Int = R.layout.fragment_pdf_first_page

    override fun initView() {
        // 生成报告界面的设置报告标题
        setReportTitle()
        // 设置车辆基本信息
        setBasicInfo()
        // 设置电池评估结果
        setBatteryStatus()
        // 设置电池包电压信息
        setBatteryPackVoltageInfo()
        // Runs after setBatteryStatus on purpose: it needs batteryAbnormal already set, and its
        // note text must replace the one written there.
        reportData?.systemInfoList?.let { list ->
            if (list.isNotEmpty()){
                for (systemInfo in list) {
                    val dtcList = systemInfo.dtcList
                    if (dtcList?.isNotEmpty() == true) {
                        // layNote may have been hidden by setBatteryStatus when the analysis map
                        // was empty; any fault code makes it visible again.
                        if (binding.layNote.visibility != View.VISIBLE) binding.layNote.visibility = View.VISIBLE
                        if (batteryAbnormal){
                            binding.tvNote.text = getString(R.string.format_note, getString(R.string.your_vehicle_has_detected_an_anomaly))
                            binding.tvSuggest.text = getString(R.string.format_suggest, getString(R.string.please_identify_the_cause_as_soon_as_possible_to_avoid_a_safety_hazard))
                        }else {
                            binding.tvNote.text = getString(R.string.format_note, getString(R.string.your_vehicle_has_a_fault))
                            binding.tvSuggest.text = getString(R.string.format_suggest, getString(R.string.please_clear_the_fault_code_as_soon_as_possible_to_protect_the_vehicle))
                        }
                        // Only the first system with a non-empty dtcList matters, since the texts
                        // do not depend on which system it is.
                        break
                    }
                }
            }
        }
    }

    private fun setReportTitle(){
        // report is dereferenced with !!, so this page throws if report is null; the number and
        // creation time go on two lines of one view.
        binding.tvReportNumber.text = getString(R.string.format_report_number, report!!.reportNo) + "\n" + getString(R.string.format_create_time, report!!.startTime)
    }

    private fun setBasicInfo() {
        // Each column is built as a StringBuilder and assigned directly as the view's
        // CharSequence, three lines per column.
        binding.tvBasicInfoLeft.text = StringBuilder().apply {
            append(getString(R.string.format_obd_serial_number, report!!.vciSn))
            append("\n")
            append(getString(R.string.format_vin, report!!.vin))
            append("\n")
            append(getString(R.string.format_brand, report!!.brand))
        }
        binding.tvBasicInfoRight.text = StringBuilder().apply {
            append(getString(R.string.format_vehicle_series, report!!.series))
            append("\n")
            append(getString(R.string.format_vehicle_model, report!!.model))
            append("\n")
            append(getString(R.string.format_battery_menu, report!!.batteryMenu))
        }
    }

    private fun setBatteryStatus(){
        val map: Map<String, ReportBatteryStatus>? =
            BatteryStatusAnalysis.getInstance().reportMap
        // A null or empty map skips every status field and hides the note block; the else branch
        // below handles that case.
        if (!map.isNullOrEmpty()) {
            // Placeholders are set first so the note shows no_value when there are no notes and no
            // fault codes later overwrite it.
            binding.tvNote.text = getString(R.string.format_note, getString(R.string.no_value))
            binding.tvSuggest.text = getString(R.string.format_suggest, getString(R.string.no_value))
            // Only the SOC, BATERR, CBC and FBC keys are acted on; any other key is ignored.
            for ((key, item) in map) {
                when (key){
                    "SOC" -> setBatteryLevel(StringUtils.parseIntOrNull(item.value))
                    "BATERR" -> {
                        // Three outcomes: a value that parses to null shows no_value in white; 0
                        // shows in the excellent colour; any other number, such as 3, shows "3" in
                        // the average colour.
                        val batErr = StringUtils.parseIntOrNull(item.value)
                        when {
                            batErr == null -> {
                                binding.tvFaultCondition.setTextColor(ContextCompat.getColor(mContext, com.jaltanex.lib.mvvm.R.color.white))
                                binding.tvFaultCondition.text = getString(R.string.no_value)
                            }
                            batErr == 0 -> {
                                binding.tvFaultCondition.setTextColor(ContextCompat.getColor(mContext, R.color.battery_status_excellent))
                                binding.tvFaultCondition.text = batErr.toString()
                            }
                            else -> {
                                binding.tvFaultCondition.setTextColor(ContextCompat.getColor(mContext, R.color.battery_status_average))
                                binding.tvFaultCondition.text = batErr.toString()
                            }
                        }
                    }
                    "CBC", "FBC" -> {
                        // Both keys make the same call and ignore item.value, so a map holding CBC
                        // and FBC sets the panel twice.
                        val minMax = BatteryStatusAnalysis.getInstance().getBatteryHealthStatus2(true)
                        binding.rangePanelView.setBatteryHealthStatus(mContext, minMax.first.toInt(), minMax.second)
                    }
                }
            }

            // Codes 1, 2 and 3 map to good, average and poor; any other result falls to the
            // no_value branch.
            when(BatteryStatusAnalysis.getInstance().getBatteryUsageHabits(true)){
                1 -> {
                    binding.tvUsageHabits.setTextColor(ContextCompat.getColor(mContext, R.color.battery_status_excellent))
                    binding.tvUsageHabits.text = getString(R.string.good)
                }
                2 -> {
                    binding.tvUsageHabits.setTextColor(ContextCompat.getColor(mContext, R.color.battery_status_average))
                    binding.tvUsageHabits.text = getString(R.string.average)
                }
                3 -> {
                    binding.tvUsageHabits.setTextColor(ContextCompat.getColor(mContext, R.color.battery_status_poor))
                    binding.tvUsageHabits.text = getString(R.string.poor)
                }
                else -> {
                    binding.tvUsageHabits.setTextColor(ContextCompat.getColor(mContext, com.jaltanex.lib.mvvm.R.color.white))
                    binding.tvUsageHabits.text = getString(R.string.no_value)
                }
            }

            val notes = BatteryStatusAnalysis.getInstance().getNotes(mContext, true)
            // Non-null notes mark the battery abnormal and replace the placeholder note; the
            // fault-code scan in initView may still overwrite this text.
            notes?.let {
                batteryAbnormal = true
                binding.tvNote.text = getString(R.string.format_note, notes)
                binding.tvSuggest.text = getString(R.string.format_suggest, getString(R.string.please_identify_the_cause_as_soon_as_possible_to_avoid_a_safety_hazard))
            }
        } else {
            // Hidden here, but initView shows it again if any system has fault codes.
            binding.layNote.visibility = View.GONE
        }
    }

    private fun setBatteryLevel(soc: Int?) {
        // Level 0 shows no_value, 1 is very low, 2 to 4 share the low colour, and 5 is high. For
        // example, a level of 3 paints soc with format_battery_life in the low colour. A result
        // outside 0..5 leaves the view untouched.
        when (BatteryStatusAnalysis.getInstance().getBatteryLevel(soc)) {
            // 无效
            0 -> {
                binding.tvBatteryLevel.setTextColor(ContextCompat.getColor(mContext, R.color.pdf_title_font_color))
                binding.tvBatteryLevel.text = mContext.getString(R.string.no_value)
            }
            // 非常低
            1 -> {
                binding.tvBatteryLevel.setTextColor(ContextCompat.getColor(mContext, R.color.battery_level_very_low))
                binding.tvBatteryLevel.text = mContext.getString(R.string.format_battery_life, soc)
            }
            2 -> {
                binding.tvBatteryLevel.setTextColor(ContextCompat.getColor(mContext, R.color.battery_level_low))
                binding.tvBatteryLevel.text = mContext.getString(R.string.format_battery_life, soc)
            }
            3 -> {
                binding.tvBatteryLevel.setTextColor(ContextCompat.getColor(mContext, R.color.battery_level_low))
                binding.tvBatteryLevel.text = mContext.getString(R.string.format_battery_life, soc)
            }
            4 -> {
                binding.tvBatteryLevel.setTextColor(ContextCompat.getColor(mContext, R.color.battery_level_low))
                binding.tvBatteryLevel.text = mContext.getString(R.string.format_battery_life, soc)
            }
            5 -> {
                binding.tvBatteryLevel.setTextColor(ContextCompat.getColor(mContext, R.color.battery_level_high))
                binding.tvBatteryLevel.text = mContext.getString(R.string.format_battery_life, soc)
            }
        }
    }

    /**
     * Every branch ends by calling setBatteryPackTempInfo exactly once, so the temperature section
     * and whatever it chains to always get a chance to fill.
     */
    private fun setBatteryPackVoltageInfo(){
        // reportData 非空判断
        reportData?.let {
            // batteryVolModule 非空判断
            it.batteryVolModule?.let { volInfo ->
                // 通道默认
                if(it.batteryDataChannel == 0) {
                    // 模组个数小于1
                    if (volInfo.count <= 0) {
                        binding.layBatteryVolContent.visibility = View.GONE
                        binding.tvNoBatteryVolData.visibility = View.VISIBLE
                        setBatteryPackTempInfo()
                    } else {
                        fillBatteryVoltageData()
                        setBatteryPackTempInfo()
                    }
                }
                // 通道扩展
                else if (it.batteryDataChannel == 1) {
                    binding.layBatteryVolContent.visibility = View.GONE
                    binding.layBatteryVolContentEx.visibility = View.VISIBLE
                    fillBatteryVoltageDataEx()
                    setBatteryPackTempInfo()
                }
                else{
                    fillBatteryVoltageData()
                    setBatteryPackTempInfo()
                }
            }
        } ?: run {
            binding.layBatteryVolContent.visibility = View.GONE
            binding.tvNoBatteryVolData.visibility = View.VISIBLE
            setBatteryPackTempInfo()
        }
    }

    private fun fillBatteryVoltageData(){
        // Uses !! because it is only reached from branches where reportData and batteryVolModule
        // were already checked non-null.
        reportData!!.batteryVolModule!!.let {
            binding.tvNumOfVol.text = it.count.toString()
            // A null reading is replaced by the no_value text but still formatted with it.unit.
            binding.tvMaxVol.text = getString(R.string.format_battery_voltage, it.maxVol ?: getString(R.string.no_value), it.unit)
            binding.tvMinVol.text = getString(R.string.format_battery_voltage, it.minVol ?: getString(R.string.no_value), it.unit)
            binding.tvAvgVol.text = getString(R.string.format_battery_voltage, it.avgVol ?: getString(R.string.no_value), it.unit)
            binding.tvDiffVol.text = getString(R.string.format_battery_voltage, it.diffVol ?: getString(R.string.no_value), it.unit)
            // -1 marks an unknown cell position and shows as no_value.
            binding.tvMaxVolPos.text = if (it.maxVolPos == -1) mContext.getString(R.string.no_value) else it.maxVolPos.toString()
            binding.tvMinVolPos.text = if (it.minVolPos == -1) mContext.getString(R.string.no_value) else it.minVolPos.toString()
            binding.tvTotalVol.text = getString(R.string.format_battery_voltage, it.totalVol ?: getString(R.string.no_value), it.unit)

            // The adapter is given the same page value 1 that the page maps are keyed by on this
            // page; the module is set after the adapter is attached.
            val adapter = PdfBatteryVoltageAdapter(mContext, batVolTotalPage, 1)
            binding.recyclerview.addItemDecoration(PdfBatteryPackItemDecoration())
            binding.recyclerview.adapter = adapter
            adapter.setBatteryVoltageModule(reportData?.batteryVolModule)
        }
    }

    private fun fillBatteryVoltageDataEx(){
        // Same !! precondition as fillBatteryVoltageData; only the extended views are written.
        reportData!!.batteryVolModule!!.let {
            binding.tvMaxVolEx.text = getString(R.string.format_battery_voltage, it.maxVol ?: getString(R.string.no_value), it.unit)
            binding.tvMinVolEx.text = getString(R.string.format_battery_voltage, it.minVol ?: getString(R.string.no_value), it.unit)
            binding.tvDiffVolEx.text = getString(R.string.format_battery_voltage, it.diffVol ?: getString(R.string.no_value), it.unit)
            binding.tvMaxVolPosEx.text = if (it.maxVolPos == -1) mContext.getString(R.string.no_value) else it.maxVolPos.toString()
            binding.tvMinVolPosEx.text = if (it.minVolPos == -1) mContext.getString(R.string.no_value) else it.minVolPos.toString()
            binding.tvTotalVolEx.text = getString(R.string.format_battery_voltage, it.totalVol ?: getString(R.string.no_value), it.unit)
        }
    }

    private fun setBatteryPackTempInfo(){
        // The page plan (batteryTempPageMap) decides whether the temperature section is on page 1.
        if (!batteryTempPageMap.containsKey(1)) return
        binding.layBatteryTemp.visibility = View.VISIBLE
        // A null reportData, which the run branch of setBatteryPackVoltageInfo can lead to, is
        // treated as the default channel.
        if((reportData?.batteryDataChannel ?: 0) == 0) {
            // The check is false when reportData is null, when batteryTempModule is null, or when
            // count is 0; all three take the no-data branch.
            if (reportData?.batteryTempModule?.run { count > 0 } == true) {
                fillBatteryTempData()
            } else {
                binding.layBatteryTempContent.visibility = View.GONE
                binding.tvNoBatteryTempData.visibility = View.VISIBLE
                // System info follows on this page when the page plan puts it here.
                if (!systemInfoPageMap.containsKey(1)) return
                setSystemInfo()
            }
        }else{
            binding.layBatteryTempContent.visibility = View.GONE
            binding.layBatteryTempContentEx.visibility = View.VISIBLE
            fillBatteryTempDataEx()
            // isEmpty() == false holds only for a non-null, non-empty list, so on this channel
            // setSystemInfo runs only when the list is null or empty, without checking
            // systemInfoPageMap.
            if (reportData?.systemInfoList?.isEmpty() == false) return
            setSystemInfo()
        }
    }

    private fun fillBatteryTempData(){
        // Uses !! because the caller has just checked that count is above 0.
        reportData!!.batteryTempModule!!.let {
            binding.tvNumOfTemp.text = it.count.toString()
            // Blank or null readings show no_value; others are converted from the module's own
            // unit to sysUnit before display.
            binding.tvMaxTemp.text = if (it.maxTemp.isNullOrBlank()) getString(R.string.no_value) else UnitConverter.convert(it.maxTemp, it.unit, sysUnit)
            binding.tvMinTemp.text = if (it.minTemp.isNullOrBlank()) getString(R.string.no_value) else UnitConverter.convert(it.minTemp, it.unit, sysUnit)
            binding.tvAvgTemp.text = if (it.avgTemp.isNullOrBlank()) getString(R.string.no_value) else UnitConverter.convert(it.avgTemp, it.unit, sysUnit)
            binding.tvDiffTemp.text = diffTempText(it.diffTemp, it.unit, sysUnit)
            binding.tvMaxTempPos.text = if (it.maxTempPos == -1) mContext.getString(R.string.no_value) else it.maxTempPos.toString()
            binding.tvMinTempPos.text = if (it.minTempPos == -1) mContext.getString(R.string.no_value) else it.minTempPos.toString()

            // The adapter receives how many temperature entries fit on the first page and the
            // total page count, together with page value 1.
            val adapter = PdfBatteryTempAdapter(mContext, batTempFirstPageCount, batTempTotalPage, 1)
            binding.batteryTempRv.addItemDecoration(PdfBatteryPackItemDecoration())
            binding.batteryTempRv.adapter = adapter
            adapter.setBatteryTempModule(reportData?.batteryTempModule)
        }
    }

    private fun fillBatteryTempDataEx(){
        // Uses safe calls, unlike fillBatteryTempData, so a null module on the extended channel
        // leaves the extended views as the layout defines them.
        reportData?.let {
            it.batteryTempModule?.let { tempModuleInfo ->
                binding.tvMaxTempEx.text = if (tempModuleInfo.maxTemp.isNullOrBlank()) getString(R.string.no_value) else UnitConverter.convert(tempModuleInfo.maxTemp, tempModuleInfo.unit, sysUnit)
                binding.tvMinTempEx.text = if (tempModuleInfo.minTemp.isNullOrBlank()) getString(R.string.no_value) else UnitConverter.convert(tempModuleInfo.minTemp, tempModuleInfo.unit, sysUnit)
                binding.tvAvgTempEx.text = if (tempModuleInfo.avgTemp.isNullOrBlank()) getString(R.string.no_value) else UnitConverter.convert(tempModuleInfo.avgTemp, tempModuleInfo.unit, sysUnit)
                binding.tvDiffTempEx.text = diffTempText(tempModuleInfo.diffTemp, tempModuleInfo.unit, sysUnit)
                binding.tvMaxTempPosEx.text = if (tempModuleInfo.maxTempPos == -1) mContext.getString(R.string.no_value) else tempModuleInfo.maxTempPos.toString()
                binding.tvMinTempPosEx.text = if (tempModuleInfo.minTempPos == -1) mContext.getString(R.string.no_value) else tempModuleInfo.minTempPos.toString()
            }
        }
    }

    private fun setSystemInfo(){
        binding.laySystemInfo.visibility = View.VISIBLE
        // A non-null, non-empty list fills the table, with the adapter given the start-index map,
        // page map and DTC split list for page 1. A null or empty list shows the no-system-info
        // text instead.
        if (reportData?.systemInfoList?.isEmpty() == false){
            val adapter = PdfSystemInfoAdapter(
                mContext, 1,
                sysStartIndMap, systemInfoPageMap, dtcSplitList
            )
            binding.systemInfoRv.addItemDecoration(PdfSystemInfoItemDecoration())
            binding.systemInfoRv.adapter = adapter
            adapter.setList(reportData?.systemInfoList)
        }else{
            binding.systemInfoRv.visibility = View.GONE
            binding.tvNoSysInfo.visibility = View.VISIBLE
            // The data stream follows on this page when the page plan puts it here.
            if (dataStreamPageMap.containsKey(1)) {
                setDataStreamInfo()
            }
        }
    }

    private fun setDataStreamInfo(){
        // Reached only from setSystemInfo's empty-list branch, so the data stream starts on this
        // page only when there is no system info to show.
        binding.layDataStream.visibility = View.VISIBLE
        if (reportData?.dataStreamList?.isNotEmpty() == true){
            // This adapter is given page value 0 together with dataStreamPageMap.
            val adapter = PdfDataStreamAdapter(mContext, dataStreamPageMap, 0)
            binding.dataStreamRv.addItemDecoration(PdfDataStreamItemDecoration(mContext))
            binding.dataStreamRv.adapter = adapter
            adapter.setList(reportData?.dataStreamList)
        }else{
            // Setting isGone to true hides the whole table, not just the list, before the no-data
            // text is shown.
            binding.layDataStreamTable.isGone = true
            binding.tvNoDataStream.visibility = View.VISIBLE
        }
    }
}
