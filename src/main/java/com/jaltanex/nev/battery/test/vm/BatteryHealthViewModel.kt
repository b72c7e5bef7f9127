/*
 * Loads battery capacity readings for the last 30 days and hands them to the UI as Result values
 * in a LiveData. getLast30DaysBatteryCapacity passes a loading message and the backing LiveData to
 * launchUI. Inside that block it collects the repository's flow and writes each emitted Result
 * into the same LiveData that observers read. Factory builds the view model with a new
 * BatteryHealthRepository.
 */
package com.jaltanex.nev.battery.test.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.R
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.nev.battery.test.model.BatteryCapacity
import com.jaltanex.nev.battery.test.model.repository.BatteryHealthRepository

class BatteryHealthViewModel internal constructor(private val repo: BatteryHealthRepository) : BaseViewModel() {
    /**
     * The field is nullable, but both the getter and launchUI dereference it with !!, so it must
     * stay non-null.
     */
    private var _last30DaysBatteryCapacityLiveData: MutableLiveData<Result<List<BatteryCapacity>>>? =
        createLiveData()
    val last30DaysBatteryCapacityLiveData: MutableLiveData<Result<List<BatteryCapacity>>>
        get() = _last30DaysBatteryCapacityLiveData!!

    fun getLast30DaysBatteryCapacity(context: Context) {
        launchUI(
            msg = context.getString(R.string.loading),
            liveData = _last30DaysBatteryCapacityLiveData!!,
        ) {
            // Each emission overwrites the value, so observers see the Results in order and the
            // last one stays.
            repo.getLast30DaysBatteryCapacity().collect {
                _last30DaysBatteryCapacityLiveData?.value = it
            }
        }
    }

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is never checked, so this type is returned whatever class is asked for.
            return BatteryHealthViewModel(BatteryHealthRepository()) as T
        }
    }
}
