/*
 * Static helpers. encodeURL form-encodes a string as UTF-8, so spaces become "+" and reserved
 * characters become percent escapes.
 */
package com.jaltanex.diag.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Utils {
    /** UTF-8 URL 编码，null 得到空字符串 */
    public static String encodeURL(String str) {
        if (str == null) return "";
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }
}
