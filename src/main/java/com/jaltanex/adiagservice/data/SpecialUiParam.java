/*
 * Carries one int type code for the special screen being asked about, set through a chained
 * setter.
 */
package com.jaltanex.adiagservice.data;

/**
 * 子程序询问是否支持的特殊界面（getInfo 47）
 */
public class SpecialUiParam {
    private int type;

    public int getType() {
        return type;
    }

    public SpecialUiParam setType(int type) {
        this.type = type;
        return this;
    }
}
