/*
 * Implemented by the user of TpktClient to receive connection results, disconnection, idle
 * sessions and payloads with their TPKT header removed.
 */
package com.welrorel.mina;

/**
 * TpktClient 的事件（连接、断开、空闲在主线程，数据在IO线程）
 */
public interface ITpktHandler {
    void onConnected();

    void onDisConnected();

    void onRecvMsg(byte[] buf, int size);

    void onConnectTimeout(TpConfig tpConfig);

    void onConnectError(TpConfig tpConfig);

    void onSessionIdle();
}
