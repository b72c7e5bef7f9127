package com.jaltanex.adiagjni.diag;

import android.content.Context;

/**
 * 诊断程序（车型包里的本地库）调用 app 的入口：推送消息、查询信息、收发 VCI 数据。
 * handleAppMsg / underOnButtonClick 是 app 发给程序的消息，经 DiagJniBridge 交给正在运行的程序。
 */
public interface DiagJniHandler {

    /** 程序推送的消息：what 为消息类型，arg1 为子消息，msg 为 JSON */
    void pushMsg(int what, int arg1, String msg);

    /** 程序查询的信息 */
    byte[] getInfo(int what, String param);

    String getCarDbPath();

    Context getContext();

    int readService(byte[] data, int offset, int size);

    int writeService(byte[] data);

    int cleanInput();

    int cleanOutput();

    int getVciStyle();

    default String handleAppMsg(int what, String msg) {
        return DiagJniBridge.handleAppMsg(this, what, 0, msg, 1024);
    }

    default String handleAppMsg(int what, int subWhat, String msg) {
        return DiagJniBridge.handleAppMsg(this, what, subWhat, msg, 1024);
    }

    /** 触发程序界面上的按钮 */
    default void underOnButtonClick(int buttonId) {
        DiagJniBridge.underOnButtonClick(this, buttonId);
    }
}
