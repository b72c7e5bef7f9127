/*
 * Shares one process-wide map from Long keys to weakly held values. put wraps the value in a
 * WeakReference and returns the previous referent, and get unwraps the stored reference, so a
 * collected value reads as null while its key stays in the map.
 */
package com.welrorel.osal.process;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public class TimestampedWeakDataCache extends ConcurrentHashMap<Long, WeakReference<Object>> {
    private static TimestampedWeakDataCache instance;

    private TimestampedWeakDataCache() {
    }

    public static TimestampedWeakDataCache get() {
        if (instance == null) {
            synchronized (TimestampedWeakDataCache.class) {
                if (instance == null) {
                    instance = new TimestampedWeakDataCache();
                }
            }
        }
        return instance;
    }

    public Object put(Long key, Object value) {
        return valueOf(super.put(key, new WeakReference<>(value)));
    }

    public Object get(Long key) {
        return valueOf(super.get(key));
    }

    private Object valueOf(WeakReference<Object> weakReference) {
        if (weakReference == null) {
            return null;
        } else {
            return weakReference.get();
        }
    }
}
