/*
 * Keeps one shared BLE connection to a single device, turns its notifications into parsed
 * commands, and writes outgoing bytes in chunks sized to the negotiated payload. connect() opens a
 * GATT session. The callback then requests a larger MTU, creates a VciCmdLink, discovers services
 * and enables notifications on the RX characteristic, marking the link connected along the way.
 * Incoming bytes that VciCmdLink does not consume go into cmdMbMgr, are cut into VciCmd frames and
 * queued for recvCmd(). Connection, send and receive events go to BleOtaStateMgr for dispatch.
 * After a drop it retries the connection a limited number of times, and it starts at most one
 * MCU-info reader and one OTA installer at a time.
 */
package com.welrorel.btota.link;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import com.welrorel.btota.cmd.MBMgr;
import com.welrorel.btota.cmd.VciCmd;
import com.welrorel.btota.data.VciMcuInfo;
import com.welrorel.btota.info.InfoReadCallback;
import com.welrorel.btota.info.McuInfoReader;
import com.welrorel.btota.install.OtaInfo;
import com.welrorel.btota.install.OtaInstallCallback;
import com.welrorel.btota.install.VciOtaInstaller;
import com.jaltanex.lib.utils.thread.CancelableThread;
import com.welrorel.vcilink.common.SpTools;
import com.welrorel.vcilink.vcimanager.Hex;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class BleOtaBleLink extends BleOtaStateMgr implements IBleOtaLink, InfoReadCallback, OtaInstallCallback {
    private static final String TAG = "OtaBleLink";
    private final Context context;
    /**
     * preConnected holds the value isConnected had before the last setConnected(boolean), so
     * listeners receive both the old and the new state.
     */
    private boolean isConnected, preConnected;
    /**
     * Created lazily by get() and reused for the life of the process.
     */
    private static BleOtaBleLink linkBle = null;
    private static final String UART_SERVICE = "0000FF00-0000-1000-8000-00805F9B34FB";
    private static final String RX_CHARACTERISTIC = "0000FF04-0000-1000-8000-00805F9B34FB";
    private static final String TX_CHARACTERISTIC = "0000FF03-0000-1000-8000-00805F9B34FB";
    /**
     * Standard Client Characteristic Configuration descriptor; writing it turns notifications on
     * at the peer.
     */
    private static final String RX_NOTIFY_DESCRIPTOR = "00002902-0000-1000-8000-00805F9B34FB";
    /**
     * The payload used when the MTU request is refused: the default 23-byte ATT MTU minus the
     * 3-byte header.
     */
    private static final int DEFAULT_MTU_SIZE = 20;
    /**
     * Requested payload; requestMtu asks for this plus the 3-byte header, 517 in all.
     */
    private static final int WANNA_MTU_SIZE = 514;

    private BluetoothDevice connectedDevice;
    private VciCmdLink vciCmdLink;
    private BluetoothGattCharacteristic txCharacteristic;
    private BluetoothGattCharacteristic rxCharacteristic;
    private BluetoothGatt mBluetoothGatt;
    private VciMcuInfo vciMcuInfo;

    /**
     * Holds payload bytes per write, not the raw ATT MTU; onMtuChanged stores mtu - 3.
     */
    private int currentMtuSize;
    /**
     * Pause in ms after each chunk and between write retries; any value of 0 or below falls back
     * to MTU_SEND_WAIT.
     */
    private int mtuSendWait = -1;

    private static final String KEY_LAST_DEVICE = "last_ble_device";
    private static final int MAX_FRAME_BUF_COUNT = 200;
    private static final int MAX_PRINT_LEN = 100;
    private static final int MTU_SEND_WAIT = 10;

    private final MBMgr cmdMbMgr = new MBMgr(2048);
    /**
     * Bounded to 200 frames; addCmd2Queue drops the oldest frame when the queue is full.
     */
    private final BlockingQueue<VciCmd> cmdBuffer = new ArrayBlockingQueue<>(MAX_FRAME_BUF_COUNT);

    /**
     * Set by connect() so the next setConnected or setDisConnected reports an event even when
     * isConnected already has the target value.
     */
    private boolean newConnect = false;
    private boolean isConnecting = false;

    private BleOtaBleLink(final Context context) {
        // Only the application context is kept, because this singleton outlives any single screen.
        this.context = context.getApplicationContext();
        this.vciCmdLink = null;
    }

    /**
     * Only the first caller's context is used; later calls return the same instance and ignore
     * their argument.
     */
    public static BleOtaBleLink get(final Context context) {
        if (linkBle == null) {
            synchronized (BleOtaBleLink.class) {
                if (linkBle == null) {
                    linkBle = new BleOtaBleLink(context);
                }
            }
        }
        return linkBle;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        preConnected = isConnected;
        isConnected = connected;
    }

    public boolean preConnected() {
        return preConnected;
    }

    public void setMtuSendWait(int wait)
    {
        this.mtuSendWait = wait;
    }

    private String getDeviceInfoFromSp()
    {
        return SpTools.getStringFromSp(context, KEY_LAST_DEVICE, null);
    }

    /**
     * Reconnects to the address saved by saveDefaultDevice; does nothing when no address has been
     * stored yet.
     */
    public void init()
    {
        String lastDevice = getDeviceInfoFromSp();
        if (lastDevice != null && !lastDevice.isEmpty()){
            connect(lastDevice);
        }
    }

    private void saveDefaultDevice(BluetoothDevice device)
    {
        SpTools.putStringToSp(context, KEY_LAST_DEVICE, device.getAddress());
    }

    /**
     * Reports only a transition to connected, or any call after connect() set newConnect. It also
     * stores the device address for init() to use later.
     */
    private void setConnected(final BluetoothDevice connected) {
        isConnecting = false;
        if (!isConnected() || newConnect) {
            newConnect = false;
            setConnected(true);
            saveDefaultDevice(connected);
            onBleConnectStateChange(connected==null ? null : connected.getAddress(), preConnected(), isConnected());
        }
    }

    /**
     * Clears vciCmdLink on every call, but reports a drop only when the link was connected or a
     * new connect was pending.
     */
    private void setDisConnected(String address) {
        isConnecting = false;
        vciCmdLink = null;
        if (isConnected() || newConnect) {
            newConnect = false;
            setConnected(false);
            onBleConnectStateChange(address, preConnected(), isConnected());
        }
    }

    /**
     * When the same device is already connected, no new GATT session is opened; the state is just
     * reported again. Otherwise disconnect() first emits a disconnect event and sets the retry
     * budget to 0. A successful connect later raises it back to 3. connectGatt uses autoConnect
     * false over the LE transport.
     */
    public void connect(final BluetoothDevice device) {
        if (device == null) return;
        newConnect = true;
        if (isConnected() && device.equals(connectedDevice)) {
            setConnected(connectedDevice);
            return;
        }
        disconnect();
        isConnecting = true;
        mBluetoothGatt = device.connectGatt(context, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
    }

    public void connect(final String address) {
        if (address == null) return;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager.getAdapter();
        // getRemoteDevice throws IllegalArgumentException for a malformed address string.
        final BluetoothDevice device = adapter.getRemoteDevice(address);
        connect(device);
    }

    /**
     * The cache refresh runs before close so the next session reads the services again. Clearing
     * connectedDevice here stops reConnect from targeting this device.
     */
    public void closeGatt() {
        if (mBluetoothGatt != null) {
            BluetoothDevice dev = mBluetoothGatt.getDevice();
            String address = dev != null ? dev.getAddress() : null;
            refreshGattCache(mBluetoothGatt);
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            mBluetoothGatt = null;
            connectedDevice = null;
        }
    }

    /**
     * BluetoothGatt.refresh is not part of the public SDK, so it is reached through reflection.
     * Any failure, or a null gatt, gives false.
     */
    private boolean refreshGattCache(BluetoothGatt gatt) {
        if (gatt != null) {
            try {
                Method refresh = BluetoothGatt.class.getMethod("refresh");
                if (refresh != null) {
                    refresh.setAccessible(true);
                    return (Boolean) refresh.invoke(gatt);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Always emits a disconnected event, even when nothing was connected. Setting reConnectCnt to
     * 0 stops a later drop callback from scheduling a retry.
     */
    public void disconnect() {
        String address = connectedDevice == null ? null: connectedDevice.getAddress();
        closeGatt();
        setConnected(false);
        onBleConnectStateChange(address, preConnected(), false);
        reConnectCnt = 0;
    }

    @Override
    public final VciCmd recvCmd(final int timeoutMs) {
        try {
            return cmdBuffer.poll(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Makes room by removing the oldest frame. For example, with 200 queued the first is discarded
     * and the new one becomes the 200th. Any exception from add gives false.
     */
    private boolean addCmd2Queue(final VciCmd vciCmd) {
        try {
            if (cmdBuffer.size() >= MAX_FRAME_BUF_COUNT) {
                cmdBuffer.poll();
            }
            cmdBuffer.add(vciCmd);
            return true;
        } catch (final Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Pulls every complete frame now held in cmdMbMgr; VciCmd.input returning null ends the loop.
     * Frames whose getValid() is false are not queued.
     */
    private void parseCmd() {
        while (true) {
            final VciCmd vciCmd = VciCmd.input(cmdMbMgr);
            if (vciCmd == null) {
                break;
            }
            if (vciCmd.getValid()) {
                addCmd2Queue(vciCmd);
                Log.d(TAG, "recv cmd  : " + vciCmd);
            }
        }
    }

    private void pushData(final byte[] rxBytes) {
        // Only the first 100 bytes are logged, to keep log lines bounded.
        Log.d(TAG, "recv data : " + Hex.toString(rxBytes, 0, Math.min(rxBytes.length, MAX_PRINT_LEN)));
        cmdMbMgr.addData(rxBytes);
        parseCmd();
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        // On a successful connect it resets the retry budget to 3 and requests a bigger MTU. If
        // the request is not accepted, setup finishes at once with the 20-byte payload; otherwise
        // it waits for onMtuChanged. Every other case, whether a non-success status or a
        // non-connected state, reports a drop and then either schedules a retry or closes the
        // session.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            Log.d(TAG, "SLog onConnectionStateChange: " + status + ", newState=" + newState);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    connectedDevice = gatt.getDevice();
                    reConnectCnt = 3;
                    if (!updateCurrentMtuSize(gatt)) bleConnectDone();
                } else {
                    setDisConnected(gatt.getDevice().getAddress());
                    if (reConnectCnt > 0) {
                        reConnect();
                    } else {
                        connectedDevice = null;
                        closeGatt();
                    }
                }
            } else {
                setDisConnected(gatt.getDevice().getAddress());
                if (reConnectCnt > 0) {
                    reConnect();
                } else {
                    connectedDevice = null;
                    closeGatt();
                }
            }
        }

        // The VciCmdLink is created with the current payload size before discovery starts, because
        // onServicesDiscovered forwards straight to it.
        private void bleConnectDone()
        {
            vciCmdLink = new VciCmdLink(mBluetoothGatt, currentMtuSize);
            mBluetoothGatt.discoverServices();
            setConnected(connectedDevice);
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            Log.d(TAG, "SLog onServicesDiscovered: " + status);
            super.onServicesDiscovered(gatt, status);
            vciCmdLink.onServicesDiscovered(gatt, status);
            rxCharacteristic = enableRxNotify(mBluetoothGatt, UART_SERVICE, RX_CHARACTERISTIC,
                    RX_NOTIFY_DESCRIPTOR);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            // Removes the 3-byte ATT header: a granted mtu of 517 gives 514 payload bytes, and 185
            // gives 182. The status is not checked.
            currentMtuSize = mtu - 3;
            onBleMtuUpdate(mtu);
            bleConnectDone();
        }

        @Override
        public void onCharacteristicChanged(final BluetoothGatt gatt,
                final BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);

            byte[] rxBytes = characteristic.getValue();
            Log.d(TAG, "onCharacteristicChanged characteristic = " + characteristic.getUuid());
            // Null or empty notifications are ignored.
            if (rxBytes == null || rxBytes.length <= 0) {
                return;
            }
            // VciCmdLink gets the first chance at the bytes; only when it returns false are they
            // parsed into commands and reported to listeners.
            if (!vciCmdLink.onCharacteristicChanged(rxBytes, characteristic)) {
                pushData(rxBytes);
                onBleReceive(rxBytes);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Log.d(TAG, "onCharacteristicWrite = " + characteristic.getUuid());
            super.onCharacteristicWrite(gatt, characteristic, status);
            byte[] dataCarried = characteristic.getValue();
            // Same hand-off as for notifications: onBleSend fires only for writes VciCmdLink does
            // not claim.
            if (!vciCmdLink.onCharacteristicWrite(dataCarried, characteristic, status))
                onBleSend(status == BluetoothGatt.GATT_SUCCESS, dataCarried);
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt gatt, final BluetoothGattDescriptor
                descriptor, final int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
        }
    };

    /**
     * When the request is queued, the payload is set to 514 ahead of time; onMtuChanged later
     * replaces it with the granted value. When the request is refused, it stays at 20 and the
     * caller finishes setup.
     */
    private boolean updateCurrentMtuSize(BluetoothGatt gatt) {
        currentMtuSize = DEFAULT_MTU_SIZE;
        boolean b = gatt.requestMtu(WANNA_MTU_SIZE + 3);
        if (b) {
            currentMtuSize = WANNA_MTU_SIZE;
        }
        return b;
    }

    /**
     * Retry budget: 3 at start, reset to 3 on each successful connect, and set to 0 by
     * disconnect().
     */
    private int reConnectCnt = 3;
    /**
     * Waits 2 s on a new thread, uses one retry, then reconnects only if connectedDevice is still
     * known. The else branches of onConnectionStateChange clear it to stop this.
     */
    private void reConnect() {
        if (reConnectCnt > 0) {
            new Thread(() -> {
                sleep(2000L);
                reConnectCnt--;
                if (connectedDevice != null) {
                    connect(connectedDevice);
                }
            }).start();
        }
    }

    public BluetoothDevice getConnectedDevice()
    {
        return connectedDevice;
    }

    /**
     * Matches by address, so two BluetoothDevice objects for the same peer count as the same
     * device.
     */
    public boolean isDeviceConnected(BluetoothDevice device)
    {
        if (isConnected() && device != null && connectedDevice != null &&
                connectedDevice.getAddress().equals(device.getAddress()))
        {
            return true;
        }
        return false;
    }

    /**
     * Same steps as the IBleOtaLink default. enableRxNotify reaches this override through dynamic
     * dispatch.
     */
    @Override
    public boolean internalWriteDescriptorWorkaround(final BluetoothGatt gatt, final BluetoothGattDescriptor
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

    /**
     * Writes the notify or indicate enable value to the configuration descriptor of the characteristic.
     * Returns false if the service or characteristic is missing, or if
     * setCharacteristicNotification fails.
     */
    public boolean enableNotification(final BluetoothGatt gatt, final UUID service,
                                      final UUID characteristic) {
        final BluetoothGattService gattService = gatt.getService(service);
        if (gattService != null) {
            // Prefer a characteristic with PROPERTY_NOTIFY, fall back to PROPERTY_INDICATE
            final BluetoothGattCharacteristic rxChar = findNotifyCharacteristic(gattService, characteristic);
            // The short-circuit means setCharacteristicNotification is called only when a matching
            // characteristic was found.
            final boolean result = rxChar != null && gatt.setCharacteristicNotification(rxChar, true);
            if (result) {
                for (final BluetoothGattDescriptor descriptor : rxChar.getDescriptors()) {
                    if (descriptor != null && UUID.fromString(RX_NOTIFY_DESCRIPTOR).equals(descriptor.getUuid())) {
                        // rxChar came from findNotifyCharacteristic, so at least one of the two
                        // bits is set and a value is always chosen. Notify wins when both are
                        // present.
                        if ((rxChar.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        } else if ((rxChar.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                        }
                        // The result of this write is not part of the returned value, which
                        // reflects only setCharacteristicNotification.
                        gatt.writeDescriptor(descriptor);
                    }
                }
            }
            return result;
        }
        return false;
    }

    /**
     * Two passes, so that a NOTIFY-capable characteristic with the UUID is preferred over an
     * INDICATE-only one. Returns null if neither exists.
     */
    private BluetoothGattCharacteristic findNotifyCharacteristic(final BluetoothGattService service,
                                                                 final UUID characteristicUuid) {
        BluetoothGattCharacteristic characteristic = null;
        final List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
        for (final BluetoothGattCharacteristic characteristicTemp : characteristics) {
            if ((characteristicTemp.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                    && characteristicUuid.equals(characteristicTemp.getUuid())) {
                characteristic = characteristicTemp;
                break;
            }
        }
        if (characteristic == null) {
            for (final BluetoothGattCharacteristic characteristicTemp : characteristics) {
                if ((characteristicTemp.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0
                        && characteristicUuid.equals(characteristicTemp.getUuid())) {
                    characteristic = characteristicTemp;
                    break;
                }
            }
        }
        return characteristic;
    }

    @Override
    public final void cleanInput() {
        // Reads and discards every buffered byte, including a partial frame, so the next recvCmd
        // sees only data that arrives afterwards.
        cmdMbMgr.readData(cmdMbMgr.getLength());
        cmdBuffer.clear();
    }

    /**
     * Does nothing while disconnected. Splits the bytes into chunks of currentMtuSize: 1200 bytes
     * with a 514-byte payload go as 514, 514 and 172. The call blocks for at least one send wait
     * per chunk. Thread.interrupted() clears the flag and drops the remaining chunks.
     */
    @Override
    public void sendData(final byte[] txBytes) {
        if (isConnected) {
            Log.e(TAG, "send data : " + Hex.toString(txBytes, 0, Math.min(txBytes.length, MAX_PRINT_LEN)));
            int curOffset = 0;
            while (curOffset < txBytes.length) {
                int subLen = Math.min(currentMtuSize, txBytes.length - curOffset);
                byte[] subArray = new byte[subLen];
                System.arraycopy(txBytes, curOffset, subArray, 0, subLen);
                sendMtuByte(subArray);
                curOffset += subLen;
                if (Thread.interrupted()) break;
            }
        }
    }

    /**
     * Looks up the TX characteristic on each call and drops the chunk silently if the service or
     * characteristic is absent.
     */
    private void sendMtuByte(final byte[] data) {
        final BluetoothGatt gatt = mBluetoothGatt;
        BluetoothGattCharacteristic characteristic = findCharacteristic(gatt, UART_SERVICE, TX_CHARACTERISTIC);
        if (characteristic == null) return;
        txCharacteristic = characteristic;
        txCharacteristic.setValue(data);
        // Retries while the stack refuses the write, until it is accepted, the link drops or the
        // thread is interrupted. The value is set again before each retry.
        while (!gatt.writeCharacteristic(txCharacteristic) && isConnected
                && !Thread.currentThread().isInterrupted()) {
            sleep(mtuSendWait > 0 ? mtuSendWait : MTU_SEND_WAIT);
            txCharacteristic.setValue(data);
        }

        // Paces consecutive chunks even after a write was accepted on the first try.
        sleep(mtuSendWait > 0 ? mtuSendWait : MTU_SEND_WAIT);
    }

    /**
     * At most one of each runs at a time; each reference is cleared in its end callback so a new
     * task can start.
     */
    private CancelableThread mVciInfoReader = null;
    private CancelableThread mVciOtaInstaller = null;

    @Override
    protected void startOta(OtaInfo otaInfo) {
        // An OTA request is ignored while either an install or an info read is running. The
        // installer gets this object both as its link and as its callback.
        if (mVciOtaInstaller != null || mVciInfoReader != null) return;
        mVciOtaInstaller = new VciOtaInstaller(this, otaInfo.getFilePath(), otaInfo.getTargetVer(), this).taskStart();
    }

    @Override
    protected boolean readInfoAccept() {
        // A read is allowed when no install is active, or when the request comes from the
        // installer's own thread.
        return Thread.currentThread() == mVciOtaInstaller || mVciOtaInstaller == null;
    }

    @Override
    protected void readInfo() {
        if (mVciInfoReader != null) return;
        // Passes the current VciCmdLink, which stays null until bleConnectDone has run for this
        // session.
        mVciInfoReader = new McuInfoReader(this, getVciCmdLink(), this).taskStart();
    }

    @Override
    public void onOtaInstallProgress(long current, long total) {
        onOtaProgress(current, total);
    }

    @Override
    public void onOtaInstallEnd(int errCode, String errMsg) {
        // The reference is cleared before the event is forwarded, so a listener reacting to
        // onOtaEnd can start another install.
        mVciOtaInstaller = null;
        onOtaEnd(errCode, errMsg);
    }

    @Override
    public void readInfoEnd(VciMcuInfo vciMcuInfo) {
        mVciInfoReader = null;
        onMcuInfo(vciMcuInfo);
    }

    public VciCmdLink getVciCmdLink()
    {
        return vciCmdLink;
    }
}
