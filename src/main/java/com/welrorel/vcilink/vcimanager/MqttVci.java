/*
 * Fixed VCI id, used to build the mqtt topic names.
 */
package com.welrorel.vcilink.vcimanager;

/**
 * 通过 mqtt 服务器连接的远程VCI
 */
public class MqttVci {
    private final String vciId;

    public MqttVci(String vciId) {
        this.vciId = vciId;
    }

    public String getVciId() {
        return vciId;
    }
}
