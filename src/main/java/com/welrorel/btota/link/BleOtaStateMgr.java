/*
 * Turns BLE and OTA events into handler messages through handleMainMsg and, in
 * onMessageOnMainThread, delivers each one to every listener returned by copyListenerList. The
 * overridden listener methods pack their arguments into the message: flags as 1 or 0 in arg1 and
 * arg2, other values in obj. The switch reads them back. Two message types are requests rather
 * than events, and they call the abstract startOta, readInfoAccept and readInfo that a subclass
 * supplies.
 */
package com.welrorel.btota.link;

import android.os.Message;

import com.welrorel.btota.data.VciMcuInfo;
import com.welrorel.btota.install.OtaInfo;
import com.welrorel.btota.install.ProgressInfo;
import com.welrorel.osal.process.IMultiCaller;
import com.welrorel.osal.process.MainHandler;

public abstract class BleOtaStateMgr extends MainHandler implements IMultiCaller<BleOtaStateListener>,
        BleOtaStateListener {

    //handler msg
    private final static int MSG_BLE_CONNECT_STATE = 1001;
    private final static int MSG_BLE_MTU_UPDATE = 1002;
    private final static int MSG_BLE_SENT = 1003;
    private final static int MSG_BLE_RECEIVE = 1004;
    private final static int MSG_REQUEST_READ_INFO = 1005;
    private final static int MSG_MCU_INFO = 1006;
    private final static int MSG_REQUEST_OTA = 1007;
    private final static int MSG_OTA_PROGRESS = 1008;
    private final static int MSG_OTA_END = 1009;

    @Override
    public Class<BleOtaStateListener> getListenerType() {
        return BleOtaStateListener.class;
    }

    @Override
    public void onBleConnectStateChange(String address, boolean preConn, boolean nowConn) {
        // Message arguments are ints, so flags travel as 1 or 0 and are read back with > 0.
        handleMainMsg(MSG_BLE_CONNECT_STATE, preConn ? 1:0, nowConn ? 1:0, address);
    }

    @Override
    public void onBleSend(boolean success, byte[] data) {
        handleMainMsg(MSG_BLE_SENT, success ? 1:0, data);
    }

    @Override
    public void onBleReceive(byte[] data) {
        handleMainMsg(MSG_BLE_RECEIVE, data);
    }

    @Override
    public void onBleMtuUpdate(int mtu) {
        handleMainMsg(MSG_BLE_MTU_UPDATE, mtu);
    }

    @Override
    public void onMcuInfo(VciMcuInfo vciMcuInfo) {
        handleMainMsg(MSG_MCU_INFO, vciMcuInfo);
    }

    @Override
    public void onOtaProgress(long progress, long total) {
        // Two longs do not fit in the int arguments, so they are wrapped in one ProgressInfo
        // object.
        handleMainMsg(MSG_OTA_PROGRESS, new ProgressInfo(progress, total));
    }

    @Override
    public void onOtaEnd(int errCode, String errMsg) {
        handleMainMsg(MSG_OTA_END, errCode, errMsg);
    }

    @Override
    protected void onMessageOnMainThread(Message msg) {
        // Any other what value is ignored.
        switch(msg.what) {
            case MSG_BLE_CONNECT_STATE:
                notifyBleConnectState((String)msg.obj, msg.arg1 > 0, msg.arg2 > 0);
                break;
            case MSG_BLE_MTU_UPDATE:
                notifyBleMtuUpdate(msg.arg1);
                break;
            case MSG_MCU_INFO:
                notifyMcuInfo((VciMcuInfo)msg.obj);
                break;
            case MSG_BLE_RECEIVE:
                notifyBleReceive((byte[])msg.obj);
                break;
            case MSG_BLE_SENT:
                notifyBleSend(msg.arg1 > 0, (byte[])msg.obj);
                break;
            case MSG_REQUEST_OTA:
                startOta((OtaInfo)msg.obj);
                break;
            case MSG_REQUEST_READ_INFO:
                // A refused read still answers listeners, with onMcuInfo(null), so a waiting
                // caller is not left without a reply.
                if (readInfoAccept()) {
                    readInfo();
                } else {
                    notifyMcuInfo(null);
                }
                break;
            case MSG_OTA_PROGRESS:
                notifyOtaProgress((ProgressInfo) msg.obj);
                break;
            case MSG_OTA_END:
                notifyOtaEnd(msg.arg1, (String) msg.obj);
                break;
        }
    }

    protected abstract void startOta(OtaInfo otaInfo);

    protected abstract boolean readInfoAccept();

    protected abstract void readInfo();

    public void requestOta(String ota)
    {
        // The OTA is requested with an empty target version.
        handleMainMsg(MSG_REQUEST_OTA, new OtaInfo(ota, ""));
    }

    public void requestRadInfo()
    {
        handleMainMsg(MSG_REQUEST_READ_INFO);
    }

    private void notifyBleConnectState(String address, boolean preConn, boolean nowConn)
    {
        for (BleOtaStateListener l:copyListenerList())
        {
            l.onBleConnectStateChange(address, preConn, nowConn);
        }
    }

    private void notifyBleSend(boolean success, byte[] data)
    {
        for (BleOtaStateListener l:copyListenerList())
        {
            l.onBleSend(success, data);
        }
    }

    private void notifyBleReceive(byte[] data)
    {
        for (BleOtaStateListener l:copyListenerList())
        {
            l.onBleReceive(data);
        }
    }

    private void notifyBleMtuUpdate(int mtu)
    {
        for (BleOtaStateListener l:copyListenerList())
        {
            l.onBleMtuUpdate(mtu);
        }
    }

    private void notifyMcuInfo(VciMcuInfo vciMcuInfo)
    {
        for (BleOtaStateListener l:copyListenerList())
        {
            l.onMcuInfo(vciMcuInfo);
        }
    }

    private void notifyOtaProgress(ProgressInfo progressInfo)
    {
        // A missing ProgressInfo is reported as 0 of 1, which avoids a zero total.
        long progress = progressInfo == null ? 0 : progressInfo.getCurrent();
        long total = progressInfo == null ? 1 : progressInfo.getTotal();
        for (BleOtaStateListener l:copyListenerList())
        {
            l.onOtaProgress(progress, total);
        }
    }

    private void notifyOtaEnd(int errCode, String errMsg)
    {
        for (BleOtaStateListener l:copyListenerList())
        {
            l.onOtaEnd(errCode, errMsg);
        }
    }
}
