/*
 * A diesel system entry in the diesel_data table, holding an id, a name, a path, a traditional
 * diagnosis id and a system type. Alias and custom flag are held only in memory and are not
 * columns. Menu text prefers the alias, tradDiag picks the traditional diagnosis route when there
 * is no path but a traditional id, and fromCustomSystem turns a user-defined CustomSystem into an
 * entry of this kind.
 */
package com.jaltanex.commer.data;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 柴油数据
 */
@Table(name = "diesel_data")
@SuppressWarnings("unused")
public class DieselData implements Serializable, TextMenuItem {

    /**
     * The key is a string system id, so it is not an auto-increment number.
     */
    @Column(name = "id", isId = true)
    private String id;//系统id
    @Column(name = "name")
    private String name;//系统名字
    @Column(name = "path")
    private String path;//系统路径
    @Column(name = "trad_diag_id")
    private String tradDiagId;//传统柴油系统的id
    @Column(name = "sys_type_id")
    private int systemTypeId;//系统类型ID
    @Column(name = "sys_type_name")
    private String systemTypeName;//系统类型名称
    /**
     * These two fields carry no Column annotation, so the database does not save them and rows
     * loaded from it start with a null alias and custom false.
     */
    private String alias;//别名
    private boolean custom;//是否自定义

    public DieselData(String id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public DieselData() {
    }

    public String getId() {
        return id;
    }

    public DieselData setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public DieselData setName(String name) {
        this.name = name;
        return this;
    }

    public String getPath() {
        return path;
    }

    public DieselData setPath(String path) {
        this.path = path;
        return this;
    }

    public String getAlias() {
        return alias;
    }

    public DieselData setAlias(String alias) {
        this.alias = alias;
        return this;
    }

    public boolean getCustom() {
        return custom;
    }

    public DieselData setCustom(boolean custom) {
        this.custom = custom;
        return this;
    }

    @Override
    public String getDisplayText() {
        // An alias that is null or empty falls back to the name; for example alias "" with name
        // "EDC17" shows "EDC17".
        String alias = getAlias();
        if (alias == null || alias.isEmpty())
            return getName();
        return alias;
    }

    public String getTradDiagId() {
        return tradDiagId;
    }

    public DieselData setTradDiagId(String tradDiagId) {
        this.tradDiagId = tradDiagId;
        return this;
    }

    /**
     * 是否是通用柴油诊断, 通过判断是否有路径
     * 如果没有path 则判定为有通用系统诊断
     */
    public boolean tradDiag() {
        // True only when strEmpty holds for the path and not for the traditional id; an entry with
        // any path takes the path route even if it has a traditional id.
        return strEmpty(getPath()) && !strEmpty(getTradDiagId());
    }

    public int getSystemTypeId() {
        return systemTypeId;
    }

    public DieselData setSystemTypeId(int systemTypeId) {
        this.systemTypeId = systemTypeId;
        return this;
    }

    public String getSystemTypeName() {
        return systemTypeName;
    }

    public DieselData setSystemTypeName(String systemTypeName) {
        this.systemTypeName = systemTypeName;
        return this;
    }

    @Override
    public String toString() {
        return "\n" + "    DieselData{" + "\n" + "        id=\"" + id + '\"' + '\n' + "        name=\"" + name + '\"' +
                '\n' + "        path=\"" + path + '\"' + '\n' + "        tradDiagId=\"" + tradDiagId + '\"' + '\n' +
                "        systemTypeId=" + systemTypeId + '\n' + "        systemTypeName=\"" + systemTypeName + '\"' +
                '\n' + "        alias=\"" + alias + '\"' + '\n' + "        custom=\"" + custom + '\"' + '\n' +
                "    }DieselData" + "\n";
    }

    /**
     * Maps diagId to id, diagName to name and ecuIndex to path and marks the entry custom, while
     * the traditional id and alias stay null; a null system gives null.
     */
    public static DieselData fromCustomSystem(CustomSystem system) {
        if (system == null) return null;
        return new DieselData().setId(system.getDiagId())
                .setName(system.getDiagName())
                .setPath(system.getEcuIndex())
                .setCustom(true)
                .setSystemTypeId(system.getSystemTypeId())
                .setSystemTypeName(system.getSystemTypeName());
    }

    @Override
    public Object getInd() {
        // The entry itself serves as the menu index, so a selection hands back all of its fields.
        return this;
    }

    @Override
    public String getPinyin() {
        return null;
    }

    @Override
    public String getPinyinHeader() {
        return null;
    }
}
