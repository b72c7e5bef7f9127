/*
 * Fills the first battery temperature page of a PDF report. The page has two parts: a summary of
 * cell count, max, min, average and difference temperatures with units and the positions of the
 * max and min cells, then a cell list whose adapter is fixed to page 1. Both parts read the
 * report's temperature module. The summary is skipped when the report or module is null, while the
 * adapter still receives the possibly null module.
 */
package com.jaltanex.nev.battery.test.view.ui.pdf

import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentPdfTempFirstPageBinding
import com.jaltanex.nev.battery.test.view.adapter.PdfBatteryTempAdapter

class PdfTempFirstPageFragment : AbsPdfPageFragment<FragmentPdfTempFirstPageBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_pdf_temp_first_page
    }

    override fun initView() {
        setBatteryTempInfo()
        setSystemInfo()
    }

    private fun setBatteryTempInfo() {
        getReportData()?.let { reportData ->
            reportData.batteryTempModule?.let { module ->
                binding.tvNumOfCells.text = "${module.count}"
                // A null temperature falls back to the no_value string, which is then formatted
                // with the unit just as a number would be.
                val maxTmp = module.maxTemp ?: getString(R.string.no_value)
                binding.tvMaxTemp.text = getString(R.string.format_battery_tmp,
                    maxTmp, module.unit)
                val minTmp = module.minTemp ?: getString(R.string.no_value)
                binding.tvMinTemp.text = getString(R.string.format_battery_tmp,
                    minTmp, module.unit)
                val avgTmp = module.avgTemp ?: getString(R.string.no_value)
                binding.tvAvgTemp.text = getString(R.string.format_battery_tmp,
                    avgTmp, module.unit)
                val diffTemp = module.diffTemp ?: getString(R.string.no_value)
                binding.tvDiffTemp.text = getString(R.string.format_battery_tmp,
                    diffTemp, module.unit)
                // -1 marks an unknown position and shows no_value; any other value, such as 5,
                // shows as "5".
                binding.tvMaxTempPos.text =
                    "${if (module.maxTempPos == -1) mContext.getString(R.string.no_value) else module.maxTempPos}"
                binding.tvMinTempPos.text =
                    "${if (module.minTempPos == -1) mContext.getString(R.string.no_value) else module.minTempPos}"
            }
        }
        val adapter = PdfBatteryTempAdapter(mContext, getBatTempFirstPageCount(),
            getBatTempTotalPage(), 1)
        binding.batteryTempRv.apply {
            addItemDecoration(PdfBatteryPackItemDecoration())
            this.adapter = adapter
        }
        adapter.setBatteryTempModule(getReportData()?.batteryTempModule)
    }

    private fun setSystemInfo() {
    }

}
