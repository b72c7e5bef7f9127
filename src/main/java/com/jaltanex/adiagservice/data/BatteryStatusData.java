/*
 * Holds one battery status entry as a string key, value and unit. Setters return this for
 * chaining, and no field is checked or converted, so numeric readings stay as text.
 */
package com.jaltanex.adiagservice.data;

/**
 * 电池状态数据项（消息 55000/2）：key 如 SOC、SOH、BATERR，value 为字符串
 */
public class BatteryStatusData {
    private String key;
    private String value;
    private String unit;

    public String getKey() {
        return key;
    }

    public BatteryStatusData setKey(String key) {
        this.key = key;
        return this;
    }

    public String getValue() {
        return value;
    }

    public BatteryStatusData setValue(String value) {
        this.value = value;
        return this;
    }

    public String getUnit() {
        return unit;
    }

    public BatteryStatusData setUnit(String unit) {
        this.unit = unit;
        return this;
    }
}
