/*
 * Provides version helpers for update-package types: a format check, string-to-float conversion
 * and a null-or-empty list test.
 */
package com.jaltanex.diaginfoloader.data;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 更新包版本信息
 */
public interface IVerInfo {

    /**
     * 判断版本号格式是否正确
     */
    static boolean matchVer(String verName) {
        return Pattern.compile("^v[0-9]+(\\.[0-9]+)?$").matcher(verName).matches();
    }

    /**
     * 由字符串版本号得到浮点类型版本号
     */
    default float getVersionFloat(String verStr) {
        // The string is lowercased only for the check, so "V1.5" passes and yields 1.5; null or
        // any other form returns 0.0.
        if (verStr != null && matchVer(verStr.toLowerCase())) {
            try {
                return Float.parseFloat(verStr.substring(1));
            } catch (Exception e){
                //ignore
            }
        }

        return 0.f;

    }

    static boolean listEmpty(List<?> objList) {
        return objList == null || objList.isEmpty();
    }

}
