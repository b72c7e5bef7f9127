/*
 * Checks whether the battery test data package for a language is present on disk and reports its
 * version to a callback on the Android main thread. The check runs on a new thread through a
 * one-item Flowable, and its Disposable also serves as the state behind cancel and isCanceled. A
 * package counts as usable when the language's menu database exists and either the dictionary or
 * the plain data file layout is complete. Its version comes from the version file when parsing
 * yields a non-empty version name. Static helpers read asset text and close streams.
 */
package com.jaltanex.battery_test.service;

import android.content.Context;
import android.text.TextUtils;

import com.jaltanex.battery_test.data.DiagPkgInfo;
import com.jaltanex.json.JsonHelper;
import com.welrorel.battery_test_service.R;
import com.welrorel.osal.process.Cancelable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class BatteryTestPkgLoader implements Cancelable {
    /**
     * File names inside the package directory and the bundled assets; the dictionary layout keeps
     * per-language files in the dict subdirectory.
     */
    private static final String ASSET_VER_FILE_NAME = "version.json";
    private static final String PKG_VER_FILE_NAME = "version.xml";
    private static final String PKG_ASSET_NAME = "data.7z";
    private static final String DICT_LICENSE_FILE = "license.dat";
    private static final String DICT_DATA_FILE = "data.dat";
    private static final String DICT_TEST_DATA_FILE = "data.test";
    private static final String DICT_DATA_EXTNAME = "dat";
    private static final String DICT_SUB_PATH = "dict";

    private static final String DICT_FILE_NAME_PART = "dict.";

    private static final String LICENSE_FILE_NAME_PART = "license.";
    String DATA_FILE_NAME_PART = "data.";

    /**
     * Package directory fetched once at construction, which requires BatteryTestMgr to exist
     * already.
     */
    private final String diagPkgPath;
    /**
     * Handle of the running check; null when idle or finished, and read by isCanceled.
     */
    private Disposable pkgLoader;

    public BatteryTestPkgLoader() {
        diagPkgPath = BatteryTestMgr.get().getInfoProvider().getDiagPkgPath();
    }

    /**
     * The presence of a dict directory selects the dictionary layout for validation.
     */
    private boolean hasDict(File dataPath) {
        File dictDir = new File(dataPath, DICT_SUB_PATH);
        return dictDir.exists() && dictDir.isDirectory();
    }

    private boolean pkgDataValid(String lang) {
        File dataPath = new File(this.diagPkgPath);
        return pkgDataValid(dataPath, lang);
    }

    protected boolean pkgDataValid(File dataPath, String lang) {
        return pkgDataValid(hasDict(dataPath), dataPath, lang);
    }

    /**
     * Requires the language database first. The dictionary layout then needs dict/dict.<lang> plus
     * data.dat or data.test, and the plain layout needs data.<lang> or data.test; e.g. for "en"
     * without dict, data.en or data.test is enough.
     */
    private boolean pkgDataValid(boolean useDict, File dataPath, String lang) {
        File dbFile = BatteryTestMenuDb.getDbFile(lang);
        boolean dbValid = dbFile.exists() && dbFile.isFile();
        if (dbValid) {
            File testDataFile = new File(dataPath, DICT_TEST_DATA_FILE);
            if (useDict) {
                File licenseFile = new File(dataPath, DICT_DATA_FILE);
                File dict = new File(new File(dataPath, DICT_SUB_PATH), DICT_FILE_NAME_PART + lang);
                dbValid = dict.exists() && (licenseFile.exists() || testDataFile.exists());
            } else {
                File dataFile = new File(dataPath, DATA_FILE_NAME_PART + lang);
                dbValid = dataFile.exists() || testDataFile.exists();
            }
        }

        return dbValid;
    }

    public File getPkgVerFile() {
        return new File(diagPkgPath, PKG_VER_FILE_NAME);
    }

    /**
     * Returns null when the data is incomplete. Otherwise it starts from a record with only the
     * package name and switches to the parsed version file when that file gives a non-empty
     * version name, re-applying the package name and calling updateFver.
     */
    public DiagPkgInfo getPkgVer(String lang) {
        if (!pkgDataValid(lang)) {
            return null;
        }

        DiagPkgInfo pkgVer = new DiagPkgInfo().setPkgName(getPkgName());

        File verFile = getPkgVerFile();
        if (verFile.exists()) {
            DiagPkgInfo verFileInfo = JsonHelper.parseObject(verFile.getAbsolutePath(), DiagPkgInfo.class, true);
            if (verFileInfo != null && !TextUtils.isEmpty(verFileInfo.getVerName())) {
                pkgVer = verFileInfo.setPkgName(getPkgName()).updateFver();
            }
        }

        return pkgVer;
    }

    private String getPkgName() {
        return "batry_test";
    }

    /**
     * Asset path inside the app, e.g. batry_test/data.7z.
     */
    public String getPkgAsset() {
        return getPkgName() + "/" + PKG_ASSET_NAME;
    }

    private String getVerAsset() {
        return getPkgName() + "/" + ASSET_VER_FILE_NAME;
    }

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it with the platform
     * default charset; returns null on an I/O error or when no bytes were read.
     */
    public static String readAssetString(Context context, String fileName) {
        InputStream inputStream = null;
        String ret = null;
        try {
            inputStream = context.getAssets().open(fileName);
            byte[] bytes = new byte[inputStream.available()];
            int readSize = inputStream.read(bytes);
            if (readSize > 0) {
                ret = new String(bytes);
            }
        } catch (IOException e) {
            ret = null;
            e.printStackTrace();
        } finally {
            closeIO(inputStream);
        }

        return ret;
    }

    public static void closeIO(Closeable io) {
        if (null != io) {
            try {
                io.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs getPkgVer off the main thread and delivers the result, or null on any error, to
     * callback.loadComplete on the main thread; pkgLoader is reset to null before the callback
     * runs, so isCanceled reads true from then on.
     */
    public void startLoadPkg(final String lang, PkgLoadHandler callback) {
        pkgLoader = Flowable.create(new FlowableOnSubscribe<DiagPkgInfo>() {
            @Override
            public void subscribe(FlowableEmitter<DiagPkgInfo> e) throws Exception {
                DiagPkgInfo pkgInfo = getPkgVer(lang);

                // Labels a found package with the localized battery test title as both group and
                // car name, and records the package directory as its version path.
                if (pkgInfo != null) {
                    String channelTitle = BatteryTestMgr.get().getInfoProvider().getContext().getString(R.string.battery_test);
                    pkgInfo.setGroupId("111").setGroupName(channelTitle)
                            .setCarId("122").setCarName(channelTitle)
                            .setVerPath(diagPkgPath);
                }

                // A null pkgInfo is not delivered as an item: RxJava 2 turns a null onNext into an
                // error, so that path ends in the error consumer, which also reports null.
                e.onNext(pkgInfo);
            }
        }, BackpressureStrategy.BUFFER)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<DiagPkgInfo>() {
                    @Override
                    public void accept(DiagPkgInfo diagPkgInfo) throws Exception {
                        pkgLoader = null;
                        callback.loadComplete(diagPkgInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        pkgLoader = null;
                        callback.loadComplete(null);
                    }
                });
    }

    /**
     * Disposing drops a result that has not been delivered yet, so loadComplete is not called
     * after a cancel takes effect.
     */
    private void cancelLoad() {
        if (pkgLoader != null) {
            pkgLoader.dispose();
            pkgLoader = null;
        }
    }

    @Override
    public void cancel() {
        cancelLoad();
    }

    @Override
    public boolean isCanceled() {
        // Reads as canceled when no load is running, including after a normal completion, or once
        // the handle is disposed.
        return pkgLoader == null || pkgLoader.isDisposed();
    }

    private Cancelable getCancelable() {
        return this;
    }

    /**
     * Callback for package loading; this class calls only loadComplete, passing null when the
     * package is missing or the check failed.
     */
    public interface PkgLoadHandler {
        boolean installPkg(File targetPath, String lang, List<String> srcPkg, List<String> assetInfo);

        void loadComplete(DiagPkgInfo targetPkg);
    }
}
