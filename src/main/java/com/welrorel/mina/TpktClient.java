/*
 * TCP client over Apache MINA that frames outgoing data with a four-byte TPKT header and splits
 * incoming bytes back into payloads. connect makes its attempts on a new thread using the settings
 * from setParam. MINA session callbacks go to mHandler, which by default is built with this client
 * as its Listener, and the Listener methods forward to tpktHandler. Received data is buffered in
 * recvBuf under its lock, so frames that arrive split or merged are both handled. dropConnect sets
 * dropped so a running connect loop stops without reporting, then closes the session and disposes
 * the connector.
 */
package com.welrorel.mina;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

import java.net.InetSocketAddress;

/**
 * TPKT (RFC 1006) 客户端：每个数据包前加 03 00 和两字节的总长度（含这4字节头）
 */
public class TpktClient extends MinaSocket implements MinaHandler.Listener {
    private static final int HEADER_LEN = 4;
    private static final int CONNECT_TIMEOUT_MS = 5000;

    private final ITpktHandler tpktHandler;
    private final MBMgr recvBuf = new MBMgr(2048);
    /**
     * Replaced by setParam and read by doConnect on the connect thread.
     */
    private TpConfig config = new TpConfig();
    private NioSocketConnector connector;
    /**
     * Volatile because dropConnect sets it on the caller's thread while doConnect checks it on the
     * connect thread.
     */
    private volatile boolean dropped;

    /**
     * @param handler 事件的主线程转发，为 null 时自建
     */
    public TpktClient(MinaHandler handler, ITpktHandler tpktHandler) {
        this.tpktHandler = tpktHandler;
        this.mHandler = handler != null ? handler : new MinaHandler(this);
    }

    public void setParam(TpConfig config) {
        this.config = config;
    }

    public boolean isConnected() {
        IoSession session = mIoSession;
        return session != null && session.isConnected();
    }

    /**
     * 在新线程连接，失败后隔1秒再试，共 1 + retry 次
     */
    public void connect() {
        dropped = false;
        new Thread(this::doConnect, "TpktClient").start();
    }

    private void doConnect() {
        // A connector left from an earlier connect is disposed before a new one is created.
        if (connector != null) connector.dispose();
        connector = new NioSocketConnector();
        connector.setHandler(this);
        connector.setConnectTimeoutMillis(CONNECT_TIMEOUT_MS);
        connector.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, config.getIdleSecond());
        InetSocketAddress local = config.getLocalPort() > 0 || !config.getLocalIp().isEmpty()
                ? new InetSocketAddress(config.getLocalIp().isEmpty() ? "0.0.0.0" : config.getLocalIp(), config.getLocalPort()) : null;
        boolean timeout = false;
        // Attempts run while i is at most retry, so retry 2 gives three tries; the loop stops
        // early once dropped is set.
        for (long i = 0; i <= config.getRetry() && !dropped; i++) {
            try {
                ConnectFuture future = connector.connect(new InetSocketAddress(config.getServerIp(), config.getServerPort()), local);
                // Waits 6000 ms, 1000 ms longer than the connector's 5000 ms timeout; only a wait
                // that runs out marks the attempt as a timeout.
                timeout = !future.awaitUninterruptibly(CONNECT_TIMEOUT_MS + 1000);
                // On success the connector is kept and no result callback is made here; the
                // session callbacks report the connection.
                if (!timeout && future.isConnected()) return;
            } catch (RuntimeException e) {
                // A connect call that throws counts as an error, not a timeout.
                timeout = false;
            }
            // No pause follows the last attempt, so failure is reported right away.
            if (i < config.getRetry()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        connector.dispose();
        if (dropped) return;
        // Only the outcome of the last attempt decides between a timeout report and an error
        // report.
        if (timeout) mHandler.connectTimeout(config);
        else mHandler.connectError(config);
    }

    public void sendData(byte[] data, int length) {
        byte[] frame = new byte[length + HEADER_LEN];
        frame[0] = 3;
        // The length field counts the header too: 10 payload bytes give 14, sent as 00 0E, and
        // frame[1] stays 0.
        frame[2] = (byte) (frame.length >> 8);
        frame[3] = (byte) frame.length;
        System.arraycopy(data, 0, frame, HEADER_LEN, length);
        send(frame, frame.length);
    }

    @Override
    public void dropConnect() {
        dropped = true;
        IoSession session = mIoSession;
        if (session != null) session.closeNow();
        if (connector != null) connector.dispose();
    }

    @Override
    public void shutdown() {
        dropConnect();
    }

    @Override
    public void sessionCreated(IoSession session) throws Exception {
        mIoSession = session;
    }

    @Override
    public void sessionOpened(IoSession session) throws Exception {
        mHandler.sessionOpened(session);
    }

    @Override
    public void sessionClosed(IoSession session) throws Exception {
        // Close events for sessions other than the current one are ignored, so a late close of an
        // old session does not clear a newer one.
        if (session == mIoSession) {
            mIoSession = null;
            mHandler.sessionClosed(session);
        }
    }

    @Override
    public void onTcpConnected(IoSession session) {
        tpktHandler.onConnected();
    }

    /**
     * 拼包：跳过不是 03 开头的字节，凑齐一个包后把包内数据交出
     */
    @Override
    public void onTcpData(IoSession session, byte[] data) {
        synchronized (recvBuf) {
            recvBuf.addData(data);
            while (recvBuf.getLength() >= HEADER_LEN) {
                byte[] head = recvBuf.peekData(HEADER_LEN);
                int len = ((head[2] & 0xFF) << 8) | (head[3] & 0xFF);
                // A byte that cannot start a frame, or a length smaller than the header, is
                // skipped one byte at a time until the stream lines up with a frame again.
                if (head[0] != 3 || len < HEADER_LEN) {
                    recvBuf.remove(1);
                    continue;
                }
                // The frame is not complete yet: keep the bytes and wait for more data.
                if (recvBuf.getLength() < len) break;
                byte[] frame = recvBuf.peekData(len);
                recvBuf.remove(len);
                byte[] payload = new byte[len - HEADER_LEN];
                System.arraycopy(frame, HEADER_LEN, payload, 0, payload.length);
                // Called on the I/O thread while recvBuf's lock is held, once per complete frame;
                // for example, 03 00 00 06 AA BB yields the two-byte payload AA BB.
                tpktHandler.onRecvMsg(payload, payload.length);
            }
        }
    }

    @Override
    public void onTcpIdle(IoSession session) {
        tpktHandler.onSessionIdle();
    }

    @Override
    public void onTcpDisconnected(IoSession session) {
        tpktHandler.onDisConnected();
    }

    @Override
    public void onTcpConnectTimeout(TpConfig config) {
        tpktHandler.onConnectTimeout(config);
    }

    @Override
    public void onTcpConnectErr(TpConfig conf) {
        tpktHandler.onConnectError(conf);
    }
}
