/*
 * Holds one selectable entry. The name is fixed at construction, and the checked flag starts false
 * and changes through setCheck.
 */
package com.jaltanex.adiagservice.data;

/**
 * 选择界面的一项
 */
public class DiagSelectItem {
    private final String name;
    private boolean check;

    public DiagSelectItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
