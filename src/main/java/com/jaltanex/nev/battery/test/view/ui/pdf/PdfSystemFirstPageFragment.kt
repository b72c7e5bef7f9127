/*
 * Supplies the layout for the first system page of a PDF report and routes initView to
 * setSystemInfo.
 */
package com.jaltanex.nev.battery.test.view.ui.pdf

import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentPdfSystemFirstPageBinding

class PdfSystemFirstPageFragment : AbsPdfPageFragment<FragmentPdfSystemFirstPageBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_pdf_system_first_page
    }

    override fun initView() {
        setSystemInfo()
    }

    private fun setSystemInfo() {
    }

}
