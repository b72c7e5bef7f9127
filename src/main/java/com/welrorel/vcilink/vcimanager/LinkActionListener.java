package com.welrorel.vcilink.vcimanager;

import android.content.Intent;
import android.hardware.usb.UsbDevice;

import com.welrorel.osal.annotation.ListenerMethod;

/**
 * LinkManager 的监听器，在主线程回调，按需覆写
 */
public interface LinkActionListener {
    int ID_LINK_CONNECT_STATE = 1;
    int ID_VCI_INIT_PROGRESS = 2;
    int ID_VCI_INIT_END = 3;
    int ID_VCI_FW_INSTALL_PROGRESS = 4;
    int ID_VCI_FW_INSTALL_END = 5;
    int ID_PLUGIN_FW_INSTALL_PROGRESS = 6;
    int ID_PLUGIN_FW_INSTALL_END = 7;
    int ID_LINK_ACTION = 8;
    int ID_USB_ATTACHED = 9;
    int ID_USB_DETACHED = 10;
    int ID_WIFI_CONNECTION = 11;

    @ListenerMethod(id = ID_LINK_CONNECT_STATE)
    default void onLinkConnectState(int linkMode, boolean preConnected, boolean connected, String ind) {
    }

    @ListenerMethod(id = ID_VCI_INIT_PROGRESS)
    default void onVciInitProgress(long current, long total) {
    }

    /**
     * @param error 0 成功；-1 握手失败；-2 读序列号失败；-3 读版本失败；-4 校验不通过；-100 忙
     */
    @ListenerMethod(id = ID_VCI_INIT_END)
    default void onVciInitEnd(int error, VciInfo vciInfo) {
    }

    @ListenerMethod(id = ID_VCI_FW_INSTALL_PROGRESS)
    default void onVciFwInstallProgress(VciInfo vciInfo, String targetVer, boolean isRestore, long current, long total) {
    }

    @ListenerMethod(id = ID_VCI_FW_INSTALL_END)
    default void onVciFwInstallEnd(int error, VciInfo vciInfo, String targetVer, boolean isRestore) {
    }

    @ListenerMethod(id = ID_PLUGIN_FW_INSTALL_PROGRESS)
    default void onPluginFwInstallProgress(VciInfo pluginInfo, String targetVer, boolean isRestore, long current, long total) {
    }

    @ListenerMethod(id = ID_PLUGIN_FW_INSTALL_END)
    default void onPluginFwInstallEnd(int error, VciInfo pluginInfo, String targetVer, boolean isRestore) {
    }

    @ListenerMethod(id = ID_LINK_ACTION)
    default void onLinkAction(Intent intent) {
    }

    @ListenerMethod(id = ID_USB_ATTACHED)
    default void onVciUsbDeviceAttached(UsbDevice device) {
    }

    @ListenerMethod(id = ID_USB_DETACHED)
    default void onVciUsbDeviceDetached(UsbDevice device) {
    }

    @ListenerMethod(id = ID_WIFI_CONNECTION)
    default void onVciWifiConnectionStateChange(boolean connected) {
    }
}
