/*
 * Shows a report's data-stream entries in a divided vertical list under a title bar that folds and
 * unfolds the list. In initView the list is loaded from the parent ReportDetailsFragment's
 * database record and copied into the parent's report object. It is then shown, or replaced by the
 * no-data view. Clicks on the title toggle the child layout.
 */
package com.jaltanex.nev.battery.test.view.ui.report

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltanex.lib.mvvm.view.decoration.DividerItemDecoration
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseViewBindingFragment
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentReportDataStreamBinding
import com.jaltanex.nev.battery.test.view.adapter.DataStreamDetailsAdapter

/**
 * 详情界面-页面-数据流
 */
class DataStreamDetailsFragment : BaseViewBindingFragment<FragmentReportDataStreamBinding>(),
    View.OnClickListener {

    private lateinit var listAdapter: DataStreamDetailsAdapter

    override fun getLayoutId(): Int = R.layout.fragment_report_data_stream

    override fun initData() {
        listAdapter = DataStreamDetailsAdapter(mContext)
    }

    override fun initView() {
        binding.recyclerview.apply {
            isNestedScrollingEnabled = true
            overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
            layoutManager = LinearLayoutManager(mContext)
            addItemDecoration(
                DividerItemDecoration(
                    mContext,
                    dividerColor = R.color.stream_list_divider_color
                )
            )
            adapter = listAdapter
        }

        // The cast is unchecked, so this fragment must be hosted by ReportDetailsFragment; the
        // loaded list is also stored on the parent's reportData.
        val dataStreamList = (parentFragment as ReportDetailsFragment).reportDataDb?.getDataStreamList()
        (parentFragment as ReportDetailsFragment).reportData?.dataStreamList = dataStreamList
        // Null and empty lists both show the no-data layout and hide the list frame.
        if (dataStreamList.isNullOrEmpty()) {
            binding.layNoData.visibility = View.VISIBLE
            binding.maxHeightFrameLayout.visibility = View.GONE
        } else {
            listAdapter.setList(dataStreamList.toMutableList())
        }
        binding.layTitle.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.layTitle -> {
                // Visible means expanded: collapsing sets the fold icon, and expanding sets the
                // expand icon.
                if (binding.childLayout.visibility == View.VISIBLE) {
                    binding.ivArrow.setImageResource(R.mipmap.ic_fold)
                    binding.childLayout.visibility = View.GONE
                } else {
                    binding.ivArrow.setImageResource(R.mipmap.ic_expand)
                    binding.childLayout.visibility = View.VISIBLE
                }
            }
        }
    }
}
