/*
 * Provides static helpers that read SystemInfo scan results by system id and result code. A
 * positive result carries a DTC count. Among negative codes, -7, -6 and -2 mean unsupported and
 * any other means communication failure. getResult merges several results for one system by
 * priority, and sortAutoScanData puts the five fixed main systems first, in a set order.
 */
package com.jaltanex.adiagservice.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SysHelper {
    public static String getSysShowName(Context context, SystemInfo systemInfo) {
        // A null systemInfo gives null. A positive resource id selects a localized string from
        // context; otherwise the raw sys_name is returned.
        if (systemInfo == null) return null;
        int resId = getSysShowNameStrId(systemInfo.getSys_id());
        return resId > 0 ? context.getString(resId) : systemInfo.getSys_name();
    }

    public static String getResultStr(Context context, int result) {
        return "";
    }

    public static String getResultStr(Context context, SystemInfo systemInfo) {
        return systemInfo == null ? null : "";
    }

    /**
     * 获取系统名称对应的 string 资源数据
     * @param sysId 系统id
     * @return the string res id
     */
    private static int getSysShowNameStrId(int sysId) {
        return 0;
    }

    /**
     * 自动扫描固定系统判断
     * @param sysId 系统id
     * @return is main system
     */
    public static boolean isMainSystem(int sysId) {
        // The same five ids, in this order, set the front of sortAutoScanData's output.
        return sysId == 1001 ||
                sysId == 1002 ||
                sysId == 2001 ||
                sysId == 2002 ||
                sysId == 3001;
    }

    public static boolean isMainSystem(SystemInfo systemInfo) {
        return systemInfo != null && isMainSystem(systemInfo.getSys_id());
    }

    public static boolean systemSupport(int result) {
        // Only -7, -6 and -2 count as unsupported. Zero, positive results and any other negative
        // code count as supported.
        return result != -7 &&
                result != -6 &&
                result != -2;
    }

    public static boolean systemSupport(SystemInfo systemInfo) {
        return systemInfo != null && systemSupport(systemInfo.getResult());
    }

    public static boolean isNormal(int result) {
        return result == 0;
    }

    /**
     * 汇总指定系统的扫描结果
     * 优先级: 故障码总数 > 通讯失败(-1) > 正常(0) > 不支持(-6)
     */
    public static int getResult(List<SystemInfo> list, int sysId) {
        // list must be non-null; its null elements are skipped. Example for one sysId: results 3
        // (dtcCnt 3) and -1 give 3; results -1 and 0 give -1; results -6 and 0 give 0; no entries
        // at all give -6.
        boolean found = false;
        int dtcCount = 0;
        boolean commFailed = false;
        boolean normal = false;
        boolean notSupport = false;
        //遍历查找所有当前系统的结果
        for (SystemInfo systemInfo : list) {
            if (systemInfo != null && systemInfo.getSys_id() == sysId) {
                found = true;
                if (systemInfo.getResult() > 0) {
                    // The DTC count is added, not the result code itself.
                    dtcCount += systemInfo.getDtcCnt();
                } else if (systemInfo.getResult() < 0) {
                    // A negative code that systemSupport accepts, such as -1, counts as a
                    // communication failure. The codes -7, -6 and -2 count as unsupported.
                    if (systemSupport(systemInfo)) {
                        commFailed = true;
                    } else {
                        notSupport = true;
                    }
                } else {
                    normal = true;
                }
            }
        }
        //设置结果
        if (!found) {
            notSupport = true;
        }
        if (dtcCount > 0) {
            return dtcCount;
        }
        if (commFailed) {
            return -1;
        }
        if (normal) {
            return 0;
        }
        if (notSupport) {
            return -6;
        }
        // Reached only when every matching entry was positive with a DTC total of 0 or less.
        return 0;
    }

    /**
     * 对自动扫描到的数据进行一个重新的排序
     * 其结果是有序的
     * @param list 需要排序的列表
     */
    public static List<SystemInfo> sortAutoScanData(List<SystemInfo> list) {
        List<SystemInfo> res = new ArrayList<>();
        // A null or empty input gives a new empty list.
        if (list != null && !list.isEmpty()) {
            int[] strLineId = new int[]{1001, 1002, 2001, 2002, 3001};
            // Keys are ids as strings, and the map's insertion order fixes the bucket order.
            Map<String, List<SystemInfo>> listMap = new LinkedHashMap<>(5);
            List<SystemInfo> otherList = new ArrayList<>();
            for (int i = 0; i < strLineId.length; i ++) {
                listMap.put(String.valueOf(strLineId[i]), new ArrayList<SystemInfo>());
            }
            for (SystemInfo systemInfo : list) {
                // Any id outside the five goes to otherList. A null element throws
                // NullPointerException.
                List<SystemInfo> targetList = listMap.get(String.valueOf(systemInfo.getSys_id()));
                if (targetList == null) {
                    targetList = otherList;
                }
                // Each bucket keeps its input order. For example, [3001, 5000, 1001a, 1001b]
                // becomes [1001a, 1001b, 3001, 5000].
                targetList.add(systemInfo);
            }
            for (int v : strLineId) {
                res.addAll(listMap.get(String.valueOf(v)));
            }
            res.addAll(otherList);
        }
        return  res;
    }
}
