/*
 * Runs a fault-code scan for the current vehicle by sending sub-messages under
 * MsgId.MSG_SYS_FAULT_SCAN through DiagProgram and reacting to its listener callbacks, which are
 * registered in initView and removed in releaseView. The status field drives a small state
 * machine: lazyLoad sets 1, and btn_clear_all pauses (1 to 2), resumes (3 to 1) or clears all
 * codes (4 to 5). Each callback below first checks for the status it expects, so replies that
 * arrive in any other state are ignored. Clearing saves the prior status in statusBeforeClearing
 * for onClearEnd to restore. Leaving goes through exit, which waits for onExitComplete before
 * navigating back.
 */
package com.jaltanex.nev.battery.test.view.ui.fault_scan

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltanex.adiagservice.data.BaseMsgResp
import com.jaltanex.adiagservice.data.MsgId
import com.jaltanex.adiagservice.data.SystemInfo
import com.jaltanex.adiagservice.diag.FaultScanMsgHandler
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.model.TitleBarMenuBean
import com.jaltanex.lib.mvvm.tool.isItemVisible
import com.jaltanex.lib.mvvm.view.adapter.BaseRVAdapter
import com.jaltanex.lib.mvvm.view.adapter.listener.OnItemChildClickListener
import com.jaltanex.lib.mvvm.view.dialog.DialogTopic
import com.jaltanex.lib.mvvm.view.dialog.LoadingDialog
import com.jaltanex.lib.mvvm.view.dialog.TopicDialog
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseTitleFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.handleResult
import com.jaltanex.lib.mvvm.view.widget.longToast
import com.jaltanex.lib.utils.gson.GsonUtils
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.core.diagnosis.DiagProgram
import com.jaltanex.nev.battery.test.core.diagnosis.listener.IDiagServiceInterface
import com.jaltanex.nev.battery.test.core.diagnosis.model.ClearCodeParam
import com.jaltanex.nev.battery.test.core.diagnosis.model.FaultScanParam
import com.jaltanex.nev.battery.test.core.diagnosis.model.ResumeScanParam
import com.jaltanex.nev.battery.test.databinding.FragmentFaultScanBinding
import com.jaltanex.nev.battery.test.view.adapter.SystemInfoAdapter
import com.jaltanex.nev.battery.test.view.decoration.SystemInfoItemDecoration
import com.jaltanex.nev.battery.test.view.ui.feedback.FeedbackSendActivity
import com.jaltanex.nev.battery.test.vm.FaultScanViewModel

/**
 * 故障码扫描
 *
 */
class FaultScanFragment : BaseTitleFragment<FragmentFaultScanBinding, FaultScanViewModel>(),
    IDiagServiceInterface, View.OnClickListener, OnItemChildClickListener<SystemInfo> {

    /**系统信息列表*/
    private lateinit var sysInfoAdapter: SystemInfoAdapter
    /**列表分割线*/
    private lateinit var itemDecoration: SystemInfoItemDecoration
    /**当前正在弹出的对话框，如果没有对话框显示则为null*/
    private var dialog: TopicDialog? = null

    /**
     * 当前的扫描状态：0 未扫描/已退出，1 扫描中，2 暂停中，3 已暂停，4 扫描结束，5 清除故障码中，6 退出中
     */
    private var status = 0

    /**
     * 记录当前清除故障码前的状态：4（扫描结束）、3（已暂停）
     */
    private var statusBeforeClearing = -1

    override fun getPageTitle(context: Context): String {
        return context.getString(R.string.fault_scan)
    }

    override fun getLayoutId() = R.layout.fragment_fault_scan

    override fun supportTitleMenu(): Array<TitleBarMenuBean>? {
        // The id 6 is the value onTitleBarMenuClick matches to start a feedback.
        return arrayOf(TitleBarMenuBean(6, 1, R.mipmap.ic_toolbar_feedback))
    }

    override fun providerViewModelFactory(): ViewModelProvider.Factory {
        return FaultScanViewModel.Factory()
    }

    override fun initData() {
        super.initData()
        sysInfoAdapter = SystemInfoAdapter(mContext)
        // Row clear buttons are routed to onItemChildClick; initView attaches this adapter and
        // releaseView clears it.
        sysInfoAdapter.addOnItemChildClickListener(R.id.btn_clear, this)
    }

    override fun initView() {
        super.initView()
        binding.vehicle = UserMgr.getInstance().currentVehicle
        itemDecoration = SystemInfoItemDecoration(mContext)
        binding.recyclerview.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(mContext)
            addItemDecoration(itemDecoration)
            adapter = sysInfoAdapter
        }
        binding.btnClearAll.setOnClickListener(this)
        // From here on the callbacks below can fire, until releaseView removes this listener.
        DiagProgram.getInstance().addListener(this)
    }

    override fun observerLiveData(vm: FaultScanViewModel) {
        super.observerLiveData(vm)
        // handleResult sees every result, but FeedbackSendActivity opens only for a success that
        // carries non-null data.
        vm.feedbackLiveData.observe(viewLifecycleOwner) {
            handleResult(it)
            if (it is Result.Success) {
                it.data?.let { feedback ->
                    FeedbackSendActivity.start(mContext, feedback)
                }
            }
        }
    }

    override fun onTitleBarMenuClick(id: Int): Boolean {
        when(id) {
            // 反馈
            6 -> {
                // The feedback bundles the page title, the current diagnosis parameter and a
                // screenshot of the window.
                viewModel?.createFeedback(mContext, getPageTitle(mContext),
                    DiagProgram.getInstance().getDiagParam(), getScreenshot())
            }
            else -> return super.onTitleBarMenuClick(id)
        }
        // Only id 6 is consumed here; every other id goes to the base class.
        return true
    }

    private fun getScreenshot(): Bitmap? {
        // Draws the window's root view into an ARGB_8888 bitmap of the same size; returns null
        // when the fragment has no activity.
        activity?.window?.decorView?.rootView?.let { rootView ->
            val bitmap = Bitmap.createBitmap(rootView.width, rootView.height,
                Bitmap.Config.ARGB_8888)
            rootView.draw(Canvas(bitmap))
            return bitmap
        }
        return null
    }

    override fun onItemChildClick(adapter: BaseRVAdapter<SystemInfo, *>, view: View, position: Int) {
        val info = adapter.getItem(position) ?: return
        when (view.id) {
            R.id.btn_clear -> {
                // Clearing one system is allowed only when paused (3) or finished (4); while
                // scanning a toast asks to pause first, and in any other state the click does
                // nothing.
                if (status == 1) {
                    mContext.longToast(
                        R.string.please_pause_or_wait_for_the_scan_to_end_before_performing_this_operation)
                } else if(status == 3 || status == 4) {
                    // Lets onClearEnd return to paused or finished once clearing completes.
                    statusBeforeClearing = status
                    clearFaultCode(arrayListOf(info.sys_id))
                }
            }
        }
    }

    private fun clearFaultCode(ids: MutableList<Int>) {
        // Status 5 is what onClearedSystem and onClearEnd wait for; the button stays disabled
        // until onClearEnd.
        status = 5
        binding.btnClearAll.apply {
            text = getString(R.string.clearing_code)
            isEnabled = false
        }
        // The JSON carries the current vehicle's dtcXml (null when there is no vehicle) and the
        // system ids to clear.
        sendMsg(FaultScanMsgHandler.MSG_CLEAR_CODE, GsonUtils.toJson(ClearCodeParam().apply {
            entry = UserMgr.getInstance().currentVehicle?.dtcXml
            sysIds = ids
        }))
        // Closed again in onClearEnd.
        LoadingDialog.show(mContext, R.string.clearing_code, false)
    }

    override fun lazyLoad() {
        super.lazyLoad()
        //故障扫描
        status = 1
        sendMsg(FaultScanMsgHandler.MSG_START_SCAN, GsonUtils.toJson(FaultScanParam().apply {
            entry = UserMgr.getInstance().currentVehicle!!.dtcXml
        }))
    }

    /**切换分割线状态*/
    private fun changeLastItemDecoration(isAddFinished: Boolean) {
        // Set true on pause and on scan end, false on resume; only the last row is re-bound so its
        // decoration reflects the change.
        itemDecoration.isAddFinished = isAddFinished
        sysInfoAdapter.notifyItemChanged(sysInfoAdapter.itemCount - 1)
    }

    /**
     * 切换btn_clear_all状态
     *
     * @param activated -> true：激活按钮，false：隐藏按钮
     */
    private fun activateBtnClearAll(activated: Boolean) {
        binding.btnClearAll.apply {
            // The button is always re-enabled; passing false hides it and leaves its text
            // unchanged, as when a scan ends with no fault codes.
            isEnabled = true
            if (activated) {
                text = getString(R.string.clear_all_fault_codes)
            } else {
                visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == binding.btnClearAll) {
            // Ignores rapid repeated taps on the button.
            if (isQuickClick(binding.btnClearAll)) {
                return
            }
            when (status) {
                // 扫描时点击暂停响应
                1 -> {
                    // Status 2 and a disabled button stop further pause requests until onScanPause
                    // confirms and moves to 3.
                    status = 2
                    binding.btnClearAll.apply {
                        text = getString(R.string.pausing)
                        isEnabled = false
                    }
                    sendMsg(FaultScanMsgHandler.MSG_PAUSE_SCAN)
                }

                // 暂停时点击事件
                3 -> {
                    status = 1
                    binding.btnClearAll.text = getString(R.string.scanning_click_pause)
                    changeLastItemDecoration(false)
                    // Resuming passes the sys_id of the last listed system as the point to
                    // continue from.
                    sendMsg(FaultScanMsgHandler.MSG_CONTINUE_SCAN, GsonUtils.toJson(ResumeScanParam().apply {
                        entry = UserMgr.getInstance().currentVehicle!!.dtcXml
                        sys_id = sysInfoAdapter.list.last().sys_id
                    }))
                }

                // 清除所有故障码
                4 -> {
                    // Collects systems whose dtc is non-null and non-empty; for dtc sizes [2,
                    // null, 0, 1] only the first and fourth ids are sent. In states 0, 2, 5 and 6
                    // a click does nothing.
                    statusBeforeClearing = status
                    val ids = mutableListOf<Int>()
                    sysInfoAdapter.list.forEach { info ->
                        info.dtc?.let { dtc ->
                            if (dtc.isNotEmpty()) {
                                ids.add(info.sys_id)
                            }
                        }
                    }
                    clearFaultCode(ids)
                }
            }
        }
    }

    private fun sendMsg(subMsg: Int, param: String? = null) {
        // Pause and exit send no parameter, so param stays null for them.
        DiagProgram.getInstance().sendMsg(MsgId.MSG_SYS_FAULT_SCAN, subMsg, param)
    }

    override fun onSystemInfo(data: SystemInfo?) {
        if (data != null) {
            // The first system to arrive hides the loading view and shows the button; the scanning
            // text is set only in status 1, so a pending pause keeps its text.
            if (sysInfoAdapter.isEmpty()) {
                binding.loading.visibility = View.GONE
                binding.btnClearAll.visibility = View.VISIBLE
                if (status == 1) {
                    binding.btnClearAll.text = getString(R.string.scanning_click_pause)
                }
            }
            when (status) {
                // Updates are still accepted in status 2 because the scan runs until the pause is
                // confirmed.
                1, 2 -> {
                    var index = -1
                    // Rows are matched by sys_id; if several match, all are updated and the last
                    // index is the one notified.
                    sysInfoAdapter.list.forEachIndexed { i, info ->
                        if (info.sys_id == data.sys_id) {
                            info.dtc = data.dtc
                            index = i
                        }
                    }
                    if (index >= 0) {
                        // 如果是已经有的数据更新则判断系统信息是否可见
                        if (binding.recyclerview.isItemVisible(index)) {
                            // Payload 256 is passed only for rows on screen; off-screen rows get a
                            // plain change notice.
                            sysInfoAdapter.notifyItemChanged(index, 256)
                        } else {
                            sysInfoAdapter.notifyItemChanged(index)
                        }
                    } else {
                        // 添加到列表
                        sysInfoAdapter.add(data)
                        // New systems are appended, then the list scrolls to show them.
                        scrollToVisible()
                    }
                }
            }
        }
    }

    /**滚动recyclerview到当前item可见*/
    private fun scrollToVisible() {
        (binding.recyclerview.layoutManager as? LinearLayoutManager)?.let {
            val lastPosition = it.findLastCompletelyVisibleItemPosition()
            // With 10 items and item 7 the last fully visible, it scrolls to 9; if item 9 is
            // already fully visible, nothing moves.
            if (sysInfoAdapter.itemCount - 1 > lastPosition) {
                binding.recyclerview.smoothScrollToPosition(sysInfoAdapter.itemCount - 1)
            }
        }
    }

    override fun onScanPause(data: BaseMsgResp?) {
        // Only a pause this fragment requested (status 2) is acted on.
        if (status != 2) {
            return
        }
        status = 3
        binding.btnClearAll.apply {
            text = getString(R.string.continue_scanning)
            isEnabled = true
        }
        changeLastItemDecoration(true)
    }

    override fun onScanEnd(data: BaseMsgResp?) {
        if (status == 1) {
            // A scan end is handled only while scanning; in status 2 or 3 it is ignored. Any open
            // exit-confirmation dialog is cancelled because the scan has already stopped.
            status = 4
            dialog?.cancel()
            dialog = null
            if (sysInfoAdapter.isEmpty()) {
                binding.loading.visibility = View.GONE
            }
            if (!sysInfoAdapter.isEmpty()) {
                changeLastItemDecoration(true)
            }
            // The button offers clear-all only when at least one code was found; otherwise it is
            // hidden.
            activateBtnClearAll(getAllSysFaultCount() > 0)
            // A negative errCode shows a non-cancelable error dialog whose only button exits.
            if (data != null && data.errCode < 0) {
                TopicDialog(mContext, DialogTopic.ERROR)
                    .setMessage(data.msg)
                    .setPositiveButtonListener(R.string.exit) {
                        exit()
                    }
                    .hideNegativeBtn(true)
                    .cancelable(false)
                    .show()
            }
        }
    }

    /**
     * Sums the sizes of all non-empty dtc lists; for sizes [2, null, 0, 1] the result is 3.
     */
    private fun getAllSysFaultCount(): Int {
        var allCount = 0
        sysInfoAdapter.list.forEach {
            it.dtc?.let { dtc ->
                if (dtc.isNotEmpty()) {
                    allCount += it.dtc.size
                }
            }
        }
        return allCount
    }

    override fun onClearedSystem(data: SystemInfo?) {
        // Per-system clear results are applied only while clearing (status 5), matched by sys_id
        // like onSystemInfo.
        if (data != null && status == 5) {
            var index = -1
            for ((i, info) in sysInfoAdapter.list.withIndex()) {
                if (info.sys_id == data.sys_id) {
                    info.dtc = data.dtc
                    index = i
                }
            }
            if (index >= 0) {
                if (binding.recyclerview.isItemVisible(index)) {
                    sysInfoAdapter.notifyItemChanged(index, 256)
                } else {
                    sysInfoAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    override fun onClearEnd(data: BaseMsgResp?) {
        if (status == 5) {
            // Returns to 3 or 4, whichever was saved before clearing started.
            status = statusBeforeClearing
            when(status) {
                // After clearing, the button keeps the clear-all text only if codes remain;
                // otherwise it is hidden.
                4 -> activateBtnClearAll(getAllSysFaultCount() > 0)
                3 -> {
                    binding.btnClearAll.apply {
                        text = getString(R.string.continue_scanning)
                        isEnabled = true
                    }
                }
            }
            LoadingDialog.dismiss(mContext)
            // Shows the reply's message, or an empty message if the reply is null.
            TopicDialog(mContext, DialogTopic.TEXT_TITLE)
                .setMessage(data?.msg ?: "")
                .hideNegativeBtn(true)
                .show()
        }
    }

    override fun onExitComplete(data: BaseMsgResp?) {
        // Acts only after exit set status 6; status resets to 0 before navigating back.
        if (status == 6) {
            status = 0
            LoadingDialog.dismiss(mContext)
            backToPrevious()
        }
    }

    override fun onBackPressed(): Boolean {
        // Scanning asks for confirmation, paused or finished exits at once, and any other state
        // returns false so the press is not consumed here.
        when (status) {
            1 -> {
                showExitTips()
                return true
            }
            4, 3 -> {
                exit()
                return true
            }
        }
        return false
    }

    private fun showExitTips() {
        val dialog = TopicDialog(mContext, DialogTopic.WARNING)
            .setMessage(R.string.are_you_sure_you_want_to_exit_scan)
            .setPositiveButtonListener(R.string.exit) { exit() }
        dialog.show()
        // Kept so onScanEnd can cancel it if the scan finishes while it is open.
        this.dialog = dialog
    }

    private fun exit() {
        binding.loading.visibility = View.GONE
        // Status 6 is what onExitComplete waits for before closing the loading dialog and going
        // back.
        status = 6
        sendMsg(FaultScanMsgHandler.MSG_EXIT_SCAN)
        LoadingDialog.show(mContext, R.string.exiting, false)
    }

    override fun releaseView() {
        // Removing the listener first means later diagnosis replies no longer reach this fragment
        // once its views are released.
        DiagProgram.getInstance().removeListener(this)
        binding.recyclerview.adapter = null
        sysInfoAdapter.clear()
        super.releaseView()
    }
}
