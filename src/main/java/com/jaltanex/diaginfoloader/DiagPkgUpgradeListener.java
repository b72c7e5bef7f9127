/*
 * Callback for diagnosis package upgrade progress, giving a state code and the package's upgrade
 * info.
 */
package com.jaltanex.diaginfoloader;

import com.jaltanex.diaginfoloader.data.UpgradePkgInfo;

/**
 * 诊断包升级状态监听，state见IUpgradeState.STATE_*
 */
public interface DiagPkgUpgradeListener {
    void onDiagPkgUpgradeState(int state, UpgradePkgInfo info);
}
