/*
 * Runs one package upgrade in three blocking stages: fetching a 7z archive from an OSS/CDN
 * download or an app asset, extracting it into the install root, and then authorizing the
 * extracted language files. Each stage starts asynchronous work and parks the calling worker
 * thread on a zero-permit semaphore; the finishing callback (onSuccess, onError or onResult) sets
 * a result flag and releases it. Every state change is sent to a copy of the listener list on the
 * main thread, tagged with message id 2–4 (download), 5–7 (install) or 8 (authorization).
 * cancelUpdate sets the cancel flag first and then releases the semaphore, because callbacks that
 * see the flag return without releasing it.
 */
package com.jaltanex.diaginfoloader.upgrade;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.jaltanex.diaginfoloader.DiagPkgHelper;
import com.jaltanex.diaginfoloader.DiagPkgParser;
import com.jaltanex.diaginfoloader.ThreadMgr;
import com.jaltanex.diaginfoloader.auth.CarVerAuthHelper;
import com.jaltanex.diaginfoloader.data.DiagPkgVer;
import com.jaltanex.diaginfoloader.data.PkgVersion;
import com.jaltanex.diaginfoloader.data.UpgradePkgInfo;
import com.jaltanex.diaginfoloader.lang.LangHelper;
import com.jaltanex.diaginfoloader.task.AssetFileCopyTask;
import com.jaltanex.diaginfoloader.utils.FileUtil;
import com.jaltanex.lib.utils.thread.CancelableThread;
import com.welrorel.osal.process.MainHandle;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

import org.xutils.http.download.OssCdnDownloader;
import org.xutils.http.download.OssInitClient;

/**
 * Generic over the parser type so that subclasses get their own DiagPkgParser back from
 * getPkgParser, which supplies marker files, install paths and authorization settings.
 */
public abstract class UpgradeTask<ParserType extends DiagPkgParser> implements Runnable, OssCdnDownloader.Listener, AssetFileCopyTask.TaskListener, Un7zTools.DepressInterfaceEveryFile, PkgUpgradeListener {
    private final String TAG = getClass().getSimpleName();
    private static final int MAX_RETRY = 3;
    protected static final long SIZE_100M = 100 << 20;
    protected static final long SIZE_200M = 200 << 20;
    /**
     * The multiply binds before the shift, so this is (2 * 150) << 20 = 300 << 20 = 314572800
     * bytes, the same value as 300 << 20.
     */
    protected static final long SIZE_300M = 2 * 150 << 20;
    protected static final long SIZE_500M = 500 << 20;
    public static final long REQUEST_UPGRADE_TIMEOUT = 180000;
    protected static final int PROGRESS_REFRESH_TICK = 150;
    protected boolean downloadSuccess, installSuccess;
    protected int progress, authIndex, authTotal;
    protected long progressTick;
    private boolean installing = false;
    protected UpgradePkgInfo currentPkgInfo, currentStateInfo;
    /**
     * Default free space kept back during extraction: 0xC0000000 = 3221225472 bytes (3 GiB). It is
     * passed to the extractor by the shorter install overloads.
     */
    protected long reservedSize = 0xC0000000L;
    // 升级成功标志
    protected boolean upgradeSuccess;

    protected final List<String> licenseList = new ArrayList<>();
    protected final List<String> dictFileList = new ArrayList<>();

    public UpgradePkgInfo getCurrentStateInfo() {
        return currentStateInfo;
    }

    public int getWorkStep() {
        return workStep.get();
    }

    protected void setWorkStep(int step) {
        workStep.set(step);
    }

    protected AtomicInteger workStep = new AtomicInteger(0);

    public void addListener(PkgUpgradeListener listener) {
        if (!listenerList.contains(listener)) listenerList.add(listener);
    }

    public void removeListener(PkgUpgradeListener listener) {
        listenerList.remove(listener);
    }

    /**
     * Integer percent computed in long arithmetic, e.g. current 50 of total 200 gives 5000 / 200 =
     * 25. A total of zero yields 0 instead of dividing by zero.
     */
    private void calcProgress(long current, long total) {
        if (total == 0) {
            progress = 0;
            return;
        }
        //noinspection NumericCastThatLosesPrecision
        progress = (int) (current * 100 / total);
    }

    /**
     * Throttles reports to at most one per 150 ms of elapsedRealtime. Calls inside the window are
     * dropped, so the progress field is only recalculated when a report is actually sent.
     */
    protected void updateProgress(UpgradePkgInfo upgradePkgInfo, long current, long total) {
        long now = SystemClock.elapsedRealtime();
        if (now - progressTick > PROGRESS_REFRESH_TICK) {
            progressTick = now;
            calcProgress(current, total);
            UpgradePkgInfo upgradeInfo = upgradePkgInfo.setProgress(progress)
                    .setCurrentLength(current)
                    .setTotalLength(total);
            updateTaskState(upgradeInfo);
        }
    }

    /**
     * Starts with zero permits, so the first _wait_ blocks until a callback or resetSemaphore
     * releases a permit.
     */
    private Semaphore semaphore = new Semaphore(0);
    private boolean cancel = false;

    /**
     * An interrupt is only logged, so the caller carries on and reads whatever its result flag
     * holds at that moment.
     */
    protected void _wait_() {
        try {
            semaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    protected void _continue_() {
        semaphore.release();
    }

    /**
     * Releases the current semaphore to wake a thread already blocked on it, then installs a fresh
     * zero-permit one, so a later wait is not satisfied by that stale permit.
     */
    protected void resetSemaphore() {
        if (semaphore != null) semaphore.release();
        semaphore = new Semaphore(0);
    }

    protected void sleep(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    protected boolean isCancel() {
        return cancel;
    }

    protected void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    private final List<PkgUpgradeListener> listenerList = new ArrayList<>();

    /**
     * The list is copied so that listeners added or removed during a main-thread dispatch do not
     * disturb the iteration. The task itself is appended so its own onPkgUpgradeTaskStateChanged
     * hook sees every state.
     */
    protected List<PkgUpgradeListener> createTmpListenerList() {
        List<PkgUpgradeListener> list = new ArrayList<>(listenerList);
        list.add(this);
        return list;
    }

    public void startTask() {
    }

    /**
     * The flag is set before anything is torn down, so callbacks that fire during cancellation
     * return early. The final resetSemaphore then unblocks the worker, which sees the download or
     * install flag still false.
     */
    public void cancelUpdate() {
        setCancel(true);
        if (ossCdnDownloader != null) {
            ossCdnDownloader.cancel();
            ossCdnDownloader = null;
        }
        if (assetFileCopyTask != null) {
            assetFileCopyTask.cancel();
            assetFileCopyTask = null;
        }
        if (un7zTask != null) {
            un7zTask.cancel();
            un7zTask = null;
        }
        resetSemaphore();
    }

    /**
     * Clears any earlier cancel and runs the upgrade synchronously on the caller's thread. The
     * base execUpgradeTask simply returns false.
     */
    public boolean execTaskOnCurrentThread() {
        setCancel(false);
        return execUpgradeTask();
    }

    protected void taskRunOnSubThread(Runnable runnable) {
        ThreadMgr.getMgr().execute(runnable);
    }

    /**
     * The latest state is stored at once so getCurrentStateInfo can read it, while listener
     * delivery is posted to the main thread.
     */
    protected void updateTaskState(UpgradePkgInfo upgradePkgInfo) {
        currentStateInfo = upgradePkgInfo;
        MainHandle.getInstance().runOnMain(new CallListenerTask(createTmpListenerList(), upgradePkgInfo));
    }

    /**
     * Starts from currentPkgInfo.copy() when a current package is set, otherwise from an empty
     * UpgradePkgInfo, and stamps the given message id on it.
     */
    protected UpgradePkgInfo createUpgradeInfo(int msgId) {
        UpgradePkgInfo upgradePkgInfo;
        if (currentPkgInfo != null) {
            upgradePkgInfo = currentPkgInfo.copy();
        } else upgradePkgInfo = new UpgradePkgInfo();
        upgradePkgInfo.setMsgId(msgId);
        return upgradePkgInfo;
    }

    public UpgradePkgInfo getLastUpgradeInfo() {
        return currentPkgInfo;
    }

    ////////////////////////////////////////下载////////////////////////////////////////////
    protected OssCdnDownloader ossCdnDownloader = null;
    protected CancelableThread assetFileCopyTask = null;

    /**
     * A non-empty URL is downloaded directly. Otherwise the OSS client is initialized first and
     * the file is fetched by fileKey. The method then blocks until onSuccess or onError, or until
     * cancellation releases the semaphore.
     */
    protected boolean downloadOssPkg(String downloadPkgUrl, String fileKey, String pkgFilePath) {
        log("downloadOssPkg downloadUrl = " + downloadPkgUrl
                + ", fileKey=" + fileKey + ",filePath=" + pkgFilePath);
        if (isCancel()) return false;
        installing = false;
        downloadSuccess = false;
        progress = 0;
        // Putting the tick one full interval in the past makes the first progress report pass the
        // throttle in updateProgress.
        progressTick = -PROGRESS_REFRESH_TICK;
        if (downloadPkgUrl != null && !downloadPkgUrl.isEmpty()) {
            ossCdnDownloader = OssCdnDownloader.download(downloadPkgUrl, isInternal(), pkgFilePath, this);
        } else {
            new OssInitClient(getContext(), isInternal()).request();
            ossCdnDownloader = OssCdnDownloader.download(getContext(), isInternal(), fileKey, pkgFilePath, this);
        }
        _wait_();
        return downloadSuccess;
    }

    /**
     * Same blocking contract as downloadOssPkg. The copy task's callbacks are routed through
     * onStart, onProgress, onSuccess and onError, so both sources produce identical state
     * messages.
     */
    protected boolean copyAssetPkg(String assetPkg, File pkgFile) {
        log("copyAssetPkg assetName = " + assetPkg + ",targetFile=" + pkgFile);
        if (isCancel()) return false;
        installing = false;
        downloadSuccess = false;
        progress = 0;
        progressTick = -PROGRESS_REFRESH_TICK;
        assetFileCopyTask = new AssetFileCopyTask(getContext(),assetPkg, pkgFile,this)
                .startTask();
        _wait_();
        return downloadSuccess;
    }

    //////////////////////////////////////下载回调//////////////////////////////////////////
    @Override
    public void onStart() {
        if (isCancel()) return;
        onDownloadStart();
    }

    /**
     * Shared by download and extraction progress. The installing flag, set by install and cleared
     * by both download methods, decides which handler receives the numbers.
     */
    @Override
    public void onProgress(long current, long total) {
        log("downloadOssPkgFile onProgress current=" + current + ", total=" + total);
        if (isCancel()) return;
        if (installing) {
            onInstallProgress(current, total);
            return;
        }
        onDownloadProgress(current, total);
    }

    /**
     * downloadSuccess must be set before _continue_, because the woken worker returns that flag
     * right away.
     */
    @Override
    public void onSuccess(File result) {
        log("OssCarUpdateTask OssDownload onSuccess");
        if (isCancel()) return;
        downloadSuccess = true;
        onDownloadSuccess(result);
        _continue_();
    }

    @Override
    public void onCancel() {
    }

    /**
     * When the task has been cancelled, this returns without releasing the semaphore; the wake-up
     * then comes from resetSemaphore in cancelUpdate.
     */
    @Override
    public void onError() {
        if (isCancel()) return;
        downloadSuccess = false;
        onDownloadError();
        _continue_();
    }

    //////////////////////////////////////下载两种方式通用回调//////////////////////////////////////////
    @Override
    public void onCopyStart(File file) {
        onStart();
    }

    /**
     * The copy callbacks (start, progress, end) only forward to the download callbacks, with
     * isSuccess choosing between onSuccess and onError.
     */
    @Override
    public void onCopyProgress(File file,long current, long total) {
        onProgress(current, total);
    }

    @Override
    public void onCopyEnd(File file, boolean isSuccess) {
        if (isSuccess) onSuccess(file);
        else onError();
    }

    //////////////////////////////////////下载回调处理//////////////////////////////////////////
    public void onDownloadStart() {
        UpgradePkgInfo upgradeInfo = createUpgradeInfo(2);
        updateTaskState(upgradeInfo);
    }

    public void onDownloadProgress(long current, long total) {
        UpgradePkgInfo upgradeInfo = createUpgradeInfo(3);
        updateProgress(upgradeInfo, current, total);
    }

    protected File pkg7z;

    /**
     * The archive file is kept so that onResult can delete it after a failed extraction.
     */
    public void onDownloadSuccess(File result) {
        pkg7z = result;
        UpgradePkgInfo upgradeInfo = createUpgradeInfo(4)
                .setErrorCode(0);
        updateTaskState(upgradeInfo);
    }

    public void onDownloadError() {
        log("OssCarUpdateTask OssDownload onFailed");
        UpgradePkgInfo upgradeInfo = createUpgradeInfo(4)
                .setErrorCode(-1);
        updateTaskState(upgradeInfo);
    }

    /**
     * Zero and negative values are ignored, so the previous reservation (3 GiB by default) stays
     * in force.
     */
    public void setReservedSize(long reservedSize) {
        if (reservedSize > 0) {
            this.reservedSize = reservedSize;
        }
    }

    //////////////////////////////////////安装////////////////////////////////////////////
    protected boolean outOfDisk = false;

    /**
     * Initialized to MAX_RETRY (3).
     */
    protected int tryTimes = MAX_RETRY;

    protected Un7zTools.Un7zTask un7zTask = null;
    protected File installTarget = null;

    protected boolean install(PkgVersion version, File source, String targetPath,
                              List<String> mListSkipFile, List<String> mListLaterCopyFile, int progressStep) {
        long reserved = reservedSize;
        return install(version, source, targetPath, mListSkipFile, mListLaterCopyFile, reserved, progressStep);
    }

    protected boolean install(PkgVersion version, File source, String targetPath,
                              List<String> mListSkipFile, List<String> mListLaterCopyFile,
                              long reserved, int progressStep) {
        return install(version.getPkgName(), version.getVerName(), source,
                targetPath, mListSkipFile, mListLaterCopyFile, reserved, progressStep);
    }

    protected boolean install(String pkgName, String pkgVerName, File source, String targetPath,
                              List<String> mListSkipFile, List<String> mListLaterCopyFile,
                              long reserved, int progressStep) {
        return install(pkgName, pkgVerName, source, targetPath,
                mListSkipFile, mListLaterCopyFile, reserved, progressStep, true);
    }

    /**
     * bPkgFile selects which marker is removed: the package file or the version file. The
     * extraction target is the parent of installTarget, which by default is targetPath itself.
     */
    protected boolean install(String pkgName, String pkgVerName, File source, String targetPath,
                              List<String> mListSkipFile, List<String> mListLaterCopyFile,
                              long reserved, int progressStep, boolean bPkgFile) {
        installSuccess = false;
        outOfDisk = false;
        if (isCancel()) return false;
        installing = true;
        progress = 0;
        progressTick = -PROGRESS_REFRESH_TICK;
        setWorkStep(progressStep);
        // A null targetPath falls back to getInstallRootPath, which uses the data path when no
        // per-package root is configured.
        if (targetPath == null) targetPath = getInstallRootPath(pkgName);
        log("install targetPath = " + targetPath + ", pkgName=" + pkgName);
        installTarget = new File(targetPath, pkgName);
        File oldMarker = bPkgFile ? getPkgParser().getPkgFile(pkgName) : getPkgParser().getPkgVerFile(pkgName);
        // Removing the marker first means that an interrupted or failed extraction leaves no
        // marker claiming the package is installed.
        FileUtil.delete(oldMarker);//确保安装完成前marker不存在
        // setFileCover(false) is passed together with the skip list, the files to copy last and
        // the space reservation. Every released file is reported to onFileRelease, which fills
        // licenseList and dictFileList for authPkg.
        un7zTask = Un7zTools.un7Z(new Un7zTools.TaskParams(source.getAbsolutePath(),
                getInstallPath(targetPath, installTarget.getAbsolutePath()))
                .setSkipFiles(mListSkipFile)
                .setLastCopy(mListLaterCopyFile)
                .setReservedSize(reserved)
                .setFileCover(false)
                .setDecompressRule(createDecompressRule(pkgName, pkgVerName))
                .setDepressInterface(this));
        // Blocks until onResult, or until cancellation releases the semaphore, in which case
        // installSuccess is still false.
        _wait_();
        return installSuccess;
    }

    protected String getInstallPath(String installRoot, String targetPath) {
        File targetFile = new File(targetPath);
        return targetFile.getParentFile().getAbsolutePath();
    }

    /**
     * Returns null unless the package file exists as a regular file, so a first install has no
     * version to read.
     */
    protected DiagPkgVer readPkgVerFromFile(String pkg) {
        File file = getPkgParser().getPkgFile(pkg);
        if (file == null || !file.exists() || !file.isFile()) return null;
        return getPkgParser().getPkgVer(pkg);
    }

    protected IDecompressRule createDecompressRule(String pkgName, String pkgVerName) {
        return null;
    }

    /**
     * 车型授权处理
     *
     * @param pkgName    包名
     * @param newVerName 升级版本
     */
    protected boolean authPkg(String pkgName, String newVerName) {
        // When the info provider does not ask for version authorization, the stage is skipped and
        // reported as successful.
        if (!getPkgParser().getInfoProvider().authVer()) {
            return true;
        }
        setWorkStep(8);
        updateTaskState(createUpgradeInfo(8));
        progress = 0;
        authIndex = 0;
        progressTick = -PROGRESS_REFRESH_TICK;
        // The total counts both file lists so that progress covers the two passes as one sequence.
        authTotal = dictFileList.size() + licenseList.size();
        DiagPkgVer ver = readPkgVerFromFile(pkgName);
        // With no readable version file, a fresh version carrying the new version name is used.
        if (ver == null) {
            ver = new DiagPkgVer().setVerName(newVerName);
        }
        ver.setPkgName(pkgName);
        // Dictionary files are authorized first, then license files. Both passes return true in
        // every case, so the result is true once they finish.
        return checkAndAuthDictVer(ver) && checkAndAuthNormal(ver);
    }

    private boolean checkAndAuthDictVer(DiagPkgVer pkgVer) {
        for (String assetFile : dictFileList) {
            updateAuthProgress();
            String lang = null;
            try {
                // The language is the text after the last dot, e.g. "dict/foo.en" gives "en". With
                // no dot, lastIndexOf is -1 and the whole string is kept, which then has to pass
                // isSupportLang.
                lang = assetFile.substring(assetFile.lastIndexOf(".") + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (lang != null && LangHelper.isSupportLang(lang)) {
                // Dictionary files sit one directory below the package root, so the grandparent is
                // used, e.g. /data/pkg/dict/foo.en gives /data/pkg.
                File parentFile = new File(assetFile).getParentFile().getParentFile();
                String pkgRootPath = parentFile.getAbsolutePath();
                CarVerAuthHelper.updateVerAuth(pkgVer.getPkgName(), pkgVer.getLangVer(lang),
                        pkgRootPath, lang, getPkgParser().getInfoProvider().getAuthSign());
            }
        }
        return true;
    }

    private boolean checkAndAuthNormal(DiagPkgVer pkgVer) {
        for (String assetFile : licenseList) {
            updateAuthProgress();
            String lang = null;
            try {
                lang = assetFile.substring(assetFile.lastIndexOf(".") + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (lang != null && LangHelper.isSupportLang(lang)) {
                // License files sit directly in the package root, so only the parent is taken,
                // e.g. /data/pkg/license.en gives /data/pkg.
                File parentFile = new File(assetFile).getParentFile();
                String pkgRootPath = parentFile.getAbsolutePath();
                CarVerAuthHelper.updateVerAuth(pkgVer.getPkgName(), pkgVer.getLangVer(lang),
                        pkgRootPath, lang, getPkgParser().getInfoProvider().getAuthSign());
            }
        }
        return true;
    }

    private void updateAuthProgress() {
        long now = SystemClock.elapsedRealtime();
        // The post-increment passes the old index here, but the report below uses the new one.
        // With authTotal 4, the first call computes 0 and reports 1 of 4, which is 25.
        calcProgress(authIndex++, authTotal);
        if (now - progressTick > PROGRESS_REFRESH_TICK) {
            // updateProgress refreshes progressTick itself
            UpgradePkgInfo upgradeInfo = createUpgradeInfo(8);
            updateProgress(upgradeInfo, authIndex, authTotal);
        }
    }

    @Override
    public void clearData() {
        FileUtil.delete(installTarget);
    }

    @Override
    public void onFileRelease(String file) {
        File file1 = new File(file);
        String name = file1.getName();
        // Names starting with "license." are treated as licenses before the dictionary check, so a
        // file is never put in both lists.
        if (name.startsWith("license.")) {
            licenseList.add(file);
            return;
        }
        if (DiagPkgHelper.isDictFile(file1)) dictFileList.add(file);
    }

    // 安装回调
    @Override
    public void onPrepare() {
        if (isCancel()) return;
        onInstallStart();
    }

    @Override
    public void onResult(int result) {
        if (isCancel()) return;
        log("install onResult = " + result);
        // Result 0 is success and maps to error 0. Result -2 means out of disk space and maps to
        // error -3. Any other result maps to -1 and deletes the downloaded archive.
        int error = -1;
        if (result == 0) {
            installSuccess = true;
            error = 0;
        } else if (result == -2) {
            outOfDisk = true;//空间不足
            error = -3;
        } else {
            FileUtil.delete(pkg7z);
        }
        onInstallResult(installSuccess, error);
        _continue_();
    }

    public boolean isOutOfDisk() {
        return outOfDisk;
    }

    protected void onInstallStart() {
        UpgradePkgInfo upgradeInfo = createUpgradeInfo(5);
        updateTaskState(upgradeInfo);
    }

    protected void onInstallProgress(long current, long total) {
        UpgradePkgInfo upgradeInfo = createUpgradeInfo(6);
        updateProgress(upgradeInfo, current, total);
    }

    protected void onInstallResult(boolean success, int error) {
        UpgradePkgInfo upgradeInfo = createUpgradeInfo(7)
                .setErrorCode(error);
        updateTaskState(upgradeInfo);
    }

    @Override
    public void onPkgUpgradeTaskStateChanged(UpgradePkgInfo info) {
    }

    ////////////////////////////////////////其他////////////////////////////////////////////
    public boolean isIdle() {
        // Step 0 counts as idle. install and authPkg set other step values.
        return getWorkStep() == 0;
    }

    /**
     * Holds a fixed listener snapshot and state object so that the main-thread run delivers
     * exactly what was current when it was posted.
     */
    static class CallListenerTask implements Runnable {
        private final List<PkgUpgradeListener> listenerList;
        private final UpgradePkgInfo upgradePkgInfo;

        CallListenerTask(List<PkgUpgradeListener> listenerList, UpgradePkgInfo upgradePkgInfo) {
            this.listenerList = listenerList;
            this.upgradePkgInfo = upgradePkgInfo;
        }

        @Override
        public void run() {
            if (listenerList != null) {
                for (PkgUpgradeListener listener : listenerList) {
                    listener.onPkgUpgradeTaskStateChanged(upgradePkgInfo);
                }
            }
        }
    }

    /**
     * An empty or null per-package root from the info provider falls back to the provider's data
     * path.
     */
    protected String getInstallRootPath(String pkgName) {
        String installRootPath = getPkgParser().getInfoProvider().getInstallRootPath(pkgName);
        if (installRootPath == null || installRootPath.isEmpty()) {
            installRootPath = getPkgParser().getInfoProvider().getDataPath();
        }
        return installRootPath;
    }

    protected int getMaxRetry() {
        return MAX_RETRY;
    }

    protected abstract boolean isInternal();

    protected abstract Context getContext();

    protected abstract ParserType getPkgParser();

    protected boolean execUpgradeTask() {
        return false;
    }

    protected void log(String msg) {
        Log.d(TAG, msg);
    }

    protected void loge(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Weakly referenced, so a claimant that has been garbage-collected stops blocking new
     * claimants.
     */
    private WeakReference<Object> holder;

    /**
     * Succeeds when nobody holds the task, when the previous holder has been collected, or when
     * the same object claims again. A different live holder makes it fail.
     */
    public boolean hold(Object user) {
        if (user == null) return false;
        Object old = holder != null ? holder.get() : null;
        if (old != null && old != user) return false;
        holder = new WeakReference<>(user);
        return true;
    }

    /**
     * Only the current holder can release the claim. A collected or different holder returns
     * false.
     */
    public boolean unHold(Object user) {
        if (user == null) return false;
        Object old = holder != null ? holder.get() : null;
        if (old == user) {
            holder = null;
            return true;
        }
        return false;
    }

    /**
     * Resets only when the work step is 0, so a running upgrade's cancel state is left alone.
     */
    public final void reset() {
        if (isIdle()) {
            resetTask();
        }
    }

    protected void resetTask() {
        setCancel(false);
    }
}
