/*
 * Records one package release: a version string with its derived float, a release date, a path and
 * a lic value. The float is recomputed whenever setVer runs, and getMilDate scales the stored date
 * for millisecond use.
 */
package com.jaltanex.diaginfoloader.data;

import java.io.Serializable;
import java.util.regex.Pattern;

public class PkgVer implements Serializable {
    //标准版本号
    private String ver;
    //浮点版本
    private float fver;
    //发布日期
    private long date;
    //地址
    private String path;
    private int lic;

    public String getVer() {
        return ver;
    }

    public PkgVer setVer(String ver) {
        this.ver = ver;
        // fver has no setter and is set only here. Null or malformed strings give 1.0, and "v3"
        // gives 3.0.
        this.fver = getVersionFloat(ver);
        return this;
    }

    public float getFver() {
        return fver;
    }

    public long getDate() {
        return date;
    }

    public PkgVer setDate(long date) {
        this.date = date;
        return this;
    }

    public String getPath() {
        return path;
    }

    public PkgVer setPath(String path) {
        this.path = path;
        return this;
    }

    public int getLic() {
        return lic;
    }

    public PkgVer setLic(int lic) {
        this.lic = lic;
        return this;
    }

    private static final int SECOND_MIL = 1000;

    //发布日期（毫秒）
    public long getMilDate() {
        // date is held in seconds and multiplied as a long, so 5 becomes 5000.
        return date * SECOND_MIL;
    }

    @Override
    public String toString() {
        return "\n    " + "PkgVer{" +
                "\n        ver=\"" + ver + '"' +
                "\n        fver=" + fver +
                "\n        date=" + date +
                "\n        path=\"" + path + '"' +
                "\n        lic=" + lic +
                "\n    " + '}' + "PkgVer\n";
    }

    //版本号验证
    public static boolean matchVer(String verStr) {
        // Case-sensitive: only a lowercase v prefix matches, which is why getVersionFloat
        // lowercases first. A null argument throws from the matcher.
        return Pattern.compile("^v[0-9]+(\\.[0-9]+)?$").matcher(verStr).matches();
    }

    //获取浮点版本号
    public static float getVersionFloat(String verStr) {
        return verStr != null && matchVer(verStr.toLowerCase()) ? Float.parseFloat(verStr.substring(1)) : 1.f;
    }

}
