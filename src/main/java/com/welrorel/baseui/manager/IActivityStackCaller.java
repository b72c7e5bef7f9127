/*
 * Default helpers that pass activity attach and detach events to every listener in the list from
 * mgr.copyListenerList(), adding app-enter and app-exit events at the edges of the activity stack.
 */
package com.welrorel.baseui.manager;

import android.app.Activity;

import java.util.List;

public interface IActivityStackCaller {
    default void notifyActivityAttached(WindowMgr mgr, Activity activity) {
        List<IActivityStackChangeListener> list = mgr.copyListenerList();
        for(IActivityStackChangeListener l: list) {
            l.onActivityAttached(activity);
        }
        // Checked after the attach callbacks; a count of one or less is taken to mean this is the
        // first activity, so listeners also get the app-enter event.
        if (mgr.getActivityCount() <= 1) {
            for(IActivityStackChangeListener l: list) {
                l.onAppEnterActivity();
            }
        }
    }

    default void notifyActivityDetached(WindowMgr mgr, Activity activity) {
        List<IActivityStackChangeListener> list = mgr.copyListenerList();
        for(IActivityStackChangeListener l: list) {
            l.onActivityDetached(activity);
        }
        if (!mgr.hasActivity()) {
            for(IActivityStackChangeListener l: list) {
                l.onAppExitActivity();
            }
        }
    }
}
