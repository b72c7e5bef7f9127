/*
 * Key-value store shared across threads, backed by a ConcurrentHashMap. Because that map rejects
 * null values, storing null removes the key instead.
 */
package com.jaltanex.adiagservice.data;

import java.util.concurrent.ConcurrentHashMap;

public class DataHolder {
    private final ConcurrentHashMap<Object, Object> dataMap = new ConcurrentHashMap<>();

    public Object addData(Object key, Object value) {
        if (value == null) return dataMap.remove(key);
        return dataMap.put(key, value);
    }

    public Object get(Object key) {
        return get(key, null);
    }

    /**
     * When the key is absent and a default is given, the default is stored with putIfAbsent. If
     * another thread stored a value first, that value is returned instead. A null default stores
     * nothing.
     */
    public Object get(Object key, Object defVal) {
        Object value = dataMap.get(key);
        if (value == null && defVal != null) {
            value = dataMap.putIfAbsent(key, defVal);
            return value != null ? value : defVal;
        }
        return value;
    }

    public Object rmData(Object key) {
        return dataMap.remove(key);
    }

    public boolean hasKey(Object key) {
        return dataMap.containsKey(key);
    }

    public boolean hasValue(Object value) {
        return dataMap.containsValue(value);
    }

    public void reset() {
        dataMap.clear();
    }
}
