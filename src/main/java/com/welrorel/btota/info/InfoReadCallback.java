package com.welrorel.btota.info;

import com.welrorel.btota.data.VciMcuInfo;

public interface InfoReadCallback {
    /**
     * @param vciMcuInfo 读不到时为 null
     */
    void readInfoEnd(VciMcuInfo vciMcuInfo);
}
