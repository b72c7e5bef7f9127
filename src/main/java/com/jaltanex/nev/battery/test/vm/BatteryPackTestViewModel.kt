/*
 * Builds a diagnosis feedback report from a function name, diagnostic parameters and an optional
 * bitmap, and publishes it through feedbackLiveData. createFeedback passes a loading message and
 * the backing LiveData to launchUI. Inside that block it collects the repository's flow and writes
 * each emitted Result into that LiveData for observers. Factory supplies a new
 * DiagnosisRepository.
 */
package com.jaltanex.nev.battery.test.vm

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jaltanex.adiagservice.data.DiagParam
import com.jaltanex.lib.diagnosis.db.entity.Feedback
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.R
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.nev.battery.test.model.repository.DiagnosisRepository

class BatteryPackTestViewModel(private val repo: DiagnosisRepository) : BaseViewModel() {
    /**
     * Both the public getter and createFeedback use !!, so this field has to stay non-null.
     */
    private var _feedbackLiveData: MutableLiveData<Result<Feedback>>? = createLiveData()
    val feedbackLiveData: MutableLiveData<Result<Feedback>>
        get() = _feedbackLiveData!!

    /**
     * 创建诊断报告
     */
    fun createFeedback(
        context: Context,
        function: String,
        diagParam: DiagParam,
        bitmap: Bitmap?
    ) {
        launchUI(
            msg = context.getString(R.string.loading),
            liveData = _feedbackLiveData!!
        ) {
            // A null bitmap is passed to the repository unchanged.
            repo.createFeedback(function, diagParam, bitmap)
                .collect {
                    // Each Result from the flow replaces the previous value, so the newest one is
                    // what observers hold.
                    _feedbackLiveData?.value = it
                }
        }
    }

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return BatteryPackTestViewModel(DiagnosisRepository()) as T
        }
    }
}
