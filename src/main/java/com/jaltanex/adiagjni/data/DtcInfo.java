/*
 * Plain holder of one fault code's code, name and state strings, with public fields and no checks.
 */
package com.jaltanex.adiagjni.data;

/**
 * 报告里的一个故障码
 */
public class DtcInfo {
    public String code;
    public String name;
    public String state;
}
