/*
 * Mutable bean describing one installed diagnosis package: name, language, version, install path,
 * dictionary and validity flags, license serial and a package type code. Setters return this for
 * chaining. DiagProgramRunner reads pkgPath to find libdiag.so and uses lang as its fallback
 * language.
 */
package com.jaltanex.diaginfoloader.data;

import java.io.Serializable;

/**
 * 已安装诊断包的加载信息：包名、语言、版本、安装路径、是否带字典、数据是否有效、授权序列号
 */
public class DiagPkgInfo implements Serializable {
    private String pkgName;
    private String lang;
    private String ver;
    private String pkgPath;
    private boolean hasDict;
    /**
     * false until set, so a freshly built info counts as not valid.
     */
    private boolean dataValid;
    private String licSn;
    /**
     * 0 unless set.
     */
    private int diagPkgType;

    public String getPkgName() {
        return pkgName;
    }

    public DiagPkgInfo setPkgName(String pkgName) {
        this.pkgName = pkgName;
        return this;
    }

    public String getLang() {
        return lang;
    }

    public DiagPkgInfo setLang(String lang) {
        this.lang = lang;
        return this;
    }

    public String getVer() {
        return ver;
    }

    public DiagPkgInfo setVer(String ver) {
        this.ver = ver;
        return this;
    }

    public String getPkgPath() {
        return pkgPath;
    }

    public DiagPkgInfo setPkgPath(String pkgPath) {
        this.pkgPath = pkgPath;
        return this;
    }

    public boolean getHasDict() {
        return hasDict;
    }

    public DiagPkgInfo setHasDict(boolean hasDict) {
        this.hasDict = hasDict;
        return this;
    }

    public boolean getDataValid() {
        return dataValid;
    }

    public DiagPkgInfo setDataValid(boolean dataValid) {
        this.dataValid = dataValid;
        return this;
    }

    public String getLicSn() {
        return licSn;
    }

    public DiagPkgInfo setLicSn(String licSn) {
        this.licSn = licSn;
        return this;
    }

    public int getDiagPkgType() {
        return diagPkgType;
    }

    public DiagPkgInfo setDiagPkgType(int diagPkgType) {
        this.diagPkgType = diagPkgType;
        return this;
    }

    @Override
    public String toString() {
        // Leaves out hasDict, licSn and diagPkgType.
        return "DiagPkgInfo{" + pkgName + ", " + lang + ", " + ver + ", " + pkgPath + ", valid=" + dataValid + '}';
    }
}
