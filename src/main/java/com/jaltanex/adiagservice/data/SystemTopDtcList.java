/*
 * Process-wide singleton map from system ind to scanned SystemInfo, kept in insertion order
 * because it extends LinkedHashMap. hasDtc scans its values for any reported fault code.
 */
package com.jaltanex.adiagservice.data;

import java.util.LinkedHashMap;

/**
 * 系统拓扑扫描结果：系统 ind 对应扫描到的系统信息
 */
public class SystemTopDtcList extends LinkedHashMap<Integer, SystemInfo> {
    private static final SystemTopDtcList instance = new SystemTopDtcList();

    public static SystemTopDtcList get() {
        return instance;
    }

    /** 是否有系统报出故障码 */
    public boolean hasDtc() {
        for (SystemInfo info : values()) {
            // Null values are skipped. Example: counts 0, null, 2 give true at the third entry,
            // and an empty map gives false.
            if (info != null && info.getDtcCnt() > 0) return true;
        }
        return false;
    }
}
