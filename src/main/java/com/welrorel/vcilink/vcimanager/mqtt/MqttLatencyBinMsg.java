/*
 * Echo message fixed to the latency kind.
 */
package com.welrorel.vcilink.vcimanager.mqtt;

/**
 * 时延测量
 */
public class MqttLatencyBinMsg extends MqttEchoBinMsg {
    public MqttLatencyBinMsg() {
        super(ECHO_LATENCY);
    }
}
