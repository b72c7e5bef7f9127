/*
 * Shows one system info page of a PDF report. Its page number is read from the arguments under the
 * key that PdfSystemLastPageFragment also uses.
 */
package com.jaltanex.nev.battery.test.view.ui.pdf

import android.os.Bundle
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentPdfSystemListBinding

class PdfSystemListFragment : AbsPdfPageFragment<FragmentPdfSystemListBinding>() {

    companion object {
        fun newInstance(page: Int): PdfSystemListFragment {
            val fragment = PdfSystemListFragment()
            val bundle = Bundle()
            bundle.putInt("pdf_system_info_page", page)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var page: Int = 0

    override fun readArgument(args: Bundle) {
        page = args.getInt("pdf_system_info_page")
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pdf_system_list
    }

    override fun initView() {
        setSystemInfo()
    }

    private fun isLastPage(): Boolean {
        // The last map entry is the last page only if the map keeps its keys in ascending order.
        // An empty map gives null, which never equals page, so the result is false.
        val set = getSystemInfoPageMap().entries
        val entry = set.lastOrNull()
        return entry?.key == page
    }

    private fun setSystemInfo() {
    }

}
