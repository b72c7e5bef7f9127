/*
 * Loads a passenger diagnostic package while a loading dialog is shown, and tracks progress in
 * DiagProgram.status. The status is 2 while the task runs and 3 once data is loaded and a
 * sub-program is started. It becomes -1 if the task ends while the status still reads 2. Automatic
 * package download is turned off, and upgrade state changes are ignored.
 */
package com.jaltanex.nev.battery.test.core.diagnosis.loader

import android.content.Context
import com.jaltanex.adiagjni.data.DiagJniParam
import com.jaltanex.adiagservice.data.DiagParam
import com.jaltanex.diaginfoloader.DiagTaskListener
import com.jaltanex.diaginfoloader.data.DiagLoadParam
import com.jaltanex.diaginfoloader.data.DiagPkgInfo
import com.jaltanex.diaginfoloader.data.UpgradePkgInfo
import com.jaltanex.diaginfoloader.passenger.PassengerPkgInfoLoader
import com.jaltanex.diaginfoloader.upgrade.PkgUpgradeListener
import com.jaltanex.lib.mvvm.R
import com.jaltanex.lib.mvvm.view.dialog.LoadingDialog
import com.jaltanex.lib.utils.log.LogUtils
import com.jaltanex.nev.battery.test.core.diagnosis.DiagProgram

class PassengerPkgInfoLoaderImpl(private val context: Context, diagLoadParam: DiagLoadParam)
    : PassengerPkgInfoLoader<DiagTaskListener>(), DiagTaskListener, PkgUpgradeListener{

    init {
        setParam(context, diagLoadParam,this)
        setAutoDownloadPkg(false, this)
    }

    override fun startTask() {
        LoadingDialog.show(context, R.string.loading, false)
        // Set before super.startTask(), so the status already reads 2 if the base class reports an
        // end or loaded data during that call.
        DiagProgram.getInstance().status = 2
        super.startTask()
    }

    /**
     * Whatever the result, this dismisses the dialog from startTask. Status -1 is set only if no sub-program was started.
     */
    override fun onDiagTaskEnd(result: Int, diagPkgInfo: DiagPkgInfo?, diagJniParam: DiagJniParam?) {
        LogUtils.e("onDiagTaskEnd: result=$result")
        LoadingDialog.dismiss(context)
        // Any value other than 2 is left unchanged, including 3 from onDiagDataLoaded.
        if (DiagProgram.getInstance().status == 2) {
            DiagProgram.getInstance().status = -1
        }
    }

    override fun onDiagDataLoaded(diagPkgInfo: DiagPkgInfo, diagParam: DiagParam) {
        // Set before startSubProgram, so a later onDiagTaskEnd sees 3 and keeps it.
        DiagProgram.getInstance().status = 3
        DiagProgram.getInstance().startSubProgram(diagPkgInfo,diagParam)
    }

    override fun onPkgUpgradeTaskStateChanged(upgradePkgInfo: UpgradePkgInfo) {

    }
}
