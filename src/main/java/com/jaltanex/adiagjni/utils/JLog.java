/*
 * Static logging helper that sends each message to the Android log, to a text file on external
 * storage, or to both. Two switches choose the routes: a runtime flag set through
 * logEnable(boolean) or write2File(boolean), or a marker file in the external storage root that is
 * checked on every call, so creating the marker file turns output on without code changes. Each
 * level method prints when logging is on and then appends through dumpTxtLog when file output is
 * on. The one-argument overloads use the fixed tag.
 */
package com.jaltanex.adiagjni.utils;

import android.os.Environment;
import android.text.format.Time;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class JLog {
    private final static String TAG = "SLog";
    private static boolean logEnable = false;
    private static boolean write2File = false;
    private static File write2FileFlag = new File(Environment.getExternalStorageDirectory(), "saveLog.debug");
    private static File logEnableFlag = new File(Environment.getExternalStorageDirectory(), "printLog.debug");

    public static void logEnable(boolean enable) {
        logEnable = enable;
    }

    public static void write2File(boolean enable) {
        write2File = enable;
    }

    /**
     * Either the flag or the marker file turns output on, so setting the flag to false does not
     * silence logging while the marker file exists.
     */
    private static boolean logEnable() {
        return logEnable || logEnableFlag.exists();
    }

    private static boolean write2File() {
        return write2File || write2FileFlag.exists();
    }

    /**
     * The file route here follows only the caller's argument. It writes to the file even when
     * write2File() is false, and it skips the file even when the marker file exists.
     */
    public static void d(String tag, String msg, boolean isSaveToTXT) {
        if (logEnable()) {
            Log.d(tag, msg);
        }
        if (isSaveToTXT) {
            dumpTxtLog(tag, msg);
        }

    }

    public static void d(String tag, String msg) {
        if (logEnable()) {
            Log.d(tag, msg);
        }
        if (write2File()) {
            dumpTxtLog(tag, msg);
        }
    }

    public static void dt(String msg) {
        dt(TAG, msg);
    }

    /**
     * Prefixes the message with the local time in the pattern shown, followed by a colon and two
     * spaces. A new formatter is built on each call because SimpleDateFormat is not safe to share
     * between threads.
     */
    private static void dt(String tag, String msg) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String str = sdf.format(new Date());
        msg = str + ":  " + msg;
        if (logEnable()) {
            Log.d(tag, msg);
        }
        if (write2File()) {
            dumpTxtLog(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (logEnable()) {
            Log.e(tag, msg);
        }
        if (write2File()) {
            dumpTxtLog(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (logEnable()) {
            Log.v(tag, msg);
        }
        if (write2File()) {
            dumpTxtLog(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (logEnable()) {
            Log.i(tag, msg);
        }
        if (write2File()) {
            dumpTxtLog(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (logEnable()) {
            Log.w(tag, msg);
        }
        if (write2File()) {
            dumpTxtLog(tag, msg);
        }
    }

    public static void d(String s) {
        d(TAG, s);
    }

    public static void e(String s) {
        e(TAG, s);
    }

    public static void v(String s) {
        v(TAG, s);
    }

    public static void i(String s) {
        i(TAG, s);
    }

    public static void w(String s) {
        w(TAG, s);
    }

    /**
     * Builds the throwable's toString() followed by one tab-indented "at Class.method(File:line)"
     * line per frame. Null gives " null " instead of throwing. Only this throwable's own frames
     * are walked, so causes do not appear.
     */
    public static String parseException(Throwable e) {
        if (e == null) return " null ";
        StringBuilder builder = new StringBuilder(e.toString());
        StackTraceElement[] stackTraceElements = e.getStackTrace();
        if (stackTraceElements != null) {
            for (StackTraceElement element : stackTraceElements) {
                builder.append("\n")
                        .append("\tat ").append(element.getClassName())
                        .append(".").append(element.getMethodName())
                        .append("(")
                        .append(element.getFileName())
                        .append(':').append(element.getLineNumber())
                        .append(")");
            }
        }
        return builder.toString();
    }

    /**
     * Opens the log file in append mode on each call and closes it in the finally block, so no
     * handle is kept between calls. I/O errors are printed and never reach the caller.
     */
    private static void dumpTxtLog(String tag, String msg) {
        File file = new File(Environment.getExternalStorageDirectory() + "/FcarLog");
        // The result of mkdirs is not checked. If it fails, the failure shows up as the
        // FileNotFoundException caught below.
        if (!file.exists() || file.isFile()) {
            file.mkdirs();
        }
        try {
            Time t = new Time();
            t.setToNow();
            String txtfile = file + "/log.txt";
            if (!(new File(txtfile).exists())) {
                new File(txtfile).createNewFile();
            }
            FileOutputStream os = new FileOutputStream(txtfile, true);
            try {
                // Each entry is CRLF, the time as %F-%T, the tag in brackets, a tab, the message
                // and a closing CRLF. getBytes uses the platform default charset.
                msg = "\r\n" + t.format("%F-%T") + "[" + tag + "]" + '\t' + msg + "\r\n";
                os.write(msg.getBytes());
            } finally {
                os.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

}
