/*
 * Asks for the serial number and, only if that succeeds, for the version, each time waiting up to
 * 2000 ms for a reply. readInfoEnd is called once per run, with null when a reply is missing or
 * malformed or the task was canceled.
 */
package com.welrorel.btota.info;

import com.jaltanex.lib.utils.thread.CancelableThread;
import com.welrorel.btota.cmd.VciCmd;
import com.welrorel.btota.data.VciMcuInfo;
import com.welrorel.btota.link.IBleOtaLink;
import com.welrorel.vcilink.vcimanager.VciOperator;

import java.nio.charset.StandardCharsets;

/**
 * 通过命令通道读 MCU 的序列号和版本，命令字同连接层（VciOperator）
 */
public class McuInfoReader extends CancelableThread {
    private static final int TIMEOUT = 2000;
    private final IBleOtaLink dataLink;
    private final IBleOtaLink cmdLink;
    private final InfoReadCallback callback;

    /**
     * @param cmdLink 命令通道，为 null 时用数据通道
     */
    public McuInfoReader(IBleOtaLink dataLink, IBleOtaLink cmdLink, InfoReadCallback callback) {
        this.dataLink = dataLink;
        this.cmdLink = cmdLink;
        this.callback = callback;
    }

    public CancelableThread taskStart() {
        return startTask();
    }

    @Override
    public void run() {
        // Uses the command link only when it is present and connected, and otherwise the data
        // link.
        IBleOtaLink link = cmdLink != null && cmdLink.isConnected() ? cmdLink : dataLink;
        String sn = request(link, VciOperator.CMD_READ_SN, 0);
        String ver = sn == null ? null : request(link, VciOperator.CMD_READ_VERSION, 1);
        // Cancellation is checked only after both requests have run.
        callback.readInfoEnd(ver == null || isCanceled() ? null : new VciMcuInfo(sn, ver));
    }

    private String request(IBleOtaLink link, byte cmd, int skip) {
        if (!link.isConnected()) return null;
        link.cleanInput();
        link.sendData(new VciCmd(cmd));
        VciCmd answer = link.recvCmd(TIMEOUT);
        // The reply must echo the command and carry more than skip parameter bytes; for the
        // version, skip 1 drops the first byte.
        if (answer == null || answer.getCmd() != cmd || answer.getParams().length <= skip) return null;
        byte[] p = answer.getParams();
        // trim strips characters up to space, so trailing NUL padding is removed.
        return new String(p, skip, p.length - skip, StandardCharsets.US_ASCII).trim();
    }
}
