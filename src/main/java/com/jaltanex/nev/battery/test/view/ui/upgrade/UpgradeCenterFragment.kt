/*
 * Shows an upgrade screen with three parts: the app version against the latest from the network,
 * the connected VCI firmware version against its latest, and a list of vehicle update items that
 * can be queued. initView registers the fragment with LinkManager, CheckUpdateTask and
 * NetworkStateMonitor. It registers with CarUpgradeTask only after CheckUpdateTask reports code 0,
 * and releaseView removes all four. lazyLoad starts the check task, whose step callbacks drive the
 * loading dialog and fill the adapter. Later CarUpgradeTask callbacks find an item by path or file
 * key, change it in place and refresh its row. vciInfo and vciNetVer are shared by the firmware
 * texts, the firmware button and the link callbacks.
 */
package com.jaltanex.nev.battery.test.view.ui.upgrade

import android.content.Context
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltanex.lib.diagnosis.model.VersionData
import com.jaltanex.lib.diagnosis.passenger.CarUpgradeListener
import com.jaltanex.lib.diagnosis.passenger.CarUpgradeTask
import com.jaltanex.lib.diagnosis.passenger.db.entity.CarUpdateItem
import com.jaltanex.lib.diagnosis.passenger.upgrade.CheckUpdateCallback
import com.jaltanex.lib.diagnosis.passenger.upgrade.CheckUpdateTask
import com.jaltanex.lib.diagnosis.passenger.upgrade.CheckUpdateTaskStep
import com.jaltanex.lib.diagnosis.passenger.utils.VehicleHelper
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.tool.AppUtils
import com.jaltanex.lib.mvvm.tool.FlowBus
import com.jaltanex.lib.mvvm.tool.isItemVisible
import com.jaltanex.lib.mvvm.tool.network.NetworkStateListener
import com.jaltanex.lib.mvvm.tool.network.NetworkStateMonitor
import com.jaltanex.lib.mvvm.view.adapter.BaseRVAdapter
import com.jaltanex.lib.mvvm.view.adapter.listener.OnItemChildClickListener
import com.jaltanex.lib.mvvm.view.dialog.DialogTopic
import com.jaltanex.lib.mvvm.view.dialog.LoadingDialog
import com.jaltanex.lib.mvvm.view.dialog.TopicDialog
import com.jaltanex.lib.mvvm.view.ui.activity.showDialogFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseTitleFragment
import com.jaltanex.lib.mvvm.view.widget.longToast
import com.jaltanex.lib.mvvm.view.widget.shortToast
import com.jaltanex.lib.okhttp.api.ApiExceptionUtils
import com.jaltanex.lib.utils.StringUtils
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.core.diagnosis.DiagProgram
import com.jaltanex.nev.battery.test.databinding.FragmentUpgradeCenterBinding
import com.jaltanex.nev.battery.test.view.adapter.CarUpdateAdapter
import com.jaltanex.nev.battery.test.view.decoration.CarUpdateItemDecoration
import com.jaltanex.nev.battery.test.vm.UpgradeViewModel
import com.welrorel.vcilink.vcimanager.LinkActionListener
import com.welrorel.vcilink.vcimanager.LinkManager
import com.welrorel.vcilink.vcimanager.VciInfo

class UpgradeCenterFragment : BaseTitleFragment<FragmentUpgradeCenterBinding, UpgradeViewModel>(),
    View.OnClickListener, OnItemChildClickListener<CarUpdateItem>, NetworkStateListener,
    CheckUpdateCallback, CarUpgradeListener, LinkActionListener {

    /**
     * Stops low-space error dialogs from stacking: it is set when one is shown and reset by that
     * dialog's dismiss listener.
     */
    private var showingSpaceErr: Boolean = false
    /**
     * The last firmware dialog opened by onClick, kept so isUpgradingFirmware can hold back the
     * battery-test prompt while it is showing.
     */
    private var fmUpgradeDialog: FirmwareUpgradeDialogFragment? = null
    /**
     * Created in initData. initView and every callback that walks the list read it, and reading a
     * lateinit before it is set throws.
     */
    private lateinit var updateAdapter: CarUpdateAdapter
    /**
     * Info of the connected VCI, set by setVciVerInfo and cleared on disconnect and in
     * releaseView. While it is null the firmware button click does nothing.
     */
    private var vciInfo: VciInfo? = null
    /**
     * Latest firmware version from the network, stored only when it is newer than the local one
     * (see handleVciNetVer). onClick needs it to open the firmware dialog.
     */
    private var vciNetVer: VersionData? = null

    override fun getPageTitle(context: Context): String {
        return context.getString(R.string.upgrade_center)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_upgrade_center
    }

    override fun providerViewModelFactory(): ViewModelProvider.Factory {
        return UpgradeViewModel.Factory()
    }

    override fun initData() {
        super.initData()
        // Clicks on each row's upgrade button reach onItemChildClick below.
        updateAdapter = CarUpdateAdapter(mContext).apply {
            addOnItemChildClickListener(R.id.btn_upgrade, this@UpgradeCenterFragment)
        }
    }

    override fun onItemChildClick(
        adapter: BaseRVAdapter<CarUpdateItem, *>,
        view: View,
        position: Int
    ) {
        // A position with no item ends the click without action.
        val data = adapter.getItem(position) ?: return
        when (view.id) {
            R.id.btn_upgrade -> {
                // only items that are idle or finished may be queued again
                if (data.state <= 0 || data.state >= 10) {
                    CarUpgradeTask.getInstance().addToUpgradeQueue(data)
                }
            }
        }
    }

    override fun initView() {
        binding.tvLocalAppVer.text = getString(R.string.format_app_version, AppUtils.getVersionName(mContext))
        setVciVerInfo()
        binding.recyclerview.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(mContext)
            addItemDecoration(CarUpdateItemDecoration(mContext))
            adapter = updateAdapter
        }
        binding.btnAppUpgrade.setOnClickListener(this)
        binding.btnFmUpgrade.setOnClickListener(this)
        // Each registration here is undone in releaseView. CarUpgradeTask is not registered here;
        // that waits for a successful onTaskDone.
        LinkManager.get().addListener(this)
        CheckUpdateTask.getInstance().addCallback(this)
        NetworkStateMonitor.addListener(this)
    }

    /**
     * Shows the local firmware version and asks the view model for the latest one, whose answer
     * arrives through vciNetVerLiveData in handleVciNetVer. While the VCI is still initializing it
     * returns without touching the views, and onVciInitEnd calls it again afterwards.
     */
    private fun setVciVerInfo() {
        if (LinkManager.get().isConnected()) {
            if (LinkManager.get().isVciInitializing()) return
            vciInfo = LinkManager.get().vciInfo
            // Copied to a local val so the smart cast to non-null works on the mutable field.
            val info = vciInfo
            if (info != null) {
                binding.tvLocalFmVer.text = info.vciVersion
                binding.tvLatestFmVer.text = getString(R.string.checking_firmware_version)
                viewModel?.checkVciNetVer(mContext, false, info)
            } else {
                binding.tvLocalFmVer.text = getString(R.string.unknown_version)
            }
        } else {
            binding.tvLocalFmVer.text = getString(R.string.not_connected)
        }
    }

    override fun onClick(v: View) {
        if (v == binding.btnAppUpgrade) {
            showAppUpgradeTips()
        } else if (v == binding.btnFmUpgrade) {
            // The click is ignored unless a connected VCI is known and a newer network version was
            // found for it.
            if (vciInfo == null || vciNetVer == null) return
            DiagProgram.getInstance().exitSubProgram()
            val vciType = vciInfo!!.vciStyleId()
            FirmwareUpgradeDialogFragment.createInstance(vciType, vciNetVer!!).run {
                // Kept so isUpgradingFirmware can later ask whether this dialog is still showing.
                this@UpgradeCenterFragment.fmUpgradeDialog = this
                this@UpgradeCenterFragment.activity?.showDialogFragment(this)
            }
        }
    }

    private fun showAppUpgradeTips() {
        TopicDialog(mContext).setTopicTitle(R.string.go_to_play_store)
            .setMessage(R.string.tip_upgrade_from_app_store)
            .setPositiveButtonListener {
                AppUtils.openAppOnPlayStore(mContext)
            }.show()
    }

    override fun lazyLoad() {
        // If a check is already running and has a list, that list is shown at once instead of
        // waiting for QUERY_CAR_VER. startTask is called either way.
        if (!CheckUpdateTask.getInstance().isIdle() && CheckUpdateTask.getInstance().mCarUpdateList != null) {
            updateAdapter.setList(CheckUpdateTask.getInstance().mCarUpdateList)
        }
        CheckUpdateTask.getInstance().startTask()
        // This non-cancelable dialog stays up until onTaskDone dismisses it, and
        // onTaskStateChanged swaps its message at each step.
        LoadingDialog.show(mContext, com.jaltanex.lib.mvvm.R.string.loading, false)
    }

    override fun observerLiveData(vm: UpgradeViewModel) {
        super.observerLiveData(vm)
        // Observing with viewLifecycleOwner stops results from reaching a destroyed view.
        vm.vciNetVerLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Loading -> {
                    // still loading, nothing to show yet
                }
                else -> {
                    // Success, business error and any other result all go on, so the checking text
                    // set in setVciVerInfo is replaced in each case.
                    handleVciNetVer(it)
                }
            }
        }
    }

    /**
     * Each check step shows its own loading message. Only QUERY_CAR_VER also loads the item list
     * into the adapter, which is when the rows first appear. Steps not listed change nothing.
     */
    override fun onTaskStateChanged(state: Int) {
        when (state) {
            CheckUpdateTaskStep.CHECK_APK_VER -> {
                LoadingDialog.show(mContext, R.string.checking_apk_version, false)
            }
            CheckUpdateTaskStep.CHECK_SN -> {
                LoadingDialog.show(mContext, R.string.verifying_serial_number, false)
            }
            CheckUpdateTaskStep.GET_AUTH_LANG -> {
                LoadingDialog.show(mContext, R.string.checking_lang_permissions, false)
            }
            CheckUpdateTaskStep.GET_CAR_MENU -> {
                LoadingDialog.show(mContext, R.string.loading_vehicle_menu, false)
            }
            CheckUpdateTaskStep.QUERY_CAR_VER -> {
                updateAdapter.setList(CheckUpdateTask.getInstance().mCarUpdateList)
                LoadingDialog.show(mContext, R.string.querying_vehicle_version, false)
            }
        }
    }

    /**
     * Compares the network version code with the installed one. For example, 120 against 118 shows
     * the latest version name and enables the app button, while 118 against 118 shows the
     * already-latest text. A success without data shows the result's message, a business error
     * shows its errMsg, and anything else shows a network error.
     */
    override fun onApkNetVer(result: Result<VersionData>) {
        if (result is Result.Success) {
            result.data.run {
                if (this != null) {
                    if (version > AppUtils.getVersionCode(mContext)) {
                        binding.tvLatestAppVer.text =
                            getString(R.string.format_latest_version, fileVer)
                        binding.btnAppUpgrade.isEnabled = true
                    } else {
                        binding.tvLatestAppVer.text =
                            getString(R.string.already_the_latest_version)
                    }
                } else {
                    binding.tvLatestAppVer.text = result.message
                }
            }
        } else if (result is Result.BizError) {
            binding.tvLatestAppVer.text = result.errMsg
        } else {
            binding.tvLatestAppVer.text = getString(R.string.network_error)
        }
    }

    /**
     * Works like onApkNetVer, but compares version strings through VehicleHelper's verF extension
     * against the local vciInfo version. vciNetVer is stored only when the network version is
     * newer, and that is what lets the firmware button open its dialog.
     */
    private fun handleVciNetVer(netVer: Result<VersionData?>) {
        if (netVer is Result.Success) {
            netVer.data.run {
                if (this != null) {
                    val verF = with(VehicleHelper) { fileVer.verF }
                    if (verF > with(VehicleHelper) { vciInfo?.vciVersion.verF }) {
                        vciNetVer = this
                        binding.tvLatestFmVer.text =
                            getString(R.string.format_latest_version, fileVer)
                        binding.btnFmUpgrade.isEnabled = true
                    } else {
                        binding.tvLatestFmVer.text =
                            getString(R.string.already_the_latest_version)
                    }
                } else {
                    binding.tvLatestFmVer.text = netVer.message
                }
            }
        } else if (netVer is Result.BizError) {
            binding.tvLatestFmVer.text = netVer.errMsg
        } else {
            binding.tvLatestFmVer.text = getString(R.string.network_error)
        }
    }

    /**
     * Updates the first row whose path matches with the new version, licence and file key. A null
     * state leaves the row's state and message as they were. Rows on screen get payload updates
     * and rows off screen get a full rebind.
     */
    override fun onUpdateCarState(
        path: String,
        newVer: String,
        lic: Int,
        fileKey: String,
        state: Int?,
        msg: String?
    ) {
        updateAdapter.list.forEachIndexed { index, carUpdateItem ->
            if (carUpdateItem.path == path) {
                carUpdateItem.newVer = newVer
                carUpdateItem.lic = lic
                carUpdateItem.fileKey = fileKey
                if (state != null) {
                    carUpdateItem.state = state
                    carUpdateItem.msg = msg
                }
                if (binding.recyclerview.isItemVisible(index)) {
                    // partial refresh payloads: 256 for the licence, 5 for the state
                    updateAdapter.notifyItemChanged(index, 256)
                    updateAdapter.notifyItemChanged(index, 5)
                } else {
                    updateAdapter.notifyItemChanged(index)
                }
                // This return leaves the whole method, not just the lambda, so only the first row
                // with this path is changed.
                return
            }
        }
    }

    /**
     * The loading dialog is dismissed for every outcome. Only code 0 subscribes to CarUpgradeTask,
     * so item progress callbacks arrive only after a successful check. Code -2 shows nothing, -3
     * and -4 show the empty view with their tips, and any other code, null included, toasts msg or
     * a message built from the throwable.
     */
    override fun onTaskDone(errCode: Int?, msg: String?, t: Throwable?) {
        LoadingDialog.dismiss(mContext)
        if (errCode == 0) {
            CarUpgradeTask.getInstance().addListener(this)
        } else if (errCode == -2) {
            // nothing to show for this code
        } else if (errCode == -3) {
            binding.empty.visibility = View.VISIBLE
            binding.tips.text = getString(R.string.tips_no_lang_permissions)
        } else if (errCode == -4) {
            binding.empty.visibility = View.VISIBLE
            binding.tips.text = getString(R.string.tips_no_vehicle_model_data)
        } else {
            longToast(mContext, msg ?: ApiExceptionUtils.getMessage(mContext, t))
        }
    }

    /**
     * Ignored unless the queue accepted the item. The row with this file key takes the given
     * state, and if it is the vehicle currently selected in UserMgr, the diagnosis sub-program is
     * exited.
     */
    override fun onAddToUploadQueue(fileKey: String, state: Int, result: Boolean) {
        if (!result) return
        updateAdapter.list.forEachIndexed { index, carUpdateItem ->
            if (carUpdateItem.fileKey == fileKey) {
                carUpdateItem.state = state
                if (binding.recyclerview.isItemVisible(index)) {
                    updateAdapter.notifyItemChanged(index, 5)
                } else {
                    updateAdapter.notifyItemChanged(index)
                }
                // Read back from the adapter at the same index, so this is the row just changed.
                val path = updateAdapter.getItem(index)?.path
                if (path == UserMgr.getInstance().currentVehicle?.carPath) {
                    DiagProgram.getInstance().exitSubProgram()
                }
                return
            }
        }
    }

    /**
     * On success the matching row goes back to state 0, which onItemChildClick accepts, so the row
     * can be queued again.
     */
    override fun onRemoveFromUploadQueue(fileKey: String, result: Boolean) {
        if (!result) return
        updateAdapter.list.forEachIndexed { index, carUpdateItem ->
            if (carUpdateItem.fileKey == fileKey) {
                carUpdateItem.state = 0
                if (binding.recyclerview.isItemVisible(index)) {
                    updateAdapter.notifyItemChanged(index, 5)
                } else {
                    updateAdapter.notifyItemChanged(index)
                }
                return
            }
        }
    }

    /**
     * Matches the row on both path and new version, so updates for another version of the same
     * vehicle pass by. States -4 to -1 may show the low-space dialog, states 3, 5, 6 and 8 parse
     * progress, and state 9 reloads local version data. The row is refreshed in every case.
     */
    override fun onTaskStateChanged(path: String, newVer: String, state: Int, msg: String?) {
        updateAdapter.list.forEachIndexed { index, item ->
            if (item.path == path && item.newVer == newVer) {
                item.state = state
                when(state) {
                    -4, -3, -2, -1 -> {
                        // Shows at most one low-space dialog at a time. It cannot be cancelled and
                        // clears the flag when dismissed.
                        if (msg == "MSG_CapacityErr" && !showingSpaceErr) {
                            showingSpaceErr = true
                            TopicDialog(mContext, DialogTopic.ERROR)
                                .setMessage(R.string.the_remaining_free_space_on_the_phone_is_less_than_500M)
                                .cancelable(false)
                                .setOnDismissListenerEx<TopicDialog> { showingSpaceErr = false }
                                .show()
                        }
                    }
                    3, 5, 6, 8 -> {
                        // msg carries the progress as "current/total"
                        val index = msg?.indexOf("/") ?: 0
                        if (index > 0) {
                            val current = msg!!.substring(0, index)
                            item.current =
                                StringUtils.parseLong(current)
                            val total = msg.substring(index + 1)
                            item.total =
                                StringUtils.parseLong(total)
                        }
                    }
                    9 -> {
                        // The first entry of the local list becomes localMaxVer and is used to
                        // look up the dictionary version. An empty list keeps the previous values.
                        val localVerList = VehicleHelper.getLocalVersionList(item.path, item.lang!!)
                        if (localVerList.isNotEmpty()) {
                            item.localMaxVer = localVerList[0]
                            item.localVerList = localVerList
                            item.localDictVer = VehicleHelper.getDictVer(item.path!!, item.localMaxVer!!, item.lang!!)
                        }
                    }
                }
                if (binding.recyclerview.isItemVisible(index)) {
                    updateAdapter.notifyItemChanged(index, 5)
                } else {
                    updateAdapter.notifyItemChanged(index)
                }
                // For the vehicle currently selected, the success prompt appears only while no
                // firmware dialog is showing.
                if (state == 9) {
                    if (path == UserMgr.getInstance().currentVehicle?.carPath) {
                        if (!isUpgradingFirmware()) {
                            tipsStartBatteryTest()
                        }
                    }
                }
                return
            }
        }
    }

    /**
     * False when no firmware dialog has been created yet.
     */
    private fun isUpgradingFirmware(): Boolean {
        return fmUpgradeDialog?.run {
            isShowing()
        } ?: false
    }

    /**
     * The dialog cannot be cancelled. Confirming posts an empty string on the
     * "pkg_upgrade_success" FlowBus channel and finishes the host activity.
     */
    private fun tipsStartBatteryTest() {
        TopicDialog(mContext, DialogTopic.SUCCESS)
            .setMessage(R.string.upgrade_successful_return_to_the_homepage_to_start_battery_testing)
            .setPositiveButtonListener {
                FlowBus.with<String?>("pkg_upgrade_success").post(viewLifecycleOwner.lifecycleScope, "")
                activity?.finish()
            }.cancelable(false).show()
    }

    /**
     * Rows in state 1 move to state 2 when the network drops, and rows in state 2 move back to 1
     * when it returns. Rows in other states are untouched, and nothing happens while the list is
     * empty.
     */
    override fun onNetworkStateChanged(connected: Boolean) {
        if (updateAdapter.isEmpty()) return
        if (connected) {
            updateAdapter.list.forEachIndexed { index, item ->
                if (item.state == 2) {
                    item.state = 1
                    if (binding.recyclerview.isItemVisible(index)) {
                        updateAdapter.notifyItemChanged(index, 5)
                    } else {
                        updateAdapter.notifyItemChanged(index)
                    }
                }
            }
        } else {
            updateAdapter.list.forEachIndexed { index, item ->
                if (item.state == 1) {
                    item.state = 2
                    if (binding.recyclerview.isItemVisible(index)) {
                        updateAdapter.notifyItemChanged(index, 5)
                    } else {
                        updateAdapter.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    /**
     * Only a disconnect is handled here: the firmware fields are cleared, the button is disabled
     * and the texts are reset. A new connection is picked up through onVciInitEnd.
     */
    override fun onLinkConnectState(
        linkMode: Int,
        preConnected: Boolean,
        connected: Boolean,
        tag: String?
    ) {
        if (!connected) {
            vciInfo = null
            vciNetVer = null
            binding.btnFmUpgrade.isEnabled = false
            binding.tvLocalFmVer.text = getString(R.string.not_connected)
            binding.tvLatestFmVer.text = ""
        }
    }

    /**
     * Re-reads the VCI from LinkManager whatever the error, which restarts the latest-firmware
     * check when info is available.
     */
    override fun onVciInitEnd(error: Int, vciInfo: VciInfo?) {
        setVciVerInfo()
    }

    /**
     * Restore installs are ignored. Code 0 disables the firmware button and toasts success. The
     * listed negative codes map to specific messages and any other code to a general failure,
     * shown in an error dialog without a negative button.
     */
    override fun onVciFwInstallEnd(error: Int, vciInfo: VciInfo?, targetVer: String?, isRestore: Boolean) {
        if (!isRestore) {
            if (error == 0) {
                binding.btnFmUpgrade.isEnabled = false
                shortToast(mContext, R.string.upgrade_successful)
            } else {
                val errMsg = when (error) {
                    -7 -> {
                        getString(R.string.err_reset_mcu)
                    }
                    -8 -> {
                        getString(R.string.err_enter_bootloader)
                    }
                    -9 -> {
                        getString(R.string.err_send_file_header)
                    }
                    -10 -> {
                        getString(R.string.err_erase_flash)
                    }
                    -14 -> {
                        getString(R.string.err_send_bin_file)
                    }
                    else -> {
                        getString(R.string.upgrade_failed)
                    }
                }
                TopicDialog(mContext, DialogTopic.ERROR)
                    .setMessage(errMsg)
                    .hideNegativeBtn(true)
                    .show()
            }
        }
    }

    /**
     * Unregisters from all four sources before the view goes, since their callbacks write to
     * binding. Clearing the VCI fields means a new view starts again from setVciVerInfo.
     */
    override fun releaseView() {
        LinkManager.get().removeListener(this)
        CheckUpdateTask.getInstance().removeCallback(this)
        CarUpgradeTask.getInstance().removeListener(this)
        NetworkStateMonitor.removeListener(this)
        vciInfo = null
        vciNetVer = null
        super.releaseView()
    }
}
