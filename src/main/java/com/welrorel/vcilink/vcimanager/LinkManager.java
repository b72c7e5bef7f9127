/*
 * Keeps one process-wide choice of the current VCI link and routes connection changes and
 * long-running VCI jobs through one message switch. The link modes are 1, 16, 2, 4, 8 and 32,
 * which linkModeStr names bluetooth, ble, usbserial, serial, mqtt and local_tcp. Links report
 * changes through updateLink, which queues MSG_UPDATE_LINK. The handler then either adopts the
 * link's cached VciInfo or starts a VciInitializer, and publishes the result as an Intent to
 * listeners and, when the provider asks, as a system broadcast. Initialization, firmware install
 * and plugin install each keep a field that is non-null while the job runs, and a start request is
 * ignored or ended with error -100 when a conflicting job holds its field. init must run first,
 * because it stores the context and IVciInfoProvider that most paths dereference.
 */
package com.welrorel.vcilink.vcimanager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Message;
import android.util.Log;

import com.welrorel.osal.process.MainHandler;
import com.welrorel.vcilink.common.FcarCommon;
import com.welrorel.vcilink.common.SpTools;
import com.welrorel.vcilink.vcimanager.ble.BleDeviceInfo;
import com.welrorel.vcilink.vcimanager.blescan.BleScanResult;
import com.welrorel.vcilink.vcimanager.install.PluginFwInfo;
import com.welrorel.vcilink.vcimanager.install.PluginFwInstaller;
import com.welrorel.vcilink.vcimanager.install.VciFwInfo;
import com.welrorel.vcilink.vcimanager.install.VciFwInstaller;
import com.welrorel.vcilink.vcimanager.install.VciProgress;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import proxy.MqttClientProxy;

/**
 * Singleton reached through get(). Queued work is dispatched in onMessageOnMainThread, and the
 * listener type it manages is LinkActionListener.
 */
public class LinkManager extends MainHandler implements LinkActionListenerMgr {
    public static final String KEY_LINK_MODE = "linkMode";
    public static final String EXTR_BlueDevice = "bluedevice";
    public static final String EXTR_DeviceName = "deviceName";
    public final static String EXTR_LinkMode = "connectMode";
    public final static String EXTR_LinkModeInt = "connectModeInt";
    public final static String EXTR_LinkState = "connectState";
    public final static String EXTR_LinkInd = "LinkInd";
    public final static String EXTR_PreLinkState = "preConnectState";
    public final static String EXTR_PreLinkModeInt = "preConnectModeInt";
    /**
     * Appended to the provider's link-state action in updateLinkConnectState, so connect-state
     * broadcasts use a different action from the full link-state Intent.
     */
    public static final String LINK_CONNECT_STATE = ".linkConnectState";
    public static final String DEVICE_NAME_CHANGE = "LinkManager.DeviceNameSet";
    public static final String VCI_NAME = "VCI";
    public static final String MULTI_METER_NAME = "MultiMeter";
    public static final String SIGNAL_PRODUCER_NAME = "SignalProducer";
    public static final String OSC_METER_NAME = "Oscilloscope";
    public static final String EMPTY_NAME = "";

    /**
     * Used as a broadcast action when initialization ends with error -4.
     */
    public static final String BROADCAST_SN_ERROR = "SN error";
    public static final String DEVICE_NAME_PRE = "namePre";
    public static final String DEVICE_NAME_CURRENT = "nameCurrent";

    private static final String TAG = "VciLinkManager";

    /**
     * volatile so the double-checked locking in get() never hands out a partly built instance.
     */
    private static volatile LinkManager instance;

    /**
     * Starts as a DummyLink so calls made before init have a target. Only init and setLink replace
     * it afterwards.
     */
    private LinkBase link;
    /**
     * Mode of the link that setLink replaced. It is sent as EXTR_PreLinkModeInt.
     */
    private int preLinkMode;

    private VciInfo vciInfo;
    /**
     * Bitmask of allowed modes. It stays 0 until init accepts a value of 1 or more, so setLinkMode
     * rejects every mode before then.
     */
    private int supportMode;
    /**
     * Each of these three job fields is non-null only while its job runs. The end handlers cancel
     * the job and reset the field to null.
     */
    private VciFwInstaller mVciFwInstaller;
    private VciInitializer mVciInitializer;
    private PluginFwInstaller mPluginFwInstaller;
    private Context mContext;
    /**
     * Boxed so that null can mean "not yet read from preferences"; lastLinkIsBle() loads it once.
     */
    private Boolean lastLinkIsBle;
    private IVciInfoProvider mVciInfoProvider;
    private IVciVerifier mVciVerifier;
    private boolean isDebug;

    private LinkManager() {
        vciInfo = null;
        link = new DummyLink();
        preLinkMode = 0;
        supportMode = 0;
        mVciFwInstaller = null;
        mVciInitializer = null;
        mPluginFwInstaller = null;
    }

    /**
     * True while any of the three jobs holds its field.
     */
    public boolean vciBusy() {
        return mVciFwInstaller != null || mVciInitializer != null || mPluginFwInstaller != null;
    }

    public boolean isVciFwInstalling() {
        return mVciFwInstaller != null;
    }

    public boolean isVciInitializing() {
        return mVciInitializer != null;
    }

    public ILink getInitializingLink() {
        return mVciInitializer == null ? null : mVciInitializer.getLink();
    }

    /**
     * True only when a firmware installer exists and it accepts the reconnect on this mode.
     * updateLink then skips both initialization and notification, leaving the connection to the
     * installer.
     */
    private boolean releaseInstallWait(int linkMode) {
        return mVciFwInstaller != null && mVciFwInstaller.releasePduInstallWait(linkMode);
    }

    public static LinkManager get() {
        if (instance == null) {
            synchronized (LinkManager.class) {
                if (instance == null) {
                    instance = new LinkManager();
                }
            }
        }
        return instance;
    }

    public VciInfo getVciInfo() {
        return vciInfo;
    }

    public VciInfo getInstallTargetVciInfo() {
        return mVciFwInstaller == null ? null : mVciFwInstaller.getTargetVciInfo();
    }

    /**
     * During a firmware install, the VCI being flashed takes precedence over the VciInfo adopted
     * at connect time.
     */
    public VciInfo getVciInCommunication() {
        VciInfo info = getInstallTargetVciInfo();
        if (info == null) info = getVciInfo();
        return info;
    }

    /**
     * Needs a non-empty address, a current link in mode 1 or 16 that is connected, and a match
     * with the default device. The default device is picked by lastLinkIsBle, not by the current
     * mode.
     */
    public boolean isBlueDeviceConnected(String address) {
        if (null == address || true == address.isEmpty()) return false;
        if (false == isBlueConnect()) return false;

        BlueDeviceInfo blueDeviceInfo = getDefaultBlueDeviceInfo();
        if (null == blueDeviceInfo) return false;

        return address.equals(blueDeviceInfo.getAddress());
    }

    public boolean isBlueDeviceConnected(BlueDeviceInfo blueDeviceInfo) {
        return isBlueDeviceConnected(
                null == blueDeviceInfo ? null : blueDeviceInfo.getAddress()
        );
    }

    /**
     * Same address match as isBlueDeviceConnected, but with no connection requirement.
     */
    public boolean isDefaultBlueDeviceInfo(String address) {
        if (null == address || true == address.isEmpty()) return false;
        BlueDeviceInfo info = getDefaultBlueDeviceInfo();
        if (null == info) return false;

        return address.equals(info.getAddress());
    }

    public boolean isDefaultBlueDeviceInfo(BlueDeviceInfo blueDeviceInfo) {
        return isDefaultBlueDeviceInfo(
                null == blueDeviceInfo ? null : blueDeviceInfo.getAddress()
        );
    }

    public boolean isDefaultBlueDeviceInfo(BluetoothDevice bluetoothDevice) {
        return isDefaultBlueDeviceInfo(null == bluetoothDevice ? null : bluetoothDevice.getAddress());
    }

    public BlueDeviceInfo getConnectedBlueDeviceInfo() {
        return isBlueConnect() ? getDefaultBlueDeviceInfo() : null;
    }

    private void setVciInfo(VciInfo vciInfo) {
        this.vciInfo = vciInfo;
    }

    public String getSerialNumber() {
        return mVciInfoProvider == null ? "" : mVciInfoProvider.getSerialNumber();
    }

    public String getClientId() {
        return mVciInfoProvider == null ? "" : mVciInfoProvider.getClientId();
    }

    /**
     * 1200, returned when no provider has been set.
     */
    private static final int DEFAULT_REMOTE_VCI_RECEIVE_TIMEOUT_ADDITIONAL
            = 200 * 6;

    public int getRemoteVciReceiveTimeoutAdditional() {
        if (mVciInfoProvider == null)
            return DEFAULT_REMOTE_VCI_RECEIVE_TIMEOUT_ADDITIONAL;
        return mVciInfoProvider.remoteVciReceiveTimeoutAdditional();
    }

    public ILink getLink() {
        return link;
    }

    /**
     * Acts only when the current mode is 1 and the device equals the default classic device. The
     * device must be non-null, since equals is called on it.
     */
    public void bluetoothDeviceUnBond(BluetoothDevice device) {

        if (getLinkMode() == 1) {
            BluetoothDevice bluetoothDevice = getDefaultBluetoothDevice();
            if (device.equals(bluetoothDevice)) {
                LinkBluetooth.getInstance().deviceUnBond();
            }
        }
    }

    public int getLinkMode() {
        ILink link = getLink();

        return link == null ? 0 : link.getLinkMode();
    }

    public static boolean isBlueMode() {
        int mode = get().getLinkMode();
        return isBlueMode(mode);
    }

    // 16: BLE, 1: classic bluetooth
    public static boolean isBlueMode(int mode) {
        return mode == 16
                || mode == 1;
    }

    /**
     * Combines the static mode check, which goes through the singleton, with the current link's
     * connected state.
     */
    public boolean isBlueConnect() {
        return isBlueMode() && isConnected();
    }


    public int getPreLinkMode() {
        return preLinkMode;
    }

    private void setPreLinkMode(int preLinkMode) {
        this.preLinkMode = preLinkMode;
    }

    public ILink getBTLink() {
        return LinkBluetooth.getInstance();
    }

    public boolean isConnected() {
        return getLink() != null && getLink().isConnected();
    }

    public boolean preConnected() {
        return getLink() != null && getLink().preConnected();
    }

    /**
     * The updateLink overloads all end in the synchronized four-argument form, with a null
     * indicator and switchMode false by default.
     */
    protected void updateLink(LinkBase linkNew) {
        updateLink(linkNew, null);
    }

    protected void updateLink(LinkBase linkNew, boolean bBackOtherMode) {
        updateLink(linkNew, null, bBackOtherMode);
    }

    protected void updateLink(LinkBase linkNew, String linkInd) {
        updateLink(linkNew, linkInd, false);
    }

    /**
     * Only queues the change. All state updates happen later in updateLink(LinkInfo), reached
     * through the message switch.
     */
    protected synchronized void updateLink(LinkBase linkNew, String linkInd, boolean switchMode) {
        handleMainMsg(MSG_UPDATE_LINK, new LinkInfo(linkNew, linkInd, switchMode));
    }

    public static void log(String msg) {
        VciLog.d(TAG, msg);
    }

    private void updateLink(LinkInfo info) {
        // A message without a link is dropped.
        if (info == null || info.getLink() == null) return;

        // When the link is down, any initialization running on that same link is cancelled, and
        // its cached VciInfo and name are cleared so a later connect must initialize again.
        if (!info.getLink().isConnected()) {
            if (getInitializingLink() == info.getLink())
                stopInit();
            info.getLink().setVciInfo(null);
            info.getLink().setDeviceName(null);
        }

        // A report from a link that is not current becomes current only when the switch flag is
        // set. Otherwise only the connect-state call at the end runs for it.
        if (info.getLink() != getLink() && info.getSwitchMode()) {
            setLink(info.getLink());
        }
        if (info.getLink() == getLink()) {
            // Persists the current mode, which init later restores as its saved mode.
            SpTools.putIntToSp(getContext(), LinkManager.KEY_LINK_MODE, getLinkMode());

            if (info.getLink().isConnected()) {
                // Example: a connected link whose cached VciInfo is in work mode is adopted and
                // notified at once. A link without that info goes to requestInit, and its
                // notification comes later from onInitEnd.
                if (!releaseInstallWait(info.getLink().getLinkMode())) {
                    VciInfo vciInfo = info.getLink().getVciInfo();
                    if (vciInfo != null && vciInfo.isInWorkMode()) {
                        setVciInfo(vciInfo);
                        notifyLinkState(info.getLink(), info.getInd());
                    } else {
                        requestInit();
                    }
                }
            } else {
                // On disconnect of the current link, the adopted VciInfo is dropped before
                // listeners hear of it.
                setVciInfo(null);
                notifyLinkState(info.getLink(), info.getInd());
            }
        }
        // Runs for every non-null link, current or not.
        updateLinkConnectState(info.getLink().getLinkMode(),
                info.getLink().preConnected(),
                info.getLink().isConnected(),
                info.getInd());
    }

    /**
     * Calls the listener hook first, then sends a broadcast only when the provider enables it. The
     * provider must be set, since it is dereferenced here.
     */
    private void updateLinkConnectState(int linkMode, boolean preConnected, boolean connected, String ind) {
        onLinkConnectState(linkMode, preConnected, connected, ind);

        if (getVciInfoProvider().notifyStateByBroadCast()) {
            String linkState = getVciInfoProvider().getVciLinkStateAction() + LINK_CONNECT_STATE;
            Intent intent = new Intent(linkState);
            intent.putExtra(EXTR_PreLinkState, preConnected);
            intent.putExtra(EXTR_LinkModeInt, linkMode);
            intent.putExtra(EXTR_LinkState, connected);
            if (ind != null) intent.putExtra(EXTR_LinkInd, ind);

            getContext().sendBroadcast(intent);
        }
    }

    /**
     * For mode 1 the Intent carries the default classic device, and for mode 16 the BLE link's
     * connected device. The device name is read from the current link, not from the link argument.
     */
    private void notifyLinkState(ILink link, String ind) {
        Intent intent = new Intent(getVciInfoProvider().getVciLinkStateAction());
        intent.putExtra(EXTR_PreLinkModeInt, getPreLinkMode());
        intent.putExtra(EXTR_LinkModeInt, link.getLinkMode());
        intent.putExtra(EXTR_LinkMode, linkModeStr(link.getLinkMode()));
        intent.putExtra(EXTR_PreLinkState, link.preConnected());
        intent.putExtra(EXTR_LinkState, link.isConnected());
        if (link.getLinkMode() == 1)
            intent.putExtra(EXTR_BlueDevice, getDefaultBluetoothDevice());
        else if (link.getLinkMode() == 16) {
            intent.putExtra(EXTR_BlueDevice, LinkBle.getInstance().getConnectedDevice());
        }

        String deviceName = getLink().getDeviceName();
        if (deviceName != null)
            intent.putExtra(EXTR_DeviceName, deviceName);
        if (ind != null) intent.putExtra(EXTR_LinkInd, ind);

        handleAction(intent);
    }

    /**
     * @return name of the current link mode.
     */
    public String getLinkModeName() {
        return linkModeStr(getLinkMode());
    }

    /**
     * Any mode outside the six known values maps to an empty string.
     */
    private String linkModeStr(int linkMode) {
        switch (linkMode) {
            case 1:
                return "bluetooth";
            case 16:
                return "ble";
            case 2:
                return "usbserial";
            case 4:
                return "serial";
            case 8:
                return "mqtt";
            case 32:
                return "local_tcp";
        }

        return "";
    }

    /**
     * Only the two Bluetooth modes ask the provider whether to auto-connect. All other modes
     * always auto-connect.
     */
    private boolean autoConnect(int mode) {

        if (mode == 1
            || mode == 16)
            return getVciInfoProvider().autoConnect(mode);
        return true;
    }

    /**
     * Unknown modes, including 0, log an error and leave the current link unchanged.
     */
    public void switchMode(int nextLinkMode) {//auto connect
        LinkBase linkNext;
        switch (nextLinkMode) {
            case 1:
                VciLog.d("switchMode, switchMode MODE_BLUE");
                linkNext = LinkBluetooth.getInstance();
                break;
            case 16:
                linkNext = LinkBle.getInstance();
                break;
            case 2:
                VciLog.d("switchMode, switchMode MODE_USB");
                linkNext = LinkUsbSerial.getInstance();
                break;
            case 4:
                linkNext = LinkSerial.getInstance();
                break;
            case 8:
                linkNext = LinkMqtt.get();
                break;
            case 32:
                linkNext = LinkLocalTcp.getInstance();
                break;
            default:
                VciLog.e(TAG, "support mode err, support mode is:" + supportMode);
                return;
        }

        //update broadcast Parameters here
        if (linkNext.isConnected()) {
            updateLink(linkNext, linkNext.getInd(), true);
            return;
        }

        // Otherwise the swap happens immediately on the calling thread and no state notification
        // is sent here.
        if (getLink() != linkNext) {
            setLink(linkNext);
        }

        if (autoConnect(nextLinkMode))
            linkNext.autoConnect();
    }

    /**
     * The mask test passes if any bit matches. Example: with supportMode 3, mode 16 returns at
     * once, while mode 3 passes and reaches the default branch. It never connects and never
     * notifies.
     */
    public void setLinkMode(int linkMode) {
        if ((this.supportMode & linkMode) == 0) {
            return;
        }
        if (getLinkMode() == linkMode) return;

        LinkBase link;
        switch (linkMode) {
            case 1:
                link = LinkBluetooth.getInstance();
                break;
            case 16:
                link = LinkBle.getInstance();
                break;
            case 2:
                link = LinkUsbSerial.getInstance();
                break;
            case 4:
                link = LinkSerial.getInstance();
                break;
            case 8:
                link = LinkMqtt.get();
                break;
            case 32:
                link = LinkLocalTcp.getInstance();
                break;
            default:
                VciLog.e(TAG, "support mode err, support mode is:" + supportMode);
                return;
        }
        setLink(link);
    }

    /**
     * The old mode must be read before the assignment, so preLinkMode reflects the replaced link.
     */
    private void setLink(LinkBase link) {
        setPreLinkMode(getLinkMode());//save before switch
        this.link = link;
    }

    /**
     * Sets the default link to classic Bluetooth, then picks a start mode in this order: USB when
     * a device is attached, then local TCP when its monitor registers, then the saved mode masked
     * by supportMode with fallbacks 1, 16, 2 and 4. Example: saved 2 with supportMode 17 masks to
     * 0 and falls back to 1. Example: supportMode 8 with saved 0 stays 0 through every fallback,
     * so switchMode logs an error. When supportMode is below 1, the method returns with the
     * Bluetooth link set and supportMode unchanged.
     */
    public void init(
            IVciInfoProvider vciInfoProvider,
            IVciVerifier vciVerifier,
            int supportMode) {
        // The nested assignment stores the application context, which getContext and the
        // broadcasts use later.
        this.isDebug = FcarCommon.isDebugVersion(
                mContext = vciInfoProvider.getContext().getApplicationContext()
        );
        Log.e(TAG, "init isDebug = " + isDebug);
        mVciInfoProvider = vciInfoProvider;

        setVciVerifier(vciVerifier);

        // generic default at first
        link = LinkBluetooth.getInstance();

        if (supportMode < 1) {
            VciLog.e(TAG, "err supportMode is " + supportMode);
            return;
        }

        this.supportMode = supportMode;
        if ((this.supportMode & 2) != 0) {
            registerUsbReceiver(mContext);
            UsbDevice device = LinkUsbSerial.getInstance().getAttachedDevice();
            VciLog.d("MULTI_METER", "linkUsb.getAttachedDevice() = " + device);
            if (device != null) {
                switchMode(2);
                return;
            }
        }
        // When the Wi-Fi monitor registers, init returns without switching, so the link stays the
        // Bluetooth default.
        if (((this.supportMode & 32) != 0)
                && WifiVciMonitor.register(mContext)) {
            return;
        }

        int savedMode = SpTools.getIntFromSp(mContext, KEY_LINK_MODE, 0);

        savedMode &= supportMode;

        if (savedMode == 0)
            savedMode = supportMode & 1;

        if (savedMode == 0)
            savedMode = supportMode & 16;

        if (savedMode == 0)
            savedMode = supportMode & 2;

        if (savedMode == 0)
            savedMode = supportMode & 4;

        switchMode(savedMode);

    }

    /**
     * Switches to classic Bluetooth only when that mode is supported.
     */
    public void checkConnectBt() {
        if ((this.supportMode & 1) != 0) {
            switchMode(1);
        }
    }

    public Context getContext() {
        return mContext;
    }

    public void registerUsbReceiver(Context cxt) {
        UsbStateChangedReceiver.register(cxt);
    }

    /**
     * setLinkMode runs first so the mode is current before connecting. The connect call happens
     * whether or not setLinkMode changed the link.
     */
    public void connectBluetoothDevice(BluetoothDevice device) {
        setLinkMode(1);
        LinkBluetooth.getInstance().connect(device);
    }

    public void connectBleDevice(BleDeviceInfo deviceInfo) {
        setLinkMode(16);
        LinkBle.getInstance().connect(deviceInfo);
    }

    /**
     * getBle decides the branch, and the target object is cast to the matching type.
     */
    public void connectBluetoothDevice(BlueDeviceInfo deviceInfo) {
        if (deviceInfo.getBle()) {
            connectBleDevice((BleDeviceInfo) deviceInfo.getTarget());
        } else {
            connectBluetoothDevice((BluetoothDevice) deviceInfo.getTarget());
        }
    }

    public void connectBleDevice(BluetoothDevice device) {
        setLinkMode(16);
        LinkBle.getInstance().connect(device);
    }

    public void connectMqttDevice(MqttVci vci, MqttClientProxy.Config config) {
        setLinkMode(8);
        LinkMqtt.get().connect(vci, config);
    }

    public void exitMqttDevice() {
        LinkMqtt.get().exitDiag();
    }


    /**
     * Calls removeBond by reflection. Any failure is logged with its message and not rethrown.
     */
    public void removeBondBlueDevice(BluetoothDevice blueDevice) {

        try {
            Method m = blueDevice.getClass().getMethod("removeBond", (Class[]) null);
            m.invoke(blueDevice, (Object[]) null);
        } catch (Exception e) {
            VciLog.e("removeBond", e.getMessage());
        }
    }

    public BluetoothDevice getDefaultBluetoothDevice() {
        return LinkBluetooth.getInstance().getDefaultDevice();
    }

    /**
     * Read from preferences once. setLastLinkIsBle updates both the cache and the stored value.
     */
    public boolean lastLinkIsBle() {
        if (null == lastLinkIsBle) {
            lastLinkIsBle = SpTools.lastLinkIsBle(this.getContext());
        }

        return lastLinkIsBle;
    }

    public void setLastLinkIsBle(boolean lastLinkIsBle) {
        this.lastLinkIsBle = lastLinkIsBle;
        SpTools.setLastLinkIsBle(this.getContext(), lastLinkIsBle);
    }

    /**
     * The flag decides whether the BLE default or the classic default is wrapped.
     */
    public BlueDeviceInfo getDefaultBlueDeviceInfo() {
        return lastLinkIsBle() ?
                BlueDeviceInfo.create(LinkBle.getInstance().getDefaultBleDeviceInfo())
                : BlueDeviceInfo.create(LinkManager.get().getDefaultBluetoothDevice());
    }

    public BluetoothDevice getDefaultBleDevice() {
        return LinkBle.getInstance().getDefaultBleDevice();
    }

    public BleDeviceInfo getDefaultBleDeviceInfo() {
        return LinkBle.getInstance().getDefaultBleDeviceInfo();
    }


    /**
     * Requires a device with a Bluetooth adapter, since the default adapter is used directly. The
     * bonded set is copied into a new list, so an empty set gives an empty list.
     */
    public List<BluetoothDevice> getBondBlueDevices() {
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> btDevices = btAdapter.getBondedDevices();

        List<BluetoothDevice> blueDevices = new ArrayList<>();

        if (0 == btDevices.size()) return blueDevices;

        blueDevices.addAll(btDevices);

        return blueDevices;
    }

    public UsbDevice getAttachedUsbDevice() {
        return LinkUsbSerial.getInstance().getAttachedDevice();
    }

    /**
     * True if any bit of mode is supported.
     */
    public boolean isSupportMode(int mode) {
        return (mode & supportMode) != 0;
    }

    /**
     * The previous name stays an empty string when there is no link. Listeners receive both the
     * old and the new name.
     */
    public void setDeviceName(String name) {
        String pre = "";

        if (link != null) {
            pre = link.getDeviceName();
            link.setDeviceName(name);
        }

        Intent intent = new Intent(DEVICE_NAME_CHANGE);
        intent.putExtra(DEVICE_NAME_PRE, pre);
        intent.putExtra(DEVICE_NAME_CURRENT, name);
        handleAction(intent);
    }

    /**
     * Sends the name-change action with no extras.
     */
    public void notifyDeviceName() {
        handleAction(new Intent(DEVICE_NAME_CHANGE));
    }

    public String getDeviceName() {
        if (link == null)
            return null;
        return link.getDeviceName();
    }

    /**
     * Only BLE links report a style. Every other mode reports 1.
     */
    public int getFvagDeviceStyle() {
        int linkMode = getLinkMode();

        if (linkMode == 16)
            return LinkBle.getInstance().getCurrentDeviceStyle();

        return 1;
    }

    /**
     * Codes 1002, 1003, 1005, 1006, 1008 and 1009 are public and are never posted by this class.
     * Their handlers read arg1 as the error code and obj as a VciInfo or VciProgress.
     */
    private static final int MSG_UPDATE_LINK = 1000;
    private static final int MSG_START_INIT = 1001;
    public static final int MSG_INIT_PROGRESS = 1002;
    public static final int MSG_INIT_END = 1003;
    private static final int MSG_START_FWINSTALL = 1004;
    public static final int MSG_FW_INSTALL_PROGRESS = 1005;
    public static final int MSG_FW_INSTALL_END = 1006;
    private static final int MSG_START_PLUGIN_INSTALL = 1007;
    public static final int MSG_PLUGIN_INSTALL_PROGRESS = 1008;
    public static final int MSG_PLUGIN_INSTALL_END = 1009;
    private static final int MSG_HANDLE_ACTION = 1100;

    @Override
    protected void onMessageOnMainThread(Message msg) {
        log("on message : " + msg.what + ", " + msg.obj);
        // Unknown codes fall through silently. Each case casts obj, so a sender must pass the
        // matching type.
        switch (msg.what) {
            case MSG_UPDATE_LINK:
                updateLink((LinkInfo) msg.obj);
                break;
            case MSG_START_INIT:
                startInit((ILink) msg.obj);
                break;
            case MSG_INIT_PROGRESS:
                onInitProgress((VciProgress) msg.obj);
                break;
            case MSG_INIT_END:
                onInitEnd(msg.arg1, (VciInfo) msg.obj);
                break;
            case MSG_START_FWINSTALL:
                startFwInstall((VciFwInfo) msg.obj);
                break;
            case MSG_FW_INSTALL_PROGRESS:
                installFwProgress((VciProgress) msg.obj);
                break;
            case MSG_FW_INSTALL_END:
                installFwEnd(msg.arg1, (VciProgress) msg.obj);
                break;
            case MSG_START_PLUGIN_INSTALL:
                startPluginInstall((PluginFwInfo) msg.obj);
                break;
            case MSG_PLUGIN_INSTALL_PROGRESS:
                installPluginProgress((VciProgress) msg.obj);
                break;
            case MSG_PLUGIN_INSTALL_END:
                installPluginEnd(msg.arg1, (VciProgress) msg.obj);
                break;
            case MSG_HANDLE_ACTION:
                onLinkAction((Intent) msg.obj);
                break;
        }
    }

    @Override
    public Class<LinkActionListener> getListenerType() {
        return LinkActionListener.class;
    }

    /**
     * The same Intent goes to the message switch for listeners and, when the provider enables it,
     * out as a system broadcast.
     */
    public void handleAction(Intent intent) {
        Message msg = new Message();
        msg.what = MSG_HANDLE_ACTION;
        msg.obj = intent;
        handleMainMsg(msg);
        if (getVciInfoProvider().notifyStateByBroadCast())
            getContext().sendBroadcast(intent);
    }

    public boolean isRemoteLink() {
        ILink link = getLink();
        return link != null && link.isRemoteLink();
    }

    /**
     * A null verifier is replaced by DefaultVerifier, so getVciVerifier never returns null once
     * this has run.
     */
    public void setVciVerifier(IVciVerifier verifier) {
        mVciVerifier = verifier == null ? new DefaultVerifier() : verifier;
    }

    public IVciInfoProvider getVciInfoProvider() {
        return mVciInfoProvider;
    }

    public IVciVerifier getVciVerifier() {
        return mVciVerifier;
    }

    public void onUsbDeviceAttached(UsbDevice device) {
        Log.d(TAG, "onUsbDeviceAttached 111");
        // While a firmware installer that refuses USB links is running, attach events are ignored,
        // including the listener hook.
        if (mVciFwInstaller != null && !mVciFwInstaller.usbLinkAccept()) {
            Log.d(TAG, "onUsbDeviceAttached !mVciFwInstaller.usbLinkAccept()");
            return;
        }
        // A recognized device switches to USB mode, which may auto-connect, or connects directly
        // when USB is already current. The listener hook runs for any device.
        if (LinkUsbSerial.isFcarUsb(device)) {
            if (get().getLink().getLinkMode() != 2) {
                get().switchMode(2);
            } else {
                LinkUsbSerial.getInstance().connect(device);
            }
        }
        onVciUsbDeviceAttached(device);
    }

    public void onUsbDeviceDetached(UsbDevice device) {
        if (LinkUsbSerial.isFcarUsb(device)) {
            // Cancels any pending USB connect before publishing a name change and possibly leaving
            // USB mode.
            if (LinkUsbSerial.getInstance().connectThread != null)
                LinkUsbSerial.getInstance().connectThread.cancel();
            notifyDeviceName();
            switch2BtModeOnUsbDetached();
        }
        onVciUsbDeviceDetached(device);
    }

    /**
     * Example choices: both Bluetooth modes supported gives 16 or 1 by lastLinkIsBle. BLE only
     * gives 16. Classic only gives 1. Neither gives 0, and no switch happens.
     */
    private void switch2BtModeOnUsbDetached() {
        if (getVciInfoProvider().switch2BtModeOnUsbDetached()) {
            int m = 16;

            if (isSupportMode(16)
                    && isSupportMode(1)) {
                m = lastLinkIsBle() ?
                        16 :
                        1;
            } else if (!isSupportMode(16)) {
                m = isSupportMode(1) ? 1 : 0;
            }

            if (m != 0) {
                get().switchMode(m);
            }
        }
    }

    public void onUsbDeviceGranted(UsbDevice device, boolean granted) {
        // Opens the device only when permission was granted and the device is recognized.
        if (granted && LinkUsbSerial.isFcarUsb(device)) {
            LinkUsbSerial.getInstance().open(device);
        }
    }

    /**
     * Accepts requests when no firmware install is running, or when the request comes from the
     * installer's own thread.
     */
    private boolean initRequestAccept() {
        return mVciFwInstaller == null || Thread.currentThread() == mVciFwInstaller;
    }

    public void requestInit() {
        // The link is captured when the request is made, not when the message is handled.
        if (initRequestAccept())
            handleMainMsg(MSG_START_INIT, getLink());
    }

    /**
     * A second request is ignored while initialization runs. A plugin install in progress ends the
     * request at once with -100. vciInfo is cleared before the initializer starts.
     */
    private void startInit(ILink curLink) {
        if (mVciInitializer != null) return;

        if (mPluginFwInstaller != null) {
            onVciInitEnd(-100, null);
            return;
        }

        this.vciInfo = null;
        mVciInitializer = new VciInitializer(curLink);
        mVciInitializer.start();
    }

    private void onInitProgress(VciProgress progress) {
        onVciInitProgress(progress.getCurrent(), progress.getTotal());
    }

    /**
     * stopInit runs first so the field is free before any listener reacts. Error 0 adopts the info
     * and starts a communication test, -4 broadcasts the serial-number error, and -21 closes the
     * link. Every outcome then notifies the link state and the listeners.
     */
    private void onInitEnd(int err, VciInfo vciInfo) {
        log("onInitEnd error : " + err + ", vciInfo = "
                + (vciInfo == null ? " null " : (vciInfo + "-" + vciInfo.getVciVersion()) + "-" + vciInfo.getVciSN()));
        stopInit();

        if (err == 0) {
            setVciInfo(vciInfo);
            getLink().onInitEnd();
            ((LinkBase) getLink()).setVciInfo(vciInfo);

            VciComTestTask.startTest(getLink());
        } else if (err == -4) {
            getContext().sendBroadcast(new Intent(BROADCAST_SN_ERROR));
        } else if (err == -21) {
            getLink().close();
        }
        notifyLinkState(getLink(), getLink().getInd());
        onVciInitEnd(err, vciInfo);
    }

    private void stopInit() {
        if (mVciInitializer != null) {
            mVciInitializer.cancel();
            mVciInitializer = null;
        }
    }

    public void requestFwInstall(VciFwInfo vciFwInfo) {
        handleMainMsg(MSG_START_FWINSTALL, vciFwInfo);
    }

    /**
     * Requests without VciInfo are dropped, and a second install is ignored. A running plugin
     * install ends the request with -100.
     */
    private void startFwInstall(VciFwInfo fwInfo) {
        if (fwInfo == null || fwInfo.getVciInfo() == null) return;

        if (mVciFwInstaller != null) return;

        if (mPluginFwInstaller != null) {
            onVciFwInstallEnd(-100, fwInfo.getVciInfo(), fwInfo.getNewVersion(), fwInfo.isRestore());
            return;
        }

        mVciFwInstaller = new VciFwInstaller(fwInfo.getVciInfo(), fwInfo.getNewVersion(),
                fwInfo.getBinFile(), fwInfo.getAsset());
        mVciFwInstaller.start();
    }

    private void stopFwInstall() {
        if (mVciFwInstaller != null) {
            mVciFwInstaller.cancel();
            mVciFwInstaller = null;
        }
    }

    private void installFwProgress(VciProgress progress) {
        onVciFwInstallProgress(progress.getVciInfo(),
                progress.getTargetVer(),
                progress.getRestore(),
                progress.getCurrent(),
                progress.getTotal());
    }

    /**
     * Needs a non-null progress, since its fields are passed to the listener.
     */
    private void installFwEnd(int err, VciProgress progress) {
        log("onInstallEnd error=" + err);
        stopFwInstall();
        onVciFwInstallEnd(err, progress.getVciInfo(), progress.getTargetVer(), progress.getRestore());
    }

    public boolean supportPlugin() {
        int[] styles = new int[]{
                4,
                1,
                3}
                ;
        return VciInfo.checkStyle(getVciInfo(), styles);
    }

    public void requestPluginInstall(PluginFwInfo pluginFwInfo) {
        handleMainMsg(MSG_START_PLUGIN_INSTALL, pluginFwInfo);
    }

    private void startPluginInstall(PluginFwInfo info) {
        // Requests without plugin info are dropped, and a second plugin install is ignored. A
        // running initialization or firmware install ends the request with -100.
        if (info == null || info.getPluginInfo() == null) return;

        if (mPluginFwInstaller != null) return;

        if (mVciInitializer != null || mVciFwInstaller != null) {
            onPluginFwInstallEnd(-100, info.getPluginInfo(), info.getTargetVer(), info.isRestore());
            return;
        }

        mPluginFwInstaller = new PluginFwInstaller(
                info.getPluginInfo(), info.getBinFile(), info.getTargetVer(), info.getAsset());
        mPluginFwInstaller.start();
    }

    private void stopPluginInstall() {
        if (mPluginFwInstaller != null) {
            mPluginFwInstaller.cancel();
            mPluginFwInstaller = null;
        }
    }

    private void installPluginProgress(VciProgress progress) {
        onPluginFwInstallProgress(progress.getPluginInfo(),
                progress.getTargetVer(),
                progress.getRestore(),
                progress.getCurrent(),
                progress.getTotal());
    }

    /**
     * Clears the job field before notifying, so a listener can start a new install.
     */
    private void installPluginEnd(int err, VciProgress progress) {
        log("installPluginEnd error=" + err);
        stopPluginInstall();
        onPluginFwInstallEnd(err, progress.getPluginInfo(), progress.getTargetVer(), progress.getRestore());
    }

    /**
     * Returns false when the mode for this device kind is unsupported. When the current mode
     * differs, the current link is closed before switching, and the result is the target link's
     * own connect result.
     */
    public boolean connectBluetoothDevice(String address, String name, boolean bleDevice) {
        int supportLinkMode = bleDevice ? 16 : 1;
        if ((supportMode & supportLinkMode) == 0)
            return false;

        if (getLinkMode() != supportLinkMode) {
            getLink().close();
            setLinkMode(supportLinkMode);
        }
        if (bleDevice)
            return LinkBle.getInstance().connect(BleDeviceInfo.create(address, name));
        return LinkBluetooth.getInstance().connect(address);
    }

    /**
     * Parses the advertisement bytes and matches either form of BleScanResult.contains with the
     * given type and marker bytes. The device argument is not read.
     */
    public boolean isBleBroadcast(BluetoothDevice dev, byte[] bs) {
        byte flag = (byte) 0xFF;
        byte[] xj_flag = new byte[]{
                (byte) 0xFC, (byte) 0xA1,};

        BleScanResult sr = new BleScanResult(bs);
        return sr.contains(flag, xj_flag) || sr.contains(flag, xj_flag, 16);
    }

    public boolean isDebug() {
        return isDebug;
    }

    /**
     * Returns the value just set.
     */
    public boolean setDebug(boolean b) {
        this.isDebug = b;
        return isDebug;
    }

    /**
     * Both Bluetooth modes report "bluetooth", and USB reports "usb", unlike linkModeStr's
     * "usbserial".
     */
    public String getVciLinkType() {
        int linkMode = get().getLinkMode();
        switch (linkMode) {
            case 1:
            case 16:
                return "bluetooth";
            case 4:
                return "serial";
            case 2:
                return "usb";
            case 8:
                return "mqtt";
            case 32:
                return "local_tcp";
        }
        return "";
    }

    /**
     * Returns -1 when VciOperator has no VciInfo.
     */
    public static int getVciStyle() {
        VciInfo info = VciOperator.getVciInfo();
        return info == null ? -1 : info.vciStyleId();
    }

}
