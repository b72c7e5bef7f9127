/*
 * Hosts three child pages behind bottom tabs and keeps a connection icon in step with the vehicle
 * interface link, reconnecting to the current vehicle when it can. A tab click, a restored state
 * or a bus event goes through setPage, which hides the shown child and adds or shows the chosen
 * one. For Bluetooth, a scan loop on a Timer thread hands each scan result to a callback that
 * matches its device name to the current vehicle. The match sets targetMacAddress, and
 * connectBoundVci then asks LinkManager to connect. Link callbacks set the icon; flicker runs from
 * the start of connecting or VCI setup until onVciInitEnd or a reset.
 */
package com.jaltanex.nev.battery.test.view.ui.main

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import com.jaltanex.lib.mvvm.model.TitleBarMenuBean
import com.jaltanex.lib.mvvm.tool.FlowBus
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseTitleFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.IFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.fitSystemWindow
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.lib.utils.StringUtils
import com.jaltanex.lib.utils.log.LogUtils
import com.jaltanex.lib.utils.thread.ThreadUtils
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.NotificationMessageListener
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.databinding.FragmentMainBinding
import com.jaltanex.nev.battery.test.db.MessageDbMgr
import com.welrorel.vcilink.vcimanager.LinkActionListener
import com.welrorel.vcilink.vcimanager.LinkLocalTcp
import com.welrorel.vcilink.vcimanager.LinkManager
import com.welrorel.vcilink.vcimanager.VciInfo
import com.welrorel.vcilink.vcimanager.WifiVciMonitor
import java.util.Timer
import java.util.TimerTask

class MainFragment : BaseTitleFragment<FragmentMainBinding, BaseViewModel>(),
    View.OnClickListener, NotificationMessageListener,
    LinkActionListener, Runnable {
    /**
     * Kept so the badge can be redrawn on every page switch, not only when the count changes.
     */
    private var unreadMsgNum: Int = 0
    /**
     * Starts at -1 so that initView can tell that no page was restored and fall back to page 1.
     */
    private var curPage: Int = -1
    private var reportFragment: ReportFragment? = null
    private var fcarFragment: FcarFragment? = null
    private var meFragment: MeFragment? = null

    private var alphaAnimator: ObjectAnimator? = null
    private var mBluetoothAdapter: BluetoothAdapter? = null
    /**
     * True only between a successful startScan and the next stopScan, and the scan callback drops
     * results while it is false.
     */
    private var scanning = false
    private var scanner: BluetoothLeScanner? = null
    private var scanCallback: ScanCallback? = null
    private var scanTask: TimerTask? = null
    private var connTask: TimerTask? = null
    /**
     * Once non-null, it ends the scan loop and lets connectBoundVci connect; null means there is
     * nothing to connect to.
     */
    private var targetMacAddress: String? = null
    /**
     * Milliseconds into the current scan cycle, read and written only by the scan loop on the
     * timer thread.
     */
    private var duration = 0
    /**
     * Shared by the scan loop and the delayed reconnect task, and created lazily by whichever
     * needs it first.
     */
    private var timer: Timer? = null

    override fun getViewModelClass(): Class<BaseViewModel>? = null

    override fun getLayoutId(): Int = R.layout.fragment_main

    override fun restoreSaveState(state: Bundle) {
        // A restored state with no saved page falls back to page 1.
        curPage = state.getInt("cur_page", 1)
        (childFragmentManager.findFragmentByTag(ReportFragment::class.java.simpleName) as? ReportFragment)?.apply {
            reportFragment = this;
        }
        (childFragmentManager.findFragmentByTag(FcarFragment::class.java.simpleName) as? FcarFragment)?.apply {
            fcarFragment = this;
        }
        (childFragmentManager.findFragmentByTag(MeFragment::class.java.simpleName) as? MeFragment)?.apply {
            meFragment = this;
        }
    }

    override fun initData() {
        super.initData()
        // Scan results can arrive after stopScan, so the flag check keeps a late result from
        // starting a second connection.
        scanCallback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult?) {
                if (!scanning) {
                    return
                }
                // A blank name is skipped before isTargetVci compares it with the current
                // vehicle's Bluetooth name.
                if (!TextUtils.isEmpty(result?.device?.name) && isTargetVci(result!!.device.name)) {
                    onFoundVci(result.device)
                }
            }
        }
        mBluetoothAdapter = (mContext.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
        unreadMsgNum = MessageDbMgr.getInstance().getUnreadNum()
    }

    private fun isTargetVci(name: String): Boolean {
        return name == UserMgr.getInstance().currentVehicle?.bluetoothName
    }

    /**
     * stopScan cancels the scan task, and with the address set, connectBoundVci cancels the timer,
     * so the scan loop also ends on its next pass.
     */
    private fun onFoundVci(device: BluetoothDevice) {
        targetMacAddress = device.address
        stopScan()
        scanning = false;
        connectBoundVci()
    }

    override fun initView() {
        super.initView()
        fitSystemWindow(binding.toolbar);
        binding.index = -1
        binding.report.setOnClickListener(this)
        binding.fcar.setOnClickListener(this)
        binding.me.setOnClickListener(this)
        // Clamps to the three valid tabs, so both the -1 start value and any bad saved value open
        // page 1.
        if (curPage < 0 || curPage > 2) {
            curPage = 1
        }
        setPage(curPage)
        MessageDbMgr.getInstance().addListener(this)
        LinkManager.get().addListener(this)
        registerEvent()
        initConnectionState()
    }

    private fun registerEvent() {
        // All handlers are bound to the view lifecycle, so they stop when the view is destroyed.
        FlowBus.with<Boolean>("binding_success").register(viewLifecycleOwner) {
            if (currChildFragment != fcarFragment) {
                setPage(1)
            }
        }
        FlowBus.with<Boolean>("unbind_success").register(viewLifecycleOwner) {
            // Cancelling the timer ends the scan loop; clearing the target makes connectBoundVci
            // stop the flicker and return without connecting.
            targetMacAddress = null
            setVehicleInfoText();
            stopScan()
            cancelFlicker()
            cancelScanTask()
            cancelConnTask()
            cancelTimer()
            setPage(1)
        }

        FlowBus.with<String>("pkg_upgrade_success").register(viewLifecycleOwner) {
            if (currChildFragment != fcarFragment) {
                setPage(1)
            }
        }
        FlowBus.with<Boolean>("update_current_vehicle").register(viewLifecycleOwner) {
            setVehicleInfoText();
            // A reconnect is only tried when no link exists; a stored MAC address requests
            // permission code 8, while a Bluetooth name alone requests code 6.
            if (mBluetoothAdapter != null && !LinkManager.get().isConnected) {
                targetMacAddress = UserMgr.getInstance().currentVehicle?.macAddress
                if (!StringUtils.isBlackOrNullStr(targetMacAddress)) {
                    requestPermission(8)
                } else if (!StringUtils.isBlackOrNullStr(UserMgr.getInstance().currentVehicle?.bluetoothName)) {
                    requestPermission(6)
                }
            }
        }

        FlowBus.with<Int>("vehicle_info_changed").register(viewLifecycleOwner) {
            setVehicleInfoText()
        }
    }

    private fun setVehicleInfoText() {
        val bindingCar = UserMgr.getInstance().currentVehicle
        binding.tvVehicleInfo.text =
            if (bindingCar == null) getString(R.string.my_car) else getString(
                R.string.format_bind_vehicle_info, bindingCar.brand, bindingCar.series
            )
    }

    private fun initConnectionState() {
        // A Wi-Fi device attached to the phone takes the Wi-Fi branch; without one, the Bluetooth
        // branch runs.
        if (WifiVciMonitor.hasAttachedDevice() && WifiVciMonitor.getAttachedDevice() != null) {
            // The not-connected icon is the default, and it is replaced by the unknown icon once
            // the transport link is up.
            binding.ivConnect.setImageResource(R.mipmap.ic_wifi_not_connected)
            if (LinkLocalTcp.getInstance().isConnected) {
                binding.ivConnect.setImageResource(R.mipmap.ic_wifi_unknown)
                // While the VCI is still initializing, the icon blinks; when onVciInitEnd arrives,
                // it sets the final icon.
                if (LinkManager.get().isVciInitializing) {
                    flicker()
                } else {
                    handleVciInfo(LinkManager.get().vciInfo)
                }
            } else {
                flicker()
            }
        } else {
            binding.ivConnect.setImageResource(R.mipmap.ic_bluetooth_not_connected)
            if (LinkManager.get().isConnected) {
                binding.ivConnect.setImageResource(R.mipmap.ic_bluetooth_unknown)
                if (LinkManager.get().isVciInitializing) {
                    flicker()
                } else {
                    handleVciInfo(LinkManager.get().vciInfo)
                }
            } else if (UserMgr.getInstance().currentVehicle != null) {
                flicker()
            }
        }
    }

    private fun handleVciInfo(vciInfo: VciInfo?) {
        // Modes 1 and 16 use the Bluetooth icons and 32 the Wi-Fi ones; any other mode leaves the
        // icon as it is, and a null info shows the unknown state.
        when (LinkManager.get().linkMode) {
            1, 16 -> {
                if (vciInfo == null) {
                    binding.ivConnect.setImageResource(R.mipmap.ic_bluetooth_unknown)
                } else {
                    binding.ivConnect.setImageResource(R.mipmap.ic_bluetooth_connected)
                }
            }

            32 -> {
                if (vciInfo == null) {
                    binding.ivConnect.setImageResource(R.mipmap.ic_wifi_unknown)
                } else {
                    binding.ivConnect.setImageResource(R.mipmap.ic_wifi_connected)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.report -> setPage(0)
            binding.fcar -> setPage(1)
            binding.me -> setPage(2)
        }
    }

    private fun setPage(index: Int) {
        // The fragment returned is the cached child if one exists, so the identity check stops a
        // tap on the current tab from reloading it.
        val fragment: IFragment? = createFragment(index)
        if (fragment == null || currChildFragment == fragment) {
            return
        }
        curPage = index
        val transaction = childFragmentManager.beginTransaction()
        (currChildFragment as? Fragment)?.apply {
            transaction.hide(this).setMaxLifecycle(this, Lifecycle.State.STARTED)
        }
        when (index) {
            0 -> {
                // The add flag is read before convert stores the new instance, so it is true only
                // the first time a page opens.
                convert<ReportFragment>(
                    transaction, fragment, reportFragment == null
                )
            }

            1 -> {
                convert<FcarFragment>(transaction, fragment, fcarFragment == null)
            }

            2 -> {
                convert<MeFragment>(transaction, fragment, meFragment == null)
            }
        }
        // The commit allows state loss because bus events can switch pages after the state is
        // saved.
        transaction.commitAllowingStateLoss()
        setCurrentFragment(fragment)
    }

    private fun createFragment(index: Int): IFragment? = when (index) {
        0 -> reportFragment ?: ReportFragment()
        1 -> fcarFragment ?: FcarFragment()
        2 -> meFragment ?: MeFragment()
        else -> null
    }

    /**
     * The reified cast is unchecked for the caller, so index and type must agree: 0 with
     * ReportFragment, 1 with FcarFragment and 2 with MeFragment.
     */
    private inline fun <reified T : Fragment> convert(
        ft: FragmentTransaction, fragment: IFragment, add: Boolean
    ) {
        val f = fragment as T
        if (add) {
            when (f) {
                is ReportFragment -> {
                    reportFragment = f
                }

                is FcarFragment -> {
                    fcarFragment = f
                }

                is MeFragment -> {
                    meFragment = f
                }
            }
            // Adding with the simple class name as tag is what lets restoreSaveState find the
            // child again after recreation.
            ft.add(
                binding.fragmentContainer.id, f, f.javaClass.simpleName
            ).setMaxLifecycle(f, Lifecycle.State.RESUMED)
        } else {
            ft.show(f)
                .setMaxLifecycle(f, Lifecycle.State.RESUMED)
        }
    }

    override fun setCurrentFragment(fragment: IFragment) {
        currChildFragment = fragment
        binding.index = curPage;
        // The car info bar hides only on page 2, and the badge is re-evaluated for the new page.
        binding.layCarInfo.visibility = if (curPage == 2) View.GONE else View.VISIBLE
        setActionMenu(fragment.supportTitleMenu())
        setUnreadBadge(curPage == 0, unreadMsgNum)
    }

    private fun setActionMenu(menus: Array<out TitleBarMenuBean?>?) {
        // Only the first menu entry is shown, and its id is passed back to the current child on
        // click.
        if (menus.isNullOrEmpty()) {
            binding.ivAction.visibility = View.GONE
        } else {
            addImageMenu(menus[0]!!.id, menus[0]!!.icon);
        }
    }

    private fun addImageMenu(id: Int, @DrawableRes icon: Int) {
        val imageView: ImageView = binding.ivAction;
        imageView.visibility = View.VISIBLE
        imageView.setImageResource(icon);
        imageView.setOnClickListener {
            currChildFragment?.onTitleBarMenuClick(id);
        }
    }

    override fun hideTitleBar(): Boolean {
        return true;
    }

    override fun onUnreadBadgeChanged(num: Int) {
        unreadMsgNum = num
        setUnreadBadge(curPage == 0, num)
    }

    /**
     * For example, with 3 unread messages the badge shows on pages 1 and 2 but stays hidden on
     * page 0, and a count of 0 hides it everywhere.
     */
    private fun setUnreadBadge(isOnReportPage: Boolean, num: Int) {
        binding.tvBadge.visibility = if (isOnReportPage || num <= 0) View.GONE else View.VISIBLE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("cur_page", curPage)
    }

    @Suppress("DEPRECATION")
    override fun scanNearbyBLeDevice(): Boolean {
        // Starts the blinking icon and the scan loop, and returns true without waiting for a
        // result.
        flicker()
        startTimer()
        return true
    }

    @SuppressLint("MissingPermission")
    private fun startScan() {
        if (scanning) {
            return
        }
        // The scanner is fetched once and cached; if the adapter is missing or gives none, the
        // method returns with scanning still false.
        if (scanner == null) {
            scanner = mBluetoothAdapter?.bluetoothLeScanner
        }
        if (scanner == null) {
            return
        }
        scanning = true
        // No filter is passed, so every nearby advertiser is reported, and a report delay of 0
        // delivers each result at once.
        val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .setReportDelay(0L).build()
        scanner!!.startScan(null, settings, scanCallback)
    }

    private fun startTimer() {
        // Any earlier task is cancelled and the cycle counter reset, so a new loop always begins
        // with a scan.
        cancelScanTask()
        duration = 0
        scanTask = object : TimerTask() {
            override fun run() {
                // Runs on the Timer thread and loops until a target MAC address is set or the
                // timer is cancelled. Each pass
                // adds 1000 to duration: a scan starts when duration is 0 and stops once it passes
                // SCAN_PERIOD. That gives about 15 s of scanning (fifteen 1 s sleeps), then a
                // SCAN_INTERVAL pause of 5 s, so the cycle repeats every 20 s.
                while (true) {
                    // Cancelling the TimerTask does not stop a run already in progress, so only
                    // these two checks end the loop; connectBoundVci sets the address and clears
                    // the timer.
                    if (targetMacAddress != null || timer == null) {
                        break
                    }
                    LogUtils.d("scanTask: $duration")
                    if (duration == 0) {
                        activity?.runOnUiThread {
                            startScan()
                        }
                    }
                    duration += 1000
                    // The check is strict, so at 15000 the loop still sleeps once more; at 16000
                    // it resets to 0, stops the scan and pauses 5 s.
                    if (duration > SCAN_PERIOD) {
                        duration = 0
                        activity?.runOnUiThread {
                            stopScan()
                        }
                        ThreadUtils.sleep(SCAN_INTERVAL)
                    } else {
                        ThreadUtils.sleep(1000)
                    }
                }
            }
        }
        if (timer == null) {
            timer = Timer()
        }
        // The loop is scheduled once with no delay; it repeats inside run rather than through the
        // timer.
        timer?.schedule(scanTask, 0)
    }

    @SuppressLint("MissingPermission")
    private fun stopScan() {
        if (!scanning) {
            return
        }
        scanning = false
        cancelScanTask()
        // stopScan is sent to the scanner only while the adapter is on; otherwise just the flag
        // and the task are cleared.
        if (mBluetoothAdapter != null && mBluetoothAdapter!!.state == BluetoothAdapter.STATE_ON && scanner != null) {
            scanner!!.stopScan(scanCallback)
        }
    }

    private fun cancelScanTask() {
        scanTask?.cancel()
        scanTask = null
        // purge drops cancelled tasks from the timer queue so they are not held until the timer
        // ends.
        timer?.purge()
    }

    @Suppress("DEPRECATION")
    override fun connectBluetoothDevice(): Boolean {
        // Blinks while connecting, which stops at once if no target address is known.
        flicker()
        connectBoundVci()
        return true
    }

    override fun run() {//连接车辆
        if (UserMgr.getInstance().currentVehicle != null) {
            connectBoundVci()
        }
    }

    private fun delayConnBoundVci() {
        // The task switches to the UI thread, so connectBoundVci always runs there whether it is
        // called directly or from a timer.
        connTask = object : TimerTask() {
            override fun run() {
                activity?.runOnUiThread {
                    connectBoundVci()
                }
            }
        }
        if (timer == null) {
            timer = Timer()
        }
        // Waits SCAN_INTERVAL, 5 s, before retrying after a disconnect.
        timer?.schedule(connTask, SCAN_INTERVAL)
    }

    private fun cancelConnTask() {
        connTask?.cancel()
        connTask = null
        timer?.purge()
    }

    private fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    @SuppressLint("MissingPermission")
    private fun connectBoundVci() {
        // With no address there is nothing to connect, so the blink stops and the link state is
        // left as it is.
        if (targetMacAddress == null) {
            cancelFlicker()
            return
        }
        // Cancelling the timer ends both the scan loop and any pending reconnect task before a new
        // connect starts.
        cancelTimer()
        val bluetoothDevice = mBluetoothAdapter!!.getRemoteDevice(targetMacAddress)
        // A current vehicle is required here; callers reach this only after a vehicle has been
        // bound.
        val curVehicle = UserMgr.getInstance().currentVehicle!!
        // The vehicle's isBLe result chooses between a BLE and a classic Bluetooth connection to
        // the same device.
        if (curVehicle.isBLe()) {
            LinkManager.get().connectBleDevice(bluetoothDevice)
        } else {
            LinkManager.get().connectBluetoothDevice(bluetoothDevice)
        }
    }

    override fun onVciWifiConnectionStateChange(connected: Boolean) {//Wi-Fi连接
        // The icon is reset either way; on connect it blinks until VCI setup ends.
        binding.ivConnect.setImageResource(R.mipmap.ic_wifi_not_connected)
        if (connected) {
            flicker()
        } else {
            cancelFlicker()
        }
    }

    override fun onLinkConnectState(
        linkMode: Int, preConnected: Boolean, connected: Boolean, tag: String?
    ) {
        // A link that comes up shows the unknown icon and blinks until onVciInitEnd gives the VCI
        // info.
        if (connected) {
            when (linkMode) {
                1, 16 -> {//蓝牙已连接
                    binding.ivConnect.setImageResource(R.mipmap.ic_bluetooth_unknown)
                    flicker()
                }

                32 -> {//wifi已连接
                    binding.ivConnect.setImageResource(R.mipmap.ic_wifi_unknown)
                    flicker()
                }
            }
        } else {
            when (linkMode) {
                1, 16 -> {//蓝牙已断开
                    binding.ivConnect.setImageResource(R.mipmap.ic_bluetooth_not_connected)
                }

                32 -> {
                    binding.ivConnect.setImageResource(R.mipmap.ic_wifi_not_connected)
                }
            }
            // With no bound vehicle there is nothing to reconnect, so blinking stops and no retry
            // is set.
            if (UserMgr.getInstance().currentVehicle == null) {
                cancelFlicker()
                return
            }
            flicker()
            // targetMacAddress is kept from the last connect, so the retry reuses it 5 s later; if
            // it was cleared, the retry only stops the blink.
            delayConnBoundVci()
        }
    }

    override fun onVciInitEnd(error: Int, info: VciInfo?) {
        // The icon then depends only on the link mode and whether info is null; the error code
        // does not change it.
        cancelFlicker()
        handleVciInfo(info)
    }

    private fun flicker() {
        if (alphaAnimator == null) {
            // Alpha runs from 1 to 0 over 800 ms and reverses without end, so one fade out and
            // back in takes 1.6 s.
            alphaAnimator = ObjectAnimator.ofFloat(binding.ivConnect, "alpha", 1.0F, 0.0f)
            alphaAnimator!!.interpolator = LinearInterpolator()
            alphaAnimator!!.repeatCount = ValueAnimator.INFINITE
            alphaAnimator!!.repeatMode = ValueAnimator.REVERSE
            alphaAnimator!!.duration = 800L
        }
        // Starting only when not running lets callers invoke flicker repeatedly without restarting
        // the fade.
        if (alphaAnimator != null && !alphaAnimator!!.isRunning) {
            alphaAnimator!!.start()
        }
    }

    private fun cancelFlicker() {
        alphaAnimator?.cancel()
        // The animator is dropped so the next flicker builds a fresh one, and alpha goes back to 1
        // because cancel leaves the icon at whatever opacity it had.
        alphaAnimator = null
        binding.ivConnect.alpha = 1.0f
    }

    override fun releaseView() {
        // Listeners are removed first so no link or message callback reaches a view that is being
        // released, and then the scan, the tasks and the timer are stopped.
        MessageDbMgr.getInstance().removeListener(this)
        LinkManager.get().removeListener(this)
        stopScan()
        cancelFlicker()
        cancelScanTask()
        cancelConnTask()
        cancelTimer()
        super.releaseView()
    }

    companion object {
        /**
         * In milliseconds, used both as the pause between scan bursts and as the reconnect delay.
         */
        private const val SCAN_INTERVAL = 5000L
        /**
         * Compared with duration in milliseconds; a burst ends on the first pass where duration
         * exceeds it.
         */
        private const val SCAN_PERIOD = 15000
    }
}
