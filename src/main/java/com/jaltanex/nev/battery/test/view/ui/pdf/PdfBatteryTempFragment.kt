/*
 * Shows one page of battery temperature cells in a PDF report. newInstance stores the page number
 * in the arguments and readArgument copies it back. initData builds the adapter from the
 * first-page count, the total page count and this page. initView attaches the adapter with the
 * pack item decoration and hands it the report's temperature module, which may be null. initView
 * reads the lateinit adapter, so initData has to have run before it.
 */
package com.jaltanex.nev.battery.test.view.ui.pdf

import android.os.Bundle
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentPdfBatteryTempBinding
import com.jaltanex.nev.battery.test.view.adapter.PdfBatteryTempAdapter

class PdfBatteryTempFragment : AbsPdfPageFragment<FragmentPdfBatteryTempBinding>() {

    companion object {

        fun newInstance(page: Int): PdfBatteryTempFragment {
            val fragment = PdfBatteryTempFragment()
            val bundle = Bundle()
            // This key must equal the one readArgument reads, or page stays at getInt's default of
            // 0.
            bundle.putInt("pdf_battery_temp_page", page)
            fragment.arguments = bundle
            return fragment
        }

    }

    private lateinit var batteryTempAdapter: PdfBatteryTempAdapter

    private var page: Int = 0

    override fun readArgument(args: Bundle) {
        page = args.getInt("pdf_battery_temp_page")
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pdf_battery_temp
    }

    override fun initData() {
        batteryTempAdapter = PdfBatteryTempAdapter(mContext, getBatTempFirstPageCount(), getBatTempTotalPage(), page)
    }

    override fun initView() {
        binding.recyclerview.apply {
            addItemDecoration(PdfBatteryPackItemDecoration())
            adapter = batteryTempAdapter
        }
        batteryTempAdapter.setBatteryTempModule(getReportData()?.batteryTempModule)
    }
}
