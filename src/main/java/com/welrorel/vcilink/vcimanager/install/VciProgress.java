/*
 * Immutable value carried in initialization and install messages: VCI or plugin info, target
 * version, restore flag and progress counts. The initializer sends steps out of 3 with both infos
 * null. The installers send sender counts while running, then 0 of 0 in the end message.
 */
package com.welrorel.vcilink.vcimanager.install;

import com.welrorel.vcilink.vcimanager.VciInfo;

/**
 * 初始化和固件安装的进度与结果
 */
public class VciProgress {
    private final VciInfo vciInfo;
    private final VciInfo pluginInfo;
    private final String targetVer;
    private final boolean restore;
    private final long current;
    private final long total;

    public VciProgress(VciInfo vciInfo, VciInfo pluginInfo, String targetVer, boolean restore, long current, long total) {
        this.vciInfo = vciInfo;
        this.pluginInfo = pluginInfo;
        this.targetVer = targetVer;
        this.restore = restore;
        this.current = current;
        this.total = total;
    }

    public VciInfo getVciInfo() {
        return vciInfo;
    }

    public VciInfo getPluginInfo() {
        return pluginInfo;
    }

    public String getTargetVer() {
        return targetVer;
    }

    public boolean getRestore() {
        return restore;
    }

    public long getCurrent() {
        return current;
    }

    public long getTotal() {
        return total;
    }
}
