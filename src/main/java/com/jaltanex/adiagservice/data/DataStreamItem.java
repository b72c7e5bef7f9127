/*
 * Holds one data-stream row as text: name, current value, unit, base, reference, min and max
 * bounds and an optional list of values, plus its index. Every setter returns this, so a row can
 * be built in one chain. No field is parsed, so min and max stay strings and any numeric
 * comparison is left to the caller.
 */
package com.jaltanex.adiagservice.data;

import java.util.List;

/**
 * 数据流项（消息 53000/2），ind 为列表位置
 */
public class DataStreamItem {
    /**
     * Position of the row in the list. Nothing here checks that it is non-negative or unique.
     */
    private int ind;
    private String name;
    private String value;
    private String unit;
    private String base;
    private String reference;
    private String min;
    private String max;
    /**
     * Kept by reference as given, and null when never set.
     */
    private List<String> valueList;

    public int getInd() {
        return ind;
    }

    public DataStreamItem setInd(int ind) {
        this.ind = ind;
        return this;
    }

    public String getName() {
        return name;
    }

    public DataStreamItem setName(String name) {
        this.name = name;
        return this;
    }

    public String getValue() {
        return value;
    }

    public DataStreamItem setValue(String value) {
        this.value = value;
        return this;
    }

    public String getUnit() {
        return unit;
    }

    public DataStreamItem setUnit(String unit) {
        this.unit = unit;
        return this;
    }

    public String getBase() {
        return base;
    }

    public DataStreamItem setBase(String base) {
        this.base = base;
        return this;
    }

    public String getReference() {
        return reference;
    }

    public DataStreamItem setReference(String reference) {
        this.reference = reference;
        return this;
    }

    public String getMin() {
        return min;
    }

    public DataStreamItem setMin(String min) {
        this.min = min;
        return this;
    }

    public String getMax() {
        return max;
    }

    public DataStreamItem setMax(String max) {
        this.max = max;
        return this;
    }

    public List<String> getValueList() {
        return valueList;
    }

    public DataStreamItem setValueList(List<String> valueList) {
        this.valueList = valueList;
        return this;
    }
}
