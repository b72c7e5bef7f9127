/*
 * Runs a battery-pack read from the smart report screen. startBatteryTest sends an enable message
 * through DiagProgram and starts a watcher thread, while diagnosis callbacks feed module info,
 * cell data and key-value extended data into BatteryTestMgr, BatteryTestParam and
 * batteryExtDataMap. The data channel reported by onBatteryDataPushMethod picks which child
 * fragments show voltage and temperature: the Ex fragments on channel 1, the plain ones otherwise.
 * The watcher waits until some data arrives and, after 15 more seconds, sends a stop with status
 * 4, while a confirmed back press sends a stop with status -1. onBatteryTestStopped then acts on
 * the status that stop recorded, either leaving the screen or marking failed reads in the child
 * fragments.
 */
package com.jaltanex.nev.battery.test.view.ui.smart_report

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.jaltanex.adiagservice.data.MsgId
import com.jaltanex.battery_test.data.BatteryModuleData
import com.jaltanex.battery_test.data.BatteryTestParam
import com.jaltanex.battery_test.service.BatteryTestDataListener
import com.jaltanex.battery_test.service.BatteryTestMgr
import com.jaltanex.diag.data.batry_test.BatteryData
import com.jaltanex.diag.data.batry_test.BatteryDataPushMethod
import com.jaltanex.diag.data.batry_test.BatteryExtData
import com.jaltanex.diag.data.batry_test.BatteryModuleInfo
import com.jaltanex.diag.data.batry_test.BatteryTestEnable
import com.jaltanex.json.JsonHelper
import com.jaltanex.lib.diagnosis.core.provider.BatteryTestInfoProvider
import com.jaltanex.lib.mvvm.view.dialog.DialogTopic
import com.jaltanex.lib.mvvm.view.dialog.LoadingDialog
import com.jaltanex.lib.mvvm.view.dialog.TopicDialog
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.lib.utils.thread.CancelableThread
import com.jaltanex.lib.utils.thread.ThreadUtils
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.core.diagnosis.DiagProgram
import com.jaltanex.nev.battery.test.core.diagnosis.listener.IDiagServiceInterface
import com.jaltanex.nev.battery.test.databinding.FragmentReportBatteryPackBinding
import com.welrorel.vcilink.vcimanager.LinkManager

/**
 * 首页-智能报告   读取电池包列表
 */
class ReportBatteryPackFragment : BaseReportTestFragment<FragmentReportBatteryPackBinding, BaseViewModel>(),
    View.OnClickListener, IDiagServiceInterface, BatteryTestDataListener, Runnable {

    /**
     * Watcher thread from startBatteryTest. run() reads its cancel flag, so cancelling it on stop,
     * exit and destroy ends both the wait and the delayed stop.
     */
    private var sThread: CancelableThread? = null

    /**
     * Child fragments are created lazily by showBatteryDataFragment and then only hidden or shown,
     * so each keeps its state while the other tab is shown.
     */
    private var reportBatteryVolFragment: ReportBatteryVoltageFragment? = null
    private var reportBatteryTmpFragment: ReportBatteryTmpFragment? = null
    private var reportBatteryVolExFragment: ReportBatteryVoltageExFragment? = null
    private var reportBatteryTempExFragment: ReportBatteryTempExFragment? = null
    private var dialog: TopicDialog? = null
    /**
     * Tab now shown: 0 none, 1 voltage, 2 temperature. It is reset to 0 when the channel changes
     * so the next showBatteryDataFragment call is not skipped.
     */
    private var currType: Int = 0
    /**
     * Channel from the push-method callback. A value of 1 selects the Ex fragments and the
     * extended key-value data; any other value selects the module data in BatteryTestParam.
     */
    private var dataChannel: Int = 0


    /**
     * Max and min cell indices from before the latest data update. onBatteryTestData2 compares
     * them with the new ones to tell the child fragments which highlights moved; -1 means no data.
     */
    private var oldMaxVolIndex: Int = -1
    private var oldMinVolIndex: Int = -1
    private var oldMaxTempIndex: Int = -1
    private var oldMinTempIndex: Int = -1
    /**
     * Set when a stop finds no voltage data on the non-extended channel. It is public, so other
     * classes can read it.
     */
    var noBatteryVolData = false
    /**
     * Extended data keyed by item key; a later entry with the same key replaces the earlier one.
     */
    val batteryExtDataMap: HashMap<String, BatteryExtData> = HashMap()

    override fun getLayoutId(): Int {
        return R.layout.fragment_report_battery_pack
    }

    override fun initData() {
        // Creates the BatteryTestMgr instance that initView registers with and onDestroy destroys.
        BatteryTestMgr.createInstance(BatteryTestInfoProvider())
    }

    override fun initView() {
        binding.tvBatteryVoltage.setOnClickListener(this)
        binding.tvBatteryTemp.setOnClickListener(this)
        // Registers for diagnosis and manager callbacks; releaseView removes both.
        DiagProgram.getInstance().addListener(this)
        BatteryTestMgr.get().addListener(this)
    }

    override fun onClick(v: View?) {
        if (v == binding.tvBatteryVoltage) {
            showBatteryDataFragment(1)
        } else if (v == binding.tvBatteryTemp) {
            showBatteryDataFragment(2)
        }
    }

    /**
     * Shows one tab's child fragment in a single transaction. It hides every created child, then
     * shows the cached fragment for the current channel or adds a new one to the container.
     * Example: on channel 1 with dataType 2, an existing temperature Ex fragment is shown;
     * otherwise a new one is created, stored and added.
     */
    private fun showBatteryDataFragment(dataType: Int) {
        // Asking for the tab already shown does nothing, so repeated clicks build no transaction.
        if (currType == dataType) {
            return
        }
        currType = dataType
        val transaction = childFragmentManager.beginTransaction()
        // 隐藏所有
        reportBatteryVolFragment?.let {
            transaction.hide(it)
        }
        reportBatteryTmpFragment?.let {
            transaction.hide(it)
        }
        reportBatteryVolExFragment?.let {
            transaction.hide(it)
        }
        reportBatteryTempExFragment?.let {
            transaction.hide(it)
        }
        if (dataType == 1) {
            setBatteryTitleSelected(binding.tvBatteryVoltage, true)
            setBatteryTitleSelected(binding.tvBatteryTemp, false)
            if (dataChannel == 1) {
                reportBatteryVolExFragment?.let {
                    transaction.show(it)
                }?: ReportBatteryVoltageExFragment().apply {
                    reportBatteryVolExFragment = this
                    transaction.add(this@ReportBatteryPackFragment.binding.fragmentContainer.id, this)
                }
            } else {
                reportBatteryVolFragment?.let {
                    transaction.show(it)
                }?: ReportBatteryVoltageFragment().apply {
                    reportBatteryVolFragment = this
                    transaction.add(this@ReportBatteryPackFragment.binding.fragmentContainer.id, this)
                }
            }
        } else if (dataType == 2) {
            setBatteryTitleSelected(binding.tvBatteryVoltage, false)
            setBatteryTitleSelected(binding.tvBatteryTemp, true)
            if (dataChannel == 1) {
                reportBatteryTempExFragment?.let {
                    transaction.show(it)
                }?: ReportBatteryTempExFragment().apply {
                    reportBatteryTempExFragment = this
                    transaction.add(this@ReportBatteryPackFragment.binding.fragmentContainer.id, this)
                }
            } else {
                reportBatteryTmpFragment?.let {
                    transaction.show(it)
                }?:  ReportBatteryTmpFragment().apply {
                    reportBatteryTmpFragment = this
                    transaction.add(this@ReportBatteryPackFragment.binding.fragmentContainer.id, this)
                }
            }
        }
        // Commits while allowing state loss, so a call that arrives after the fragment state is
        // saved commits instead of throwing.
        transaction.commitAllowingStateLoss()
    }

    /**
     * The selected tab title gets 16sp bold text and the other gets 14sp normal text.
     */
    private fun setBatteryTitleSelected(tv: TextView, selected: Boolean) {
        tv.isSelected = selected
        if (selected) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            tv.setTypeface(null, Typeface.BOLD)
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            tv.setTypeface(null, Typeface.NORMAL)
        }
    }

    /**
     * Accessors for child fragments: the current channel, and the voltage or temperature module
     * data held in BatteryTestParam, which is null when there is none.
     */
    fun getBatteryDataChannel(): Int {
        return dataChannel
    }

    fun getBatteryVoltageModule(): BatteryModuleData? {
        return BatteryTestParam.get().getVoltageData()
    }

    fun getBatteryTempModule(): BatteryModuleData? {
        return BatteryTestParam.get().getTemperatureData()
    }


    /**
     * Starts a new test. It creates a business number in BatteryTestParam, sends an enable message
     * with data type 3 and the current vehicle's battery and DTC XML, then starts the watcher.
     * currentVehicle must be set, or the !! throws.
     */
    fun startBatteryTest() {
        val bytXml = UserMgr.getInstance().currentVehicle!!.batteryXml
        val dtcXml = UserMgr.getInstance().currentVehicle!!.dtcXml
        val busiNum = BatteryTestParam.get().createNewTest()  // 生成业务编号
        val param = BatteryTestEnable()
            .setEnable(true)
            .setBusiNum(busiNum)
            .setEntry(bytXml)
            .setDtcEntry(dtcXml)
            .setDataType(3)
        sendMsg(JsonHelper.toJSONString(param))
        val t = CancelableThread(this)
        t.start()
        sThread = t
    }

    /**
     * Watcher loop. It spins until the current channel has data (any extended entry on channel 1,
     * voltage or temperature data otherwise) or the thread is cancelled. It then sleeps 15 seconds
     * and, unless cancelled meanwhile, stops the test on the UI thread with status 4.
     */
    override fun run() {
        while (sThread?.isCanceled != true) {
            if (dataChannel == 1) {
                if (!batteryExtDataMap.isEmpty()) {
                    // 交换数据 读取成功了
                    break
                }
            } else {
                if (BatteryTestParam.get().hasVoltageData() || BatteryTestParam.get().hasTemperatureData()) {
                    // 读取到电池包数据了
                    break
                }
            }
        }
        // 延迟15s 后停止读取
        ThreadUtils.sleep(15000L)
        // Cancellation is checked here and again on the UI thread, since a stop or exit may cancel
        // the thread while the UI task is still queued.
        if (sThread?.isCanceled == true) return
        activity?.runOnUiThread {
            if (sThread?.isCanceled != true) stopBatteryTest(4)// 停止读取电池包数据
        }
    }

    /**
     * Start and stop go through the same message id; the enable flag in the JSON tells them apart.
     */
    private fun sendMsg(param: String?=null) {
        DiagProgram.getInstance().sendMsg(MsgId.MSG_BATTERY_TESTING_ENABLE, param = param)
    }

    /**
     * After the manager processes an enable message, a disabled one also sends a fixed six-byte
     * frame over the current link, if a link exists.
     */
    override  fun onBatteryTestEnable2(param: BatteryTestEnable?) {
        BatteryTestMgr.get().onBatteryTestEnable(param)
        if (param != null && !param.getEnable()) {
            // 测试停止后
            val link = LinkManager.get().getLink()
            link?.send(
                byteArrayOf(
                    0xA5.toByte(), 0xA5.toByte(),
                    0x00, 0x01,
                    0xFA.toByte(), 0x04
                )
            );
        }

    }

    override fun onBatteryTestStart(batteryTestEnable: BatteryTestEnable?) {
    }

    override fun onBatteryDataPushMethod(param: BatteryDataPushMethod?) {
        if (param != null) {
            // When the channel changes, the cached tab no longer matches. Clearing currType forces
            // the voltage fragment for the new channel to be shown.
            if (dataChannel != param.getData_channel()) currType = 0
            dataChannel = param.getData_channel()
        }
        // Whenever the data channel is reported, the view switches to voltage. If voltage is
        // already the current type on the same channel, nothing changes.
        showBatteryDataFragment(1)
    }

    override fun onBatteryModuleInfo2(param: BatteryModuleInfo?) {
        BatteryTestMgr.get().onBatteryModuleInfo(param)
    }

    /**
     * Takes snapshots of the max and min indices before and after handing the data to the manager,
     * then notifies the plain voltage and temperature fragments only of indices that changed.
     * Example: a max voltage index going from 3 to 7 calls onMaxVolIndexChanged(3, 7), and an
     * unchanged index sends nothing. The Ex fragments are not notified here.
     */
    override fun onBatteryTestData2(param: BatteryData?) {
        oldMaxVolIndex = BatteryTestParam.get().getVoltageData()?.getMaxItemIndex() ?: -1
        oldMinVolIndex = BatteryTestParam.get().getVoltageData()?.getMinItemIndex() ?: -1
        oldMaxTempIndex = BatteryTestParam.get().getTemperatureData()?.getMaxItemIndex() ?: -1
        oldMinTempIndex = BatteryTestParam.get().getTemperatureData()?.getMinItemIndex() ?: -1
        BatteryTestMgr.get().onBatteryTestData(param)
        val newMaxVolIndex = BatteryTestParam.get().getVoltageData()?.getMaxItemIndex() ?: -1
        val newMinVolIndex = BatteryTestParam.get().getVoltageData()?.getMinItemIndex() ?: -1
        val newMaxTempIndex = BatteryTestParam.get().getTemperatureData()?.getMaxItemIndex() ?: -1
        val newMinTempIndex = BatteryTestParam.get().getTemperatureData()?.getMinItemIndex() ?: -1
        if (oldMaxVolIndex != newMaxVolIndex) {
            reportBatteryVolFragment?.onMaxVolIndexChanged(oldMaxVolIndex, newMaxVolIndex)
            oldMaxVolIndex = newMaxVolIndex
        }
        if (oldMinVolIndex != newMinVolIndex) {
            reportBatteryVolFragment?.onMinVolIndexChanged(oldMinVolIndex, newMinVolIndex)
            oldMinVolIndex = newMinVolIndex
        }
        if (oldMaxTempIndex != newMaxTempIndex) {
            reportBatteryTmpFragment?.onMaxTempIndexChanged(oldMaxTempIndex, newMaxTempIndex)
            oldMaxTempIndex = newMaxTempIndex
        }
        if (oldMinTempIndex != newMinTempIndex) {
            reportBatteryTmpFragment?.onMinTempIndexChanged(oldMinTempIndex, newMinTempIndex)
            oldMinTempIndex = newMinTempIndex
        }
    }

    /**
     * Stores only entries with a non-blank key, with the value trimmed. The watcher and the
     * channel-1 failure check test this map for emptiness.
     */
    override fun onBatteryTestExtData(param: BatteryExtData?) {
        if (param != null) {
            val key = param.getKey()
            val value = param.getValue()
            if (!key.isNullOrBlank()) {
                param.setValue(value?.trim())
                batteryExtDataMap[param.getKey()] = param
            }
        }
    }

    /**
     * Any stop closes the exit dialog and cancels the watcher, then acts on the status set by
     * stopBatteryTest. Status -1 dismisses the loading dialog and leaves the screen. Statuses 3
     * and 4 set step to 5, and status 3 also marks missing data as failed reads.
     */
    override fun onBatteryTestStopped(param: BatteryTestEnable?) {
        dialog?.cancel()
        dialog = null
        sThread?.cancel()
        when(status) {
            -1 -> {
                //退出
                status = 0
                LoadingDialog.dismiss(mContext)
                backToPrevious()
            }
            3 ->  {
                if (dataChannel == 1) {
                    if (batteryExtDataMap.isEmpty()) {
                        reportBatteryVolExFragment?.showReadFailedUi()
                        reportBatteryTempExFragment?.showReadFailedUi()
                    }
                } else {
                    if (BatteryTestParam.get().hasVoltageData().not()) {
                        noBatteryVolData = true
                        // If the voltage fragment was never created, showing the voltage tab
                        // creates it instead of calling showReadFailedUi; noBatteryVolData is set
                        // beforehand.
                        if (reportBatteryVolFragment == null) {
                            showBatteryDataFragment(1)
                        } else {
                            reportBatteryVolFragment?.showReadFailedUi()
                        }
                    }
                    if (BatteryTestParam.get().hasTemperatureData().not()) {
                        reportBatteryTmpFragment?.showReadFailedUi()
                    }
                }
                step = 5
            }

            4 -> {
                step = 5
            }

            else -> {}
        }
    }

    /**
     * While status is 3, a back press is consumed and a confirmation dialog is shown. Otherwise it
     * returns false and leaves handling to the caller.
     */
    override fun onBackPressed(): Boolean {
        if (status == 3) {
            showExitTips()
            return true
        }
        return false
    }

    /**
     * The dialog is kept in a field so that onBatteryTestStopped can close it.
     */
    private fun showExitTips() {
        dialog = TopicDialog(mContext,  DialogTopic.WARNING)
            .setMessage(R.string.reading_battery_pack_info_are_you_sure_to_exit)
            .setPositiveButtonListener(R.string.exit) {
                exit()
            }
        dialog?.show()
    }

    /**
     * Cancels the watcher first so it cannot issue its own stop, then sends a stop with status -1
     * and shows a loading dialog that the -1 branch of onBatteryTestStopped dismisses.
     */
    private fun exit() {
        sThread?.cancel()
        stopBatteryTest(-1)
        LoadingDialog.show(mContext, R.string.exiting, false)
    }

    /**
     * Records the reason for stopping in status before sending, so onBatteryTestStopped can branch
     * on it. The stop reuses the business number from startBatteryTest and needs currentVehicle to
     * be set.
     */
    private fun stopBatteryTest(status: Int) {
        this.status = status
        val param = BatteryTestEnable().setEnable(false)
            .setBusiNum(BatteryTestParam.get().busiNum)
            .setEntry(UserMgr.getInstance().currentVehicle!!.batteryXml)
            .setDtcEntry(UserMgr.getInstance().currentVehicle!!.dtcXml)
        sendMsg(JsonHelper.toJSONString(param))
    }

    /**
     * Unregisters the listeners added in initView before the base class releases the view.
     */
    override fun releaseView() {
        DiagProgram.getInstance().removeListener(this)
        BatteryTestMgr.get().removeListener(this)
        super.releaseView()
    }

    override fun getViewModelClass(): Class<BaseViewModel>? {
        return null
    }


    /**
     * Cancels the watcher and destroys the manager instance created in initData.
     */
    override fun onDestroy() {
        sThread?.cancel()
        BatteryTestMgr.destroyInstance()
        super.onDestroy()
    }

}
