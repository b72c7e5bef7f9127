/*
 * Checks a VCI's firmware version through UpgradeRepository and publishes the outcome as LiveData.
 * checkVciNetVer reads identifiers from a VciInfo, collects the repository flow inside launchUI
 * and stores each emitted Result in the backing LiveData that vciNetVerLiveData returns.
 */
package com.jaltanex.nev.battery.test.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jaltanex.lib.diagnosis.model.VersionData
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.model.repository.UpgradeRepository
import com.welrorel.vcilink.vcimanager.VciInfo

class UpgradeViewModel(private val repo : UpgradeRepository): BaseViewModel() {

    private var _vciNetVerLiveData: MutableLiveData<Result<VersionData>>? = createLiveData()
    val vciNetVerLiveData: MutableLiveData<Result<VersionData>>
        get() = _vciNetVerLiveData!!

    fun checkVciNetVer(context: Context, showLoading: Boolean, vciInfo: VciInfo) {
        // showLoading is passed straight through, so each caller chooses it per call. The message
        // text comes from the app's own resources.
        launchUI(showLoading, msg = context.getString(R.string.checking_firmware_version), liveData = _vciNetVerLiveData!!) {
            // Only the two upgrade ids and the serial number of vciInfo are sent.
            repo.checkVciNetVer(vciInfo.ossUpgradeId, vciInfo.ossUpgradeChildId, vciInfo.vciSN).collect {
                _vciNetVerLiveData?.value = it
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    class Factory: ViewModelProvider.Factory {

        /**
         * Like the tool factory, this ignores modelClass and always casts a new UpgradeViewModel
         * to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return UpgradeViewModel(UpgradeRepository()) as T
        }
    }
}
