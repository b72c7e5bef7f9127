/*
 * Exposes two save operations from DetectRepository to the UI. Each method runs the repository's
 * flow inside launchUI and copies every emitted Result into its own LiveData, which observers read
 * through the non-null getters. The nested Factory supplies the repository when the view model is
 * obtained through ViewModelProvider.
 */
package com.jaltanex.nev.battery.test.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.jaltanex.adiagservice.data.BatteryStatusData
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.nev.battery.test.model.repository.DetectRepository

class DetectViewModel internal constructor(private val repo: DetectRepository) : BaseViewModel() {
    internal var _saveBatAnomalyMessageLiveData: MutableLiveData<Result<String>>? = createLiveData()
    /**
     * Throws if the internal backing field has been set to null.
     */
    val saveBatAnomalyMessageLiveData get() = _saveBatAnomalyMessageLiveData!!

    internal var _saveBatteryCapacityLiveData: MutableLiveData<Result<Any>>? = createLiveData()
    val saveBatteryCapacityLiveData get() = _saveBatteryCapacityLiveData!!

    fun saveBatteryAnomalyMessage(pair: Pair<Long, String>) {
        launchUI(false, liveData = _saveBatAnomalyMessageLiveData!!) {
            // Every emission replaces the LiveData value, so observers see only the latest Result.
            repo.saveBatteryAnomalyMessage(pair).collect {
                _saveBatAnomalyMessageLiveData?.value = it
            }
        }
    }

    fun saveBatteryCapacityRecord(
        pair: Pair<Long, String>,
        map: MutableMap<String, BatteryStatusData>
    ) {
        launchUI(false, liveData = _saveBatteryCapacityLiveData!!) {
            repo.saveBatteryCapacityRecord(pair, map).collect {
                _saveBatteryCapacityLiveData?.value = it
            }
        }
    }

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored, so the cast to T assumes the caller asked for a
            // DetectViewModel.
            return DetectViewModel(DetectRepository()) as T
        }
    }
}
