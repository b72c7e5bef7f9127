package com.welrorel.osal.process;

import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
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

    /**
     * Owners equal to, but not identical with, a key already in holders.
     */
    private static final List<Map.Entry<WeakReference<Object>, VolatileDataHolder>> extraHolders = new ArrayList<>();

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
        Iterator<Map.Entry<WeakReference<Object>, VolatileDataHolder>> it = extraHolders.iterator();
        while (it.hasNext()) {
            Map.Entry<WeakReference<Object>, VolatileDataHolder> extra = it.next();
            Object key = extra.getKey().get();
            if (key == null) it.remove();
            else if (key == obj) return extra.getValue();
        }
        if (!autoCreate) return null;
        VolatileDataHolder holder = new VolatileDataHolder();
        if (holders.containsKey(obj)) {
            extraHolders.add(new AbstractMap.SimpleEntry<>(new WeakReference<>(obj), holder));
        } else {
            holders.put(obj, holder);
        }
        return holder;
    }
}
