/*
 * Shows the systems stored with a saved report, each with its name and the descriptions of its
 * recorded fault codes, or a success icon when it has none. Unlike SystemInfoAdapter it has no
 * clear button and no payload handling, so any change needs a full rebind.
 */
package com.jaltanex.nev.battery.test.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.jaltanex.lib.mvvm.view.adapter.BaseViewBindingAdapter
import com.jaltanex.lib.mvvm.view.adapter.holder.ViewBindingHolder
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.ItemReportSystemFaultBinding
import com.jaltanex.nev.battery.test.db.entity.ReportDtc
import com.jaltanex.nev.battery.test.db.entity.ReportSystemInfo

class SystemInfoReportAdapter(context: Context) :
    BaseViewBindingAdapter<ReportSystemInfo, ItemReportSystemFaultBinding>() {

    private val inflater = LayoutInflater.from(context)

    override fun convert(
        holder: ViewBindingHolder<ItemReportSystemFaultBinding>,
        position: Int,
        item: ReportSystemInfo
    ) {
        val binding = holder.binding
        binding.tvSysName.text = item.systemName
        fillFaultCodeList(binding, item.dtcList)
    }

    private fun fillFaultCodeList(binding: ItemReportSystemFaultBinding, list: List<ReportDtc>?) {
        // Clears codes left over from a previous bind of a recycled row.
        binding.listFaultCode.removeAllViews()
        if (list.isNullOrEmpty().not()) {
            binding.listFaultCode.visibility = View.VISIBLE
            binding.ivSuccess.visibility = View.GONE
            // Each code gets one view from the same item_fault_code layout that SystemInfoAdapter
            // uses; the layout's root must be a TextView for the cast to succeed.
            list!!.forEach {
                val codeView = inflater.inflate(
                    R.layout.item_fault_code,
                    binding.listFaultCode,
                    false
                ) as TextView
                codeView.text = it.des
                binding.listFaultCode.addView(codeView)
            }
        } else {
            // Null and empty lists both take this branch.
            binding.listFaultCode.visibility = View.GONE
            binding.ivSuccess.visibility = View.VISIBLE
        }
    }
}
