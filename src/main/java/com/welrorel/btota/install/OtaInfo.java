/*
 * Immutable pair of a firmware file path and a target version, stored exactly as given, nulls
 * included.
 */
package com.welrorel.btota.install;

/**
 * OTA 请求：固件文件和目标版本
 */
public class OtaInfo {
    private final String filePath;
    private final String targetVer;

    public OtaInfo(String filePath, String targetVer) {
        this.filePath = filePath;
        this.targetVer = targetVer;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getTargetVer() {
        return targetVer;
    }
}
