/*
 * Common persisted menu row: id, name and pinyin fields mapped to columns through xUtils
 * annotations, and exposed to the FcarTextMenuItem menu interface as index, text and pinyin.
 */
package com.jaltanex.battery_test.data;

import com.jaltanex.diag.data.menu.FcarTextMenuItem;

import org.xutils.db.annotation.Column;

/**
 * @name BaseMenu
 * @description 菜单基类
 */
public class BaseMenu implements FcarTextMenuItem {
    /**
     * Primary key column; getInd returns it boxed as an Integer.
     */
    @Column(name = DbKey.ID, isId = true)
    private int id;
    @Column(name = DbKey.NAME)
    private String name;
    @Column(name = DbKey.PINYIN)
    private String pinyin;
    @Column(name = DbKey.PINYIN_HEADER)
    private String pyHeader;

    public int getId() {
        return id;
    }

    public BaseMenu setId(int id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public BaseMenu setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public Object getInd() {
        return getId();
    }

    @Override
    public String getText() {
        return getName();
    }

    @Override
    public String getPinyin() {
        return pinyin;
    }

    public BaseMenu setPinyin(String pinyin) {
        this.pinyin = pinyin;
        return this;
    }

    @Override
    public String getPyHeader() {
        return pyHeader;
    }

    public BaseMenu setPyHeader(String pyHeader) {
        this.pyHeader = pyHeader;
        return this;
    }

    /**
     * Hook for subclasses to add lines to toString; the text should end in a newline so the
     * closing brace stays on its own line.
     */
    protected String getSubString() {
        return "";
    }

    @Override
    public String toString() {
        // Prints the subclass's simple name with BaseMenu appended, e.g. BrandBaseMenu{ ...
        // }Brand.
        return "\n    " + this.getClass().getSimpleName() + "BaseMenu{" +
                "\n        id=" + id +
                "\n        name=\"" + name + "\"" +
                "\n        pinyin=\"" + pinyin + "\"" +
                "\n        pyHeader=\"" + pyHeader + "\"" +
                "\n" + getSubString() +
                "    }" + this.getClass().getSimpleName() + "\n";
    }
}
