/*
 * Immutable pair of notification id and Notification, passed together because starting a
 * foreground service takes both.
 */
package proxy;

import android.app.Notification;

/**
 * mqtt 服务作为前台服务时的通知
 */
public class ForegroundParam {
    private final int notificationId;
    private final Notification notification;

    public ForegroundParam(int notificationId, Notification notification) {
        this.notificationId = notificationId;
        this.notification = notification;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public Notification getNotification() {
        return notification;
    }
}
