/*
 * Dispatches android Messages on the main thread to callbacks registered per message id. Senders
 * build a Message from an id, two ints and an optional object. On the main thread the message is
 * handled at once; on other threads it is queued on the main Looper, and MainHandler then calls
 * each callback listed under msg.what. One lazily built instance owns the handler and the
 * id-to-callbacks table. destroy clears both and drops the instance, so the next getInstance
 * starts empty.
 */
package com.welrorel.osal.process;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 主线程handler，可以注册多个实例进行消息处理
 */
public class MainHandle {
    private Handler mHandler;
    private SparseArray<List<HandlerCallback>> callbackListArr;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile MainHandle instance;

    private MainHandle() {
        callbackListArr = new SparseArray<>();
        mHandler = new MainHandler(this);
    }

    public Handler getHandler() {
        return mHandler;
    }
    /**
     * 获取单例
     */
    public static MainHandle getInstance() {
        if (instance == null) {
            synchronized (MainHandle.class) {
                if (instance == null)
                    instance = new MainHandle();
            }
        }
        return instance;
    }

    private void release() {
        // Passing null removes every queued message and posted Runnable of this handler, so none
        // runs after release.
        mHandler.removeCallbacksAndMessages(null);
        if (callbackListArr != null) {
            callbackListArr.clear();
            callbackListArr = null;
        }

        mHandler = null;
    }

    public static void destroy() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

    public void registerCallback(HandlerCallback callback, int... msgIdList) {
        if (msgIdList == null || callback == null) {
            return;
        }

        // Example: registerCallback(cb, 3, 7) adds cb under ids 3 and 7; an empty id list
        // registers nothing.
        for (int msgId : msgIdList) {
            addCallback(msgId, callback);
        }
    }

    private void addCallback(int msgId, HandlerCallback callback) {
        List<HandlerCallback> list = callbackListArr.get(msgId);
        if (list == null) {
            list = new ArrayList<>();
            callbackListArr.put(msgId, list);
        }

        // A callback already listed for this id is not added again, so it runs once per message.
        if (!list.contains(callback)) {
            list.add(callback);
        }
    }

    public void unregisterCallback(HandlerCallback callback, int... msgIdList) {
        if (callback == null) {
            return;
        }

        // With no ids given, the callback is removed from every id's list; lists left empty stay
        // in the table.
        if (msgIdList != null && msgIdList.length > 0) {
            for (int msgId : msgIdList) {
                removeCallback(msgId, callback);
            }
        } else {
            for (int i = 0, length = callbackListArr.size(); i < length; i++) {
                List<HandlerCallback> list = callbackListArr.valueAt(i);
                list.remove(callback);
            }
        }
    }

    private void removeCallback(int msgId, HandlerCallback callback) {
        List<HandlerCallback> list = callbackListArr.get(msgId);
        if (list != null) {
            list.remove(callback);
        }
    }

    public void handleMainMsg(Message msg) {
        if (isMainThread()) {
            // On the main thread the message is handled synchronously, before this call returns;
            // from other threads it is queued and handled later.
            mHandler.handleMessage(msg);
        } else {
            mHandler.sendMessage(msg);
        }
    }

    private Message createMsg(int what, int param0, int param1, Object data) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = param0;
        msg.arg2 = param1;
        if (data != null) {
            msg.obj = data;
        }
        return msg;
    }

    public void handleMainMsg(int msgId, int param0, int param1, Object data) {
        handleMainMsg(createMsg(msgId, param0, param1, data));
    }

    public void handleMainMsg(int msgId, int param0, Object data) {
        handleMainMsg(msgId, param0, 0, data);
    }

    public void handleMainMsg(int msgId, Object data) {
        handleMainMsg(msgId, 0, 0, data);
    }

    public void handleMainMsg(int msgId, int param0) {
        handleMainMsg(msgId, param0, 0, null);
    }

    public void handleMainMsg(int msgId) {
        handleMainMsg(msgId, 0, 0, null);
    }

    public void runOnMain(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            getHandler().post(runnable);
        }
    }

    private boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    private List<HandlerCallback> getCallback(int msgId) {
        // Returns a copy, so callbacks can register or unregister during dispatch without changing
        // the list being iterated.
        List<HandlerCallback> list = new ArrayList<>();

        List<HandlerCallback> sublist = callbackListArr.get(msgId);
        if (sublist != null) {
            list.addAll(sublist);
        }

        return list;
    }


    private static class MainHandler extends Handler {
        /**
         * Held weakly so the handler does not keep MainHandle reachable; once it has been
         * collected, incoming messages are ignored.
         */
        private WeakReference<MainHandle> mainHandle;

        private MainHandler(MainHandle handle) {
            super(Looper.getMainLooper());
            this.mainHandle = new WeakReference<>(handle);
        }

        @Override
        public void handleMessage(Message msg) {
            MainHandle handle = mainHandle.get();
            if (handle != null) {
                List<HandlerCallback> callbackList = handle.getCallback(msg.what);
                for (HandlerCallback callback : callbackList) {
                    if (callback == null) {
                        continue;
                    }

                    callback.onMessage(msg);
                }
            }
        }
    }
}
