/*
 * Converts numeric readings from one unit to another through UnitCalculatorProxy, built from the
 * source unit text and a flag that is true only when unitType is 1. A value is changed only when
 * the proxy reports valid() and the number parses; otherwise the input comes back as it was.
 * Converted numbers keep as many decimals as the source text, via getDecimalFormat. metricOrInch
 * splits a "number unit" string, the getMetricOrInch overloads take numbers and unit separately,
 * and metricOrInch_And_rang also converts a StreamValue's min and max and marks it out of range.
 */
package com.jaltanex.diag.utils;

import com.jaltanex.diag.unit.UnitCalculatorProxy;
import com.jaltanex.diag.unit.UserUnitConvertMgr;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;


public class UnitHelper {

    public static int getSysUnitType() {
        return UserUnitConvertMgr.get().getSysUnitType();
    }


    /**
     * The number is every '-', '.' and digit character, and conversion runs only if the trimmed
     * text starts with it. "12.5 km" splits into "12.5" and " km", while "1 2 km" gives "12",
     * which is not a prefix, so it is returned as is. The result is rebuilt only when the unit
     * changes; otherwise the original untrimmed input is returned.
     */
    public static String metricOrInch(String srcValueWithUnit, int unitType) {
        if (srcValueWithUnit == null)
            return null;
        String originalValue= srcValueWithUnit.trim();
        String originalNumberValue = originalValue.replaceAll("[^-.0-9]","");
        if (!originalNumberValue.isEmpty() && originalValue.trim().startsWith(originalNumberValue)) {
            String srcUnit = originalValue.substring(originalNumberValue.length());
            String[] result = getMetricOrInch(originalNumberValue, srcUnit, unitType);
            if (!srcUnit.equals(result[1])){
                srcValueWithUnit = (result[0] + " " + result[1]).trim();
            }
        }
        return srcValueWithUnit;
    }

    /**
     * Counts the digits after the last '.': "1.25" stops at index 1 and gives 4 - 1 - 1 = 2
     * decimals. The scan stops at index 0, so "12" and ".5" both give 0.
     */
    private static DecimalFormat getDecimalFormat(String srcValue)
    {
        int position=srcValue.length()-1;
        while (position > 0 &&
                srcValue.charAt(position) != '.')
            --position;
        int decimalLength = position != 0 ? srcValue.length() - 1 - position : position;

        // Locale.US keeps '.' as the separator on any device locale. Raising the minimum fraction
        // digits also raises the maximum, so a source like "1.25" makes every result show exactly
        // two decimals, rounded half-even.
        DecimalFormat decimalFormat = new DecimalFormat("#0", DecimalFormatSymbols.getInstance(Locale.US));
        decimalFormat.setMinimumFractionDigits(decimalLength);

        return decimalFormat;
    }

    /**
     * Returns {value, unit}, with null inputs turned into "". If the unit is empty, the proxy is
     * not valid or the value does not parse, that pair is returned unconverted.
     */
    public static String[] getMetricOrInch(String srcValue, String unit, int unitType) {
        String[] result;
        final boolean needInch = toInch(unitType);

        if (unit == null) unit = "";
        if (srcValue == null) srcValue = "";

        result = new String[] { srcValue, unit };

        if (!unit.isEmpty()) {
            String unitSrc = unit.trim();
            UnitCalculatorProxy mUnitCalculator = new UnitCalculatorProxy(unitSrc, needInch);
            if (mUnitCalculator.valid()) {
                double value;
                try {
                    value = Double.parseDouble(srcValue.trim());
                } catch (Exception e) {
                    return result;
                }

                double cal = mUnitCalculator.calc(value);

                result[0] = getDecimalFormat(srcValue).format(cal);
                result[1] = mUnitCalculator.getUnitDst();
            }
        }

        return result;
    }

    /**
     * Copies the list into an array; a null list passes null on, which gives a one-slot result
     * holding only the unit.
     */
    public static String[] getMetricOrInch(int unitType, final String unit, List<String> codeList) {
        String[] code = null;
        if (codeList != null)
        {
            code = new String[codeList.size()];
            int i = 0;
            for (String str : codeList)
                code[i++] = str;
        }

        return getMetricOrInch(unitType, unit, code);
    }

    /**
     * Returns one slot per value plus the unit in the last slot, with null values as "". Each
     * value is parsed on its own. For {"1.50", null}, the first is converted with two decimals,
     * the "" fails to parse and stays "", and the unit slot still becomes the destination unit.
     */
    public static String[] getMetricOrInch(int unitType, final String unit, final String... value) {

        final boolean needInch = toInch(unitType);

        String unitTemp = unit == null ? "" : unit;
        double tempResult;
        String tempValue;

        String[] mDataStream;

        if (value != null) {
            mDataStream = new String[value.length + 1];
        } else {
            mDataStream = new String[1];
        }

        for (int i=0; i < mDataStream.length - 1; ++i) {
            if (value[i] == null) mDataStream[i] = "";
            else mDataStream[i] = value[i];
        }
        // The unit is kept in the last slot
        mDataStream[mDataStream.length - 1] = unitTemp;

        if (!unitTemp.isEmpty()) {
            String unitSrc = unitTemp.trim();
            UnitCalculatorProxy mUnitCalculator = new UnitCalculatorProxy(unitSrc, needInch);
            if (mUnitCalculator.valid()) {
                for (int i=0; i < mDataStream.length - 1; ++i) {
                    try {
                        tempResult = Double.parseDouble(mDataStream[i].trim());
                        tempResult = mUnitCalculator.calc(tempResult);
                        tempValue = mDataStream[i];
                        mDataStream[i] = getDecimalFormat(tempValue).format(tempResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                mDataStream[mDataStream.length - 1] = mUnitCalculator.getUnitDst();
            }
        }
        return mDataStream;
    }


    /**
     * Works on a copy, so src is not changed. The number keeps '-', '.' and digits, and the unit
     * drops those characters and spaces, so "13.8 V" gives "13.8" and "V". src.value must not be
     * null.
     */
    public static StreamValue metricOrInch_And_rang(StreamValue src, int unitType) {
        if (src == null) return null;

        final boolean needInch = toInch(unitType);

        StreamValue streamValue = src.copy();
        String orginalValue = src.value.replaceAll("[^-.0-9]","");
        String unit = src.value.replaceAll("[-.0-9 ]","").trim();
        UnitCalculatorProxy unitCalculatorProxy = new UnitCalculatorProxy(unit, needInch);

        boolean valueFormatSuc = false;
        double value = 0;

        if (unitCalculatorProxy.valid()) {
            String valueUnit = unitCalculatorProxy.getUnitDst();
            if (!orginalValue.isEmpty() && src.value.startsWith(orginalValue)) {
                try {
                    value = Double.parseDouble(orginalValue);
                    valueFormatSuc = true;
                } catch (Exception e) {
                    streamValue.value = orginalValue + " " + valueUnit;
                }

                if (valueFormatSuc) {
                    DecimalFormat decimalFormat = getDecimalFormat(orginalValue);
                    // round is the number of decimals in the source number, for example 2 for
                    // "13.80".
                    int round = decimalFormat.getMinimumFractionDigits();

                    streamValue.max = (float) unitCalculatorProxy.calc(streamValue.max);
                    streamValue.min = (float) unitCalculatorProxy.calc(streamValue.min);
                    value = unitCalculatorProxy.calc(value);

                    streamValue.value = decimalFormat.format(value) + " " + valueUnit;

                    // Rounds max, min and value the same way so the range test compares like with
                    // like. For example round = 2 gives x*100/100f.
                    float scale = (float) Math.pow(10, round);
                    streamValue.max = Math.round(streamValue.max * scale) / scale;
                    streamValue.min = Math.round(streamValue.min * scale) / scale;
                    value = Math.round(value * scale) / scale;

                    // The comparisons are strict, so a value equal to a rounded bound is in range.
                    // The flag is only ever set here, so a true value copied from src stays true.
                    if (value > streamValue.max ||
                            value < streamValue.min) {
                        streamValue.outOfRange = true;
                    }
                }
            }
        }
        return streamValue;
    }

    /**
     * Any unitType other than 1 passes false to the proxy.
     */
    private static boolean toInch(int type) {
        return type == 1;
    }

    /**
     * Mutable reading with its bounds; max and min are boxed Floats and may be null.
     */
    public static class StreamValue {
        public String value;
        public Float max;
        public Float min;
        public boolean outOfRange = false;

        /**
         * Copies field by field; String and Float are immutable, so the copy can be edited without
         * touching the source.
         */
        public StreamValue copy() {
            StreamValue streamValue = new StreamValue();
            streamValue.value = this.value;
            streamValue.max = this.max;
            streamValue.min = this.min;
            streamValue.outOfRange = this.outOfRange;
            return streamValue;
        }
    }
}
