/*
 * Holds a local resource package's version, date, path and lic value, with chained setters;
 * setting the version string also stores its numeric form.
 */
package com.jaltanex.battery_test.data;

import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * @name AssetPkgVer
 * @description 本地资源包版本信息
 */
public class AssetPkgVer implements Serializable {
    private static final int SECOND_MIL = 1000;
    private String ver;
    /**
     * Kept in step with ver only through setVer.
     */
    private float fver;
    private long date;
    private String path;
    private int lic;

    public String getVer() {
        return ver;
    }

    public AssetPkgVer setVer(String ver) {
        this.ver = ver;
        this.fver = getVersionFloat(ver);
        return this;
    }

    public float getFver() {
        return fver;
    }

    public long getDate() {
        return date;
    }

    public AssetPkgVer setDate(long date) {
        this.date = date;
        return this;
    }

    public String getPath() {
        return path;
    }

    public AssetPkgVer setPath(String path) {
        this.path = path;
        return this;
    }

    public int getLic() {
        return lic;
    }

    public AssetPkgVer setLic(int lic) {
        this.lic = lic;
        return this;
    }

    /**
     * date holds seconds; e.g. 1500 becomes 1500000 ms, computed as a long.
     */
    public long getMilDate() {
        return date * SECOND_MIL;
    }

    @Override
    public String toString() {
        return "\n    PkgVer{" +
                "\n        ver=\"" + ver + "\"" +
                "\n        fver=" + fver +
                "\n        date=" + date +
                "\n        path=\"" + path + "\"" +
                "\n        lic=" + lic +
                "\n    }PkgVer\n";
    }

    /**
     * Needs a lowercase v, then digits with at most one decimal part; version must not be null.
     */
    public static boolean matchVer(String version) {
        return Pattern.compile("^v[0-9]+(\\.[0-9]+)?$").matcher(version).matches();
    }

    /**
     * E.g. "V2.5" is lowercased for the check, then parsed from the original after its first
     * character, giving 2.5f; null, "2.5" or "v1.2.3" give 1.
     */
    public static float getVersionFloat(String version) {
        float versionFloat = 1;
        // 需 v + 数字 (小数点可选)
        if (version != null && AssetPkgVer.matchVer(version.toLowerCase())) {
            version = version.substring(1);
            versionFloat = Float.parseFloat(version);
        }
        return versionFloat;
    }
}
