/*
 * Singleton that wires the two external subsystems. initVciLink sets VCI logging from the
 * application's debug flag and starts LinkManager with this package's info provider, verifier and
 * link-mode mask. initPkgLoader gives the package loader the application, a VciProxy for VCI I/O,
 * a local package provider and a passenger package provider. FcarApplication calls initPkgLoader
 * during its main-thread init.
 */
package com.jaltanex.lib.diagnosis.core

import com.jaltanex.diaginfoloader.PkgLoaderMgr
import com.jaltanex.lib.diagnosis.core.provider.LocalPkgInfoProvider
import com.jaltanex.lib.diagnosis.core.provider.VciInfoProvider
import com.jaltanex.lib.diagnosis.core.provider.VciProxy
import com.jaltanex.lib.diagnosis.core.provider.VciVerifier
import com.jaltanex.lib.diagnosis.passenger.provider.PassengerPkgInfoProvider
import com.jaltanex.lib.mvvm.app.BaseApplication
import com.welrorel.vcilink.vcimanager.LinkManager
import com.welrorel.vcilink.vcimanager.VciLog

object FcarLib {

    fun initVciLink(){
        VciLog.configLog(BaseApplication.getInstance().isDebug,false)
        LinkManager.get().init(VciInfoProvider(),VciVerifier(),getSupportLinkMode())
    }
    fun initPkgLoader(){
        PkgLoaderMgr.get().init(BaseApplication.getInstance(),
            VciProxy(),
            null,
            LocalPkgInfoProvider(),
            PassengerPkgInfoProvider()
        )
    }

    // Bit mask of the link modes the VCI may use
    private fun getSupportLinkMode(): Int {
        return 49
    }

}
