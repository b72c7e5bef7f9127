/*
 * One data-stream row: id, name, raw value, and that value split into a numeric part v and a unit
 * u. setValue derives v and u from the text. updateUV(v, u) works the other way, optionally
 * converting the unit and rebuilding value as v + " " + u. equals and getHashKey identify an item
 * by id plus name, except id 1, which matches on id alone.
 */
package com.jaltanex.adiagservice.data;

import com.jaltanex.diag.unit.UnitCalculatorProxy;

import java.util.Locale;

public class DiagDataStreamItem implements IDiagDataStream {

    private int id;
    private String name;
    private String cmp;//比对值
    private String value;//当前值
    private String u, v;//值，单位
    private String min;
    private String max;
    private boolean isTop;
    private String ref;

    private int cmpVisibleType = 0;

    private boolean enable;
    private boolean isSelected;

    /**
     * Calls setValue so that v and u are derived immediately. ref starts as empty rather than
     * null.
     */
    public DiagDataStreamItem(int id, String name, String cmp, String value, boolean isTop, int cmpVisibleType) {
        this.id = id;
        this.name = (name == null ? "" : name);
        this.cmp = cmp;
        setValue(value);
        this.isTop = isTop;
        this.cmpVisibleType = cmpVisibleType;
        this.enable = true;
        this.isSelected = false;
        this.ref = "";
    }

    /**
     * Leaves value, v, u and cmp null until setValue or a setter is called.
     */
    public DiagDataStreamItem(int id, String name, boolean enable) {
        this.id = id;
        this.name = (name == null ? "" : name);
        this.enable = enable;
        this.ref = "";
        this.cmpVisibleType = 0;
    }

    public DiagDataStreamItem(int id, String name, String value, boolean enable) {
        this(id, name, enable);
        setValue(value);
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getCmp() {
        return cmp;
    }

    public void setCmp(String cmp) {
        this.cmp = cmp;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setIsTop(boolean top) {
        isTop = top;
    }

    public int getCmpVisibleType() {
        return cmpVisibleType;
    }

    public void setCmpVisibleType(int cmpVisibleType) {
        this.cmpVisibleType = cmpVisibleType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public DiagDataStreamItem setValue(String value) {
        // Null becomes an empty string, and the text is trimmed before v and u are derived from
        // it.
        this.value = (value == null ? "" : value.trim());
        updateUV();
        return this;
    }

    /**
     * Removes every character except digits, '-' and '.', and splits only when that result is a
     * prefix of the value with something after it. For example, "12.5 km/h" gives v "12.5" and u
     * "km/h". "42" and "OK" each stay whole in v with an empty u. "3A5" strips to "35", which is
     * not a prefix, so v is "3A5".
     */
    private synchronized void updateUV() {
        String v = "",u = "";
        if (this.value != null) {
            v = this.value.replaceAll("[^-.0-9]","");
            if (!v.isEmpty() && this.value.startsWith(v) && this.value.length() > v.length()) {
                u = this.value.substring(v.length()).trim();
            } else v = this.value;
        }
        this.v = v;
        this.u = u;
    }

    /**
     * When UnitCalculatorProxy accepts u, v is converted with calc and u becomes the target unit;
     * otherwise both are stored as given. Nulls become empty strings, so v "12" with u "" yields
     * value "12 ".
     */
    public synchronized DiagDataStreamItem updateUV(String v,String u) {
        UnitCalculatorProxy calculator = new UnitCalculatorProxy(u);
        if (calculator.valid()) {
            this.u = calculator.getUnitDst();
            this.v = calculator.calc(v);
        } else {
            this.v = v;
            this.u = u;
        }
        this.v = (this.v == null ? "" : this.v.trim());
        this.u = (this.u == null ? "" : this.u.trim());
        this.value = this.v + " " + this.u;
        return this;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    public String getMin() {
        return min;
    }

    public DiagDataStreamItem setMin(String min) {
        this.min = min;
        return this;
    }

    /**
     * A null Float becomes an empty string; otherwise String.valueOf is used, so 5f becomes "5.0".
     */
    public DiagDataStreamItem setMin(Float min) {
        return setMin(min == null ? "" : String.valueOf(min));
    }

    public String getMax() {
        return max;
    }

    public DiagDataStreamItem setMax(String max) {
        this.max = max;
        return this;
    }

    public DiagDataStreamItem setMax(Float max) {
        return setMax(max == null ? "" : String.valueOf(max));
    }


    /**
     * Joins enable, id, name and value with "#@#", for example "true#@#3#@#Speed#@#40 km/h".
     */
    @Override
    public String toString() {
        return enable + "#@#" + id + "#@#" + name + "#@#" + value;
    }

    /**
     * An item with id 1 equals any item with id 1 whatever its name. Other ids also need equal
     * names.
     */
    @Override
    public boolean equals(Object obj) {
        DiagDataStreamItem item = (DiagDataStreamItem) obj;
        if (this.id == 1){
            return (this.id == item.id);
        }
        return (this.id == item.id) && item.name.equals(this.name) ;
    }

    /**
     * Follows the same identity as equals: id 1 gives {"id":1}, and other ids give
     * {"id":7,"name":"Speed"}.
     */
    public String getHashKey() {
        if (this.id == 1){
            return String.format(Locale.getDefault(), "{\"id\":%d}", this.id);
        }
        return String.format(Locale.getDefault(), "{\"id\":%d,\"name\":\"%s\"}", this.id, this.name);
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getV() {
        return v;
    }

    public String getU() {
        return u;
    }

    /**
     * Keeps the trimmed text before the first '|', so "Engine speed | rpm" gives "Engine speed".
     */
    public String getShowName() {
        String displayName = (getName() == null ? "" : getName());
        if (displayName.contains("|"))
        {
            String[] displayNameArry = displayName.split("\\|");
            if(displayNameArry.length > 0)
                displayName = displayNameArry[0];
        }
        return displayName.trim();
    }

    @Override
    public String getDataStreamName() {
        return getShowName();
    }

    @Override
    public String getDataStreamValue() {
        return getValue();
    }
}
