/*
 * Watches Wi-Fi network-state broadcasts and tracks whether the phone is on a network that the
 * app's IVciInfoProvider accepts as a VCI. Each update reads the current SSID and BSSID and asks
 * the provider to match them. On a match it builds a LocalWifiDevice from the provider's IP and
 * port, unless system properties override them. Going from no device to a device notifies
 * LinkManager and switches to mode 32; going back only notifies. register installs the receiver
 * once and returns the current state.
 */
package com.welrorel.vcilink.vcimanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 监听 Wi-Fi：连上应用认可的VCI热点时切到本地TCP连接，断开时通知。
 * VCI 的地址由应用给出；系统属性 vci.wifi.host / vci.wifi.port 可把它指向别处（如本机的模拟VCI）
 */
public class WifiVciMonitor extends BroadcastReceiver {
    public static final String PROP_HOST = "vci.wifi.host";
    public static final String PROP_PORT = "vci.wifi.port";
    /**
     * volatile so the unsynchronized getters see the latest value; it is written only inside the
     * synchronized update.
     */
    private static volatile LocalWifiDevice attachedDevice;
    private static WifiVciMonitor receiver;

    /**
     * @return 已连着VCI热点（此时已切到本地TCP连接）
     */
    public static synchronized boolean register(Context context) {
        if (receiver == null) {
            receiver = new WifiVciMonitor();
            context.registerReceiver(receiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        }
        return update(context);
    }

    public static LocalWifiDevice getAttachedDevice() {
        return attachedDevice;
    }

    public static boolean hasAttachedDevice() {
        return attachedDevice != null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        update(context);
    }

    private static synchronized boolean update(Context context) {
        LocalWifiDevice device = findDevice(context);
        LocalWifiDevice old = attachedDevice;
        attachedDevice = device;
        // Only transitions act: moving between two matching networks replaces the device without
        // notifying or switching modes.
        if (device != null && old == null) {
            LinkManager.get().onVciWifiConnectionStateChange(true);
            LinkManager.get().switchMode(32);
        } else if (device == null && old != null) {
            LinkManager.get().onVciWifiConnectionStateChange(false);
        }
        return device != null;
    }

    private static LocalWifiDevice findDevice(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        if (info == null || info.getSSID() == null) return null;
        // getSSID reports names wrapped in double quotes; they are stripped before matching.
        String ssid = info.getSSID().replace("\"", "");
        String mac = info.getBSSID();
        IVciInfoProvider provider = LinkManager.get().getVciInfoProvider();
        // The provider is used without a null check, so LinkManager must have one before any
        // update runs.
        if (!provider.matchWifiDevice(ssid, mac)) return null;
        // Either property overrides the provider value; Integer.getInteger falls back to the
        // provider port when the property is absent or not a number.
        String ip = System.getProperty(PROP_HOST, provider.getLocalWifiDeviceIp(ssid, mac));
        int port = Integer.getInteger(PROP_PORT, provider.getLocalWifiPort(ssid, mac));
        return new LocalWifiDevice(ssid, ip, port);
    }
}
