/*
 * Serializable holder for a custom car's name, its pinyin and its pinyin header. It has no
 * database annotations, so xUtils does not store it. Each setter returns this, so the three values
 * can be set in one chain.
 */
package com.jaltanex.commer.data;

import java.io.Serializable;

/**
 * 自定义车型（由CustomSystem生成）
 */
public class CustomCar implements Serializable {
    private String name;
    private String pinyin;
    private String pinyinHeader;

    public String getName() {
        return name;
    }

    public CustomCar setName(String name) {
        this.name = name;
        return this;
    }

    public String getPinyin() {
        return pinyin;
    }

    public CustomCar setPinyin(String pinyin) {
        this.pinyin = pinyin;
        return this;
    }

    public String getPinyinHeader() {
        return pinyinHeader;
    }

    public CustomCar setPinyinHeader(String pinyinHeader) {
        this.pinyinHeader = pinyinHeader;
        return this;
    }
}
