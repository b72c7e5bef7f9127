/*
 * Single shared holder of the unit-system setting: get() returns the one instance, and
 * getSysUnitType reports its value, which is fixed at metric here.
 */
package com.jaltanex.diag.unit;

/**
 * 用户选择的单位制：0 公制，1 英制
 */
public class UserUnitConvertMgr {
    public static final int UNIT_METRIC = 0;
    public static final int UNIT_IMPERIAL = 1;
    private static final UserUnitConvertMgr instance = new UserUnitConvertMgr();
    private final int sysUnitType = UNIT_METRIC;

    public static UserUnitConvertMgr get() {
        return instance;
    }

    public int getSysUnitType() {
        return sysUnitType;
    }
}
