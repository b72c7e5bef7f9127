/*
 * Reports one permission request's outcome under the caller's request code.
 */
package com.welrorel.baseui.callback;

/**
 * 权限申请的结果
 */
public interface PermissionListener {
    void onPermissionResult(int requestCode, boolean granted);
}
