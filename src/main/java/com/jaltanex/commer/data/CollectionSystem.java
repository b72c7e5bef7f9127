/*
 * Names a saved system for menu display by pairing a collection type id and name with a
 * SystemInfo; the menu text comes from that SystemInfo, and pinyin search is not supported.
 */
package com.jaltanex.commer.data;

import java.io.Serializable;

/**
 * 收藏系统
 */
@SuppressWarnings("unused")
public class CollectionSystem implements TextMenuItem, Serializable {

    private int classicId;//收藏类型

    private String classicName;//收藏类型名

    private SystemInfo systemInfo;//系统信息

    public int getClassicId() {
        return classicId;
    }

    public CollectionSystem setClassicId(int classicId) {
        this.classicId = classicId;
        return this;
    }

    public String getClassicName() {
        return classicName;
    }

    public CollectionSystem setClassicName(String classicName) {
        this.classicName = classicName;
        return this;
    }

    public SystemInfo getSystemInfo() {
        return systemInfo;
    }

    public CollectionSystem setSystemInfo(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
        return this;
    }

    @Override
    public String toString() {
        return "\n" + "    CollectionSystem{" + "\n" + "        classicId=" + classicId + '\n' +
                "        classicName=\"" + classicName + '\"' + '\n' + "        systemInfo=" + systemInfo + '\n' +
                "    }CollectionSystem" + "\n";
    }

    @Override
    public String getDisplayText() {
        // With no SystemInfo set there is no display text, so callers get null rather than an
        // exception.
        if (systemInfo == null) return null;
        return systemInfo.getSystemName();
    }

    @Override
    public Object getInd() {
        // The menu index is the object itself, so a selection hands back the whole entry with its
        // type and system.
        return this;
    }

    @Override
    public String getPinyin() {
        // Returning null for both pinyin values gives this item no pinyin text to sort or filter
        // on.
        return null;
    }

    @Override
    public String getPinyinHeader() {
        return null;
    }
}
