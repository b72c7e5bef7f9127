/*
 * Mutable holder for a toast's display duration and message text, whose setters return the same
 * instance so several values can be set in one chained expression.
 */
package com.jaltanex.lib.mvvm.model;

/**
 * 弹窗数据
 */

public class ToastBean {
    /**
     * 停留的时间
     */
    private int duration;
    /**
     * 要显示的信息
     */
    private String message;

    public ToastBean() {
    }

    public ToastBean(String message) {
        // Delegates with a duration of 0, so a bean built from a message alone carries no explicit
        // duration.
        this(0, message);
    }

    public ToastBean(int duration, String message) {
        this.duration = duration;
        this.message = message;
    }

    public int getDuration() {
        return duration;
    }

    public ToastBean setDuration(int duration) {
        this.duration = duration;
        // Returning this lets calls chain, for example new
        // ToastBean().setDuration(1).setMessage(text) yields one bean with both fields set.
        return this;
    }

    public String getMessage() {
        return message;
    }

    public ToastBean setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public String toString() {
        return "ToastBean{" +
                "duration=" + duration +
                ", message='" + message + '\'' +
                '}';
    }

}
