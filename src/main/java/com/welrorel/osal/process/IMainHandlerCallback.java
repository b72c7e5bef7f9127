package com.welrorel.osal.process;

import android.os.Message;

/**
 * 主线程消息的接收者，DefaultMainHandler 在主线程回调
 */
public interface IMainHandlerCallback {
    void onMainMessage(Message msg);
}
