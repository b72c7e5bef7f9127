/*
 * Encodes a string as UTF-8 bytes and passes null through as null.
 */
package com.jaltanex.adiagservice.utils;

import java.nio.charset.StandardCharsets;

public class DataUtils {
    /** null 字符串得到 null */
    public static byte[] str2bytes(String str) {
        return str == null ? null : str.getBytes(StandardCharsets.UTF_8);
    }
}
