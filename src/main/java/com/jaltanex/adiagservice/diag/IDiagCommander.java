/*
 * Wraps a byte link to a diagnostic device in four raw operations. Default methods chain them into
 * a request and reply exchange, and static helpers compute checksums and hex dumps. sendCmd clears
 * both directions before it writes, so a readCmd call that follows reads only the reply to that
 * command.
 */
package com.jaltanex.adiagservice.diag;

import com.jaltanex.adiagservice.data.CmdData;

import java.util.Locale;

/**
 * 诊断指令接口
 */
public interface IDiagCommander {

    int readService(byte[] data, int len, int timeout);

    int writeService(byte[] cmd);

    int cleanInput();

    int cleanOutput();

    /**
     * 发送指令并读流回应
     *
     * @param cmd        发送指令
     * @param readLenMax 最多读取多长回应
     * @param readTimeMS 读指令等待时间
     * @return 收到的回应指令
     */
    default CmdData sendReadFrame(byte[] cmd, int readLenMax, int readTimeMS) {
        sendCmd(cmd);
        return readCmd(readLenMax, readTimeMS);
    }

    /**
     * 发送指令
     *
     * @param cmd 发送指令
     */
    default void sendCmd(byte[] cmd) {
        this.cleanOutput();
        this.cleanInput();
        this.writeService(cmd);
    }

    /**
     * 读流回应
     *
     * @param readLenMax 最多读取多长回应
     * @param readTimeMS 读指令等待时间
     * @return 收到的回应指令
     */
    default CmdData readCmd(int readLenMax, int readTimeMS) {
        CmdData cmd = new CmdData();
        // A limit of zero or less skips the read and returns an empty CmdData.
        if (readLenMax > 0) {
            byte[] data = new byte[readLenMax];
            // The length is whatever readService reports and may be less than readLenMax, while
            // data keeps the full buffer.
            cmd.setLength(this.readService(data, readLenMax, readTimeMS)).setData(data);
        }
        return cmd;
    }

    // Sum of bytes from index 2 up to the last byte (exclusive), inverted
    static byte genCmdCRC(byte[] cmd, int paramLen) {
        byte crc = 0;
        // Adds bytes 2 through paramLen-2 in 8-bit arithmetic, then inverts the sum. With bytes 2
        // and 3 set to 0x01 and 0x02 and paramLen 5, the sum is 0x03 and the result is 0xFC.
        for (int i = 2; i < paramLen - 1; i++) {
            crc += cmd[i] & 0xFF;
            crc = (byte) (crc & 0xFF);
        }
        crc = (byte) ~crc;
        return crc;
    }

    static String cmd2String(byte[] cmd) {
        if (cmd == null || cmd.length == 0) {
            return null;
        }

        return cmd2String(cmd, 0, cmd.length);
    }

    static String cmd2String(byte[] cmd, int len) {
        return cmd2String(cmd, 0, len);
    }

    static String cmd2String(byte[] cmd, int begin, int len) {
        if (cmd == null || cmd.length == 0) {
            return "";
        }

        StringBuilder buffer = new StringBuilder();
        // begin plus len must not pass the end of the array. Each byte becomes two hex digits, so
        // {0x0a, 0xff} gives "0A FF".
        for (int i = begin; i < (begin + len); i++) {
            buffer.append(String.format(Locale.getDefault(), "%02x ", cmd[i]));
        }
        return buffer.toString().trim().toUpperCase();
    }

    static String cmd2String(CmdData cmdData) {
        if (cmdData == null) {
            return "null";
        }
        return cmd2String(cmdData.getData(), 0, cmdData.getLength());
    }
}
