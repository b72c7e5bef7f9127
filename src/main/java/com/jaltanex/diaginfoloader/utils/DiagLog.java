/*
 * Thin wrappers over android.util.Log, plus a helper that renders a throwable's full stack trace
 * as a string.
 */
package com.jaltanex.diaginfoloader.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DiagLog {
    private static final String TAG = "DiagLog";

    /**
     * Logs under the fixed tag DiagLog, while i and e take the caller's tag.
     */
    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * 异常堆栈转字符串
     */
    public static String parseException(Throwable e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
