/*
 * Runs diagnostic package version queries and upgrades on a worker, one package type at a time in
 * the order getUpgradeType gives. startQuery or startUpgrade marks the manager busy and hands it
 * to ThreadMgr; run then queries or upgrades and clears busy. For each type it waits for a
 * BatchPkgUpgradeTask, registers itself as listener, drives the task, then removes itself and
 * releases it. Progress callbacks fill upgradePkgInfo and the state counter, and
 * callListenerOnMain reports them; upgradeList carries query results into the upgrade and
 * afterwards holds the failed packages.
 */
package com.jaltanex.diaginfoloader;

import android.os.SystemClock;
import android.util.Log;

import com.jaltanex.diaginfoloader.commer.CommerPkgMgr;
import com.jaltanex.diaginfoloader.data.PkgVersion;
import com.jaltanex.diaginfoloader.data.SmartArrayList;
import com.jaltanex.diaginfoloader.data.UpgradePkgInfo;
import com.jaltanex.diaginfoloader.passenger.PassengerPkgMgr;
import com.jaltanex.diaginfoloader.upgrade.BatchPkgUpgradeTask;
import com.jaltanex.diaginfoloader.upgrade.PkgUpgradeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractDiagPkgUpgradeMgr implements
        PkgUpgradeListener,
        SuspendedTask,
        IUpgradeState,
        BatchPkgVerQueryListener {
    private UpgradePkgInfo upgradePkgInfo = null;
    private BatchPkgUpgradeTask<?> batchDiagPkgUpgradeTask = null;
    /**
     * True from startTask until run finishes; startTask refuses to launch while it is set.
     */
    private final AtomicBoolean busy = new AtomicBoolean(false);
    private final AtomicBoolean mCancel = new AtomicBoolean(false);
    private boolean verQuery = false;
    /**
     * Packages waiting to upgrade: filled by a query, replaced by the failed list on each task
     * state change, and counted by getNewPkgCount.
     */
    private final List<PkgVersion> upgradeList = new SmartArrayList<PkgVersion>();
    private final AtomicInteger state = new AtomicInteger(0);
    /**
     * Result of the latest per-type upgrade, handed to the next type's task through
     * extendUpgradeInfo.
     */
    private UpgradePkgInfo lastUpgradePkgInfo;
    private boolean outOfDisk = false;

    /**
     * With syncState, the new listener is also told the current state at once instead of waiting
     * for the next change.
     */
    public void addListener(DiagPkgUpgradeListener listener, boolean syncState) {
        addListener(listener);
        if (syncState && null != listener) {
            callListenerOnMain(listener);
        }
    }

    public boolean startUpgrade() {
        return startTask(false);
    }

    public boolean startQuery() {
        return startTask(true);
    }

    private boolean startTask(boolean queryOrItFlag) {
        boolean ret = false;
        //空闲时才启动，防止重复启动
        if (isIdle()) {
            setBusy(true);
            verQuery = queryOrItFlag;
            mCancel.set(false);
            // Clears progress from the previous run so createPkgInfoOnNull starts a fresh record.
            upgradePkgInfo = null;
            ThreadMgr.getMgr().execute(this);
            ret = true;
        }
        return ret;
    }

    /**
     * 停止更新
     */
    public void cancel() {
        mCancel.set(true);
        // Copied to a local because the running task code nulls the field when a task ends; a task
        // in progress is told to stop, and the loops see mCancel.
        final BatchPkgUpgradeTask<?> batchPkgUpgradeTask = batchDiagPkgUpgradeTask;
        if (null != batchPkgUpgradeTask) {
            batchPkgUpgradeTask.cancelUpdate();
        }
    }

    @Override
    public boolean isCanceled() {
        return mCancel.get();
    }

    public boolean isIdle() {
        final boolean ret;
        final boolean busyNow = busy.get();
        ret = !busyNow;
        return ret;
    }

    @Override
    public void onPkgUpgradeTaskStateChanged(final UpgradePkgInfo mUpgradePkgInfo) {
        // The reported failed list replaces upgradeList, so after an upgrade getNewPkgCount counts
        // the packages that did not install.
        upgradePkgInfo = mUpgradePkgInfo;
        upgradeList.clear();
        if (null != mUpgradePkgInfo && null != mUpgradePkgInfo.getFailedList()) {
            upgradeList.addAll(mUpgradePkgInfo.getFailedList());
        }
        callListenerOnMain();
    }

    public void setBusy(boolean value) {
        busy.set(value);
    }

    /**
     * 等待获取诊断库更新任务，取消或超时返回null
     *
     * @return 更新任务
     */
    private BatchPkgUpgradeTask<?> getUpgradeTask(final int pkgType) {
        // Polls getTask with sleep(2000) between tries; a cancel sets state 8 (STATE_CANCELED per
        // state2Str) and a wait over 180000 ms of elapsedRealtime sets 7 (STATE_BUSY).
        final long t0 = SystemClock.elapsedRealtime();
        BatchPkgUpgradeTask<?> ret;
        do {

            ret = BatchPkgUpgradeTask.getTask(this, pkgType);
            if (null != ret) {
                break;
            }
            if (isCanceled()) {
                //任务取消
                setState(8);
                ret = null;
                break;
            }
            if (SystemClock.elapsedRealtime() - t0 > 180000L) {
                //等待超时
                setState(7);
                ret = null;
                break;
            }
            sleep(2000);
        }
        while (true);
        return ret;
    }

    /**
     * 判断更新是否支持
     *
     * @param pkgType 代表诊断库类型
     * @return 是否支持某个诊断库更新工具
     */
    private boolean supportType(final int pkgType) {
        return PkgLoaderMgr.supportType(pkgType);
    }

    /**
     * 针对某个诊断库进行版本查询
     *
     * @param pkgType 诊断库类型
     * @param result  版本查询结果
     * @return 版本查询是否正常返回
     */
    private boolean queryPkgVersion(final int pkgType, List<PkgVersion> result) {
        // An unsupported type counts as success, so the loop in queryPkgVersion() goes on to the
        // next type.
        if (!supportType(pkgType)) {
            //不支持略过
            return true;
        }
        batchDiagPkgUpgradeTask = getUpgradeTask(pkgType);
        if (null == batchDiagPkgUpgradeTask) {
            return false;
        }
        //每开始一个更新任务，必须要做的操作
        batchDiagPkgUpgradeTask.cancelUpdate();
        batchDiagPkgUpgradeTask.reset();
        batchDiagPkgUpgradeTask.addListener(this);
        final DiagPkgParser pkgParser;
        // Type 1 takes its parser from CommerPkgMgr; any other type from PassengerPkgMgr.
        if (pkgType == 1) {
            pkgParser = CommerPkgMgr.get().getPkgParser();
        } else {
            pkgParser = PassengerPkgMgr.get().getPkgParser();
        }
        final List<PkgVersion> newVerList;
        if (pkgParser.getInfoProvider().upgradeModePre()) {
            //有菜单模式，只采集有资格显示在菜单上的语言包和车型包进行更新
            batchDiagPkgUpgradeTask.menuUpgrade();
            newVerList = batchDiagPkgUpgradeTask
                    .collectDiagPkgUpgradeList(pkgParser.getPkgMentionedInMenu(), this);
        } else {
            //无菜单模式，仅支持更新本机已安装的版本包
            newVerList = batchDiagPkgUpgradeTask
                    .collectDiagPkgUpgradeList(pkgParser.getInstalledPkgList(), this);
        }
        if (null != newVerList) {
            result.addAll(newVerList);
        }
        // Undoes addListener, releases the task for this manager, and nulls the field so cancel no
        // longer reaches it.
        batchDiagPkgUpgradeTask.removeListener(this);
        batchDiagPkgUpgradeTask.unHold(this);
        batchDiagPkgUpgradeTask = null;
        return true;
    }

    /**
     * 查询所有诊断库可更新的车型包及语言包信息合集
     *
     * @return 诊断库升级查询是否正常返回
     */
    private boolean queryPkgVersion() {
        // State goes to 1, to 2 if onCalculateStart is called, and ends at 3; lastUpgradePkgInfo
        // is dropped so the next upgrade starts without old results. The loop stops at the first
        // type whose task cannot be obtained.
        boolean ret = true;
        setState(1);
        upgradeList.clear();
        lastUpgradePkgInfo = null;
        for (final int pkgType : getUpgradeType()) {
            ret = queryPkgVersion(pkgType, upgradeList);
            if (!ret) {
                break;
            }
        }
        setState(3);
        return ret;
    }

    /**
     * 是否为某个诊断库采集的升级信息
     *
     * @param newVerList 升级信息合集
     * @param pkgType    诊断库类型
     * @return 是否为某个诊断库采集的升级信息
     */
    private boolean pkgContainsType(final List<PkgVersion> newVerList,
                                    final int pkgType) {
        if (null != newVerList && !newVerList.isEmpty()) {
            for (final PkgVersion pkgVersion : newVerList) {
                if (null != pkgVersion && pkgVersion.getPkgType() == pkgType) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 针对某个诊断库进行更新
     *
     * @param pkgType    诊断库类型
     * @param newVerList 需升级的车型包合集
     * @return 版本更新是否正常返回
     */
    private boolean upgradeDiagPkg(final int pkgType, final List<PkgVersion> newVerList) {
        log("upgradeDiagPkg pkgType = " + pkgType + ", upgradeList = " + newVerList);
        // Reset per type so outOfDisk reflects only this type's run.
        outOfDisk = false;
        // The whole list, with every type mixed, is passed to each type; this check skips types
        // that have nothing in it.
        if (!supportType(pkgType) || !pkgContainsType(newVerList, pkgType)) {
            //更新工具不支持或升级信息合集里不包含该诊断库
            return true;
        }
        batchDiagPkgUpgradeTask = getUpgradeTask(pkgType);
        if (null == batchDiagPkgUpgradeTask) {
            return false;
        }
        //每开始一个更新任务，必须要做的操作
        batchDiagPkgUpgradeTask.cancelUpdate();
        batchDiagPkgUpgradeTask.reset();
        batchDiagPkgUpgradeTask.addListener(this);
        final boolean ret = batchDiagPkgUpgradeTask
                .setNewPkgVerList(newVerList)
                .extendUpgradeInfo(lastUpgradePkgInfo)
                .execTaskOnCurrentThread();
        // upgradeDiagPkg() stops its type loop when this is set.
        outOfDisk = batchDiagPkgUpgradeTask.isOutOfDisk();
        lastUpgradePkgInfo = batchDiagPkgUpgradeTask.getLastUpgradeInfo();
        if (isCanceled()) {
            setState(8);
        }
        batchDiagPkgUpgradeTask.removeListener(this);
        batchDiagPkgUpgradeTask.unHold(this);
        batchDiagPkgUpgradeTask = null;
        return ret;
    }

    /**
     * 重零填充升级列表
     */
    private void reFillUpgradeList() {
        // With an empty list, the failed packages from the last upgrade are retried first; only
        // when there are none does it run a fresh query.
        if (upgradeList.isEmpty()) {
            if (null != lastUpgradePkgInfo) {
                if (null != lastUpgradePkgInfo.getFailedList()) {
                    upgradeList.addAll(lastUpgradePkgInfo.getFailedList());
                }
                lastUpgradePkgInfo = null;
            }
            if (upgradeList.isEmpty()) {
                queryPkgVersion();
            }
        }
    }

    /**
     * 诊断库在线更新流程
     *
     * @return 诊断库更新是否全部正常返回
     */
    private boolean upgradeDiagPkg() {
        boolean ret = true;
        reFillUpgradeList();
        if (!upgradeList.isEmpty()) {
            setState(4);
            // Copied and cleared because task callbacks rewrite upgradeList with failed packages
            // while the upgrade runs.
            final ArrayList<PkgVersion> newVerList = new ArrayList<PkgVersion>(upgradeList);
            upgradeList.clear();
            //针对所有可以进行更新的诊断库依次进行更新操作
            for (final int pkgType : getUpgradeType()) {
                ret = upgradeDiagPkg(pkgType, newVerList);
                if (!ret || outOfDisk) {
                    break;
                }
            }
            // Ends at 6 (STATE_OUT_OF_DISK) if disk ran out, otherwise 5.
            setState(outOfDisk ? 6 : 5);
        }
        return ret;
    }

    /**
     * 检查更新下载并安装
     *
     * @return 车型包更新是否正常完成 {@code true} 正常 {@code false} 异常
     */
    private boolean upgradeData() {
        return verQuery ? queryPkgVersion() : upgradeDiagPkg();
    }

    @Override
    public void run() {
        upgradeData();
        // Runs after upgradeData returns, so the manager is idle again for the next start.
        setBusy(false);
    }

    public int getNewPkgCount() {
        return upgradeList.size();
    }


    private void log(final String log) {
        Log.e("DiagPkgUpgradeMgr", log);
    }

    private UpgradePkgInfo createPkgInfoOnNull() {
        if (null == upgradePkgInfo) {
            upgradePkgInfo = new UpgradePkgInfo();
        }
        return upgradePkgInfo;
    }

    @Override
    public void onQuery(int pkgType, long current, long total) {
        createPkgInfoOnNull().setPkgType(pkgType)
                .setCurrentLength(current)
                .setTotalLength(total);
        callListenerOnMain();
    }

    @Override
    public void onQueryStart(int pkgType) {
    }

    @Override
    public void onCalculateStart(int pkgType) {
        // Zeroes the lengths so progress restarts for the calculation phase; listeners hear of it
        // on the next onCalculate.
        setState(2);
        createPkgInfoOnNull().setPkgType(pkgType)
                .setCurrentLength(0)
                .setTotalLength(0);
    }

    @Override
    public void onCalculate(int pkgType, long current, long total) {
        createPkgInfoOnNull().setPkgType(pkgType)
                .setCurrentLength(current)
                .setTotalLength(total);
        callListenerOnMain();
    }

    @Override
    public void onComplete(int pkgType, boolean success) {
    }

    @Override
    public AtomicInteger getStateObj() {
        return state;
    }

    @Override
    public UpgradePkgInfo getCurrentUpgradeInfo() {
        return upgradePkgInfo;
    }

    /**
     * Names the state codes passed to setState in this class.
     */
    public static String state2Str(final int value) {
        switch (value) {
            case 0:
                return "STATE_NONE";
            case 1:
                return "STATE_QUERYING";
            case 2:
                return "STATE_CALC";
            case 3:
                return "STATE_QUERY_DONE";
            case 4:
                return "STATE_UPGRADING";
            case 5:
                return "STATE_UPGRADE_DONE";
            case 6:
                return "STATE_OUT_OF_DISK";
            case 7:
                return "STATE_BUSY";
            case 8:
                return "STATE_CANCELED";
        }
        return "UNKNOWN_STATE";
    }

    /**
     * 用来决定各个诊断库具体的升级流程，针对在线升级模式
     *
     * @return 诊断库升级时更新的顺序
     */
    protected abstract int[] getUpgradeType();
}
