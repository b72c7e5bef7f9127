/*
 * Base for link threads that run their own Looper. run() prepares the Looper, creates the handler
 * and queues the first connect request, so every connect() call runs on this thread, once for each
 * REQUEST_CONNECT message. Subclasses call connectRequest to queue a retry; the base cancel() runs
 * cancelConnection and then posts a quit message that ends the loop.
 */
package com.welrorel.vcilink.vcimanager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

abstract class LinkConnectThread extends Thread {
    private final static int REQUEST_CONNECT = 10000;
    private final static int THREAD_QUITE = 10001;
    private Handler linkHandler;

    @Override
    public void run() {
        super.run();
        Looper.prepare();
        linkHandler = new LinkHandler(this);
        connectRequest();
        Looper.loop();
    }

    static private class LinkHandler extends Handler {
        /**
         * Held weakly so the handler does not keep the thread object alive; if the object is gone,
         * the next connect request quits the loop instead.
         */
        private WeakReference<LinkConnectThread> linkThreadRef;

        LinkHandler(LinkConnectThread thread) {
            linkThreadRef = new WeakReference<>(thread);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_CONNECT:
                    if (startConnect())
                        return;
                    // 线程已被回收，退出消息循环
                    looperQuit();
                    return;

                case THREAD_QUITE:
                    looperQuit();
                    return;
            }

        }

        private void looperQuit() {
            VciLog.d("looperQuit");
            Looper looper = Looper.myLooper();
            // quitSafely lets messages already due be handled before the loop stops.
            if (looper != null)
                looper.quitSafely();
        }

        private boolean startConnect() {
            VciLog.d("startConnect");
            LinkConnectThread linkThread = linkThreadRef.get();
            if (linkThread != null) {
                linkThread.connect();
                return true;
            }

            return false;
        }
    }

    abstract void connect();

    abstract void cancelConnection();

    abstract void write(byte[] chars);

    void connectRequest() {
        // Requests made before run() creates the handler are dropped.
        if (linkHandler != null) {
            linkHandler.obtainMessage(REQUEST_CONNECT).sendToTarget();
        }
    }

    void cancel() {
        cancelConnection();
        cancelHandler();
    }

    private void cancelHandler() {
        if (linkHandler != null) {
            linkHandler.obtainMessage(THREAD_QUITE).sendToTarget();
        }
    }
}
