/*
 * Bundles the system topology: the category list, the system list, and a gateway held outside that
 * list. Every field is null until its setter runs. Each setter stores the reference it is given
 * and returns this for chaining, so callers reading the topology must check singleGateway as well
 * as systemList.
 */
package com.jaltanex.adiagservice.data;

import java.util.List;

/**
 * 系统拓扑结构（消息 30109/3）：系统分类、系统列表和单独的网关系统
 */
public class SystemTopInfo {
    private List<SystemClassic> classicList;
    private List<SystemInfo> systemList;
    private SystemInfo singleGateway;

    public List<SystemClassic> getClassicList() {
        return classicList;
    }

    public SystemTopInfo setClassicList(List<SystemClassic> classicList) {
        this.classicList = classicList;
        return this;
    }

    public List<SystemInfo> getSystemList() {
        return systemList;
    }

    public SystemTopInfo setSystemList(List<SystemInfo> systemList) {
        this.systemList = systemList;
        return this;
    }

    public SystemInfo getSingleGateway() {
        return singleGateway;
    }

    public SystemTopInfo setSingleGateway(SystemInfo singleGateway) {
        this.singleGateway = singleGateway;
        return this;
    }
}
