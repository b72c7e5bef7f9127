/*
 * Serializable menu entry holding display text, an id, a type code, and optional url, trouble-code
 * text, system id and fault code. The type and the fields that are filled decide which text each
 * getter returns.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;

public class DiagMenuItem implements Serializable {
    private String text;
    private int id;
    private int type = 0;
    private String url;
    private String dtc;
    private String systemid;
    private String faultCode;

    public DiagMenuItem() {
    }

    public DiagMenuItem(int id, String text) {
        this.text = text;
        this.id = id;
    }

    public String getSystemid() {
        return systemid;
    }

    public DiagMenuItem setSystemid(String systemid) {
        this.systemid = systemid;
        return this;
    }

    public String getFaultCode() {
        return faultCode;
    }

    public DiagMenuItem setFaultCode(String faultCode) {
        this.faultCode = faultCode;
        return this;
    }

    public String getText() {
        return text;
    }

    /**
     * Uses dtc only when type is nonzero and dtc is non-empty; otherwise it returns text. For
     * example, type 3 with dtc "P0101" gives "P0101" here, while getMenu gives the text.
     */
    public String getReportInfo() {
        if (type != 0 && dtc != null && !dtc.isEmpty()) return dtc;
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Has no fallback: for types other than 0 and 3, a null dtc is returned as null.
     */
    public String getMenu() {
        if (type == 0 || type == 3) return text;
        return dtc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDtc() {
        return dtc;
    }

    public void setDtc(String dtc) {
        this.dtc = dtc;
    }

    /**
     * Decided by faultCode alone, not by type or dtc.
     */
    public boolean isDtcItem() {
        return faultCode != null && !faultCode.isEmpty();
    }

    /**
     * Ignores type, so any non-empty dtc wins over text.
     */
    public String getDtcDes() {
        if (dtc != null && !dtc.isEmpty()) return dtc;
        return text;
    }

    @Override
    public String toString() {
        return "\n    DiagMenuItem{" +
                "\n        id=" + id +
                "\n        text=\"" + text + '\"' +
                "\n        type=" + type +
                "\n        url=\"" + url + '\"' +
                "\n        dtc=\"" + dtc + '\"' +
                "\n        systemid=\"" + systemid + '\"' +
                "\n        faultCode=\"" + faultCode + '\"' +
                "\n    }" + "DiagMenuItem\n";
    }
}
