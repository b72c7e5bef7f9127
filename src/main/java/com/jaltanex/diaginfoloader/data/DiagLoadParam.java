/*
 * Mutable parameter bean for loading a diagnosis package. It combines menu type, package and
 * language, a target version, a data path, car and device identifiers, and ECU relocation results.
 * Every setter returns this, so a caller can build it in one chain, for example new
 * DiagLoadParam().setMenuType(1).setPkgName(name).setLang(lang).
 */
package com.jaltanex.diaginfoloader.data;

import com.jaltanex.adiagservice.data.LocatedEcu;
import com.jaltanex.adiagservice.data.RelocationEcu;
import com.jaltanex.commer.data.DieselData;

import java.io.Serializable;
import java.util.List;

/**
 * 诊断包加载参数：菜单类型、包名（车型路径）、语言、目标版本及车型信息
 */
public class DiagLoadParam implements Serializable {
    /**
     * 0 unless set.
     */
    private int menuType;
    private String pkgName;
    private String lang;
    /**
     * Kept as a plain string; nothing here parses or compares it.
     */
    private String targetVersion;
    private String dataPath;
    private String carId;
    private String carName;
    private String carClassicId;
    private String carClassicName;
    private String carGroupId;
    private String carGroupName;
    private String deviceSn;
    private String ecuId;
    /**
     * When these fields are non-null, serializing this object needs RelocationEcu, LocatedEcu and
     * DieselData to be serializable too; otherwise ObjectOutputStream throws
     * NotSerializableException.
     */
    private RelocationEcu relocation;
    private LocatedEcu locatedEcu;
    /**
     * Stored as given, not copied, so later changes to the caller's list show through
     * getTargetList.
     */
    private List<DieselData> targetList;

    public int getMenuType() {
        return menuType;
    }

    public DiagLoadParam setMenuType(int menuType) {
        this.menuType = menuType;
        return this;
    }

    public String getPkgName() {
        return pkgName;
    }

    public DiagLoadParam setPkgName(String pkgName) {
        this.pkgName = pkgName;
        return this;
    }

    public String getLang() {
        return lang;
    }

    public DiagLoadParam setLang(String lang) {
        this.lang = lang;
        return this;
    }

    public String getTargetVersion() {
        return targetVersion;
    }

    public DiagLoadParam setTargetVersion(String targetVersion) {
        this.targetVersion = targetVersion;
        return this;
    }

    public String getDataPath() {
        return dataPath;
    }

    public DiagLoadParam setDataPath(String dataPath) {
        this.dataPath = dataPath;
        return this;
    }

    public String getCarId() {
        return carId;
    }

    public DiagLoadParam setCarId(String carId) {
        this.carId = carId;
        return this;
    }

    public String getCarName() {
        return carName;
    }

    public DiagLoadParam setCarName(String carName) {
        this.carName = carName;
        return this;
    }

    public String getCarClassicId() {
        return carClassicId;
    }

    public DiagLoadParam setCarClassicId(String carClassicId) {
        this.carClassicId = carClassicId;
        return this;
    }

    public String getCarClassicName() {
        return carClassicName;
    }

    public DiagLoadParam setCarClassicName(String carClassicName) {
        this.carClassicName = carClassicName;
        return this;
    }

    public String getCarGroupId() {
        return carGroupId;
    }

    public DiagLoadParam setCarGroupId(String carGroupId) {
        this.carGroupId = carGroupId;
        return this;
    }

    public String getCarGroupName() {
        return carGroupName;
    }

    public DiagLoadParam setCarGroupName(String carGroupName) {
        this.carGroupName = carGroupName;
        return this;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public DiagLoadParam setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
        return this;
    }

    public String getEcuId() {
        return ecuId;
    }

    public DiagLoadParam setEcuId(String ecuId) {
        this.ecuId = ecuId;
        return this;
    }

    public RelocationEcu getRelocation() {
        return relocation;
    }

    public DiagLoadParam setRelocation(RelocationEcu relocation) {
        this.relocation = relocation;
        return this;
    }

    public LocatedEcu getLocatedEcu() {
        return locatedEcu;
    }

    public DiagLoadParam setLocatedEcu(LocatedEcu locatedEcu) {
        this.locatedEcu = locatedEcu;
        return this;
    }

    public List<DieselData> getTargetList() {
        return targetList;
    }

    public DiagLoadParam setTargetList(List<DieselData> targetList) {
        // Accepts null, in which case getTargetList returns null.
        this.targetList = targetList;
        return this;
    }
}
