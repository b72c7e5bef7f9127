/*
 * Brand menu row stored in the brand table; it either opens further menus or, when entryInfoId is
 * non-zero, points at an EntryInfo row.
 */
package com.jaltanex.battery_test.data;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * @name Brand
 * @description 品牌
 */
@Table(name = DbKey.BRAND)
public class Brand extends BaseMenu implements IEntryParent {
    @Column(name = DbKey.ENTRY_INFO_ID)
    private int entryInfoId;
    @Column(name = DbKey.ICON)
    private String icon;

    private EntryInfo entryInfo;

    public String getIcon() {
        return icon;
    }

    public Brand setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    @Override
    public int getEntryInfoId() {
        return entryInfoId;
    }

    @Override
    public boolean hasEntryInfo() {
        return entryInfoId != 0;
    }

    @Override
    public void fillEntryInfo(EntryInfo entryInfo) {
        setEntryInfo(entryInfo);
    }

    public Brand setEntryInfoId(int entryInfoId) {
        this.entryInfoId = entryInfoId;
        return this;
    }

    @Override
    public EntryInfo getEntryInfo() {
        return entryInfo;
    }

    public Brand setEntryInfo(EntryInfo entryInfo) {
        this.entryInfo = entryInfo;
        return this;
    }

    /**
     * True exactly when hasEntryInfo is false: an entry id of 0 means the brand leads to child
     * menus.
     */
    @Override
    public boolean hasChildMenu() {
        return getEntryInfoId() == 0;
    }

    @Override
    protected String getSubString() {
        return "        icon=\"" + icon + "\"" +
                "\n        entryInfoId=" + entryInfoId +
                "\n";
    }
}
