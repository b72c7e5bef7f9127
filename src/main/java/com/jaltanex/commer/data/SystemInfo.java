/*
 * Serializable holder for one system name; the setter returns this so it can be chained.
 */
package com.jaltanex.commer.data;

import java.io.Serializable;

/**
 * 收藏的系统信息
 */
public class SystemInfo implements Serializable {
    private String systemName;

    public String getSystemName() {
        return systemName;
    }

    public SystemInfo setSystemName(String systemName) {
        this.systemName = systemName;
        return this;
    }
}
