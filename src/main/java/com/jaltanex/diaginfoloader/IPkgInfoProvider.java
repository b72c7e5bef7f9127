/*
 * Supplies the paths, language, device and upgrade settings that the package loader reads from its
 * host. Implementers provide the abstract getters, chiefly the data path and the Context. The
 * default methods build on them: backup folders are derived from getDataPath() and created on
 * demand through checkCreateDir, and the language id is mapped from getLang(). The remaining
 * defaults turn optional behaviour off or return null, 0 or -1.
 */
package com.jaltanex.diaginfoloader;

import android.content.Context;

import com.jaltanex.diaginfoloader.lang.LangHelper;

import java.io.File;

public interface IPkgInfoProvider {
    /**
     * Resolves to a .backup folder inside getDataPath() and creates it if absent; with a data path
     * of /d the result is /d/.backup.
     */
    default String getBackupPath() {
        return checkCreateDir(new File(getDataPath(), ".backup")).getAbsolutePath();
    }

    /**
     * Nests one more level, so name "logs" with data path /d gives /d/.backup/logs, creating both
     * folders as needed.
     */
    default String getBackupPath(String name) {
        return checkCreateDir(new File(getBackupPath(), name)).getAbsolutePath();
    }

    default String getAppDataPath() {
        return getContext().getFilesDir().getAbsolutePath();
    }

    /* 获取diag文件保存目录 */
    String getDataPath();

    String getDataReviewPath();

    String getFeedbackPath();

    /* 获取diag临时文件目录，主要用在升级过程中存放下载的备份文件,断点续存 */
    String getResumableTempPath();

    String getSdPath();

    String getLogPath(String type, String subType, String name, String vci,
                      String timeFormat, String country, String reportEnable);

    /**
     * Shorthand that passes null for type, subType, timeFormat, country and reportEnable.
     */
    default String getLogPath(String name, String vci) {
        return getLogPath(null, null, name, vci, null,
                null, null);
    }

    boolean isInternal();

    Context getContext();

    /* 参见LangHelper.LangId */
    default int getLangId() {
        return LangHelper.getLangId(getLang());
    }

    /* 参见Localization */
    String getLang();

    String getAuthSign();

    /* 生产日期 YYYYMMDD */
    int getReleaseDate();

    /* 单元类型，比如：主机或平板就是0 V网关19等参见 DiagConstants.UT_RMAIN */
    int getUnitType();

    default int obdPinVoltageReadWaitTick() {
        return 0;
    }

    /* 是否启用读电压 */
    default boolean readVoltageEnable() {
        return true;
    }

    /* 开发阶段不进行授权验证，量产阶段进行验证 */
    default boolean authVerificationRequired() {
        // Delegates to authVer(), which returns false unless overridden, so verification is off by
        // default.
        return authVer();
    }

    /* 计算当前程序过期时间 */
    long getExpired();

    /* 每次升级包校验前强制预留一定空间，仅用于计算当前设备可用空间 */
    default long pkgInstallReservedSize() {
        return 0;
    }

    /* 目录不存在时创建 */
    default File checkCreateDir(File file) {
        // A null input is returned as null; otherwise the same File is returned whether or not
        // mkdirs succeeded, so the caller gets no signal of failure.
        if (null == file) {
            return null;
        }
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return file;
    }

    default boolean upgradeModePre() {
        return false;
    }

    /* 功能软件根目录放置到独立的ver目录，数据软件版本文件名为file_dl_stend_all_{UNIT_TYPE}.txt，对应网关不同类型 */
    default boolean useVerPath() {
        return false;
    }

    default boolean isMobile() {
        return false;
    }

    /* 登录授权校验 */
    default boolean authVer() {
        return false;
    }

    /* 如果有数字签名，禁止运行其他.so */
    default String designatedSoName() {
        return null;
    }

    default String[] ignoredUpgradePkg() {
        return null;
    }

    default int getMenuStorageMode() {
        return 0;
    }

    /* 是否优先下载64位程序 */
    default boolean useX64() {
        return false;
    }

    default int getDictAppPathType() {
        return 0;
    }

    default String getInstallRootPath(String model) {
        return null;
    }

    default String[] getSupportLang() {
        return null;
    }

    default String[] getSecondaryDataPath() {
        return null;
    }

    default String getCommerCustomUpgradeListFile() {
        return null;
    }

    default int getCommerMenuSubUpgradeChannel() {
        return -1;
    }
}
