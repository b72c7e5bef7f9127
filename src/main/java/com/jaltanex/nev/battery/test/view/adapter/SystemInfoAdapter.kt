/*
 * Shows each diagnosed system's name with its fault code descriptions, or a success icon and no
 * clear button when it has none. fillFaultCodeList rebuilds the code list from scratch on a full
 * bind. It does the same on a partial bind carrying FAULT_CODE_LIST_CHANGED, so callers can
 * refresh the codes after they change without rebinding the name.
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
import com.jaltanex.nev.battery.test.databinding.ItemSystemInfoBinding

class SystemInfoAdapter(context: Context) :
    BaseViewBindingAdapter<SystemInfo, ItemSystemInfoBinding>() {
    companion object {
        /**
         * Payload for notifyItemChanged when only a system's fault codes have changed.
         */
        const val FAULT_CODE_LIST_CHANGED = 256
    }

    private val inflater = LayoutInflater.from(context)

    override fun convert(
        holder: ViewBindingHolder<ItemSystemInfoBinding>,
        position: Int,
        item: SystemInfo
    ) {
        val binding = holder.binding
        binding.tvSysName.text = item.sys_name
        fillFaultCodeList(binding, item.dtc)
    }

    override fun convert(
        holder: ViewBindingHolder<ItemSystemInfoBinding>,
        position: Int,
        item: SystemInfo,
        payloads: List<Any>
    ) {
        payloads.forEach {
            when (it) {
                FAULT_CODE_LIST_CHANGED -> fillFaultCodeList(holder.binding, item.dtc)
            }
        }
    }

    private fun fillFaultCodeList(binding: ItemSystemInfoBinding, list: List<DtcInfo>?) {
        // Removing the earlier children first keeps a recycled row from showing the codes of the
        // system it held before.
        binding.listFaultCode.removeAllViews()
        if (list.isNullOrEmpty().not()) {
            binding.listFaultCode.visibility = View.VISIBLE
            binding.btnClear.visibility = View.VISIBLE
            binding.ivSuccess.visibility = View.GONE
            // Each code gets its own view, inflated with the list as parent for its layout params
            // but not attached until addView; the layout's root must be a TextView or the cast
            // fails.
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
            binding.listFaultCode.visibility = View.GONE
            binding.btnClear.visibility = View.GONE
            binding.ivSuccess.visibility = View.VISIBLE
        }
    }
}
