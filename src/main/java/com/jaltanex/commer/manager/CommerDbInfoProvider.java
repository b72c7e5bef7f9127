/*
 * Answers name, password, table and path questions for the commercial-vehicle menu databases. Each
 * answer is built from constants of CommerPkgParser and from the arguments; the class keeps no
 * state, so any instance gives the same results. The path helpers build on each other:
 * getMenuRootPath and getMenuVerInfo both start from getMenuRootPathFile, so the same storage mode
 * always leads to the same folder.
 */
package com.jaltanex.commer.manager;

import com.jaltanex.commer.data.DieselData;
import com.jaltanex.commer.data.EntryFuncMask;
import com.jaltanex.commer.data.SystemFunction;
import com.jaltanex.diaginfoloader.DiagPkgParser;
import com.jaltanex.diaginfoloader.commer.CommerPkgParser;
import com.jaltanex.diaginfoloader.data.DiagPkgVer;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 商用车菜单数据库的名称、密码、表及存放路径
 */
public class CommerDbInfoProvider {

    /* 菜单数据库：ioLinkType为0时为普通菜单，否则为扩展菜单 */
    public String getDieselDbName(int ioLinkType) {
        // Any non-zero ioLinkType picks the extended menu database, not just 1.
        return ioLinkType == 0 ? CommerPkgParser.MENU_DB_NAME : CommerPkgParser.EX_MENU_DB_NAME;
    }

    public Set<String> getMenuDbNames() {
        Set<String> names = new HashSet<>();
        // A new set is built on every call, so callers may change it. If the two constants were
        // ever equal, the set would hold one name.
        Collections.addAll(names, CommerPkgParser.MENU_DB_NAME, CommerPkgParser.EX_MENU_DB_NAME);
        return names;
    }

    /* 发布包中数据库的通用密码 */
    public String getGeneralDbPassword(String dbName) {
        // Any name other than the extended menu name, including an unknown or null name, gets the
        // normal menu password.
        return CommerPkgParser.EX_MENU_DB_NAME.equals(dbName) ? CommerPkgParser.MENU_DB_PASSWORD_EX : CommerPkgParser.MENU_DB_PWD;
    }

    /* 按设备授权加密后数据库的密码 */
    public String getDbEncryptPassword(String dbName, String authSign) {
        // The device-specific password is the general password, a hyphen, then authSign. For
        // example, "P" with authSign "AB" gives "P-AB".
        return getGeneralDbPassword(dbName) + "-" + authSign;
    }

    /* 菜单数据库中需要转存的表 */
    public Class[] getCommercialObjParam() {
        // The list holds three entity classes; a new array is returned on each call.
        return new Class[]{DieselData.class, SystemFunction.class, EntryFuncMask.class};
    }

    /* 表名 -> 保存诊断包路径的列名 */
    public Map<String, String> getCommercialPkgTabParam() {
        Map<String, String> map = new HashMap<>();
        // Only diesel_data has a column that holds a package path; its column is path.
        map.put("diesel_data", "path");
        return map;
    }

    /**
     * 菜单根目录：存储模式0为 <dataPath>/public，其他模式按授权分开存放为 <dataPath>/public/<authSign>
     */
    public File getMenuRootPathFile(String dataPath, int storageMode, String authSign) {
        File root = new File(dataPath, CommerPkgParser.PUBLIC_PKG);
        // Any mode other than 0 adds the authSign folder. For example, dataPath "/d" and mode 2
        // give "/d/<PUBLIC_PKG>/<authSign>".
        return storageMode == 0 ? root : new File(root, authSign);
    }

    public String getMenuRootPath(String dataPath, int storageMode, String authSign) {
        return getMenuRootPathFile(dataPath, storageMode, authSign).getAbsolutePath();
    }

    public DiagPkgVer getMenuVerInfo(String dataPath, int storageMode, String authSign) {
        // version.xml is read from the root folder of the same storage mode, so mode and authSign
        // must match the ones used to install the menu.
        return DiagPkgParser.getPkgVerInfo(new File(getMenuRootPathFile(dataPath, storageMode, authSign), "version.xml").getAbsolutePath());
    }
}
