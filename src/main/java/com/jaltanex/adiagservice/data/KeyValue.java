/*
 * Holds one key-value string pair for HTTP parameters, headers or body. Setters chain, and null or
 * empty values are not checked.
 */
package com.jaltanex.adiagservice.data;

/**
 * HTTP 请求的键值对
 */
public class KeyValue {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public KeyValue setKey(String key) {
        this.key = key;
        return this;
    }

    public String getValue() {
        return value;
    }

    public KeyValue setValue(String value) {
        this.value = value;
        return this;
    }
}
