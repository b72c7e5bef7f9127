/*
 * Supplies passenger paths to the shared package-info provider. Both paths are read from GlobalVar
 * on every call, and version paths are turned on.
 */
package com.jaltanex.lib.diagnosis.passenger.provider

import com.jaltanex.lib.diagnosis.app.GlobalVar
import com.jaltanex.lib.diagnosis.core.provider.AbstractPkgInfoProvider

class PassengerPkgInfoProvider : AbstractPkgInfoProvider() {

  override fun useVerPath(): Boolean {
    return true
  }

  override fun getDataPath(): String {
    return GlobalVar.getInstance().passengerPkgPath
  }

  override fun getResumableTempPath(): String {
    return GlobalVar.getInstance().passengerTempPath
  }
}
