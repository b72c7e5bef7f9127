/*
 * Shows one page of the data stream list in a PDF report, with the page number arriving through
 * the arguments. initView builds a fresh adapter from the data stream page map and that page. It
 * then adds the data stream item decoration, attaches the adapter and passes it the report's whole
 * data stream list, not a slice of it.
 */
package com.jaltanex.nev.battery.test.view.ui.pdf

import android.os.Bundle
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentPdfDataStreamPageBinding
import com.jaltanex.nev.battery.test.view.adapter.PdfDataStreamAdapter
import com.jaltanex.nev.battery.test.view.decoration.PdfDataStreamItemDecoration

class PdfDataStreamPageFragment : AbsPdfPageFragment<FragmentPdfDataStreamPageBinding>() {

    companion object {
        fun newInstance(page: Int): PdfDataStreamPageFragment {
            val fragment = PdfDataStreamPageFragment()
            val bundle = Bundle()
            bundle.putInt("pdf_data_stream_page", page)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var page: Int = 0

    override fun readArgument(args: Bundle) {
        // A missing key leaves page at 0, the value getInt returns by default.
        page = args.getInt("pdf_data_stream_page")
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pdf_data_stream_page
    }

    override fun initView() {
        setDataStreamList()
    }

    private fun setDataStreamList() {
        val adapter = PdfDataStreamAdapter(mContext, getDataStreamPageMap(), page)
        binding.recyclerview.apply {
            addItemDecoration(PdfDataStreamItemDecoration(mContext))
            this.adapter = adapter
        }
        adapter.setList(getReportData()?.dataStreamList)
    }

}
