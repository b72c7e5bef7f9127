/*
 * Holds the command bytes and answer codes of the VCI protocol, plus two helpers. getOBDVoltage
 * sends a voltage request on the current link and decodes the answer. dataString pulls an ASCII
 * parameter field out of an answer frame.
 */
package com.welrorel.vcilink.vcimanager;

import java.nio.charset.StandardCharsets;

/**
 * VCI 的命令。数据的第一个字节是命令字，应答帧的命令字与请求相同；
 * VCI 不认识的命令回否定应答 7F + 请求的命令字
 */
public class VciOperator {
    /** 握手，应答：01 模式(1 工作模式，0 boot) */
    public static final byte CMD_HANDSHAKE = 0x01;
    /** 读序列号，应答：02 序列号(ASCII) */
    public static final byte CMD_READ_SN = 0x02;
    /** 读版本，应答：03 型号 固件版本(ASCII) */
    public static final byte CMD_READ_VERSION = 0x03;
    /** 读OBD电压，应答：04 电压(2字节，大端，0.1V) */
    public static final byte CMD_OBD_VOLTAGE = 0x04;
    /** 回声，应答：05 + 请求的参数 */
    public static final byte CMD_ECHO = 0x05;
    /** 写数据块（固件），应答：30 AA */
    public static final byte CMD_WRITE = 0x30;
    public static final byte ACK_OK = (byte) 0xAA;
    public static final byte NEGATIVE = 0x7F;

    public static VciInfo getVciInfo() {
        return LinkManager.get().getVciInfo();
    }

    /**
     * @return 电压(V)，读不到时为0
     */
    public static float getOBDVoltage() {
        // Waits up to 1500 ms; a missing, short or negative answer gives 0.
        byte[] recv = VciOperatorHelp.sendRecvFrame(VciOperatorHelp.packFrame(CMD_OBD_VOLTAGE), 1500);
        if (!VciOperatorHelp.isAnswer(recv, CMD_OBD_VOLTAGE, 3)) return 0f;
        // Bytes 5 and 6 form a big-endian count of 0.1 V, e.g. 0x00 0x7E = 126, which gives 12.6
        // V.
        return (((recv[5] & 0xFF) << 8) | (recv[6] & 0xFF)) / 10f;
    }

    /**
     * 应答帧的参数部分（命令字之后、校验之前）
     */
    static String dataString(byte[] frame, int offset) {
        // The last byte is the checksum and is excluded, e.g. a 10-byte frame with offset 5 yields
        // bytes 5 to 8; nothing left gives "", and the text is trimmed.
        int end = frame.length - 1;
        return end > offset ? new String(frame, offset, end - offset, StandardCharsets.US_ASCII).trim() : "";
    }
}
