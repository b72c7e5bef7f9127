package com.welrorel.osal.process;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 按对象存放数据的空间，对象被回收后空间随之释放
 */
public class VolatileDataHolder extends DataHolder {
    /**
     * Owners are matched by identity and held weakly.
     */
    private static final Map<Object, VolatileDataHolder> holders = new WeakHashMap<>();

    private VolatileDataHolder() {
    }

    public static VolatileDataHolder getHolder(Object obj) {
        return getHolder(obj, true);
    }

    public static synchronized VolatileDataHolder getHolder(Object obj, boolean autoCreate) {
        if (obj == null) return null;
        for (Map.Entry<Object, VolatileDataHolder> entry : holders.entrySet()) {
            if (entry.getKey() == obj) return entry.getValue();
        }
        if (!autoCreate) return null;
        VolatileDataHolder holder = new VolatileDataHolder();
        holders.put(obj, holder);
        return holder;
    }
}
