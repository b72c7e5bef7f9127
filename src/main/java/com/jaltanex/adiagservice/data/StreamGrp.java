/*
 * Names a group of StreamInfo items. The class is Serializable, and StreamInfo is Serializable
 * too, so a whole group can be serialized as long as the list implementation is serializable.
 */
package com.jaltanex.adiagservice.data;

import java.util.List;

/**
 * 一组数据流
 */
public class StreamGrp implements java.io.Serializable {
    private String grp_name;
    private List<StreamInfo> stream;

    public String getGrp_name() {
        return grp_name;
    }

    public StreamGrp setGrp_name(String grp_name) {
        this.grp_name = grp_name;
        return this;
    }

    public List<StreamInfo> getStream() {
        return stream;
    }

    public StreamGrp setStream(List<StreamInfo> stream) {
        this.stream = stream;
        return this;
    }
}
