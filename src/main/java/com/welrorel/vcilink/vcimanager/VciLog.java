/*
 * Thin wrapper over android.util.Log. Debug messages are printed only while debug is on, which is
 * the default. Errors are always printed.
 */
package com.welrorel.vcilink.vcimanager;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 连接层日志，configLog 打开调试日志
 */
public class VciLog {
    private static final String TAG = "VciLog";
    private static boolean debug = true;
    private static boolean write2File = false;

    public static void configLog(boolean debugLog, boolean writeFile) {
        debug = debugLog;
        write2File = writeFile;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        if (debug) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Returns the full printed stack trace, causes included, as one string.
     */
    public static String parseException(Throwable e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
