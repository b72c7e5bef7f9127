/*
 * Gives image senders frame I/O on LinkManager's current link and debug logging under a fixed tag.
 */
package com.welrorel.vcilink.vcimanager.install.plugin;

import com.welrorel.vcilink.vcimanager.VciLog;
import com.welrorel.vcilink.vcimanager.VciOperatorHelp;

/**
 * 发送器到当前连接的收发
 */
public class ImgSenderProxy {
    private final String tag;

    public ImgSenderProxy(String tag) {
        this.tag = tag;
    }

    public byte[] sendRecvFrame(byte[] bytes, int timeout) {
        return VciOperatorHelp.sendRecvFrame(bytes, timeout);
    }

    /**
     * 应答帧的命令字和状态字
     */
    public boolean checkBuf(byte[] buf, byte cmd, byte state) {
        // More than 6 bytes ensures byte 5 exists and leaves room after it, e.g. a write
        // acknowledgement has 0x30 at byte 4 and 0xAA at byte 5.
        return buf != null && buf.length > 6 && buf[4] == cmd && buf[5] == state;
    }

    public void log(String msg) {
        VciLog.d(tag, msg);
    }
}
