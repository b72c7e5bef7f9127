/*
 * Collects readings of one data type by index and keeps the max, min, total and average up to date
 * as readings arrive through putData. The formatter built from the BatteryDataInfo, together with
 * its unit, turns values and these statistics into display strings. Missing or invalid readings
 * show as "--".
 */
package com.jaltanex.battery_test.data;

import android.content.Context;

import com.jaltanex.diag.data.batry_test.BatteryData;
import com.jaltanex.diag.data.batry_test.BatteryDataInfo;
import com.jaltanex.diag.data.batry_test.BatteryDataType;
import com.welrorel.battery_test_service.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.Locale;

public class BatteryModuleData {
    private final BatteryDataInfo dataInfo;
    private final int dataCount;
    private final DecimalFormat decimalFormat;
    private BatteryData maxItem = null;
    private BatteryData minItem = null;
    private float total = 0;
    private float average = 0;
    private final LinkedHashMap<Integer, BatteryData> batteryDataMap = new LinkedHashMap<>();

    public BatteryModuleData(BatteryDataInfo dataInfo) {
        this.dataInfo = dataInfo;
        // With no info the count is 0, so putData rejects every non-negative index.
        this.dataCount = dataInfo == null ? 0 : dataInfo.getCount();
        this.decimalFormat = BatteryDataType.createDataFormat(dataInfo);
    }

    public int getDataCount() {
        return dataCount;
    }

    public BatteryDataInfo getDataInfo() {
        return dataInfo;
    }

    /**
     * @return false不需要更新 true需要更新
     */
    public boolean putData(BatteryData data) {
        // Indexes at or beyond dataCount are dropped.
        if (data == null || data.getIndex() >= dataCount) {
            return false;
        }
        // Replacing an index keeps its first position in the map's iteration order.
        BatteryData prev = batteryDataMap.put(data.getIndex(), data);
        // The same value again at an index recomputes nothing, and the false result tells the
        // caller no refresh is needed.
        if (prev != null && prev.getFloatValue() == data.getFloatValue()) {
            return false;
        }
        BatteryData maxItem = null;
        BatteryData minItem = null;
        // Full rescan; the strict comparisons mean ties keep the earliest-inserted item as max or
        // min.
        for (BatteryData obj : batteryDataMap.values()) {
            if (maxItem == null || maxItem.getFloatValue() < obj.getFloatValue()) {
                maxItem = obj;
            }
            if (minItem == null || minItem.getFloatValue() > obj.getFloatValue()) {
                minItem = obj;
            }
        }
        this.maxItem = maxItem;
        this.minItem = minItem;
        // The total is updated incrementally: e.g. 3.2 and 3.4 give 6.6 (average 3.3); replacing
        // 3.2 with 3.0 subtracts 3.2 and adds 3.0, giving 6.4 and an average of 3.2.
        if (prev != null) {
            total -= prev.getFloatValue();
        }
        total += data.getFloatValue();
        average = total / batteryDataMap.size();
        return true;
    }

    public BatteryData getData(int index) {
        return batteryDataMap.get(index);
    }

    /**
     * Invalid or missing readings show as "--", and getVUStr still appends the unit to that.
     */
    public String getValueStr(BatteryData data) {
        return data == null || !data.getValueValid() ? "--" : getValueStr(data.getValue());
    }

    public String getValueStr(int index) {
        return getValueStr(getData(index));
    }

    public String getUnit() {
        return dataInfo == null ? "" : dataInfo.getUnit();
    }

    public String getVUStr(int index) {
        return getValueStr(index) + " " + getUnit();
    }

    public String getVUStr(BatteryData data) {
        return getValueStr(data) + " " + getUnit();
    }

    public String getVUStr(float value) {
        return getValueStr(value) + " " + getUnit();
    }

    public String getValueStr(float value) {
        return decimalFormat.format(value);
    }

    public String getValueStr(String value) {
        // Parses the raw string through BigDecimal; a non-numeric string throws
        // NumberFormatException.
        return decimalFormat.format(new BigDecimal(value));
    }

    public BatteryData getMaxItem() {
        return maxItem;
    }

    public BatteryData getMinItem() {
        return minItem;
    }

    public float getTotal() {
        return total;
    }

    public float getAverage() {
        return average;
    }

    /**
     * 0 before any reading is stored.
     */
    public float getDifference() {
        return maxItem == null || minItem == null ? 0 : maxItem.getFloatValue() - minItem.getFloatValue();
    }

    public int getMaxItemIndex() {
        return maxItem == null ? -1 : maxItem.getIndex();
    }

    public int getMinItemIndex() {
        return minItem == null ? -1 : minItem.getIndex();
    }

    public String getItemLocation(Context context, BatteryData data) {
        // The index is shown 1-based, e.g. index 0 of voltage data reads as the voltage name
        // followed by 1.
        return data == null ? "--" : String.format(Locale.getDefault(), "%s %d", context.getString(getNameRes()), data.getIndex() + 1);
    }

    public String getMaxItemLocation(Context context) {
        return getItemLocation(context, maxItem);
    }

    public String getMinItemLocation(Context context) {
        return getItemLocation(context, minItem);
    }

    public String getMaxVU() {
        return getVUStr(maxItem);
    }

    public String getMinVU() {
        return getVUStr(minItem);
    }

    public String getAverageUV() {
        return getVUStr(getAverage());
    }

    public String getDifferenceUV() {
        return getVUStr(getDifference());
    }

    public String getTotalUV() {
        return getVUStr(getTotal());
    }

    public int getDataType() {
        return dataInfo != null ? dataInfo.getDataType() : 0;
    }

    public int getNameRes() {
        // Type 1 is voltage and 2 is temperature, matching the keys BatteryTestParam uses; any
        // other value, including 0 when info is missing, maps to the unknown name.
        switch (getDataType()) {
            case 1:
                return R.string.battery_voltage;
            case 2:
                return R.string.battery_temperature;
            default:
                return R.string.battery_data_type_unknown;
        }
    }
}
