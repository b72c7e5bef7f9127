/*
 * Loads a diagnostic package from local sources and hands the loaded package to the DiagProgram
 * singleton as a sub-program. During construction the loader registers itself with its base class
 * as both the task listener and the upgrade listener, with automatic package download turned on.
 * The end of a task is only logged, and upgrade state changes are ignored.
 */
package com.jaltanex.nev.battery.test.core.diagnosis.loader

import android.content.Context
import com.jaltanex.adiagjni.data.DiagJniParam
import com.jaltanex.adiagservice.data.DiagParam
import com.jaltanex.diaginfoloader.DiagTaskListener
import com.jaltanex.diaginfoloader.data.DiagLoadParam
import com.jaltanex.diaginfoloader.data.DiagPkgInfo
import com.jaltanex.diaginfoloader.data.UpgradePkgInfo
import com.jaltanex.diaginfoloader.local.LocalPkgInfoLoader
import com.jaltanex.diaginfoloader.upgrade.PkgUpgradeListener
import com.jaltanex.lib.utils.log.LogUtils
import com.jaltanex.nev.battery.test.core.diagnosis.DiagProgram

class LocalPkgInfoLoaderImpl(context: Context, diagLoadParam: DiagLoadParam) :
    LocalPkgInfoLoader<DiagTaskListener>(), DiagTaskListener, PkgUpgradeListener {

    init {
        setParam(context, diagLoadParam, this)
        // Passing true turns on automatic package download; the passenger loader passes false.
        setAutoDownloadPkg(true, this)
    }


    override fun onDiagTaskEnd(result: Int, diagPkgInfo: DiagPkgInfo?, diagJniParam: DiagJniParam?) {
        LogUtils.d("onDiagTaskEnd: result = $result")
    }

    override fun onDiagDataLoaded(diagPkgInfo: DiagPkgInfo, diagParam: DiagParam) {
        LogUtils.d("onDiagDataLoaded: ")
        // The sub-program starts here without touching DiagProgram.status, unlike the passenger
        // loader.
        DiagProgram.getInstance().startSubProgram(diagPkgInfo,diagParam)
    }

    override fun onPkgUpgradeTaskStateChanged(upgradePkgInfo: UpgradePkgInfo) {

    }
}
