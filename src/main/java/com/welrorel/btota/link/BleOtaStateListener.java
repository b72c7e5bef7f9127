/*
 * Receives the events of a BLE OTA session: link state changes given as previous and current
 * connection flags, sent and received raw bytes, MTU changes, MCU info, and install progress and
 * result.
 */
package com.welrorel.btota.link;

import com.welrorel.btota.data.VciMcuInfo;

/**
 * BLE OTA 连接的事件，在主线程回调
 */
public interface BleOtaStateListener {
    void onBleConnectStateChange(String address, boolean preConn, boolean nowConn);

    void onBleSend(boolean success, byte[] data);

    void onBleReceive(byte[] data);

    void onBleMtuUpdate(int mtu);

    void onMcuInfo(VciMcuInfo vciMcuInfo);

    void onOtaProgress(long progress, long total);

    void onOtaEnd(int errCode, String errMsg);
}
