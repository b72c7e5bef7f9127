/*
 * Shows a live data-stream list that the diagnostic program fills and refreshes. On lazy load it
 * sends a start-read message carrying the current vehicle's dtcXml. The program then calls back
 * with items, which are appended or updated in place by index. The program also asks which rows
 * are on screen; the reply is an empty list unless reading is under way and the list is not
 * fast-scrolling. The status field moves from IDLE to READING, then to STOPPING after a confirmed
 * back press, and to END when the read-end callback arrives; each callback checks it before
 * acting.
 */
package com.jaltanex.nev.battery.test.view.ui.data_stream

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltanex.adiagservice.data.BaseMsgResp
import com.jaltanex.adiagservice.data.DataStreamItem
import com.jaltanex.adiagservice.data.MsgId
import com.jaltanex.adiagservice.diag.DataStreamMsgHandler
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.model.TitleBarMenuBean
import com.jaltanex.lib.mvvm.tool.isItemVisible
import com.jaltanex.lib.mvvm.view.decoration.DividerItemDecoration
import com.jaltanex.lib.mvvm.view.dialog.DialogTopic
import com.jaltanex.lib.mvvm.view.dialog.LoadingDialog
import com.jaltanex.lib.mvvm.view.dialog.TopicDialog
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseTitleFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.handleResult
import com.jaltanex.lib.utils.gson.GsonUtils
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.core.diagnosis.DiagProgram
import com.jaltanex.nev.battery.test.core.diagnosis.listener.IDiagServiceInterface
import com.jaltanex.nev.battery.test.core.diagnosis.model.FaultScanParam
import com.jaltanex.nev.battery.test.databinding.FragmentDataStreamBinding
import com.jaltanex.nev.battery.test.view.adapter.DataStreamAdapter
import com.jaltanex.nev.battery.test.view.ui.feedback.FeedbackSendActivity
import com.jaltanex.nev.battery.test.vm.DataStreamViewModel
import kotlin.math.abs

class DataStreamFragment : BaseTitleFragment<FragmentDataStreamBinding, DataStreamViewModel>(),
    IDiagServiceInterface {
    companion object{
        /**
         * Vertical speed in px/s above which onScrolled marks the list as fast-scrolling.
         */
        private const val SCROLL_THRESHOLD = 1000 // 滚动速度阈值（像素/秒）
    }
    /**
     * Holds a DataStreamTaskStatus value. Item updates and visible-row replies only take effect
     * while it is READING.
     */
    private var status = DataStreamTaskStatus.IDLE
    private var lastScrollTime: Long = 0
    /**
     * Time of the last fast-scroll marking, used to set isFastScrolling at most once per 300 ms.
     */
    private var lastFastScrollTime = 0L
    private var isFastScrolling = false
    /**
     * The exit-confirmation dialog, kept so onReadStreamEnd can cancel it if the read ends while
     * it is open.
     */
    private var dialog: TopicDialog? = null
    private lateinit var listAdapter: DataStreamAdapter
    override fun getPageTitle(context: Context): String = context.getString(R.string.read_data_stream)

    /**
     * The menu item id 6 must match the branch in onTitleBarMenuClick that builds the feedback.
     */
    override fun supportTitleMenu() = arrayOf(
        TitleBarMenuBean(
            6,
            1,
            R.mipmap.ic_toolbar_feedback
        )
    )

    override fun getLayoutId(): Int = R.layout.fragment_data_stream

    override fun providerViewModelFactory() = DataStreamViewModel.Factory()

    override fun initData() {
        super.initData()
        listAdapter = DataStreamAdapter(mContext)
    }

    override fun initView() = with(binding.recyclerview) {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(mContext)
        addItemDecoration(
            DividerItemDecoration(
                mContext,
                dividerColor = R.color.stream_list_divider_color,
            )
        )
        adapter = listAdapter
        setupRecyclerScrollMonitor(this)
        // Registered only after the adapter is attached, so callbacks never reach a missing
        // adapter. It is paired with removeListener in releaseView.
        DiagProgram.instance.addListener(this@DataStreamFragment)
    }

    override fun onTitleBarMenuClick(id: Int) = when (id) {
        6 -> {
            viewModel?.createFeedback(
                mContext,
                getPageTitle(mContext),
                DiagProgram.instance.getDiagParam(),
                getScreenshot()
            )
            true
        }

        else -> super.onTitleBarMenuClick(id)
    }

    /**
     * Draws the window's root view into a new ARGB_8888 bitmap of its current size. Returns null
     * when the fragment has no activity window.
     */
    private fun getScreenshot(): Bitmap? {
        val rootView = activity?.window?.decorView?.rootView ?: return null
        val bitmap = Bitmap.createBitmap(
            rootView.width,
            rootView.height,
            Bitmap.Config.ARGB_8888
        ).apply {
            Canvas(this).let { rootView.draw(it) }
        }
        return bitmap
    }

    override fun observerLiveData(vm: DataStreamViewModel) = with(vm) {
        super.observerLiveData(vm)
        feedbackLiveData.observe(viewLifecycleOwner) { result ->
            handleResult(result)
            if (result is Result.Success) {
                result.data?.let { feedback ->
                    FeedbackSendActivity.start(mContext, feedback)
                }
            }
        }
    }

    /**
     * 监听 RecyclerView 的滑动速度
     */
    private fun setupRecyclerScrollMonitor(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // 惯性滑动（SETTLING）时视为快速滚动，其它状态重置快速滚动标志
                isFastScrolling = (newState == RecyclerView.SCROLL_STATE_SETTLING)
            }

            // The speed is integer px/s over the time since the previous callback. For example,
            // dy=40 after 20 ms gives 40*1000/20 = 2000, which is above 1000, so the list is
            // marked fast if more than 300 ms have passed since the last marking.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val currentTime = System.currentTimeMillis()
                val timeDelta = currentTime - lastScrollTime
                // Skips the speed check when two callbacks share a millisecond, which avoids
                // dividing by zero. The first callback measures from 0, so its speed comes out
                // near zero.
                if (timeDelta > 0) {
                    // 计算垂直方向速度 (px/s)
                    val verticalSpeed = abs(dy * 1000 / timeDelta)
                    if (verticalSpeed > SCROLL_THRESHOLD) {
                        //超过阈值，且距离上次标记超过300毫秒，才更新状态
                        if (currentTime - lastFastScrollTime > 300) {
                            isFastScrolling = true
                            lastFastScrollTime = currentTime
                        }
                    } else {
                        // A slow frame clears the flag at once, while setting the flag is
                        // rate-limited.
                        isFastScrolling = false
                    }
                }
                // Updated on every callback, so the next delta is measured from this frame.
                lastScrollTime = currentTime
            }
        })
    }

    override fun lazyLoad() {
        super.lazyLoad()
        startRead()
    }

    /**
     * Requires a current vehicle, since the !! throws if there is none. This is also the retry
     * path from the error dialog.
     */
    private fun startRead() {
        status = DataStreamTaskStatus.READING
        sendMsg(
            subMsgType = DataStreamMsgHandler.MSG_START_READ,
            param = GsonUtils.toJson(FaultScanParam().apply { entry = UserMgr.instance.currentVehicle!!.dtcXml })
        )
    }

    private fun sendMsg(subMsgType: Int, param: String? = null) {
        // 53000：数据流消息类型
        DiagProgram.instance.sendMsg(
            MsgId.MSG_NEV_DATA_STREAM,
            subMsgType,
            param
        )
    }

    /**
     * The item's ind decides the action. With 5 rows, ind 5 appends, ind 7 or -1 is dropped, and
     * ind 2 updates row 2.
     */
    override fun onDataStreamItem(data: DataStreamItem?) {
        if (data == null) return
        if (status != DataStreamTaskStatus.READING) return
        // Hides the loading view when the first item arrives, which is the only time the list is
        // still empty here.
        if (listAdapter.isEmpty()) binding.loading.visibility = View.GONE
        if (data.ind == listAdapter.itemCount)
            listAdapter.add(data)
        else if (data.ind < 0 || data.ind >= listAdapter.itemCount) return
        else {
            val bean = listAdapter.getItem(data.ind)!!
            // Unchanged values are ignored, so no redundant rebind happens.
            if (bean.value == data.value && bean.unit == data.unit) return
            bean.value = data.value
            bean.unit = data.unit
            // Visible rows are notified with the payload 257; off-screen rows get a plain change
            // notification.
            if (binding.recyclerview.isItemVisible(data.ind))
                listAdapter.notifyItemChanged(data.ind, 257)
            else
                listAdapter.notifyItemChanged(data.ind)
        }
    }

    /**** 内核请求获取当前列表显示的条目 ****/
    override fun onGetVisibleItem() {
        val visibleItems = arrayListOf<Int>()
        // The program still gets a reply on every request, as an empty list, while not reading or
        // while fast-scrolling.
        if (status != DataStreamTaskStatus.READING || isFastScrolling) {
            sendVisibleItemInd(visibleItems)
            return
        }
        val manager =
            binding.recyclerview.layoutManager as? LinearLayoutManager
        if (manager == null) {
            sendVisibleItemInd(visibleItems)
            return
        }
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        // NO_POSITION occurs when no row is laid out, for example on an empty list. The empty list
        // is then sent.
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) {
            sendMsg(
                subMsgType = DataStreamMsgHandler.MSG_VISIBLE_IND,
                param = GsonUtils.toJson(visibleItems)
            )
        } else {
            // For example, first 3 and last 9 send the seven indices 3 through 9.
            for (position in first..last) visibleItems.add(position)
            sendVisibleItemInd(visibleItems)
        }
    }

    /**
     * The list is serialized to a JSON array for the program.
     */
    private fun sendVisibleItemInd(visibleItems: MutableList<Int>) {
        sendMsg(
            subMsgType = DataStreamMsgHandler.MSG_VISIBLE_IND,
            param = GsonUtils.toJson(visibleItems)
        )
    }

    /*** 数据流读取结束 ***/
    override fun onReadStreamEnd(data: BaseMsgResp?) {
        // Any pending exit confirmation is obsolete once the read has ended.
        dialog?.cancel()
        dialog = null
        when (status) {
            // The read ended without a stop request. The error dialog shows the response message,
            // or an empty message if there is none. Exit and retry are offered only when nothing
            // was read; otherwise the negative button is hidden.
            DataStreamTaskStatus.READING -> {
                if (listAdapter.isEmpty()) binding.loading.visibility = View.GONE
                TopicDialog(mContext, DialogTopic.ERROR)
                    .setMessage(data?.msg ?: "")
                    .apply {
                        if (listAdapter.isEmpty()) {
                            setNegativeButtonListener(R.string.exit) { backToPrevious() }
                                .setPositiveButtonListener(com.jaltanex.lib.mvvm.R.string.retry) { startRead() }
                        } else {
                            hideNegativeBtn(true)
                        }
                    }.cancelable(false).show()
            }

            // The end follows the stop that exit() sent, so the exiting spinner closes and the
            // page leaves.
            DataStreamTaskStatus.STOPPING -> {
                LoadingDialog.dismiss(mContext)
                backToPrevious()
            }
        }
        // Set after both branches, so later items are ignored and back presses fall through to
        // default handling.
        status = DataStreamTaskStatus.END
    }

    /**
     * While reading, the back press is consumed to ask for confirmation. Returning false lets the
     * default back handling run.
     */
    override fun onBackPressed(): Boolean = if (status == DataStreamTaskStatus.READING) {
        showExitTips()
        true
    } else false

    private fun showExitTips() {
        dialog =
            TopicDialog(mContext, DialogTopic.WARNING)
                .setMessage(R.string.reading_data_stream_are_you_sure_to_exit)
                .setPositiveButtonListener(R.string.exit) { exit() }
                .also { it.show() }
    }

    private fun exit() {
        // Setting STOPPING first makes incoming items get dropped and makes onReadStreamEnd close
        // the page.
        status = DataStreamTaskStatus.STOPPING
        if (listAdapter.isEmpty()) binding.loading.visibility = View.GONE
        sendMsg(DataStreamMsgHandler.MSG_STOP_READ)
        LoadingDialog.show(mContext, R.string.exiting, false)
    }

    override fun releaseView() {
        // The listener is removed before the adapter is cleared, so no callback touches the
        // released list.
        DiagProgram.instance.removeListener(this@DataStreamFragment)
        binding.recyclerview.adapter = null
        listAdapter.clear()
        super.releaseView()
    }
}
