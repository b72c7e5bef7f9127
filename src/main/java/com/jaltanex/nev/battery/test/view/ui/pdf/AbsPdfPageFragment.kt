/*
 * Base for the pages of the PDF report, each a child fragment of PdfPreviewFragment. Every
 * property is a getter that reads the parent on each access, so nothing is cached and a page sees
 * whatever the parent holds at that moment. A page can therefore read them only while attached to
 * that parent. Each total page count is the number of entries in the parent's page map.
 */
package com.jaltanex.nev.battery.test.view.ui.pdf

import android.view.View
import androidx.viewbinding.ViewBinding
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseViewBindingFragment
import com.jaltanex.lib.utils.unit_converter.UnitUtils
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.db.entity.Report
import com.jaltanex.nev.battery.test.db.entity.ReportData
import com.jaltanex.nev.battery.test.model.SystemInfoSplitPage
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * PDF 报告的一页。报告数据与分页结果都由父界面 PdfPreviewFragment 计算，各页从这里读取
 * （页面既按属性也按 getXxx() 读取，两种形式都提供）。
 */
abstract class AbsPdfPageFragment<VB : ViewBinding> : BaseViewBindingFragment<VB>() {

    /**
     * The cast throws if the fragment has no parent or if its parent is not a PdfPreviewFragment.
     */
    private val preview: PdfPreviewFragment
        get() = parentFragment as PdfPreviewFragment

    val report: Report?
        get() = preview.report

    /**
     * JvmName moves the property getter off the JVM name getReportData, which the explicit
     * function below takes; without it the two would clash. The other renamed getters follow the
     * same pattern.
     */
    @get:JvmName("reportData")
    val reportData: ReportData?
        get() = preview.reportData

    fun getReportData() = reportData

    /** 电压分页：页码 -> 该页电池包数 */
    val batteryVoltagePageMap: Map<Int, Int>
        get() = preview.batteryVolPageMap

    /** 电压占用的页数 */
    @get:JvmName("batVolTotalPage")
    val batVolTotalPage: Int
        get() = preview.batteryVolPageMap.size

    fun getBatVolTotalPage() = batVolTotalPage

    /** 温度分页：页码 -> 该页电池包数 */
    val batteryTempPageMap: Map<Int, Int>
        get() = preview.batteryTempPageMap

    /** 温度占用的页数 */
    @get:JvmName("batTempTotalPage")
    val batTempTotalPage: Int
        get() = preview.batteryTempPageMap.size

    fun getBatTempTotalPage() = batTempTotalPage

    /** 温度第一页的电池包数 */
    @get:JvmName("batTempFirstPageCount")
    val batTempFirstPageCount: Int
        get() = preview.batteryTempPageMap.values.firstOrNull() ?: 0

    fun getBatTempFirstPageCount() = batTempFirstPageCount

    @get:JvmName("systemInfoPageMap")
    val systemInfoPageMap: Map<Int, Int>
        get() = preview.sysPageMap

    fun getSystemInfoPageMap() = systemInfoPageMap

    val sysStartIndMap: Map<Int, Int>
        get() = preview.sysStartIndMap

    val dtcSplitList: List<SystemInfoSplitPage>
        get() = preview.sysDtcSplitList

    @get:JvmName("dataStreamPageMap")
    val dataStreamPageMap: Map<Int, Int>
        get() = preview.streamPageMap

    fun getDataStreamPageMap() = dataStreamPageMap

    /**
     * A temperature deviation in the system unit [sysUnit]. A difference converts with the 1.8
     * factor alone, with no 32 offset, since offsets cancel in a difference. Examples: 5 gives 9.0,
     * printed "9"; 1.111 gives 1.9998, truncated to "1.99". A non-numeric, non-blank diffTemp makes
     * BigDecimal throw NumberFormatException.
     */
    fun diffTempText(diffTemp: String?, unit: String?, sysUnit: Int): String = when {
        diffTemp.isNullOrBlank() -> getString(R.string.no_value)
        // Only a metric reading under system unit 1 is converted. Any other combination prints
        // diffTemp and its unit exactly as given.
        sysUnit == 1 && UnitUtils.isMetricTemperatureUnit(unit) ->
            getString(R.string.format_battery_tmp, BigDecimal(diffTemp).multiply(BigDecimal("1.8")).setScale(2, RoundingMode.DOWN).stripTrailingZeros().toPlainString(), getString(R.string.temperature_unit_imperial))
        else -> getString(R.string.format_battery_tmp, diffTemp, unit)
    }

    /** 生成 PDF 时截取的视图 */
    fun getPageView(): View = binding.root
}
