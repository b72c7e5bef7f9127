/*
 * Small string helpers: trimming "/" from both ends of a path, formatting with the device's
 * default locale, and a null-or-empty test.
 */
package com.jaltanex.diaginfoloader.utils;

import java.util.Locale;

@SuppressWarnings("ALL")
public class StrUtil {

    //路径分隔符
    public static final String PATH_LEVEL = "/";

    /**
     * 去除多余的路径层级（路径开头结尾的"/"）
     *
     * @param path 路径
     * @return 有效路径
     */
    public static String removePathLevel(String path) {
        if (path != null && !path.isEmpty()) {
            // Repeated separators are stripped, e.g. "//a/b/" gives "a/b" and "/" alone gives "".
            while (path.startsWith(PATH_LEVEL)) {
                path = path.substring(PATH_LEVEL.length());
            }
            while (path.endsWith(PATH_LEVEL)) {
                path = path.substring(0, path.length() - PATH_LEVEL.length());
            }
        }
        return path;
    }

    public static String format(String format, Object... args) {
        // The default locale can change digits and decimal separators in the output.
        return String.format(Locale.getDefault(), format, args);
    }

    public static boolean strEmpty(String str) {
        return str == null || str.isEmpty();
    }

}
