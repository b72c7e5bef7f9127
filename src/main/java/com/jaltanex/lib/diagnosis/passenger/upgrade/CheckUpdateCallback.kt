/*
 * Receives the progress of an update check: state changes, the app version from the network,
 * per-car-file download state, and a final code from CheckUpdateErrorCode.
 */
package com.jaltanex.lib.diagnosis.passenger.upgrade

import com.jaltanex.lib.diagnosis.model.VersionData
import com.jaltanex.lib.model.Result

interface CheckUpdateCallback {
  fun onTaskStateChanged(state: Int)
  fun onApkNetVer(result: Result<VersionData>)

  /**
   * @param errCode [CheckUpdateErrorCode]
   */
  fun onTaskDone(errCode: Int?, msg: String? = null, t: Throwable? = null)

  /**
   * 车型文件下载回调
   */
  fun onUpdateCarState(path: String, newVer: String, lic: Int, fileKey: String, state: Int?, msg: String?)
}
