package com.welrorel.vcilink.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;

import androidx.core.content.ContextCompat;

import java.io.Closeable;

/**
 * 连接层的公共工具
 */
public class FcarCommon {
    public static void closeIO(Closeable closeable) {
        LinkCommon.closeIO(closeable);
    }

    public static void threadSleep(long millis) {
        LinkCommon.threadSleep(millis);
    }

    /**
     * 应用是否为 debuggable 构建
     */
    public static boolean isDebugVersion(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 注册接收本应用定时器广播的接收者
     */
    public static void registerAlarmReceiver(Context context, BroadcastReceiver receiver, String action) {
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED);
    }
}
