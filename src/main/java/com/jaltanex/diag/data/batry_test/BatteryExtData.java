/*
 * One named extra battery value (message 20334), such as a maximum or minimum cell reading. Key,
 * value and unit are all kept as text.
 */
package com.jaltanex.diag.data.batry_test;

/**
 * 电池扩展数据项（消息 20334），如 MAXCV、MINCV、MAXCT、MINCT
 */
public class BatteryExtData {
    private String key;
    private String value;
    private String unit;

    public String getKey() {
        return key;
    }

    public BatteryExtData setKey(String key) {
        this.key = key;
        return this;
    }

    public String getValue() {
        return value;
    }

    public BatteryExtData setValue(String value) {
        this.value = value;
        return this;
    }

    public String getUnit() {
        return unit;
    }

    public BatteryExtData setUnit(String unit) {
        this.unit = unit;
        return this;
    }
}
