/*
 * One fault code for the UI, held in a public mutable field.
 */
package com.jaltanex.adiagservice.data;

/**
 * 界面上显示的一个故障码
 */
public class UIDtcInfoItem {
    public String code;
}
