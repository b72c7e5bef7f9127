package com.welrorel.vcilink.vcimanager.mqtt;

import java.io.Serializable;

/**
 * mqtt 二进制包<br>
 * 包头 <br>
 * 1 命令字 + 命令数据  <br>
 * 命令字为 mqtt消息的类型<br>
 * 命令数据为mqtt 的业务数据<br>
 */
public abstract class MqttBinMsg implements Serializable {
    /**
     * 无消息
     */
    public static final byte MSG_TYPE_NONE = 0;
    /**
     * 连接消息
     */
    public static final byte MSG_TYPE_CONNECT = 0x01;
    /**
     * 断开连接消息
     */
    public static final byte MSG_TYPE_DISCONNECT = 0x02;
    /**
     * 诊断数据业务包
     */
    public static final byte MSG_TYPE_DIAG_CMD = 0x03;
    /**
     * 心跳和时延命令
     */
    public static final byte MSG_TYPE_ECHO = 0x04;
    /**
     * 包接收结束
     */
    public static final byte MSG_TYPE_END = 0x7f;

    /**
     * 成功
     */
    public static final byte RET_SUCCESS = 0;
    /**
     * 已经连接，不需要再次连接
     */
    public static final byte RET_CONNECTED_ALREADY = 1;
    /**
     * 未知原因
     */
    public static final byte RET_REASON_UNKOWN = 2;
    /**
     * VCI已经断开连接
     */
    public static final byte RET_VCI_BYE = 3;
    //------------------------------------------
    public static final byte RET_END = 0x7f;//响应码结尾
    //------------------------------------------
    /**
     * 成功
     */
    public static final byte STATE_SUCCESS = 0;
    /**
     * 超时
     */
    public static final byte STATE_TIMEOUT = 1;
    /**
     * 非法
     */
    public static final byte STATE_ILLEGAL = 2;
    /**
     * 序号结束
     */
    public static final byte STATE_ORDER_END = 3;
    public static final byte STATE_END = 0x7f;//响应码结尾
    //------------------------------------------
    public static final byte ECHO_HEART_BEAT = 0;
    public static final byte ECHO_LATENCY = 1;
    public static final byte ECHO_END = 0x7f;//响应码结尾

    //------------------------------------------
    /**
     * 命令字的长度
     */
   static final int CMD_BYTE_LEN = 1;//命令字的长度
    /**
     * 设备id长度字段的长度
     */
    static final int DEVICE_ID_LENGTH_LEN = 1;
    /**
     * echo类型的长度
     */
    static final int ECHO_TYPE_LEN = 1;
    /**
     * 诊断包数据的长度
     */
    static final int DIAG_DATA_LENGTH_LEN = 4;//数据长度
    /**
     * 序号字的长度
     */
    static final int SN_LEN = 1;
    /**
     * 顺序号长度字段的长度
     */
    static final int ORDER_NUM_LENGTH_LEN = 1;
    /**
     * 状态的长度
     */
    static final int STATE_LEN = 1;

    /**
     * 响应的时间戳
     */
    static final int TS_LEN = 4;//响应的时间戳

    /**
     * The echo type sits right after the command byte. The factories read it before the message
     * object exists.
     */
    private static final int ECHO_TYPE_INDEX = 1;
    /**
     * 消息类型的位置定义
     */
    private static final int CMD_BYTE_INDEX = 0;//命令的第一个字节
    /**
     * 发送命令数据的开始位置
     */
    private static final int CMD_DATA_INDEX = 1;//命令数据第一个字节
    /**
     * 命令的消息类型{@link MqttBinMsg#MSG_TYPE_NONE}。。。。。
     */
    private byte msgType;
    /**
     * 命令的总长度
     */
    private int cmdLen;

    public byte getMsgType() {
        return msgType;
    }

    public MqttBinMsg setMsgType(byte msgType) {
        this.msgType = msgType;
        return this;
    }

    public int getCmdLen() {
        return cmdLen;
    }

    public MqttBinMsg setCmdLen(int cmdLen) {
        this.cmdLen = cmdLen;
        return this;
    }

    /**
     * Subclasses return the full frame, command byte included, and outputCmd takes its length as
     * cmdLen.
     */
    protected abstract byte[] outputData();

    /**
     * 填充数据
     *
     * @param buf    ..
     * @param offset ..
     */
    public abstract void inputData(byte[] buf, int offset);

    /**
     * 填充数据
     *
     * @param buf    ..
     * @param offset ..
     */
    public abstract void fillFromOutput(byte[] buf, int offset);

    /**
     * 获取输出信息
     *
     * @return 用于mqtt 连接
     */
    public byte[] outputCmd() {
        byte[] outputData = outputData();
        // A null frame sets cmdLen to 0 and is returned as null.
        int cmdLength = (null == outputData) ? 0 : outputData.length;
        setCmdLen(cmdLength);
        return outputData;
    }

    /**
     * 从输出命令解析到数据
     *
     * @param cmdBuf ..
     * @return ..
     */
    public static MqttBinMsg fromOutputData(byte[] cmdBuf) {
        // Returns null for an unknown command byte, a null or empty buffer, an echo frame too
        // short to hold its echo type, or a frame whose body fails to parse.
        MqttBinMsg binMsg = null;
        try {
            byte cmdByte = cmdBuf[CMD_BYTE_INDEX];
            switch (cmdByte) {
                case MSG_TYPE_CONNECT:
                case MSG_TYPE_DISCONNECT:
                    binMsg = new MqttConnectBinMsg(cmdByte);
                    break;
                case MSG_TYPE_DIAG_CMD:
                    binMsg = new MqttDiagBinMsg();
                    break;
                case MSG_TYPE_ECHO:
                    byte echoType = cmdBuf[ECHO_TYPE_INDEX];
                    binMsg = MqttEchoBinMsg.createByEchoType(echoType);
                    break;
                default:

            }
            if (null != binMsg) {
                // cmdLen is the whole buffer, command byte included.
                binMsg.setCmdLen(cmdBuf.length);//设置长度
                // Offset 1 skips the command byte, so echo messages read the echo type first.
                binMsg.fillFromOutput(cmdBuf, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            binMsg = null;
        }
        return binMsg;
    }

    /**
     * 从输入命令解析到数据
     *
     * @param cmdBuf ..
     * @return ..
     */
    public static MqttBinMsg fromInputData(byte[] cmdBuf) {
        // Same dispatch and null rules as fromOutputData, but fills through inputData.
        MqttBinMsg binMsg = null;
        try {
            byte cmdByte = cmdBuf[CMD_BYTE_INDEX];
            switch (cmdByte) {
                case MSG_TYPE_CONNECT:
                case MSG_TYPE_DISCONNECT:
                    binMsg = new MqttConnectBinMsg(cmdByte);
                    break;
                case MSG_TYPE_DIAG_CMD:
                    binMsg = new MqttDiagBinMsg();
                    break;
                case MSG_TYPE_ECHO:
                    byte echoType = cmdBuf[ECHO_TYPE_INDEX];
                    binMsg = MqttEchoBinMsg.createByEchoType(echoType);
                    break;
                default:

            }
            if (null != binMsg) {
                binMsg.setCmdLen(cmdBuf.length);//设置长度
                binMsg.inputData(cmdBuf, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            binMsg = null;
        }
        return binMsg;
    }

    /**
     * 获取消息类型的字符串的显示
     *
     * @return 字符串
     */
    public String typeStr() {
        switch (getMsgType()) {
            case MSG_TYPE_CONNECT:
                return "MSG_TYPE_CONNECT";
            case MSG_TYPE_DISCONNECT:
                return "MSG_TYPE_DISCONNECT";
            case MSG_TYPE_DIAG_CMD:
                return "MSG_TYPE_DIAG_CMD";
            case MSG_TYPE_ECHO:
                return "MSG_TYPE_ECHO";
            default:

                // Unknown types print as their signed number, e.g. MSG_TYPE_NONE prints as 0.
                return String.valueOf(getMsgType());
        }
    }

    /**
     * 获取业务的响应字符串的显示
     *
     * @param ret 值
     * @return 字符串
     */
    public String retStr(byte ret) {
        switch (ret) {
            case RET_SUCCESS:
                return "RET_SUCCESS";
            case RET_CONNECTED_ALREADY:
                return "RET_CONNECTED_ALREADY";
            case RET_REASON_UNKOWN:
                return "RET_REASON_UNKOWN";
            case RET_VCI_BYE:
                return "RET_VCI_BYE";
            default:
                return String.valueOf(ret);
        }
    }

    /**
     * 获取字节的长度
     *
     * @param data 数据
     * @return 长度
     */
    int getBytesLen(byte[] data) {
        if (null == data) {
            return 0;
        }
        return data.length;
    }

    /**
     * 填充字节的函数
     *
     * @param data ..
     */
    int fillBytes(byte[] data, int offset, byte[] cmd, int index) {
        if (null == data) {
            return 0;
        }
        if (data.length > 0) {
            System.arraycopy(data, offset, cmd, index, data.length);
        }
        return data.length;
    }

    /**
     * 获取字符串的长度
     *
     * @param str 数据
     * @return 长度
     */
    int getStrLen(String str) {
        if (null == str) {
            return 0;
        }
        // Counts bytes in the platform default charset, the same encoding fillStr writes, so a
        // multi-byte character counts as more than 1.
        return str.getBytes().length;
    }

    /**
     * 填充字节的函数
     *
     * @param str 需要填充的字符串
     * @param cmd 命令
     * @return 长度
     */
    int fillStr(String str, byte[] cmd, int index) {
        if (str == null) {
            return 0;
        }
        byte[] bytes = str.getBytes();
        if (bytes.length > 0) {
            System.arraycopy(bytes, 0, cmd, index, bytes.length);
        }
        return bytes.length;
    }

    /**
     * 填充一个字节
     *
     * @param byteVal 值
     * @param cmd     命令
     * @return 长度
     */
    int fillByte(byte byteVal, byte[] cmd, int index) {
        // Each fill method returns the number of bytes written so callers can advance their index.
        cmd[index] = byteVal;
        return 1;
    }

    /**
     * 填充一个字节
     *
     * @param byteVal 值
     * @param cmd     命令
     * @return 长度
     */
    int fillByte(int byteVal, byte[] cmd, int index) {
        // Only the low 8 bits are kept, e.g. 300 is written as 44.
        cmd[index] = (byte) byteVal;
        return 1;
    }

    /**
     * 填充两个字节
     *
     * @param shortVal 值
     * @param cmd      命令
     * @return 长度
     */
    int fillShort(int shortVal, byte[] cmd, int index) {
        // Big-endian: 0x1234 puts 0x12 at index and 0x34 at index + 1. Bits above 16 are dropped.
        cmd[index + 1] = (byte) (shortVal & 0xff);
        cmd[index] = (byte) (shortVal >> 8 & 0xff);
        return 2;
    }

    /**
     * 获取两个字节的值
     *
     * @param cmd   命令
     * @param index 开始的位置
     * @return 值
     */
    int getShort(byte[] cmd, int index) {
        int byteHV = cmd[index + 1] & 0xff;
        int byteLV = cmd[index] & 0xff;
        // Reads the big-endian pair back as 0 to 65535, never negative.
        return (byteLV << 8) | byteHV;
    }

    /**
     * 填充四个字节
     *
     * @param intVal 输入的值
     * @param cmd    输出的值
     * @return 长度
     */
    int fillInt(int intVal, byte[] cmd, int index) {
        // Big-endian, most significant byte first, e.g. 0x01020304 is written as 01 02 03 04.
        cmd[index + 3] = (byte) (intVal & 0xff);
        cmd[index + 2] = (byte) (intVal >> 8 & 0xff);
        cmd[index + 1] = (byte) (intVal >> 16 & 0xff);
        cmd[index] = (byte) (intVal >> 24 & 0xff);
        return 4;
    }

    /**
     * 获取四个字节的值
     *
     * @param cmd   命令
     * @param index 开始的位置
     * @return 值
     */
    int getInt(byte[] cmd, int index) {
        int byteHV = cmd[index + 3] & 0xff;
        int byte23V = cmd[index + 2] & 0xff;
        int byte34V = cmd[index + 1] & 0xff;
        int byteLV = cmd[index] & 0xff;
        // Inverse of fillInt. A first byte of 0x80 or more gives a negative result.
        return (byteLV << 24) | (byte34V << 16) | (byte23V << 8) | byteHV;
    }

    /**
     * 获取一个字节的值
     *
     * @param cmd   命令
     * @param index 开始的位置
     * @return 值
     */
    int getByte(byte[] cmd, int index) {
        // Sign-extended: 0xFF returns -1, not 255.
        return cmd[index];
    }

    /**
     * 获取字符串的值
     *
     * @param cmd   命令
     * @param index 开始的位置
     * @return 值
     */
    String getStr(byte[] cmd, int index, int len) {
        // Decodes with the platform default charset, matching getStrLen and fillStr.
        return new String(cmd, index, len);
    }
}
