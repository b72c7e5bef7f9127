/*
 * Builds one PDF page after the first from its page number. createInstance stores the number in
 * the arguments, readArgument restores it into page, and initView then fills the voltage,
 * temperature, system info and data stream sections in turn. Each section appears only when its
 * page map lists this page. When the report has nothing for a section, it shows a no-data message
 * instead of a list.
 */
package com.jaltanex.nev.battery.test.view.ui.pdf

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.utils.unit_converter.UnitConverter
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentPdfOtherPageBinding
import com.jaltanex.nev.battery.test.view.adapter.PdfBatteryTempAdapter
import com.jaltanex.nev.battery.test.view.adapter.PdfBatteryVoltageAdapter
import com.jaltanex.nev.battery.test.view.adapter.PdfDataStreamAdapter
import com.jaltanex.nev.battery.test.view.adapter.PdfSystemInfoAdapter
import com.jaltanex.nev.battery.test.view.decoration.PdfDataStreamItemDecoration
import com.jaltanex.nev.battery.test.view.decoration.PdfSystemInfoItemDecoration

/**
 * PDF 第2页及以后：按父界面算好的分页，依次排列本页的电池电压、壳体温度、诊断信息和数据流
 */
class PdfOtherPageFragment : AbsPdfPageFragment<FragmentPdfOtherPageBinding>() {

    companion object {

        /**
         * Passing the page through the arguments bundle lets it survive fragment re-creation; the
         * "pdf_page" key must match the one in readArgument.
         */
        fun createInstance(page: Int): PdfOtherPageFragment {
            val fragment = PdfOtherPageFragment()
            fragment.arguments = Bundle().apply { putInt("pdf_page", page) }
            return fragment
        }
    }

    /** 1-based page number, the key of the page maps */
    private var page: Int = 0

    /**
     * Read once when the fragment is constructed, so a later unit change does not reach a page
     * that already exists.
     */
    private val sysUnit = DataStore.getUnit()

    override fun readArgument(args: Bundle) {
        page = args.getInt("pdf_page")
    }

    override fun getLayoutId(): Int = R.layout.fragment_pdf_other_page

    override fun initView() {
        setBatteryVoltage()
        setBatteryTemp()
        setSystemInfo()
        setDataStream()
    }

    private fun setBatteryVoltage() {
        // A missing key counts as 0, so the voltage list appears only on pages assigned at least
        // one battery pack. The voltage adapter receives the absolute page number, unlike the
        // temperature adapter.
        val hasVoltage = (batteryVoltagePageMap[page] ?: 0) > 0
        binding.recyclerview1.isVisible = hasVoltage
        if (hasVoltage) {
            val adapter = PdfBatteryVoltageAdapter(mContext, batVolTotalPage, page)
            binding.recyclerview1.addItemDecoration(PdfBatteryPackItemDecoration())
            binding.recyclerview1.adapter = adapter
            adapter.setBatteryVoltageModule(reportData?.batteryVolModule)
        }
    }

    private fun setBatteryTemp() {
        // The page's position among the temperature keys, in map order, becomes the adapter's
        // page. With keys 3 and 4, page 4 is at index 1 and the adapter gets 2.
        val tempPages = batteryTempPageMap.keys.toList()
        binding.layBatteryTemp.isVisible = page in tempPages
        if (page !in tempPages) return
        val module = reportData?.batteryTempModule
        // A missing module and a zero count both show the no-data text, leaving the summary fields
        // and the list unset.
        if (module == null || module.count <= 0) {
            binding.layBatteryTempContent.visibility = View.GONE
            binding.tvNoBatteryTempData.visibility = View.VISIBLE
            return
        }
        binding.tvNumOfTemp.text = module.count.toString()
        binding.tvMaxTemp.text = tempText(module.maxTemp, module.unit)
        binding.tvMinTemp.text = tempText(module.minTemp, module.unit)
        binding.tvAvgTemp.text = tempText(module.avgTemp, module.unit)
        binding.tvDiffTemp.text = diffTempText(module.diffTemp, module.unit, sysUnit)
        // A position of -1 shows the no-value text instead of a number.
        binding.tvMaxTempPos.text = if (module.maxTempPos == -1) getString(R.string.no_value) else module.maxTempPos.toString()
        binding.tvMinTempPos.text = if (module.minTempPos == -1) getString(R.string.no_value) else module.minTempPos.toString()
        // The temperature adapter counts its own pages from 1, the first page holding batTempFirstPageCount.
        val adapter = PdfBatteryTempAdapter(mContext, batTempFirstPageCount, batTempTotalPage, tempPages.indexOf(page) + 1)
        binding.batteryTempRv.addItemDecoration(PdfBatteryPackItemDecoration())
        binding.batteryTempRv.adapter = adapter
        adapter.setBatteryTempModule(module)
    }

    private fun tempText(value: String?, unit: String?): String =
        if (value.isNullOrBlank()) getString(R.string.no_value) else UnitConverter.convert(value, unit, sysUnit)

    private fun setSystemInfo() {
        // Unlike voltage, this section appears whenever the key is present, whatever count the map
        // holds for the page.
        binding.laySystemInfo.isVisible = systemInfoPageMap.containsKey(page)
        if (!systemInfoPageMap.containsKey(page)) return
        // isNullOrEmpty covers a missing report as well as an empty list, so both show the no-data
        // text.
        if (reportData?.systemInfoList.isNullOrEmpty()) {
            binding.systemInfoRv.visibility = View.GONE
            binding.tvNoSysInfo.visibility = View.VISIBLE
        } else {
            val adapter = PdfSystemInfoAdapter(mContext, page, sysStartIndMap, systemInfoPageMap, dtcSplitList)
            binding.systemInfoRv.addItemDecoration(PdfSystemInfoItemDecoration())
            binding.systemInfoRv.adapter = adapter
            adapter.setList(reportData?.systemInfoList)
        }
    }

    private fun setDataStream() {
        binding.layDataStream.isVisible = dataStreamPageMap.containsKey(page)
        if (!dataStreamPageMap.containsKey(page)) return
        if (reportData?.dataStreamList.isNullOrEmpty()) {
            binding.layDataStreamTable.isGone = true
            binding.tvNoDataStream.visibility = View.VISIBLE
        } else {
            val adapter = PdfDataStreamAdapter(mContext, dataStreamPageMap, page)
            binding.dataStreamRv.addItemDecoration(PdfDataStreamItemDecoration(mContext))
            binding.dataStreamRv.adapter = adapter
            adapter.setList(reportData?.dataStreamList)
        }
    }
}
