/*
 * Immutable request to install plugin firmware, holding the plugin info, the downloaded file path,
 * the target version and an asset name. isRestore is true exactly when no file path was given.
 */
package com.welrorel.vcilink.vcimanager.install;

import com.welrorel.vcilink.vcimanager.VciInfo;

/**
 * 插件固件安装请求
 */
public class PluginFwInfo {
    private final VciInfo pluginInfo;
    private final String binFile;
    private final String targetVer;
    private final String asset;

    public PluginFwInfo(VciInfo pluginInfo, String binFile, String targetVer, String asset) {
        this.pluginInfo = pluginInfo;
        this.binFile = binFile;
        this.targetVer = targetVer;
        this.asset = asset;
    }

    public VciInfo getPluginInfo() {
        return pluginInfo;
    }

    public String getBinFile() {
        return binFile;
    }

    public String getTargetVer() {
        return targetVer;
    }

    public String getAsset() {
        return asset;
    }

    public boolean isRestore() {
        return binFile == null;
    }
}
