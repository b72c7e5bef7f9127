/*
 * Runs the data-stream reading step of the smart report: it asks the diagnosis service to start
 * reading, lists each streamed item, and stops once the stream starts repeating.
 * startReadDataStream sends the start message and launches a watcher thread running run().
 * onDataStreamItem appends new indexes, and the first time a known index comes back it marks the
 * stream as repeated. The watcher then waits 5 seconds and calls exit(8), which sends the stop
 * message. onReadStreamEnd handles the service's end reply according to status: 7 while reading, 8
 * after a repeat-triggered stop, and -1 after the user confirms exit.
 */
package com.jaltanex.nev.battery.test.view.ui.smart_report

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltanex.adiagservice.data.BaseMsgResp
import com.jaltanex.adiagservice.data.DataStreamItem
import com.jaltanex.adiagservice.data.MsgId
import com.jaltanex.adiagservice.diag.DataStreamMsgHandler
import com.jaltanex.lib.mvvm.tool.isItemVisible
import com.jaltanex.lib.mvvm.view.decoration.DividerItemDecoration
import com.jaltanex.lib.mvvm.view.dialog.DialogTopic
import com.jaltanex.lib.mvvm.view.dialog.LoadingDialog
import com.jaltanex.lib.mvvm.view.dialog.TopicDialog
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.lib.utils.gson.GsonUtils
import com.jaltanex.lib.utils.thread.CancelableThread
import com.jaltanex.lib.utils.thread.ThreadUtils
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.core.diagnosis.DiagProgram
import com.jaltanex.nev.battery.test.core.diagnosis.listener.IDiagServiceInterface
import com.jaltanex.nev.battery.test.core.diagnosis.model.FaultScanParam
import com.jaltanex.nev.battery.test.databinding.FragmentReportDataStreamBinding
import com.jaltanex.nev.battery.test.view.adapter.DataStreamAdapter
import java.util.concurrent.atomic.AtomicBoolean

/**
 * [智能报告]读取数据流
 */
class ReportDataStreamFragment : BaseReportTestFragment<FragmentReportDataStreamBinding, BaseViewModel>(),
        Runnable, View.OnClickListener, IDiagServiceInterface {

    private lateinit var listAdapter: DataStreamAdapter
    private var dialog: TopicDialog? = null
    /**
     * Watcher thread for the current read; exit and onReadStreamEnd cancel it, which ends the loop
     * in run.
     */
    private var sThread: CancelableThread? = null

    /** 动作是否重复 */
    private val isRepeated: AtomicBoolean = AtomicBoolean(false)

    /** 获取数据流列表 */
    fun getStreamList(): List<DataStreamItem> {
        // Returns the adapter's own list; initData must run first because listAdapter is lateinit.
        return listAdapter.list
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_report_data_stream
    }

    override fun initData() {
        listAdapter = DataStreamAdapter(mContext)
    }

    override fun initView() {
        binding.recyclerview.apply {
            isNestedScrollingEnabled = true
            overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
            layoutManager = LinearLayoutManager(mContext)
            addItemDecoration(DividerItemDecoration(mContext, false, R.color.stream_list_divider_color))
            adapter = listAdapter
        }
        binding.layTitle.setOnClickListener(this)
        // Paired with removeListener in releaseView so callbacks stop once the view is released.
        DiagProgram.instance.addListener(this)
    }

    override fun onClick(v: View?) {
        if (v === binding.layTitle) {
            if (binding.childLayout.visibility == View.VISIBLE) {
                binding.ivArrow.setImageResource(R.mipmap.ic_fold)
                binding.childLayout.visibility = View.GONE
            } else {
                binding.ivArrow.setImageResource(R.mipmap.ic_expand)
                binding.childLayout.visibility = View.VISIBLE
            }
        }
    }

    /** 开始读取自定义数据流数据 */
    fun startReadDataStream() {
        // Status 7 means reading is in progress; onBackPressed and onReadStreamEnd branch on it.
        status = 7
        sendMsg(
            DataStreamMsgHandler.MSG_START_READ,
            GsonUtils.toJson(FaultScanParam().apply { entry = UserMgr.instance.currentVehicle!!.dtcXml })
        )
        sThread = CancelableThread(this)
        sThread!!.start()
    }

    /** 数据流开始重复后,等待5秒再停止读取 */
    override fun run() {
        // Loops without pausing until isRepeated turns true or the thread is cancelled.
        while (sThread?.isCanceled != true) {
            if (isRepeated.get()) {
                ThreadUtils.sleep(5000L)
                // Checks cancellation again after the sleep, so a read that already ended during
                // the 5 seconds is not stopped a second time; exit runs on the UI thread because
                // it changes status and may show a dialog.
                if (sThread?.isCanceled != true) {
                    activity?.runOnUiThread { exit(8) }
                }
                break
            }
        }
    }

    /**
     * 通知服务进行诊断操作
     * @param subMsg msgType
     * @param param 携带的数据
     */
    private fun sendMsg(subMsg: Int, param: String? = null) {
        DiagProgram.instance.sendMsg(MsgId.MSG_NEV_DATA_STREAM, subMsg, param)
    }

    override fun onDataStreamItem(data: DataStreamItem?) {
        // Items are matched by index. For example, with 3 items listed, ind 3 is appended, ind 0
        // to 2 updates an existing row and marks a repeat, and any other index is ignored.
        if (data != null && data.ind == listAdapter.itemCount) {
            listAdapter.add(data)
            scrollToVisible() //滚动到可见位置
            scrollToFragment(7) // 滑动到数据流
        } else if (data != null && data.ind in 0 until listAdapter.itemCount) {
            if (!isRepeated.get()) isRepeated.set(true)
            val item = listAdapter.getItem(data.ind) as DataStreamItem
            if (item.value != data.value || item.unit != data.unit) {
                item.apply {
                    value = data.value
                    unit = data.unit
                }
                // Visible rows get the 0x0101 payload for a partial rebind; off-screen rows get a
                // plain change notification.
                if (binding.recyclerview.isItemVisible(data.ind)) {
                    listAdapter.notifyItemChanged(data.ind, 0x0101)
                } else {
                    listAdapter.notifyItemChanged(data.ind)
                }
            }
        }
    }

    /** 滚动到可见位置 */
    private fun scrollToVisible() {
        binding.recyclerview.layoutManager?.apply {
            if (this is LinearLayoutManager) {
                val lastScreenInd = findLastCompletelyVisibleItemPosition()
                // Scrolls only when the newest item is not fully shown. For example, with 10 items
                // and row 6 the last fully visible, it scrolls to row 9.
                if (listAdapter.itemCount - 1 > lastScreenInd) {
                    binding.recyclerview.smoothScrollToPosition(listAdapter.itemCount - 1)
                }
            }
        }
    }

    override fun onReadStreamEnd(data: BaseMsgResp?) {
        // Reading is over, so any exit prompt still open is closed.
        dialog?.cancel()
        dialog = null
        sThread?.cancel()
        when (status) {
            7 -> {
                // A negative errCode with nothing collected replaces the list with the no-data
                // view.
                if (data != null && data.errCode < 0) {
                    if (listAdapter.isEmpty()) {
                        binding.maxHeightFrameLayout.visibility = View.GONE
                        binding.layNoData.visibility = View.VISIBLE
                        scrollToFragment(7)
                    }
                }
                // Step is set to 9 and status reset to 0 whether or not an error was reported.
                step = 9
                status = 0
            }
            8 -> {
                step = 9
                status = 0
            }
            -1 -> {
                // Dismisses the loading dialog shown by exit(-1) before leaving.
                LoadingDialog.dismiss(mContext)
                backToPrevious()
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // While reading, back is consumed and a confirmation is shown instead.
        if (status == 7) {
            showExitTips()
            return true
        }
        return false
    }

    /** 显示退出提示 */
    private fun showExitTips() {
        dialog = TopicDialog(mContext, DialogTopic.WARNING)
                .setMessage(R.string.reading_data_stream_are_you_sure_to_exit)
                .setPositiveButtonListener(R.string.exit) { exit(-1) }
        dialog!!.show()
    }

    /**
     * 退出
     * @param code 状态码
     */
    private fun exit(code: Int) {
        sThread?.cancel()
        status = code
        //通知终止动作
        sendMsg(DataStreamMsgHandler.MSG_STOP_READ)
        if (code == -1) {
            LoadingDialog.show(mContext, R.string.exiting, false)
        }
    }

    override fun releaseView() {
        // Detached before the parent's release.
        DiagProgram.instance.removeListener(this)
        super.releaseView()
    }

    override fun getViewModelClass(): Class<BaseViewModel>? {
        return null
    }

}
