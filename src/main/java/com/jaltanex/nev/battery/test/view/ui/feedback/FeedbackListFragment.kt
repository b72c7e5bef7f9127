/*
 * Shows saved feedback records in a pull-to-refresh list that loads in pages, with an edit mode
 * for picking several rows to delete, and a broadcast hook that updates one row's sent flag. Each
 * query sends the createTime of the last row shown as its cursor, or the current time when the
 * list is empty. The page field then decides whether a result replaces the list or is appended,
 * and which refresh animation to stop. Selected rows live in the adapter's sparseArr, keyed by row
 * position with the feedback id as value. The receiver is registered in initView and unregistered
 * in onDestroyView, so those two calls must stay paired.
 */
package com.jaltanex.nev.battery.test.view.ui.feedback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.jaltanex.lib.diagnosis.db.entity.Feedback
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.model.TitleBarMenuBean
import com.jaltanex.lib.mvvm.tool.getBool
import com.jaltanex.lib.mvvm.view.adapter.BaseRVAdapter
import com.jaltanex.lib.mvvm.view.adapter.listener.OnItemChildClickListener
import com.jaltanex.lib.mvvm.view.adapter.listener.OnItemClickListener
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseTitleFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.handleResult
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentFeedbackListBinding
import com.jaltanex.nev.battery.test.tools.SpannableUtils
import com.jaltanex.nev.battery.test.view.adapter.FeedbackListAdapter
import com.jaltanex.nev.battery.test.view.decoration.ReportListItemDecoration
import com.jaltanex.nev.battery.test.vm.FeedbackViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.util.Calendar
import java.util.Locale

/**
 * 反馈列表
 */
class FeedbackListFragment : BaseTitleFragment<FragmentFeedbackListBinding, FeedbackViewModel>(),
    View.OnClickListener, OnItemClickListener<Feedback>, OnItemChildClickListener<Feedback>,
    OnRefreshLoadMoreListener {

    private lateinit var feedbackListAdapter: FeedbackListAdapter

    override fun getPageTitle(context: Context): String {
        return context.getString(R.string.feedback_list)
    }

    /**
     * The first argument, 2, is the menu id that onTitleBarMenuClick checks for.
     */
    override fun supportTitleMenu(): Array<TitleBarMenuBean> {
        return arrayOf(
            TitleBarMenuBean(
                2,
                1,
                R.mipmap.ic_delete
            )
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_feedback_list
    }

    override fun providerViewModelFactory(): ViewModelProvider.Factory {
        return FeedbackViewModel.Factory()
    }

    /**
     * The adapter is created here before initView attaches it to the RecyclerView. Child clicks
     * are only listened for on btn_send.
     */
    override fun initData() {
        feedbackListAdapter = FeedbackListAdapter(mContext)
        feedbackListAdapter.setOnItemClickListener(this)
        feedbackListAdapter.addOnItemChildClickListener(R.id.btn_send, this)
    }

    override fun initView() {
        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(this)

        binding.recyclerview.run {
            setHasFixedSize(true)
            addItemDecoration(ReportListItemDecoration(mContext))
            adapter = feedbackListAdapter
        }

        binding.selectAll.setOnClickListener(this)
        binding.btnDelete.setOnClickListener(this)

        // This action string must match the one checked in the receiver's onReceive.
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        val intentFilter = IntentFilter("com.toptekk.nev.battery.test.FEEDBACK_SENDING_STATUS_CHANGED")
        ContextCompat.registerReceiver(mContext, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun observerLiveData(vm: FeedbackViewModel) {
        super.observerLiveData(vm)

        // Any non-Loading result stops the matching spinner, including failures, so the refresh
        // layout never stays stuck.
        vm.feedbackListLiveData.observe(viewLifecycleOwner) {
            handleResult(it)
            if (it is Result.Loading) {
                return@observe
            }
            if (page == 1) {
                binding.smartRefreshLayout.finishRefresh()
            } else {
                binding.smartRefreshLayout.finishLoadMore()
            }

            if (it is Result.Success) {
                if (page == 1) {
                    feedbackListAdapter.setList(it.data?.toMutableList())
                } else {
                    // Appended rows start unselected, so the select-all checkbox can no longer be
                    // checked.
                    binding.checkbox.isSelected = false
                    feedbackListAdapter.addAll(it.data)
                }
                // a page holds 20 entries; a shorter one is the last
                binding.smartRefreshLayout.setNoMoreData(it.data?.size ?: 0 < 20)
            }

            // The empty view is only shown after a first-page load. onRefresh hides it again.
            if (page == 1) {
                if (feedbackListAdapter.isEmpty()) {
                    binding.empty.visibility = View.VISIBLE
                }
            }
        }

        // Once a delete finishes, with any outcome, edit mode is left and the selection is
        // cleared.
        vm.state.observe(viewLifecycleOwner) {
            handleResult(it)
            if (it is Result.Loading) {
                return@observe
            }
            onEditStateChanged(false)

            if (feedbackListAdapter.isEmpty()) {
                binding.empty.visibility = View.VISIBLE
            }
        }

        // Each emitted index drops one row and its selection entry under the same key.
        vm.deleteIndLiveData.observe(viewLifecycleOwner) {
            feedbackListAdapter.removeAt(it)
            feedbackListAdapter.sparseArr.remove(it)
            binding.checkbox.isSelected = false
            setSelectedFeedbackNum(feedbackListAdapter.sparseArr.size())
        }
    }

    override fun lazyLoad() {
        pageQuery()
    }

    /**
     * Paging is cursor based: the view model gets a timestamp, not the page number.
     */
    private fun pageQuery() {
        viewModel?.pageQuery(mContext, getLastFeedbackCreateTime())
    }

    /**
     * An empty list, as on the first load or after onRefresh clears it, uses the current time.
     * Otherwise the last row's createTime is the cursor, and the !! relies on the non-empty check
     * above.
     */
    private fun getLastFeedbackCreateTime(): Long {
        if (feedbackListAdapter.isEmpty()) {
            return Calendar.getInstance(Locale.getDefault()).timeInMillis
        }

        return feedbackListAdapter.getItem(feedbackListAdapter.itemCount - 1)!!.createTime
    }

    /**
     * Menu id 2 toggles edit mode only when rows exist, yet the click is consumed even on an empty
     * list.
     */
    override fun onTitleBarMenuClick(menuId: Int): Boolean {
        if (menuId == 2) {
            if (!feedbackListAdapter.isEmpty()) {
                onEditStateChanged(!feedbackListAdapter.isEdit)
            }
            return true
        }
        return super.onTitleBarMenuClick(menuId)
    }

    /**
     * The adapter is cleared before querying so the cursor falls back to the current time. page is
     * reset so the observer replaces the list rather than appending.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        feedbackListAdapter.clear()
        binding.empty.visibility = View.GONE
        page = 1
        pageQuery()
    }

    /**
     * page is raised before the query so the observer treats the result as an append. The cursor
     * still comes from the last loaded row.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        ++page
        pageQuery()
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.selectAll -> onSelectAllClick()
            binding.btnDelete -> deleteFeedback()
        }
    }

    /**
     * Only recounts after the click. The checkbox is checked when every row is selected, for
     * example 5 of 5 rows.
     */
    override fun onItemClick(adapter: BaseRVAdapter<Feedback, *>, view: View, position: Int) {
        adapter.getItem(position) ?: return
        if (feedbackListAdapter.isEdit) {
            val selectedNum = feedbackListAdapter.sparseArr.size()
            binding.checkbox.isSelected = selectedNum == feedbackListAdapter.itemCount
            setSelectedFeedbackNum(selectedNum)
        }
    }

    /**
     * The row position is handed on together with the id. The receiver below expects a "position"
     * extra to find the row again.
     */
    override fun onItemChildClick(adapter: BaseRVAdapter<Feedback, *>, view: View, position: Int) {
        val item = adapter.getItem(position) ?: return

        when (view.id) {
            R.id.btn_send -> {
                FeedbackSendActivity.start(mContext, position, item.id)
            }
        }
    }

    /**
     * Leaving edit mode clears both the selection and the checkbox. The count shown is reset to 0
     * in either direction.
     */
    private fun onEditStateChanged(isEdit: Boolean) {
        binding.isEdit = isEdit
        if (!isEdit) {
            binding.checkbox.isSelected = false
            feedbackListAdapter.sparseArr.clear()
        }
        feedbackListAdapter.isEdit = isEdit
        setSelectedFeedbackNum(0)
    }

    private fun setSelectedFeedbackNum(num: Int) = SpannableUtils.setSelectedFeedbackNum(mContext, binding.tvSelectedNum, num)

    /**
     * Toggles between all and none. 3 of 10 selected becomes all 10, each keyed by index with its
     * id; 10 of 10 becomes 0. An empty list gives 0 == 0, so nothing is selected and the checkbox
     * stays off.
     */
    private fun onSelectAllClick() {
        val size = feedbackListAdapter.itemCount
        var selectedNum = feedbackListAdapter.sparseArr.size()
        var selected = size != selectedNum

        feedbackListAdapter.sparseArr.clear()
        if (size != selectedNum) {
            feedbackListAdapter.list.forEachIndexed { index, feedback ->
                feedbackListAdapter.sparseArr.put(index, feedback.id)
            }
        }
        selectedNum = feedbackListAdapter.sparseArr.size()
        setSelectedFeedbackNum(selectedNum)

        binding.checkbox.isSelected = selected
        // A full refresh is needed because every row's check state may have changed.
        feedbackListAdapter.notifyDataSetChanged()
    }

    /**
     * Nothing is sent to the view model when no row is selected.
     */
    private fun deleteFeedback() {
        if (feedbackListAdapter.sparseArr.size() > 0) {
            viewModel?.deleteFeedback(mContext, feedbackListAdapter.sparseArr)
        }
    }

    /**
     * Updates only the sent flag of the row named by the "position" extra, passing payload 100 to
     * notifyItemChanged. A missing extra (-1) or an index past the list end is ignored.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {
            if (intent != null && intent.action == "com.toptekk.nev.battery.test.FEEDBACK_SENDING_STATUS_CHANGED") {
                val index = intent.getIntExtra("position", -1)
                if (index >= 0 && index < feedbackListAdapter.itemCount) {
                    feedbackListAdapter.getItem(index)?.let {
                        it.sent = intent.getBool("sent")
                        feedbackListAdapter.notifyItemChanged(index, 100)
                    }
                }
            }
        }
    }

    /**
     * Unregisters before super, pairing with the single registration made in initView each time
     * the view is created.
     */
    override fun onDestroyView() {
        mContext.unregisterReceiver(receiver)
        super.onDestroyView()
    }

    /**
     * The first back press only leaves edit mode and is consumed.
     */
    override fun onBackPressed(): Boolean {
        if (feedbackListAdapter.isEdit) {
            onEditStateChanged(false)
            return true
        }
        return super.onBackPressed()
    }

    /**
     * Page counter read by the LiveData observer: 1 means replace the list, higher means append.
     */
    private var page = 1
}
