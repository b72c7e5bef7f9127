/*
 * Wraps a java.util.Timer so that each proxy owns one timer and schedules exactly one task, once
 * or repeating. Callers keep the proxy in a field, replace it with reCreate and clear it with
 * release.
 */
package com.jaltanex.adiagservice.task;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时器：create 新建，reCreate 先停掉旧的再新建，release 停掉并返回 null 以便清空引用
 */
public class TimerProxy {
    /**
     * A daemon timer, so a pending task does not keep the JVM alive. Each proxy starts its own
     * timer thread.
     */
    private final Timer timer = new Timer(true);

    public static TimerProxy create(TimerTask task, long delay) {
        TimerProxy proxy = new TimerProxy();
        proxy.timer.schedule(task, delay);
        return proxy;
    }

    public static TimerProxy create(TimerTask task, long delay, long period) {
        TimerProxy proxy = new TimerProxy();
        proxy.timer.schedule(task, delay, period);
        return proxy;
    }

    public static TimerProxy reCreate(TimerProxy old, TimerTask task, long delay) {
        // The old timer is cancelled before the new one is scheduled, so the two tasks never run
        // side by side. A null old proxy is allowed.
        release(old);
        return create(task, delay);
    }

    public static TimerProxy reCreate(TimerProxy old, TimerTask task, long delay, long period) {
        release(old);
        return create(task, delay, period);
    }

    public static TimerProxy release(TimerProxy proxy) {
        if (proxy != null) proxy.timer.cancel();
        // Returning null lets a caller write field = TimerProxy.release(field), dropping the
        // reference in the same statement. Timer.cancel lets a task that is already running
        // finish.
        return null;
    }
}
