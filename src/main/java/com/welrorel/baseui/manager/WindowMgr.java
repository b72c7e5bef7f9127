/*
 * Keeps one app-wide list of open activities, reached through getMgr, and passes each addition and
 * removal to the notify methods of IActivityStackCaller. Activities lock on the list itself and
 * listeners on the instance monitor, so the two never share a lock. Notifications go out after the
 * list lock is released.
 */
package com.welrorel.baseui.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用打开着的界面，界面变化时通知监听器
 */
public class WindowMgr implements IActivityStackCaller {
    private static final WindowMgr mgr = new WindowMgr();
    private final List<Activity> activityList = new ArrayList<>();
    private final List<IActivityStackChangeListener> listenerList = new ArrayList<>();

    public static WindowMgr getMgr() {
        return mgr;
    }

    public void addActivity(Activity activity) {
        synchronized (activityList) {
            activityList.add(activity);
        }
        notifyActivityAttached(this, activity);
    }

    public void rmActivity(Activity activity) {
        synchronized (activityList) {
            // An activity not in the list produces no detach notification. Adding never checks for
            // duplicates, so an activity added twice stays listed after one removal.
            if (!activityList.remove(activity)) return;
        }
        notifyActivityDetached(this, activity);
    }

    public int getActivityCount() {
        synchronized (activityList) {
            return activityList.size();
        }
    }

    public boolean hasActivity() {
        return getActivityCount() > 0;
    }

    public synchronized void addListener(IActivityStackChangeListener listener) {
        if (listener != null && !listenerList.contains(listener)) listenerList.add(listener);
    }

    public synchronized void removeListener(IActivityStackChangeListener listener) {
        listenerList.remove(listener);
    }

    /**
     * Returns a snapshot that callers can iterate while other threads add or remove listeners.
     */
    public synchronized List<IActivityStackChangeListener> copyListenerList() {
        return new ArrayList<>(listenerList);
    }
}
