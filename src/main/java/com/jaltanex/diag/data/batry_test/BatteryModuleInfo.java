/*
 * Header of a battery test (message 20331): a busiNum and one BatteryDataInfo for each data type
 * that the test will report.
 */
package com.jaltanex.diag.data.batry_test;

import java.util.List;

/**
 * 电池模组信息（消息 20331）：本次检测有哪些数据类型，各有多少个
 */
public class BatteryModuleInfo {
    private int busiNum;
    /**
     * This may be null if it was never set; the setter stores the list it is given.
     */
    private List<BatteryDataInfo> baseInfo;

    public int getBusiNum() {
        return busiNum;
    }

    public BatteryModuleInfo setBusiNum(int busiNum) {
        this.busiNum = busiNum;
        return this;
    }

    public List<BatteryDataInfo> getBaseInfo() {
        return baseInfo;
    }

    public BatteryModuleInfo setBaseInfo(List<BatteryDataInfo> baseInfo) {
        this.baseInfo = baseInfo;
        return this;
    }
}
