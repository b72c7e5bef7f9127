/*
 * Link over a fixed serial device file, kept as one shared instance. autoConnect starts a
 * SerialThread, which opens the file for reading and writing, marks the link connected and copies
 * everything it reads into the receive buffer. This goes on until cancel, end of stream or an I/O
 * error, after which the streams are closed and the disconnect is reported.
 */
package com.welrorel.vcilink.vcimanager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 串口连接（VCI 接在设备自带的串口上）：读写串口设备文件
 */
public class LinkSerial extends LinkBase {
    private static final String TAG = "LinkSerial";
    /** 串口设备文件 */
    private static final String PORT = "/dev/ttyS1";
    private static volatile LinkSerial instance;

    private LinkSerial() {
        linkMode = 4;
    }

    public static LinkSerial getInstance() {
        if (instance == null) {
            synchronized (LinkSerial.class) {
                if (instance == null) instance = new LinkSerial();
            }
        }
        return instance;
    }

    @Override
    public String getInd() {
        return PORT;
    }

    @Override
    public synchronized void autoConnect() {
        // Does nothing while connected; otherwise any older thread is canceled before a new one
        // starts.
        if (isConnected()) return;
        if (connectThread != null) connectThread.cancel();
        connectThread = new SerialThread();
        connectThread.start();
    }

    private class SerialThread extends LinkConnectThread {
        private volatile boolean cancel;
        private InputStream in;
        private OutputStream out;

        @Override
        void connect() {
            try {
                in = new FileInputStream(new File(PORT));
                out = new FileOutputStream(new File(PORT));
                // The link counts as connected as soon as both opens succeed, with no handshake.
                setConnected(true);
                LinkManager.get().updateLink(LinkSerial.this, PORT);
                byte[] buf = createReceiveBuf();
                while (!cancel) {
                    int n = in.read(buf);
                    // -1 means end of stream and ends the loop.
                    if (n < 0) break;
                    pushData(buf, n);
                }
            } catch (IOException e) {
                VciLog.e(TAG, "serial error: " + e.getMessage());
            } finally {
                closeIO();
                // A disconnect is reported only if the open had succeeded.
                if (isConnected()) {
                    setConnected(false);
                    LinkManager.get().updateLink(LinkSerial.this, PORT);
                }
            }
        }

        private void closeIO() {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        void cancelConnection() {
            cancel = true;
            // The streams are closed as well, because the flag is only checked between reads.
            closeIO();
        }

        @Override
        void write(byte[] chars) {
            try {
                if (out != null) out.write(chars);
            } catch (IOException e) {
                closeIO();
            }
        }
    }
}
