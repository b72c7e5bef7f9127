/*
 * Holds the version record of one diagnostic package and keeps derived values in step with their
 * sources. Setting verName recomputes the float version verF through Util.getVersionFloat. Setting
 * the langVer list rebuilds a per-language lookup map, so getLangFVer and getLangVer can answer
 * for a language and fall back to the package-wide version when that language has no entry. Every
 * setter returns this so calls can be chained.
 */
package com.jaltanex.diaginfoloader.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.jaltanex.diaginfoloader.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiagPkgVer implements Serializable {
    //版本代码
    private int verCode;
    //软件包名
    private String pkgName;
    //完整版本号
    private String verName;
    //浮点类型版本号
    private float verF;
    //是否加密
    private boolean encrypt;
    //dpdt程序版本号
    private String dpdtAppVer;
    //dpdt服务程序版本
    private List<DpdtFwVer> dpdtFwVer;
    //当前多语言版本号
    @JSONField(serialize = false)
    private HashMap<String, LangVer> langVerMap;
    /**
     * Source list for langVerMap, which setLangVer rebuilds from it; the map's JSONField
     * annotation keeps fastjson from writing the map, so only this list is serialized.
     */
    private List<LangVer> langVer;

    public String getPkgName() {
        return pkgName;
    }

    public DiagPkgVer setPkgName(String pkgName) {
        this.pkgName = pkgName;
        return this;
    }

    public String getVerName() {
        return verName;
    }

    public DiagPkgVer setVerName(String verName) {
        this.verName = verName;
        // Keeps verF derived from the new name; a value set earlier through setFver or setVerF is
        // overwritten here.
        updateFVer();
        return this;
    }

    //调用此方法更新浮点类型版本号
    public DiagPkgVer updateFVer() {
        verF = Util.getVersionFloat(verName);
        return this;
    }

    public DiagPkgVer setFver(float fver) {
        verF = fver;
        return this;
    }

    public int getVerCode() {
        return verCode;
    }

    public DiagPkgVer setVerCode(int verCode) {
        this.verCode = verCode;
        return this;
    }

    public List<LangVer> getLangVer() {
        return langVer;
    }

    public DiagPkgVer setLangVer(List<LangVer> langVer) {
        this.langVer = langVer;
        // The map is rebuilt on every list change; without this the language lookups would answer
        // from the old list.
        updateLangVerMap();
        return this;
    }

    private void updateLangVerMap() {
        if (langVerMap == null) langVerMap = new HashMap<>();
        // Clearing first drops languages missing from the new list, and a null list leaves the map
        // empty. When two entries share a language, the later one wins.
        langVerMap.clear();

        if (langVer != null) {
            for (LangVer item : langVer) {
                langVerMap.put(item.getLang(), item);
            }
        }
    }

    /**
     * Returns the language's own float version, or the package verF when the map is null or empty
     * or has no entry for lang.
     */
    public float getLangFVer(String lang) {
        float verCode = getFver();

        if (langVerMap != null && !langVerMap.isEmpty()) {
            LangVer langVer = langVerMap.get(lang);
            if (langVer != null) {
                verCode = langVer.getFver();
            }
        }

        return verCode;
    }

    /**
     * Uses the same fallback as getLangFVer but for the version string, so a missing language
     * yields verName.
     */
    public String getLangVer(String lang) {
        String verStr = getVerName();

        if (langVerMap != null && !langVerMap.isEmpty()) {
            LangVer langVer = langVerMap.get(lang);
            if (langVer != null) {
                verStr = langVer.getVer();
            }
        }

        return verStr;
    }

    public float getFver() {
        return verF;
    }

    public boolean getEncrypt() {
        return encrypt;
    }

    public DiagPkgVer setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
        return this;
    }

    public float getVerF() {
        return verF;
    }

    public DiagPkgVer setVerF(float verF) {
        this.verF = verF;
        return this;
    }

    public String getDpdtAppVer() {
        return dpdtAppVer;
    }

    public DiagPkgVer setDpdtAppVer(String dpdtAppVer) {
        this.dpdtAppVer = dpdtAppVer;
        return this;
    }

    public List<DpdtFwVer> getDpdtFwVer() {
        return dpdtFwVer;
    }

    /**
     * Turns a device-to-version map into DpdtFwVer items, taking dev from the key and ver from the
     * value in the map's iteration order; a null map stores an empty list, not null.
     */
    public DiagPkgVer setDpdtFwVer(HashMap<String, String> map) {
        List<DpdtFwVer> dpdt_fwVer = new ArrayList<>();

        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                DpdtFwVer item = new DpdtFwVer()
                        .setDev(entry.getKey())
                        .setVer(entry.getValue());

                dpdt_fwVer.add(item);
            }
        }

        return setDpdtFwVer(dpdt_fwVer);
    }

    public DiagPkgVer setDpdtFwVer(List<DpdtFwVer> dpdtFwVer) {
        this.dpdtFwVer = dpdtFwVer;
        return this;
    }

    public HashMap<String, LangVer> getLangVerMap() {
        return langVerMap;
    }

    /**
     * Replaces the map without touching langVer, so the two can differ until setLangVer is called
     * again.
     */
    public DiagPkgVer setLangVerMap(HashMap<String, LangVer> langVerMap) {
        this.langVerMap = langVerMap;
        return this;
    }

    /**
     * 获取浮点版本
     * @param useVerCode 是否使用版本代码
     * @return 浮点类型版本号
     */
    public float getFVerCode(boolean useVerCode) {
        // With useVerCode the integer code is widened to float, so verCode 12 gives 12.0;
        // otherwise the derived verF is returned.
        return useVerCode ? verCode : verF;
    }
}
