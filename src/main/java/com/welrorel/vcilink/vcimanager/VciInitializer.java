/*
 * Initializes a newly connected VCI on its own thread in three steps: handshake, read serial
 * number, read version. Each step is tried up to 3 times with a 1500 ms timeout. After each step
 * it posts MSG_INIT_PROGRESS as step n of 3. It then posts MSG_INIT_END with an error code (0 ok,
 * -1 handshake, -2 serial, -3 version, -4 rejected by the verifier) and the VciInfo, which is null
 * on any read failure. cancel stops the retries and suppresses every later message.
 */
package com.welrorel.vcilink.vcimanager;

import com.welrorel.vcilink.vcimanager.install.VciProgress;

/**
 * 连上后初始化VCI：握手，读序列号和版本，校验。结果以 MSG_INIT_END 交给 LinkManager
 */
class VciInitializer extends Thread {
    private static final String TAG = "VciInitializer";
    private static final int TIMEOUT = 1500;
    private static final int RETRY = 3;
    private static final int STEPS = 3;

    private final ILink link;
    /**
     * volatile because cancel writes it from another thread while run reads it.
     */
    private volatile boolean canceled;

    VciInitializer(ILink link) {
        this.link = link;
    }

    ILink getLink() {
        return link;
    }

    void cancel() {
        canceled = true;
        // The interrupt also wakes the thread if it is blocked.
        interrupt();
    }

    @Override
    public void run() {
        VciInfo info = null;
        int err;
        // A minimum data length of 2 (command plus mode) guarantees that recv[5] exists below.
        byte[] recv = request(VciOperator.CMD_HANDSHAKE, 2);
        if (recv == null) {
            err = -1;
        } else {
            // Any mode byte other than 1 counts as boot mode.
            boolean workMode = recv[5] == 1;
            progress(1);
            byte[] sn = request(VciOperator.CMD_READ_SN, 2);
            if (sn == null) {
                err = -2;
            } else {
                progress(2);
                // A minimum of 3 covers the command, the model byte and at least one version byte.
                byte[] ver = request(VciOperator.CMD_READ_VERSION, 3);
                if (ver == null) {
                    err = -3;
                } else {
                    progress(3);
                    // The model is byte 5 masked to 0..255; the serial text starts at byte 5 and
                    // the version text at byte 6, after the model, and both end before the last
                    // byte.
                    info = VciInfo.create(ver[5] & 0xFF)
                            .setVciSN(VciOperator.dataString(sn, 5))
                            .setVciVersion(VciOperator.dataString(ver, 6))
                            .setWorkMode(workMode);
                    IVciVerifier verifier = LinkManager.get().getVciVerifier();
                    // With no verifier set, any complete read passes.
                    err = verifier == null || verifier.verify(info, link.getLinkMode()) ? 0 : -4;
                }
            }
        }
        VciLog.d(TAG, "init end " + err + " " + (info == null ? "" : info.getVciSN() + " " + info.getVciVersion()));
        // A canceled run posts nothing, so it cannot overwrite the result of a newer initializer.
        if (!canceled) LinkManager.get().handleMainMsg(LinkManager.MSG_INIT_END, err, info);
    }

    private byte[] request(byte cmd, int minDataLen) {
        // Gives up early when canceled or disconnected; null after every attempt failed or
        // returned a non-matching or negative answer.
        for (int i = 0; i < RETRY && !canceled && link.isConnected(); i++) {
            byte[] recv = VciOperatorHelp.sendRecvFrame(link, VciOperatorHelp.packFrame(cmd), TIMEOUT);
            if (VciOperatorHelp.isAnswer(recv, cmd, minDataLen)) return recv;
        }
        return null;
    }

    private void progress(int step) {
        if (!canceled)
            LinkManager.get().handleMainMsg(LinkManager.MSG_INIT_PROGRESS,
                    new VciProgress(null, null, null, false, step, STEPS));
    }
}
