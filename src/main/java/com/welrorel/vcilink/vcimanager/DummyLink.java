package com.welrorel.vcilink.vcimanager;

/**
 * 还没有选连接方式时的空连接，永远未连接
 */
class DummyLink extends LinkBase {
    @Override
    public void autoConnect() {
    }
}
