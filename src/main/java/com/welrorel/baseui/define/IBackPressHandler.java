package com.welrorel.baseui.define;

/**
 * 返回键处理，返回 true 表示已处理
 */
public interface IBackPressHandler {
    boolean onBackPressed();
}
