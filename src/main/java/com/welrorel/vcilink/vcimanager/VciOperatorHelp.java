/*
 * Frame-level I/O for the VCI. packFrame builds a frame from a command and its parameters.
 * sendRecvFrame clears stale input, writes the frame and returns the next frame received as an
 * exact-length copy. isAnswer checks a reply's length and command byte. The public sendRecvFrame
 * works on LinkManager's current link, and the package-private overload takes the link explicitly.
 */
package com.welrorel.vcilink.vcimanager;

/**
 * 在当前连接上发送一帧并等待应答帧
 */
public class VciOperatorHelp {
    private static final String TAG = "VciOperatorHelp";

    /**
     * @param data    完整的帧，null 或空时只等待接收
     * @param timeout 等待应答的毫秒数，0 时只发送
     * @return 应答帧，超时或出错为 null
     */
    public static byte[] sendRecvFrame(byte[] data, int timeout) {
        return sendRecvFrame(LinkManager.get().getLink(), data, timeout);
    }

    static byte[] sendRecvFrame(ILink link, byte[] data, int timeout) {
        // Nothing is sent when there is no link or it is disconnected.
        if (link == null || !link.isConnected()) return null;
        if (data != null && data.length > 0) {
            // Clearing input first keeps a late reply to an earlier request from being taken as
            // this request's answer.
            link.cleanInput();
            link.send(data);
        }
        // A send-only call skips the wait entirely.
        if (timeout <= 0) return null;
        // The buffer is sized to the link's largest read; the reply is then copied into an array
        // of its exact length.
        byte[] buf = new byte[link.getReadLenMax()];
        int len = link.recvFrame(buf, buf.length, timeout);
        if (len <= 0) {
            VciLog.d(TAG, "no answer for " + Hex.toString(data));
            return null;
        }
        byte[] ret = new byte[len];
        System.arraycopy(buf, 0, ret, 0, len);
        return ret;
    }

    /**
     * 命令字和参数打包成帧 A5 A5 LH LL 数据 CS
     */
    public static byte[] packFrame(byte cmd, byte... params) {
        // dataLen counts the command plus its params, e.g. an echo with one serial byte gives 2,
        // written as LH 0x00 and LL 0x02.
        int dataLen = 1 + params.length;
        // FRAME_FIX_LEN adds the header, length and checksum bytes that dataLen does not count.
        byte[] frame = new byte[dataLen + LinkBase.FRAME_FIX_LEN];
        frame[0] = (byte) LinkBase.FRAME_HEAD;
        frame[1] = (byte) LinkBase.FRAME_HEAD;
        frame[2] = (byte) (dataLen >> 8);
        frame[3] = (byte) dataLen;
        frame[4] = cmd;
        System.arraycopy(params, 0, frame, 5, params.length);
        // Called after every other byte is in place, so that the check value covers the finished
        // frame.
        Hex.GenCRC(frame, frame.length);
        return frame;
    }

    /**
     * 应答帧是否为命令 cmd 的肯定应答（否定应答的命令字为 0x7F）
     */
    static boolean isAnswer(byte[] frame, byte cmd, int minDataLen) {
        // A negative answer has 0x7F at byte 4 and fails the command check; minDataLen counts the
        // command byte, e.g. 3 needs FRAME_FIX_LEN + 3 bytes.
        return frame != null && frame.length >= LinkBase.FRAME_FIX_LEN + minDataLen && frame[4] == cmd;
    }
}
