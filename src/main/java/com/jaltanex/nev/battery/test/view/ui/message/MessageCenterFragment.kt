/*
 * Pages through stored messages in a pull-to-refresh list. Refresh clears the adapter and resets
 * page to 1, and load-more increments page; both then call getMessageList. getMessageList passes a
 * timestamp cursor to pageQuery: the last shown item's timestamp, or the first value of
 * DateUtils.getPairTime when the list is empty. Results arrive on messageListLiveData, where page
 * decides between replacing and appending and which indicator to stop. Swiping removes an item
 * locally and through deleteMessage, and tapping a battery-anomaly message marks it read and opens
 * BatteryMessageDetailsActivity.
 */
package com.jaltanex.nev.battery.test.view.ui.message

import android.content.Context
import android.view.View
import androidx.collection.SparseArrayCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.view.adapter.BaseRVAdapter
import com.jaltanex.lib.mvvm.view.adapter.listener.OnItemClickListener
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseTitleFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.handleResult
import com.jaltanex.lib.utils.date.DateUtils
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentMessageCenterBinding
import com.jaltanex.nev.battery.test.db.entity.Message
import com.jaltanex.nev.battery.test.tools.MessageItemTouchCallback
import com.jaltanex.nev.battery.test.view.adapter.MessageListAdapter
import com.jaltanex.nev.battery.test.view.decoration.MessageListItemDecoration
import com.jaltanex.nev.battery.test.vm.MessageViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class MessageCenterFragment : BaseTitleFragment<FragmentMessageCenterBinding, MessageViewModel>(),
    OnRefreshLoadMoreListener, OnItemClickListener<Message> {

    private lateinit var messageListAdapter: MessageListAdapter
    /**
     * Only tells the observer whether a result is the first batch or a later one. The query
     * position itself comes from the last item's timestamp.
     */
    private var page: Int = 1

    override fun initData() {
        messageListAdapter = MessageListAdapter(mContext)
        messageListAdapter.setOnItemClickListener(this)
    }

    override fun getPageTitle(context: Context): String = context.getString(R.string.message_center)

    override fun getLayoutId(): Int = R.layout.fragment_message_center

    override fun providerViewModelFactory(): ViewModelProvider.Factory = MessageViewModel.Factory()

    override fun initView() {
        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(this)
        binding.recyclerview.apply {
            setHasFixedSize(true)
            addItemDecoration(MessageListItemDecoration(mContext))
            adapter = messageListAdapter
        }

        ItemTouchHelper(object : MessageItemTouchCallback(mContext) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val position = viewHolder.bindingAdapterPosition
                // If no item is found at the swiped position, nothing is removed and no delete is
                // requested.
                val messageItem = messageListAdapter.getItem(position)
                messageItem?.let {
                    messageListAdapter.removeAt(position)
                    // deleteMessage takes a map from adapter position to message id. Here it holds
                    // exactly one entry.
                    val array = SparseArrayCompat<Int>()
                    array.put(position, messageItem.id)
                    viewModel?.deleteMessage(mContext, array)
                }
            }
        }).apply {
            attachToRecyclerView(binding.recyclerview)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Clearing first makes getMessageList see an empty adapter, so the query restarts from the
        // initial timestamp instead of the last item's.
        messageListAdapter.clear()
        binding.empty.visibility = View.GONE
        page = 1
        getMessageList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        getMessageList()
    }

    override fun onItemClick(adapter: BaseRVAdapter<Message, *>, view: View, position: Int) {
        val message = adapter.getItem(position) ?: return
        // The read flag is cleared in memory before the type check, so taps on other message kinds
        // also change it, without a rebind or a store update.
        message.unread = false
        when {
            message.isBatteryAnomaly -> {
                //更新消息为已读
                messageListAdapter.notifyItemChanged(position, 256)
                viewModel?.setMessageRead(message)
                BatteryMessageDetailsActivity.start(mContext, message)
            }
        }
    }

    override fun observerLiveData(vm: MessageViewModel) {
        super.observerLiveData(vm)
        vm.messageListLiveData.observe(viewLifecycleOwner) {
            handleResult(it)
            // Loading is only passed to handleResult. The refresh or load-more indicator keeps
            // running until a final result arrives.
            if (it is Result.Loading) return@observe
            if (page == 1) {
                binding.smartRefreshLayout.finishRefresh()
            } else {
                binding.smartRefreshLayout.finishLoadMore()
            }
            if (it is Result.Success) {
                if (page == 1) {
                    messageListAdapter.setList(it.data?.toMutableList())
                } else {
                    messageListAdapter.addAll(it.data)
                }
                // A batch shorter than 20 disables further load-more; for example, 12 items gives
                // setNoMoreData(true), and a null list counts as 0. A failed result leaves this
                // flag as it was.
                binding.smartRefreshLayout.setNoMoreData((it.data?.size ?: 0) < 20)
            }
            // The empty view is only shown for the first page. Because onRefresh already cleared
            // the adapter, a failed first page also shows it.
            if (page == 1) {
                if (messageListAdapter.isEmpty()) {
                    binding.empty.visibility = View.VISIBLE
                }
            }
        }
        vm.state.observe(viewLifecycleOwner) {
            handleResult(it)
        }

        // Runs after a delete and shows the empty view when the swipe removed the last remaining
        // item.
        vm.delPosLiveData.observe(viewLifecycleOwner) {
            if (messageListAdapter.isEmpty()) {
                binding.empty.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The first load runs with page 1 and an empty adapter, so it starts from the initial
     * timestamp.
     */
    override fun lazyLoad() {
        getMessageList()
    }

    /**
     * 获取消息列表
     */
    private fun getMessageList() {
        // Uses the last item's timestamp as the cursor for the next batch, so load-more continues
        // after what is already shown.
        var timestamp: Long = if (messageListAdapter.isEmpty()) {
            DateUtils.getPairTime().first
        } else {
            val item = messageListAdapter.getItem(messageListAdapter.itemCount - 1)
            item!!.timestamp
        }
        viewModel?.pageQuery(mContext, timestamp)
    }
}
