/*
 * Reports OTA install progress as current and total counts, then the result.
 */
package com.welrorel.btota.install;

public interface OtaInstallCallback {
    void onOtaInstallProgress(long current, long total);

    /**
     * @param errCode 0 成功
     */
    void onOtaInstallEnd(int errCode, String errMsg);
}
