/*
 * Manages a TCP link to a VCI found by WifiVciMonitor, through a TpktClient, as a single reused
 * instance. connect() takes the attached device and starts a ConnectThread whose Looper thread
 * opens the client. The client then calls back onConnected, onRecvMsg, onDisConnected and the
 * timeout and error hooks, which feed pushData and LinkManager. Each disconnect while reConnectCnt
 * is above zero schedules a retry two seconds later on a new thread, using up the budget;
 * disconnect() sets it to zero to stop retries.
 */
package com.welrorel.vcilink.vcimanager;

import android.util.Log;

import com.welrorel.mina.ITpktHandler;
import com.welrorel.mina.TpConfig;
import com.welrorel.mina.TpktClient;
import com.welrorel.vcilink.common.FcarCommon;

/**
 * 连接到vci的连接服务端
 * 功能：发现设备，连接，断开设备，设备连接中
 */

public class LinkLocalTcp extends LinkBase implements ITpktHandler {

    private static LinkLocalTcp linkLocalTcp = null;

    private final static String TAG = "LinkLocalTcp";

    private LocalWifiDevice wifiDevice;          //默认连接的设备，本次连接或要去连接的设备

    private boolean newConnect = false;
    private TpktClient tpktClient;

    /**
     * Retry budget shared by callers, TpktClient callbacks and retry threads; it is volatile for
     * reads and lowered under the instance lock.
     */
    private volatile int reConnectCnt = 5;

    private LinkLocalTcp() {
        linkMode = 32;
    }

    public static LinkLocalTcp getInstance() {
        if (linkLocalTcp == null) {
            linkLocalTcp = new LinkLocalTcp();
        }
        return linkLocalTcp;
    }

    /**
     * Reports to LinkManager only on a state change or a pending new connect, and clears that
     * pending flag.
     */
    private void setConnected(LocalWifiDevice device) {
        Log.d(TAG, "setConnected:" + isConnected() + "  " + newConnect);
        if (isConnected() && !newConnect)
            return;
        newConnect = false;
        setConnected(true);
        Log.d(TAG, "setConnected:" + LinkManager.get().getLink());
        LinkManager.get().updateLink(LinkLocalTcp.this);
    }

    @Override
    protected boolean writeAllow() {
        return isConnected();
    }


    public void connect() {
        newConnect = true;
        LocalWifiDevice localWifiDevice = WifiVciMonitor.getAttachedDevice();
        if (localWifiDevice != null) {
            connect(localWifiDevice);
        } else {
            // With no attached device, LinkManager is still told about this link, which stays
            // unconnected.
            LinkManager.get().updateLink(LinkLocalTcp.this);
        }
    }


    public void connect(LocalWifiDevice localWifiDevice) {
        connect(localWifiDevice, true);
    }

    /**
     * 指定某个设备连接
     *
     * @param localWifiDevice
     */
    public void connect(LocalWifiDevice localWifiDevice, boolean resetRetryCount) {
        // Ignored while connected or when the device is null.
        if (isConnected())
            return;
        if (localWifiDevice == null)
            return;

        // Only fresh connects reload the budget; retries pass false, so the count keeps going
        // down. Example: a provider value of 3 allows three retries, while 0 becomes
        // Integer.MAX_VALUE.
        if (resetRetryCount) {//看是不是需要重连一段时间
            reConnectCnt = LinkManager.get().getVciInfoProvider().connectRetryTimes(linkMode);
            if (reConnectCnt <= 0)
                reConnectCnt = Integer.MAX_VALUE;
        }
        newConnect = true;

        wifiDevice = localWifiDevice;
        // Cancelling the old thread drops the current TpktClient connection and posts its looper
        // quit before a new thread starts.
        if (connectThread != null && connectThread.isAlive()) {
            connectThread.cancel();
        }


        connectThread = new ConnectThread(wifiDevice);
        connectThread.start();
    }

    private void tpktConnect(LocalWifiDevice device) {
        // A new client is made for each attempt and replaces the field, so sendData and
        // dropConnect act on the latest one.
        tpktClient = new TpktClient(null, this);

        TpConfig tpConfig = new TpConfig();
        tpConfig.setLocalIp("")
                .setRetry(Integer.MAX_VALUE)
                .setLocalPort(0)
                .setServerIp(device.getIp())
                .setServerPort(device.getPort())
                .setIdleSecond(10);

        tpktClient.setParam(tpConfig);
        Log.d(TAG, "\r\n\r\nstart connect wifi device : " + device.getSsid() + "[" + device.getIp() + ":" + device.getPort() + "]");
        tpktClient.connect();
    }

    /**
     * The budget is zeroed under the lock, so a retry thread that is sleeping sees zero and stops;
     * onDisConnected then reports the link and schedules nothing.
     */
    public void disconnect() {
        setConnected(false);
        synchronized (this) {
            reConnectCnt = 0;
        }
        close();
        onDisConnected();
    }

    private void dropConnect() {
        if (tpktClient != null) {
            tpktClient.dropConnect();
        }
    }

    private void reConnect() {
        // Example: with a budget of 2, after the 2 s sleep it drops to 1 and connects without
        // reloading. The check under the lock cancels the retry if disconnect() zeroed the budget
        // during the sleep.
        if (reConnectCnt <= 0)
            return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                FcarCommon.threadSleep(2000);
                synchronized (LinkLocalTcp.this) {
                    if (reConnectCnt <= 0)
                        return;
                    reConnectCnt--;
                }
                LocalWifiDevice localWifiDevice = WifiVciMonitor.getAttachedDevice();
                Log.d(TAG, "reConnect: reConnectCnt = " + reConnectCnt + ", localWifiDevice = " + localWifiDevice);
                if (localWifiDevice != null) {
                    connect(localWifiDevice, false);
                } else {
                    // No attached device ends retrying altogether.
                    reConnectCnt = 0;
                }
            }
        }).start();
    }


    public void sendData(byte[] bytes) {
        // Data is dropped without notice when there is no client or it is not connected.
        if (tpktClient != null && tpktClient.isConnected()) {
            tpktClient.sendData(bytes, bytes.length);
        }
    }

    @Override
    protected void sendPackage(byte[] chars) {
        sendData(chars);
    }

    @Override
    public void onConnected() {
        setConnected(wifiDevice);
    }

    @Override
    public void onDisConnected() {
        Log.d(TAG, "onDisConnected:");
        setConnected(false);
        LinkManager.get().updateLink(LinkLocalTcp.this);
        if (reConnectCnt > 0) {
            reConnect();
        }
    }

    @Override
    public void onRecvMsg(byte[] buf, int size) {
        pushData(buf, size);
    }

    @Override
    public void onConnectTimeout(TpConfig tpConfig) {
        Log.d(TAG, "onConnectTimeout:");
        onDisConnected();
    }

    @Override
    public void onConnectError(TpConfig tpConfig) {
        Log.d(TAG, "onConnectError:");
        onDisConnected();
    }


    @Override
    public void onSessionIdle() {

    }

    @Override
    public void autoConnect() {
        connect();
    }

    public int getReConnectCnt() {
        return reConnectCnt;
    }

    @Override
    public int getPackageSendWait() {
        // Fixed wait of 20, whatever VCI is attached.
        return 20;
    }


    /**
     * Its Looper thread only starts the TpktClient connect; write is empty because outgoing data
     * goes through sendData.
     */
    private class ConnectThread extends LinkConnectThread {
        private LocalWifiDevice device;

        private ConnectThread(LocalWifiDevice device) {
            this.device = device;
        }

        @Override
        protected void connect() {
            tpktConnect(device);
        }

        @Override
        void write(byte[] chars) {

        }

        @Override
        protected void cancelConnection() {
            dropConnect();
        }
    }
}
