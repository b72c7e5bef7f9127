/*
 * Bound service that exposes the current VCI communication link to other processes through one
 * AidlLink binder. Each call reads shared state when it runs: VciOperator for the active VCI and
 * the OBD voltage, LinkManager for the link, its type, style and mode, and LinkBluetooth for
 * Bluetooth connections. The data calls send, recv, recvFrame, cleanInput, cleanOutput and close
 * reach the link only while a VCI is known and in work mode; otherwise they return 0 or do
 * nothing. The methods that take a key, and getVciState, return fixed values and leave the link
 * untouched.
 */
package com.welrorel.vcilink.vcimanager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.jaltanex.aframework.vcimanage.AidlLink;

public class  LinkAIDLService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns this same binder instance.
        return aidlLink;
    }

    private final AidlLink.Stub aidlLink = new AidlLink.Stub() {
        @Override
        public String getVciType() throws RemoteException {
            // When no VCI is active the type is reported as an empty string, not the link
            // manager's type.
            return VciOperator.getVciInfo() == null? "" : LinkManager.get().getVciLinkType();
        }

        @Override
        public int recv(byte[] buff) throws RemoteException {
            VciInfo vci = VciOperator.getVciInfo();
            // A result of 0 covers two cases: no active VCI or a VCI outside work mode, and a read
            // that returned no bytes.
            return (vci == null || !vci.isInWorkMode()) ? 0 : LinkManager.get().getLink().recv(buff);
        }

        @Override
        public int recvFrame(byte[] buff, int timeout, int num) throws RemoteException {
            VciInfo vci = VciOperator.getVciInfo();
            return (vci == null || !vci.isInWorkMode()) ? 0 : LinkManager.get().getLink().recvFrame(buff,timeout,num);
        }

        @Override
        public void send(byte[] buff) throws RemoteException {
            VciInfo vci = VciOperator.getVciInfo();
            if(vci != null && vci.isInWorkMode())
                LinkManager.get().getLink().send(buff);
        }

        @Override
        public boolean isConnected() throws RemoteException {
            // Unlike the data calls, this check, getLinkMode and switchMode go straight to the
            // link without checking work mode.
            return LinkManager.get().getLink().isConnected();
        }

        @Override
        public void cleanInput() throws RemoteException {
            VciInfo vci = VciOperator.getVciInfo();
            if(vci != null && vci.isInWorkMode())
                LinkManager.get().getLink().cleanInput();

        }

        @Override
        public void cleanOutput() throws RemoteException {
            VciInfo vci = VciOperator.getVciInfo();
            if(vci != null && vci.isInWorkMode())
                LinkManager.get().getLink().cleanOutput();
        }

        @Override
        public void close() throws RemoteException {
            VciInfo vci = VciOperator.getVciInfo();
            if(vci != null && vci.isInWorkMode())
                LinkManager.get().getLink().close();
        }

        @Override
        public int getLinkMode() throws RemoteException {
            return LinkManager.get().getLink().getLinkMode();
        }

        @Override
        public int getLinkStyle() throws RemoteException {
            return LinkManager.getVciStyle();
        }

        @Override
        public String getVciVer() throws RemoteException {
            // getVciVer and getVciName take the VCI from LinkManager, while getVciShowName takes
            // it from VciOperator; both names come from the VCI's toString.
            VciInfo vciInfo = LinkManager.get().getVciInfo();
            return vciInfo == null ? "" : vciInfo.getVciVersion();
        }

        @Override
        public String getVciName() throws RemoteException {
            VciInfo vciInfo = LinkManager.get().getVciInfo();
            return vciInfo == null ? "" : vciInfo.toString();
        }

        @Override
        public boolean connectBtDevice(String deviceInfo) throws RemoteException {
            // Passes the device string to LinkBluetooth unchanged and returns its result.
            return LinkBluetooth.getInstance().connect(deviceInfo);
        }

        @Override
        public String getDefaultBtDevice() throws RemoteException {
            return LinkBluetooth.getInstance().getDefaultBtDeviceInfo();
        }

        @Override
        public boolean usbAttached() throws RemoteException {
            return LinkManager.get().getAttachedUsbDevice() != null;
        }

        @Override
        public boolean closeBtLink() throws RemoteException {
            // Returns true whatever close did.
            LinkBluetooth.getInstance().close();
            return true;
        }

        @Override
        public boolean switchMode(int mode) throws RemoteException {
            // Switches only when the requested mode differs from the current one and returns true
            // in both cases, so asking again for the current mode leaves the link as it is.
            if(LinkManager.get().getLink().getLinkMode() != mode)
            {
                LinkManager.get().switchMode(mode);
            }
            return true;
        }

        @Override
        public String getVciShowName() throws RemoteException {
            VciInfo vciInfo = VciOperator.getVciInfo();
            return vciInfo == null ? "" : vciInfo.toString();
        }

        @Override
        public float getObdVoltage() throws RemoteException {
            return VciOperator.getOBDVoltage();
        }

        @Override
        public void registerCB(String key, com.welrorel.vcilink.vcimanager.IVciLinkCallback callBack) throws RemoteException {

        }

        @Override
        public void unregisterCB(String key) throws RemoteException {

        }

        @Override
        public boolean vciAcquire(String key) throws RemoteException {
            return false;
        }

        @Override
        public boolean vciRelease(String key) throws RemoteException {
            return false;
        }

        @Override
        public void sendByTag(String key, byte[] buff) throws RemoteException {

        }

        @Override
        public int recvByTag(String key, byte[] buff) throws RemoteException {
            return 0;
        }

        @Override
        public int recvFrameByTag(String key, byte[] buff, int timeout, int num) throws RemoteException {
            return 0;
        }

        @Override
        public void cleanInputByTag(String key) throws RemoteException {

        }

        @Override
        public void cleanOutputByTag(String key) throws RemoteException {

        }

        @Override
        public float getObdVoltageByTag(String key) throws RemoteException {
            return 0;
        }

        @Override
        public int getVciState() throws RemoteException {
            return 0;
        }

        @Override
        public boolean connectBlueToothDevice(String address, String name, boolean bLe) throws RemoteException {
            // The BLE flag selects BLE or classic Bluetooth for this address and name, and the
            // result from LinkManager is returned unchanged.
            return LinkManager.get().connectBluetoothDevice(address,name,bLe);
        }

    };
}
