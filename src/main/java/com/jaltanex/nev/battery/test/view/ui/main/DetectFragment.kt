/*
 * Runs the home detection screen for the current vehicle. It checks that the vehicle's data
 * package is installed, that the link is up and that the diagnostic program is running, then asks
 * DiagProgram to read battery status and paints the results. Data comes in through
 * IDiagServiceInterface callbacks: each onBatteryStatusData item is stored in the
 * BatteryStatusAnalysis singleton and may update one tile, and onBatteryStatusEnd computes usage
 * habits and score and saves records through the view model. The read is tracked both in
 * homeStatus and in the shared DiagProgram status field. conditionCheck gates refresh and the
 * feature tiles, and releaseView removes the listeners and receiver registered in initView and
 * initData.
 */
package com.jaltanex.nev.battery.test.view.ui.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jaltanex.adiagservice.data.BaseMsgResp
import com.jaltanex.adiagservice.data.BatteryStatusData
import com.jaltanex.adiagservice.data.MsgId
import com.jaltanex.adiagservice.diag.BatteryStatusMsgHandler
import com.jaltanex.diaginfoloader.data.DiagLoadParam
import com.jaltanex.lib.diagnosis.passenger.db.CarMenuDb
import com.jaltanex.lib.diagnosis.passenger.utils.VehicleHelper
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.mvvm.tool.FlowBus
import com.jaltanex.lib.mvvm.view.dialog.DialogTopic
import com.jaltanex.lib.mvvm.view.dialog.LoadingDialog
import com.jaltanex.lib.mvvm.view.dialog.TopicDialog
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseVMFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.handleResult
import com.jaltanex.lib.mvvm.view.widget.shortToast
import com.jaltanex.lib.utils.StringUtils
import com.jaltanex.lib.utils.date.DateUtils
import com.jaltanex.lib.utils.gson.GsonUtils
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.core.battery_analysis.BatteryStatusAnalysis
import com.jaltanex.nev.battery.test.core.diagnosis.DiagProgram
import com.jaltanex.nev.battery.test.core.diagnosis.listener.IDiagServiceInterface
import com.jaltanex.nev.battery.test.core.diagnosis.loader.PassengerPkgInfoLoaderImpl
import com.jaltanex.nev.battery.test.core.diagnosis.model.FaultScanParam
import com.jaltanex.nev.battery.test.databinding.FragmentDetectBinding
import com.jaltanex.nev.battery.test.tools.SpannableUtils
import com.jaltanex.nev.battery.test.view.ui.battery_health.BatteryHealthActivity
import com.jaltanex.nev.battery.test.view.ui.upgrade.UpgradeCenterActivity
import com.jaltanex.nev.battery.test.view.widget.BatteryDataTypeTitle
import com.jaltanex.nev.battery.test.vm.DetectViewModel
import com.welrorel.vcilink.vcimanager.LinkActionListener
import com.welrorel.vcilink.vcimanager.LinkManager
import com.welrorel.vcilink.vcimanager.VciInfo

class DetectFragment : BaseVMFragment<FragmentDetectBinding, DetectViewModel>(), View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener, LinkActionListener, IDiagServiceInterface,
    BatteryDataTypeTitle.OnBatteryTitleChangedListener {

    /**
     * The HOME_STATUS values form a small local state machine kept in homeStatus; only
     * START_READING changes what onBatteryStatusEnd does, and the other values just mark the
     * phase.
     */
    private companion object {
        /**
         * Broadcast action that stops an ongoing read; the receiver is registered as not exported,
         * so broadcasts sent by other apps are not delivered to it.
         */
        private const val ACTION_STOP_READ_BATTERY_STATUS = "com.toptekk.nev.battery.test.STOP_READ_BATTERY_STATUS"

        private const val HOME_STATUS_NORMAL = 0
        private const val HOME_STATUS_START_READING_BATTERY_STATUS = 1
        private const val HOME_STATUS_STOP_READ_BATTERY_STATUS = 2
        private const val HOME_STATUS_BATTERY_STATUS_END = 3
    }

    /**
     * Set to START_READING in startReadBatteryStatus, to STOP in stopReadBatteryStatus and to END
     * when the read finishes; a stop request therefore makes the following onBatteryStatusEnd skip
     * analysis and saving.
     */
    private var homeStatus: Int = HOME_STATUS_NORMAL
    /**
     * Main-thread handler for delayed UI work; releaseView drops all its pending callbacks, so
     * none of them runs after the view is released.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Child overview fragments are created lazily by showBatteryOverviewFragment and reused
     * afterwards; each stays null until its type is first shown, so every use goes through a null
     * check.
     */
    private var batVolFragment: BatteryVoltageOverviewFragment? = null
    private var batTemFragment: BatteryTempOverviewFragment? = null

    /**
     * Only the stop action is handled; any other action falls through the when and is ignored.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                ACTION_STOP_READ_BATTERY_STATUS -> {
                    stopReadBatteryStatus()
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_detect
    }

    override fun addToBackStack(): Boolean {
        return false
    }

    override fun hideTitleBar(): Boolean {
        return true
    }

    override fun providerViewModelFactory(): ViewModelProvider.Factory {
        return DetectViewModel.Factory()
    }

    override fun initData() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(ACTION_STOP_READ_BATTERY_STATUS)
        // Registered once per initData; unregisterReceiver in releaseView undoes this
        // registration.
        ContextCompat.registerReceiver(mContext, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun initView() {
        super.initView()

        // The selected flag is the panel's open state: onClick inverts it, and
        // setBatteryPanelVisible shows or hides layBatteryPackData to match.
        binding.btnPanelSwitch.isSelected = true

        // Posted so that it runs after initView returns and the view is attached; type 1 is the
        // voltage overview in showBatteryOverviewFragment, and if setDataType notifies its
        // listener, the one set below is already attached by then.
        binding.batteryDataTypeTitle.post {
            binding.batteryDataTypeTitle.setDataType(1)
        }

        val swipeRefreshLayout = binding.swipeRefreshLayout
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipe_refresh_bg_scheme)
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_color_scheme)

        binding.layBatteryHealthStatus.setOnClickListener(this)
        binding.layFaultScan.setOnClickListener(this)
        binding.layDataStream.setOnClickListener(this)
        binding.layBatteryPackTest.setOnClickListener(this)
        binding.laySmartReport.setOnClickListener(this)

        binding.btnPanelSwitch.setOnClickListener(this)
        binding.swipeRefreshLayout.setOnRefreshListener(this)

        binding.batteryDataTypeTitle.setOnBatteryMenuChangedListener(this)

        // Registers for link events (onVciInitEnd) and program events (status changes, battery
        // data and end of read); both are removed again in releaseView.
        LinkManager.get().addListener(this)
        DiagProgram.getInstance().addListener(this)

        // 没连接就修改状态
        if (!isConnected) {
            // With no link, the shared program status is set to 1, which is below 2, so a later
            // onVciInitEnd will try to load the vehicle package.
            DiagProgram.getInstance().status = 1
        }
    }

    override fun onRefresh() {
        // Pull-to-refresh runs every gate, including the link check; when they pass, old results
        // are cleared before a new read starts and the loading dialog stays up until
        // onBatteryStatusEnd or onProgramStatusChanged closes it.
        val hasOtherData = conditionCheck(true)

        if (hasOtherData) {
            resetBatteryStatusInfo()
            startReadBatteryStatus()

            LoadingDialog.show(mContext, com.jaltanex.lib.mvvm.R.string.loading, false)
        }

        // The spinner is hidden after a fixed delay instead of when the read finishes: 500 ms when
        // a read started and 200 ms otherwise.
        handler.postDelayed({
            binding.swipeRefreshLayout.isRefreshing = false
        }, if (hasOtherData) 500 else 200)
    }

    override fun observerLiveData(viewModel: DetectViewModel) {
        super.observerLiveData(viewModel)

        // After a package upgrade the gates are checked again with the link test, which also
        // starts loading the vehicle package when the program is not running.
        FlowBus.with<String>("pkg_upgrade_success").register(viewLifecycleOwner) {
            conditionCheck(true)
        }

        // Only change codes 2 and 4 reset the screen: stored battery data and tiles are cleared,
        // the child fragments' tags are cleared, and lazyLoad runs the gates again.
        FlowBus.with<Int>("vehicle_info_changed").register(viewLifecycleOwner) {
            when (it) {
                2,
                4 -> {
                    resetBatteryStatusInfo()
                    batVolFragment?.clearTag()
                    batTemFragment?.clearTag()
                    lazyLoad()
                }
            }
        }

        viewModel.saveBatAnomalyMessageLiveData.observe(viewLifecycleOwner, Observer { result ->
            val value = handleResult(result)
            // The label changes only when handleResult returns a non-null value; otherwise the
            // previous time stays.
            if (value != null) {
                binding.tvLatestUpdateTime.text = getString(R.string.format_latest_update_time, value)
            }
        })
    }

    /**
     * conditionCheck rejects status 3 as still loading, so this is the path that starts a read
     * after the program reports 3. The read starts 1.5 s later if the program is running by then;
     * otherwise the loading dialog is closed. Every other status is ignored here.
     */
    override fun onProgramStatusChanged(status: Int) {
        when (status) {
            3 -> {
                handler.postDelayed({
                    if (DiagProgram.getInstance().isRunning()) {
                        startReadBatteryStatus()
                    }
                    else {
                        // 关闭加载框
                        LoadingDialog.dismiss(mContext)
                    }
                }, 1500)
            }
        }
    }

    override fun onBatteryTitleChanged(type: Int) {
        showBatteryOverviewFragment(type)
    }

    /**
     * Hides both children, then adds the requested one on first use or shows it again, all in one
     * transaction, so at most one overview is visible. Types other than 1 and 2 leave both hidden.
     * commitAllowingStateLoss lets the switch commit even after the state has been saved.
     */
    private fun showBatteryOverviewFragment(type: Int) {
        val fragmentTransaction = childFragmentManager.beginTransaction()

        batVolFragment?.let { fragmentTransaction.hide(it) }
        batTemFragment?.let { fragmentTransaction.hide(it) }

        when (type) {
            1 -> {
                if (batVolFragment == null) {
                    batVolFragment = BatteryVoltageOverviewFragment()
                    fragmentTransaction.add(binding.fragmentContainer.id, batVolFragment!!)
                }
                else {
                    fragmentTransaction.show(batVolFragment!!)
                }
            }
            2 -> {
                if (batTemFragment == null) {
                    batTemFragment = BatteryTempOverviewFragment()
                    fragmentTransaction.add(binding.fragmentContainer.id, batTemFragment!!)
                }
                else {
                    fragmentTransaction.show(batTemFragment!!)
                }
            }
        }

        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun onClick(v: View?) {
        // The panel toggle and battery health open at once, with no debounce and no gates; the
        // four feature tiles must first pass isQuickClick and conditionCheck(true).
        if (v == binding.btnPanelSwitch) {
            setBatteryPanelVisible(!binding.btnPanelSwitch.isSelected)
            return
        }

        if (v == binding.layBatteryHealthStatus) {
            BatteryHealthActivity.start(mContext)
            return
        }

        if (isQuickClick(v!!)) {
            return
        }

        val hasOtherData = conditionCheck(true)
        if (!hasOtherData) {
            return
        }

        // Each tile only posts a FlowBus event with an empty payload; this fragment does not
        // navigate itself.
        if (v == binding.layFaultScan) {
            FlowBus.with<String>("to_fault_scan").post(viewLifecycleOwner.lifecycleScope, "")
        }
        else if (v == binding.layDataStream) {
            FlowBus.with<String>("to_data_stream").post(viewLifecycleOwner.lifecycleScope, "")
        }
        else if (v == binding.layBatteryPackTest) {
            FlowBus.with<String>("to_battery_testing").post(viewLifecycleOwner.lifecycleScope, "")
        }
        else if (v == binding.laySmartReport) {
            FlowBus.with<String>("to_smart_report").post(viewLifecycleOwner.lifecycleScope, "")
        }
    }

    private fun setBatteryPanelVisible(flag: Boolean) {
        if (flag) {
            binding.btnPanelSwitch.isSelected = true
            binding.layBatteryPackData.visibility = View.VISIBLE
        }
        else {
            binding.btnPanelSwitch.isSelected = false
            binding.layBatteryPackData.visibility = View.GONE
        }
    }

    override fun lazyLoad() {
        // Acts only when the link is up and belongs to the current vehicle, which is why
        // conditionCheck is called here without its own link check.
        if (isCurrVehicleConnected) {
            conditionCheck(false)
        }
    }

    private val isConnected: Boolean
        get() = LinkManager.get().isConnected

    /**
     * False while the link is down or the VCI is still initializing, and false when the VCI serial
     * differs from the current vehicle's; when the link reports no VCI info or no serial, the link
     * is accepted as the current vehicle's.
     */
    private val isCurrVehicleConnected: Boolean
        get() {
            // 连接上并且 vciSN 一致
            if (!isConnected || LinkManager.get().isVciInitializing) {
                return false
            }

            val vciInfo = LinkManager.get().vciInfo
            if (vciInfo != null && vciInfo.vciSN != null) {
                if (UserMgr.getInstance().currentVehicle!!.vciSN != vciInfo.vciSN) {
                    return false
                }
            }

            return true
        }

    private val isVehiclePkgInstalled: Boolean
        get() {
            // True when at least one local version of the vehicle's package exists; the lookup is
            // done per language, so the result can change when DataStore.currentLang changes.
            val pkgName = UserMgr.getInstance().currentVehicle!!.carPath
            val versionList = VehicleHelper.getLocalVersionList(
                pkgName,
                DataStore.currentLang
            )
            return versionList.isNotEmpty()
        }

    /**
     * The gates run in a fixed order and the first failure decides the outcome. A missing package
     * shows the download dialog. No link (checked only when checkVciConnectStatus is set) or
     * program status 2 or 3 shows a try-later toast, and a program that is not running is also
     * told to load the package. Example: package installed, link up, program not running leads to
     * loadVehiclePgk, the toast and a false result.
     */
    private fun conditionCheck(checkVciConnectStatus: Boolean): Boolean {
        // 检查车型数据包是否已安装
        if (!isVehiclePkgInstalled) {
            showPkgNotInstalledTips()
            return false
        }

        // 检查VCI是否连接状态
        if (checkVciConnectStatus && !isConnected) {
            mContext.shortToast(R.string.connecting_obd_please_try_again_later)
            return false
        }

        // 检查车型数据包是否在加载中
        if (DiagProgram.getInstance().status == 2) {
            mContext.shortToast(R.string.loading_model_data_please_try_again_later)
            return false
        }

        // 检查车型加载状态
        if (!DiagProgram.getInstance().isRunning()) {
            loadVehiclePgk()
            mContext.shortToast(R.string.loading_model_data_please_try_again_later)
            return false
        }

        // 再检查一下车型加载状态
        if (DiagProgram.getInstance().status == 3) {
            mContext.shortToast(R.string.loading_model_data_please_try_again_later)
            return false
        }

        return true
    }

    private fun showPkgNotInstalledTips() {
        // The positive action opens UpgradeCenterActivity; the dialog has no other effect here.
        TopicDialog(mContext, DialogTopic.ASK)
            .setMessage(R.string.you_have_not_downloaded_the_vehicle_data_packet)
            .setPositiveButtonListener { v ->
                UpgradeCenterActivity.start(mContext)
            }
            .show()
    }

    private fun loadVehiclePgk() {
        // Does nothing when there is no current vehicle.
        val vehicle = UserMgr.getInstance().currentVehicle ?: return

        val carMenu = CarMenuDb.getInstance(DataStore.currentLang)
        // The car kind is looked up by the vehicle's package path in the menu database for the
        // current language; if the menu has no entry, the user is asked to update the menu and
        // nothing is loaded.
        val carKind = carMenu.getCarKindByPath(vehicle.carPath!!)
        if (carKind == null) {
            TopicDialog(mContext, DialogTopic.ASK)
                .setMessage(R.string.please_update_the_vehicle_model_menu_first)
                .setPositiveButtonListener { v ->
                    UpgradeCenterActivity.start(mContext)
                }
                .show()
            return
        }

        // Numeric ids are passed as strings, together with names, package path, language and VCI
        // serial; PassengerPkgInfoLoaderImpl then starts the load task with these parameters.
        val diagLoadParam = DiagLoadParam()
            .setCarClassicId(carKind.classicId.toString())
            .setCarClassicName(carKind.classicName)
            .setCarGroupId(carKind.groupId.toString())
            .setCarGroupName(carKind.groupName)
            .setCarId(carKind.carId.toString())
            .setCarName(carKind.name)
            .setPkgName(vehicle.carPath)
            .setLang(DataStore.currentLang)
            .setDeviceSn(UserMgr.getInstance().currentVehicle?.vciSN)

        PassengerPkgInfoLoaderImpl(mContext, diagLoadParam).startTask()
    }

    override fun onVciInitEnd(result: Int, vciInfo: VciInfo?) {
        // The event is ignored when there is no current vehicle, or when the reported VCI serial
        // differs from the vehicle's; a missing serial is accepted as a match.
        if (UserMgr.getInstance().currentVehicle == null) {
            return
        }

        // 是否是同一台车
        if (vciInfo != null && vciInfo.vciSN != null) {
            val vehicle = UserMgr.getInstance().currentVehicle!!
            if (vehicle.vciSN != vciInfo.vciSN) {
                return
            }
        }

        // Only while the program status is below 2 does a finished VCI init lead to loading the
        // installed package or to asking for a download.
        if (DiagProgram.getInstance().status < 2) {
            // 检查车型数据包是否已安装
            if (isVehiclePkgInstalled) {
                loadVehiclePgk()
                return
            }
            else {
                showPkgNotInstalledTips()
            }
        }
    }

    private fun startReadBatteryStatus() {
        // Marks both the fragment and the shared program status as reading (4) before sending, so
        // conditionCheck-free paths see the new state at once.
        homeStatus = HOME_STATUS_START_READING_BATTERY_STATUS

        DiagProgram.getInstance().status = 4

        val param = FaultScanParam()
        param.entry = UserMgr.getInstance().currentVehicle!!.dtcXml

        // 开始前将之前保存的电池相关数据清空
        BatteryStatusAnalysis.getInstance().clear()

        // The request carries the vehicle's dtcXml as entry, serialized to JSON.
        sendMsg(BatteryStatusMsgHandler.MSG_START_READ, GsonUtils.toJson(src = param))
    }

    private fun stopReadBatteryStatus() {
        // The program status set at start is left as it is; onBatteryStatusEnd resets it to 0.
        homeStatus = HOME_STATUS_STOP_READ_BATTERY_STATUS

        val param = FaultScanParam()
        param.entry = UserMgr.getInstance().currentVehicle!!.dtcXml

        sendMsg(BatteryStatusMsgHandler.MSG_STOP_READ, GsonUtils.toJson(src = param))
    }

    private fun sendMsg(subMsg: Int, param: String? = null) {
        // Every request goes under MSG_NEV_BAT_STATUS; subMsg selects start or stop.
        DiagProgram.getInstance().sendMsg(MsgId.MSG_NEV_BAT_STATUS, subMsg, param)
    }

    override fun onBatteryStatusData(data: BatteryStatusData?) {
        if (data == null) {
            return
        }

        // Each item is trimmed and stored before its key picks a tile, so later analysis sees
        // every key, including keys this switch ignores.
        data.value = data.value?.trim()
        BatteryStatusAnalysis.getInstance().putData(data)

        when (data.key) {
            "BATERR" -> { // 电池故障代码，通常用于判断电池是否有故障
                // A missing or unparsable value shows the no-value text in white; 0 uses the
                // excellent color, and any other number, such as 3, uses the average color.
                val value = StringUtils.parseIntOrNull(data.value)

                // 更新故障条件
                if (value == null) {
                    binding.tvFaultCondition.apply {
                        setTextColor(ContextCompat.getColor(mContext, com.jaltanex.lib.mvvm.R.color.white))
                        text = getString(R.string.no_value)
                    }
                }
                else {
                    if (value == 0) {
                        binding.tvFaultCondition.apply {
                            setTextColor(ContextCompat.getColor(mContext, R.color.battery_status_excellent))
                            text = value.toString()
                        }
                    }
                    else {
                        binding.tvFaultCondition.apply {
                            setTextColor(ContextCompat.getColor(mContext, R.color.battery_status_average))
                            text = value.toString()
                        }
                    }
                }
            }
            "SOC" -> { // 剩余SOC百分比（单位%），通常用于显示电池的剩余电量百分比
                // 电池剩余电量
                setBatteryLevel(StringUtils.parseIntOrNull(data.value))
            }
            "CBC" -> {
                // CBC and FBC both feed the health status, so the panel is recomputed whenever
                // either arrives, using whatever the other one has stored so far.
                analysisBatteryHealthStatus()
            }
            "FBC" -> {
                analysisBatteryHealthStatus()
            }
        }
    }

    override fun onBatteryStatusEnd(resp: BaseMsgResp?) {
        // 关闭加载框
        LoadingDialog.dismiss(mContext)

        if (homeStatus == HOME_STATUS_START_READING_BATTERY_STATUS) {
            // Analysis and saving run only for a read that was started and not stopped; a negative
            // errCode shows its message instead, and a null resp counts as success.
            if (resp != null && resp.errCode < 0) {
                TopicDialog(mContext, DialogTopic.ERROR)
                    .setMessage(resp.msg)
                    .hideNegativeBtn(true)
                    .show()
            }
            else {
                analysisBatteryUsageHabits()

                // One time value is shared by both saves, so the anomaly message and the capacity
                // record carry the same timestamp.
                val time = DateUtils.getPairTime()

                // 保存报告电池电量异常信息
                viewModel?.saveBatteryAnomalyMessage(time)
                viewModel?.saveBatteryCapacityRecord(time, BatteryStatusAnalysis.getInstance().map)
            }
        }

        DiagProgram.getInstance().status = 0
        homeStatus = HOME_STATUS_BATTERY_STATUS_END
    }

    private fun setBatteryLevel(level: Int?) {
        // getBatteryLevel buckets the SOC into types: 0 shows no value, 1 uses the very-low color,
        // 2 to 4 the low color and 5 the high color, each with the level formatted. Any other type
        // leaves the label unchanged.
        val type = BatteryStatusAnalysis.getInstance().getBatteryLevel(level)

        binding.tvBatteryLevel.apply {
            when (type) {
                0 -> {
                    setTextColor(ContextCompat.getColor(mContext, com.jaltanex.lib.mvvm.R.color.white))
                    text = mContext.getString(R.string.no_value)
                }
                1 -> {
                    setTextColor(ContextCompat.getColor(mContext, R.color.battery_level_very_low))
                    text = mContext.getString(R.string.format_battery_life, level)
                }
                2,
                3,
                4 -> {
                    setTextColor(ContextCompat.getColor(mContext, R.color.battery_level_low))
                    text = mContext.getString(R.string.format_battery_life, level)
                }
                5 -> {
                    setTextColor(ContextCompat.getColor(mContext, R.color.battery_level_high))
                    text = mContext.getString(R.string.format_battery_life, level)
                }
            }
        }
    }

    private fun analysisBatteryHealthStatus() {
        // The two parts of the returned pair go to the range panel as they are;
        // resetBatteryStatusInfo passes 0 and null instead.
        val pair = BatteryStatusAnalysis.getInstance().getBatteryHealthStatus2()

        binding.rangePanelView.setBatteryHealthStatus(mContext, pair.first, pair.second)
    }

    private fun analysisBatteryUsageHabits() {
        val usageHabits = BatteryStatusAnalysis.getInstance().getBatteryUsageHabits()

        // Habit 1, 2 and 3 map to good, average and poor with matching colors; any other value
        // shows no value.
        when (usageHabits) {
            1 -> {
                binding.tvUsageHabits.apply {
                    setTextColor(ContextCompat.getColor(mContext, R.color.battery_status_excellent))
                    text = getString(R.string.good)
                }
            }
            2 -> {
                binding.tvUsageHabits.apply {
                    setTextColor(ContextCompat.getColor(mContext, R.color.battery_status_average))
                    text = getString(R.string.average)
                }
            }
            3 -> {
                binding.tvUsageHabits.apply {
                    setTextColor(ContextCompat.getColor(mContext, R.color.battery_status_poor))
                    text = getString(R.string.poor)
                }
            }
            else -> {
                binding.tvUsageHabits.apply {
                    setTextColor(ContextCompat.getColor(mContext, com.jaltanex.lib.mvvm.R.color.white))
                    text = getString(R.string.no_value)
                }
            }
        }

        // 开始评分
        startRating(usageHabits)
    }

    private fun startRating(usageHabits: Int) {
        val score = BatteryStatusAnalysis.getInstance().getScore(usageHabits)

        binding.scoreView.setScore(score)
        // The percent depends on both the habit and the score just computed, so it must be read
        // after getScore.
        val percent = BatteryStatusAnalysis.getInstance().getPercent(usageHabits, score)
        SpannableUtils.setBatteryUsageAnalysis(mContext, binding.tvCongratulate, percent)
    }

    private fun resetBatteryStatusInfo() {
        // 清空电池信息
        BatteryStatusAnalysis.getInstance().clear()

        // 重置电池健康状态
        binding.rangePanelView.setBatteryHealthStatus(mContext, 0, null)

        // 重置电池电量
        binding.tvBatteryLevel.apply {
            setTextColor(ContextCompat.getColor(mContext, com.jaltanex.lib.mvvm.R.color.white))
            text = getString(R.string.no_value)
        }

        // 重置故障条件
        binding.tvFaultCondition.apply {
            setTextColor(ContextCompat.getColor(mContext, com.jaltanex.lib.mvvm.R.color.white))
            text = getString(R.string.no_value)
        }

        // 重置用户习惯
        binding.tvUsageHabits.apply {
            setTextColor(ContextCompat.getColor(mContext, com.jaltanex.lib.mvvm.R.color.white))
            text = getString(R.string.no_value)
        }

        // 重置评分和评分提示文案
        binding.scoreView.setScore(null)
        binding.tvCongratulate.text = getString(R.string.you_have_not_conducted_the_battery_test_yet)

        // 重置电压和温度
        batVolFragment?.reset()
        batTemFragment?.reset()
    }

    override fun releaseView() {
        // Undoes the registrations from initView and initData and drops delayed callbacks before
        // the base class releases the view.
        LinkManager.get().removeListener(this)
        DiagProgram.getInstance().removeListener(this)
        handler.removeCallbacksAndMessages(null)
        unregisterReceiver()
        super.releaseView()
    }

    private fun unregisterReceiver() {
        // Any error, such as the one thrown when the receiver was never registered, is swallowed,
        // so release always completes.
        try {
            mContext.unregisterReceiver(receiver)
        }
        catch (e: Throwable) {
        }
    }
}
