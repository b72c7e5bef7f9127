/*
 * Exposes feedback operations from a repository to the UI through LiveData. Each public method
 * passes a progress message and a LiveData to launchUI, then collects a repository Flow and, in
 * most methods, copies each emitted value into that LiveData. Deletion instead reports each
 * emitted index on deleteIndLiveData and signals completion on the shared _state from
 * BaseViewModel. The nested Factory builds the view model with a new FeedbackRepository.
 */
package com.jaltanex.nev.battery.test.vm

import android.content.Context
import androidx.collection.SparseArrayCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jaltanex.lib.diagnosis.db.entity.Feedback
import com.jaltanex.lib.diagnosis.db.entity.FeedbackAttach
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.R
import com.jaltanex.lib.mvvm.model.MediaBean
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.nev.battery.test.model.repository.FeedbackRepository

class FeedbackViewModel(private val repo: FeedbackRepository) : BaseViewModel() {
    private var _feedbackListLiveData = createLiveData<Result<List<Feedback>>>()
    /**
     * The getter throws if the backing field is null, so callers always get a non-null LiveData or
     * an exception.
     */
    val feedbackListLiveData get() = _feedbackListLiveData!!

    private var _deleteIndLiveData = createLiveData<Int>()
    val deleteIndLiveData get() = _deleteIndLiveData!!

    private var _savePictureListLiveData = createLiveData<Result<String>>()
    val savePictureListLiveData get() = _savePictureListLiveData!!

    private var _saveFeedbackLiveData = createLiveData<Result<Any>>()
    val saveFeedbackLiveData get() = _saveFeedbackLiveData!!

    private var _sendFeedbackLiveData = createLiveData<Result<Any>>()
    val sendFeedbackLiveData get() = _sendFeedbackLiveData!!

    private var _exitSendLiveData = createLiveData<Result<Boolean>>()
    val exitSendLiveData get() = _exitSendLiveData!!

    fun pageQuery(context: Context, time: Long) {
        launchUI(
            msg = context.getString(R.string.loading),
            liveData = _feedbackListLiveData!!
        ) {
            repo.pageQuery(time).collect {
                _feedbackListLiveData?.value = it
            }
        }
    }

    fun deleteFeedback(context: Context, sparseArr: SparseArrayCompat<Int>) {
        // The selection count is captured before launching so the collector can tell when the last
        // emission arrives.
        val size = sparseArr.size()
        var loop = 0
        launchUI(
            msg = context.getString(R.string.deleting),
            liveData = _state!!
        ) {
            repo.deleteFeedback(sparseArr).collect {
                // If the repository emits once per selected entry, then with three entries the
                // third emission sets _state to Success(null).
                loop++
                deleteIndLiveData.value = it
                // all selected items deleted
                if (loop == size) {
                    _state?.value = Result.Success(null)
                }
            }
        }
    }

    fun savePictureToApp(context: Context, uriString: String) {
        launchUI(
            msg = context.getString(R.string.saving),
            liveData = _savePictureListLiveData!!
        ) {
            repo.savePictureToApp(context, uriString).collect {
                _savePictureListLiveData?.value = it
            }
        }
    }

    fun save(context: Context, feedback: Feedback, imageAttachList: List<FeedbackAttach>?) {
        launchUI(
            msg = context.getString(R.string.saving),
            liveData = _saveFeedbackLiveData!!
        ) {
            repo.save(feedback, imageAttachList).collect {
                _saveFeedbackLiveData?.value = it
            }
        }
    }

    fun send(
        context: Context,
        saveFirst: Boolean,
        feedback: Feedback,
        imageAttachList: List<FeedbackAttach>?
    ) {
        launchUI(
            msg = context.getString(R.string.sending),
            liveData = _sendFeedbackLiveData!!
        ) {
            // Without saveFirst the feedback is sent as it is, and any image attachments are not
            // passed on.
            if (!saveFirst) {
                repo.send(feedback).collect {
                    _sendFeedbackLiveData?.value = it
                }
            } else {
                // The send runs inside the save collector, so it runs once for each value save
                // emits. Save results are dropped, and only send results reach
                // _sendFeedbackLiveData.
                repo.save(feedback, imageAttachList).collect { _ ->
                    repo.send(feedback).collect {
                        _sendFeedbackLiveData?.value = it
                    }
                }
            }
        }
    }

    fun exitSend(context: Context, feedback: Feedback, imageMediaList: List<MediaBean>) {
        // The message string comes from this app module's resources, not the mvvm library's R used
        // elsewhere.
        launchUI(
            msg = context.getString(com.jaltanex.nev.battery.test.R.string.exiting),
            liveData = _exitSendLiveData!!
        ) {
            repo.exitSend(feedback, imageMediaList).collect {
                _exitSendLiveData?.value = it
            }
        }
    }

    class Factory() : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Returns a FeedbackViewModel cast to T whatever modelClass is requested, with a fresh
            // repository each time.
            return FeedbackViewModel(FeedbackRepository()) as T
        }
    }
}
