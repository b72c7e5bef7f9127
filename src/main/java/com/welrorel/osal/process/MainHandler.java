package com.welrorel.osal.process;

import android.os.Message;

/**
 * 在主线程处理消息的基类，子类覆写 onMessageOnMainThread
 */
public abstract class MainHandler implements IMainHandler {

    @Override
    public void onMainMessage(Message msg) {
        onMessageOnMainThread(msg);
    }

    protected abstract void onMessageOnMainThread(Message msg);

    public Message obtainMessage(int what) {
        return getHandler().obtainMessage(what);
    }
}
