package com.welrorel.osal.process;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holder for non volatile data into cache
 */
public class DataHolder {
    /**
     * Tag string for log output from this holder.
     */
    protected final static String TAG = "DataHolder";

    /**
     * ConcurrentHashMap rejects null keys and null values, which is why addData maps a null value
     * to a removal.
     */
    private final ConcurrentHashMap<Object, Object> dataMap = new ConcurrentHashMap<>();

    /**
     * attach one data storage
     *
     * @param key  target key
     * @param data target data
     * @return origin data if had
     */
    public Object addData(Object key, Object data) {
        // A null value removes the key instead of storing it, and returns whatever was held
        // before.
        if (data == null) {
            return dataMap.remove(key);
        } else {
            return dataMap.put(key, data);
        }
    }

    /**
     * get data by key
     *
     * @param key  target key
     * @return null if no has no data
     */
    public Object get(Object key) {
        return get(key, null);
    }

    /**
     * When the key is absent and def is non-null, def is stored and returned, so later calls see
     * the same object. A null def never stores anything.
     */
    public Object get(Object key, Object def) {
        Object data = dataMap.get(key);
        if (data == null && def != null) {
            data = dataMap.putIfAbsent(key, def);
            if (data == null) {
                data = def;
            }
        }
        return data;
    }

    /**
     * detach one data storage
     *
     * @param key target key
     * @return origin data if had
     */
    public Object rmData(Object key) {
        return dataMap.remove(key);
    }

    /**
     * check whether has this key
     *
     * @param key target key
     * @return true | false
     */
    public boolean hasKey(Object key) {
        return dataMap.containsKey(key);
    }

    /**
     * check whether has this value
     *
     * @param value target data
     * @return true | false
     */
    public boolean hasValue(Object value) {
        return dataMap.containsValue(value);
    }

    /**
     * clean all data in holder
     */
    public void reset() {
        dataMap.clear();
    }
}
