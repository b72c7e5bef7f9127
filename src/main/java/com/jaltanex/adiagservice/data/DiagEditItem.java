/*
 * Holds one input field. Name, row count and virport are fixed at construction, while the typed
 * text changes through setItemText.
 */
package com.jaltanex.adiagservice.data;

/**
 * 输入框界面的一项：名称、输入行数、虚拟键盘类型和已输入的文字
 */
public class DiagEditItem {
    private final String name;
    private final int row;
    private final int virport;
    /**
     * Starts as an empty string rather than null, so getItemText returns "" before any input.
     */
    private String itemText = "";

    public DiagEditItem(String name, int row, int virport) {
        this.name = name;
        this.row = row;
        this.virport = virport;
    }

    public String getName() {
        return name;
    }

    public int getRow() {
        return row;
    }

    public int getVirport() {
        return virport;
    }

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }
}
