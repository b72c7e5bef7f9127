/*
 * Shows one page of battery voltage cells in a PDF report, with the page number carried through
 * the fragment arguments. initData builds the adapter from the total voltage page count and this
 * page. initView attaches it with the pack item decoration and hands it the report's voltage
 * module, which may be null. initView reads the lateinit adapter, so initData has to have run
 * before it.
 */
package com.jaltanex.nev.battery.test.view.ui.pdf

import android.os.Bundle
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentPdfBatteryVoltageBinding
import com.jaltanex.nev.battery.test.view.adapter.PdfBatteryVoltageAdapter

class PdfBatteryVoltageFragment : AbsPdfPageFragment<FragmentPdfBatteryVoltageBinding>() {

    companion object {

        fun newInstance(page: Int): PdfBatteryVoltageFragment {
            val fragment = PdfBatteryVoltageFragment()
            val bundle = Bundle()
            // This key must equal the one readArgument reads, or page stays at getInt's default of
            // 0.
            bundle.putInt("pdf_battery_vol_page", page)
            fragment.arguments = bundle
            return fragment
        }

    }

    private lateinit var batteryVolAdapter: PdfBatteryVoltageAdapter

    private var page: Int = 0

    override fun readArgument(args: Bundle) {
        page = args.getInt("pdf_battery_vol_page")
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pdf_battery_voltage
    }

    override fun initData() {
        batteryVolAdapter = PdfBatteryVoltageAdapter(mContext, getBatVolTotalPage(), page)
    }

    override fun initView() {
        binding.recyclerview.apply {
            addItemDecoration(PdfBatteryPackItemDecoration())
            adapter = batteryVolAdapter
        }
        batteryVolAdapter.setBatteryVoltageModule(getReportData()?.batteryVolModule)
    }
}
