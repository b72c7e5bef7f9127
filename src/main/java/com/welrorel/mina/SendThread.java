/*
 * Runs a looper thread that writes byte arrays to a MINA session off the caller's thread.
 * startTask starts the thread, and run creates the SendHandler and then sets ready. send and quit
 * post to that handler and silently do nothing while it is not yet created, so callers should wait
 * for isReady. The handler holds the session only weakly and skips writes once the session has
 * been collected.
 */
package com.welrorel.mina;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;

public class SendThread extends Thread {
    public static final int MSG_QUIT = 0;
    public static final int MSG_SEND = 1;

    /**
     * Volatile so other threads see the value set by run.
     */
    private volatile boolean ready = false;
    private Handler sendHandler;
    private final WeakReference<IoSession> sessionRef;

    public SendThread(IoSession session) {
        sessionRef = new WeakReference<>(session);
    }

    public SendThread startTask() {
        super.start();
        return this;
    }

    @Override
    public void run() {
        Looper.prepare();
        sendHandler = new SendHandler(sessionRef);

        // Written after sendHandler, so a thread that reads ready as true also sees the handler.
        ready = true;

        Looper.loop();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Queues value with length in arg1; the array is passed by reference in Message.obj. It gives
     * false whether or not the message was queued.
     */
    public boolean send(byte[] value, int length) {
        Handler handler = sendHandler;
        if (handler != null) {
            handler.obtainMessage(MSG_SEND, length, 0, value).sendToTarget();
        }

        return false;
    }

    public void quit() {
        Handler handler = sendHandler;
        if (handler != null) {
            handler.obtainMessage(MSG_QUIT).sendToTarget();
        }
    }

    private static class SendHandler extends Handler {
        private WeakReference<IoSession> sessionRef;

        SendHandler(WeakReference<IoSession> sessionRef) {
            this.sessionRef = sessionRef;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_QUIT : {
                    // quitSafely lets messages that are already due finish before the loop ends.
                    exitLoop();
                }
                break;

                case MSG_SEND : {
                    IoSession session = sessionRef.get();
                    if (session != null) {
                        int dataLen = msg.arg1;
                        byte[] data = (byte[])msg.obj;
                        // Capacity comes from arg1, so the length given to send must be at least
                        // the array length for put to fit.
                        IoBuffer buff = IoBuffer.allocate(dataLen);
                        buff.put(data);
                        // flip sets the limit to the bytes written and the position to zero, so
                        // write sends exactly that data.
                        buff.flip();
                        session.write(buff);
                    }
                }
                break;
            }
        }

        private void exitLoop() {
            Looper looper = Looper.myLooper();
            if (looper != null) {
                looper.quitSafely();
            }
        }
    }
}
