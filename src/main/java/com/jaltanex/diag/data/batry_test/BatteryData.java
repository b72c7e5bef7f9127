/*
 * One value reported for one battery cell (message 20332), identified by busiNum, a data type and
 * a zero-based index. The value is kept as text together with a validity flag. getFloatValue turns
 * the text into a number for drawing or comparison, and it is kept out of fastjson output.
 */
package com.jaltanex.diag.data.batry_test;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 单个电芯的一项数据（消息 20332）：index 从 0 开始
 */
public class BatteryData {
    private int busiNum;
    private int dataType;
    private int index;
    private String value;
    private boolean valueValid;

    public int getBusiNum() {
        return busiNum;
    }

    public BatteryData setBusiNum(int busiNum) {
        this.busiNum = busiNum;
        return this;
    }

    public int getDataType() {
        return dataType;
    }

    public BatteryData setDataType(int dataType) {
        this.dataType = dataType;
        return this;
    }

    public int getIndex() {
        return index;
    }

    public BatteryData setIndex(int index) {
        this.index = index;
        return this;
    }

    public String getValue() {
        return value;
    }

    public BatteryData setValue(String value) {
        this.value = value;
        return this;
    }

    public boolean getValueValid() {
        return valueValid;
    }

    public BatteryData setValueValid(boolean valueValid) {
        this.valueValid = valueValid;
        return this;
    }

    /** 无法解析的值为 0 */
    @JSONField(serialize = false)
    public float getFloatValue() {
        // For example, " 3.512 " gives 3.512f after trim, while null or "N/A" gives 0f. A parsed
        // zero and a failed parse therefore look the same here; only valueValid or the raw text
        // tells them apart.
        try {
            return value == null ? 0f : Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
