package com.welrorel.vcilink.common;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * 连接层保存的设置（记住的设备、上次的连接方式），放在应用的默认设置里，应用（SpUtils）可清除它们
 */
public class SpTools {
    private static final String KEY_LAST_LINK_IS_BLE = "lastLinkIsBle";

    private static SharedPreferences sp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getStringFromSp(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putStringToSp(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static int getIntFromSp(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putIntToSp(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void putBooleanToSp(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean lastLinkIsBle(Context context) {
        return sp(context).getBoolean(KEY_LAST_LINK_IS_BLE, false);
    }

    public static void setLastLinkIsBle(Context context, boolean ble) {
        putBooleanToSp(context, KEY_LAST_LINK_IS_BLE, ble);
    }
}
