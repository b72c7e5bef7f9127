/*
 * Carries the data_channel flag of message 20333, which selects how battery data is pushed.
 */
package com.jaltanex.diag.data.batry_test;

/**
 * 电池数据推送方式（消息 20333）：data_channel 为 1 时数据以扩展项（BatteryExtData）推送
 */
public class BatteryDataPushMethod {
    private int data_channel;

    public int getData_channel() {
        return data_channel;
    }

    public BatteryDataPushMethod setData_channel(int data_channel) {
        this.data_channel = data_channel;
        return this;
    }
}
