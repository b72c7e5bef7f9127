/*
 * Downloads and installs the commercial-vehicle menu database as one blocking call. It fetches a
 * 7z archive through OssCdnDownloader, unpacks it into files/commer, then has the package parser
 * transform the database and record a cache time. Each asynchronous step is made blocking with a
 * semaphore that starts at zero. The caller acquires after starting a step, and the listener
 * releases once the step finishes, after first writing the outcome into success. cancel() stops
 * whichever step is running and releases the semaphore so that a waiting caller wakes.
 */
package com.jaltanex.diaginfoloader.commer;

import android.content.Context;

import com.jaltanex.diaginfoloader.DiagPkgParser;
import com.jaltanex.diaginfoloader.commer.data.MenuOssVer;
import com.jaltanex.diaginfoloader.upgrade.Un7zTools;
import com.jaltanex.diaginfoloader.utils.FileUtil;
import com.welrorel.osal.process.Cancelable;

import java.io.File;
import java.util.concurrent.Semaphore;

import org.xutils.http.download.OssCdnDownloader;

public class CommerMenuDbDownloader {

    private final Context appContext;
    private final String authKey;
    private final long expiredDate;
    private final boolean checkCache;
    private final Cancelable cancelable;
    private OssCdnDownloader ossCdnDownloader = null;
    private Un7zTools.Un7zTask un7zTask = null;
    /**
     * Zero permits make each _wait_ block until a callback or cancel() releases one.
     */
    private final Semaphore semaphore = new Semaphore(0);
    private boolean success = false;
    private final OssCdnDownloader.Listener downloadListener = new OssCdnDownloader.Listener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(long percent, long progress) {
        }

        @Override
        public void onSuccess(File file) {
            success = true;
            _continue_();
        }

        @Override
        public void onError() {
            // A download error leaves success false and only wakes the caller.
            _continue_();
        }
    };
    private final Un7zTools.DepressInterfaceEveryFile installListener = new Un7zTools.DepressInterfaceEveryFile() {
        @Override
        public void onPrepare() {
        }

        @Override
        public void onProgress(long len, long total) {
        }

        @Override
        public void onResult(int state) {
            // Only state 0 counts as a successful unpack; any other state fails.
            success = state == 0;
            _continue_();
        }

        @Override
        public void onFileRelease(String filename) {
        }

        @Override
        public void onCancel() {
            // A cancelled unpack wakes the caller with success still false, since it was reset
            // before the unpack started.
            _continue_();
        }
    };

    public CommerMenuDbDownloader(Context context, String authKey, long expiredDate, boolean checkCache, Cancelable cancelable) {
        this.appContext = context.getApplicationContext();
        this.authKey = authKey;
        this.expiredDate = expiredDate;
        this.checkCache = checkCache;
        this.cancelable = cancelable;
    }

    public CommerMenuDbDownloader(Context context, String authKey, long expiredDate, Cancelable cancelable) {
        this(context, authKey, expiredDate, false, cancelable);
    }

    public boolean updateMenuDb() {
        boolean ret = false;
        CommerPkgParser pkgParser = CommerPkgMgr.get().getPkgParser();
        if (checkCache) {
            // Time since the last successful update; e.g. a tick 2 minutes old gives 120000, which
            // is under 300000, so the download is skipped and true returned. A tick in the future
            // gives a negative value and does not skip.
            long lasTime = System.currentTimeMillis() - pkgParser.getMenuCacheTick(authKey);
            long timeThr = 5 * 60 * 1000;
            if ((lasTime > 0) && (lasTime < timeThr)) return true;
        }

        MenuOssVer.Data data = pkgParser.getOssCommerMenuVer();
        // Only a version that is present and not expired against expiredDate is fetched; otherwise
        // false is returned.
        if (data != null && !DiagPkgParser.isVerExpired(data.getVerDate(), expiredDate)) {
            // The archive is named by version, and any earlier copy is deleted before downloading.
            File downloadFile = new File(CommerPkgMgr.get().getContext().getFilesDir(), "auth_menu_" + data.getVersion() + ".7z");
            FileUtil.delete(downloadFile);
            // Callbacks only ever set success to true, so it is reset before each step.
            success = false;
            ossCdnDownloader = OssCdnDownloader.download(data.getOssPath(), pkgParser.isInternal(),
                    downloadFile.getAbsolutePath(), downloadListener);
            _wait_();
            if (success) {
                // cancel() also releases the semaphore, so cancellation is checked again after
                // each blocking step.
                if (isCanceled()) return false;
                String destFolder = new File(getAppContext().getFilesDir(), "/commer").getAbsolutePath();
                // The destination is cleared so that files from an earlier menu version do not
                // remain beside the new ones.
                FileUtil.delete(destFolder);
                success = false;
                un7zTask = Un7zTools.un7Z(new Un7zTools.TaskParams(downloadFile.getAbsolutePath(), destFolder)
                        .setDepressInterface(installListener));
                _wait_();
                // The archive is deleted whether the unpack succeeded or not.
                FileUtil.delete(downloadFile);
                if (success) {
                    if (isCanceled()) return false;
                    pkgParser.transEncryptDb(destFolder, data.getFilever(), data.getVersion(), authKey, pkgParser.getInfoProvider().authVer());
                    // The cache tick is recorded only after the transform, so the five-minute
                    // checkCache window starts from here.
                    pkgParser.updateMenuCacheTick(authKey);
                    ret = true;
                }
            }
        }
        return ret;
    }

    public void cancel() {
        if (ossCdnDownloader != null) ossCdnDownloader.cancel();
        if (un7zTask != null) un7zTask.cancel();
        // The release wakes a caller blocked in _wait_ even if the running step never calls back.
        _continue_();
    }

    public boolean isCanceled() {
        return cancelable != null && cancelable.isCanceled();
    }

    private void _wait_() {
        try {
            // An interrupt is printed and treated as the end of the step, and success keeps
            // whatever value it has at that point.
            semaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void _continue_() {
        semaphore.release();
    }

    private Context getAppContext() {
        return appContext;
    }
}
