package com.jaltanex.lib.utils.crash;

/**
 * 崩溃回调监听
 */
public interface ICrashExceptionListener {
    /**
     * 对崩溃日志进行处理
     *
     * @param throwable 捕获的崩溃信息
     */
    void handleCrash(Throwable throwable);
}
