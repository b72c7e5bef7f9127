/*
 * Static wrappers around android.util.Log that supply a default tag, a timestamped variant, a
 * stack-trace formatter and an optional append to a text file on external storage. Only the
 * three-argument d checks LOG_ENABLE and, when dump is true, also writes the entry to the file;
 * the other logging methods pass straight to Log.
 */
package com.welrorel.baseui.utils;

import android.os.Environment;
import android.text.format.Time;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SLog
{
    public static final String TAG = "SLog";
    public static final boolean LOG_ENABLE = true;
    public static final boolean WRITE_2_FILE = false;

    public SLog(){}

    public static void d(String tag, String msg, boolean dump) {
        if (LOG_ENABLE) {
        Log.d(tag, msg);
        if (dump) {
            dumpTxtLog(tag, msg);
        }
        }
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void dt(String msg) {
        dt(TAG, msg);
    }

    public static void dt(String tag, String msg) {
        // A new formatter is built on each call, and the local time with milliseconds is prefixed
        // to the message.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String datetime = sdf.format(new Date());
        Log.d(tag, datetime + ":  " + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    /**
     * Builds text like printStackTrace's: toString() followed by one "\n\tat
     * Class.method(File:line)" line per frame. Causes and suppressed exceptions are not included.
     */
    public static String parseException(Throwable ex){
        String re = ex.toString();
        StackTraceElement[] stackArray = ex.getStackTrace();
        if (stackArray == null)
            return re;

        for (int i = 0; i < stackArray.length; i++){
            re += ("\n\tat " +
                 stackArray[i].getClassName() + "." +
                 stackArray[i].getMethodName() +
                 "(" + stackArray[i].getFileName() +
                 ":" + stackArray[i].getLineNumber() + ")"
                );
        }
        return re;
    }

    private static void dumpTxtLog(String tag, String msg)
    {
        File sdcardpath = new File(Environment.getExternalStorageDirectory() + "/FcarLog");
        if(!sdcardpath.exists() || sdcardpath.isFile())
        {
            sdcardpath.mkdirs();
        }

        try
        {
            Time t = new Time();
            t.setToNow();
            String filename = sdcardpath + "/" + "log.txt";
            if(!new File(filename).exists())
            {
                new File(filename).createNewFile();
            }
            // Opened in append mode, so each call adds one entry made of a blank line, the time
            // formatted with %F-%T, the bracketed tag, a tab and the message.
            FileOutputStream RecOs = new FileOutputStream(filename, true);
            try {
                RecOs.write(("\r\n" + t.format("%F-%T") + "[" + tag + "]\t" + msg + "\r\n").getBytes());
            } finally {
                RecOs.close();
            }
        } catch (FileNotFoundException e) {
            // I/O failures are printed here rather than thrown to the caller.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
