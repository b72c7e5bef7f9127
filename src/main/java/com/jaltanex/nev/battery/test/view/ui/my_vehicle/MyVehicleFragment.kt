/*
 * Lets the user unbind the current vehicle or save edits made in the child VehicleInfoFragment,
 * and sends either request through VehicleViewModel. When a request succeeds, the outcome is
 * stored in action. If DiagProgram's status is 4 (and, for updates, the DTC XML changed), a
 * loading dialog is shown and a stop broadcast is sent, and the matching completion runs later
 * from onBatteryStatusEnd. Otherwise it runs at once. Completion posts a FlowBus event and
 * finishes the host activity, and the DiagProgram listener added in initView is removed in
 * releaseView.
 */
package com.jaltanex.nev.battery.test.view.ui.my_vehicle

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.jaltanex.adiagservice.data.BaseMsgResp
import com.jaltanex.lib.diagnosis.tools.LinkUtils
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.app.BaseApplication
import com.jaltanex.lib.mvvm.tool.FlowBus
import com.jaltanex.lib.mvvm.view.dialog.DialogTopic
import com.jaltanex.lib.mvvm.view.dialog.LoadingDialog
import com.jaltanex.lib.mvvm.view.dialog.TopicDialog
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseTitleFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.handleResult
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.core.diagnosis.DiagProgram
import com.jaltanex.nev.battery.test.core.diagnosis.listener.IDiagServiceInterface
import com.jaltanex.nev.battery.test.databinding.FragmentMyVehicleBinding
import com.jaltanex.nev.battery.test.vm.VehicleViewModel

class MyVehicleFragment : BaseTitleFragment<FragmentMyVehicleBinding, VehicleViewModel>(),
    View.OnClickListener, IDiagServiceInterface {

    companion object {
        private const val UNBIND_SUCCESS = 1
        private const val UPDATE_SUCCESS = 2
    }

    /**
     * Records which success is waiting for onBatteryStatusEnd. It stays 0 until a request
     * succeeds, and onBatteryStatusEnd does nothing while it is 0.
     */
    private var action = 0
    /**
     * Bit set built by updateVehicle and read again when the update result arrives and in
     * onUpdateSuccess.
     */
    private var updateType = 0

    override fun getPageTitle(context: Context): String {
        return context.getString(R.string.my_vehicle)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_vehicle
    }

    override fun providerViewModelFactory(): ViewModelProvider.Factory {
        return VehicleViewModel.Factory()
    }

    override fun getChildFragmentContainerId(): Int {
        return R.id.fragment_container
    }

    override fun initView() {
        showChildFragment(VehicleInfoFragment())
        binding.btnUnbind.setOnClickListener(this)
        binding.btnSave.setOnClickListener(this)
        // Registering here is what lets onBatteryStatusEnd finish a pending unbind or update. It
        // pairs with removeListener in releaseView.
        DiagProgram.instance.addListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.btnUnbind -> {
                TopicDialog(mContext, DialogTopic.NONE).setMessage(R.string.are_you_sure_to_unbind_the_vehicle)
                    .setPositiveButtonListener {
                        // The request runs only after the user confirms, and its result arrives
                        // through unbindVehicleLiveData.
                        viewModel?.unbindVehicle(mContext, UserMgr.instance.currentVehicle!!.vehicleId)
                    }.show()
            }
            binding.btnSave -> {
                updateVehicle()
            }
        }
    }

    private fun updateVehicle() {
        // Only VehicleInfoFragment supplies edits, so with any other child shown the save click
        // does nothing.
        val child = currChildFragment
        if (child is VehicleInfoFragment) {
            updateType = 0
            val inputVin = child.inputVin
            val diagCarModel = child.diagCarModel

            // Bit flags: 1 VIN, 2 car path, 4 DTC xml, 8 battery xml, 0x10 car kind id
            if (inputVin != UserMgr.instance.currentVehicle?.vin) {
                updateType = updateType or 1
            }
            // Flags 2 through 0x10 are tested only when a car model is chosen. For example, a new
            // VIN plus a different DTC XML gives 1 or 4 = 5.
            diagCarModel?.let {
                if (it.path != UserMgr.instance.currentVehicle?.carPath) {
                    updateType = updateType or 2
                }
                if (it.dtcXml != UserMgr.instance.currentVehicle?.dtcXml) {
                    updateType = updateType or 4
                }
                if (it.batteryXml != UserMgr.instance.currentVehicle?.batteryXml) {
                    updateType = updateType or 8
                }
                // With no current vehicle the kind flag is set whatever carId holds.
                if (null == UserMgr.instance.currentVehicle
                    || it.carId != UserMgr.instance.currentVehicle?.diagCarKindId
                ) {
                    updateType = updateType or 0x10
                }
            }

            // When nothing differs from the stored vehicle, no request is sent.
            if (0 != updateType) {
                viewModel?.updateVehicle(mContext, updateType, inputVin, diagCarModel)
            }
        }
    }

    override fun observerLiveData(vm: VehicleViewModel) {
        super.observerLiveData(vm)
        vm.unbindVehicleLiveData.observe(viewLifecycleOwner) {
            handleResult(it, true)
            if (it is Result.Success) {
                action = UNBIND_SUCCESS
                // In this case completion is deferred. After the stop broadcast,
                // onBatteryStatusEnd runs onUnbindSuccess(true), which also dismisses this loading
                // dialog.
                if (DiagProgram.instance.status == 4) {
                    LoadingDialog.show(mContext, R.string.exiting, false)
                    sendBroadcast("com.toptekk.nev.battery.test.STOP_READ_BATTERY_STATUS")
                } else {
                    onUnbindSuccess(false)
                }
            }
        }
        vm.updateVehicleLiveData.observe(viewLifecycleOwner) {
            handleResult(it, true)
            if (it is Result.Success) {
                action = UPDATE_SUCCESS
                // Only a DTC XML change needs the wait. Other updates complete at once even when
                // status is 4.
                if (DiagProgram.instance.status == 4
                    && VehicleInfoUpdateType.isDtcXmlChanged(updateType)
                ) {
                    LoadingDialog.show(mContext, R.string.exiting, false)
                    sendBroadcast("com.toptekk.nev.battery.test.STOP_READ_BATTERY_STATUS")
                } else {
                    onUpdateSuccess(false)
                }
            }
        }
    }

    private fun sendBroadcast(action: String) {
        val intent = Intent(action)
        // Limiting the intent to this app's package means only receivers inside this app get the
        // broadcast.
        intent.setPackage(BaseApplication.instance.packageName)
        mContext.sendBroadcast(intent)
    }

    private fun onUnbindSuccess(dismiss: Boolean) {
        if (dismiss) {
            LoadingDialog.dismiss(mContext)
        }
        // The sub program is left, the current vehicle is cleared and the link is dropped before
        // unbind_success is posted and the activity finishes.
        DiagProgram.instance.exitSubProgram()
        UserMgr.instance.currentVehicle = null
        LinkUtils.disconnect()
        FlowBus.with<Boolean>("unbind_success").post(viewLifecycleOwner.lifecycleScope, true)
        activity?.finish()
    }

    private fun onUpdateSuccess(dismiss: Boolean) {
        if (dismiss) {
            LoadingDialog.dismiss(mContext)
        }
        // The sub program is left only when VehicleInfoUpdateType.isBrandChanged reports it for
        // updateType. Listeners get the whole bit set through vehicle_info_changed.
        if (VehicleInfoUpdateType.isBrandChanged(updateType)) {
            DiagProgram.instance.exitSubProgram()
        }
        FlowBus.with<Int>("vehicle_info_changed").post(viewLifecycleOwner.lifecycleScope, updateType)
        activity?.finish()
    }

    override fun onBatteryStatusEnd(data: BaseMsgResp?) {
        // Any other action value, including the initial 0, is ignored.
        when (action) {
            UNBIND_SUCCESS -> onUnbindSuccess(true)
            UPDATE_SUCCESS -> onUpdateSuccess(true)
        }
    }

    override fun releaseView() {
        DiagProgram.instance.removeListener(this)
        super.releaseView()
    }
}
