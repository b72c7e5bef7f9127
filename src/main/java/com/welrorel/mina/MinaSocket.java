/*
 * Base for MINA clients. MINA I/O events arrive through the IoHandlerAdapter methods and are
 * passed on to mHandler; received buffers are copied into byte arrays first. Subclasses set
 * mIoSession and mHandler. send uses a ready SendThread bound to the session when one exists,
 * otherwise writes straight to the session, and does nothing when neither is present.
 */
package com.welrorel.mina;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

/**
 * MINA 连接的基类：事件交给 MinaHandler，一个会话时可用发送线程
 */
public abstract class MinaSocket extends IoHandlerAdapter {
    protected MinaHandler mHandler;
    protected IoSession mIoSession;
    protected SendThread mSendThread;

    public abstract void shutdown();

    public abstract void dropConnect();

    protected void attachSendThread() {
        // Quitting the previous thread first means reattaching does not leave an old send thread
        // running; the new thread is built with whatever mIoSession holds at this moment.
        detachSendThread();
        mSendThread = new SendThread(mIoSession).startTask();
    }

    protected void detachSendThread() {
        if (mSendThread != null) {
            mSendThread.quit();
            mSendThread = null;
        }
    }

    /**
     * 有发送线程时由它发送，否则直接写会话
     */
    public void send(byte[] data, int length) {
        // Read into a local once, so a concurrent detach between the check and the call cannot
        // make it null.
        SendThread thread = mSendThread;
        if (thread != null && thread.isReady()) {
            thread.send(data, length);
        } else if (mIoSession != null) {
            mIoSession.write(IoBuffer.wrap(data, 0, length));
        }
    }

    @Override
    public void messageReceived(IoSession session, Object message) throws Exception {
        if (message instanceof IoBuffer && mHandler != null) {
            IoBuffer buf = (IoBuffer) message;
            // Copies only the remaining bytes, from the buffer's position to its limit, and get
            // advances the position past them.
            byte[] data = new byte[buf.remaining()];
            buf.get(data);
            mHandler.onTcpData(session, data);
        }
    }

    @Override
    public void messageSent(IoSession session, Object message) throws Exception {
        if (mHandler != null) mHandler.messageSent(session, message);
    }

    @Override
    public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
        if (mHandler != null) mHandler.sessionIdle(session, status);
    }
}
