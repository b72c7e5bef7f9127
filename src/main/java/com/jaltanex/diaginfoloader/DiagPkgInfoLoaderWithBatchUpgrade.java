/*
 * Lets the package loader fetch and install a package's newest version on its own thread, using an
 * upgrade task that only one user may hold at a time. upgradeData waits up to three minutes for
 * the task, trying every two seconds; it then resets the task for this one package, runs it and
 * releases it. exitTask cancels an upgrade in progress through the upgradeTask field. Subclasses
 * supply the parser and the task, and may override the result codes.
 */
package com.jaltanex.diaginfoloader;

import android.os.SystemClock;

import com.jaltanex.adiagservice.data.LocatedEcu;
import com.jaltanex.commer.data.DieselData;
import com.jaltanex.diaginfoloader.upgrade.BatchPkgUpgradeTask;
import com.jaltanex.diaginfoloader.upgrade.PkgUpgradeListener;

import java.util.List;

/**
 * 可在加载时下载安装缺少的诊断包的加载任务。升级任务全局唯一，被占用时最多等待3分钟。
 */
public abstract class DiagPkgInfoLoaderWithBatchUpgrade<T extends DiagTaskListener, U extends BatchPkgUpgradeTask<?>>
        extends DiagPkgInfoLoader<T> {
    /**
     * 180000 ms is three minutes.
     */
    private static final long REQUEST_UPGRADE_TIMEOUT = 180000L;
    private U upgradeTask;

    public abstract DiagPkgParser getDiagPkgParser();

    /* 获取并占用升级任务，被占用时返回null */
    protected abstract U getDiagPkgUpgradeTask();

    protected void createDiagPkgInfo() {
        // Parses with the package name, language and target version from the load parameters.
        diagPkgInfo = getDiagPkgParser().parsePkgInfo(loadParam.getPkgName(), loadParam.getLang(), loadParam.getTargetVersion());
    }

    protected boolean isCommer() {
        return false;
    }

    public List<DieselData> getDieselData() {
        return null;
    }

    protected LocatedEcu dieselData2LocatedEcu(DieselData dieselData) {
        return new LocatedEcu().setId(dieselData.getId()).setName(dieselData.getName());
    }

    protected int getUpgradeTaskBusyResult(int type) {
        return -9;
    }

    protected int getUpgradeTaskFailedResult(int type) {
        return -10;
    }

    protected boolean upgradeData(String pkgName, PkgUpgradeListener listener) {
        return upgradeData(0, pkgName, listener);
    }

    /**
     * 在当前线程查询并安装pkgName的最新版本。任务被占用超时设置getUpgradeTaskBusyResult(type)，
     * 安装失败或版本过期设置getUpgradeTaskFailedResult(type)；服务器上没有新版本不算失败。
     */
    protected boolean upgradeData(int type, String pkgName, PkgUpgradeListener listener) {
        // Null means cancelled or waited too long. The busy code is set only when not cancelled,
        // so a cancel keeps the earlier result.
        U task = waitUpgradeTask();
        if (task == null) {
            if (!isCanceled()) setDiagTaskResult(getUpgradeTaskBusyResult(type));
            return false;
        }
        // Published so that exitTask, running on another thread, can cancel it.
        upgradeTask = task;
        // Clears what the previous holder left: any running update is stopped and the package and
        // version lists are emptied, so the task covers only this package.
        task.cancelUpdate();
        task.reset();
        if (listener != null) task.addListener(listener);
        task.setNewPkgVerList(null);
        task.setDiagPkgList(null);
        task.addDiagPkg(pkgName);
        // Success needs all three: the run succeeded, no package failed and none has expired.
        boolean ret = task.execTaskOnCurrentThread() && task.getFailedPkgCount() == 0 && !task.hasExpiredPkg();
        if (listener != null) task.removeListener(listener);
        // Released and the field cleared after both successful and failed runs.
        task.unHold(this);
        upgradeTask = null;
        if (!ret && !isCanceled()) setDiagTaskResult(getUpgradeTaskFailedResult(type));
        // A cancel during the run turns success into false without setting the failure code.
        return ret && !isCanceled();
    }

    private U waitUpgradeTask() {
        final long t0 = SystemClock.elapsedRealtime();
        while (!isCanceled()) {
            U task = getDiagPkgUpgradeTask();
            if (task != null) return task;
            // Example: tries start at 0 s and repeat every 2 s, and once more than 180 s have
            // passed the loop stops, after about 90 tries.
            if (SystemClock.elapsedRealtime() - t0 > REQUEST_UPGRADE_TIMEOUT) break;
            threadSleep(2000);
        }
        return null;
    }

    @Override
    public void exitTask() {
        super.exitTask();
        final U task = upgradeTask;
        // A local copy, because upgradeData may clear the field at the same time.
        if (task != null) task.cancelUpdate();
    }
}
