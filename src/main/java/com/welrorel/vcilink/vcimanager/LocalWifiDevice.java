/*
 * Holds the SSID, IP and port of a Wi-Fi VCI, all fixed at construction; toString joins them as
 * ssid[ip:port].
 */
package com.welrorel.vcilink.vcimanager;

/**
 * 通过 Wi-Fi 热点连接的VCI
 */
public class LocalWifiDevice {
    private final String ssid;
    private final String ip;
    private final int port;

    public LocalWifiDevice(String ssid, String ip, int port) {
        this.ssid = ssid;
        this.ip = ip;
        this.port = port;
    }

    public String getSsid() {
        return ssid;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return ssid + "[" + ip + ":" + port + "]";
    }
}
