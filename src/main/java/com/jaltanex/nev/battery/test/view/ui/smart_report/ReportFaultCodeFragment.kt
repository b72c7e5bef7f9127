/*
 * Runs a fault scan for the report page and lists each scanned system in a collapsible section.
 * startFaultScan sets status to 5 and sends the start request with the current vehicle's DTC data.
 * DiagProgram then calls onSystemInfo, onScanEnd and onExitComplete on this fragment as a
 * listener. The inherited status value drives the flow: 5 while scanning, 6 after the scan ends
 * and the exit is sent, -1 when the user asked to leave, and 0 once the page goes back.
 */
package com.jaltanex.nev.battery.test.view.ui.smart_report

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltanex.adiagservice.data.BaseMsgResp
import com.jaltanex.adiagservice.data.MsgId
import com.jaltanex.adiagservice.data.SystemInfo
import com.jaltanex.adiagservice.diag.FaultScanMsgHandler
import com.jaltanex.lib.mvvm.tool.FlowBus
import com.jaltanex.lib.mvvm.view.dialog.DialogTopic
import com.jaltanex.lib.mvvm.view.dialog.LoadingDialog
import com.jaltanex.lib.mvvm.view.dialog.TopicDialog
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.lib.utils.gson.GsonUtils
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.core.diagnosis.DiagProgram
import com.jaltanex.nev.battery.test.core.diagnosis.listener.IDiagServiceInterface
import com.jaltanex.nev.battery.test.core.diagnosis.model.FaultScanParam
import com.jaltanex.nev.battery.test.databinding.FragmentReportFaultCodeBinding
import com.jaltanex.nev.battery.test.view.adapter.FaultCodeReportAdapter

class ReportFaultCodeFragment : BaseReportTestFragment<FragmentReportFaultCodeBinding, BaseViewModel>(), View.OnClickListener, IDiagServiceInterface {
    private lateinit var faultCodeAdapter: FaultCodeReportAdapter
    /**
     * Holds the exit confirmation dialog so that onScanEnd can close it if the scan finishes while
     * the prompt is still shown.
     */
    private var dialog: TopicDialog? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_report_fault_code
    }

    override fun getViewModelClass(): Class<BaseViewModel>? {
        return null
    }

    override fun initData() {
        faultCodeAdapter = FaultCodeReportAdapter(mContext)
    }

    override fun initView() {
        binding.recyclerview.apply {
            isNestedScrollingEnabled = true
            overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
            layoutManager = LinearLayoutManager(mContext)
            adapter = faultCodeAdapter
        }
        binding.layTitle.setOnClickListener(this)
        // The listener is registered for the life of the view and removed again in releaseView.
        DiagProgram.instance.addListener(this)
    }

    override fun onClick(v: View?) {
        if (v == binding.layTitle) {
            if (binding.childLayout.visibility == View.VISIBLE) {
                binding.ivArrow.setImageResource(R.mipmap.ic_fold)
                binding.childLayout.visibility = View.GONE
            } else {
                binding.ivArrow.setImageResource(R.mipmap.ic_expand)
                binding.childLayout.visibility = View.VISIBLE
            }
        }
    }

    fun getSystemList(): List<SystemInfo> {
        return faultCodeAdapter.list
    }

    fun startFaultScan() {
        // Only while status is 5 does onSystemInfo add systems to the list, and onBackPressed
        // intercepts back presses.
        status = 5
        sendMsg(FaultScanMsgHandler.MSG_START_SCAN, GsonUtils.toJson(FaultScanParam().apply {
            // Needs a current vehicle, because the !! throws a NullPointerException when there is
            // none.
            entry = UserMgr.instance.currentVehicle!!.dtcXml
        }))
    }

    private fun sendMsg(subMessage: Int, param: String? = null) {
        DiagProgram.instance.sendMsg(MsgId.MSG_SYS_FAULT_SCAN, subMessage, param)
    }

    override fun onSystemInfo(data: SystemInfo?) {
        data?.let {
            // Posts true on "vehicle_fault" for any system that has DTCs, whatever the status is.
            if (!it.dtc.isNullOrEmpty()) {
                FlowBus.with<Boolean>("vehicle_fault").post(viewLifecycleOwner.lifecycleScope, true)
            }
            if (status == 5) {
                faultCodeAdapter.add(it)
                scrollToVisible()
                scrollToFragment(5)
            }
        }
    }

    private fun scrollToVisible() {
        val layoutManager = binding.recyclerview.layoutManager as? LinearLayoutManager
        layoutManager?.apply {
            val lastPosition = findLastCompletelyVisibleItemPosition()
            // For example, with 10 items and item 6 the last fully visible one, 9 > 6, so the list
            // scrolls to item 9. If no item is fully visible, the position is -1, so any non-empty
            // list scrolls.
            if (faultCodeAdapter.itemCount - 1 > lastPosition) {
                binding.recyclerview.smoothScrollToPosition(faultCodeAdapter.itemCount - 1)
            }
        }
    }

    override fun onScanEnd(data: BaseMsgResp?) {
        // Closes the exit prompt, because the scan has already ended.
        dialog?.cancel()
        dialog = null
        if (status == 5) {
            data?.let {
                // A negative errCode with no systems listed replaces the list with the no-data
                // view.
                if (it.errCode < 0) {
                    if (faultCodeAdapter.isEmpty()) {
                        binding.maxHeightFrameLayout.visibility = View.GONE
                        binding.layNoData.visibility = View.VISIBLE
                    }
                }
            }
            // Moves to status 6 and asks the service to leave scan mode.
            exitFaultScan(6)
        }
    }

    override fun onExitComplete(data: BaseMsgResp?) {
        // Status 6 means the scan ended normally, so the report moves on to step 7. Status -1
        // means the user chose to exit, so the page goes back.
        when (status) {
            6 -> {
                step = 7
            }
            -1 -> {
                status = 0
                LoadingDialog.dismiss(mContext)
                backToPrevious()
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Back is consumed while scanning or exiting, and a confirmation is shown instead.
        if (status == 5 || status == 6) {
            showExitTips()
            return true
        }
        return false
    }

    private fun showExitTips() {
        dialog = TopicDialog(mContext, DialogTopic.WARNING).setMessage(R.string.scanning_system_fault_information_are_you_sure_to_exit)
            .setPositiveButtonListener(R.string.exit) {
                // In status 6 the exit message has already been sent by onScanEnd, so only the
                // status is changed to -1. That way onExitComplete goes back instead of advancing
                // the step.
                if (status == 6) {
                    status = -1
                    LoadingDialog.show(mContext, R.string.exiting, false)
                } else {
                    exitFaultScan(-1)
                }
            }
        dialog?.show()
    }

    // A step of -1 means the page goes back once the exit completes
    private fun exitFaultScan(step: Int) {
        status = step
        sendMsg(FaultScanMsgHandler.MSG_EXIT_SCAN)
        if (step == -1) {
            LoadingDialog.show(mContext, R.string.exiting, false)
        }
    }

    override fun releaseView() {
        // Unregisters before the parent releases the view, so no callbacks reach views that are
        // gone.
        DiagProgram.instance.removeListener(this)
        super.releaseView()
    }
}
