package com.welrorel.osal.process;

import android.os.Message;

/**
 * MainHandlePro 按消息名分发的回调
 */
public interface HandlerCallbackPro {
    void onMessage(String msgName, Message msg);
}
