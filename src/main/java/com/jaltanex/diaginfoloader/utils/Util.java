/*
 * Static helpers: version strings turned into floats through one shared IVerInfo, a connectivity
 * check, and a sleep that swallows interruption.
 */
package com.jaltanex.diaginfoloader.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jaltanex.diaginfoloader.data.IVerInfo;

public class Util {

    /**
     * 由字符串版本号得到浮点类型版本号，格式不对时为0，见IVerInfo
     */
    public static float getVersionFloat(String verStr) {
        return VER_INFO.getVersionFloat(verStr);
    }

    /**
     * An anonymous IVerInfo that overrides nothing, so getVersionFloat runs the interface's
     * default method.
     */
    private static final IVerInfo VER_INFO = new IVerInfo() {
    };

    /**
     * 当前是否有可用网络
     */
    public static boolean networkStatusOK(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
