// Stand-in for MMKV (com.tencent:mmkv): its native library can't load on the JVM. Keeps the same
// key/value store on SharedPreferences (one preferences file per MMKV id), with only the members
// the app calls.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Set;

public class MMKV {
    private static final String DEFAULT_ID = "mmkv.default";
    private static Context appContext;

    private final String mmapId;
    private final SharedPreferences prefs;

    private MMKV(String mmapId) {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        this.mmapId = mmapId;
        this.prefs = appContext.getSharedPreferences(mmapId, Context.MODE_PRIVATE);
    }

    public static String initialize(Context context) {
        return initialize(context, new File(context.getFilesDir(), "mmkv").getAbsolutePath());
    }

    public static String initialize(Context context, String rootDir) {
        // rootDir is only returned and never used: stores live in SharedPreferences files under
        // the app's data directory, whereas MMKV keeps its files in that directory.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return rootDir;
    }

    /**
     * Does nothing, so the level is ignored; MMKV passes the level on to its native logger.
     */
    public static void setLogLevel(MMKVLogLevel level) {
    }

    public static MMKV defaultMMKV() {
        return new MMKV(DEFAULT_ID);
    }

    public static MMKV mmkvWithID(String mmapId) {
        return new MMKV(mmapId);
    }

    public boolean encode(String key, String value) {
        prefs.edit().putString(key, value).apply();
        // Always true, though apply() writes to disk only later; MMKV's encode can return false
        // when a write fails.
        return true;
    }

    public boolean encode(String key, int value) {
        prefs.edit().putInt(key, value).apply();
        return true;
    }

    public boolean encode(String key, long value) {
        prefs.edit().putLong(key, value).apply();
        return true;
    }

    public boolean encode(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
        return true;
    }

    public boolean encode(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
        return true;
    }

    public boolean encode(String key, double value) {
        prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
        return true;
    }

    public boolean encode(String key, byte[] value) {
        return encode(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP));
    }

    public boolean encode(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return encode(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    public String decodeString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public float decodeFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public double decodeDouble(String key, double defaultValue) {
        return prefs.contains(key) ? Double.longBitsToDouble(prefs.getLong(key, 0L)) : defaultValue;
    }

    public byte[] decodeBytes(String key) {
        String s = prefs.getString(key, null);
        return s == null ? null : Base64.decode(s, Base64.NO_WRAP);
    }

    /** Like MMKV, the class names the CREATOR to read with; without it nothing can be decoded. */
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        byte[] bytes = decodeBytes(key);
        if (bytes == null || tClass == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Field field = tClass.getField("CREATOR");
            return ((Parcelable.Creator<T>) field.get(null)).createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public void removeValueForKey(String key) {
        prefs.edit().remove(key).apply();
    }

    public void removeValuesForKeys(String[] keys) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    public MMKV remove(String key) {
        removeValueForKey(key);
        return this;
    }

    public boolean containsKey(String key) {
        return prefs.contains(key);
    }

    public String[] allKeys() {
        Set<String> keys = prefs.getAll().keySet();
        return keys.isEmpty() ? null : keys.toArray(new String[0]);
    }

    /** Size of the file that holds this store (written asynchronously, so it may lag a write). */
    public long totalSize() {
        File file = new File(new File(appContext.getApplicationInfo().dataDir, "shared_prefs"), mmapId + ".xml");
        return file.length();
    }

    public long actualSize() {
        // Same as totalSize(); in MMKV, actualSize() is the bytes in use, which can be less than
        // the file size.
        return totalSize();
    }

    public void clearAll() {
        prefs.edit().clear().apply();
    }
}
