/*
 * Contract for a text menu item. ind identifies the item and text is what is shown. The defaults
 * report no child menu and no pinyin, so items that cannot be searched by pinyin return null.
 */
package com.jaltanex.diag.data.menu;

/**
 * 文字菜单项：ind 标识该项，text 为显示的文字；拼音用于按拼音查找，没有时为 null
 */
public interface FcarTextMenuItem {
    Object getInd();

    String getText();

    default boolean hasChildMenu() {
        return false;
    }

    default String getPinyin() {
        return null;
    }

    default String getPyHeader() {
        return null;
    }
}
