/*
 * Immutable address and name of a remembered BLE device. Both factories return null instead of an
 * object without an address. getName turns a missing name into an empty string.
 */
package com.welrorel.vcilink.vcimanager.ble;

import android.bluetooth.BluetoothDevice;

/**
 * 记住的BLE设备（名称和地址）
 */
public class BleDeviceInfo {
    private final String address;
    private final String name;

    private BleDeviceInfo(String address, String name) {
        this.address = address;
        this.name = name;
    }

    public static BleDeviceInfo create(String address, String name) {
        return address == null ? null : new BleDeviceInfo(address, name);
    }

    public static BleDeviceInfo create(BluetoothDevice device) {
        return device == null ? null : new BleDeviceInfo(device.getAddress(), device.getName());
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name == null ? "" : name;
    }
}
