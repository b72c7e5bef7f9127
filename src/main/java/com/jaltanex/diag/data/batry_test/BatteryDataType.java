/*
 * Type codes for battery data, with null-safe checks and a number format chosen per type.
 */
package com.jaltanex.diag.data.batry_test;

import java.text.DecimalFormat;

/**
 * 电池数据类型
 */
public class BatteryDataType {
    public static final int UNKNOWN = 0;
    public static final int VOLTAGE = 1;
    public static final int TEMPERATURE = 2;

    public static boolean isVoltage(BatteryData data) {
        // A null item is neither voltage nor temperature.
        return data != null && data.getDataType() == VOLTAGE;
    }

    public static boolean isTemperature(BatteryData data) {
        return data != null && data.getDataType() == TEMPERATURE;
    }

    /** 电压保留三位小数，温度一位，其他两位以内 */
    public static DecimalFormat createDataFormat(BatteryDataInfo info) {
        // A null info counts as UNKNOWN and so falls through to the two-decimal format.
        int type = info == null ? UNKNOWN : info.getDataType();
        switch (type) {
            case VOLTAGE:
                // 3.5 is shown as "3.500".
                return new DecimalFormat("0.000");
            case TEMPERATURE:
                // 25 is shown as "25.0".
                return new DecimalFormat("0.0");
            default:
                // Trailing zeros are dropped: 2.5 is shown as "2.5" and 7 as "7".
                return new DecimalFormat("0.##");
        }
    }
}
