/*
 * Connect or disconnect MQTT binary message. outputData writes the type, a result code (success by
 * default) and the diagnostic and VCI ids, each prefixed by a one-byte length. inputData parses
 * from the result code onward. fillFromOutput uses the same parser.
 */
package com.welrorel.vcilink.vcimanager.mqtt;

/**
 * 连接/断开连接：命令字 | 响应码 | 诊断设备id长度 | 诊断设备id | VCI id长度 | VCI id
 */
public class MqttConnectBinMsg extends MqttBinMsg {
    private byte ret = RET_SUCCESS;
    private String diagId;
    private String vciId;

    public MqttConnectBinMsg(byte msgType) {
        setMsgType(msgType);
    }

    public byte getRet() {
        return ret;
    }

    public MqttConnectBinMsg setRet(byte ret) {
        this.ret = ret;
        return this;
    }

    public String getDiagId() {
        return diagId;
    }

    public MqttConnectBinMsg setDiagId(String diagId) {
        this.diagId = diagId;
        return this;
    }

    public String getVciId() {
        return vciId;
    }

    public MqttConnectBinMsg setVciId(String vciId) {
        this.vciId = vciId;
        return this;
    }

    @Override
    protected byte[] outputData() {
        int diagIdLen = getStrLen(diagId);
        int vciIdLen = getStrLen(vciId);
        // The buffer is sized to the exact total, so the fills below end at its last byte.
        byte[] bytes = new byte[CMD_BYTE_LEN + STATE_LEN + DEVICE_ID_LENGTH_LEN + diagIdLen + DEVICE_ID_LENGTH_LEN + vciIdLen];
        int index = fillByte(getMsgType(), bytes, 0);
        index += fillByte(ret, bytes, index);
        index += fillByte(diagIdLen, bytes, index);
        index += fillStr(diagId, bytes, index);
        index += fillByte(vciIdLen, bytes, index);
        fillStr(vciId, bytes, index);
        return bytes;
    }

    @Override
    public void inputData(byte[] buf, int offset) {
        int index = offset;
        ret = buf[index++];
        // The length byte is signed, so values from 0x80 up read as negative and are treated as no
        // id, with nothing skipped.
        int len = buf[index++];
        if (len > 0) diagId = getStr(buf, index, len);
        index += Math.max(len, 0);
        len = buf[index++];
        // An id with a zero or negative length is not read and keeps its previous value.
        if (len > 0) vciId = getStr(buf, index, len);
    }

    @Override
    public void fillFromOutput(byte[] buf, int offset) {
        inputData(buf, offset);
    }
}
