// Stand-in for AutoSize's AutoSizeLog (me.jessyan:autosize), which no registry here serves: only
// the debug switch the app calls.
package me.jessyan.autosize.utils;

import android.util.Log;

public final class AutoSizeLog {
    private static boolean debug;

    private AutoSizeLog() {
    }

    public static void setDebug(boolean debug) {
        AutoSizeLog.debug = debug;
    }

    public static void d(String message) {
        if (debug) {
            Log.d("AndroidAutoSize", message);
        }
    }
}
