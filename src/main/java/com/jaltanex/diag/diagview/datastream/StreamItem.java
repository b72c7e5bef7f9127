/*
 * Holds one data-stream entry: its id and name, the value and unit as shown, the unit the program
 * gave, display flags, and an optional normal range with a derived out-of-range flag. Values enter
 * through setItemValue, which converts them to the chosen unit system and redoes the range check.
 * The check uses whatever min and max are set at that moment, so fillJsonParam must run first for
 * a range to apply. Setters return this so calls can chain.
 */
package com.jaltanex.diag.diagview.datastream;

import com.jaltanex.diag.utils.UnitHelper;

import org.json.JSONObject;

import java.util.Objects;

/**
 * 数据流界面的一项；同一项以 id 和名称判断（equals）
 */
public class StreamItem {
    private int id;
    private String name;
    private String value;
    private String unit;
    /** 程序给出的原始单位，显示单位由它按单位制换算 */
    private String unitSetByProgram;
    private boolean rangeVisible;
    private boolean baseVisible;
    private int unitType;
    private String dtc;
    private boolean top;
    /**
     * New items start enabled, so the custom dialog shows them ticked.
     */
    private boolean enable = true;
    private boolean compareVisible;
    private String valueCompare;
    /**
     * Boxed so that null can mean no bound on that side.
     */
    private Float min;
    private Float max;
    private boolean outOfRange;

    public StreamItem() {
    }

    /**
     * The unit argument is kept as the program unit; the display unit stays empty until
     * setItemValue fills it.
     */
    public StreamItem(int id, String name, String value, String unit, boolean rangeVisible, boolean baseVisible, int unitType) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.unitSetByProgram = unit;
        this.unit = "";
        this.rangeVisible = rangeVisible;
        this.baseVisible = baseVisible;
        this.unitType = unitType;
    }

    /** 程序随数据项给出的附加参数：dtc（冻结帧所属故障码）、min、max（正常范围） */
    public StreamItem fillJsonParam(String jsonParam) {
        // Null or empty input leaves the item unchanged. On an error the exception is printed, and
        // any key already read stays set.
        if (jsonParam == null || jsonParam.isEmpty()) return this;
        try {
            JSONObject json = new JSONObject(jsonParam);
            if (json.has("dtc")) dtc = json.getString("dtc");
            // Bounds are narrowed to float; a missing key leaves that bound null.
            if (json.has("min")) min = (float) json.getDouble("min");
            if (json.has("max")) max = (float) json.getDouble("max");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /** 设置程序给出的值，按单位制换算，并判断是否超出正常范围 */
    public StreamItem setItemValue(String value, int unitType) {
        this.unitType = unitType;
        String[] vu = UnitHelper.getMetricOrInch(value, unitSetByProgram, unitType);
        this.value = vu[0];
        this.unit = vu[1];
        outOfRange = false;
        // The check uses the raw program value, not the converted one, so min and max are in the
        // program's unit: with max 100, a value of "120" is out of range whichever unit system is
        // shown.
        if (value != null && (min != null || max != null)) {
            try {
                float v = Float.parseFloat(value.trim());
                // Example: min 10, no max, value " 5 " trims to 5, which is below 10, so the item
                // is out of range. Non-numeric text leaves the flag false.
                outOfRange = (min != null && v < min) || (max != null && v > max);
            } catch (NumberFormatException ignored) {
            }
        }
        return this;
    }

    public int getId() {
        return id;
    }

    public StreamItem setId(int id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public StreamItem setName(String name) {
        this.name = name;
        return this;
    }

    public String getValue() {
        return value;
    }

    public StreamItem setValue(String value) {
        this.value = value;
        return this;
    }

    public String getUnit() {
        return unit;
    }

    public StreamItem setUnit(String unit) {
        this.unit = unit;
        return this;
    }

    public String getUnitSetByProgram() {
        return unitSetByProgram;
    }

    public StreamItem setUnitSetByProgram(String unitSetByProgram) {
        this.unitSetByProgram = unitSetByProgram;
        return this;
    }

    public String getDtc() {
        return dtc;
    }

    public boolean getTop() {
        return top;
    }

    public StreamItem setTop(boolean top) {
        this.top = top;
        return this;
    }

    public boolean getEnable() {
        return enable;
    }

    public StreamItem setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public boolean getCompareVisible() {
        return compareVisible;
    }

    public StreamItem setCompareVisible(boolean compareVisible) {
        this.compareVisible = compareVisible;
        return this;
    }

    public String getValueCompare() {
        return valueCompare;
    }

    public StreamItem setValueCompare(String valueCompare) {
        this.valueCompare = valueCompare;
        return this;
    }

    public boolean getOutOfRange() {
        return outOfRange;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StreamItem)) return false;
        StreamItem that = (StreamItem) o;
        // Two items are equal only when both id and name match; the same id with another name is a
        // different item. hashCode uses the same two fields, so sets and maps agree with equals.
        return id == that.id && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }
}
