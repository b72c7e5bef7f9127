/*
 * Holds what initialization read from a VCI: model id and name, serial number, firmware version
 * and whether it runs application firmware. create maps a model id to the TTB030 subclass or to a
 * generic instance. The fluent setters let the initializer fill the rest in one chain. Per-model
 * behaviour (Bluetooth pairing, cloud upgrade ids, SPP packet size and wait, restore asset) comes
 * from overridable methods whose defaults are here.
 */
package com.welrorel.vcilink.vcimanager;

import com.welrorel.vcilink.vcimanager.vciinfo.TTB030;

/**
 * 初始化时从VCI读到的信息：序列号、固件版本、型号
 */
public class VciInfo {
    /** 型号 TTB030 */
    public static final int STYLE_TTB030 = 1;

    private final int styleId;
    private final String styleName;
    private String vciSN;
    private String vciVersion;
    /**
     * Stays true unless setWorkMode is called.
     */
    private boolean workMode = true;

    public VciInfo(int styleId, String styleName) {
        this.styleId = styleId;
        this.styleName = styleName;
    }

    /**
     * 按型号创建信息，未知型号保留VCI报告的型号号
     */
    public static VciInfo create(int styleId) {
        if (styleId == STYLE_TTB030) return new TTB030();
        // An unknown id keeps its number in the name, e.g. id 7 gives "VCI7".
        return new VciInfo(styleId, "VCI" + styleId);
    }

    /**
     * True only when the info's model id appears in styles; a null info, a null array or an empty
     * array gives false.
     */
    public static boolean checkStyle(VciInfo info, int[] styles) {
        if (info == null || styles == null) return false;
        for (int style : styles) {
            if (style == info.vciStyleId()) return true;
        }
        return false;
    }

    public int vciStyleId() {
        return styleId;
    }

    public String getVciStyleName() {
        return styleName;
    }

    public String getVciSN() {
        return vciSN;
    }

    public VciInfo setVciSN(String vciSN) {
        this.vciSN = vciSN;
        return this;
    }

    public String getVciVersion() {
        return vciVersion;
    }

    public VciInfo setVciVersion(String vciVersion) {
        this.vciVersion = vciVersion;
        return this;
    }

    /**
     * 运行应用固件（非boot）时为工作模式
     */
    public boolean isInWorkMode() {
        return workMode;
    }

    public VciInfo setWorkMode(boolean workMode) {
        this.workMode = workMode;
        return this;
    }

    /**
     * Default for models that do not override it; TTB030 overrides only the upgrade ids and the
     * restore asset, so it inherits this and the SPP settings below.
     */
    public boolean needPairBt() {
        return false;
    }

    /** 云端固件升级的文件类型 */
    public int getOssUpgradeId() {
        return 0;
    }

    public int getOssUpgradeChildId() {
        return 0;
    }

    /**
     * Default of 1024 per SPP send with no wait between sends, used by any model that does not
     * override it.
     */
    public int sppBtSendPackageSize() {
        return 1024;
    }

    public int sppBtSendPackageWait() {
        return 0;
    }

    /**
     * 恢复固件时随应用带的固件文件（assets），没有时为null
     */
    public String restoreAsset() {
        return null;
    }

    @Override
    public String toString() {
        return styleName;
    }
}
