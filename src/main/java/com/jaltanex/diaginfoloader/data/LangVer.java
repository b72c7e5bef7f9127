/*
 * Bean pairing a language with a version string, with setters that return this.
 */
package com.jaltanex.diaginfoloader.data;

import com.jaltanex.diaginfoloader.utils.Util;

import java.io.Serializable;

/**
 * 某一语言的版本号
 */
public class LangVer implements Serializable {
    private String lang;
    private String ver;

    public String getLang() {
        return lang;
    }

    public LangVer setLang(String lang) {
        this.lang = lang;
        return this;
    }

    public String getVer() {
        return ver;
    }

    public LangVer setVer(String ver) {
        this.ver = ver;
        return this;
    }

    /**
     * Computed from ver through Util.getVersionFloat on every call, not stored.
     */
    public float getFver() {
        return Util.getVersionFloat(ver);
    }
}
