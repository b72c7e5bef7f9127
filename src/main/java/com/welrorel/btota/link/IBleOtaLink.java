/*
 * Defines the link used by the command and OTA code: send raw bytes or a VciCmd, receive parsed
 * commands with a timeout, flush pending input, and query the connection state. Default methods
 * hold GATT helpers for the BLE implementation: finding a characteristic by string UUIDs, enabling
 * notifications through its configuration descriptor, and a sleep that catches interrupts.
 */
package com.welrorel.btota.link;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.welrorel.btota.cmd.VciCmd;

import java.util.UUID;

public interface IBleOtaLink {

    VciCmd recvCmd(final int timeOut);

    default void sendData(final VciCmd vciCmd)
    {
        // A null command is ignored; otherwise its output() bytes go through the byte-array
        // overload.
        if (vciCmd != null) sendData(vciCmd.output());
    }

    void cleanInput();
    void sendData(final byte[] txBytes);
    boolean isConnected();

    /**
     * Returns null when the characteristic or the descriptor is missing. It always writes the
     * notification value, never the indication value, and does not check the result of either
     * setCharacteristicNotification or the descriptor write.
     */
    default BluetoothGattCharacteristic enableRxNotify(BluetoothGatt mBluetoothGatt, String serviceUUID, String rxUUID, String rxDesUUID)
    {
        BluetoothGattCharacteristic characteristic = findCharacteristic(mBluetoothGatt, serviceUUID, rxUUID);
        if (characteristic == null) return null;
        mBluetoothGatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(rxDesUUID));
        if (descriptor == null) return null;
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        internalWriteDescriptorWorkaround(mBluetoothGatt, descriptor);
        return characteristic;
    }

    default boolean internalWriteDescriptorWorkaround(final BluetoothGatt gatt, final BluetoothGattDescriptor
            descriptor) {
        if (gatt != null && descriptor != null) {
            final BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
            // Write the descriptor with the default write type, then restore the previous one
            final int writeType = characteristic.getWriteType();
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            final boolean result = gatt.writeDescriptor(descriptor);
            characteristic.setWriteType(writeType);
            return result;
        }
        return false;
    }

    default BluetoothGattCharacteristic findCharacteristic(BluetoothGatt gatt, String serviceUUID, String readUUID)
    {
        try {
            // A missing service makes getService return null, and the resulting exception, like
            // one from a malformed UUID string, ends as null.
            return gatt.getService(UUID.fromString(serviceUUID)).getCharacteristic(UUID.fromString(readUUID));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * An interrupt ends the sleep early. Catching InterruptedException clears the thread's
     * interrupt status, so a later isInterrupted() check returns false.
     */
    default void sleep(long millis)
    {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
