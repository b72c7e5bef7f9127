/*
 * Collects a vehicle's brand, series, model and battery pack choice plus its VIN, then submits
 * them to bind the vehicle to the linked device's serial number. A click on an input field asks
 * the view model for that field's options. The observed LiveData result opens a drop-down popup
 * under the field, and picking an entry fills the field and clears every field that depends on it.
 * The battery menu pick also stores the matching DiagCarModel, which bindVehicle sends along with
 * the connection values read from the Bundle. On a successful bind, the enclosing
 * BindVehicleFragment moves on to step 3.
 */
package com.jaltanex.nev.battery.test.view.ui.bind_vehicle

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.view.popup.OnDropItemClickListener
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseVMFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.handleResult
import com.jaltanex.lib.utils.VinTransformationMethod
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentAssociateVehicleBinding
import com.jaltanex.nev.battery.test.model.DiagCarModel
import com.jaltanex.nev.battery.test.view.widget.VehicleInfoInputBox
import com.jaltanex.nev.battery.test.vm.VehicleViewModel
import com.welrorel.vcilink.vcimanager.LinkManager
import java.util.Locale

class AssociateVehicleFragment : BaseVMFragment<FragmentAssociateVehicleBinding, VehicleViewModel>(),
    View.OnClickListener {

    private var isBLe: Boolean = false
    private var bluetoothName: String? = null
    private var macAddress: String? = null
    /**
     * Last picked popup position for brand, series and model, in that order. A value of -1 means
     * nothing has been picked yet, so the first pick of any position counts as a change.
     */
    val selectedVehicleInfoPosArr = intArrayOf(-1, -1, -1)
    /**
     * Popup width in pixels, copied from the brand input's width. It stays 0 until the posted
     * block in initView has run.
     */
    private var popWidth: Int = 0
    /**
     * Chosen battery pack entry. It is null until a battery menu item is picked, and it is reset
     * to null whenever brand, series or model changes.
     */
    var diagCarModel: DiagCarModel? = null

    override fun getPageTitle(context: Context): String {
        return context.getString(R.string.bind_vehicle)
    }

    override fun getLayoutId() = R.layout.fragment_associate_vehicle

    override fun providerViewModelFactory(): ViewModelProvider.Factory? {
        return VehicleViewModel.Factory()
    }

    /**
     * A missing key gives false for isBLe and null for the name and address; bindVehicle later
     * turns those nulls into empty strings.
     */
    override fun readArgument(args: Bundle) {
        isBLe = args.getBoolean(KEY_IS_BLE)
        bluetoothName = args.getString(KEY_BLUETOOTH_NAME)
        macAddress = args.getString(KEY_MAC_ADDRESS)
    }

    override fun initView() {
        super.initView()
        with(binding) {
            // Every option request and the bind request send this field's text as the serial
            // number.
            sn.setText(LinkManager.get().vciInfo?.vciSN)
            vin.binding.editText.transformationMethod = VinTransformationMethod()
            // A view's width is only known after layout, so it is read in a posted runnable rather
            // than right away.
            brand.binding.layInput.post {
                popWidth = brand.binding.layInput.width
            }
            brand.binding.editText.setOnClickListener(this@AssociateVehicleFragment)
            series.binding.editText.setOnClickListener(this@AssociateVehicleFragment)
            model.binding.editText.setOnClickListener(this@AssociateVehicleFragment)
            batteryMenu.binding.editText.setOnClickListener(this@AssociateVehicleFragment)
            btnBindVehicle.setOnClickListener(this@AssociateVehicleFragment)
        }
    }

    /**
     * Each request passes the fields above it: series needs the brand, model needs brand and
     * series, and the battery menu needs all three. Results arrive through the observers, not
     * here.
     */
    override fun onClick(v: View) {
        when (v) {
            binding.brand.binding.editText -> {
                viewModel?.getBrands(mContext, binding.sn.getText())
            }
            binding.series.binding.editText -> {
                viewModel?.getSeries(
                    mContext,
                    binding.brand.getText(),
                    binding.sn.getText()
                )
            }
            binding.model.binding.editText -> {
                viewModel?.getModels(
                    mContext, binding.brand.getText(),
                    binding.series.getText(),
                    binding.sn.getText()
                )
            }
            binding.batteryMenu.binding.editText -> {
                viewModel?.getBatteryPackMenu(
                    mContext,
                    binding.brand.getText(),
                    binding.series.getText(),
                    binding.model.getText(),
                    binding.sn.getText()
                )
            }
            binding.btnBindVehicle -> {
                bindVehicle()
            }
        }
    }

    /**
     * Uppercasing with Locale.ROOT keeps the VIN the same whatever the device's language setting
     * is.
     */
    private fun bindVehicle() {
        viewModel?.bindVehicle(
            mContext,
            isBLe,
            bluetoothName ?: "",
            macAddress ?: "",
            binding.sn.getText(),
            binding.vin.getText().uppercase(Locale.ROOT),
            diagCarModel
        )
    }

    override fun observerLiveData(vm: VehicleViewModel) {
        super.observerLiveData(vm)
        // When handleResult yields a list, it opens a popup under the matching field.
        vm.brandsLiveData.observe(viewLifecycleOwner) {
            handleResult(it)?.let { brands ->
                showPopupWindow(binding.brand, brands)
            }
        }

        vm.seriesLiveData.observe(viewLifecycleOwner) {
            handleResult(it)?.let { series ->
                showPopupWindow(binding.series, series)
            }
        }

        vm.modelsLiveData.observe(viewLifecycleOwner) {
            handleResult(it)?.let { models ->
                showPopupWindow(binding.model, models)
            }
        }

        vm.batteryMenuLiveData.observe(viewLifecycleOwner) {
            handleResult(it)?.let { batteryMenu ->
                showBatteryMenuOption(batteryMenu)
            }
        }

        // handleResult sees every outcome, but only a Result.Success advances the flow. This
        // happens only when the fragment sits inside a BindVehicleFragment.
        vm.bindVehicleLiveData.observe(viewLifecycleOwner) {
            handleResult(it)
            (parentFragment as? BindVehicleFragment)?.let { parent ->
                if (it is Result.Success) {
                    parent.nextStep(3)
                }
            }
        }
    }

    private fun showPopupWindow(
        inputBox: VehicleInfoInputBox,
        list: List<String>,
        onDropItemClickListener: OnDropItemClickListener? = null
    ) {
        // An empty list shows no popup and leaves the field as it is.
        if (list.isEmpty()) {
            return
        }
        // The field shows as focused while the popup is open; the dismiss listener clears this.
        inputBox.setFocused(true)
        val layInput = inputBox.binding.layInput
        BrandPopupWindow(
            mContext,
            popWidth,
            list,
            inputBox.getText(),
            onDropItemClickListener ?: object : OnDropItemClickListener {
                // Example: picking brand position 2 while slot 0 holds -1 stores 2 and clears
                // series, model, battery menu and diagCarModel. Picking position 2 again clears
                // nothing and only rewrites the same text.
                override fun onDropItemClick(position: Int) {
                    // A changed selection clears the dependent fields below it
                    when (inputBox) {
                        binding.brand -> {
                            if (selectedVehicleInfoPosArr[0] != position) {
                                selectedVehicleInfoPosArr[0] = position
                                binding.series.setText(null)
                                binding.model.setText(null)
                                binding.batteryMenu.setText(null)
                                diagCarModel = null
                            }
                        }
                        binding.series -> {
                            if (selectedVehicleInfoPosArr[1] != position) {
                                selectedVehicleInfoPosArr[1] = position
                                binding.model.setText(null)
                                binding.batteryMenu.setText(null)
                                diagCarModel = null
                            }
                        }
                        binding.model -> {
                            if (selectedVehicleInfoPosArr[2] != position) {
                                selectedVehicleInfoPosArr[2] = position
                                binding.batteryMenu.setText(null)
                                diagCarModel = null
                            }
                        }
                    }
                    // This runs on every pick, including one that matches the current selection.
                    inputBox.setText(list[position])
                }
            }).apply {
            setOnDismissListener {
                inputBox.setFocused(false)
            }
        }.showAsDropDown(
            layInput,
            0,
            resources.getDimensionPixelSize(com.jaltanex.lib.mvvm.R.dimen.dp4)
        )
    }

    private fun showBatteryMenuOption(list: List<DiagCarModel>) {
        if (list.isEmpty()) {
            return
        }
        // A null battery menu name is shown as an empty string, so data and list stay the same
        // length and one position indexes both.
        val data = mutableListOf<String>().apply {
            list.forEach {
                add(it.batteryMenu ?: "")
            }
        }
        // This listener replaces the default one, so a battery pick never touches
        // selectedVehicleInfoPosArr or the other fields.
        showPopupWindow(binding.batteryMenu, data, object : OnDropItemClickListener {
            override fun onDropItemClick(position: Int) {
                binding.batteryMenu.setText(data[position])
                diagCarModel = list[position]
            }
        })
    }

    override fun addToBackStack(): Boolean {
        return false
    }

    /**
     * Keys a caller must put in the Bundle that readArgument reads.
     */
    companion object {
        const val KEY_IS_BLE = "is_ble"
        const val KEY_BLUETOOTH_NAME = "bluetooth_name"
        const val KEY_MAC_ADDRESS = "mac_address"
    }
}
