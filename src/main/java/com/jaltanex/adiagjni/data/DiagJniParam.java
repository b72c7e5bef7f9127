/*
 * Holds the start parameters for a diagnosis program: package directory, library file, car data
 * directory, language and a VCI flag. Each setter returns the same object, so a caller can chain
 * the calls, e.g. new DiagJniParam().setPkgPath(p).setLibPath(l).
 */
package com.jaltanex.adiagjni.data;

/**
 * 启动诊断程序的参数：程序库所在的车型包目录、程序库文件、车型数据目录和语言
 */
public class DiagJniParam {
    private String pkgPath;
    /**
     * DiagJniBridge.load passes this path to System.load, but only if it names a regular file. A
     * null path makes load return null.
     */
    private String libPath;
    private String carDbPath;
    private String lang;
    private boolean disableVci;

    public String getPkgPath() {
        return pkgPath;
    }

    public DiagJniParam setPkgPath(String pkgPath) {
        this.pkgPath = pkgPath;
        return this;
    }

    public String getLibPath() {
        return libPath;
    }

    public DiagJniParam setLibPath(String libPath) {
        this.libPath = libPath;
        return this;
    }

    public String getCarDbPath() {
        return carDbPath;
    }

    public DiagJniParam setCarDbPath(String carDbPath) {
        this.carDbPath = carDbPath;
        return this;
    }

    public String getLang() {
        return lang;
    }

    public DiagJniParam setLang(String lang) {
        this.lang = lang;
        return this;
    }

    /** 程序结束时是否让 VCI 退出诊断状态 */
    public boolean getDisableVci() {
        return disableVci;
    }

    public DiagJniParam setDisableVci(boolean disableVci) {
        this.disableVci = disableVci;
        return this;
    }
}
