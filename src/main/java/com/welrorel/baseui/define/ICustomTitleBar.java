/*
 * Contract with default methods for adding a custom title bar view into a parent found in a given
 * root view, so implementers override only the hooks they need.
 */
package com.welrorel.baseui.define;

import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义标题栏规约
 */
public interface ICustomTitleBar {
    /**
     * 标题栏父布局ID
     */
    default int getTitleBarParentId() {
        return 0;
    }

    /**
     * 标题栏布局parent
     */
    default ViewGroup getTitleBarParentView() {
        return null;
    }

    /**
     * 创建标题栏View
     */
    default View createTitleBarView() {
        return null;
    }


    /**
     * 获取标题栏布局参数
     */
    default <T extends ViewGroup.LayoutParams> T createTitleBarLayoutParams() {
        return null;
    }

    /**
     * The parent is looked up by id in root first; if the id is 0 or not found,
     * getTitleBarParentView is tried. Only a ViewGroup parent and a non-null created view lead to
     * an insertion. When the params are null, addView falls back to the parent's default layout
     * params.
     */
    default void initTitleBar(View root) {
        View titleBarParentView = null;
        int titleBarParentId = getTitleBarParentId();
        if (titleBarParentId != 0)
            titleBarParentView = root.findViewById(titleBarParentId);
        if (titleBarParentView == null)
            titleBarParentView = getTitleBarParentView();
        if (titleBarParentView instanceof ViewGroup) {
            View titleBarView = createTitleBarView();
            if (titleBarView != null) {
                ViewGroup.LayoutParams params = createTitleBarLayoutParams();
                if (params != null) {
                    ((ViewGroup) titleBarParentView).addView(titleBarView, params);
                } else {
                    ((ViewGroup) titleBarParentView).addView(titleBarView);
                }
            }
        }
    }
}
