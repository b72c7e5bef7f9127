/*
 * Converts a value and its unit from metric to imperial by looking up the source unit in a fixed
 * table of factor and offset pairs. When imperial is not wanted, or the unit is null or not in the
 * table, the object keeps the source unit with factor 1 and offset 0, and valid() reports false.
 */
package com.jaltanex.diag.unit;

import java.math.BigDecimal;

/**
 * 公制单位换算为英制。只在需要英制且单位可换算时 valid()。
 */
public class UnitCalculatorProxy {
    /** 源单位、目标单位、倍数、偏移：dst = src * factor + offset */
    private static final Object[][] TABLE = {
            {"km/h", "mph", 0.621371, 0.0},
            {"km", "mile", 0.621371, 0.0},
            {"m", "ft", 3.28084, 0.0},
            {"mm", "in", 0.0393701, 0.0},
            {"°C", "°F", 1.8, 32.0},
            {"℃", "℉", 1.8, 32.0},
            {"kPa", "psi", 0.145038, 0.0},
            {"bar", "psi", 14.5038, 0.0},
            {"L", "gal", 0.264172, 0.0},
            {"kg", "lb", 2.20462, 0.0},
            {"Nm", "lb·ft", 0.737562, 0.0},
            {"g/s", "lb/min", 0.132277, 0.0},
    };

    private final String unitDst;
    private final double factor;
    private final double offset;
    private final boolean valid;

    /** 按用户选择的单位制 */
    public UnitCalculatorProxy(String unitSrc) {
        // Asks the shared manager for the unit system; only the imperial setting turns conversion
        // on.
        this(unitSrc, UserUnitConvertMgr.get().getSysUnitType() == UserUnitConvertMgr.UNIT_IMPERIAL);
    }

    public UnitCalculatorProxy(String unitSrc, boolean needInch) {
        Object[] row = null;
        if (needInch && unitSrc != null) {
            for (Object[] r : TABLE) {
                // The match is exact after trimming and case-sensitive: "km/h " matches but "KM/H"
                // does not. The first matching row wins.
                if (r[0].equals(unitSrc.trim())) {
                    row = r;
                    break;
                }
            }
        }
        valid = row != null;
        unitDst = valid ? (String) row[1] : unitSrc;
        factor = valid ? (Double) row[2] : 1.0;
        offset = valid ? (Double) row[3] : 0.0;
    }

    public boolean valid() {
        return valid;
    }

    public String getUnitDst() {
        return unitDst;
    }

    public double calc(double value) {
        return value * factor + offset;
    }

    /** 数值保留原有的小数位数；不是数值时原样返回 */
    public String calc(String value) {
        if (value == null) return null;
        try {
            BigDecimal src = new BigDecimal(value.trim());
            BigDecimal dst = BigDecimal.valueOf(calc(src.doubleValue()));
            // The result keeps the input's decimal places and rounds half up: "25.5" °C gives 77.9
            // and so "77.9", and "100" km/h gives 62.1371 and so "62". A negative scale from
            // exponent input is raised to 0.
            return dst.setScale(Math.max(src.scale(), 0), BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            // Non-numeric text such as "--" comes back as given.
            return value;
        }
    }
}
