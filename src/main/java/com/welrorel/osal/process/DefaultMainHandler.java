package com.welrorel.osal.process;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程handler，把消息交给 IMainHandlerCallback
 */
public class DefaultMainHandler extends Handler {
    private final WeakReference<IMainHandlerCallback> callback;

    public DefaultMainHandler(IMainHandlerCallback callback) {
        super(Looper.getMainLooper());
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        IMainHandlerCallback cb = callback.get();
        if (cb != null) {
            cb.onMainMessage(msg);
        }
    }
}
