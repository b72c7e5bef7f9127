/*
 * Loads the current vehicle list through FcarRepository and republishes each Result in
 * currVehicleLiveData. Before a successful, non-empty list is published, the first vehicle is
 * recorded as the user's current vehicle, and delete is called for CarUpdateItem on the car-update
 * database of the current language. Observers therefore see those updates already applied.
 */
package com.jaltanex.nev.battery.test.vm

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.jaltanex.lib.diagnosis.passenger.db.CarUpdateDb
import com.jaltanex.lib.diagnosis.passenger.db.entity.CarUpdateItem
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.R
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.db.entity.ReportVehicle
import com.jaltanex.nev.battery.test.model.repository.FcarRepository

class FcarViewModel(private val repo: FcarRepository) : BaseViewModel() {
    internal var _currVehicleLiveData: MutableLiveData<Result<List<ReportVehicle>>>? = createLiveData()
    val currVehicleLiveData get() = _currVehicleLiveData!!

    fun getCurrentVehicle(context: Context) {
        launchUI(
            msg = context.getString(R.string.please_wait),
            liveData = _currVehicleLiveData!!
        ) {
            repo.getCurrentVehicle(context).collect {
                if (it is Result.Success) {
                    val vehicle = it.data
                    // Null or empty data, and any non-Success result, skip both side effects but
                    // are still posted below. If three vehicles are returned, only vehicle[0]
                    // becomes current.
                    if (!vehicle.isNullOrEmpty()) {
                        UserMgr.getInstance().currentVehicle = vehicle[0]
                        val lang = DataStore.currentLang
                        // Only the database instance for DataStore.currentLang is touched.
                        CarUpdateDb.getInstance(lang)
                            .delete(CarUpdateItem::class.java)
                    }
                }
                _currVehicleLiveData?.value = it
            }
        }
    }

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return FcarViewModel(FcarRepository()) as T
        }
    }
}
