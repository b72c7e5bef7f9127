/*
 * Listens on a local TCP port through a MINA NIO acceptor that uses this object as its IoHandler.
 * It keeps at most one client session in mIoSession and forwards that session's open and close to
 * the MinaHandler. sessionCreated closes any extra concurrent connection, and sessionOpened closes
 * any opened session that is not the stored one. startListen and stopListener only act according
 * to whether mAcceptor is null, so repeated calls are harmless.
 */
package com.welrorel.mina;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

public class TcpServer extends MinaSocket {
    private final int localPort;
    private NioSocketAcceptor mAcceptor;

    public TcpServer(int localPort, MinaHandler mHandler) {
        this.localPort = localPort;
        this.mHandler = mHandler;

        // Binding happens in the constructor. A bind failure is only printed, and the acceptor is
        // released so startListen can be called again.
        startListen();
    }

    public void startListen()
    {
        if (mAcceptor == null) {
            try
            {
                mAcceptor = new NioSocketAcceptor();
                mAcceptor.setHandler(this);
                // Unbinding then also closes the sessions the acceptor created.
                mAcceptor.setCloseOnDeactivation(true);
                // Allows rebinding the port shortly after a previous listener closed.
                mAcceptor.setReuseAddress(true);
                mAcceptor.bind(new InetSocketAddress(localPort));
            }
            catch (IOException e)
            {
                e.printStackTrace();
                mAcceptor.dispose();
                mAcceptor = null;
            }
        }
    }

    public void stopListener()
    {
        if (mAcceptor == null)
            return;

        // Unbind stops accepting before dispose frees the acceptor; clearing the field lets
        // startListen build a new one.
        mAcceptor.unbind();
        mAcceptor.dispose();
        mAcceptor = null;
    }

    @Override
    public void shutdown() {
        stopListener();
    }

    @Override
    public void dropConnect() {
        if (mIoSession != null)
        {
            // closeOnFlush sends queued writes before closing; sessionClosed then clears
            // mIoSession.
            mIoSession.closeOnFlush();
        }
    }

    @Override
    public void sessionCreated(IoSession session) throws Exception {
        // Only a single client session is accepted at a time
        if (mIoSession == null)
            mIoSession = session;
        else
            session.closeOnFlush();
    }

    @Override
    public void sessionOpened(IoSession session) throws Exception {

        super.sessionOpened(session);
        // A session rejected in sessionCreated still reaches here and is closed again without
        // notifying the handler.
        if ((mIoSession != null) && (mIoSession == session))
        {
            if (mHandler != null) { mHandler.sessionOpened(session); }
        }
        else
            session.closeOnFlush();
    }

    @Override
    public void sessionClosed(IoSession session) throws Exception {

        super.sessionClosed(session);
        session.closeOnFlush();
        // Only the tracked session clears state and notifies, so closing a rejected extra session
        // leaves the active client untouched.
        if (session == mIoSession) {
            mIoSession = null;
            if (mHandler != null)
            { mHandler.sessionClosed(session); }
        }
    }
}
