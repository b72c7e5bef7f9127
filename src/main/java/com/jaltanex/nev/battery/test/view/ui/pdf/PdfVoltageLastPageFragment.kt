/*
 * Renders the last voltage page of a PDF report, which also carries the battery temperature
 * section, from the reportData the base class provides. initView builds the voltage list first,
 * then writes the temperature summary into text views and builds the temperature list. Each
 * adapter is attached to its RecyclerView before its module data is passed in.
 */
package com.jaltanex.nev.battery.test.view.ui.pdf

import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentPdfVoltageLastPageBinding
import com.jaltanex.nev.battery.test.view.adapter.PdfBatteryTempAdapter
import com.jaltanex.nev.battery.test.view.adapter.PdfBatteryVoltageAdapter

class PdfVoltageLastPageFragment : AbsPdfPageFragment<FragmentPdfVoltageLastPageBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_pdf_voltage_last_page
    }

    override fun initView() {
        setBatteryPackVoltageInfo()
        setBatteryPackTempInfo()
    }

    private fun setBatteryPackVoltageInfo() {
        val adapter = PdfBatteryVoltageAdapter(
            mContext,
            batVolTotalPage,
            batVolTotalPage
        )
        binding.batteryVolRv.run {
            this.addItemDecoration(PdfBatteryPackItemDecoration())
            this.adapter = adapter
        }
        // A null reportData passes a null module to the adapter rather than skipping this call.
        adapter.setBatteryVoltageModule(reportData?.batteryVolModule)
    }

    private fun setBatteryPackTempInfo() {
        // If reportData or its temperature module is null, the summary views keep whatever the
        // layout set, but the temperature list below is still built.
        reportData?.run {
            batteryTempModule?.let {
                binding.apply {
                    tvNumOfCells.text = "${it.count}"
                    // A missing temperature falls back to the no-value string, still formatted
                    // with the module's unit.
                    tvMaxTemp.text = getString(R.string.format_battery_tmp, it.maxTemp ?: getString(R.string.no_value), it.unit)
                    tvMinTemp.text = getString(R.string.format_battery_tmp, it.minTemp ?: getString(R.string.no_value), it.unit)
                    tvAvgTemp.text = getString(R.string.format_battery_tmp, it.avgTemp ?: getString(R.string.no_value), it.unit)
                    tvDiffTemp.text =
                        getString(R.string.format_battery_tmp, it.diffTemp ?: getString(R.string.no_value), it.unit)
                    // A position of -1 means no value was measured
                    tvMaxTempPos.text = if (it.maxTempPos == -1) mContext.getString(R.string.no_value) else it.maxTempPos.toString()
                    // Uses the same -1 check as the maximum position.
                    tvMinTempPos.text = if (it.minTempPos == -1) mContext.getString(R.string.no_value) else it.minTempPos.toString()
                }
            }
        }
        val adapter = PdfBatteryTempAdapter(
            mContext,
            batTempFirstPageCount,
            batTempTotalPage,
            1
        )
        binding.batteryTempRv.run {
            this.addItemDecoration(PdfBatteryPackItemDecoration())
            this.adapter = adapter
        }
        adapter.setBatteryTempModule(reportData?.batteryTempModule)
    }
}
