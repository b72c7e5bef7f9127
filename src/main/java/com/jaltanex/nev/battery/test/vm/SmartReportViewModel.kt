/*
 * Runs two repository jobs and publishes each result to its own LiveData: building a feedback
 * record from diagnosis parameters and an optional bitmap, and saving a battery test report. Each
 * action hands BaseViewModel's launchUI a progress string and its target LiveData, then collects
 * the repository flow inside it. Both backing fields are assigned in init, which the non-null
 * getters depend on.
 */
package com.jaltanex.nev.battery.test.vm

import android.content.Context
import android.graphics.Bitmap

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.jaltanex.adiagservice.data.BatteryStatusData
import com.jaltanex.adiagservice.data.DataStreamItem
import com.jaltanex.adiagservice.data.DiagParam
import com.jaltanex.adiagservice.data.SystemInfo
import com.jaltanex.battery_test.data.BatteryModuleData
import com.jaltanex.diag.data.batry_test.BatteryExtData
import com.jaltanex.lib.diagnosis.db.entity.Feedback
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.R
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.nev.battery.test.model.repository.DiagnosisRepository

/*
#region > Smart Battery 鐢熸垚璇婃柇鎶ュ憡缁撴灉 ViewModel瀹氫箟绫?
 */
class SmartReportViewModel(private val repo: DiagnosisRepository) : BaseViewModel() {

    /**
     * Declared nullable but assigned in init, so the getter's !! only throws if it is read before
     * construction finishes.
     */
    private var _feedbackLiveData: MutableLiveData<Result<Feedback>>? = null
    val feedbackLiveData
        get() = _feedbackLiveData!!

    private var _saveReportLiveData: MutableLiveData<Result<Boolean>>? = null
    val saveReportLiveData
        get() = _saveReportLiveData!!

    /**
     * Both fields must be set here, because every getter and both actions dereference them with
     * !!.
     */
    init {
        _feedbackLiveData = createLiveData()
        _saveReportLiveData = createLiveData()
    }

    /**
     * 鍒涘缓鎽樿
     */
    fun createFeedback(context: Context, function: String, diagParam: DiagParam,
                       bitmap: Bitmap?) {
        launchUI(false, false,
                context.getString(R.string.loading), _feedbackLiveData!!) {
            // Every Result the flow emits overwrites the previous LiveData value, so observers see
            // the latest state.
            repo.createFeedback(function, diagParam, bitmap).collect {
                _feedbackLiveData?.value = it
            }
        }
    }

    /**
     * 淇濆瓨鎶ュ憡
     */
    fun saveReport(context: Context, vciStyleName: String, batteryStatusData: List<BatteryStatusData>,
                   batteryDataChannel: Int, batteryVoltageModule: BatteryModuleData?,
                   batteryTempModule: BatteryModuleData?,
                   batteryExtDataMap: HashMap<String, BatteryExtData>,
                   systemList: List<SystemInfo>, streamList: List<DataStreamItem>) {
        launchUI(false, false,
                context.getString(R.string.saving), _saveReportLiveData!!) {
            repo.saveReport(context, vciStyleName, batteryStatusData,
                    batteryDataChannel, batteryVoltageModule, batteryTempModule,
                    batteryExtDataMap, systemList, streamList
            ).collect {
                // Each emitted save Result replaces the last, in emission order.
                _saveReportLiveData?.value = it
            }
        }
    }

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored, so this factory always builds a SmartReportViewModel with a
            // new DiagnosisRepository.
            return SmartReportViewModel(DiagnosisRepository()) as T
        }
    }

}
/*
#endregion
 */
