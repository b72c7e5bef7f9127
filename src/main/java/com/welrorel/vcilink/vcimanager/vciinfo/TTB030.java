/*
 * VciInfo for model id 1, named TTB030. It overrides the cloud upgrade ids (30, with the model id
 * as child) and the restore asset path, and inherits every other default.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;

/**
 * TTB030 型号的VCI（蓝牙SPP/BLE，Wi-Fi 热点 TTB030*）
 */
public class TTB030 extends VciInfo {
    public TTB030() {
        super(STYLE_TTB030, "TTB030");
    }

    @Override
    public int getOssUpgradeId() {
        return 30;
    }

    @Override
    public int getOssUpgradeChildId() {
        return STYLE_TTB030;
    }

    @Override
    public String restoreAsset() {
        return "vci/TTB030.bin";
    }
}
