/*
 * Bean pairing a device name with its dpdt service program version string; setters return this for
 * chaining.
 */
package com.jaltanex.diaginfoloader.data;

import java.io.Serializable;

/**
 * dpdt服务程序版本：设备名与版本号
 */
public class DpdtFwVer implements Serializable {
    private String dev;
    private String ver;

    public String getDev() {
        return dev;
    }

    public DpdtFwVer setDev(String dev) {
        this.dev = dev;
        return this;
    }

    public String getVer() {
        return ver;
    }

    public DpdtFwVer setVer(String ver) {
        this.ver = ver;
        return this;
    }
}
