/*
 * Holds the MCU serial number and version that McuInfoReader decodes; both stay fixed after
 * construction, and toString prints both.
 */
package com.welrorel.btota.data;

/**
 * 通过 BLE 读到的 VCI MCU 信息
 */
public class VciMcuInfo {
    private final String sn;
    private final String version;

    public VciMcuInfo(String sn, String version) {
        this.sn = sn;
        this.version = version;
    }

    public String getSn() {
        return sn;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return "VciMcuInfo{sn=" + sn + ", version=" + version + "}";
    }
}
