/*
 * Version helpers: getVersionFloat turns "v2.5" or "V3" into 2.5 or 3.0 and gives 1 for null or
 * any other form; listEmpty treats null as empty.
 */
package com.jaltanex.battery_test.data;

import java.util.List;
import java.util.regex.Pattern;

public interface IVerInfo {
    /**
     * version must not be null, and only a lowercase v matches.
     */
    static boolean matchVer(String version) {
        return Pattern.compile("^v[0-9]+(\\.[0-9]+)?$").matcher(version).matches();
    }

    default float getVersionFloat(String version) {
        float versionFloat = 1;
        // 需 v + 数字 (小数点可选)
        if (version != null && IVerInfo.matchVer(version.toLowerCase())) {
            version = version.substring(1);
            versionFloat = Float.parseFloat(version);
        }
        return versionFloat;
    }

    static boolean listEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
