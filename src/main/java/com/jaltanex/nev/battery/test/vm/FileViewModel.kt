/*
 * Starts file downloads from a view model: download passes the URL, target file and callback to
 * FileRepository inside launchUI, which reports on the inherited _state LiveData.
 */
package com.jaltanex.nev.battery.test.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.lib.okhttp.listener.DownloadCallback
import com.jaltanex.nev.battery.test.model.repository.FileRepository

import java.io.File

class FileViewModel(private val repo : FileRepository) : BaseViewModel() {

    fun download(url: String, output: File, callback: DownloadCallback) {
        launchUI(
            false,
            liveData = _state!!
        ) {
            repo.download(url, output, callback)
        }
    }

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Returns a FileViewModel whatever modelClass is requested, cast unchecked to T.
            return FileViewModel(FileRepository()) as T
        }
    }
}
