/*
 * Receives an upgrade package's info each time its task state changes.
 */
package com.jaltanex.diaginfoloader.upgrade;

import com.jaltanex.diaginfoloader.data.UpgradePkgInfo;

/**
 * 升级任务状态监听，在主线程回调
 */
public interface PkgUpgradeListener {
    void onPkgUpgradeTaskStateChanged(UpgradePkgInfo upgradePkgInfo);
}
