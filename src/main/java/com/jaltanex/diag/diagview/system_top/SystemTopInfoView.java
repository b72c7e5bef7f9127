/*
 * Declares the callback interface for a tap on a system's name or on its selection box; each
 * callback passes that system's SystemInfo.
 */
package com.jaltanex.diag.diagview.system_top;

import com.jaltanex.adiagservice.data.SystemInfo;

/**
 * 系统拓扑图
 */
public class SystemTopInfoView {
    /** 点击系统名称进入系统；点击选择框切换该系统的选中状态 */
    public interface OnSystemLeavesClickListener {
        void onSystemLeavesClick(SystemInfo systemInfo);

        void onSystemLeavesSelectClick(SystemInfo systemInfo);
    }
}
