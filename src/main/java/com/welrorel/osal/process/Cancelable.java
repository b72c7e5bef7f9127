package com.welrorel.osal.process;

/**
 * 可取消的任务
 */
public interface Cancelable {
    void cancel();

    boolean isCanceled();
}
