/*
 * Shows the first data stream page of a PDF report with the same adapter and decoration as the
 * later stream pages. The page is fixed at 0, and no arguments are read.
 */
package com.jaltanex.nev.battery.test.view.ui.pdf

import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentPdfStreamFirstPageBinding
import com.jaltanex.nev.battery.test.view.adapter.PdfDataStreamAdapter
import com.jaltanex.nev.battery.test.view.decoration.PdfDataStreamItemDecoration

class PdfStreamFirstPageFragment : AbsPdfPageFragment<FragmentPdfStreamFirstPageBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_pdf_stream_first_page
    }

    override fun initView() {
        setDataStreamList()
    }

    private fun setDataStreamList() {
        // Page 0 is passed literally, so this fragment needs no newInstance or arguments.
        val adapter = PdfDataStreamAdapter(mContext, getDataStreamPageMap(), 0)
        binding.dataStreamRv.apply {
            addItemDecoration(PdfDataStreamItemDecoration(mContext))
            this.adapter = adapter
        }
        adapter.setList(getReportData()?.dataStreamList)
    }

}
