/*
 * Immutable holder for one drop-down entry: label, an adapter, an option list, the selected
 * position and a width. All fields are set once in the constructor. The list and adapter are
 * stored by reference, so changes made through them show through this item.
 */
package com.jaltanex.adiagservice.data;

import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 下拉框界面的一项：名称、选项列表、当前选中位置和宽度（列数）
 */
public class DiagDropDownItem {
    private final String text;
    private final ArrayAdapter<String> adapter;
    private final List<String> list;
    private final int select;
    private final int width;

    public DiagDropDownItem(String text, ArrayAdapter<String> adapter, List<String> list, int select, int width) {
        this.text = text;
        this.adapter = adapter;
        this.list = list;
        this.select = select;
        this.width = width;
    }

    public String getText() {
        return text;
    }

    public ArrayAdapter<String> getAdapter() {
        return adapter;
    }

    public List<String> getList() {
        return list;
    }

    public int getSelect() {
        return select;
    }

    public int getWidth() {
        return width;
    }
}
