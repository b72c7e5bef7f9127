/*
 * Builds the last system page of a PDF report, which also holds a data stream list. newInstance
 * stores the system page number under the same argument key that PdfSystemListFragment uses.
 * initView calls setSystemInfo first. It then sets up a data stream adapter with page -1, adds the
 * data stream decoration and passes the report's whole data stream list.
 */
package com.jaltanex.nev.battery.test.view.ui.pdf

import android.os.Bundle
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentPdfSystemLastPageBinding
import com.jaltanex.nev.battery.test.view.adapter.PdfDataStreamAdapter
import com.jaltanex.nev.battery.test.view.decoration.PdfDataStreamItemDecoration

class PdfSystemLastPageFragment : AbsPdfPageFragment<FragmentPdfSystemLastPageBinding>() {

    companion object {

        fun newInstance(sysPage: Int): PdfSystemLastPageFragment {
            val fragment = PdfSystemLastPageFragment()
            val bundle = Bundle()
            bundle.putInt("pdf_system_info_page", sysPage)
            fragment.arguments = bundle
            return fragment
        }

    }

    private var sysPage: Int = 0

    override fun readArgument(args: Bundle) {
        sysPage = args.getInt("pdf_system_info_page")
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pdf_system_last_page
    }

    override fun initView() {
        setSystemInfo()
        setDataStreamList()
    }

    private fun setDataStreamList() {
        // Page -1 is passed rather than a real page index, unlike the 0 used by the first stream
        // page.
        val adapter = PdfDataStreamAdapter(mContext, getDataStreamPageMap(), -1)
        binding.dataStreamRv.apply {
            addItemDecoration(PdfDataStreamItemDecoration(mContext))
            this.adapter = adapter
        }
        adapter.setList(getReportData()?.dataStreamList)
    }

    private fun setSystemInfo() {
    }

}
