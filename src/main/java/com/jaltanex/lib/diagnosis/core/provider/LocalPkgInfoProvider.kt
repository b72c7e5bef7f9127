/*
 * Package info provider for locally stored packages. It inherits the shared answers and adds the
 * GlobalVar package and resumable temp paths, plus the asset root "diag".
 */
package com.jaltanex.lib.diagnosis.core.provider

import com.jaltanex.diaginfoloader.local.ILocalPkgInfoProvider
import com.jaltanex.lib.diagnosis.app.GlobalVar

class LocalPkgInfoProvider :AbstractPkgInfoProvider(), ILocalPkgInfoProvider {


    override fun getDataPath(): String {
        return GlobalVar.getInstance().localPkgPath
    }

    override fun getResumableTempPath(): String {
        return GlobalVar.getInstance().localTempPath
    }

    override fun getAssetRoot(): String {
        return "diag"
    }
}
