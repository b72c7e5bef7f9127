/*
 * Exposes cache-size, cache-clearing and bitmap-to-JPG results to the UI as LiveData. Each public
 * method starts its work through BaseViewModel.launchUI, collects the matching ToolRepository flow
 * and writes every emitted Result into its own nullable backing LiveData. The public property of
 * each pair returns that same object through a non-null assertion. The nested Factory builds the
 * view model with a new ToolRepository.
 */
package com.jaltanex.nev.battery.test.vm

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.R
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.nev.battery.test.model.repository.ToolRepository

class ToolViewModel(private val repo : ToolRepository): BaseViewModel() {

    private var _totalCacheSizeLiveData: MutableLiveData<Result<Long>>? = createLiveData()
    val totalCacheSizeLiveData: MutableLiveData<Result<Long>>
        get() = _totalCacheSizeLiveData!!

    private var _clearAllCacheLiveData: MutableLiveData<Result<Boolean>>? = createLiveData()
    val clearAllCacheLiveData: MutableLiveData<Result<Boolean>>
        get() = _clearAllCacheLiveData!!

    private var _bmpToJPGLiveData: MutableLiveData<Result<String>>? = createLiveData()
    val bmpToJPGLiveData: MutableLiveData<Result<String>>
        get() = _bmpToJPGLiveData!!

    private var _logoutLiveData: MutableLiveData<Result<Boolean>>? = createLiveData()
    val logoutLiveData: MutableLiveData<Result<Boolean>>
        get() = _logoutLiveData!!

    fun getTotalCacheSize(context: Context) {
        // This call passes false as the first argument and gives no message text, unlike the other
        // two methods here.
        launchUI(false, liveData = _totalCacheSizeLiveData!!) {
            // Every Result the flow emits replaces the previous LiveData value, so observers see
            // each intermediate state in order.
            repo.getTotalCacheSize(context).collect {
                _totalCacheSizeLiveData?.value = it
            }
        }
    }

    fun clearAppCache(context: Context) {
        // The wait message comes from the mvvm library's resources, not from the app's own R.
        launchUI(msg = context.getString(R.string.please_wait), liveData = _clearAllCacheLiveData!!) {
            repo.clearAllCache(context).collect {
                _clearAllCacheLiveData?.value = it
            }
        }
    }

    fun saveBmpToJPG(context: Context, bmp: Bitmap, savePath: String, fileName: String) {
        launchUI(msg = context.getString(R.string.saving), liveData = _bmpToJPGLiveData!!) {
            repo.saveBmpToJPG(bmp, savePath, fileName, true).collect {
                _bmpToJPGLiveData?.value = it
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    class Factory() : ViewModelProvider.Factory {

        /**
         * modelClass is never checked: a ToolViewModel is returned through an unchecked cast
         * whatever class is asked for, so this factory only fits ToolViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ToolViewModel(ToolRepository()) as T
        }
    }
}
