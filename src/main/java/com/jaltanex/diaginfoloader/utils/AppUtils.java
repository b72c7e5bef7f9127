/*
 * Reads the debuggable flag from the app's ApplicationInfo, and a null context counts as not
 * debuggable.
 */
package com.jaltanex.diaginfoloader.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppUtils {
    /**
     * 是否为可调试（debug）版本
     */
    public static boolean isDebugVersion(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
