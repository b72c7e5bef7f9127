package com.welrorel.vcilink.vcimanager;

import android.content.Intent;
import android.hardware.usb.UsbDevice;

import com.welrorel.osal.process.IMultiCaller;

/**
 * 把连接事件分发给所有 LinkActionListener
 */
interface LinkActionListenerMgr extends IMultiCaller<LinkActionListener> {
    default void onLinkConnectState(int linkMode, boolean preConnected, boolean connected, String ind) {
        callListener(LinkActionListener.ID_LINK_CONNECT_STATE, linkMode, preConnected, connected, ind);
    }

    default void onVciInitProgress(long current, long total) {
        callListener(LinkActionListener.ID_VCI_INIT_PROGRESS, current, total);
    }

    default void onVciInitEnd(int error, VciInfo vciInfo) {
        callListener(LinkActionListener.ID_VCI_INIT_END, error, vciInfo);
    }

    default void onVciFwInstallProgress(VciInfo vciInfo, String targetVer, boolean isRestore, long current, long total) {
        callListener(LinkActionListener.ID_VCI_FW_INSTALL_PROGRESS, vciInfo, targetVer, isRestore, current, total);
    }

    default void onVciFwInstallEnd(int error, VciInfo vciInfo, String targetVer, boolean isRestore) {
        callListener(LinkActionListener.ID_VCI_FW_INSTALL_END, error, vciInfo, targetVer, isRestore);
    }

    default void onPluginFwInstallProgress(VciInfo pluginInfo, String targetVer, boolean isRestore, long current, long total) {
        callListener(LinkActionListener.ID_PLUGIN_FW_INSTALL_PROGRESS, pluginInfo, targetVer, isRestore, current, total);
    }

    default void onPluginFwInstallEnd(int error, VciInfo pluginInfo, String targetVer, boolean isRestore) {
        callListener(LinkActionListener.ID_PLUGIN_FW_INSTALL_END, error, pluginInfo, targetVer, isRestore);
    }

    default void onLinkAction(Intent intent) {
        callListener(LinkActionListener.ID_LINK_ACTION, intent);
    }

    default void onVciUsbDeviceAttached(UsbDevice device) {
        callListener(LinkActionListener.ID_USB_ATTACHED, device);
    }

    default void onVciUsbDeviceDetached(UsbDevice device) {
        callListener(LinkActionListener.ID_USB_DETACHED, device);
    }

    default void onVciWifiConnectionStateChange(boolean connected) {
        callListener(LinkActionListener.ID_WIFI_CONNECTION, connected);
    }
}
