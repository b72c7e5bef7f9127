/*
 * Lays out one page of a paginated report: the adapter is built for a single page index pdfInd and
 * shows a run of systems taken from the full list passed to setList. The run starts at
 * sysStartIndMap[pdfInd] and has sysPageMap[pdfInd] rows. When a system's fault codes are split
 * across pages, the dtcSplitList entry for this page limits which codes appear and whether that
 * system's header is shown. Each row lists fault descriptions in an inflated sub-layout, or shows
 * an OK icon when the system has none.
 */
package com.jaltanex.nev.battery.test.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.ItemPdfSystemInfoBinding
import com.jaltanex.nev.battery.test.db.entity.ReportSystemInfo
import com.jaltanex.nev.battery.test.model.SystemInfoSplitPage

class PdfSystemInfoAdapter(
    context: Context,
    private val pdfInd: Int,
    private val sysStartIndMap: Map<Int, Int>,
    private val sysPageMap: Map<Int, Int>,
    private val dtcSplitList: List<SystemInfoSplitPage>
) : RecyclerView.Adapter<PdfSystemInfoAdapter.PdfSystemInfoItemViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * Holds the system list for the whole report, not only this page; onBindViewHolder indexes
     * into it with the page's start offset, so setList must be called before any bind.
     */
    private var data: MutableList<ReportSystemInfo>? = null

    fun setList(list: List<ReportSystemInfo>?) {
        data = list?.toMutableList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PdfSystemInfoItemViewHolder {
        val binding = ItemPdfSystemInfoBinding.inflate(inflater, parent, false)
        return PdfSystemInfoItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PdfSystemInfoItemViewHolder, position: Int) {
        // Maps the row position into the full list: with a start of 12 for this page, position 3
        // reads data[15]. The page must be present in sysStartIndMap whenever getItemCount is
        // non-zero.
        val sysInd = sysStartIndMap[pdfInd]!! + position
        val sysSplitPage = dtcSplitList.find { it.pdfInd == pdfInd }

        val system = data!![sysInd]
        val binding = holder.binding
        binding.tvSysName.text = system.systemName
        // The header is reset to visible on every bind because a recycled view may have had it
        // hidden by an earlier continuation row.
        binding.laySysHeader.visibility = View.VISIBLE
        // Removes codes added by an earlier bind of this recycled view before new ones are added.
        binding.listFaultCode.removeAllViews()
        if (system.dtcList.isNullOrEmpty().not()) {
            // find takes the first split entry for this page, so only one system per page is
            // sliced; every other system shows its full code list.
            if (sysSplitPage == null || sysSplitPage.sysId != system.systemId) {
                system.dtcList!!.forEach {
                    val codeView = inflater.inflate(
                        R.layout.item_pdf_fault_code,
                        binding.listFaultCode,
                        false
                    )
                    (codeView.findViewById<TextView>(R.id.tv_code))!!.text = it.des
                    binding.listFaultCode.addView(codeView)
                }
            } else {
                // A slice that does not start at 0 continues a system from an earlier page, so the
                // name header is left out. For example, from = 8 with splitSize = 4 shows codes 8
                // to 11 without a header.
                if (sysSplitPage.from > 0) {
                    binding.laySysHeader.visibility = View.GONE
                }
                val from = sysSplitPage.from
                val to = sysSplitPage.from + sysSplitPage.splitSize
                system.dtcList!!.subList(from, to).forEach {
                    val codeView = inflater.inflate(
                        R.layout.item_pdf_fault_code,
                        binding.listFaultCode,
                        false
                    )
                    (codeView.findViewById<TextView>(R.id.tv_code))!!.text = it.des
                    binding.listFaultCode.addView(codeView)
                }
            }
            binding.listFaultCode.visibility = View.VISIBLE
            binding.tvFaultNum.visibility = View.VISIBLE
            binding.ivOk.visibility = View.GONE
            // Shows the system's total code count even when this page lists only a slice of the
            // codes.
            binding.tvFaultNum.text = system.dtcList!!.size.toString()
        } else {
            binding.listFaultCode.visibility = View.GONE
            binding.tvFaultNum.visibility = View.GONE
            binding.ivOk.visibility = View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        // A page that is missing from sysPageMap shows no rows.
        return sysPageMap[pdfInd] ?: 0
    }

    class PdfSystemInfoItemViewHolder(val binding: ItemPdfSystemInfoBinding) :
        RecyclerView.ViewHolder(binding.root)

}
