/*
 * Shows a paged cloud report list with pull-to-refresh and load-more, lets the user select
 * reports, and queues the selection for download. `lazyLoad`, `onRefresh` and `onLoadMore` set
 * `page` and ask the view model for it. The LiveData observer reads `page` to close the matching
 * refresh or load-more gesture and to replace or append rows. Selection lives in the adapter, and
 * the fragment only mirrors its count and the select-all box.
 */
package com.jaltanex.nev.battery.test.view.ui.cloud_report

import android.content.Context
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.view.adapter.BaseRVAdapter
import com.jaltanex.lib.mvvm.view.adapter.listener.OnItemClickListener
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseTitleFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.handleResult
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.report.ReportDownTask
import com.jaltanex.nev.battery.test.databinding.FragmentCloudReportBinding
import com.jaltanex.nev.battery.test.db.entity.Report
import com.jaltanex.nev.battery.test.tools.SpannableUtils
import com.jaltanex.nev.battery.test.view.adapter.CloudReportAdapter
import com.jaltanex.nev.battery.test.view.decoration.CloudReportItemDecoration
import com.jaltanex.nev.battery.test.vm.ReportViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class CloudReportFragment : BaseTitleFragment<FragmentCloudReportBinding, ReportViewModel>(),
    View.OnClickListener,
    OnItemClickListener<Report>, OnRefreshLoadMoreListener {
    /**
     * The page last requested; it starts at 1 and the observer checks it to tell a refresh from a
     * load-more.
     */
    private var page = 1
    private lateinit var listAdapter: CloudReportAdapter

    override fun getPageTitle(context: Context): String {

        return context.getString(R.string.cloud_report)
    }

    override fun initData() {
        listAdapter = CloudReportAdapter(mContext).apply {
            setOnItemClickListener(this@CloudReportFragment)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_cloud_report
    }

    override fun providerViewModelFactory(): ViewModelProvider.Factory {
        return ReportViewModel.Factory()
    }


    override fun initView() {
        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(this)
        binding.recyclerview.apply {
            setHasFixedSize(true)
            addItemDecoration(CloudReportItemDecoration(mContext))
            adapter = listAdapter
        }

        setSelectedReportsNum(0)
        binding.selectAll.setOnClickListener(this)
        binding.btnDownload.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.selectAll -> {
                onSelectAllClick()
            }

            binding.btnDownload -> {
                onDownloadClick()
            }
        }
    }

    /**
     * 点击全选按钮
     */
    private fun onSelectAllClick() {
        // The new state comes from the adapter, not the checkbox, so both stay in step even if
        // they differed.
        val newState = !listAdapter.isAllSelected
        binding.checkbox.isSelected = newState
        listAdapter.onSelectedAllStateChanged(newState)
        // The size of `sparseArr` is taken as the selected count after the adapter updates it.
        setSelectedReportsNum(listAdapter.sparseArr.size())
    }

    /**
     * 点击下載按钮，显示下載进度界面
     */
    private fun onDownloadClick() {
        val selectedReports = listAdapter.getSelectedReports()
        // With nothing selected, the button does nothing and the screen stays on the list.
        if (selectedReports.isEmpty()) return
        ReportDownTask.instance.addToDownQueue(selectedReports)
        // The download fragment is shown only after the reports are queued.
        replaceFragment(ReportDownloadFragment())
    }

    override fun observerLiveData(vm: ReportViewModel) {
        super.observerLiveData(vm)
        vm.cloudReportLiveData.observe(this.viewLifecycleOwner) {
            val pageData = handleResult(it)
            // Loading results are skipped, so the refresh or load-more spinner keeps running until
            // a final result arrives.
            if (it is Result.Loading) return@observe
            if (page == 1) {
                binding.smartRefreshLayout.finishRefresh()
            } else {
                binding.smartRefreshLayout.finishLoadMore()
            }
            if (it is Result.Success) {
                if (page == 1) {
                    listAdapter.setList(pageData?.rows)
                } else {
                    // Only a non-empty appended page clears the select-all box; an empty one
                    // leaves it as it was.
                    if (!pageData?.rows.isNullOrEmpty()) {
                        binding.checkbox.isSelected = false
                    }
                    listAdapter.addAll(pageData?.rows)
                }
                // A page shorter than 20 rows ends paging, e.g. 12 rows stop load-more, while
                // exactly 20 allow another pull.
                binding.smartRefreshLayout.setNoMoreData((pageData?.rows?.size
                    ?: 0) < 20)
            } else if (page > 1) {
                // A failed load-more steps the page back, so the next pull asks for it again.
                page--
            }
            // The empty view and bottom bar are switched after every final result, failures
            // included.
            if (listAdapter.isEmpty()) {
                binding.empty.visibility = View.VISIBLE
                binding.bottom.visibility = View.GONE
            } else {
                binding.empty.visibility = View.GONE
                binding.bottom.visibility = View.VISIBLE
            }
        }
    }

    override fun onItemClick(adapter: BaseRVAdapter<Report, *>, view: View, position: Int) {
        val selectNum = listAdapter.sparseArr.size()
        setSelectedReportsNum(selectNum)
        // The box shows all-selected only when the count matches the item count, e.g. 5 of 5 but
        // not 4 of 5.
        binding.checkbox.isSelected = selectNum == listAdapter.itemCount

    }

    private fun setSelectedReportsNum(num: Int) {
        SpannableUtils.setSelectedReportsNum(mContext, binding.tvSelectedNum, num)
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // Each lazy load restarts from the first page.
        page = 1
        viewModel?.getCloudReportList(mContext, page)
    }

    override fun addToBackStack(): Boolean = false

    override fun onRefresh(refreshLayout: RefreshLayout) {
        setSelectedReportsNum(0)
        binding.checkbox.isSelected = false
        // The old rows and selection are dropped before the request, so the list is rebuilt from
        // page 1.
        listAdapter.clear()
        binding.empty.visibility = View.GONE
        page = 1
        viewModel?.getCloudReportList(mContext, page)

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is raised before the request; the observer steps it back if that load fails.
        page++
        viewModel?.getCloudReportList(mContext, page)
    }

    override fun releaseView() {
        // The adapter's rows are cleared before the base class releases the views.
        listAdapter.clear()
        super.releaseView()
    }
}
