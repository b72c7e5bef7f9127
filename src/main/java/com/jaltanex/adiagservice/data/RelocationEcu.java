package com.jaltanex.adiagservice.data;

/**
 * 程序重新定位到的 ECU（消息 20102/20106）：id 为识别出的系统 id，用来在菜单里找到该系统
 */
public class RelocationEcu {
    private String id;

    public String getId() {
        return id;
    }

    public RelocationEcu setId(String id) {
        this.id = id;
        return this;
    }

    /** 没有识别出系统 id 时无效 */
    public boolean valid() {
        return id != null && !id.isEmpty();
    }
}
