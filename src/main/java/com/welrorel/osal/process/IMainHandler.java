package com.welrorel.osal.process;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 来自外部的消息
 */
public interface IMainHandler extends IMainHandlerCallback {

    /**
     * 创建消息 {@link #getHandler()}
     *
     * @param what 消息id
     * @param arg1 参数
     * @param arg2 参数
     * @param data 数据
     * @return 新的消息
     */
    default Message createMsg(int what, int arg1, int arg2, Object data) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        if (data != null) {
            msg.obj = data;
        }
        return msg;
    }

    default Handler getHandler() {
        // The DefaultMainHandler argument is constructed on every call, even when a handler is
        // already held; only the stored one is returned.
        Object handlerObj = VolatileDataHolder.getHolder(this).get("default_main_handler", new DefaultMainHandler(this));
        return (DefaultMainHandler) handlerObj;
    }

    /**
     * 发送消息 {@link #getHandler()}
     *
     * @param msg 消息
     */
    default void handleMainMsg(Message msg) {
        // On the main thread the message is handled synchronously, before this call returns and
        // ahead of anything already queued. Otherwise it is queued to the main looper.
        if (isMainThread()) {
            getHandler().handleMessage(msg);
        } else {
            getHandler().sendMessage(msg);
        }
    }

    /**
     * 发送消息 {@link #getHandler()}
     *
     * @param what 消息id
     * @param arg1 参数
     * @param arg2 参数
     * @param data 数据
     */
    default void handleMainMsg(int what, int arg1, int arg2, Object data) {
        handleMainMsg(createMsg(what, arg1, arg2, data));
    }

    default void handleMainMsg(int what, int arg1, int arg2) {
        handleMainMsg(createMsg(what, arg1, arg2, null));
    }

    default void handleMainMsg(int what, int arg1, Object data) {
        handleMainMsg(what, arg1, 0, data);
    }

    default void handleMainMsg(int what, Object data) {
        handleMainMsg(what, 0, 0, data);
    }

    default void handleMainMsg(int what, int arg1) {
        handleMainMsg(what, arg1, 0, null);
    }

    default void handleMainMsg(int what) {
        handleMainMsg(what, 0, 0, null);
    }

    /**
     * runnable在主线程执行
     *
     * @param runnable runnable
     */
    default void runOnMain(Runnable runnable) {
        // Runs inline on the main thread, so the runnable may finish before this method returns;
        // elsewhere it is posted and runs later.
        if (isMainThread()) {
            runnable.run();
        } else {
            getHandler().post(runnable);
        }
    }

    default boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }
}
