/*
 * Contract for an item that a text menu can display and search by pinyin.
 */
package com.jaltanex.commer.data;

/**
 * 可显示在文字菜单中的项目
 */
public interface TextMenuItem {
    String getDisplayText();

    Object getInd();

    String getPinyin();

    String getPinyinHeader();

    /**
     * Treats null and "" the same way.
     */
    default boolean strEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
