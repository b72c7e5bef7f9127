package com.welrorel.osal.process;

import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 按对象存放数据的空间，对象被回收后空间随之释放
 */
public class VolatileDataHolder extends DataHolder {
    /**
     * Owners are matched by identity and held weakly.
     */
    private static final List<Map.Entry<WeakReference<Object>, VolatileDataHolder>> holders = new ArrayList<>();

    private VolatileDataHolder() {
    }

    public static VolatileDataHolder getHolder(Object obj) {
        return getHolder(obj, true);
    }

    public static synchronized VolatileDataHolder getHolder(Object obj, boolean autoCreate) {
        if (obj == null) return null;
        Iterator<Map.Entry<WeakReference<Object>, VolatileDataHolder>> it = holders.iterator();
        while (it.hasNext()) {
            Map.Entry<WeakReference<Object>, VolatileDataHolder> entry = it.next();
            Object key = entry.getKey().get();
            if (key == null) it.remove();
            else if (key == obj) return entry.getValue();
        }
        if (!autoCreate) return null;
        VolatileDataHolder holder = new VolatileDataHolder();
        holders.add(new AbstractMap.SimpleEntry<>(new WeakReference<>(obj), holder));
        return holder;
    }
}
