/*
 * Turns every backslash in a path string into a forward slash and then lowercases it, so two
 * spellings of one path compare equal; null is returned unchanged.
 */
package com.jaltanex.battery_test.utils;

public class StrUtils {

    /**
     * 纠正文件路径
     */
    public static String correctFilePath(String sourcePathStr) {
        if (sourcePathStr == null)
            return null;

        // 更换路径"\"表示
        sourcePathStr = sourcePathStr.replaceAll("\\\\", "/");

        // 全小写，便于以后比较，不需要分大小写
        return sourcePathStr.toLowerCase();
    }
}
