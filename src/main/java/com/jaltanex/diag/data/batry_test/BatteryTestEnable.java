/*
 * Start or stop request for a battery test (message 20330). The app sends it, and the diagnostic
 * program answers with the same fields. It carries the busiNum, menu entry, fault-code entry and
 * data type.
 */
package com.jaltanex.diag.data.batry_test;

/**
 * 电池检测使能（消息 20330），app 发出开始/停止，诊断程序以同样的结构回复
 */
public class BatteryTestEnable {
    private boolean enable;
    private int busiNum;
    private String entry;
    private String dtcEntry;
    private int dataType;

    public boolean getEnable() {
        return enable;
    }

    public BatteryTestEnable setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public int getBusiNum() {
        return busiNum;
    }

    public BatteryTestEnable setBusiNum(int busiNum) {
        this.busiNum = busiNum;
        return this;
    }

    public String getEntry() {
        return entry;
    }

    public BatteryTestEnable setEntry(String entry) {
        this.entry = entry;
        return this;
    }

    public String getDtcEntry() {
        return dtcEntry;
    }

    public BatteryTestEnable setDtcEntry(String dtcEntry) {
        this.dtcEntry = dtcEntry;
        return this;
    }

    public int getDataType() {
        return dataType;
    }

    public BatteryTestEnable setDataType(int dataType) {
        this.dataType = dataType;
        return this;
    }
}
