/*
 * Shows the locally stored reports as a paged, newest-first list and keeps each row in step with
 * cloud upload and download work. Pages are requested from ReportViewModel with the reportTime of
 * the last row as the cursor. The results arrive through localReportLiveData, where the page field
 * decides between replacing and appending. ReportSyncTask, ReportDownTask, NetworkStateMonitor and
 * a broadcast receiver push changes in, and the fragment applies each one by changing the matching
 * Report in the adapter list and notifying that row. Edit mode tracks selected rows in the
 * adapter's sparseArr, keyed by position with report ids as values; the listeners and receiver
 * registered in initView are removed in releaseView.
 */
package com.jaltanex.nev.battery.test.view.ui.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Parcelable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.model.TitleBarMenuBean
import com.jaltanex.lib.mvvm.tool.isItemVisible
import com.jaltanex.lib.mvvm.tool.network.NetworkStateListener
import com.jaltanex.lib.mvvm.tool.network.NetworkStateMonitor
import com.jaltanex.lib.mvvm.view.adapter.BaseRVAdapter
import com.jaltanex.lib.mvvm.view.adapter.listener.OnItemChildClickListener
import com.jaltanex.lib.mvvm.view.adapter.listener.OnItemClickListener
import com.jaltanex.lib.mvvm.view.dialog.DialogTopic
import com.jaltanex.lib.mvvm.view.dialog.TopicDialog
import com.jaltanex.lib.mvvm.view.ui.activity.BaseFragmentActivity
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseVMFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.handleResult
import com.jaltanex.lib.utils.BuildVer
import com.jaltanex.lib.utils.date.DateUtils
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.report.OnReportDownListener
import com.jaltanex.nev.battery.test.core.report.OnReportSyncListener
import com.jaltanex.nev.battery.test.core.report.ReportDownTask
import com.jaltanex.nev.battery.test.core.report.ReportSyncTask
import com.jaltanex.nev.battery.test.databinding.FragmentReportBinding
import com.jaltanex.nev.battery.test.db.entity.Report
import com.jaltanex.nev.battery.test.tools.SpannableUtils
import com.jaltanex.nev.battery.test.tools.glide.GlideApp
import com.jaltanex.nev.battery.test.view.adapter.ReportListAdapter
import com.jaltanex.nev.battery.test.view.decoration.ReportListItemDecoration
import com.jaltanex.nev.battery.test.view.ui.cloud_report.CloudReportActivity
import com.jaltanex.nev.battery.test.view.ui.report.ReportDetailsFragment
import com.jaltanex.nev.battery.test.vm.ReportViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class ReportFragment : BaseVMFragment<FragmentReportBinding, ReportViewModel>(), View.OnClickListener,
    OnItemClickListener<Report>, OnItemChildClickListener<Report>,
    NetworkStateListener, OnRefreshLoadMoreListener, OnReportSyncListener, OnReportDownListener {

    /**
     * Created in initData; initView and every callback read it, so initData must run before any of
     * them.
     */
    private lateinit var listAdapter: ReportListAdapter

    /**
     * Set to 1 only by the field's initial value and by onRefresh; each load-more raises it. The
     * LiveData observer reads it to choose between finishRefresh and finishLoadMore, and between
     * setList and addAll.
     */
    private var page = 1

    /**
     * Inserts a newly saved report at the top of the list when the matching broadcast arrives.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.toptekk.nev.battery.test.SAVE_REPORT_SUCCESS" -> {
                    // On Android 13 and later the typed getParcelableExtra is used; older versions
                    // use the untyped call and a safe cast, so an extra that is not a Report
                    // becomes null and is ignored.
                    val report = if (BuildVer.greaterOrEqualAndroid13()) {
                        intent.getParcelableExtra("report", Report::class.java)
                    } else {
                        intent.getParcelableExtra<Parcelable?>("report") as? Report
                    }
                    report?.let { addReportToList(it) }
                }
            }
        }
    }

    /**
     * The action id 2 given here is the id that onTitleBarMenuClick handles to toggle edit mode.
     */
    override fun supportTitleMenu(): Array<TitleBarMenuBean> {
        return arrayOf(
            TitleBarMenuBean(
                2, 1, R.mipmap.ic_delete
            )
        )
    }

    override fun initData() {
        listAdapter = ReportListAdapter(mContext).apply {
            setOnItemClickListener(this@ReportFragment)
            // Only taps on the btn_cloud child view reach onItemChildClick.
            addOnItemChildClickListener(R.id.btn_cloud, this@ReportFragment)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_report
    }

    override fun providerViewModelFactory(): ViewModelProvider.Factory {
        return ReportViewModel.Factory()
    }

    override fun initView() {
        binding.let {
            it.smartRefreshLayout.setOnRefreshLoadMoreListener(this)
            it.recyclerview.apply {
                setHasFixedSize(true)
                addItemDecoration(
                    ReportListItemDecoration(mContext)
                )
                adapter = listAdapter
            }
            it.btnDownload.setOnClickListener(this)
            it.selectAll.setOnClickListener(this)
            it.btnDelete.setOnClickListener(this)
        }
        // RECEIVER_NOT_EXPORTED keeps other apps from sending this action to the receiver;
        // releaseView unregisters it.
        val intentFilter = IntentFilter("com.toptekk.nev.battery.test.SAVE_REPORT_SUCCESS")
        ContextCompat.registerReceiver(
            mContext,
            receiver,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        NetworkStateMonitor.addListener(this)
        ReportSyncTask.instance.addListener(this)
        ReportDownTask.instance.addListener(this)
    }

    override fun onNetworkStateChanged(connected: Boolean) {
        if (listAdapter.isEmpty())
            return
        // Move queued tasks between task states 2 and 1 as the network comes and goes
        if (connected) {
            listAdapter.list.forEachIndexed { index, report ->
                if (report.task?.state == 2) {
                    report.task!!.state = 1
                    // Visible rows get payload 100 and offscreen rows get a plain change notice,
                    // the same choice the upload callbacks below make.
                    if (binding.recyclerview.isItemVisible(index))
                        listAdapter.notifyItemChanged(index, 100)
                    else
                        listAdapter.notifyItemChanged(index)
                }
            }
        } else {
            listAdapter.list.forEachIndexed { index, report ->
                if (report.task?.state == 1) {
                    report.task!!.state = 2
                    if (binding.recyclerview.isItemVisible(index))
                        listAdapter.notifyItemChanged(index, 100)
                    else
                        listAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.btnDownload -> {
                CloudReportActivity.start(mContext)
            }

            binding.selectAll -> {
                onSelectAllClick()
            }

            binding.btnDelete -> {
                deleteReport()
            }
        }
    }

    override fun onTitleBarMenuClick(actionId: Int): Boolean {
        when (actionId) {
            2 -> {
                onDeleteActionClick()
                return true
            }
        }
        return super.onTitleBarMenuClick(actionId)
    }

    /**
     * Does nothing on an empty list, so edit mode cannot be entered with no rows.
     */
    private fun onDeleteActionClick() {
        if (listAdapter.isEmpty())
            return
        onEditStateChanged(!listAdapter.isEdit)
    }

    private fun onSelectAllClick() {
        // Only reports not in the upload queue can be selected. The button selects all of them
        // unless they are already all selected, in which case it clears the selection. Example:
        // with 5 rows, 2 queued and 3 selected, the counts match (3 == 3), so the selection is
        // cleared; with only 1 selected, all 3 selectable rows are selected.
        val isDeleteAll =
            listAdapter.list.count { !it.inUploadQueue() } != listAdapter.sparseArr.size()
        // Cleared in both cases, so a select-all pass rebuilds the selection from scratch with
        // position keys and id values.
        listAdapter.sparseArr.clear()
        if (isDeleteAll) {
            listAdapter.list.forEachIndexed { index, report ->
                if (!report.inUploadQueue())
                    listAdapter.sparseArr.put(index, report.id)
            }
        }
        setSelectedReportsNum(listAdapter.sparseArr.size())
        binding.checkbox.isSelected = isDeleteAll
        listAdapter.notifyDataSetChanged()
    }

    /**
     * Leaving edit mode drops every selection and unticks the header box. The counter is reset to
     * 0 in both directions, since entering edit mode starts with nothing selected.
     */
    private fun onEditStateChanged(isEdit: Boolean) {
        binding.isEdit = isEdit
        if (!isEdit) {
            binding.checkbox.isSelected = false
            listAdapter.sparseArr.clear()
        }
        listAdapter.isEdit = isEdit
        setSelectedReportsNum(0)
    }

    private fun setSelectedReportsNum(num: Int) {
        SpannableUtils.setSelectedReportsNum(mContext, binding.tvSelectedNum, num)
    }

    /**
     * With nothing selected no dialog opens. After confirmation the selected rows go to the view
     * model, and the rows are removed as delPosLiveData reports each position.
     */
    private fun deleteReport() {
        if (listAdapter.sparseArr.isEmpty())
            return
        TopicDialog(mContext, DialogTopic.NONE).setMessage(R.string.are_you_sure_to_delete_the_report)
            .setPositiveButtonListener {
                viewModel?.deleteReport(mContext, listAdapter.sparseArr)
            }.show()
    }

    override fun onItemClick(adapter: BaseRVAdapter<Report, *>, view: View, position: Int) {
        val report = adapter.getItem(position) ?: return
        // In edit mode the selection has already been changed by the time this runs, so only the
        // header checkbox and the counter are brought in line. The box is ticked when the selected
        // count equals the number of reports not in the upload queue.
        if (listAdapter.isEdit) {
            val selectedCount = listAdapter.sparseArr.size()
            binding.checkbox.isSelected =
                selectedCount == listAdapter.list.count { !it.inUploadQueue() }
            setSelectedReportsNum(selectedCount)
        } else if (activity is BaseFragmentActivity) {
            (activity as BaseFragmentActivity).showFragment(ReportDetailsFragment.newInstance(report))
        }
    }

    override fun onItemChildClick(adapter: BaseRVAdapter<Report, *>, view: View, position: Int) {
        val report = adapter.getItem(position) ?: return
        if (view.id == R.id.btn_cloud) {
            // States 0 and -1 ask for confirmation before queueing the report. States 1 and 2
            // remove it from the queue at once. A null task or any other state does nothing.
            when (report.task?.state) {
                0, -1 -> {
                    TopicDialog(mContext, DialogTopic.NONE)
                        .setMessage(R.string.are_you_sure_you_want_to_sync_this_report_to_the_cloud)
                        .setPositiveButtonListener {
                            ReportSyncTask.instance.addToUploadQueue(false, report)
                        }.show()
                }

                1, 2 -> {
                    ReportSyncTask.instance.removeFromUploadQueue(report.id)
                }
            }
        }
    }

    /**
     * Shows an animated GIF on the download button while a download task runs.
     */
    override fun onDownloadTaskStart() {
        GlideApp.with(mContext).asGif().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .load(R.mipmap.ic_downloading).into(binding.btnDownload)
    }

    override fun onDownloadTaskEnd() {
        // The Glide request is cleared first so that the pending GIF load cannot replace the
        // static icon set next.
        GlideApp.with(mContext).clear(binding.btnDownload)
        binding.btnDownload.setImageResource(R.mipmap.ic_download)
    }

    override fun lazyLoad() {
        super.lazyLoad()
        pageQuery()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The list is cleared before querying so that getLastReportCreateTime falls back to its
        // empty-list cursor and page 1 starts from the beginning.
        listAdapter.clear()
        binding.empty.visibility = View.GONE
        page = 1
        pageQuery()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page ++
        pageQuery()
    }

    private fun pageQuery() {
        viewModel?.pageQuery(mContext, getLastReportCreateTime())
    }

    /**
     * The cursor for the next page is the reportTime of the last row. An empty list uses the first
     * value of DateUtils.getPairTime instead.
     */
    private fun getLastReportCreateTime(): Long {
        if (listAdapter.isEmpty())
            return DateUtils.getPairTime().first
        // The list is not empty at this point, so the last item exists and the !! cannot fail.
        return listAdapter.getItem(listAdapter.itemCount - 1)!!.reportTime
    }

    override fun observerLiveData(vm: ReportViewModel) {
        super.observerLiveData(vm)
        vm.localReportLiveData.observe(viewLifecycleOwner) {
            handleResult(it)
            when (it) {
                is Result.Loading -> {}
                else -> {
                    // Every non-loading result, failures included, ends the refresh or load-more
                    // animation that page selects.
                    if (page == 1) {
                        binding.smartRefreshLayout.finishRefresh()
                    } else {
                        binding.smartRefreshLayout.finishLoadMore()
                    }
                    if (it is Result.Success) {
                        if (page == 1) {
                            listAdapter.setList(it.data?.toMutableList())
                        } else {
                            listAdapter.addAll(it.data)
                        }
                        // A page with fewer than 20 rows is treated as the last one; null data
                        // counts as 0, so load-more is turned off.
                        binding.smartRefreshLayout.setNoMoreData((it.data?.size ?: 0) < 20)
                    }
                    // The empty view is shown only when a first page leaves the list empty; an
                    // empty later page keeps the rows already loaded.
                    if (page == 1)
                        if (listAdapter.isEmpty())
                            binding.empty.visibility = View.VISIBLE
                }
            }
        }
        vm.state.observe(viewLifecycleOwner) {
            handleResult(it)
            when (it) {
                is Result.Loading -> {}
                else -> {
                    // When the delete operation finishes, with any non-loading result, the
                    // fragment leaves edit mode, and an emptied list shows the empty view.
                    onEditStateChanged(false)
                    if (listAdapter.isEmpty())
                        binding.empty.visibility = View.VISIBLE
                }
            }
        }
        // Each emitted value is a position. That row and its selection entry are removed, the
        // header box is unticked, and the counter is redrawn from what remains.
        vm.delPosLiveData.observe(viewLifecycleOwner) {
            listAdapter.removeAt(it)
            listAdapter.sparseArr.remove(it)
            binding.checkbox.isSelected = false
            setSelectedReportsNum(listAdapter.sparseArr.size())
        }
    }


    /**
     * Saved reports are the newest, so they go to index 0, and the list scrolls there to show
     * them.
     */
    private fun addReportToList(report: Report) {
        if (listAdapter.isEmpty())
            binding.empty.visibility = View.GONE
        listAdapter.add(0, report)
        binding.recyclerview.scrollToPosition(0)
    }


    /**
     * Only the first report with this id is updated, and the loop returns at once. The task
     * position is stored as the row's current index.
     */
    override fun onAddToUploadQueue(reportId: Int, state: Int, result: Boolean) {
        listAdapter.list.forEachIndexed { index, report ->
            if (report.id == reportId) {
                // Assumes the matching report already has a task; a null task throws here.
                report.task!!.apply {
                    this.position = index
                    this.state = state
                }
                // A report entering the upload queue can no longer stay selected
                if (listAdapter.sparseArr.containsKey(index)) {
                    listAdapter.sparseArr.remove(index)
                    setSelectedReportsNum(listAdapter.sparseArr.size())
                    // Payload 2 tells the adapter the row's selection changed; the payload 100
                    // notification below follows in both cases.
                    listAdapter.notifyItemChanged(index, 2)
                }
                if (binding.recyclerview.isItemVisible(index))
                    listAdapter.notifyItemChanged(index, 100)
                else
                    listAdapter.notifyItemChanged(index)
                return
            }
        }
    }

    override fun onRemoveFromUploadQueue(reportId: Int, result: Boolean) {
        listAdapter.list.forEachIndexed { index, report ->
            if (report.id == reportId) {
                // Marks the report with isAuto -1 and task state 0, the state that lets
                // onItemChildClick offer syncing again. A report without a task is only given the
                // isAuto change.
                report.isAuto = -1
                report.task?.apply {
                    this.state = 0
                }
                listAdapter.notifyItemChanged(index, 2)
                listAdapter.notifyItemChanged(index, 100)
                return
            }
        }
    }

    /**
     * Copies state, progress and errCode from the sync task into the first report with this id,
     * then redraws that row.
     */
    override fun onUploadStateChanged(reportId: Int, state: Int, progress: Int, errCode: Int) {
        listAdapter.list.forEachIndexed { index, report ->
            if (report.id == reportId) {
                report.task!!.apply {
                    this.state = state
                    this.progress = progress
                    this.errCode = errCode
                }
                if (binding.recyclerview.isItemVisible(index))
                    listAdapter.notifyItemChanged(index, 100)
                else
                    listAdapter.notifyItemChanged(index)
                return
            }
        }
    }

    override fun onDownloadSuccess(report: Report) {
        if (binding.empty.visibility == View.VISIBLE)
            binding.empty.visibility = View.GONE
        var repeat = false
        var insertIndex = -1
        // The count variable only decides whether the insert-position check is skipped for the
        // duplicate row itself. It reaches 1 there when an older row was already found earlier in
        // the list.
        var count = -1
        // Skip reports already in the list, otherwise insert before the first older one
        listAdapter.list.forEachIndexed { index, item ->
            if (!repeat && report.reportNo == item.reportNo) {
                repeat = true
                if (++count == 1)
                    return@forEachIndexed
            }
            if (insertIndex == -1 && report.reportTime > item.reportTime) {
                count++
                insertIndex = index
            }
        }
        // A duplicate is never inserted. Otherwise it goes before the first older row. With no
        // older row, it is appended only when the list is empty or its size is not a multiple of
        // 20. Example: with 23 rows it is appended; with 40 it is not, since a full last page may
        // still have older rows to load, and load-more can bring this report in order.
        if (!repeat) {
            if (insertIndex >= 0) {
                listAdapter.add(insertIndex, report)
            } else {
                val count = listAdapter.list.size
                if (count == 0 || count % 20 != 0) {
                    listAdapter.add(report)
                }
            }
        }
    }

    override fun releaseView() {
        NetworkStateMonitor.removeListener(this)
        ReportSyncTask.instance.removeListener(this)
        ReportDownTask.instance.removeListener(this)
        // Unregistering is wrapped in runCatching, so a failure here does not stop clearing the
        // list and the base release.
        runCatching {
            mContext.unregisterReceiver(receiver)
        }
        listAdapter.clear()
        super.releaseView()
    }

    override fun onBackPressed(): Boolean {
        // Back first leaves edit mode and consumes the press; only outside edit mode does it go to
        // the base handler.
        if (listAdapter.isEdit) {
            onEditStateChanged(false)
            return true
        }
        return super.onBackPressed()
    }
}
