/*
 * Runs each report operation through launchUI with a progress message and copies every result the
 * repository flow emits into a LiveData that the UI observes. Deletion posts each removed position
 * to delPosLiveData, then marks the shared _state successful once the number of emissions equals
 * the sparse array's size. Local paging, cloud paging, PDF creation and download cancellation each
 * forward results to their own LiveData. The backing fields are nullable but are read with !!, so
 * they must stay non-null while the view model is in use.
 */
package com.jaltanex.nev.battery.test.vm

import android.content.Context
import android.view.View

import androidx.collection.SparseArrayCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.jaltanex.lib.model.Page
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.R
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.nev.battery.test.db.entity.Report
import com.jaltanex.nev.battery.test.model.ShareFile
import com.jaltanex.nev.battery.test.model.repository.ReportRepository

class ReportViewModel(private val repo: ReportRepository) : BaseViewModel() {
    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored, so this always builds a ReportViewModel with a new
            // ReportRepository.
            return ReportViewModel(ReportRepository()) as T
        }
    }

    val delPosLiveData = createLiveData<Int>()

    private var _localReportLiveData: MutableLiveData<Result<List<Report>>>? = createLiveData()
    val localReportLiveData get() = _localReportLiveData!!

    private var _cloudReportLiveData: MutableLiveData<Result<Page<Report>?>>? = createLiveData()
    val cloudReportLiveData get() = _cloudReportLiveData!!

    private var _pdfLiveData: MutableLiveData<Result<ShareFile?>>? = createLiveData()
    val pdfLiveData get() = _pdfLiveData!!

    private var _cancelDownloadLiveData: MutableLiveData<Result<Boolean>>? = createLiveData()
    val cancelDownloadLiveData get() = _cancelDownloadLiveData!!

    fun deleteReport(context: Context, sparseArr: SparseArrayCompat<Int>) {
        // Counts emissions so completion is known. For example, with 3 entries, the third emission
        // sets _state to Success.
        var loop = 0
        val size = sparseArr.size()
        launchUI(msg = context.getString(R.string.deleting), liveData = _state!!) {
            repo.deleteReport(sparseArr).collect {
                loop++
                delPosLiveData.value = it
                // Every requested report has been deleted
                if (loop == size) _state?.value = Result.Success(null)
            }
        }
    }

    /**
     * 本地检测报告
     */
    fun pageQuery(context: Context, time: Long) {
        // Each emission replaces the previous value, so observers see only the latest page result.
        launchUI(msg = context.getString(R.string.querying), liveData = _localReportLiveData!!) {
            repo.pageQuery(time).collect {
                _localReportLiveData?.value = it
            }
        }
    }

    fun createPdf(context: Context, report: Report, vpList: List<View>, shareChannel: Int) {
        launchUI(msg = context.getString(R.string.please_wait), liveData = _pdfLiveData!!) {
            repo.createPdf(report, vpList).collect {
                // On success, the file is paired with shareChannel for the observer. Any other
                // result becomes Exception(null), which drops the repository's error details.
                _pdfLiveData?.value = if (it is Result.Success) Result.Success(ShareFile(it.data, shareChannel)) else Result.Exception(null)
            }
        }
    }

    fun getCloudReportList(context: Context, page: Int) {
        launchUI(msg = context.getString(R.string.loading), liveData = _cloudReportLiveData!!) {
            repo.getCloudReportList(page).collect {
                _cloudReportLiveData?.value = it
            }
        }
    }

    fun cancelDownload(context: Context) {
        launchUI(msg = context.getString(R.string.cancelling), liveData = _cancelDownloadLiveData!!) {
            // Results are forwarded to the UI as they arrive.
            repo.cancelDownload().collect {
                _cancelDownloadLiveData?.value = it
            }
        }
    }
}
