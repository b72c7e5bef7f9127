/*
 * Declares a source-only string annotation plus the key constants for battery readings such as
 * remaining range, odometer, cell voltages and temperatures, capacities, amp-hour totals and peak
 * currents, so that String parameters or fields marked with it are checked by lint against the
 * listed keys.
 */
package com.jaltanex.nev.battery.test.core.battery_analysis.annotation

import androidx.annotation.StringDef

/**
 * 电池数据 key
 */
@StringDef(
    BatteryDataKey.DTE, // DTE剩余可行驶里程
    BatteryDataKey.ODO, //总里程（ODO 累计里程)
    BatteryDataKey.MAXCVNUM,    //Max Cell Voltage Number
    BatteryDataKey.MINCV,   //Min Cell Voltage
    BatteryDataKey.AVGCV,   //Avg Cell Voltage
    BatteryDataKey.DIFFVOL, //DIFFVOL
    BatteryDataKey.TOTALBATVOL,
    BatteryDataKey.CBC, //Charging Battery Capacity 累计充入电量
    BatteryDataKey.RBC, //剩余电量（remaining battery capacity）
    BatteryDataKey.FBC, //FBC=CBC+RBC
    BatteryDataKey.BATERR,
    BatteryDataKey.ACCUMCHG, //充电总安时数 (单位：per Ah)
    BatteryDataKey.ACCUMDC, //放电总安时数 (单位：per Ah)
    BatteryDataKey.PMAXCHG, //充电峰值电流
    BatteryDataKey.PMAXDC,  //放电峰值电流
    BatteryDataKey.AVGCT,   //电池平均温度
    BatteryDataKey.MAXCTNUM,
    BatteryDataKey.MINCTNUM,

    )
/**
 * SOURCE retention means the annotation exists only for lint and the compiler and leaves nothing
 * in bytecode, so these keys cannot be checked by reflection at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class BatteryDataKey {
    companion object {
        const val DTE = "DTE"
        const val ODO = "ODO"
        const val MAXCV = "MAXCV"
        const val MAXCVNUM = "MAXCVNUM"
        const val MINCV = "MINCV"
        const val MINCVNUM = "MINCVNUM"
        const val AVGCV = "AVGCV"
        const val DIFFVOL = "DIFFVOL"
        const val TOTALBATVOL = "TOTALBATVOL"
        const val CBC = "CBC"
        const val RBC = "RBC"
        const val FBC = "FBC"
        const val BATERR = "BATERR"
        const val ACCUMCHG = "ACCUMCHG"
        const val ACCUMDC = "ACCUMDC"
        const val PMAXCHG = "PMAXCHG"
        const val PMAXDC = "PMAXDC"
        const val AVGCT = "AVGCT"
        const val MAXCT = "MAXCT"
        const val MAXCTNUM = "MAXCTNUM"
        const val MINCT = "MINCT"
        const val MINCTNUM = "MINCTNUM"
        const val SOC = "SOC"
        const val SOH = "SOH"
        const val CC = "CC"
        const val FCC = "FCC"
        const val DIFFTEMP = "DIFFTEMP"
    }
}
