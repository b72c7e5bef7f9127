/*
 * Bluetooth Low Energy link, kept as one shared instance. connect opens a GATT connection, and its
 * callbacks then run in order: connection, MTU request, service discovery, and finally connected
 * once a single service holds both a writable and a notifying characteristic. Outgoing frames are
 * cut to mtu - 3 bytes and written without response, and each notification goes straight into the
 * base receive buffer. The chosen device is saved in shared preferences so that autoConnect and
 * getDefaultDeviceInd can reuse it.
 */
package com.welrorel.vcilink.vcimanager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.welrorel.vcilink.common.SpTools;
import com.welrorel.vcilink.vcimanager.ble.BleDeviceInfo;

import java.util.UUID;

/**
 * BLE 连接：使用设备上第一个同时有可写和可通知特征的服务，通知的数据进入接收缓存
 */
public class LinkBle extends LinkBase {
    private static final String TAG = "LinkBle";
    /** 记住的设备 {"name","address"}，应用解绑时按这两个键清除 */
    private static final String KEY_BLE_DEVICE_INFO = "key_ble_device_info";
    /**
     * Model of the last device, read when nothing is connected.
     */
    private static final String KEY_BLE_LAST_DEVICE_STYLE = "key_ble_last_device_style";
    /**
     * Client Characteristic Configuration descriptor; writing to it turns notifications on at the
     * device.
     */
    private static final UUID CCC_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Requested MTU; each write carries this minus the 3-byte ATT header.
     */
    private static final int MTU = 247;
    private static volatile LinkBle instance;

    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeChar;
    private BluetoothDevice connectedDevice;
    /**
     * Device being connected or last connected to. Unlike connectedDevice, closeGatt does not
     * clear it, so getInd keeps reporting it.
     */
    private BluetoothDevice target;
    /**
     * Starts at the BLE default of 23, which gives 20-byte packages, and is raised in
     * onMtuChanged.
     */
    private int mtu = 23;

    private LinkBle() {
        linkMode = 16;
    }

    public static LinkBle getInstance() {
        if (instance == null) {
            synchronized (LinkBle.class) {
                if (instance == null) instance = new LinkBle();
            }
        }
        return instance;
    }

    public BluetoothDevice getConnectedDevice() {
        return connectedDevice;
    }

    public BleDeviceInfo getDefaultBleDeviceInfo() {
        // Nothing stored, or a stored empty address, means there is no default device.
        String json = SpTools.getStringFromSp(LinkManager.get().getContext(), KEY_BLE_DEVICE_INFO, null);
        if (json == null) return null;
        LinkBluetooth.BtDeviceInfo info = new LinkBluetooth.BtDeviceInfo(json);
        return info.getAddress().isEmpty() ? null : BleDeviceInfo.create(info.getAddress(), info.getName());
    }

    public BluetoothDevice getDefaultBleDevice() {
        BleDeviceInfo info = getDefaultBleDeviceInfo();
        return info == null ? null : BluetoothAdapter.getDefaultAdapter().getRemoteDevice(info.getAddress());
    }

    /**
     * 设备型号，由应用按名称和地址给出，"fcar" 为 1；未连接时为上次连接的设备的型号
     */
    public int getCurrentDeviceStyle() {
        BluetoothDevice d = connectedDevice;
        // When nothing is connected, returns the stored model, or 1 if none was saved.
        if (d == null) return SpTools.getIntFromSp(LinkManager.get().getContext(), KEY_BLE_LAST_DEVICE_STYLE, 1);
        String type = LinkManager.get().getVciInfoProvider().getBleDeviceType(d.getName(), d.getAddress());
        // Any type other than "fcar" counts as 0.
        return "fcar".equals(type) ? 1 : 0;
    }

    public boolean connect(BleDeviceInfo info) {
        if (info == null) return false;
        return connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(info.getAddress()));
    }

    public synchronized boolean connect(BluetoothDevice device) {
        if (device == null) return false;
        // Already connected to the same address: no new connection is made and the link is only
        // reported again.
        if (isConnected() && connectedDevice != null && connectedDevice.getAddress().equals(device.getAddress())) {
            LinkManager.get().updateLink(this, device.getAddress());
            return true;
        }
        // Any earlier GATT session is closed first, so only one exists at a time.
        close();
        target = device;
        // Returns false only when connectGatt gives no handle; the outcome of the connection
        // arrives later in the callback.
        gatt = device.connectGatt(LinkManager.get().getContext(), false, callback, BluetoothDevice.TRANSPORT_LE);
        return gatt != null;
    }

    /**
     * 正在连接或连着的设备
     */
    @Override
    public String getInd() {
        return target == null ? null : target.getAddress();
    }

    @Override
    public String getDefaultDeviceInd() {
        BleDeviceInfo info = getDefaultBleDeviceInfo();
        return info == null ? "" : info.getAddress();
    }

    @Override
    public void rememberDevice() {
        BluetoothDevice d = connectedDevice;
        if (d == null) return;
        LinkManager.get().setLastLinkIsBle(true);
        // Saved with LinkBluetooth.getBtDeviceInfo and parsed back by getDefaultBleDeviceInfo
        // through LinkBluetooth.BtDeviceInfo.
        SpTools.putStringToSp(LinkManager.get().getContext(), KEY_BLE_DEVICE_INFO, LinkBluetooth.getBtDeviceInfo(d));
        SpTools.putIntToSp(LinkManager.get().getContext(), KEY_BLE_LAST_DEVICE_STYLE, getCurrentDeviceStyle());
    }

    @Override
    public int getSendPackageSize() {
        // Example: the default MTU of 23 gives 20-byte packages, and the requested 247 gives 244.
        return mtu - 3;
    }

    @Override
    public int getPackageSendWait() {
        return 10;
    }

    @Override
    protected void sendPackage(byte[] chars) {
        BluetoothGatt g = gatt;
        BluetoothGattCharacteristic c = writeChar;
        if (g != null && c != null) {
            // No-response writes get no acknowledgement, so the 10 ms gap in send paces them.
            c.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            c.setValue(chars);
            // writeCharacteristic returns false when the write cannot be started, for example
            // while another GATT operation is pending; it is retried every 10 ms until it succeeds
            // or the link drops.
            while (!g.writeCharacteristic(c) && isConnected()) {
                try {
                    Thread.sleep(getPackageSendWait());
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    @Override
    public void autoConnect() {
        connect(getDefaultBleDeviceInfo());
    }

    @Override
    public void close() {
        closeGatt();
        // The state change and updateLink run only if the link was up, so closing an idle link
        // reports nothing.
        if (isConnected()) {
            setConnected(false);
            LinkManager.get().updateLink(this, getInd());
        }
    }

    private synchronized void closeGatt() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        writeChar = null;
        connectedDevice = null;
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            VciLog.d(TAG, "state " + status + " " + newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // The link is up but not yet usable; the MTU is negotiated before services are
                // discovered.
                g.requestMtu(MTU);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Only a drop from the connected state is reported; a failed attempt is only
                // logged above.
                boolean was = isConnected();
                setConnected(false);
                connectedDevice = null;
                if (was) LinkManager.get().updateLink(LinkBle.this, g.getDevice().getAddress());
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
            // On failure the old mtu is kept, and service discovery goes ahead either way.
            if (status == BluetoothGatt.GATT_SUCCESS) mtu = newMtu;
            g.discoverServices();
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            // The first service holding both kinds of characteristic is used, and within it the
            // first match of each kind.
            for (BluetoothGattService service : g.getServices()) {
                BluetoothGattCharacteristic w = null, n = null;
                for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                    int p = c.getProperties();
                    if (w == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) w = c;
                    if (n == null && (p & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) n = c;
                }
                if (w != null && n != null) {
                    writeChar = w;
                    // Enables local delivery of notifications; the descriptor write below asks the
                    // device to send them.
                    g.setCharacteristicNotification(n, true);
                    BluetoothGattDescriptor d = n.getDescriptor(CCC_DESCRIPTOR);
                    if (d != null) {
                        d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        g.writeDescriptor(d);
                    }
                    connectedDevice = g.getDevice();
                    // Marked connected only now that a data path exists; rememberDeviceOnConnected
                    // decides whether the device is saved as the default.
                    setConnected(true);
                    if (LinkManager.get().getVciInfoProvider().rememberDeviceOnConnected()) rememberDevice();
                    LinkManager.get().updateLink(LinkBle.this, connectedDevice.getAddress());
                    return;
                }
            }
            // No usable service: the disconnect leads to STATE_DISCONNECTED, which reports nothing
            // because the link never became connected.
            VciLog.e(TAG, "no data service on " + g.getDevice().getAddress());
            g.disconnect();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            byte[] value = c.getValue();
            // The bytes of each notification are appended to the receive buffer, which wakes
            // recvFrame.
            if (value != null) pushData(value, value.length);
        }
    };
}
