/*
 * Validates the user's step-by-step vehicle choice (brand, series, model, battery pack menu) and
 * its bind, unbind and update requests, then hands each one to the repository. Every emitted
 * result is written into the LiveData for that request, which the screen observes. A failed check
 * posts a ToastBean to the shared _message LiveData and returns before any repository call. The
 * choices cascade: each lookup needs the choices before it, and binding needs a VIN plus a
 * DiagCarModel with all four fields filled. Each request passes a waiting message and its own
 * LiveData to launchUI from BaseViewModel.
 */
package com.jaltanex.nev.battery.test.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.model.ToastBean
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.model.DiagCarModel
import com.jaltanex.nev.battery.test.model.repository.VehicleRepository

class VehicleViewModel(private val repo: VehicleRepository) : BaseViewModel() {
    /**
     * Each backing field is a nullable var while its public getter unwraps it with !!. Reading the
     * getter throws if the field is null, and the same holds for the !! passed to launchUI.
     */
    private var _brandsLiveData: MutableLiveData<Result<List<String>>>? = createLiveData()
    val brandsLiveData: MutableLiveData<Result<List<String>>>
        get() = _brandsLiveData!!

    private var _seriesLiveData: MutableLiveData<Result<List<String>>>? = createLiveData()
    val seriesLiveData: MutableLiveData<Result<List<String>>>
        get() = _seriesLiveData!!

    private var _modelsLiveData: MutableLiveData<Result<List<String>>>? = createLiveData()
    val modelsLiveData: MutableLiveData<Result<List<String>>>
        get() = _modelsLiveData!!

    private var _batteryMenuLiveData: MutableLiveData<Result<List<DiagCarModel>>>? = createLiveData()
    val batteryMenuLiveData: MutableLiveData<Result<List<DiagCarModel>>>
        get() = _batteryMenuLiveData!!

    private var _bindVehicleLiveData: MutableLiveData<Result<Any>>? = createLiveData()
    val bindVehicleLiveData: MutableLiveData<Result<Any>>
        get() = _bindVehicleLiveData!!

    private var _unbindVehicleLiveData: MutableLiveData<Result<Any>>? = createLiveData()
    val unbindVehicleLiveData: MutableLiveData<Result<Any>>
        get() = _unbindVehicleLiveData!!

    private var _updateVehicleLiveData: MutableLiveData<Result<Any>>? = createLiveData()
    val updateVehicleLiveData: MutableLiveData<Result<Any>>
        get() = _updateVehicleLiveData!!

    /**
     * First step of the cascade, so the only input is sn and nothing is checked before the
     * request.
     */
    fun getBrands(context: Context, sn: String) {
        val msg = context.getString(com.jaltanex.lib.mvvm.R.string.please_wait)
        launchUI(msg = msg, liveData = _brandsLiveData!!) {
            repo.getBrands(sn).collect {
                _brandsLiveData?.value = it
            }
        }
    }

    /**
     * isNullOrBlank lets Kotlin smart-cast brand to a non-null String after the early return. That
     * is why brand can be passed straight to repo.getSeries.
     */
    fun getSeries(context: Context, brand: String?, sn: String) {
        if (brand.isNullOrBlank()) {
            _message?.value = ToastBean(context.getString(R.string.please_select_vehicle_brand))
            return
        }
        val msg = context.getString(com.jaltanex.lib.mvvm.R.string.please_wait)
        launchUI(msg = msg, liveData = _seriesLiveData!!) {
            repo.getSeries(sn, brand).collect {
                _seriesLiveData?.value = it
            }
        }
    }

    /**
     * Checks run brand first and then series, so with both missing only the brand toast is shown.
     */
    fun getModels(context: Context, brand: String?, series: String?, sn: String) {
        if (brand.isNullOrBlank()) {
            _message?.value = ToastBean(context.getString(R.string.please_select_vehicle_brand))
            return
        }
        if (series.isNullOrBlank()) {
            _message?.value = ToastBean(context.getString(R.string.please_select_vehicle_series))
            return
        }
        val msg = context.getString(com.jaltanex.lib.mvvm.R.string.please_wait)
        launchUI(msg = msg, liveData = _modelsLiveData!!) {
            repo.getModels(brand, series, sn).collect {
                _modelsLiveData?.value = it
            }
        }
    }

    /**
     * For example, brand "X", series "" and model null show only the series toast, and no request
     * is made.
     */
    fun getBatteryPackMenu(
        context: Context,
        brand: String?,
        series: String?,
        model: String?,
        sn: String
    ) {
        if (brand.isNullOrBlank()) {
            _message?.value = ToastBean(context.getString(R.string.please_select_vehicle_brand))
            return
        }
        if (series.isNullOrBlank()) {
            _message?.value = ToastBean(context.getString(R.string.please_select_vehicle_series))
            return
        }
        if (model.isNullOrBlank()) {
            _message?.value = ToastBean(context.getString(R.string.please_select_vehicle_model))
            return
        }
        val msg = context.getString(com.jaltanex.lib.mvvm.R.string.please_wait)
        launchUI(msg = msg, liveData = _batteryMenuLiveData!!) {
            repo.getBatteryPackMenu(brand, series, model, sn).collect {
                _batteryMenuLiveData?.value = it
            }
        }
    }

    /**
     * isBLe, bluetoothName, macAddress and sn are passed through unchecked; only the VIN and the
     * vehicle fields are checked.
     */
    fun bindVehicle(
        context: Context,
        isBLe: Boolean,
        bluetoothName: String,
        macAddress: String,
        sn: String,
        vin: String,
        diagCarModel: DiagCarModel?
    ) {
        if (vin.isBlank()) {
            _message?.value = ToastBean(context.getString(R.string.please_enter_vehicle_vin))
            return
        }
        // A null diagCarModel makes diagCarModel?.brand null, which isNullOrBlank treats as
        // missing. So a null model stops here with the brand toast.
        if (diagCarModel?.brand.isNullOrBlank()) {
            _message?.value = ToastBean(context.getString(R.string.please_select_vehicle_brand))
            return
        }
        if (diagCarModel?.series.isNullOrBlank()) {
            _message?.value = ToastBean(context.getString(R.string.please_select_vehicle_series))
            return
        }
        if (diagCarModel?.model.isNullOrBlank()) {
            _message?.value = ToastBean(context.getString(R.string.please_select_vehicle_model))
            return
        }
        if (diagCarModel?.batteryMenu.isNullOrBlank()) {
            _message?.value =
                ToastBean(context.getString(R.string.please_select_the_battery_pack_menu))
            return
        }
        val msg = context.getString(com.jaltanex.lib.mvvm.R.string.please_wait)
        launchUI(msg = msg, liveData = _bindVehicleLiveData!!) {
            // Because a null diagCarModel already returned at the brand check, the !! here cannot
            // throw.
            repo.bindVehicle(isBLe, bluetoothName, macAddress, sn, vin, diagCarModel!!).collect {
                _bindVehicleLiveData?.value = it
            }
        }
    }

    /**
     * Uses its own unbinding message rather than the shared wait text. vehicleId is sent without
     * any check.
     */
    fun unbindVehicle(context: Context, vehicleId: Long) {
        val msg = context.getString(R.string.unbinding)
        launchUI(msg = msg, liveData = _unbindVehicleLiveData!!) {
            repo.unbindVehicle(vehicleId).collect {
                _unbindVehicleLiveData?.value = it
            }
        }
    }

    /**
     * Unlike bindVehicle, a null diagCarModel passes every check, and null is handed to
     * repo.updateVehicle. Only the VIN is always required.
     */
    fun updateVehicle(
        context: Context,
        type: Int,
        vin: String,
        diagCarModel: DiagCarModel?
    ) {
        if (vin.isBlank()) {
            _message?.value = ToastBean(context.getString(R.string.please_enter_vehicle_vin))
            return
        }
        // Field checks only apply when a model is given
        if (diagCarModel != null && diagCarModel.brand.isNullOrBlank()) {
            _message?.value = ToastBean(context.getString(R.string.please_select_vehicle_brand))
            return
        }
        // Each later check repeats the null test because a null model must skip all four field
        // checks, not just the first.
        if (diagCarModel != null && diagCarModel.series.isNullOrBlank()) {
            _message?.value = ToastBean(context.getString(R.string.please_select_vehicle_series))
            return
        }
        if (diagCarModel != null && diagCarModel.model.isNullOrBlank()) {
            _message?.value = ToastBean(context.getString(R.string.please_select_vehicle_model))
            return
        }
        if (diagCarModel != null && diagCarModel.batteryMenu.isNullOrBlank()) {
            _message?.value =
                ToastBean(context.getString(R.string.please_select_the_battery_pack_menu))
            return
        }
        val msg = context.getString(com.jaltanex.lib.mvvm.R.string.please_wait)
        launchUI(msg = msg, liveData = _updateVehicleLiveData!!) {
            repo.updateVehicle(type, vin, diagCarModel).collect {
                _updateVehicleLiveData?.value = it
            }
        }
    }

    /**
     * Ignores modelClass and returns a VehicleViewModel with a new VehicleRepository on each call.
     * The unchecked cast fails only where the result is used as another type.
     */
    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return VehicleViewModel(VehicleRepository()) as T
        }
    }
}
