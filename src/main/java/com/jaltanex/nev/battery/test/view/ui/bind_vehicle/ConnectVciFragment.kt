/*
 * Shows a list of nearby Bluetooth devices from a BLE scan, lets the user connect to one through
 * LinkManager, and enables the next-step button once the VCI reports a serial number. lazyLoad
 * starts a scan. The scan callback feeds onFoundDevice, and a Timer ends the scan after
 * SCAN_PERIOD. Clicking an item stops the scan and starts a connection. LinkManager then calls
 * onLinkConnectState and onVciInitEnd, which set each item's state and the button. The scanning
 * and connecting flags are shared by all these paths, and onClick hands the state-2 item to the
 * parent BindVehicleFragment.
 */
package com.jaltanex.nev.battery.test.view.ui.bind_vehicle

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
import com.jaltanex.lib.diagnosis.tools.BluetoothUtils
import com.jaltanex.lib.diagnosis.tools.LinkUtils
import com.jaltanex.lib.mvvm.tool.isItemVisible
import com.jaltanex.lib.mvvm.view.adapter.BaseRVAdapter
import com.jaltanex.lib.mvvm.view.adapter.listener.OnItemClickListener
import com.jaltanex.lib.mvvm.view.dialog.DialogTopic
import com.jaltanex.lib.mvvm.view.dialog.TopicDialog
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseViewBindingFragment
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentConnectVciBinding
import com.jaltanex.nev.battery.test.model.NearbyBluetoothDevice
import com.jaltanex.nev.battery.test.view.adapter.BluetoothListAdapter
import com.welrorel.vcilink.vcimanager.LinkActionListener
import com.welrorel.vcilink.vcimanager.LinkBle
import com.welrorel.vcilink.vcimanager.LinkManager
import com.welrorel.vcilink.vcimanager.VciInfo
import java.util.Timer
import java.util.TimerTask

class ConnectVciFragment : BaseViewBindingFragment<FragmentConnectVciBinding>(), View.OnClickListener,
    OnItemClickListener<NearbyBluetoothDevice>, LinkActionListener {
    /**
     * Milliseconds since the current timer started, raised by 1000 on each tick of the Timer
     * thread and compared with SCAN_PERIOD.
     */
    private var duration = 0
    private var scanCallback: ScanCallback? = null
    private var scanner: BluetoothLeScanner? = null
    private var scanTask: TimerTask? = null                                //扫描计时器任务
    private var timer: Timer? = null                                       //扫描计时器
    private var scanning = false                                           //是否正在搜索
    /**
     * Set on item click and cleared by a mode 1 or 16 disconnect or by onVciInitEnd; while it is
     * true, item clicks are ignored.
     */
    private var connecting = false

    private lateinit var listAdapter: BluetoothListAdapter

    /**
     * Resolved lazily from the system service; if it is still null, the lookup is retried on the
     * next access.
     */
    private var mBluetoothAdapter: BluetoothAdapter? = null
        get() {
            if (field == null) {
                val bluetoothManager = mContext.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
                field = bluetoothManager?.adapter
            }
            return field
        }

    override fun initData() {
        super.initData()
        scanCallback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult?) {
                // Results count only while scanning is true and the device has a name, so results
                // arriving after stopScan are dropped.
                if (scanning && !TextUtils.isEmpty(result?.device?.name)) {
                    onFoundDevice(result!!.device, BluetoothUtils.isFCarBLeDevice(result.scanRecord?.bytes), result.rssi)
                }
            }
        }
        listAdapter = BluetoothListAdapter(mContext)
        listAdapter.setOnItemClickListener(this)
    }

    override fun getPageTitle(context: Context): String {
        return context.getString(R.string.bind_vehicle)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_connect_vci
    }

    override fun initView() {
        super.initView()
        // Registered here and removed in releaseView, so link callbacks reach this fragment only
        // while its view exists.
        binding.recyclerview.setHasFixedSize(true)
        binding.recyclerview.adapter = listAdapter
        activateNextStepBtn(false)
        binding.btnNextStep.setOnClickListener(this)
        LinkManager.get().addListener(this)
    }

    /**
     * 激活下一步按钮
     */
    private fun activateNextStepBtn(activate: Boolean) {
        binding.btnNextStep.isEnabled = activate
    }

    override fun onClick(v: View?) {
        if (v == binding.btnNextStep) {
            var targetDevice: NearbyBluetoothDevice? = null
            // Takes the last item in state 2, the state set after a successful VCI init; if there
            // is none, the click does nothing.
            listAdapter.list.forEach {
                if (it.state == 2) {
                    targetDevice = it
                }
            }
            val parent = parentFragment
            // Navigation happens only when this fragment is hosted inside BindVehicleFragment.
            if (targetDevice != null && parent is BindVehicleFragment) {
                val arguments = Bundle()
                arguments.putBoolean("is_ble", targetDevice!!.isBLe)
                arguments.putString("bluetooth_name", targetDevice!!.name)
                arguments.putString("mac_address", targetDevice!!.address)
                parent.nextStep(2, arguments)
            }
        }
    }

    override fun onItemClick(adapter: BaseRVAdapter<NearbyBluetoothDevice, *>, view: View, position: Int) {
        if (connecting) {
            return
        }
        adapter.getItem(position)?.apply {
            connecting = true
            state = 1
            // Payload 5 asks the adapter for a partial rebind, the same payload
            // updateItemConnectState uses for visible rows.
            adapter.notifyItemChanged(position, 5)
            // Stopping the scan does not clear the list, so the clicked item and its state 1
            // remain for the later link callbacks.
            stopScan()
            if (isBLe) {
                LinkManager.get().connectBleDevice(device)
            } else {
                LinkManager.get().connectBluetoothDevice(device)
            }
        }
    }

    override fun lazyLoad() {
        super.lazyLoad()
        startScan()
    }

    /**
     * 开始扫描
     */
    private fun startScan() {
        // Ends any scan and timer already running, so a restart always begins with a fresh list
        // and a fresh countdown.
        stopScan()
        if (scanning) return
        if (scanner == null) {
            scanner = mBluetoothAdapter?.bluetoothLeScanner
        }
        // With no adapter or LE scanner, for example when Bluetooth is off, the method returns
        // without changing the UI.
        if (scanner == null) {
            return
        }
        scanning = true
        val settings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .setReportDelay(0L)
            .build()
        // Null filters accept every advertiser; low latency and a zero report delay deliver each
        // result separately to onScanResult.
        scanner!!.startScan(null, settings, scanCallback)
        onScanStateChanged(true)
        startTimer()
    }

    /**
     * 开启扫描计时器
     */
    private fun startTimer() {
        stopTimer()
        duration = 0
        //设置定时任务为每隔1秒钟
        scanTask = object : TimerTask() {
            // Runs on the Timer thread, so stopScan is posted to the UI thread. With ticks every
            // 1000 ms, the tenth tick makes duration 10000 and ends the scan.
            override fun run() {
                duration += 1000
                if (duration >= SCAN_PERIOD) {
                    activity?.runOnUiThread { stopScan() }
                }
            }
        }

        // The Timer is kept across scans; stopTimer cancels only the task, and purge drops
        // cancelled tasks from the queue.
        if (timer == null) {
            timer = Timer()
        }
        timer?.schedule(scanTask, 1000, 1000)
    }

    /**
     * 结束扫描
     */
    private fun stopScan() {
        // Returns when no scan is running, so calls from item clicks, the timer and releaseView
        // after the first do nothing.
        if (!scanning) return
        scanning = false
        stopTimer()
        mBluetoothAdapter?.apply {
            // The platform stopScan is called only while the adapter is on; otherwise only the
            // flag, timer and UI are reset.
            if (state == BluetoothAdapter.STATE_ON) {
                scanner?.stopScan(scanCallback!!)
            }
        }
        onScanStateChanged(false)
    }

    /**
     * 关闭扫描计时器
     */
    private fun stopTimer() {
        scanTask?.cancel()
        scanTask = null
        timer?.purge()
    }

    private fun onScanStateChanged(scanning: Boolean) {
        if (scanning) {
            binding.hint.visibility = View.VISIBLE
            // Each new scan empties the list, dropping earlier devices and their connection
            // states.
            listAdapter.clear()
            binding.empty.visibility = View.GONE
            binding.content.visibility = View.VISIBLE
        } else {
            binding.hint.visibility = View.GONE
            // After a scan, the empty view replaces the list only if no device was found.
            if (listAdapter.isEmpty()) {
                binding.empty.visibility = View.VISIBLE
                binding.content.visibility = View.GONE
            }
        }
    }

    private fun onFoundDevice(device: BluetoothDevice, isBLe: Boolean, rssi: Int) {
        var exits = false
        // Devices are matched by MAC address; a match gets its rssi updated in place instead of a
        // second entry.
        listAdapter.list.forEach {
            if (TextUtils.equals(it.address, device.address)) {
                exits = true
                it.rssi = rssi
            }
        }
        if (!exits) {
            val newDevice = NearbyBluetoothDevice(device)
            newDevice.isBLe = isBLe
            newDevice.rssi = rssi
            listAdapter.add(newDevice)
        }

    }

    override fun onLinkConnectState(linkMode: Int, preConnected: Boolean, connected: Boolean, btVcitDeviceAddress: String?) {
        // Only disconnects are handled here; a successful connection is reported through
        // onVciInitEnd. State 4 marks a drop with preConnected set, state 3 one without it.
        if (!connected) {
            activateNextStepBtn(false)
            if (linkMode == 1 || linkMode == 16) {
                connecting = false
                if (preConnected) {
                    updateItemConnectState(4, btVcitDeviceAddress)
                } else {
                    updateItemConnectState(3, btVcitDeviceAddress)
                }
            }
        }
    }

    override fun onVciInitEnd(error: Int, result: VciInfo?) {
        connecting = false
        var text: String? = null
        var success = false
        // Success requires error 0, a non-null result and a non-blank vciSN; every other case
        // shows an error dialog.
        if (error == 0) {
            if (result == null) {
                text = getString(R.string.the_vci_type_was_not_obtained)
            } else if (result.vciSN.isNullOrBlank()) {
                text = getString(R.string.the_device_serial_number_was_not_obtained_please_contact_dealer_or_after_sales_service)
            } else {
                success = true
            }
        } else {
            text = getString(R.string.the_vci_type_was_not_obtained)
        }
        if (success) {
            activateNextStepBtn(true)
            // Mode 1 takes the address from LinkManager's default device and mode 16 from LinkBle;
            // any other mode enables the button without marking an item.
            when(LinkManager.get().linkMode) {
                1 -> updateItemConnectState(2, LinkManager.get().defaultBluetoothDevice?.address)
                16 -> updateItemConnectState(2, LinkBle.getInstance().connectedDevice?.address)
            }
        } else {
            val builder = TopicDialog(mContext, DialogTopic.ERROR)
            builder.setMessage(text!!)
                .hideNegativeBtn(true)
                .setPositiveButtonListener {
                    // Confirming the error clears the stored device info and disconnects the link.
                    LinkUtils.clearDeviceInfoFromSp(null)
                    LinkUtils.disconnect()
                }
                .cancelable(false)
                .show()
        }
    }

    /**
     * 更新设备当前连接状态
     */
    private fun updateItemConnectState(newState: Int, address: String?) {
        // A null address leaves every item unchanged.
        if (address == null) {
            return
        }
        // Every item whose address matches gets the new state, not only the first.
        listAdapter.list.forEachIndexed { index, device ->
            if (device.address == address) {
                device.state = newState
                // Visible rows get the payload-only update, while off-screen rows get a full
                // change notification.
                if (binding.recyclerview.isItemVisible(index)) {
                    listAdapter.notifyItemChanged(index, 5)
                } else {
                    listAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    override fun releaseView() {
        // Unregistering first stops link callbacks from touching the binding while the view is
        // torn down.
        LinkManager.get().removeListener(this)
        stopScan()
        super.releaseView()
    }

    override fun addToBackStack(): Boolean {
        return false
    }

    companion object {
        /**
         * At one tick per 1000 ms, this allows ten ticks per scan.
         */
        private const val SCAN_PERIOD = 10000     //10s定时器
    }

}
