/*
 * Lenient JSON helpers. Each getter accepts either a parsed org.json JSONObject or raw text. On a
 * missing key, bad JSON or a conversion error, it returns null or false instead of throwing. The
 * constants hold key names, brace markers and the "TRUE" marker used by getJsonBoolEx.
 */
package com.jaltanex.adiagservice.data;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONObject;

public class DiagJson {
    public static final String JSON_START_IND = "{";
    public static final String JSON_END_IND = "}";
    public static final String VALUE_TRUE = "TRUE";
    public static final String KEY_FIXED = "FIXED";
    public static final String KEY_VALUE = "VALUE";
    public static final String KEY_VREF = "VREF";
    public static final String KEY_VBASE = "VBASE";
    public static final String KEY_VMAX = "VMAX";
    public static final String KEY_VMAX_MIN = "VMAX_MIN";
    public static final String KEY_VMIN = "VMIN";
    public static final String KEY_VLIST = "VLIST";
    public static final String KEY_STATE = "STATE";
    public static final String KEY_SELECTED = "SELECTED";
    public static final String KEY_DTC = "DTC";
    public static final String KEY_TAG = "TAG";
    public static final String KEY_VBSHOWSTREAM = "VBSHOWSTREAM";
    public static final String KEY_IM_READINESS = "IM_READINESS";
    public static final String KEY_VISUALIZATION = "VISUALIZATION";
    public static final String KEY_TOP = "TOP";

    /**
     * Checks only that the trimmed text starts with '{' and ends with '}', without parsing.
     * "{bad}" passes, and a JSON array fails.
     */
    public static boolean isJsonStr(String str) {
        if (str == null) return false;
        str = str.trim();
        return str.startsWith(JSON_START_IND) && str.endsWith(JSON_END_IND);
    }

    public static String getJsonStr(JSONObject json, String key) {
        try {
            if (json != null && key != null) {
                if (json.has(key)) return json.getString(key);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Parse failure, including null text, yields null.
     */
    public static String getJsonStr(String json, String key) {
        try {
            JSONObject jo = new JSONObject(json);
            return getJsonStr(jo, key);
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Parses the key's text as a JSON array with fastjson. Returns null when the key is absent or
     * parsing fails.
     */
    public static List<String> getStrList(JSONObject json, String key) {
        List<String> list = null;
        if (json != null && key != null) {
            if (json.has(key)) {
                try {
                    list = JSON.parseArray(json.getString(key), String.class);
                    return list;
                } catch (Exception ignored) {
                }
            }
        }
        return list;
    }

    public static List<String> getStrList(String json, String key) {
        try {
            JSONObject jo = new JSONObject(json);
            return getStrList(jo, key);
        } catch (Exception ignored) {
        }
        return null;
    }

    public static boolean strEmpty(String str) {
        return (str == null || str.isEmpty());
    }

    /**
     * True only when the text equals "TRUE" ignoring case, so "true" and "True" both pass. A
     * missing key gives null, which fails the test.
     */
    public static boolean getJsonBoolEx(JSONObject json, String key) {
        return VALUE_TRUE.equalsIgnoreCase(getJsonStr(json, key));
    }

    public static boolean getJsonBoolEx(String json, String key) {
        try {
            JSONObject jo = new JSONObject(json);
            return getJsonBoolEx(jo, key);
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Unlike getJsonBoolEx, this uses JSONObject.getBoolean, so the accepted forms are whatever
     * org.json accepts. Anything rejected gives false.
     */
    public static boolean getJsonBool(JSONObject json, String key) {
        try {
            return key != null && json != null && json.has(key) && json.getBoolean(key);
        } catch (Exception ignored) {
        }
        return false;
    }

    public static boolean getJsonBool(String json, String key) {
        try {
            JSONObject jo = new JSONObject(json);
            return getJsonBool(jo, key);
        } catch (Exception ignored) {
        }
        return false;
    }

}
