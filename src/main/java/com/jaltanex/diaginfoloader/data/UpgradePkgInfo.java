/*
 * Carries the state of an upgrade run from step to step. It holds the package being worked on, its
 * position in the batch, the message id, byte counters, the error code, and lists of failed,
 * expired, target and successful packages. The static Helper turns a snapshot into display values;
 * it derives progress from the byte counters rather than from the stored progress field and treats
 * a null snapshot as zero or empty. copy lets a caller hand out a separate snapshot before
 * changing the fields.
 */
package com.jaltanex.diaginfoloader.data;

import java.io.Serializable;
import java.util.List;

/**
 * 更新包升级过程变量数据定义
 */
public class UpgradePkgInfo implements Serializable {
    private PkgVersion pkgVersion;
    private int pkgType;
    /**
     * Zero-based position of the current package; getPkgActiveInfo shows it plus one.
     */
    private int index;
    private int total;
    private int msgId;
    private long currentLength;
    private long totalLength;
    /**
     * Stored as set; Helper.getProgress does not read it.
     */
    private int progress;
    /**
     * success() treats 0, the value of EC_SUCCESS in UpgradeState, as success.
     */
    private int errorCode;
    private List<PkgVersion> failedList;
    private List<PkgVersion> expiredList;
    private List<PkgVersion> targetList;
    private List<PkgVersion> successList;

    public PkgVersion getPkgVersion() {
        return pkgVersion;
    }

    public UpgradePkgInfo setPkgVersion(PkgVersion pkgVersion) {
        this.pkgVersion = pkgVersion;
        return this;
    }

    public int getIndex() {
        return index;
    }

    public UpgradePkgInfo setIndex(int index) {
        this.index = index;
        return this;
    }

    public int getTotal() {
        return total;
    }

    public UpgradePkgInfo setTotal(int total) {
        this.total = total;
        return this;
    }

    public int getMsgId() {
        return msgId;
    }

    public UpgradePkgInfo setMsgId(int msgId) {
        this.msgId = msgId;
        return this;
    }

    public int getProgress() {
        return progress;
    }

    public UpgradePkgInfo setProgress(int progress) {
        this.progress = progress;
        return this;
    }

    public List<PkgVersion> getFailedList() {
        return failedList;
    }

    public UpgradePkgInfo setFailedList(List<PkgVersion> failedList) {
        this.failedList = failedList;
        return this;
    }

    public List<PkgVersion> getExpiredList() {
        return expiredList;
    }

    public UpgradePkgInfo setExpiredList(List<PkgVersion> expiredList) {
        this.expiredList = expiredList;
        return this;
    }

    public List<PkgVersion> getTargetList() {
        return targetList;
    }

    public UpgradePkgInfo setTargetList(List<PkgVersion> targetList) {
        this.targetList = targetList;
        return this;
    }

    public List<PkgVersion> getSuccessList() {
        return successList;
    }

    public UpgradePkgInfo setSuccessList(List<PkgVersion> successList) {
        this.successList = successList;
        return this;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public UpgradePkgInfo setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public long getCurrentLength() {
        return currentLength;
    }

    public UpgradePkgInfo setCurrentLength(long currentLength) {
        this.currentLength = currentLength;
        return this;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public UpgradePkgInfo setTotalLength(long totalLength) {
        this.totalLength = totalLength;
        return this;
    }

    public UpgradePkgInfo copy () {
        // Shallow copy: scalar fields are duplicated, but the PkgVersion and the four lists are
        // the same objects, so changing a list through the copy also changes it in the original.
        return new UpgradePkgInfo()
                .setPkgVersion(getPkgVersion())
                .setPkgType(getPkgType())
                .setIndex(getIndex())
                .setTotal(getTotal())
                .setMsgId(getMsgId())
                .setErrorCode(getErrorCode())
                .setProgress(getProgress())
                .setCurrentLength(getCurrentLength())
                .setTotalLength(getTotalLength())
                .setFailedList(getFailedList())
                .setExpiredList(getExpiredList())
                .setTargetList(getTargetList())
                .setSuccessList(getSuccessList());
    }

    public boolean success() {
        return errorCode == 0;
    }

    public int getPkgType() {
        return pkgType;
    }

    public UpgradePkgInfo setPkgType(int pkgType) {
        this.pkgType = pkgType;
        return this;
    }

    @Override
    public String toString() {
        // Lists are printed as their sizes, with a null list shown as 0, to keep the text short.
        return "\n    " + "UpgradePkgInfo{" +
                "\n        pkgVersion=" + pkgVersion +
                "\n        pkgType=" + pkgType +
                "\n        index=" + index +
                "\n        total=" + total +
                "\n        msgId=" + msgId +
                "\n        currentLength=" + currentLength +
                "\n        totalLength=" + totalLength +
                "\n        progress=" + progress +
                "\n        errorCode=" + errorCode +
                "\n        failedList=" + getListSize(failedList) +
                "\n        expiredList=" + getListSize(expiredList) +
                "\n        targetList=" + getListSize(targetList) +
                "\n        successList=" + getListSize(successList) +
                "\n    " + '}' + "UpgradePkgInfo\n";
    }

    public int getFailedCount() {
        return getListSize(failedList);
    }

    public int getExpiredCount() {
        return getListSize(expiredList);
    }

    public int getSuccessCount() {
        return getListSize(successList);
    }

    /**
     * Null-safe size used by the count getters and toString.
     */
    private int getListSize(List<?> list) {
        if (list == null) {
            return 0;
        }

        return list.size();
    }

    public static class Helper {

        /**
         * 获取升级进度百分比
         */
        public static int getProgress(UpgradePkgInfo upgradePkgInfo) {
            // A null snapshot, or a zero or negative total length, returns 0 before the division,
            // so it never divides by zero.
            if (upgradePkgInfo == null || upgradePkgInfo.getTotalLength() <= 0) {
                return 0;
            }

            // Multiplies in long before dividing, so large byte counts do not overflow; for
            // example, 512 of 2048 bytes gives 51200 / 2048 = 25.
            int progress = (int) (upgradePkgInfo.getCurrentLength() * 100 / upgradePkgInfo.getTotalLength());

            // Clamps the result to 0..100: 3000 of 2000 bytes gives 150 and is reported as 100,
            // and a negative current length gives 0.
            if (progress < 0) {
                return 0;
            } else if (progress > 100) {
                return 100;
            } else {
                return progress;
            }
        }

        /**
         * 获取升级包总数量
         */
        public static int getTargetCount(UpgradePkgInfo upgradePkgInfo) {
            // A null snapshot or a null target list gives 0.
            return upgradePkgInfo != null && upgradePkgInfo.getTargetList() != null ? upgradePkgInfo.getTargetList().size() : 0;
        }

        /**
         * Builds a one-line status such as "(1/3) A v1.2 25%" for index 0, total 3, a package
         * named A at v1.2 and 512 of 2048 bytes. Name and version are left out when pkgVersion is
         * null, and a null snapshot gives an empty string.
         */
        public static String getPkgActiveInfo(UpgradePkgInfo upgradePkgInfo) {
            StringBuilder info = new StringBuilder();

            if (upgradePkgInfo != null) {
                //第几个更新包/更新包总数 更新包名称 更新包版本 当前更新包进度百分比%
                info.append("(")
                        .append(upgradePkgInfo.getIndex() + 1)
                        .append("/")
                        .append(upgradePkgInfo.getTotal())
                        .append(") ");
                if (upgradePkgInfo.getPkgVersion() != null) {
                    info.append(upgradePkgInfo.getPkgVersion().getPkgName())
                            .append(" ")
                            .append(upgradePkgInfo.getPkgVersion().getVerName())
                            .append(" ");
                }

                info.append(getProgress(upgradePkgInfo)).append("%");
            }

            return info.toString();
        }

        public static int getFailedCount(UpgradePkgInfo upgradePkgInfo) {
            // Null-safe wrappers; a null snapshot counts as 0.
            return upgradePkgInfo == null ? 0 : upgradePkgInfo.getFailedCount();
        }

        public static int getExpiredCount(UpgradePkgInfo upgradePkgInfo) {
            return upgradePkgInfo == null ? 0 : upgradePkgInfo.getExpiredCount();
        }

    }
}
