/*
 * Callbacks for each activity joining or leaving the tracked stack, besides the first-open and
 * last-close events.
 */
package com.welrorel.baseui.manager;

import android.app.Activity;

/**
 * 应用的界面栈变化
 */
public interface IActivityStackChangeListener {
    void onActivityAttached(Activity activity);

    void onActivityDetached(Activity activity);

    /** 第一个界面打开 */
    void onAppEnterActivity();

    /** 最后一个界面关闭 */
    void onAppExitActivity();
}
