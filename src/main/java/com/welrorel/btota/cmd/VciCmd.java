/*
 * Builds outgoing frames with VciOperatorHelp.packFrame and cuts incoming ones out of an MBMgr
 * buffer. Peeking before consuming leaves a partial frame buffered for the next call.
 */
package com.welrorel.btota.cmd;

import com.welrorel.vcilink.vcimanager.Hex;
import com.welrorel.vcilink.vcimanager.VciOperatorHelp;

/**
 * 一帧VCI命令，格式同连接层：A5 A5 | 长度(2字节，大端) | 命令字 参数 | 校验
 */
public class VciCmd {
    /**
     * Covers header, length and check bytes. The length field counts the command plus parameters,
     * so 2 parameters give length 3, total 8.
     */
    private static final int FIX_LEN = 5;
    private final byte[] frame;
    private final boolean valid;

    private VciCmd(byte[] frame, boolean valid) {
        this.frame = frame;
        this.valid = valid;
    }

    public VciCmd(byte cmd, byte... params) {
        this(VciOperatorHelp.packFrame(cmd, params), true);
    }

    /**
     * 从缓存取出一帧：跳过帧头前的字节；不完整时返回 null 并保留数据；校验错的帧 getValid 为 false
     */
    public static VciCmd input(MBMgr buf) {
        // Drops one byte at a time until A5 A5 is at the front; if none is found, at most one byte
        // remains.
        while (buf.getLength() >= 2) {
            byte[] head = buf.peekData(2);
            if ((head[0] & 0xFF) == 0xA5 && (head[1] & 0xFF) == 0xA5) break;
            buf.readData(1);
        }
        if (buf.getLength() < 4) return null;
        byte[] head = buf.peekData(4);
        // Big-endian length: bytes 01 02 give 258, so 263 bytes are needed.
        int total = (((head[2] & 0xFF) << 8) | (head[3] & 0xFF)) + FIX_LEN;
        if (buf.getLength() < total) return null;
        byte[] frame = buf.peekData(total);
        buf.readData(total);
        byte[] check = frame.clone();
        Hex.GenCRC(check, total);
        // Only the last bytes of the GenCRC-processed copy and of the received frame are compared,
        // and a mismatching frame is still consumed.
        return new VciCmd(frame, check[total - 1] == frame[total - 1]);
    }

    public boolean getValid() {
        return valid;
    }

    public byte[] output() {
        return frame;
    }

    public byte getCmd() {
        return frame[4];
    }

    /**
     * 命令字之后、校验之前的参数
     */
    public byte[] getParams() {
        // A length field of 0 makes this size -1, which throws NegativeArraySizeException.
        byte[] p = new byte[frame.length - FIX_LEN - 1];
        System.arraycopy(frame, 5, p, 0, p.length);
        return p;
    }

    @Override
    public String toString() {
        return (valid ? "" : "invalid ") + Hex.toString(frame);
    }
}
