/*
 * Shows the current vehicle and lets the user pick brand, series, model and battery pack menu from
 * drop-down lists. Tapping a field asks the view model for options, narrowed by the fields above
 * it and the SN text. The matching LiveData observer then opens a popup under that field. Choosing
 * an item writes it into the field, clears the lower fields when it differs from the stored
 * vehicle, and rebuilds diagCarModel from the chosen values. Picking a battery menu entry replaces
 * diagCarModel with that entry, and popWidth, measured after layout, sizes every popup.
 */
package com.jaltanex.nev.battery.test.view.ui.my_vehicle

import android.content.Context
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jaltanex.lib.mvvm.app.BaseApplication
import com.jaltanex.lib.mvvm.view.popup.OnDropItemClickListener
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseVMFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.handleResult
import com.jaltanex.lib.utils.VinTransformationMethod
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.databinding.FragmentVehicleInfoBinding
import com.jaltanex.nev.battery.test.model.DiagCarModel
import com.jaltanex.nev.battery.test.view.ui.bind_vehicle.BrandPopupWindow
import com.jaltanex.nev.battery.test.view.widget.VehicleInfoInputBox
import com.jaltanex.nev.battery.test.vm.VehicleViewModel
import java.util.ArrayList
import java.util.Locale

/**
 * Description:车辆信息界面
 *
 */
class VehicleInfoFragment : BaseVMFragment<FragmentVehicleInfoBinding, VehicleViewModel>(),
    View.OnClickListener {
    /**
     * Width of the brand input layout. It stays 0 until the posted read in initView runs after
     * layout.
     */
    private var popWidth = 0
    /**
     * Stays null until an item differing from the current vehicle, or a battery menu entry, is
     * picked. Only this class sets it.
     */
    var diagCarModel: DiagCarModel? = null
        private set
    override fun getPageTitle(context: Context): String {
        return context.getString(R.string.my_vehicle)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_vehicle_info
    }

    override fun providerViewModelFactory(): ViewModelProvider.Factory {
        return VehicleViewModel.Factory()
    }

    override fun initView() {
        super.initView()
        // Binds the stored current vehicle so the fields start with its values.
        binding.vehicle = UserMgr.getInstance().currentVehicle
        binding.vin.binding.editText.transformationMethod = VinTransformationMethod()
        // post defers the read until after the layout pass; reading width directly in initView
        // would give 0.
        binding.brand.binding.layInput.apply { post { popWidth = width } }
        // In debug builds brand, series and model open selection lists. Otherwise they get mode 3
        // and no click listener, so only the battery menu can be picked.
        if (BaseApplication.getInstance().isDebug) {
            binding.brand.binding.editText.setOnClickListener(this)
            binding.series.binding.editText.setOnClickListener(this)
            binding.model.binding.editText.setOnClickListener(this)
        } else {
            val mode = 3
            binding.brand.setMode(mode)
            binding.series.setMode(mode)
            binding.model.setMode(mode)
        }
        binding.batteryMenu.binding.editText.setOnClickListener(this)
    }

    /**
     * Each branch sends the fields above the tapped one plus SN. For example, tapping model sends
     * brand and series.
     */
    override fun onClick(v: View?) {
        if (v == binding.brand.binding.editText) {// 品牌
            viewModel?.getBrands(mContext, binding.sn.getText())
        } else if (v == binding.series.binding.editText) {// 车系
            viewModel?.getSeries(mContext, binding.brand.getText(), binding.sn.getText())
        } else if (v == binding.model.binding.editText) {// 车型
            viewModel?.getModels(
                mContext, binding.brand.getText(), binding.series.getText(), binding.sn.getText()
            )
        } else if (v == binding.batteryMenu.binding.editText) {
            viewModel?.getBatteryPackMenu(
                mContext,
                binding.brand.getText(),
                binding.series.getText(),
                binding.model.getText(),
                binding.sn.getText()
            )
        }
    }

    override fun observerLiveData(vm: VehicleViewModel) {
        super.observerLiveData(vm)
        // Observers use viewLifecycleOwner so they stop when the view is destroyed. Only a
        // non-null list from handleResult opens a popup.
        vm.brandsLiveData.observe(viewLifecycleOwner) { result ->
            (handleResult(result) as List<String>?)?.let { list ->
                showPopupWindow(binding.brand, list)
            }
        }

        vm.seriesLiveData.observe(viewLifecycleOwner) { result ->
            (handleResult(result) as List<String>?)?.let { list ->
                showPopupWindow(binding.series, list)
            }
        }
        vm.modelsLiveData.observe(viewLifecycleOwner) { result ->
            (handleResult(result) as List<String>?)?.let { list ->
                showPopupWindow(binding.model, list)
            }
        }
        vm.batteryMenuLiveData.observe(viewLifecycleOwner) { result ->
            (handleResult(result) as List<DiagCarModel>?)?.let { list ->
                showBatteryMenuOption(list)
            }
        }
    }

    /**
     * The default listener runs the brand/series/model cascade; battery menu passes its own
     * listener instead.
     */
    private fun showPopupWindow(
        inputBox: VehicleInfoInputBox,
        list: List<String>,
        onDropItemClickListener: OnDropItemClickListener? = null
    ) {
        // An empty list shows nothing and leaves focus unchanged.
        if (list.isEmpty()) return
        // The box is highlighted while the popup is open and unhighlighted on dismiss.
        inputBox.setFocused(true)
        val window = BrandPopupWindow(
            mContext,
            popWidth,
            list,
            inputBox.getText(),
            onDropItemClickListener ?: object : OnDropItemClickListener {
                override fun onDropItemClick(position: Int) {
                    val s = list[position]
                    when (inputBox) {
                        binding.brand -> {
                            // Only a brand different from the stored vehicle's brand clears
                            // series, model and battery menu and starts diagCarModel with just
                            // that brand. Re-picking the same brand keeps the lower fields.
                            if (UserMgr.getInstance().currentVehicle?.brand != s) {
                                binding.series.setText(null)
                                binding.model.setText(null)
                                binding.batteryMenu.setText(null)
                                if (diagCarModel == null) diagCarModel = DiagCarModel()
                                diagCarModel?.reset()
                                diagCarModel?.brand = s
                            }
                        }
                        binding.series -> {
                            // A new series keeps the brand from its field and clears model and
                            // battery menu.
                            if (UserMgr.getInstance().currentVehicle?.series != s) {
                                binding.model.setText(null)
                                binding.batteryMenu.setText(null)
                                if (diagCarModel == null) diagCarModel = DiagCarModel()
                                diagCarModel?.reset()
                                diagCarModel?.brand = binding.brand.getText()
                                diagCarModel?.series = s
                            }
                        }
                        binding.model -> {
                            // A new model takes brand and series from their fields and clears the
                            // battery menu.
                            if (UserMgr.getInstance().currentVehicle?.model != s) {
                                binding.model.setText(null)
                                binding.batteryMenu.setText(null)
                                if (diagCarModel == null) diagCarModel = DiagCarModel()
                                diagCarModel?.reset()
                                diagCarModel?.brand = binding.brand.getText()
                                diagCarModel?.series = binding.series.getText()
                                diagCarModel?.model = s
                            }
                        }
                    }

                    // Runs after the cascade, so the model branch's clearing of its own field is
                    // replaced by the choice.
                    inputBox.setText(list[position])
                }
            })
        window.setOnDismissListener { inputBox.setFocused(false) }
        // Drops the popup under the input layout with a small vertical offset.
        window.showAsDropDown(
            inputBox.binding.layInput, 0, resources.getDimensionPixelSize(com.jaltanex.lib.mvvm.R.dimen.dp4)
        )
    }

    /**
     * A null batteryMenu becomes an empty label, so indices in data always match list.
     */
    private fun showBatteryMenuOption(list: List<DiagCarModel>) {
        if (list.isEmpty()) return
        val data: MutableList<String> = ArrayList()
        for (dbModel in list) {
            data.add(dbModel.batteryMenu ?: "")
        }
        showPopupWindow(binding.batteryMenu, data, object : OnDropItemClickListener {
            override fun onDropItemClick(position: Int) {
                binding.batteryMenu.setText(data[position])
                // The picked entry supersedes any diagCarModel built from the brand, series or
                // model choices.
                diagCarModel = list[position]
            }

        })
    }

    /**
     * Locale.ROOT keeps the VIN uppercasing independent of the device locale.
     */
    val inputVin: String
        get() = binding.vin.getText().uppercase(Locale.ROOT)
}
