/*
 * Sends a firmware file to the device on a background thread, one 256-byte block at a time, and
 * reports progress and a result code to the callback. Each block is prefixed with its four-byte
 * offset and sent as a CMD_WRITE command after pending input is cleared. The device must answer
 * within 5000 ms with a CMD_WRITE reply whose first parameter is ACK_OK, or the transfer stops at
 * that offset. Progress is reported after each acknowledged block.
 */
package com.welrorel.btota.install;

import com.jaltanex.lib.utils.thread.CancelableThread;
import com.welrorel.btota.cmd.VciCmd;
import com.welrorel.btota.link.IBleOtaLink;
import com.welrorel.vcilink.vcimanager.VciOperator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * BLE OTA：固件按块用写命令（30 偏移(4字节) 数据）发出，每块等待 30 AA 应答。
 * 结果：0 成功，-1 读文件失败，-2 写失败，-3 取消
 */
public class VciOtaInstaller extends CancelableThread {
    private static final int BLOCK = 256;
    private final IBleOtaLink link;
    private final String filePath;
    private final String targetVer;
    private final OtaInstallCallback callback;

    public VciOtaInstaller(IBleOtaLink link, String filePath, String targetVer, OtaInstallCallback callback) {
        this.link = link;
        this.filePath = filePath;
        this.targetVer = targetVer;
        this.callback = callback;
    }

    /**
     * Starts run through CancelableThread and returns the thread so the caller can cancel it;
     * cancellation is checked once per block, before that block is sent.
     */
    public CancelableThread taskStart() {
        return startTask();
    }

    @Override
    public void run() {
        // A null path becomes an empty path, which is not a file, so the run ends with -1 instead
        // of a NullPointerException.
        File file = new File(filePath == null ? "" : filePath);
        long total = file.length();
        if (!file.isFile() || total == 0) {
            callback.onOtaInstallEnd(-1, "no file " + filePath);
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[BLOCK];
            long off = 0;
            int n;
            while ((n = in.read(buf)) > 0) {
                if (isCanceled()) {
                    callback.onOtaInstallEnd(-3, "canceled");
                    return;
                }
                byte[] params = new byte[4 + n];
                // Big-endian offset: i = 0 shifts by 24 and i = 3 by 0, so offset 0x00012300
                // becomes the bytes 00 01 23 00.
                for (int i = 0; i < 4; i++) params[i] = (byte) (off >> (24 - 8 * i));
                System.arraycopy(buf, 0, params, 4, n);
                // Clearing input first keeps a stale or late reply to an earlier block from being
                // taken as the answer to this one.
                link.cleanInput();
                link.sendData(new VciCmd(VciOperator.CMD_WRITE, params));
                VciCmd ack = link.recvCmd(5000);
                if (ack == null || ack.getCmd() != VciOperator.CMD_WRITE || ack.getParams().length < 1
                        || ack.getParams()[0] != VciOperator.ACK_OK) {
                    callback.onOtaInstallEnd(-2, "write failed at " + off);
                    return;
                }
                off += n;
                // off counts bytes acknowledged so far; a 600-byte file produces progress calls of
                // 256, 512 and 600 out of 600.
                callback.onOtaInstallProgress(off, total);
            }
            callback.onOtaInstallEnd(0, targetVer);
        } catch (IOException e) {
            callback.onOtaInstallEnd(-1, e.getMessage());
        }
    }
}
