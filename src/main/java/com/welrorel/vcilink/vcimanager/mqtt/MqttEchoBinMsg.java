/*
 * Encodes and decodes echo frames, heartbeat or latency, in a fixed order: message type, echo
 * type, sequence number, then the diagnosis id and the VCI id, each preceded by a one-byte length.
 * outputData writes the whole frame including the type byte. inputData starts after that byte at
 * the given offset, so one layout serves both directions and fillFromOutput simply reuses
 * inputData.
 */
package com.welrorel.vcilink.vcimanager.mqtt;

/**
 * 业务消息包括心跳包和时延包 <br>
 * byte 1:消息类型<br>
 * byte 2:EchoType<br>
 * 以下是业务数据部分<br>
 * byte 3:序号<br>
 * byte 4:诊断id的长度<br>
 * byte n:诊断id的内容<br>
 * byte 1:VCIid的长度<br>
 * byte VCIid的内容<br>
 */
public abstract class MqttEchoBinMsg extends MqttBinMsg {

    private byte echoType;
    private byte serNum;
    private String diagId;
    private String vciId;

    /**
     * Only ECHO_LATENCY yields a latency message; every other value, including unknown ones,
     * yields a heartbeat.
     */
    public static MqttEchoBinMsg createByEchoType(byte echoTypeV) {
        //0心跳,1时延
        if (echoTypeV == MqttBinMsg.ECHO_LATENCY) {
            return new MqttLatencyBinMsg();
        } else {
            return new MqttHeartBeatBinMsg();
        }
    }

    public MqttEchoBinMsg(byte echoType) {
        setMsgType(MqttBinMsg.MSG_TYPE_ECHO);
        setEchoType(echoType);
    }

    public byte getEchoType() {
        return echoType;
    }

    public MqttEchoBinMsg setEchoType(byte echoType) {
        this.echoType = echoType;
        return this;
    }

    public byte getSerNum() {
        return serNum;
    }

    public MqttEchoBinMsg setSerNum(byte serNum) {
        this.serNum = serNum;
        return this;
    }

    public String getDiagId() {
        return diagId;
    }

    public MqttEchoBinMsg setDiagId(String diagId) {
        this.diagId = diagId;
        return this;
    }

    public String getVciId() {
        return vciId;
    }

    public MqttEchoBinMsg setVciId(String vciId) {
        this.vciId = vciId;
        return this;
    }

    @Override
    protected byte[] outputData() {

        int diagIdLen = getStrLen(diagId);
        int vciIdLen = getStrLen(vciId);
        // The size is the type and echo type (2), the sequence number, two length bytes and the id
        // bytes. Example with diagId "AB" and vciId "XYZ": 2+1+1+2+1+3 = 10 bytes, laid out as 4,
        // echoType, serNum, 2, A, B, 3, X, Y, Z.
        byte[] bytes = new byte[2 + SN_LEN + DEVICE_ID_LENGTH_LEN + diagIdLen + DEVICE_ID_LENGTH_LEN
                + vciIdLen];
        int index = 0;
        index = index + fillByte(getMsgType(), bytes, index);
        //填充echoType
        index = index + fillByte(getEchoType(), bytes, index);
        //填充序号
        index = index + fillByte(getSerNum(), bytes, index);

        //填充设备id length
        index = index + fillByte(diagIdLen, bytes, index);
        //填充设备id
        index = index + fillStr(diagId, bytes, index);

        //填充VCI内容
        //填充设备id length
        index = index + fillByte(vciIdLen, bytes, index);
        //填充设备id
        index = index + fillStr(vciId, bytes, index);

        return bytes;
    }

    @Override
    public void inputData(byte[] bytes, int offset) {
        //此处为 echo 类型
        int index = offset;
        setEchoType(bytes[index]);
        index++;
        setSerNum(bytes[index]);
        index++;
        //长度
        byte len1 = bytes[index];
        index++;
        // The length byte is read as signed, and the id is read only when it is positive. A zero
        // length leaves the field as it was, which is null on a new object. Both directions use
        // the platform default charset for the strings.
        if (len1 > 0) {
            setDiagId(getStr(bytes, index, len1));
        }
        index = index + len1;
        byte len3 = bytes[index];
        index++;
        if (len3 > 0) {
            setVciId(getStr(bytes, index, len3));
        }
    }

    @Override
    public void fillFromOutput(byte[] cmdBuf, int offset) {
        inputData(cmdBuf, offset);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj.getClass() != this.getClass()) {
            return false;
        }
        final MqttEchoBinMsg other = (MqttEchoBinMsg) obj;
        // Equality uses only the class, the echo type and the sequence number; the two ids are
        // ignored.
        return ((other.getEchoType() == this.getEchoType()) && (other.getSerNum() == this.getSerNum()));
    }
}
