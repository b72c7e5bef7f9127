/*
 * Relays MINA session events to a Listener on the Android main thread. Each event becomes a
 * Message: the event code goes in what, the session or connection config goes in obj, and a Bundle
 * carries an optional byte payload. handleMsg delivers the message at once when it is already on
 * the main thread, and otherwise queues it on this main-looper handler. handleMessage then
 * dispatches by code to the listener. onTcpData, connectTimeout and connectError skip the queue
 * and call into the listener on whatever thread invokes them.
 */
package com.welrorel.mina;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

class MinaHandler extends Handler {
    /**
     * Callbacks to the owner: connection events carry the IoSession, and connect failures carry
     * the TpConfig that was used.
     */
    public interface Listener {
        void onTcpConnected(IoSession session);

        void onTcpData(IoSession session, byte[] data);

        void onTcpIdle(IoSession session);

        void onTcpDisconnected(IoSession session);

        void onTcpConnectTimeout(TpConfig config);

        void onTcpConnectErr(TpConfig conf);
    }

    /**
     * Bundle key under which a byte payload travels.
     */
    private final static String MSG_DATA = "msgData";
    /**
     * Event codes put in Message.what and matched in handleMessage.
     */
    private final static int TCPMSG_Connect = 0x01;
    private final static int TCPMSG_RecvData = 0x02;
    private final static int TCPMSG_SendData = 0x03;
    private final static int TCPMSG_SessionIdle = 0x06;
    private final static int TCPMSG_DisConnect = 0x07;
    private final static int TCPMSG_ConnectTimeout = 0x08;
    private final static int TCPMSG_ConnectError = 0x9;

    private Listener listener;

    MinaHandler(Listener listener) {
        // Bound to the main looper, so sendMessage from any thread delivers on the UI thread.
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    void onTcpData(IoSession session, byte[] data) {
        if (listener != null)
            listener.onTcpData(session, data);
    }

    public void sessionOpened(IoSession session) {
        handleMsg(_buildMsg(TCPMSG_Connect, session, null));
    }

    public void sessionClosed(IoSession session) throws Exception {
        handleMsg(_buildMsg(TCPMSG_DisConnect, session, null));
    }

    void messageSent(IoSession session, Object o) {
        handleMsg(_buildMsg(TCPMSG_SendData, session, null));
    }

    void sessionIdle(IoSession session, IdleStatus status) throws Exception {
        handleMsg(_buildMsg(TCPMSG_SessionIdle, session, null));
    }

    void connectTimeout(TpConfig socketInfo) {
        handleMessage(_buildMsg(TCPMSG_ConnectTimeout, socketInfo, null));
    }

    void connectError(TpConfig socketInfo) {
        handleMessage(_buildMsg(TCPMSG_ConnectError, socketInfo, null));
    }

    /**
     * On the main thread the message is handled right away; from MINA I/O threads it is queued and
     * runs later in order.
     */
    private void handleMsg(Message msg) {
        if (isMainThread()) {
            handleMessage(msg);
        } else {
            sendMessage(msg);
        }
    }

    private boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    @Override
    public void handleMessage(Message msg) {
        // With no listener set, every message is dropped.
        if (listener != null) {
            int msgId = msg.what;
            if (msgId == TCPMSG_Connect) {
                listener.onTcpConnected((IoSession) msg.obj);
            } else if (msgId == TCPMSG_DisConnect) {
                listener.onTcpDisconnected((IoSession) msg.obj);
            } else if (msgId == TCPMSG_RecvData) {
                // The payload is read back from the Bundle under MSG_DATA.
                listener.onTcpData((IoSession) msg.obj, msg.getData().getByteArray(MSG_DATA));
            } else if (msgId == TCPMSG_SessionIdle) {
                listener.onTcpIdle((IoSession) msg.obj);
            } else if (msgId == TCPMSG_ConnectTimeout) {
                listener.onTcpConnectTimeout((TpConfig) msg.obj);
            } else if (msgId == TCPMSG_ConnectError) {
                listener.onTcpConnectErr((TpConfig) msg.obj);
            }
        }
    }

    /**
     * A Bundle is attached even when bytes is null. The type of obj depends on the code, and
     * handleMessage casts it accordingly.
     */
    private Message _buildMsg(int msgId, Object obj, byte[] bytes) {
        Message msg = new Message();
        msg.what = msgId;
        msg.obj = obj;
        Bundle bundle = new Bundle();
        bundle.putByteArray(MSG_DATA, bytes);
        msg.setData(bundle);
        return msg;
    }
}
