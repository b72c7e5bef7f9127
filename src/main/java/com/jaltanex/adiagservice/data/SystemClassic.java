/*
 * Plain id-and-name pair for one system category in the topology. Each setter returns this, so an
 * instance can be built in one chained expression.
 */
package com.jaltanex.adiagservice.data;

/**
 * 系统拓扑里的系统分类
 */
public class SystemClassic {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public SystemClassic setId(int id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public SystemClassic setName(String name) {
        this.name = name;
        return this;
    }
}
