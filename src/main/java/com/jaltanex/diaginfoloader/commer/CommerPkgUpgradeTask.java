/*
 * Drives downloading and installing commercial packages, with the menu package handled on its own
 * path. collectDiagPkgUpgradeList removes the menu name from the request, lets the base class
 * query the rest, and prepends a menu entry when the server offers a newer menu.
 * setMenuUpgradeTarget stores the server data that downloadPkg and installPkg later read for that
 * entry, so it must run before the menu download. Diagnostic packages are fetched by an OSS key
 * built from the class path, and the menu by the server's OSS path. An installed menu is rewritten
 * into the menu root through CommerPkgParser.transEncryptDb.
 */
package com.jaltanex.diaginfoloader.commer;

import android.content.Context;

import com.jaltanex.diaginfoloader.BatchPkgVerQueryListener;
import com.jaltanex.diaginfoloader.commer.data.MenuOssVer;
import com.jaltanex.diaginfoloader.data.DiagPkgVer;
import com.jaltanex.diaginfoloader.data.PkgVersion;
import com.jaltanex.diaginfoloader.upgrade.BatchPkgUpgradeTask;
import com.jaltanex.diaginfoloader.utils.FileUtil;
import com.jaltanex.diaginfoloader.utils.StrUtil;
import com.jaltanex.diaginfoloader.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class CommerPkgUpgradeTask extends BatchPkgUpgradeTask<CommerPkgParser> {

    /**
     * Created lazily with double-checked locking; volatile lets other threads see the fully built
     * instance.
     */
    private static volatile CommerPkgUpgradeTask instance;
    /**
     * Server description of the menu stored by setMenuUpgradeTarget; downloadPkg and installPkg
     * read it for the menu package.
     */
    private MenuOssVer.Data menuUpgradeTarget;
    /**
     * Class path segment placed in the OSS keys of diagnostic packages; it stays a7 until
     * setClassPath changes it.
     */
    private String classPath = "a7";

    private CommerPkgUpgradeTask() {

    }

    public void setClassPath(String classPath) {
        this.classPath = StrUtil.removePathLevel(classPath);
    }

    @Override
    public int getProgress() {
        return progress;
    }

    private static CommerPkgUpgradeTask get() {
        if (instance == null) {
            synchronized (CommerPkgUpgradeTask.class) {
                if (instance == null) {
                    instance = new CommerPkgUpgradeTask();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the shared task only when hold accepts the token; otherwise it returns null.
     */
    public static CommerPkgUpgradeTask get(Object token) {
        CommerPkgUpgradeTask task = get();
        if (task.hold(token)) {
            return task;
        } else {
            return null;
        }
    }

    @Override
    protected boolean acceptPkg(PkgVersion pkg) {
        return pkg != null && pkg.getPkgType() == 1;
    }

    @Override
    protected boolean isInternal() {
        return CommerPkgMgr.get().isInternal();
    }

    @Override
    protected Context getContext() {
        return CommerPkgMgr.get().getContext();
    }

    public String getClassPath() {
        return classPath;
    }

    /**
     * Resets progress and the disk flag, then stops early on cancel or on a missing network (state
     * 4, error -2). Otherwise it reports state 2 and picks either the menu download or the OSS
     * download.
     */
    @Override
    protected boolean downloadPkg(PkgVersion pkg) {
        progress = 0;
        setWorkStep(6);
        outOfDisk = false;
        if (isCancel()) {
            return false;
        }
        if (!Util.networkStatusOK(CommerPkgMgr.get().getContext())) {
            updateTaskState(createUpgradeInfo(4).setErrorCode(-2));
            return false;
        }
        updateTaskState(createUpgradeInfo(2));
        if (pkg.getPkgName().equals(getPkgParser().getMenuPkgName())) {
            return downloadMenu(menuUpgradeTarget);
        } else {

            log("downloadOssPkgFile：" + pkg.getPkgName() + ", " + pkg.getVerName());
            // For package X, version V1.00, language en and class path a7, the key is
            // cv-file/a7/X/V1.00/data.en.7z, saved under the resumable temp dir as
            // X/V1.00/data.en.7z.
            String path = StrUtil.format("%s/%s/data.%s.7z", pkg.getPkgName(), pkg.getVerName(), pkg.getLang());
            String ossKey = StrUtil.format("cv-file/%s/%s", getClassPath(), path);
            String dir = CommerPkgMgr.get().getResumableTmpPath();
            log("downloadDir=" + dir);
            pkg7z = new File(dir, path);
            // Needs 200 MiB (209715200 bytes) free in the temp dir; below that, outOfDisk is set
            // and no download starts.
            if (new File(dir).getFreeSpace() < 200 * 1024 * 1024) {
                // less than 200M
                outOfDisk = true;
                return false;
            }
            return downloadOssPkg(null, ossKey, pkg7z.getAbsolutePath());

        }
    }

    /**
     * The menu archive is installed by installMenu; other packages go through the base
     * installation.
     */
    @Override
    protected boolean installPkg(PkgVersion pkg, File pkg7z) {
        if (pkg.getPkgName().equals(getPkgParser().getMenuPkgName())) {
            return installMenu(menuUpgradeTarget, pkg7z);
        } else {
            return super.installPkg(pkg, pkg7z);
        }
    }

    @Override
    protected CommerPkgParser getPkgParser() {
        return CommerPkgMgr.get().getPkgParser();
    }

    /**
     * Always stores the given data as the target, but returns a package entry only when the server
     * version is above the local version code or no local version exists. With local 5 and server
     * 7, it returns a type-1 package named menuPkgName with version code 7.
     */
    public PkgVersion setMenuUpgradeTarget(String menuPkgName, MenuOssVer.Data menuOssVerData) {
        menuUpgradeTarget = menuOssVerData;
        DiagPkgVer menuVer = getPkgParser().getMenuVer();
        if (menuOssVerData != null && (menuVer == null
                || menuOssVerData.getVersion() > menuVer.getVerCode())) {
            PkgVersion menuPkg = new PkgVersion()
                    .setPkgType(1)
                    .setPkgName(menuPkgName)
                    .setVerName(menuUpgradeTarget.getFilever())
                    .setVerCode(menuUpgradeTarget.getVersion());
            return menuPkg;
        } else {
            return null;
        }
    }

    @Override
    public List<PkgVersion> collectDiagPkgUpgradeList(List<String> pkgNameList,
                                                      BatchPkgVerQueryListener listener) {
        ArrayList<PkgVersion> menuUpgradeList = new ArrayList<>();
        // A null list returns an empty list without any query.
        if (pkgNameList != null) {
            String menuPkgName = getPkgParser().getMenuPkgName();
            // The set drops duplicate names and lets the menu name be removed in one step; the
            // order of the remaining names is not kept.
            HashSet<String> checkList = new HashSet<>(pkgNameList);
            boolean updateMenu = checkList.remove(menuPkgName);
            List<PkgVersion> pkgVersions = super.collectDiagPkgUpgradeList(new ArrayList<>(checkList),
                    listener);
            if (updateMenu) {
                PkgVersion menuPkg = setMenuUpgradeTarget(menuPkgName, CommerPkgMgr.get().
                        getPkgParser().getOssCommerMenuVer());
                if (menuPkg != null) {
                    if (pkgVersions == null) {
                        pkgVersions = new ArrayList<>();
                    }
                    // The menu entry goes to the front of the returned list.
                    pkgVersions.add(0, menuPkg);
                }
            }
            return pkgVersions;
        }
        return menuUpgradeList;
    }

    @Override
    protected List<String> getMenuPkgList() {
        return Collections.singletonList(getPkgParser().getMenuPkgName());
    }

    private boolean downloadMenu(MenuOssVer.Data menuUpgradeTarget) {
        log("downloadMenu");
        String menuOssKey = menuUpgradeTarget.getOssPath();
        pkg7z = null;

        File downloadDir = new File(CommerPkgMgr.get().getResumableTmpPath());
        File menuDownloadPath = new File(CommerPkgMgr.get().getResumableTmpPath(),
                "menu_" + menuUpgradeTarget.getFilever() + ".7z");
        long fileSize = menuUpgradeTarget.getFilesize();
        // A leftover archive is reused when its length equals the expected size, and deleted when
        // the size is unknown or the file is larger. A shorter file is kept for resuming.
        if (menuDownloadPath.exists()) {
            if (fileSize <= 0 || menuDownloadPath.length() > fileSize) {
                FileUtil.delete(menuDownloadPath);
            } else if (fileSize == menuDownloadPath.length()) {
                pkg7z = menuDownloadPath;
                return true;
            }
        }
        // Requires 1.5 times the expected size, or 1.5 times 500 MiB when the size is unknown,
        // minus the bytes already downloaded. For 100 MiB with 40 MiB on disk, that is 110 MiB
        // free. Failing this reports state 9 with error -3.
        if ((long) ((fileSize > 0 ? fileSize : 500 * 1024 * 1024) * 1.5) -
                menuDownloadPath.length() > downloadDir.getFreeSpace()) {
            updateTaskState(createUpgradeInfo(9)
                    .setErrorCode(-3));
            outOfDisk = true;
            return false;
        }
        // Downloaded by the server's OSS path rather than by a key; a failed download reports
        // state 9 with error -2.
        boolean downloadSuccess = downloadOssPkg(menuOssKey, null,
                menuDownloadPath.getAbsolutePath());
        if (!downloadSuccess) {
            updateTaskState(createUpgradeInfo(9)
                    .setErrorCode(-2));
        }
        return downloadSuccess;
    }

    /**
     * Empties files/commer and extracts the menu archive there, listing the menu version file for
     * backup. On success it rebuilds the menu root from the extracted databases, writes both
     * version files into the menu package path and deletes the archive. Encryption follows the
     * provider's authVer result.
     */
    private boolean installMenu(MenuOssVer.Data menuUpgradeTarget, File menuDownloadPath) {
        log("installMenu : " + menuDownloadPath.getAbsolutePath());
        CommerPkgParser pkgParser = CommerPkgMgr.get().getPkgParser();
        PkgVersion menuPkg = new PkgVersion().setPkgName(pkgParser.getMenuPkgName());
        File menuPath = pkgParser.getPkgPath(menuPkg.getPkgName());
        File menuVerFile = pkgParser.getPkgVerFile(menuPkg.getPkgName());
        List<String> upgradeBackupList = new ArrayList<>(1);
        upgradeBackupList.add(menuVerFile.getAbsolutePath());

        File outMenuDir = new File(getContext().getFilesDir(), "/commer");
        FileUtil.delete(outMenuDir);
        boolean installSuccess =
                install(new PkgVersion().setPkgName(pkgParser.getMenuPkgName()), menuDownloadPath,
                        outMenuDir.getAbsolutePath(), upgradeBackupList, null,
                        20 * 1024 * 1024, 3);
        if (installSuccess) {
            boolean isEncryped = getPkgParser().getInfoProvider().authVer();
            getPkgParser().transEncryptDb(outMenuDir.getAbsolutePath(),
                    menuUpgradeTarget.getFilever(), menuUpgradeTarget.getVersion(),
                    CommerPkgMgr.get().getInfoProvider().getAuthSign(),
                    isEncryped);

            getPkgParser().checkAndWriteMenuSpecialVersion(menuPath.getAbsolutePath(),
                    menuUpgradeTarget.getFilever(), menuUpgradeTarget.getVersion(),
                    isEncryped);
            getPkgParser().checkAndWriteVersion(menuPath.getAbsolutePath(),
                    menuUpgradeTarget.getFilever(), menuUpgradeTarget.getVersion(),
                    isEncryped);

            FileUtil.delete(menuDownloadPath);
        }
        return installSuccess;
    }


}
