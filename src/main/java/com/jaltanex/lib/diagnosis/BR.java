/*
 * Holds fixed integer ids from 0 to 9, assigned in alphabetical order of their names, with _all
 * taking 0.
 */
package com.jaltanex.lib.diagnosis;

/**
 * 数据绑定类
 */
public class BR {
    public static final int _all = 0;
    public static final int enabled = 1;
    public static final int feedback = 2;
    public static final int index = 3;
    public static final int isEdit = 4;
    public static final int report = 5;
    public static final int state = 6;
    public static final int unit = 7;
    public static final int user = 8;
    public static final int vehicle = 9;
}
