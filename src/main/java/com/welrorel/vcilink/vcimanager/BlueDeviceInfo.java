/*
 * Wraps one Bluetooth device, classic or BLE, as a name, an address, a BLE flag and the object it
 * was built from, so callers can handle both kinds the same way. The constructor is private, so
 * the static create overloads are the way to make one, and each returns null when given null. Two
 * entries count as the same device when their addresses match.
 */
package com.welrorel.vcilink.vcimanager;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.welrorel.vcilink.vcimanager.ble.BleDeviceInfo;

public class BlueDeviceInfo {
    private String name     ;
    private String address ;
    private boolean isBle  ;
    /**
     * As set by the create methods, this is a BleDeviceInfo when isBle is true and a
     * BluetoothDevice otherwise, so callers can cast it by checking the flag.
     */
    private Object target  ;
    public String getName() {
        return name == null ? "" : name;
    }

    public BlueDeviceInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public BlueDeviceInfo setAddress(String address) {
        this.address = address;
        return this;
    }

    public boolean getBle() {
        return isBle;
    }

    public BlueDeviceInfo setBle(boolean ble) {
        isBle = ble;
        return this;
    }

    public Object getTarget() {
        return target;
    }

    public BlueDeviceInfo setTarget(Object target) {
        this.target = target;
        return this;
    }

    public static BlueDeviceInfo create(BleDeviceInfo info)
    {
        if(info != null)
            return new BlueDeviceInfo(info.getName(),info.getAddress(),true,info);

        return null;
    }
    public static BlueDeviceInfo create(BluetoothDevice device)
    {
        if(device != null)
            return new BlueDeviceInfo(device.getName(),device.getAddress(),false,device);

        return null;
    }
    public static BlueDeviceInfo create(BluetoothDevice device,boolean isBle)
    {
        // With isBle true the device is first wrapped by BleDeviceInfo.create; if that returns
        // null, the null passes through create(BleDeviceInfo) and this method returns null too.
        if(isBle)
        {
            return create(BleDeviceInfo.create(device));
        }
        else
        {
            return create(device);
        }
    }
    private BlueDeviceInfo(String name,String address,boolean isBle,Object target)
    {
        setName(name).setAddress(address).setBle(isBle).setTarget(target);
    }

    @Override
    public boolean equals(Object obj) {
        if( !(obj instanceof BlueDeviceInfo))
            return false;
        // Only addresses are compared, and TextUtils.equals treats two null addresses as equal;
        // names, BLE flags and targets play no part.
        return TextUtils.equals(((BlueDeviceInfo)obj).getAddress(),this.getAddress());
    }
}
