/*
 * Runs a battery-pack test screen. When the page loads, it sends an enable message with a new
 * business number and the current vehicle's config file names. It then receives callbacks from
 * DiagProgram (as IDiagServiceInterface) and from BatteryTestMgr (as BatteryTestDataListener),
 * passing the enable, module-info and test-data callbacks on to BatteryTestMgr. A status field
 * moves from INIT to START, to EXIT if the user confirms leaving, and to FINISH when the stopped
 * callback arrives; back presses and stop handling both branch on it. Voltage and temperature
 * child fragments are created lazily and switched by hide/show, with the Ex variants used when the
 * data channel is 1.
 */
package com.jaltanex.nev.battery.test.view.ui.battery_testing

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.jaltanex.adiagservice.data.MsgId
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
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.model.TitleBarMenuBean
import com.jaltanex.lib.mvvm.view.dialog.DialogTopic
import com.jaltanex.lib.mvvm.view.dialog.LoadingDialog
import com.jaltanex.lib.mvvm.view.dialog.TopicDialog
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseTitleFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.handleResult
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.core.diagnosis.DiagProgram
import com.jaltanex.nev.battery.test.core.diagnosis.listener.IDiagServiceInterface
import com.jaltanex.nev.battery.test.databinding.FragmentBatteryPackTestingBinding
import com.jaltanex.nev.battery.test.view.ui.feedback.FeedbackSendActivity
import com.jaltanex.nev.battery.test.vm.BatteryPackTestViewModel
import com.welrorel.vcilink.vcimanager.LinkManager

/**
 * Tab selectors for showBatteryDataFragment. TYPE_NONE is the starting currType, so the first
 * request for either tab is never skipped by its early return.
 */
private const val TYPE_VOL = 1
private const val TYPE_TMP = 2
private const val TYPE_NONE = 0

class BatteryPackTestingFragment : BaseTitleFragment<FragmentBatteryPackTestingBinding, BatteryPackTestViewModel>(),
    View.OnClickListener, IDiagServiceInterface,BatteryTestDataListener {

    override fun getPageTitle(context: Context): String {
        return context.getString(R.string.battery_pack_testing)
    }

    /**
     * Menu id 6 is the one onTitleBarMenuClick matches to start a feedback report.
     */
    override fun supportTitleMenu(): Array<TitleBarMenuBean?> {
        return arrayOf(TitleBarMenuBean(6, 1, R.mipmap.ic_toolbar_feedback))
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_battery_pack_testing

    override fun providerViewModelFactory(): ViewModelProvider.Factory {
        return BatteryPackTestViewModel.Factory()
    }

    /**
     * Creates the BatteryTestMgr instance that the get() calls in initView and in the callbacks
     * below rely on, and that onDestroy tears down with destroyInstance.
     */
    override fun initData() {
        BatteryTestMgr.createInstance(BatteryTestInfoProvider())
    }

    /**
     * Registers this fragment with both callback sources; releaseView removes both registrations.
     */
    override fun initView() {
        binding.tvBatteryVoltage.setOnClickListener(this)
        binding.tvBatteryTemp.setOnClickListener(this)
        DiagProgram.getInstance().addListener(this)
        BatteryTestMgr.get().addListener(this)
    }

    /**
     * For id 6 the view model receives the page title, the current diag parameters and a
     * screenshot, and its result comes back through feedbackLiveData. Any other id goes to the
     * base class.
     */
    override fun onTitleBarMenuClick(id: Int): Boolean {
        when (id) {
            6 -> {
                viewModel?.createFeedback(
                    mContext,
                    getPageTitle(mContext),
                    DiagProgram.getInstance().getDiagParam(),
                    getScreenshot()
                )
                return true
            }
        }
        return super.onTitleBarMenuClick(id)
    }

    /**
     * Draws the window's root view into a bitmap of the same size, at 4 bytes per pixel for
     * ARGB_8888, so a 1080x2340 view needs 10,108,800 bytes. Returns null when the fragment has no
     * activity, window or decor view.
     */
    private fun getScreenshot(): Bitmap? {
        // 获取根视图
        val rootView = activity?.window?.decorView?.rootView ?: return null
        // 创建一个和根视图大小相同的Bitmap
        val bitmap = Bitmap.createBitmap(rootView.width, rootView.height, Bitmap.Config.ARGB_8888)
        // 创建Canvas并将其与Bitmap关联
        val canvas = Canvas(bitmap)
        // 将根视图绘制到Canvas
        rootView.draw(canvas)
        // 返回截屏的Bitmap
        return bitmap
    }

    override fun observerLiveData(vm: BatteryPackTestViewModel) {
        super.observerLiveData(vm)
        // handleResult runs for every result. FeedbackSendActivity opens only for a Success whose
        // data is non-null.
        vm.feedbackLiveData.observe(viewLifecycleOwner) {
            handleResult(it)
            if (it is Result.Success) {
                val data = it.data
                if (data != null) {
                    FeedbackSendActivity.start(mContext, data)
                }
            }
        }
    }

    /**
     * Moves from INIT to START when the test is sent, to EXIT after the user confirms leaving, and
     * to FINISH once the stopped callback has run.
     */
    private var status = Companion.STATUS_INIT

    /**
     * The test is started here, after the base lazyLoad handling, not in initView.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        startBatteryTest()
    }

    /**
     * Status is set to START before sending, so a back press or stop callback arriving from now on
     * treats the page as still reading. currentVehicle!! throws if no vehicle is set.
     * stopBatteryTest later reads the business number back with
     * BatteryTestParam.get().getBusiNum().
     */
    private fun startBatteryTest() {
        status = Companion.STATUS_START
        val dtcXmlFile = UserMgr.getInstance().currentVehicle!!.dtcXml
        val batteryCfgFile = UserMgr.getInstance().currentVehicle!!.batteryXml
        val busiNum = BatteryTestParam.get().createNewTest()
        val info = BatteryTestEnable()
            .setEnable(true)
            .setBusiNum(busiNum)
            .setEntry(batteryCfgFile)
            .setDtcEntry(dtcXmlFile)
            .setDataType(3)
        sendMsg(
            JsonHelper.toJSONString(info)
        )
    }

    /**
     * Start and stop both use MSG_BATTERY_TESTING_ENABLE. Only the enable flag inside the JSON
     * body tells them apart.
     */
    private fun sendMsg(param: String? = null) {
        DiagProgram.getInstance().sendMsg(MsgId.MSG_BATTERY_TESTING_ENABLE, param = param)
    }

    /**
     * Compares by identity with the bound tab views. Clicks from any other view are ignored.
     */
    override fun onClick(v: View?) {
        when {
            v === binding.tvBatteryVoltage -> showBatteryDataFragment(TYPE_VOL)
            v === binding.tvBatteryTemp -> showBatteryDataFragment(TYPE_TMP)
        }
    }

    /**
     * currType is the tab now shown. batteryDataChannel is set by onBatteryDataPushMethod and
     * picks between the plain and Ex fragments. Each fragment reference is kept after creation so
     * it can be shown again instead of recreated.
     */
    private var currType = TYPE_NONE
    private var batteryDataChannel = 0
    private var batteryVoltageFragment: BatteryVoltageFragment? = null
    private var batteryTemperatureFragment: BatteryTemperatureFragment? = null
    private var batteryVoltageExFragment: BatteryVoltageExFragment? = null
    private var batteryTemperatureExFragment: BatteryTemperatureExFragment? = null

    /**
     * Asking for the tab already shown does nothing. Otherwise every existing child fragment is
     * hidden, then the wanted one is shown or, on first use, created and added. For example, with
     * channel 0 and voltage showing, tapping temperature hides BatteryVoltageFragment and adds a
     * new BatteryTemperatureFragment.
     */
    private fun showBatteryDataFragment(type: Int) {
        if (currType == type) return
        currType = type
        val manager = childFragmentManager
        val transaction = manager.beginTransaction()
        batteryVoltageFragment?.let { transaction.hide(it) }
        batteryTemperatureFragment?.let { transaction.hide(it) }
        batteryVoltageExFragment?.let { transaction.hide(it) }
        batteryTemperatureExFragment?.let { transaction.hide(it) }
        when (type) {
            TYPE_VOL -> {
                binding.tvBatteryVoltage.setBatteryTitleSelected(true)
                binding.tvBatteryTemp.setBatteryTitleSelected(false)
                if (batteryDataChannel == 1) {
                    if (batteryVoltageExFragment == null) {
                        batteryVoltageExFragment = BatteryVoltageExFragment()
                        transaction.add(binding.fragmentContainer.id, batteryVoltageExFragment!!)
                    } else {
                        transaction.show(batteryVoltageExFragment!!)
                    }
                } else {
                    if (batteryVoltageFragment == null) {
                        batteryVoltageFragment = BatteryVoltageFragment()
                        transaction.add(binding.fragmentContainer.id, batteryVoltageFragment!!)
                    } else {
                        transaction.show(batteryVoltageFragment!!)
                    }
                }
            }
            TYPE_TMP -> {
                binding.tvBatteryVoltage.setBatteryTitleSelected(false)
                binding.tvBatteryTemp.setBatteryTitleSelected(true)
                if (batteryDataChannel == 1) {
                    if (batteryTemperatureExFragment == null) {
                        batteryTemperatureExFragment = BatteryTemperatureExFragment()
                        transaction.add(binding.fragmentContainer.id, batteryTemperatureExFragment!!)
                    } else {
                        transaction.show(batteryTemperatureExFragment!!)
                    }
                } else {
                    if (batteryTemperatureFragment == null) {
                        batteryTemperatureFragment = BatteryTemperatureFragment()
                        transaction.add(binding.fragmentContainer.id, batteryTemperatureFragment!!)
                    } else {
                        transaction.show(batteryTemperatureFragment!!)
                    }
                }
            }
        }
        // Allowing state loss lets this switch run from data callbacks even after the fragment's
        // state has been saved.
        transaction.commitAllowingStateLoss()
    }

    /**
     * The selected tab is drawn at 16sp bold and the other at 14sp normal.
     */
    private fun TextView.setBatteryTitleSelected(isSelected: Boolean) {
        this.isSelected = isSelected
        if (isSelected) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTypeface(null, Typeface.BOLD)
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTypeface(null, Typeface.NORMAL)
        }
    }

    /**
     * Holds the exit confirmation so onBatteryTestStopped can cancel it if the test ends while it
     * is open.
     */
    private var dialog: TopicDialog? = null

    /**
     * Every enable echo, null included, goes on to BatteryTestMgr. Only a non-null one with enable
     * false first sends the fixed byte frame, and the ?. skips the send when there is no current
     * link.
     */
    override fun onBatteryTestEnable2(param: BatteryTestEnable?) {
        if (param != null  && !param.enable) {
            // send a raw frame to the VCI link when the test is disabled
            LinkManager.get().link?.send(byteArrayOf(-91, -91, 0, 1, -6, 4))
        }
        BatteryTestMgr.get().onBatteryTestEnable(param)
    }

    /**
     * A null param keeps the previous channel. Only channel 1 reveals the content here; for other
     * channels, content waits for onBatteryModuleInfo.
     */
    override fun onBatteryDataPushMethod(param: BatteryDataPushMethod?) {
        if (param != null) {
            batteryDataChannel = param.getData_channel()
        }
        if (batteryDataChannel == 1) {
            binding.loading.isVisible = false
            binding.content.isVisible = true
            showBatteryDataFragment(TYPE_VOL)
        }
    }

    override fun onBatteryModuleInfo2(param: BatteryModuleInfo?) {
        BatteryTestMgr.get().onBatteryModuleInfo(param)
    }

    /**
     * Max and min item indexes from the previous data update; -1 means no voltage or temperature
     * data yet.
     */
    private var oldMaxVolIndex = -1
    private var oldMinVolIndex = -1
    private var oldMaxTmpIndex = -1
    private var oldMinTmpIndex = -1

    /**
     * Takes the max and min indexes before BatteryTestMgr processes the data and compares them
     * with the indexes after. Each changed index is reported once, with old and new values, to the
     * plain voltage or temperature fragment if it exists. For example, a max voltage index that
     * goes from 3 to 7 calls onMaxVolIndexChanged(3, 7). The Ex fragments get no calls here.
     */
    override fun onBatteryTestData2(param: BatteryData?) {
        oldMaxVolIndex = BatteryTestParam.get().getVoltageData()?.getMaxItemIndex() ?: -1
        oldMinVolIndex = BatteryTestParam.get().getVoltageData()?.getMinItemIndex() ?: -1
        oldMaxTmpIndex = BatteryTestParam.get().getTemperatureData()?.getMaxItemIndex() ?: -1
        oldMinTmpIndex = BatteryTestParam.get().getTemperatureData()?.getMinItemIndex() ?: -1
        BatteryTestMgr.get().onBatteryTestData(param)
        val maxVolIndex = BatteryTestParam.get().getVoltageData()?.getMaxItemIndex() ?: -1
        val minVolIndex = BatteryTestParam.get().getVoltageData()?.getMinItemIndex() ?: -1
        val maxTmpIndex = BatteryTestParam.get().getTemperatureData()?.getMaxItemIndex() ?: -1
        val minTmpIndex = BatteryTestParam.get().getTemperatureData()?.getMinItemIndex() ?: -1
        if (oldMaxVolIndex != maxVolIndex) {
            batteryVoltageFragment?.onMaxVolIndexChanged(oldMaxVolIndex, maxVolIndex)
            oldMaxVolIndex = maxVolIndex
        }
        if (oldMinVolIndex != minVolIndex) {
            batteryVoltageFragment?.onMinVolIndexChanged(oldMinVolIndex, minVolIndex)
            oldMinVolIndex = minVolIndex
        }
        if (oldMaxTmpIndex != maxTmpIndex) {
            batteryTemperatureFragment?.onMaxTempIndexChanged(oldMaxTmpIndex, maxTmpIndex)
            oldMaxTmpIndex = maxTmpIndex
        }
        if (oldMinTmpIndex != minTmpIndex) {
            batteryTemperatureFragment?.onMinTempIndexChanged(oldMinTmpIndex, minTmpIndex)
            oldMinTmpIndex = minTmpIndex
        }
    }

    /**
     * Keyed by the ext data key. A later entry with the same key replaces the earlier one.
     */
    val batteryExtDataMap = HashMap<String, BatteryExtData>()

    /**
     * Entries with a null or blank key are dropped, and values are trimmed before storing.
     */
    override fun onBatteryTestExtData(param: BatteryExtData?) {
        if (param != null) {
            if (!param.getKey().isNullOrBlank()) {
                param.setValue(param.getValue()?.trim())
                batteryExtDataMap[param.getKey()] = param
            }
        }
    }

    /**
     * Cancels any open exit dialog first. In EXIT it closes the loading dialog and leaves the
     * page. In START it shows an error whose confirm button leaves only when no voltage data was
     * ever stored. INIT and FINISH do nothing more. Status then becomes FINISH, so later back
     * presses are no longer intercepted.
     */
    override fun onBatteryTestStopped(param: BatteryTestEnable?) {
        dialog?.cancel()
        dialog = null
        when (status) {
            Companion.STATUS_EXIT -> {
                LoadingDialog.dismiss(mContext)
                backToPrevious()
            }

            Companion.STATUS_START -> {
                if (binding.loading.isVisible) {
                    binding.loading.isVisible = false
                }
                TopicDialog(mContext, DialogTopic.ERROR)
                    .setMessage(R.string.battery_data_reading_failed)
                    .hideNegativeBtn(true)
                    .setPositiveButtonListener({
                        if (BatteryTestParam.get().getVoltageData() == null) {
                            backToPrevious()
                        }
                    }).show()
            }
        }
        status = Companion.STATUS_FINISH
    }

    /**
     * The loading check means only the first module info switches to the content and opens the
     * voltage tab.
     */
    override fun onBatteryModuleInfo(resp: BatteryModuleInfo?) {
        if (binding.loading.isVisible) {
            binding.loading.isVisible = false
            binding.content.isVisible = true
            showBatteryDataFragment(TYPE_VOL)
        }
    }

    /**
     * While the test is reading, back is consumed and a confirmation is shown; in any other status
     * it is left to the caller.
     */
    override fun onBackPressed(): Boolean {
        if (status == Companion.STATUS_START) {
            showExitTips()
            return true
        }
        return false
    }

    private fun showExitTips() {
        dialog = TopicDialog(mContext, DialogTopic.WARNING)
            .setMessage(R.string.reading_battery_pack_info_are_you_sure_to_exit)
            .setPositiveButtonListener(R.string.exit, {
                exit()
            })
        dialog?.show()
    }

    /**
     * Status is set to EXIT before the stop message goes out, so the stopped callback takes the
     * branch that dismisses the loading dialog and goes back.
     */
    private fun exit() {
        status = Companion.STATUS_EXIT
        if (binding.loading.isVisible) {
            binding.loading.isVisible = false
        }
        stopBatteryTest()
        LoadingDialog.show(mContext, R.string.exiting, false)
    }

    /**
     * Reuses the business number stored by BatteryTestParam and the same vehicle files as the
     * start request, but sets no data type.
     */
    private fun stopBatteryTest() {
        val info = BatteryTestEnable()
            .setEnable(false)
            .setBusiNum(BatteryTestParam.get().getBusiNum())
            .setEntry(UserMgr.getInstance().currentVehicle!!.batteryXml)
            .setDtcEntry(UserMgr.getInstance().currentVehicle!!.dtcXml)
        sendMsg(
            JsonHelper.toJSONString(info)
        )
    }

    /**
     * Removes both listener registrations made in initView before the base class releases the
     * view.
     */
    override fun releaseView() {
        DiagProgram.getInstance().removeListener(this)
        BatteryTestMgr.get().removeListener(this)
        super.releaseView()
    }

    /**
     * Pairs with createInstance in initData. After this, BatteryTestMgr.get() is not used by this
     * fragment.
     */
    override fun onDestroy() {
        BatteryTestMgr.destroyInstance()
        super.onDestroy()
    }

    /**
     * Start notifications need no handling here; the page is already in START from
     * startBatteryTest.
     */
    override fun onBatteryTestStart(batteryTestEnable: BatteryTestEnable?) {

    }

    /**
     * Values for the status field.
     */
    companion object {
        const val STATUS_INIT = 0
        const val STATUS_START = 1
        const val STATUS_EXIT = 2
        const val STATUS_FINISH = 3
    }
}
