/*
 * Wraps fastjson so that callers get null instead of an exception. Each parse method first
 * resolves its input, either the string itself or the contents of a UTF-8 file read by readFile.
 * It then turns away null or blank input before calling JSON.parseObject or parseArray, and it
 * logs parse failures with the target class name. The serializing pair maps a null object to null
 * rather than to the text null.
 */
package com.jaltanex.json;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * fastjson 的包装：解析失败返回 null，不抛异常。fromFile 为 true 时第一个参数是 JSON 文件的路径。
 */
public class JsonHelper {
    private static final String TAG = "JsonHelper";

    public static <T> T parseObject(String json, Class<T> clazz) {
        return parseObject(json, clazz, false);
    }

    public static <T> T parseObject(String jsonOrPath, Class<T> clazz, boolean fromFile) {
        String json = fromFile ? readFile(jsonOrPath) : jsonOrPath;
        // Blank input returns null without logging, and so does a missing or unreadable file, so a
        // null result does not tell failure from empty input.
        if (json == null || json.trim().isEmpty()) return null;
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            Log.e(TAG, "parseObject " + clazz.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        return parseArray(json, clazz, false);
    }

    public static <T> List<T> parseArray(String jsonOrPath, Class<T> clazz, boolean fromFile) {
        String json = fromFile ? readFile(jsonOrPath) : jsonOrPath;
        if (json == null || json.trim().isEmpty()) return null;
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            Log.e(TAG, "parseArray " + clazz.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }

    public static String toJSONString(Object obj) {
        return obj == null ? null : JSON.toJSONString(obj);
    }

    /** null 对象返回 null，而不是 "null" 的字节 */
    public static byte[] toJSONNullableBytes(Object obj) {
        String json = toJSONString(obj);
        return json == null ? null : json.getBytes(StandardCharsets.UTF_8);
    }

    private static String readFile(String path) {
        if (path == null) return null;
        File file = new File(path);
        // A directory or a missing path gives null rather than an exception.
        if (!file.isFile()) return null;
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
