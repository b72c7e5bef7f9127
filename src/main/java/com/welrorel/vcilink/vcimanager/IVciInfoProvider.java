package com.welrorel.vcilink.vcimanager;

import android.content.Context;

/**
 * 应用给连接层的配置
 */
public interface IVciInfoProvider {
    Context getContext();

    String getSerialNumber();

    String getClientId();

    boolean autoConnect(int linkMode);

    int connectRetryTimes(int linkMode);

    boolean scanBeforeSppConnect();

    String getLocalWifiDeviceIp(String wifiName, String macAddr);

    int getLocalWifiPort(String wifiName, String macAddr);

    boolean matchWifiDevice(String wifiName, String macAddr);

    String getBleDeviceType(String name, String address);

    default String getVciLinkStateAction() {
        return getContext().getPackageName() + ".vciLinkState";
    }

    default boolean notifyStateByBroadCast() {
        return false;
    }

    default boolean rememberDeviceOnConnected() {
        return true;
    }

    default int remoteVciReceiveTimeoutAdditional() {
        return 200 * 6;
    }

    default boolean switch2BtModeOnUsbDetached() {
        return true;
    }

    default boolean useAlarmForHeartBeatTimer() {
        return false;
    }
}
