package com.jaltanex.nev.battery.test.view.ui.pdf

import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentPdfTempLastPageBinding
import com.jaltanex.nev.battery.test.view.adapter.PdfBatteryTempAdapter

/**
 * Fills the last battery temperature page of a PDF report by building the temperature cell adapter
 * with the total page count as its page, then calls setSystemInfo.
 */
class PdfTempLastPageFragment : AbsPdfPageFragment<FragmentPdfTempLastPageBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_pdf_temp_last_page
    }

    override fun initView() {
        setBatteryPackTempInfo()
        setSystemInfo()
    }

    private fun setBatteryPackTempInfo() {
        val adapter = PdfBatteryTempAdapter(mContext, getBatTempFirstPageCount(),
            getBatTempTotalPage(), getBatTempTotalPage())
        binding.batteryTempRv.apply {
            addItemDecoration(PdfBatteryPackItemDecoration())
            this.adapter = adapter
        }
        adapter.setBatteryTempModule(getReportData()?.batteryTempModule)
    }

    private fun setSystemInfo() {
    }
}
