/*
 * Keeps one process-wide map that turns data-stream words into 1 or 0, loaded from a text file or,
 * failing that, from a bundled asset. createInstance must run before strValue2Digit can return
 * anything but null. dropInstance clears the map and removes the instance. Both loading and lookup
 * trim and lowercase the words, so matching ignores case and surrounding spaces.
 */
package com.jaltanex.adiagservice.data;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * 数据流由字符串转数字的转换信息类
 */
public class StreamValue2Digit {
    private Context context;
    private HashMap<String, Float> valueMap;
    /**
     * The shared instance that every static method reads; createInstance replaces it.
     */
    private static StreamValue2Digit instance;
    private StreamValue2Digit(Context context, String path) {
        this.context = context;
        valueMap = createValueMap(path);
    }

    public static StreamValue2Digit createInstance(Context context, String path) {
        // The old instance is released first, so its map is cleared before the new file is read.
        dropInstance();
        // The constructor reads the whole file on the calling thread.
        instance = new StreamValue2Digit(context, path);
        return instance;
    }

    public static void dropInstance () {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

    private HashMap<String, Float> createValueMap(String filePath) {
        long startTime = SystemClock.elapsedRealtime();
        HashMap<String, Float> valueMap = new HashMap<>();
        //1.先读取 文本文件内容
        BufferedReader bufferedReader = null;
        int count = 0;
        final String TAG = "VALUE2DIGIT";
        try {
            String line;
            File valueFile = new File(filePath);
            // The file at path is used only when it exists, is a regular file and is non-empty.
            // Otherwise the asset StreamValue2DigitInfo.txt is read.
            final boolean infoFileValid = valueFile.exists()
                    && valueFile.isFile() && valueFile.length() > 0;
            Log.e(TAG, "infoFileValid = " + infoFileValid);
            bufferedReader = new BufferedReader(infoFileValid ? new FileReader(valueFile)
                    : new InputStreamReader(context.getAssets().open("StreamValue2DigitInfo.txt")));
            // 简单解析
            while ((line = bufferedReader.readLine()) != null) {
                // Each line reads "positive;negative". Any fields past the second are ignored, and
                // lines with fewer than two fields are skipped.
                String[] values = line.split(";");
                if (values.length >= 2) {
                    String value;
                    value = values[0].trim().toLowerCase();
                    // The first occurrence wins. After "On;Off", a later line "off;on" adds
                    // nothing, so on stays 1 and off stays 0.
                    if (!valueMap.containsKey(value)) {
                        Log.w(TAG, "add positive " + value);
                        valueMap.put(value, 1f);
                        count ++;
                    }
                    value = values[1].trim().toLowerCase();
                    if (!valueMap.containsKey(value)) {
                        Log.e(TAG, "add negative " + value);
                        valueMap.put(value, 0f);
                        count ++;
                    }
                }
            }
        }catch (Exception e){
            // Any failure, such as a missing asset or a null path, is only printed. The map keeps
            // whatever was read before the failure.
            e.printStackTrace();
        }finally {
            // Closing in finally releases the reader on both the normal and the failing path.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.d(TAG, "add " + count + " items spend " + (SystemClock.elapsedRealtime() - startTime));
        return valueMap;
    }

    private Float getFloatValue(String value) {
        // " ON " matches "on" because it is normalized the same way as at load time. A word that
        // is not in the map gives null.
        return value == null || valueMap == null
                ? null : valueMap.get(value.trim().toLowerCase());
    }

    public static Float strValue2Digit(String value) {
        // Returns null when no instance exists, just as it does for an unknown word.
        return instance == null ? null : instance.getFloatValue(value);
    }

    private void release() {
        // After release the instance answers null to every lookup.
        if (valueMap != null) {
            valueMap.clear();
            valueMap = null;
        }
        context = null;
    }

    public static boolean hasInstance() {
        return instance != null;
    }
}
