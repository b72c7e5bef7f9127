/*
 * Shows the reports queued for download in a list and keeps each row in step with the shared
 * download task. The list is filled from the task's queue, then the fragment registers itself as a
 * listener. Each state callback updates the matching report's task fields and refreshes its row.
 * The cancel button asks the view model to cancel, and the rows are marked cancelled only when
 * that returns success. The listener is removed in releaseView before the adapter is detached.
 */
package com.jaltanex.nev.battery.test.view.ui.cloud_report

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.tool.isItemVisible
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseTitleFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.handleResult
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.report.OnReportDownListener
import com.jaltanex.nev.battery.test.core.report.ReportDownTask
import com.jaltanex.nev.battery.test.databinding.FragmentReportDownloadBinding
import com.jaltanex.nev.battery.test.db.entity.Report
import com.jaltanex.nev.battery.test.view.adapter.ReportDownloadAdapter
import com.jaltanex.nev.battery.test.view.decoration.ReportListItemDecoration
import com.jaltanex.nev.battery.test.vm.ReportViewModel

class ReportDownloadFragment : BaseTitleFragment<FragmentReportDownloadBinding, ReportViewModel>(), View.OnClickListener, OnReportDownListener {
    private lateinit var listAdapter: ReportDownloadAdapter

    override fun getLayoutId() = R.layout.fragment_report_download

    override fun getPageTitle(context: Context): String {
        return context.getString(R.string.report_downloading)
    }

    override fun providerViewModelFactory(): ViewModelProvider.Factory? {
        return ReportViewModel.Factory()
    }

    override fun initData() {
        listAdapter = ReportDownloadAdapter(mContext)
    }

    override fun initView() {
        //初始化RecyclerView
        val recyclerview = binding.recyclerview
        recyclerview.addItemDecoration(ReportListItemDecoration(mContext))
        recyclerview.setAdapter(listAdapter)
        binding.btnCancel.setOnClickListener(this)

        //还原之前的下载列表
        listAdapter.addAll(ReportDownTask.instance.taskQueue)
        // Registered only after the rows are added, so callbacks can find their reports;
        // releaseView removes it again.
        ReportDownTask.instance.addListener(this)
    }

    override fun onClick(v: View?) {
        if (v == binding.btnCancel) {
            viewModel?.cancelDownload(mContext)
        }
    }

    override fun observerLiveData(vm: ReportViewModel) {
        super.observerLiveData(vm)
        vm.cancelDownloadLiveData.observe(
            viewLifecycleOwner,
            Observer { result: Result<Boolean> ->
                handleResult(result)
                // A failed cancel leaves the rows unchanged.
                if (result is Result.Success) {
                    listAdapter.cancel()
                }
            })
    }

    override fun onDownloadStateChanged(
        index: Int,
        reportId: Int,
        state: Int,
        progress: Int,
        errCode: Int
    ) {
        // The index given may not match the adapter position. If that slot holds a different id,
        // the whole list is scanned by id, e.g. index 2 holding id 7 while reportId 9 sits at
        // position 4 gives 4. If ids repeat, the last match wins, and if none matches the index
        // stays -1 and nothing is updated.
        var index = index
        var reportDbBean: Report? = listAdapter.getItem(index)
        if (reportDbBean == null || reportDbBean.id != reportId) {
            index = -1
            listAdapter.list.forEachIndexed { i, report ->
                if (report.id == reportId) {
                    index = i
                    reportDbBean = report
                }
            }
        }
        if (index >= 0) {
            // This expects the matched report to already hold a task, or it throws.
            val task = reportDbBean!!.task
            task!!.state = state
            task.progress = progress
            task.errCode = errCode
            val recyclerview = binding.recyclerview
            //可见项只做局部刷新
            if (recyclerview.isItemVisible(index)) {
                // Passing the payload lets the adapter bind only part of the row instead of
                // rebinding it fully.
                listAdapter.notifyItemChanged(index, 101)
            } else {
                listAdapter.notifyItemChanged(index)
            }
        }
    }

    override fun onDownloadTaskEnd() {
        binding.bottom.visibility = View.GONE
    }

    override fun releaseView() {
        // Unregistering first stops callbacks from reaching a released binding or a cleared
        // adapter.
        ReportDownTask.instance.removeListener(this)
        val recyclerview = binding.recyclerview
        recyclerview.setAdapter(null)
        listAdapter.clear()
        super.releaseView()
    }
}
