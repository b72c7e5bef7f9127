/*
 * Echo message fixed to the heartbeat kind.
 */
package com.welrorel.vcilink.vcimanager.mqtt;

/**
 * 心跳
 */
public class MqttHeartBeatBinMsg extends MqttEchoBinMsg {
    public MqttHeartBeatBinMsg() {
        super(ECHO_HEART_BEAT);
    }
}
