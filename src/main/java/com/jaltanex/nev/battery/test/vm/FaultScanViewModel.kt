/*
 * Builds a feedback record for a diagnosis function through DiagnosisRepository and publishes each
 * Result of that flow in feedbackLiveData. The request is launched through launchUI with the
 * localized loading text as its message. The Factory creates the view model with a new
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

class FaultScanViewModel(private val repo: DiagnosisRepository) : BaseViewModel() {
    internal var _feedbackLiveData: MutableLiveData<Result<Feedback>>? = createLiveData()
    val feedbackLiveData get() = _feedbackLiveData!!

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
            // bitmap may be null and is forwarded as is, and every emitted Result overwrites the
            // previous LiveData value.
            repo.createFeedback(function, diagParam, bitmap).collect {
                _feedbackLiveData?.value = it
            }
        }
    }

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored, so this factory always returns a FaultScanViewModel cast to
            // T.
            return FaultScanViewModel(DiagnosisRepository()) as T
        }
    }
}
