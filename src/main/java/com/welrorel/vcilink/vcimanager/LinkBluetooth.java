/*
 * Keeps one classic Bluetooth link to a VCI, created once and reused. connect() checks every 500
 * ms for a default device, taken from shared preferences or set by a direct connect call.
 * connect(BluetoothDevice) then starts a ConnectThread, which opens an insecure RFCOMM socket,
 * reports success to LinkManager and passes each received chunk to pushData until it is cancelled
 * or the socket fails. When the thread ends, it clears connectedDevice and closes the streams. If
 * its device is still the default, it reports the disconnect, waits a second and asks for another
 * attempt while tryTimes is above zero. The last device address, a JSON name/address record and a
 * need-pair flag are kept in shared preferences.
 */
package com.welrorel.vcilink.vcimanager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.text.TextUtils;

import com.welrorel.osal.process.Cancelable;
import com.welrorel.vcilink.common.LinkCommon;
import com.welrorel.vcilink.common.SpTools;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 连接到vci的连接服务端
 * 功能：发现设备，连接，断开设备，设备连接中
 */

public class LinkBluetooth extends LinkBase {
    /**
     * Service record UUID passed to createInsecureRfcommSocketToServiceRecord when ConnectThread
     * opens its socket.
     */
    private static final UUID SERIAL_PORT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static LinkBluetooth linkBluetooth = null;
    private final static String TAG = "LinkBlue";

    public static final String KEY_DEFAULT_DEVICE = "BluetoothDevice";
    public static final String KEY_DEFAULT_DEVICE_INFO = "BluetoothDeviceInfo";

    /**
     * Preference key for a boolean written on connect: VciInfo.needPairBt() when a VciInfo is
     * known, otherwise true for a device that differs from the remembered one.
     */
    private static final String KEY_DEVICE_NEED_PAIR="deviceNeedPair";

    private BluetoothDevice defDevice;          //默认连接的设备，本次连接或要去连接的设备
    private BluetoothDevice connectedDevice = null;  //当前连接的设备

    /**
     * Set by connect(BluetoothDevice) so the next setConnected or setDisConnected call reports to
     * LinkManager even when the connected flag is unchanged; each of those calls clears it again.
     */
    private boolean newConnect = false;
    private Timer timer;

    /**
     * Remaining automatic reconnect attempts. It is reloaded from the provider on each new connect
     * and each successful socket connect, lowered by one in the thread's finally block, and set to
     * zero by deviceUnBond or cancelConnection to stop retries.
     */
    private int tryTimes;

    private LinkBluetooth() {
        setConnected(false);
        linkMode=1;
        tryTimes = LinkManager.get().getVciInfoProvider().connectRetryTimes(getLinkMode());
    }

    /**
     * Double-checked creation under the class lock, so callers that arrive together on first use
     * share one instance.
     */
    static LinkBluetooth getInstance() {
        if (linkBluetooth == null) {
            synchronized (LinkBluetooth.class) {
                if (linkBluetooth == null)
                    linkBluetooth = new LinkBluetooth();
            }
        }
        return linkBluetooth;
    }


    @Override
    public String getInd() {
        // Address of the device this link targets, which is not necessarily connected; null until
        // a default is known.
        return defDevice == null ? null : defDevice.getAddress();
    }

    /**
     * With the counter at zero, the thread's finally block makes no reconnect request when the
     * current connection ends.
     */
    void deviceUnBond() {
        tryTimes = 0;
    }

    /**
     * Returns early when already connected and no new connect is pending, so a repeat call does
     * not update LinkManager twice. The remembered address is read before saveDefaultDevice can
     * overwrite it, so the comparison below still sees the previous device.
     */
    private void setConnected(BluetoothDevice device) {
        VciLog.d(TAG, "setConnected:" + isConnected() + "  " + newConnect+" "+device.getAddress());
        if (isConnected() && !newConnect)
            return;
        newConnect=false;
        setConnected(true);
        VciLog.d(TAG, "setConnected:" + LinkManager.get().getLink());
        LinkManager.get().updateLink(LinkBluetooth.this,device.getAddress());

        String lastDevice = SpTools.getStringFromSp(LinkManager.get().getContext(), KEY_DEFAULT_DEVICE, "");
        this.connectedDevice = device;
        if(LinkManager.get().getVciInfoProvider().rememberDeviceOnConnected()){
            saveDefaultDevice(device);
        }

        // Example: the stored address is empty or belongs to another VCI; a known VciInfo then
        // decides the need-pair flag, and without one the flag is set to true.
        if(!device.getAddress().equalsIgnoreCase(lastDevice))//不是本机记住的设备，则读取设备，确认是否需要配对
        {
            if(getVciInfo()!=null){
                updateNeedPairByVci();
                return;
            }

            SpTools.putBooleanToSp(LinkManager.get().getContext(), KEY_DEVICE_NEED_PAIR,true);
        }
    }

    @Override
    public void setVciInfo(VciInfo vciInfo) {
        super.setVciInfo(vciInfo);
        // Each new VciInfo also refreshes the stored need-pair flag.
        updateNeedPairByVci();
    }

    /**
     * Without a VciInfo nothing is written, and the flag keeps whatever value was stored before.
     */
    private void updateNeedPairByVci(){
        VciInfo vciInfo=getVciInfo();
        if(vciInfo==null) {
            return;
        }

        SpTools.putBooleanToSp(LinkManager.get().getContext(), KEY_DEVICE_NEED_PAIR,vciInfo.needPairBt());
    }

    /**
     * Skips the LinkManager update when already disconnected, unless a new connect is pending.
     */
    private void setDisConnected(String ind) {
        if (!isConnected() && !newConnect)
            return;
        newConnect=false;
        setConnected(false);
        LinkManager.get().updateLink(LinkBluetooth.this,ind);
    }

    /**
     * Nulling the field after cancel lets the next connect() start from no timer at all.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Polls every 500 ms, starting at once, until a default device is known;
     * connect(BluetoothDevice) cancels this timer when it starts a connect thread or finds the
     * device already connected.
     */
    protected void connect() {
        cancelTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // getDefaultDevice gives null when no address is stored, and in that case the
                // timer keeps ticking.
                if (defDevice == null) {
                    defDevice = getDefaultDevice();
                }
                if (defDevice != null) {
                    connect(defDevice);
                }
            }
        }, 0, 500);
    }
    /**
     * 获取默认连接的设备，如果未记录，则为空
     */
    protected BluetoothDevice getDefaultDevice() {
        // A device already chosen for this link takes priority over the stored address.
        if (defDevice != null)
            return defDevice;
        String defDevAddr = SpTools.getStringFromSp(LinkManager.get().getContext(), KEY_DEFAULT_DEVICE, null);
        if (defDevAddr == null)
            return null;

        // Spaces are stripped and case is ignored, so a stored "aa:bb" matches a bonded "AA:BB".
        // With no bonded match, a remote device is built from the stored address.
        for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
            if (device.getAddress().replace(" ", "").equalsIgnoreCase(defDevAddr.replace(" ", "")))
                return device;
        }

        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(defDevAddr);
    }

    /**
     * 指定某个地址连接
     *
     * @param addr
     */
    protected boolean connect(String addr) {
        return connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(addr));
    }

    /**
     * 指定某个设备连接
     *
     * @param device
     */
    protected synchronized boolean connect(BluetoothDevice device) {
        // Registered on every call, even when device turns out to be null.
        BluetoothBroadReceiver.register(LinkManager.get().getContext());

        if (device == null)
            return false;
        // Set before either branch, so that the setConnected call below, or the one the new thread
        // makes on success, reports to LinkManager.
        newConnect = true;
        VciLog.e(TAG, "connect start:" + device.getAddress());
        // Same address as the current default while connected: no new socket is opened; polling
        // stops and the connection is reported again.
        if (defDevice != null && isConnected() && defDevice.getAddress().equalsIgnoreCase(device.getAddress())) {
            VciLog.d(TAG, "setConnected");
            cancelTimer();
            setConnected(defDevice);
            return true;
        }
        // Only one ConnectThread is kept. Cancelling the live one sets its cancel flag, clears
        // connectThread and zeroes tryTimes, and closes its socket only if the link is marked
        // connected.
        if (connectThread != null && connectThread.isAlive()) {
            connectThread.cancel();
        }
        VciLog.e(TAG, "connect start");
        cancelTimer();
        // The default changes before the old thread finishes, so its finally block sees a
        // different device and skips the disconnect report and the retry.
        defDevice = device;
        // Reloaded after the cancel above, which zeroed it, so the new device gets the full retry
        // budget.
        tryTimes = LinkManager.get().getVciInfoProvider().connectRetryTimes(getLinkMode());
        connectThread = new ConnectThread(defDevice);
        connectThread.start();
        return true;
    }

    @Override
    public int getSendPackageSize() {
        // Takes packet size and wait from the VCI in communication when LinkManager has one,
        // otherwise from the LinkBase defaults.
        VciInfo vciInfo=LinkManager.get().getVciInCommunication();
        if(vciInfo==null) {
            return super.getSendPackageSize();
        }
        return vciInfo.sppBtSendPackageSize();
    }

    @Override
    public int getPackageSendWait() {
        VciInfo vciInfo=LinkManager.get().getVciInCommunication();
        if(vciInfo==null) {
            return super.getPackageSendWait();
        }
        return vciInfo.sppBtSendPackageWait();
    }

    /**
     * Builds JSON with "name" and "address" keys, the same keys BtDeviceInfo reads back; returns
     * null for a null device or if building the JSON throws.
     */
    static public String getBtDeviceInfo(BluetoothDevice device){
        if(device==null)
            return null;

        JSONObject json=new JSONObject();
        try {
            json.put("name",getDeviceName(device));
            json.put("address",device.getAddress());
            return json.toString();
        }catch (Exception e){
            return null;
        }
    }

    public String getDefaultBtDeviceInfo() {
        return getBtDeviceInfo(getDefaultDevice());
    }

    @Override
    public String getDefaultDeviceInd() {
        BluetoothDevice device=getDefaultDevice();
        // Returns an empty string, not null, when no default device is known.
        return device==null?"":device.getAddress();
    }

    /**
     * Marks the last link as not BLE, then stores the address and the name/address JSON that
     * getDefaultDevice and getDeviceName read back.
     */
    static public void saveDefaultDevice(BluetoothDevice device){
        if(device==null)
            return;

        LinkManager.get().setLastLinkIsBle(false);
        SpTools.putStringToSp(LinkManager.get().getContext(), KEY_DEFAULT_DEVICE, device.getAddress());
        SpTools.putStringToSp(LinkManager.get().getContext(), KEY_DEFAULT_DEVICE_INFO, getBtDeviceInfo(device));
    }


    @Override
    public void rememberDevice() {
        // Stores nothing while no device is connected, because connectedDevice is null then.
        saveDefaultDevice(connectedDevice);
    }

    /**
     * When the system name is empty, uses the name from the stored default-device JSON if its
     * address matches; the result is never null.
     */
    static public String getDeviceName(BluetoothDevice device){
        String name = null;
        if (device != null) {
            name = device.getName();
            if(TextUtils.isEmpty(name)){
                // A missing or malformed record leaves BtDeviceInfo with empty fields, so the
                // address check below fails quietly instead of throwing.
                BtDeviceInfo badeInfo=new BtDeviceInfo(SpTools.getStringFromSp(LinkManager.get().getContext(), KEY_DEFAULT_DEVICE_INFO, ""));

                if (badeInfo.getAddress().equalsIgnoreCase(device.getAddress()))
                    name=badeInfo.getName();
            }
        }

        if(name==null)
            name="";

        return  name;
    }

    //连接线程，整个类就一个连接
    private class ConnectThread extends LinkConnectThread implements Cancelable {
        private BluetoothDevice device;
        private BluetoothSocket socket;

        private InputStream inputStream;
        private OutputStream outputStream;

        private boolean cancel = false;

        private SppScanChecker sppScanChecker;

        public ConnectThread(BluetoothDevice device) {
            super();
            this.device = device;
        }

        @Override
        protected void connect() {
            try {
                // A failed Bluetooth state check skips the socket, but the finally block still
                // runs and may request a retry.
                if(!new BluetoothStateChecker(this).check()){
                    return;
                }

                if(LinkManager.get().getVciInfoProvider().scanBeforeSppConnect()){
                    checkSppDeviceScan();
                }else{
                    BluetoothAdapter.getDefaultAdapter().cancelDiscovery();//取消BT扫描
                }

                socket = device.createInsecureRfcommSocketToServiceRecord(SERIAL_PORT_UUID);//非加密的连接方式
                // 建立链接
                socket.connect();
                inputStream = socket.getInputStream();
                outputStream = socket.getOutputStream();

                // Reported only after both streams are obtained, so writes that follow the
                // LinkManager update find an output stream.
                setConnected(device);
                VciLog.e(TAG, "setConnected !!!!!");
                //连接成功 ，重置重连次数
                tryTimes = LinkManager.get().getVciInfoProvider().connectRetryTimes(getLinkMode());
                byte[] buf = createReceiveBuf();

                // The cancel flag is checked only between blocking reads, so ending a connected
                // session depends on the socket being closed, which makes read throw.
                while (!cancel) {
                    // 读取数据
                    int size = inputStream.read(buf);
                    if (size > 0) { //可能为-1
                        pushData(buf, size);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                // 请求重连
                connectedDevice = null;
                // The streams are closed before any retry, so the next attempt starts with a fresh
                // socket.
                closeIO();
                if (defDevice.equals(device)) {//设备被切换时，不需要尝试重连
                    setDisConnected(device.getAddress());
                    // Example: with tryTimes at 3, this block can queue at most three more
                    // attempts, each one second after the previous failure.
                    LinkCommon.threadSleep(1000);

                    if (tryTimes > 0 && !cancel) {
                        tryTimes -= 1;
                        // Posts to this thread's own handler, so the next attempt runs on the same
                        // Looper after the current one returns.
                        connectRequest();
                    }
                }
            }
        }

        /**
         * Any earlier checker is cancelled first. The field holds the checker only while check()
         * runs and is cleared when it returns.
         */
        private void checkSppDeviceScan() throws IOException {
            cancelSppDeviceScanCheck();

            sppScanChecker=new SppScanChecker(device);
            sppScanChecker.check();
            sppScanChecker=null;
        }

        private void cancelSppDeviceScanCheck(){
            if(sppScanChecker!=null){
                sppScanChecker.cancel();
                sppScanChecker=null;
            }
        }

        @Override
        protected void write(byte[] chars) {
            try {
                outputStream.write(chars);
                outputStream.flush();
            } catch (Exception ex) {
                ex.printStackTrace();
                closeIO();
            }
        }

        @Override
        protected void cancelConnection() {
            cancel = true;
            connectThread = null;
            tryTimes = 0;
            if (LinkBluetooth.this.isConnected())
                closeIO();
        }

        private void closeIO() {
            LinkCommon.closeIO(inputStream);
            LinkCommon.closeIO(outputStream);
            LinkCommon.closeIO(socket);
        }

        @Override
        public void cancel() {
            cancelConnection();
        }

        @Override
        public boolean isCanceled() {
            return cancel;
        }
    }

    @Override
    public int getConnectRetryTimes() {
        return tryTimes;
    }

    @Override
    public void autoConnect() {
        connect();
    }

    /**
     * Parsed from the JSON made by getBtDeviceInfo. Fields that are never parsed, because of bad
     * JSON or a missing key, stay empty strings rather than null.
     */
    static public class BtDeviceInfo{
        private  String name="";
        private  String address="";

        public BtDeviceInfo(String jsonString){
            try {
            JSONObject json=new JSONObject(jsonString);
                this.setName(json.getString("name")).setAddress(json.getString("address"));
            }catch (JSONException je){
                je.printStackTrace();
            }
        }

        public String getName() {
            return name;
        }

        public BtDeviceInfo setName(String name) {
            this.name = name==null?"":name;
            return this;
        }

        public String getAddress() {
            return address;
        }

        public BtDeviceInfo setAddress(String address) {
            this.address = address==null?"":address;
            return this;
        }

        @Override
        public String toString() {
            return "\n    BtDeviceInfo{\n" +
                    "        name=\"" + name + "\"\n" +
                    "        address=\"" + address + "\"\n" +
                    "    }BtDeviceInfo\n";
        }
    }
}
