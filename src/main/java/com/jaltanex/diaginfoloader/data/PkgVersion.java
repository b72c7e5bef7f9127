/*
 * Mutable bean describing one package to upgrade, also exposed as IVerInfo. It holds the package
 * type, name, the version as both a string and an int code, the language and an expired flag.
 * Setters return this for chaining.
 */
package com.jaltanex.diaginfoloader.data;

import java.io.Serializable;

/**
 * 一个待升级的包：包类型、包名（路径）、目标版本、语言，以及目标版本是否过期
 */
public class PkgVersion implements IVerInfo, Serializable {
    private int pkgType;
    private String pkgName;
    private String verName;
    /**
     * 0 unless set; kept separately from verName and not derived from it.
     */
    private int verCode;
    private String lang;
    /**
     * false unless set.
     */
    private boolean expired;

    public int getPkgType() {
        return pkgType;
    }

    public PkgVersion setPkgType(int pkgType) {
        this.pkgType = pkgType;
        return this;
    }

    public String getPkgName() {
        return pkgName;
    }

    public PkgVersion setPkgName(String pkgName) {
        this.pkgName = pkgName;
        return this;
    }

    public String getVerName() {
        return verName;
    }

    public PkgVersion setVerName(String verName) {
        this.verName = verName;
        return this;
    }

    public int getVerCode() {
        return verCode;
    }

    public PkgVersion setVerCode(int verCode) {
        this.verCode = verCode;
        return this;
    }

    public String getLang() {
        return lang;
    }

    public PkgVersion setLang(String lang) {
        this.lang = lang;
        return this;
    }

    public boolean getExpired() {
        return expired;
    }

    public PkgVersion setExpired(boolean expired) {
        this.expired = expired;
        return this;
    }

    @Override
    public String toString() {
        // Leaves out verCode.
        return "PkgVersion{" + pkgType + ", " + pkgName + ", " + verName + ", " + lang + ", expired=" + expired + '}';
    }
}
