/*
 * Immutable firmware install request in one of two forms. A restore has no file and an empty
 * version, and takes its asset from the model's restoreAsset. An upgrade has a file and a new
 * version and no asset.
 */
package com.welrorel.vcilink.vcimanager.install;

import com.welrorel.vcilink.vcimanager.VciInfo;

/**
 * 固件安装请求：下载的固件，或恢复时随应用带的固件
 */
public class VciFwInfo {
    private final VciInfo vciInfo;
    private final String binFile;
    private final String newVersion;
    private final String asset;
    private final boolean restore;

    /**
     * 恢复固件
     */
    public VciFwInfo(VciInfo vciInfo) {
        this.vciInfo = vciInfo;
        this.binFile = null;
        this.newVersion = "";
        // A null vciInfo leaves no asset, so the install then has neither a file nor an asset and
        // ImageProvider throws.
        this.asset = vciInfo == null ? null : vciInfo.restoreAsset();
        this.restore = true;
    }

    public VciFwInfo(VciInfo vciInfo, String binFile, String newVersion) {
        this.vciInfo = vciInfo;
        this.binFile = binFile;
        this.newVersion = newVersion;
        this.asset = null;
        this.restore = false;
    }

    public VciInfo getVciInfo() {
        return vciInfo;
    }

    public String getBinFile() {
        return binFile;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getAsset() {
        return asset;
    }

    public boolean isRestore() {
        return restore;
    }
}
