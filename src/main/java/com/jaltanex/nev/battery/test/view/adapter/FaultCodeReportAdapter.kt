/*
 * Shows one row per system with its name and a nested list of fault code descriptions. The list is
 * built by inflating one TextView per DtcInfo into listFaultCode. A system with a null or empty
 * dtc list hides that list and shows ivSuccess instead.
 */
package com.jaltanex.nev.battery.test.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.jaltanex.adiagservice.data.DtcInfo
import com.jaltanex.adiagservice.data.SystemInfo
import com.jaltanex.lib.mvvm.view.adapter.BaseViewBindingAdapter
import com.jaltanex.lib.mvvm.view.adapter.holder.ViewBindingHolder
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.ItemReportSystemFaultBinding

class FaultCodeReportAdapter(context: Context) : BaseViewBindingAdapter<SystemInfo, ItemReportSystemFaultBinding>() {

    private val inflater = LayoutInflater.from(context)

    override fun convert(
        holder: ViewBindingHolder<ItemReportSystemFaultBinding>,
        position: Int,
        item: SystemInfo
    ) {
        holder.binding.run {
            tvSysName.text = item.sys_name

            fillFaultCodeList(holder.binding, item.dtc)
        }
    }

    private fun fillFaultCodeList(binding: ItemReportSystemFaultBinding, dtcList: List<DtcInfo>?) {
        // A recycled holder still holds the text views of its previous item, so they are removed
        // before any new ones are added or the list is hidden.
        binding.listFaultCode.removeAllViews()
        if (dtcList.isNullOrEmpty()) {
            binding.listFaultCode.visibility = View.GONE
            binding.ivSuccess.visibility = View.VISIBLE
            return
        }
        binding.listFaultCode.visibility = View.VISIBLE
        binding.ivSuccess.visibility = View.GONE
        dtcList.forEach {
            // Passing false for attachToRoot lets the parent supply the layout params while
            // addView below does the attaching.
            val tv = inflater.inflate(R.layout.item_fault_code, binding.listFaultCode, false) as TextView
            tv.text = it.des
            binding.listFaultCode.addView(tv)
        }
    }


}
