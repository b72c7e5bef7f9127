/*
 * Lists the report's system info entries in a collapsible section inside ReportDetailsFragment.
 * lazyLoad pulls the list from the parent's ReportDataDb and stores it in the parent's shared
 * ReportData for the PDF. It then feeds the list to the adapter and posts true on the
 * "vehicle_fault" FlowBus channel if any entry has a non-empty dtcList. Tapping the title row
 * opens and closes the list.
 */
package com.jaltanex.nev.battery.test.view.ui.report

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltanex.lib.mvvm.tool.FlowBus
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseViewBindingFragment
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentReportFaultCodeBinding
import com.jaltanex.nev.battery.test.view.adapter.SystemInfoReportAdapter
import androidx.lifecycle.lifecycleScope

class SystemInfoDetailsFragment : BaseViewBindingFragment<FragmentReportFaultCodeBinding>(),
    View.OnClickListener {

    private lateinit var systemInfoAdapter: SystemInfoReportAdapter

    override fun getLayoutId(): Int = R.layout.fragment_report_fault_code

    override fun initData() {
        systemInfoAdapter = SystemInfoReportAdapter(mContext)
    }

    override fun initView() {
        binding.recyclerview.apply {
            isNestedScrollingEnabled = true
            overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
            layoutManager = LinearLayoutManager(mContext)
            adapter = systemInfoAdapter
        }
        binding.layTitle.setOnClickListener(this)
    }

    override fun lazyLoad() {
        // The cast only succeeds when this fragment is hosted as a child of ReportDetailsFragment,
        // as that fragment's initView arranges.
        val parent = parentFragment as ReportDetailsFragment
        val systemInfoList = parent.reportDataDb?.getSystemInfoList()
        // Written even when the list is null or empty, so the shared ReportData matches what was
        // loaded.
        parent.reportData?.systemInfoList = systemInfoList
        if (!systemInfoList.isNullOrEmpty()) {
            systemInfoAdapter.setList(systemInfoList.toMutableList())
            // The loop stops at the first entry with codes, so at most one post is made. For
            // example, with three entries where the second has two codes, true is posted once and
            // the third entry is never checked.
            for (info in systemInfoList) {
                if (!info.dtcList.isNullOrEmpty()) {
                    FlowBus.with<Boolean>("vehicle_fault")
                        .post(viewLifecycleOwner.lifecycleScope, true)
                    break
                }
            }
        } else {
            // A null or empty list shows the no-data layout and hides the list container instead.
            binding.layNoData.visibility = View.VISIBLE
            binding.maxHeightFrameLayout.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.layTitle -> {
                binding.apply {
                    // Each tap flips childLayout between visible and gone, and the arrow icon is
                    // set to match the new state.
                    if (childLayout.visibility == View.VISIBLE) {
                        ivArrow.setImageResource(R.mipmap.ic_fold)
                        childLayout.visibility = View.GONE
                    } else {
                        ivArrow.setImageResource(R.mipmap.ic_expand)
                        childLayout.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
