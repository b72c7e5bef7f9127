/*
 * Maps a row of the menu_path table to a text menu item that either leads on to further sub-menus
 * or carries an EntryInfo record. The entryInfo object is not a column: BatteryTestMenuDb loads it
 * separately by entryInfoId and hands it in through fillEntryInfo, and hasChildMenu then reports
 * whether the row is a leaf.
 */
package com.jaltanex.battery_test.data;

import com.jaltanex.diag.data.menu.FcarTextMenuItem;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 诊断菜单路径
 *
 */
@Table(name = "menu_path")
public class MenuPath extends BaseMenu implements FcarTextMenuItem, IEntryParent {
    /**
     * Id of the menu item; BatteryTestMenuDb joins it against menu_item.id and appends it to the
     * parent path when descending one level.
     */
    @Column(name = "menu_id")
    private int menuId;
    /**
     * Slash-separated chain of ancestor ids, e.g. "5/12/40" for a row under root 5, then menus 12
     * and 40; getMenuList matches it exactly.
     */
    @Column(name = "parent")
    private String parent;
    /**
     * Not mapped to a column; stays null until fillEntryInfo supplies the record whose id equals
     * entryInfoId.
     */
    private EntryInfo entryInfo;

    @Column(name = "entry_info_id")
    private int entryInfoId;

    public int getMenuId() {
        return menuId;
    }

    public MenuPath setMenuId(int menuId) {
        this.menuId = menuId;
        return this;
    }

    public String getParent() {
        return parent;
    }

    public MenuPath setParent(String parent) {
        this.parent = parent;
        return this;
    }

    @Override
    public int getEntryInfoId() {
        return entryInfoId;
    }

    public MenuPath setEntryInfoId(int entryInfoId) {
        this.entryInfoId = entryInfoId;
        return this;
    }

    public boolean entryIdValid() {
        return hasEntryInfo();
    }

    @Override
    public EntryInfo getEntryInfo() {
        return entryInfo;
    }

    public MenuPath setEntryInfo(EntryInfo entryInfo) {
        this.entryInfo = entryInfo;
        return this;
    }

    @Override
    public void fillEntryInfo(EntryInfo entryInfo) {
        setEntryInfo(entryInfo);
    }

    @Override
    public Object getInd() {
        // The row id from the base class serves as the item index.
        return this.getId();
    }

    @Override
    public String getText() {
        return getName();
    }

    @Override
    public boolean hasChildMenu() {
        // A row counts as having children exactly when hasEntryInfo reports false, so an entry
        // record turns it into a leaf.
        return !entryIdValid();
    }

    @Override
    public String toString() {
        return "\n    MenuPath{" +
                "\n        menuId=" + menuId +
                "\n        parent=\"" + parent + "\"" +
                "\n        entryInfoId=" + entryInfoId +
                "\n    }MenuPath\n";
    }
}
