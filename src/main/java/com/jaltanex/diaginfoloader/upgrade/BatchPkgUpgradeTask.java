/*
 * Abstract base for a batch upgrade of diagnostic packages that runs on a worker thread. startTask
 * moves earlier failures to the end of the pending list and runs execUpgradeTask, which queries
 * versions through a collector when nothing is pending. It then downloads and installs each
 * package that the subclass accepts, with retries, and moves each one into the success, failed or
 * expired list. Progress is reported through updateTaskState with message ids, and message 9
 * closes a run and resets the work step. Subclasses supply acceptPkg and downloadPkg, and getTask
 * picks a subclass instance by type.
 */
package com.jaltanex.diaginfoloader.upgrade;

import com.jaltanex.diaginfoloader.BatchPkgVerQueryListener;
import com.jaltanex.diaginfoloader.DiagPkgParser;
import com.jaltanex.diaginfoloader.DiagPkgUpgradeInfoCollector;
import com.jaltanex.diaginfoloader.commer.CommerPkgUpgradeTask;
import com.jaltanex.diaginfoloader.data.PkgVersion;
import com.jaltanex.diaginfoloader.data.SmartArrayList;
import com.jaltanex.diaginfoloader.data.UniqueArrayList;
import com.jaltanex.diaginfoloader.data.UpgradePkgInfo;
import com.jaltanex.diaginfoloader.local.LocalPkgUpgradeTask;
import com.jaltanex.diaginfoloader.passenger.PassengerPkgUpgradeTask;
import com.jaltanex.diaginfoloader.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Description 诊断包升级任务---基类
 */
public abstract class BatchPkgUpgradeTask<ParserType extends DiagPkgParser> extends UpgradeTask<ParserType> implements BatchPkgVerQueryListener {
    //需要更新的包
    private UniqueArrayList<String> diagPkgList;
    //新包版本列表
    protected final List<PkgVersion> newPkgVerList = new SmartArrayList<>();
    //失败项目列表
    protected final List<PkgVersion> failedList = new SmartArrayList<>();
    //过期项目列表
    protected final List<PkgVersion> expiredList = new SmartArrayList<>();
    //更新成功项目列表
    protected final List<PkgVersion> successList = new SmartArrayList<>();
    //更新项目数量
    private int updateItemCount = 0;
    //版本检测对象
    private DiagPkgUpgradeInfoCollector upgradeInfoCollector;

    /**
     * Number given to the first package handled in a run, so a run resumed from a saved
     * UpgradePkgInfo continues the item numbering.
     */
    private int startIndex = 0;

    protected BatchPkgUpgradeTask() {
    }

    /**
     * Unlike setNewPkgVerList, this also clears failedList and the current info objects, so
     * nothing carries over to the next run.
     */
    @Override
    public void resetTask() {
        super.resetTask();
        updateItemCount = 0;
        newPkgVerList.clear();
        failedList.clear();
        expiredList.clear();
        successList.clear();
        currentPkgInfo = null;
        currentStateInfo = null;
        startIndex = 0;
    }

    public int newPkgCount() {
        return newPkgVerList.size();
    }

    public int getFailedPkgCount() {
        return failedList.size();
    }

    public int getExpiredPkgCount() {
        return expiredList.size();
    }

    public boolean hasExpiredPkg() {
        return getExpiredPkgCount() > 0;
    }

    /**
     * Earlier failures count as new packages, so a run with only failed items retries them without
     * a new version query.
     */
    public boolean hasNewPkg() {
        return newPkgCount() > 0 || getFailedPkgCount() > 0;
    }

    /**
     * Splits the versions into expired and pending lists and keeps failedList; for example, 5
     * versions with 2 expired give 3 pending, 2 expired and updateItemCount 3. A null list just
     * clears the pending, expired and success state.
     */
    public BatchPkgUpgradeTask setNewPkgVerList(List<PkgVersion> newPkgVerList) {
        startIndex = 0;
        this.newPkgVerList.clear();
        this.expiredList.clear();
        this.successList.clear();
        updateItemCount = 0;
        if (newPkgVerList != null) {
            for (PkgVersion pkgVersion : newPkgVerList) {
                if (pkgVersion.getExpired()) {
                    expiredList.add(pkgVersion);
                } else {
                    this.newPkgVerList.add(pkgVersion);

                }
            }
            updateItemCount = newPkgCount();
        }
        return this;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Appends the saved failed, expired and success items and the resume index, so it has to be
     * called after setNewPkgVerList, which would clear them.
     */
    public BatchPkgUpgradeTask extendUpgradeInfo(UpgradePkgInfo info) {
        if (info != null) {
            startIndex = info.getIndex();
            failedList.addAll(info.getFailedList());
            expiredList.addAll(info.getExpiredList());
            successList.addAll(info.getSuccessList());
        }
        return this;
    }

    public BatchPkgUpgradeTask setDiagPkgList(UniqueArrayList<String> diagPkgList) {
        this.diagPkgList = diagPkgList;
        return this;
    }

    public BatchPkgUpgradeTask addDiagPkg(String... pkgList) {
        if (pkgList != null && pkgList.length > 0) {
            if (diagPkgList == null) {
                diagPkgList = new UniqueArrayList<>();
            }
            Collections.addAll(diagPkgList, pkgList);
        }
        return this;
    }

    /**
     * 查询版本信息至下载包
     */
    @Override
    public void startTask() {
        // A call while a run is in progress is ignored.
        if (!isIdle()) {
            return;
        }
        setCancel(false);
        //注：将上次失败项目放在末尾
        this.newPkgVerList.addAll(failedList);
        failedList.clear();
        // The total is recomputed so that retried failures are counted in the item total shown in
        // progress.
        updateItemCount = newPkgCount();
        taskRunOnSubThread(this);
    }

    /**********************************run********************************************/

    @Override
    public void run() {
        upgradeSuccess = execUpgradeTask();
    }

    @Override
    protected boolean execUpgradeTask() {
        currentPkgInfo = null;
        boolean result = false;
        // With nothing pending, the version query runs first; if it fails, it has already posted
        // error -2 and the result stays false. A query that succeeds with an empty list ends with
        // message 9 and error code 1.
        if (hasNewPkg() || getPkgVerList()) {
            result = true;
            if (!hasNewPkg()) {
                updateTaskState(createUpgradeInfo(9).setErrorCode(1));
            } else {
                outOfDisk = false;
                int itemIndex = startIndex;
                // The index advances only for rejected packages, because accepted ones are removed
                // and the next one shifts into place. For [A, B, C] with B rejected: A is removed,
                // B is skipped, C is removed, and B stays pending.
                for (int pkgIndex = 0; pkgIndex < newPkgVerList.size(); ) {
                    if (isCancel()) {
                        // A cancel returns without an end message or a work-step reset;
                        // cancelUpdate posts its own error -4.
                        return false;
                    }
                    PkgVersion pkgVersion = newPkgVerList.get(pkgIndex);
                    if (acceptPkg(pkgVersion)) {
                        newPkgVerList.remove(pkgIndex);
                        // Item numbers continue from startIndex and are reported against
                        // updateItemCount.
                        UpgradePkgInfo info = createUpgradeInfo(2).setPkgVersion(pkgVersion).setIndex(itemIndex++).setTotal(updateItemCount);
                        currentPkgInfo = info;
                        if (pkgVersion.getExpired()) {
                            //过期项目
                            expiredList.add(pkgVersion);
                        } else if (outOfDisk) {
                            // Once the disk is full, the remaining accepted packages go straight
                            // to failedList without a download.
                            failedList.add(pkgVersion);
                        } else if (updatePkg(pkgVersion)) {
                            successList.add(pkgVersion);
                        } else {
                            failedList.add(pkgVersion);
                        }
                    } else {
                        pkgIndex++;
                    }
                }
                // A full disk ends with error -3 and a false result. Otherwise the code is 0 when
                // nothing failed or expired, and 2 when something did.
                if (outOfDisk) {
                    //注：返回当前进度，更新线程停止
                    updateTaskState(createUpgradeInfo(9).setErrorCode(-3));
                    result = false;
                } else {
                    //更新完毕
                    int error = failedList.isEmpty() && expiredList.isEmpty() ? 0 : 2;
                    updateTaskState(createUpgradeInfo(9).setErrorCode(error));
                }
            }
        }
        setWorkStep(0);
        upgradeSuccess = result;
        return result;
    }

    /**
     * setNewPkgVerList clears the resume index and the success and expired lists, so they are
     * saved first and then restored, with the earlier entries placed in front. An empty result
     * still counts as success.
     */
    private boolean getPkgVerList() {
        setWorkStep(4);
        boolean result = false;
        updateTaskState(createUpgradeInfo(0).setProgress(0));
        List<PkgVersion> newPkgList = collectDiagPkgUpgradeList(diagPkgList, null);
        if (newPkgList != null) {
            int resumeIndex = startIndex;
            List<PkgVersion> earlierSuccess = new ArrayList<>(successList);
            List<PkgVersion> earlierExpired = new ArrayList<>(expiredList);
            setNewPkgVerList(newPkgList);
            startIndex = resumeIndex;
            successList.addAll(0, earlierSuccess);
            expiredList.addAll(0, earlierExpired);
        } else {
            updateTaskState(createUpgradeInfo(9).setErrorCode(-2));
        }
        result = newPkgList != null;
        return result;
    }

    /**
     * @Description 采集diag包更新信息
     */
    public List<PkgVersion> collectDiagPkgUpgradeList(List<String> pkgList, BatchPkgVerQueryListener verListener) {
        // The collector is kept so that cancelUpdate can stop a running query.
        upgradeInfoCollector = getPkgParser().createPkgUpdateListCollector(pkgList, verListener);
        List<PkgVersion> result = upgradeInfoCollector.collectDiagPkgUpgradeList();
        return result;
    }

    /**
     * @Description 采集menu包升级信息
     */
    public List<PkgVersion> collectMenuUpgrade(BatchPkgVerQueryListener verListener) {
        return collectDiagPkgUpgradeList(getMenuPkgList(), verListener);
    }

    /**
     * @Description menu更新
     */
    public boolean menuUpgrade() {
        List<PkgVersion> updateList = collectMenuUpgrade(null);
        // Returns true when there is nothing to update; only the first entry of the list is
        // updated.
        return updateList == null || updateList.isEmpty() || updatePkg(updateList.get(0));
    }

    protected abstract boolean acceptPkg(PkgVersion pkgVersion);

    protected abstract boolean downloadPkg(PkgVersion pkgVersion);

    protected List<String> getMenuPkgList() {
        return null;
    }

    /**
     * Tries up to getMaxRetry times, waiting 5 seconds between tries, and stops at once on success
     * or a full disk. With 3 retries: a failure leaves 2, then 1, and the third failure reaches 0
     * and returns false. A limit of 0 or less still makes one attempt.
     */
    private boolean updatePkg(PkgVersion pkgVersion) {
        tryTimes = getMaxRetry();
        while (true) {
            // Installs the archive held in pkg7z, which onDownloadSuccess stores.
            boolean result = downloadPkg(pkgVersion) && installPkg(pkgVersion, pkg7z);
            if (result || outOfDisk || --tryTimes <= 0) {
                return result;
            }
            sleep(5000L);
        }
    }

    /**
     * Extracts the archive and then authorizes the package. Only when both succeed does it write
     * the version file (when the parser does not use version paths) and delete the archive; after
     * a failure the archive is kept.
     */
    protected boolean installPkg(PkgVersion pkgVersion, File pkg7z) {
        boolean result = false;
        progress = 0;
        setWorkStep(7);
        licenseList.clear();
        dictFileList.clear();
        updateTaskState(createUpgradeInfo(5));
        ParserType pkgParser = getPkgParser();
        File pkgTempDir = pkgParser.getPkgPath(pkgVersion.getPkgName());
        List<String> fileList = Collections.singletonList(pkgParser.getPkgVerFile(pkgVersion.getPkgName()).getAbsolutePath());
        result = install(pkgVersion, pkg7z, null, null, fileList, 7) && authPkg(pkgVersion.getPkgName(), pkgVersion.getVerName());
        log("install success = " + result);
        if (result) {
            if (!getPkgParser().getInfoProvider().useVerPath()) {
                pkgParser.checkAndWriteVersion(pkgTempDir.getAbsolutePath(), pkgVersion.getVerName(), 0);
            }
            FileUtil.delete(pkg7z);
        }
        return result;
    }

    @Override
    protected UpgradePkgInfo createUpgradeInfo(int msgId) {
        UpgradePkgInfo info = super.createUpgradeInfo(msgId);
        info.setPkgType(getPkgParser().getPkgType()).setTargetList(newPkgVerList).setSuccessList(successList)
                .setExpiredList(expiredList).setFailedList(failedList);
        return info;
    }

    @Override
    public void onClassPath(int appId, String classDir) {

    }

    @Override
    public void onInstallStart() {
        updateTaskState(createUpgradeInfo(5));
    }

    @Override
    public void onInstallProgress(long progress, long total) {
        log("install onProgress: " + progress + "/" + total);
        updateProgress(createUpgradeInfo(6), progress, total);
    }

    @Override
    public void onComplete(int appId, boolean success) {

    }

    @Override
    public void onInstallResult(boolean success, int error) {
        updateTaskState(createUpgradeInfo(7).setErrorCode(error));
    }

    @Override
    public void onQueryStart(int step) {
        setWorkStep(4);
        updateTaskState(createUpgradeInfo(0));
    }

    @Override
    public void onQuery(int step, long progress, long total) {
        updateProgress(createUpgradeInfo(0), progress, total);
    }

    @Override
    public void onCalculateStart(int step) {
        updateTaskState(createUpgradeInfo(1));
    }

    /**
     * Maps the query listener's cancel check onto this task's cancel flag, so a running collector
     * can see a cancel.
     */
    @Override
    public boolean isCanceled() {
        return super.isCancel();
    }

    @Override
    public void onCalculate(int step, long progress, long total) {
        updateProgress(createUpgradeInfo(1), progress, total);
    }

    @Override
    public void onDownloadStart() {
        updateTaskState(createUpgradeInfo(2));
    }

    @Override
    public void onDownloadProgress(long progress, long total) {
        updateProgress(createUpgradeInfo(3), progress, total);
    }

    @Override
    public void onDownloadSuccess(File pkg7z) {
        // Stored so that installPkg can extract this archive after the download returns.
        this.pkg7z = pkg7z;
        updateTaskState(createUpgradeInfo(4).setErrorCode(0));
    }

    @Override
    public void onDownloadError() {
        log("OssCarUpdateTask OssDownload onFailed");
        updateTaskState(createUpgradeInfo(4).setErrorCode(-1));
    }

    @Override
    protected void updateTaskState(UpgradePkgInfo info) {
        super.updateTaskState(info);
        // Any message 9 also resets the work step, however the run ended.
        if (info.getMsgId() == 9) {
            setWorkStep(0);
        }
    }

    @Override
    public void cancelUpdate() {
        super.cancelUpdate();
        if (upgradeInfoCollector != null) {
            upgradeInfoCollector.cancel();
            upgradeInfoCollector = null;
        }
        updateTaskState(createUpgradeInfo(9).setErrorCode(-4));
    }

    /**
     * @Description 创建更新任务
     */
    public static BatchPkgUpgradeTask<?> getTask(Object context, int type) {
        // 0 selects the local task, 1 the commer task and 2 the passenger task; any other type
        // returns null.
        switch (type) {
            case 0:
                return LocalPkgUpgradeTask.get(context);
            case 1:
                return CommerPkgUpgradeTask.get(context);
            case 2:
                return PassengerPkgUpgradeTask.get(context);
            default:
                return null;
        }
    }
}
