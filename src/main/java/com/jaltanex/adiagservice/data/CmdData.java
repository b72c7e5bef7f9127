/*
 * Holds one received frame as a byte array plus a separately stored length. The length is not
 * checked against the array size.
 */
package com.jaltanex.adiagservice.data;

/**
 * VCI 收到的一帧回应
 */
public class CmdData {
    private byte[] data;
    private int length;

    public byte[] getData() {
        return data;
    }

    public CmdData setData(byte[] data) {
        this.data = data;
        return this;
    }

    public int getLength() {
        return length;
    }

    public CmdData setLength(int length) {
        this.length = length;
        return this;
    }
}
