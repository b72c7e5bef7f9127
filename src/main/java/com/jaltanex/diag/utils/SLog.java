/*
 * Logging facade over android.util.Log that can also append each entry to a text file on external
 * storage. Every level method checks two static, process-wide switches. Output reaches Logcat when
 * logEnable(true) was called or printLog.debug exists in the external storage root, and goes to
 * the file when write2File(true) was called or saveLog.debug exists there. The marker files are
 * checked on each call, so creating or deleting them toggles logging while the app runs, and the
 * one-argument overloads use the tag "SLog".
 */
package com.jaltanex.diag.utils;

import android.os.Environment;
import android.os.SystemClock;
import android.text.format.Time;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SLog {

    private static final String TAG = "SLog";

    /**
     * Only the paths are fixed at class load; whether the files exist is read again on each log
     * call.
     */
    private static File logEnableFlag = new File(Environment.getExternalStorageDirectory(), "printLog.debug");
    private static File write2FileFlag = new File(Environment.getExternalStorageDirectory(), "saveLog.debug");

    private static boolean logEnable = false;
    private static boolean write2File = false;

    public static void logEnable(boolean enable) {
        logEnable = enable;
    }

    public static void write2File(boolean enable) {
        write2File = enable;
    }

    /**
     * Either source turns output on, so logEnable(false) cannot silence it while the marker file
     * exists.
     */
    private static boolean logEnable() {
        return logEnable || logEnableFlag.exists();
    }

    private static boolean write2File() {
        return write2File || write2FileFlag.exists();
    }

    /**
     * Here the file write depends only on isSaveFile and ignores write2File and its marker file;
     * Logcat output is still gated as usual.
     */
    public static void d(String tag, String message, boolean isSaveFile) {
        if (logEnable()) Log.d(tag, message);
        if (isSaveFile) dumpTxtLog(tag, message);
    }

    public static void d(String tag, String message) {
        if (logEnable()) Log.d(tag, message);
        if (write2File()) dumpTxtLog(tag, message);
    }

    public static void dt(String message) {
        dt(TAG, message);
    }

    private static void dt(String tag, String message) {
        // A new SimpleDateFormat is made per call because one shared instance must not be used
        // from several threads at once.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String nowDate = sdf.format(new Date());
        // The message becomes stamp + ":  " + message, with two spaces after the colon.
        message = nowDate + ":  " + message;
        if (logEnable()) Log.d(tag, message);
        if (write2File()) dumpTxtLog(tag, message);
    }

    public static void e(String tag, String message) {
        if (logEnable()) Log.e(tag, message);
        if (write2File()) dumpTxtLog(tag, message);
    }

    public static void v(String tag, String message) {
        if (logEnable()) Log.v(tag, message);
        if (write2File()) dumpTxtLog(tag, message);
    }

    public static void i(String tag, String message) {
        if (logEnable()) Log.i(tag, message);
        if (write2File()) dumpTxtLog(tag, message);
    }

    public static void w(String tag, String message) {
        if (logEnable()) Log.w(tag, message);
        if (write2File()) dumpTxtLog(tag, message);
    }

    public static void d(String message) {
        d(TAG, message);
    }

    public static void e(String message) {
        e(TAG, message);
    }

    public static void v(String message) {
        v(TAG, message);
    }

    public static void i(String message) {
        i(TAG, message);
    }

    public static void w(String message) {
        w(TAG, message);
    }

    /**
     * Returns " null " for null; otherwise toString() followed by one "\n\tat
     * Class.method(File:line)" line per frame. Causes and suppressed exceptions are not included.
     */
    public static String parseException(Throwable e) {
        if (e == null) return " null ";

        String message = e.toString();
        StackTraceElement[] stackTrace = e.getStackTrace();
        if (stackTrace != null) {
            int length = stackTrace.length;
            for (int index = 0; index < length; index++) {
                message += "\n\tat " + stackTrace[index].getClassName() + "." + stackTrace[index].getMethodName()
                        + "(" + stackTrace[index].getFileName() + ":" + stackTrace[index].getLineNumber() + ")";
            }
        }
        return message;
    }


    /**
     * Opens, appends to and closes FcarLog/log.txt under external storage on each call, so the
     * file only grows. Each entry is "\r\n" + the time as %F-%T + "[tag]\t" + message + "\r\n",
     * which leaves a blank line between entries. Errors are only printed, and that entry is lost.
     */
    private static void dumpTxtLog(String tag, String log) {
        File dir = new File(Environment.getExternalStorageDirectory() + "/FcarLog");
        if (!dir.exists() || dir.isFile()) {
            dir.mkdirs();
        }

        FileOutputStream fos = null;
        try {
            Time t = new Time();
            t.setToNow();
            String path = dir + "/log.txt";
            File file = new File(path);
            if (!file.exists()) file.createNewFile();
            fos = new FileOutputStream(path, true);
            log = "\r\n" + t.format("%F-%T") + "[" + tag + "]\t" + log + "\r\n";
            // getBytes() uses the platform default charset.
            fos.write(log.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public static void pduLog(String pdu) {
        // elapsedRealtime counts milliseconds since boot, so a prefix such as "[123456] " keeps
        // PDUs in order even across wall-clock changes. The line then goes through d() with tag
        // "PDU" and the same switches.
        pdu = "[" + SystemClock.elapsedRealtime() + "] " + pdu;
        d("PDU", pdu);
    }
}
