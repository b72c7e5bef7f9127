/*
 * Describes one kind of battery data in a test: its type code (see BatteryDataType), how many
 * cells report it, and its unit text.
 */
package com.jaltanex.diag.data.batry_test;

/**
 * 一种电池数据（电压或温度）的描述：类型、个数、单位
 */
public class BatteryDataInfo {
    private int dataType;
    /**
     * Number of values of this type; BatteryData.index runs from 0 to count - 1 for it.
     */
    private int count;
    private String unit;

    public int getDataType() {
        return dataType;
    }

    public BatteryDataInfo setDataType(int dataType) {
        this.dataType = dataType;
        return this;
    }

    public int getCount() {
        return count;
    }

    public BatteryDataInfo setCount(int count) {
        this.count = count;
        return this;
    }

    public String getUnit() {
        return unit;
    }

    public BatteryDataInfo setUnit(String unit) {
        this.unit = unit;
        return this;
    }
}
