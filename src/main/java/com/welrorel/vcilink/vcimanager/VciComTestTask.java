/*
 * Checks the link after initialization by sending an echo frame with a rising serial once per 1000
 * ms tick. It waits up to 2000 ms for the reply on a separate thread. A correct echo ends the
 * test, and three failures in a row close the link. startTest releases any previous test, so at
 * most one runs. A tick also stops the test when it has exited, the link is disconnected, or the
 * link is no longer LinkManager's current link.
 */
package com.welrorel.vcilink.vcimanager;

/**
 * 初始化成功后的通信检测：每秒发一个回声帧，收到正确的回声即结束；连续 3 次失败就关闭连接
 */
class VciComTestTask extends EchoHandler {
    private static final String TAG = "VciComTestTask";
    private static final int MAX_FAIL = 3;
    /**
     * The test now running; startTest replaces it.
     */
    private static VciComTestTask current;

    private final ILink link;
    private int failCount;
    /**
     * Incremented before each echo and wraps from 127 to -128; only its change between requests
     * matters for matching.
     */
    private byte serial;

    private VciComTestTask(ILink link) {
        super(LinkManager.get().getHandler());
        this.link = link;
    }

    static synchronized void startTest(ILink link) {
        if (current != null) current.release();
        current = new VciComTestTask(link);
        current.listenAlarm();
        current.nextTick();
    }

    @Override
    protected long delayTick() {
        return 1000;
    }

    @Override
    protected void onDelayTask() {
        if (isExit() || !link.isConnected() || link != LinkManager.get().getLink()) {
            release();
            return;
        }
        // echo blocks for up to 2 s, so it runs on its own thread instead of the handler thread
        // that called this.
        new Thread(this::echo, TAG).start();
    }

    private void echo() {
        byte[] req = VciOperatorHelp.packFrame(VciOperator.CMD_ECHO, ++serial);
        byte[] recv = VciOperatorHelp.sendRecvFrame(link, req, 2000);
        // The task may have been released while waiting; an exited task neither counts failures
        // nor schedules more ticks.
        if (isExit()) return;
        // Success means the first req.length bytes of the reply equal the request, serial byte
        // included, so a stale echo with an older serial fails.
        if (Hex.compare(req, recv, req.length)) {
            release();
            return;
        }
        // failCount is never reset, but any success ends the task, so reaching 3 means three
        // failures in a row.
        if (++failCount >= MAX_FAIL) {
            VciLog.e(TAG, "echo failed " + failCount + " times, close link");
            release();
            link.close();
            return;
        }
        nextTick();
    }
}
