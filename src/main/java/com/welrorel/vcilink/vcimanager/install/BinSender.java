/*
 * Base class for senders that push files to the VCI; it holds the proxy used for frame I/O and
 * logging. computerCS fills a frame's checksum over the whole array, and closeIo logs a close
 * failure instead of throwing it.
 */
package com.welrorel.vcilink.vcimanager.install;

import com.welrorel.vcilink.vcimanager.Hex;
import com.welrorel.vcilink.vcimanager.install.plugin.ImgSenderProxy;

import java.io.Closeable;
import java.io.IOException;

/**
 * 向VCI发送文件的基类
 */
public abstract class BinSender {
    protected final ImgSenderProxy senderProxy;

    protected BinSender(ImgSenderProxy senderProxy) {
        this.senderProxy = senderProxy;
    }

    /**
     * 写帧的校验
     */
    protected void computerCS(byte[] bytes) {
        Hex.GenCRC(bytes, bytes.length);
    }

    protected void closeIo(Closeable closeable) {
        try {
            if (closeable != null) closeable.close();
        } catch (IOException e) {
            senderProxy.log("close error: " + e.getMessage());
        }
    }
}
