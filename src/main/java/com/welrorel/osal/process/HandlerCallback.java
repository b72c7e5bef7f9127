package com.welrorel.osal.process;

import android.os.Message;

/**
 * MainHandle 按消息id分发的回调
 */
public interface HandlerCallback {
    void onMessage(Message msg);
}
