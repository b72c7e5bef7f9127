/*
 * Runs the same single-peer scheme as the TCP server over a MINA datagram acceptor bound to
 * localPort. The acceptor creates a session per remote peer: the first becomes mIoSession and gets
 * a send thread attached, and any further one is closed. sessionOpened forwards only the stored
 * session to the MinaHandler. sessionClosed calls detachSendThread while mIoSession still refers
 * to the closing session, then clears it and notifies the handler. startListen and stopListener
 * only act according to whether mAcceptor is null.
 */
package com.welrorel.mina;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.socket.DatagramSessionConfig;
import org.apache.mina.transport.socket.nio.NioDatagramAcceptor;

class UdpServer extends MinaSocket {

    private final int localPort;
    private NioDatagramAcceptor mAcceptor;

    public UdpServer(int localPort, MinaHandler mHandler) {
        this.localPort = localPort;
        this.mHandler = mHandler;

        startListen();
    }


    public void startListen()
    {
        if (mAcceptor == null) {
            try
            {
                mAcceptor = new NioDatagramAcceptor();
                mAcceptor.setHandler(this);
                mAcceptor.setCloseOnDeactivation(true);
                DatagramSessionConfig conf = mAcceptor.getSessionConfig();
                // MINA read buffer of 20 KiB per read, while the socket receive and send buffers
                // are set to 2 KiB each.
                conf.setReadBufferSize(20 * 1024);
                conf.setReceiveBufferSize(2 * 1024);
                conf.setSendBufferSize(2 * 1024);
                // Allows rebinding the port shortly after a previous listener closed.
                conf.setReuseAddress(true);
                mAcceptor.bind(new InetSocketAddress(localPort));
            }
            catch (IOException e)
            {
                e.printStackTrace();
                // The failed acceptor is disposed and cleared so a later startListen can retry.
                mAcceptor.dispose();
                mAcceptor = null;
            }
        }
    }

    public void stopListener()
    {
        if (mAcceptor == null)
            return;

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
            mIoSession.closeOnFlush();
        }
    }

    @Override
    public void sessionCreated(IoSession session) throws Exception {
        // Only a single client session is accepted at a time
        if (mIoSession == null) {
            mIoSession = session;
            // Only the accepted session gets a send thread, and sessionClosed pairs it with
            // detachSendThread.
            attachSendThread();
        }
        else
            session.closeOnFlush();
    }

    @Override
    public void sessionOpened(IoSession session) throws Exception {

        super.sessionOpened(session);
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
        if (session == mIoSession) {
            // Called before mIoSession is cleared, so it still runs with the closing session
            // stored.
            detachSendThread();
            mIoSession = null;
            if (mHandler != null) {mHandler.sessionClosed(session); }
        }
    }

}
