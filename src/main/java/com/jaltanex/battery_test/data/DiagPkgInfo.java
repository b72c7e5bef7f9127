/*
 * Describes a diagnostic package: its group, car, package name and version name, path and code,
 * with chained setters. fver is the numeric version and is stored apart from verName.
 */
package com.jaltanex.battery_test.data;

import com.jaltanex.diaginfoloader.data.IVerInfo;

import java.io.Serializable;

/**
 * @name DiagPkgInfo
 * @description Diag组包信息
 */
public class DiagPkgInfo implements IVerInfo, Serializable {
    private String groupId;
    private String groupName;
    private String carId;
    private String carName;
    private String pkgName;
    private String verName;
    private String verPath;
    /**
     * setVerName does not update this value; call updateFver after changing verName, or set it
     * directly with setFver.
     */
    private float fver;
    private int verCode;

    public String getGroupId() {
        return groupId;
    }

    public DiagPkgInfo setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public String getGroupName() {
        return groupName;
    }

    public DiagPkgInfo setGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    public String getCarId() {
        return carId;
    }

    public DiagPkgInfo setCarId(String carId) {
        this.carId = carId;
        return this;
    }

    public String getCarName() {
        return carName;
    }

    public DiagPkgInfo setCarName(String carName) {
        this.carName = carName;
        return this;
    }

    public String getPkgName() {
        return pkgName;
    }

    public DiagPkgInfo setPkgName(String pkgName) {
        this.pkgName = pkgName;
        return this;
    }

    public String getVerName() {
        return verName;
    }

    public DiagPkgInfo setVerName(String verName) {
        this.verName = verName;
        return this;
    }

    public String getVerPath() {
        return verPath;
    }

    public DiagPkgInfo setVerPath(String verPath) {
        this.verPath = verPath;
        return this;
    }

    public DiagPkgInfo updateFver() {
        // Uses the getVersionFloat default of the imported diaginfoloader IVerInfo, not the one in
        // this package, and stores its result.
        return setFver(getVersionFloat(this.verName));
    }

    public float getFver() {
        return fver;
    }

    public DiagPkgInfo setFver(float fver) {
        this.fver = fver;
        return this;
    }

    public int getVerCode() {
        return verCode;
    }

    public DiagPkgInfo setVerCode(int verCode) {
        this.verCode = verCode;
        return this;
    }
}
