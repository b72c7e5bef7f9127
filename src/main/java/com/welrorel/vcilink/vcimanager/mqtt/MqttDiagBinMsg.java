/*
 * Diagnostic data message made of a serial byte, a 4-byte big-endian length and the payload.
 * inputData reads from the serial byte and clamps the length to what the buffer holds.
 */
package com.welrorel.vcilink.vcimanager.mqtt;

/**
 * 诊断数据：命令字 | 序号 | 数据长度(4字节，大端) | 数据
 */
public class MqttDiagBinMsg extends MqttBinMsg {
    private byte serNum;
    private byte[] data = new byte[0];

    public MqttDiagBinMsg() {
        setMsgType(MSG_TYPE_DIAG_CMD);
    }

    public byte getSerNum() {
        return serNum;
    }

    public MqttDiagBinMsg setSerNum(byte serNum) {
        this.serNum = serNum;
        return this;
    }

    public byte[] getData() {
        return data;
    }

    public MqttDiagBinMsg setData(byte[] data) {
        // A null payload becomes empty, so outputData can always use data.length.
        this.data = data == null ? new byte[0] : data;
        return this;
    }

    @Override
    protected byte[] outputData() {
        byte[] bytes = new byte[CMD_BYTE_LEN + SN_LEN + DIAG_DATA_LENGTH_LEN + data.length];
        int index = fillByte(getMsgType(), bytes, 0);
        index += fillByte(serNum, bytes, index);
        index += fillInt(data.length, bytes, index);
        fillBytes(data, 0, bytes, index);
        return bytes;
    }

    @Override
    public void inputData(byte[] buf, int offset) {
        serNum = buf[offset];
        int index = offset + SN_LEN;
        // Big-endian, e.g. 00 00 01 00 gives 256.
        int len = ((buf[index] & 0xFF) << 24) | ((buf[index + 1] & 0xFF) << 16)
                | ((buf[index + 2] & 0xFF) << 8) | (buf[index + 3] & 0xFF);
        index += DIAG_DATA_LENGTH_LEN;
        // The payload is clamped to the bytes present, e.g. a declared 256 with 100 left gives
        // 100; a negative length gives an empty array.
        data = new byte[Math.max(0, Math.min(len, buf.length - index))];
        System.arraycopy(buf, index, data, 0, data.length);
    }

    @Override
    public void fillFromOutput(byte[] buf, int offset) {
        inputData(buf, offset);
    }
}
