/*
 * Runs a main-thread message bus keyed by string names. Each name gets an int id the first time a
 * callback registers for it, and that id travels in Message.what. Sending looks the name up
 * without creating it, so messages for names never registered are dropped. On the main thread
 * messages are handled at once; on other threads they are queued on the main Looper.
 * MainHandlerPro turns what back into the name and calls each callback registered for it with the
 * name and the message. One lazily built instance holds the name table, the id counter and the
 * callback table.
 */
package com.welrorel.osal.process;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 处理主线程消息
 *
 */
public class MainHandlePro {
    private final BidirectionalTable<String, Integer> msgTable = new BidirectionalTable<>();
    /**
     * Next id to hand out; ids start at 0 and grow by one for each new name, and are not reused
     * because only msgHolder++ changes this counter.
     */
    private int msgHolder = 0;
    private Handler mHandler;
    private SparseArray<List<HandlerCallbackPro>> callbackListArr;
    private static MainHandlePro instance;

    private MainHandlePro() {
        callbackListArr = new SparseArray<>();
        mHandler = new MainHandlerPro(this);
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * 获取单例
     */
    public static MainHandlePro getInstance() {
        if (instance == null) {
            synchronized (MainHandlePro.class) {
                if (instance == null)
                    instance = new MainHandlePro();
            }
        }
        return instance;
    }

    private void release() {
        if (callbackListArr != null) {
            callbackListArr.clear();
            callbackListArr = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
    }

    public static void destroy() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

    public void registerCallback(HandlerCallbackPro callback, String... msgNames) {
        if (msgNames == null || callback == null) {
            return;
        }

        for (String msgName : msgNames) {
            // Registration creates the name's id if needed; a null or empty name gives a null id,
            // which addCallback ignores.
            addCallback(getIntMsgId(msgName, true), callback);
        }
    }

    private void addCallback(Integer msgId, HandlerCallbackPro callback) {
        if (msgId == null || callback == null) return;
        List<HandlerCallbackPro> list = callbackListArr.get(msgId);
        if (list == null) {
            list = new ArrayList<>();
            callbackListArr.put(msgId, list);
        }

        if (!list.contains(callback)) {
            list.add(callback);
        }
    }

    public void unregisterCallback(HandlerCallbackPro callback, String... msgNames) {
        if (callback == null) {
            return;
        }

        if (msgNames != null && msgNames.length > 0) {
            for (String msgName : msgNames) {
                // This lookup does not create ids, so an unknown name yields null and is skipped;
                // the name keeps its id after its last callback is removed.
                removeCallback(getIntMsgId(msgName, false), callback);
            }
        } else {
            // With no names given, the callback is dropped from every list.
            for (int i = 0, length = callbackListArr.size(); i < length; i++) {
                List<HandlerCallbackPro> list = callbackListArr.valueAt(i);
                list.remove(callback);
            }
        }
    }

    private void removeCallback(Integer msgId, HandlerCallbackPro callback) {
        if (msgId == null || callback == null) return;

        List<HandlerCallbackPro> list = callbackListArr.get(msgId);
        if (list != null) {
            list.remove(callback);
        }
    }

    private void handleMainMsg(Message msg) {
        if (msg == null) return;
        if (isMainThread()) {
            mHandler.handleMessage(msg);
        } else {
            mHandler.sendMessage(msg);
        }
    }

    public void handleMainMsg(String msgName, Message msg) {
        if (msg == null) return;
        Integer intMsgId = getIntMsgId(msgName, false);
        if (intMsgId != null) {
            // Overwrites any what already set on the caller's message; an unknown name leaves the
            // message unsent.
            msg.what = intMsgId;
            handleMainMsg(msg);
        }
    }

    private Message createMsg(String msgName, int param0, int param1, Object data) {
        Integer intMsgId = getIntMsgId(msgName, false);
        // Returns null for a name with no id yet; handleMainMsg(Message) then returns without
        // sending.
        if (intMsgId == null) {
            return null;
        } else {
            Message msg = new Message();
            msg.what = intMsgId;
            msg.arg1 = param0;
            msg.arg2 = param1;
            if (data != null) {
                msg.obj = data;
            }
            return msg;
        }
    }

    /**
     * Example: after registerCallback(cb, "a", "b") maps a to 0 and b to 1, handleMainMsg("b", 5)
     * builds what=1, arg1=5, arg2=0, and the handler maps 1 back to "b" before calling
     * cb.onMessage("b", msg).
     */
    public void handleMainMsg(String msgName, int param0, int param1, Object data) {
        handleMainMsg(createMsg(msgName, param0, param1, data));
    }

    public void handleMainMsg(String msgName, int param0, Object data) {
        handleMainMsg(msgName, param0, 0, data);
    }

    public void handleMainMsg(String msgName, Object data) {
        handleMainMsg(msgName, 0, 0, data);
    }

    public void handleMainMsg(String msgName, int param0) {
        handleMainMsg(msgName, param0, 0, null);
    }

    public void handleMainMsg(String msgName) {
        handleMainMsg(msgName, 0, 0, null);
    }

    public void runOnMain(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            // Posted Runnables run on the main Looper through Handler's callback path and never
            // reach handleMessage or any registered callback.
            getHandler().post(runnable);
        }
    }

    private boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    private List<HandlerCallbackPro> getCallback(int msgId) {
        List<HandlerCallbackPro> list = new ArrayList<>();

        List<HandlerCallbackPro> sublist = callbackListArr.get(msgId);
        if (sublist != null) {
            list.addAll(sublist);
        }
        return list;
    }

    private Integer getIntMsgId(String msgName, boolean newOnAbsence) {
        if (msgName == null || msgName.isEmpty()) return null;
        Integer id = null;
        // Example: with msgHolder at 2 and an unseen name, id becomes 2, the name is stored with
        // 2, and the post-increment moves msgHolder to 3.
        if ((id = msgTable.getValueByKey(msgName)) == null && newOnAbsence) {
            id = msgHolder;
            msgTable.put(msgName, msgHolder++);
        }
        return id;
    }

    private String getMsgName(Integer msgId) {
        return msgTable.getKeyByValue(msgId);
    }

    /**
     * Keeps two Hashtables in step so lookups work both ways; Hashtable rejects null keys and
     * values, and getIntMsgId filters out null names before any put.
     */
    private static class BidirectionalTable<K, V> {
        private final Hashtable<K, V> keyToValueMap;
        private final Hashtable<V, K> valueToKeyMap;

        public BidirectionalTable() {
            this.keyToValueMap = new Hashtable<>();
            this.valueToKeyMap = new Hashtable<>();
        }

        // 插入映射关系
        public void put(K key, V value) {
            // put leaves an older reverse entry in place when a key gets a new value; here each
            // name is put once, with a fresh id, so the two maps stay one-to-one.
            keyToValueMap.put(key, value);
            valueToKeyMap.put(value, key);
        }

        // 根据键获取值
        public V getValueByKey(K key) {
            return keyToValueMap.get(key);
        }

        // 根据值获取键
        public K getKeyByValue(V value) {
            return valueToKeyMap.get(value);
        }

        // 根据键删除映射关系
        public void removeByKey(K key) {
            // The reverse entry is removed only when the key was present.
            V value = keyToValueMap.remove(key);
            if (value != null) {
                valueToKeyMap.remove(value);
            }
        }

        // 根据值删除映射关系
        public void removeByValue(V value) {
            K key = valueToKeyMap.remove(value);
            if (key != null) {
                keyToValueMap.remove(key);
            }
        }

        // 判断是否存在某个键
        public boolean containsKey(K key) {
            return keyToValueMap.containsKey(key);
        }

        // 判断是否存在某个值
        public boolean containsValue(V value) {
            return valueToKeyMap.containsKey(value);
        }
    }

    private static class MainHandlerPro extends Handler {
        private final WeakReference<MainHandlePro> mainHandle;

        private MainHandlerPro(MainHandlePro handle) {
            super(Looper.getMainLooper());
            this.mainHandle = new WeakReference<>(handle);
        }

        @Override
        public void handleMessage(Message msg) {
            MainHandlePro handle = mainHandle.get();
            if (handle != null) {
                // A what that no name maps to, such as one sent straight through getHandler(), is
                // ignored.
                String msgName = handle.getMsgName(msg.what);
                if (msgName != null) {
                    // Callbacks run from a copy of the list, so they may register or unregister
                    // during dispatch.
                    List<HandlerCallbackPro> callbackList = handle.getCallback(msg.what);
                    for (HandlerCallbackPro callback : callbackList) {
                        if (callback == null) {
                            continue;
                        }
                        callback.onMessage(msgName, msg);
                    }
                }
            }
        }
    }
}
