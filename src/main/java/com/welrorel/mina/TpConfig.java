/*
 * Mutable TCP connection settings whose setters return this so calls can be chained. localIp
 * defaults to empty and localPort to 0, which TpktClient treats as no local binding; retry
 * defaults to 1 and idleSecond to 10.
 */
package com.welrorel.mina;

/**
 * TCP 连接参数
 */
public class TpConfig {
    private String localIp = "";
    private int localPort;
    private String serverIp;
    private int serverPort;
    /**
     * With the default of 1, TpktClient makes at most two connection attempts.
     */
    private int retry = 1;
    private int idleSecond = 10;

    public String getLocalIp() { return localIp; }

    public TpConfig setLocalIp(String localIp) { this.localIp = localIp; return this; }

    public int getLocalPort() { return localPort; }

    public TpConfig setLocalPort(int localPort) { this.localPort = localPort; return this; }

    public String getServerIp() { return serverIp; }

    public TpConfig setServerIp(String serverIp) { this.serverIp = serverIp; return this; }

    public int getServerPort() { return serverPort; }

    public TpConfig setServerPort(int serverPort) { this.serverPort = serverPort; return this; }

    /** 连接失败后再试的次数 */
    public int getRetry() { return retry; }

    public TpConfig setRetry(int retry) { this.retry = retry; return this; }

    public int getIdleSecond() { return idleSecond; }

    public TpConfig setIdleSecond(int idleSecond) { this.idleSecond = idleSecond; return this; }

    @Override
    public String toString() {
        // Shows only the server endpoint; the local address, retry and idle settings are left out.
        return serverIp + ":" + serverPort;
    }
}
