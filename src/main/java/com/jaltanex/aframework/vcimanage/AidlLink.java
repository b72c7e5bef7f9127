/*
 * Declares the VCI link operations as a Binder interface: raw send and receive, buffer clearing,
 * connection and mode queries, Bluetooth control, voltage reading, and key-tagged variants of the
 * I/O calls alongside key-based callback registration and acquire/release. Every method may throw
 * RemoteException. Stub binds an implementation to the interface descriptor so that asInterface
 * can recover it from an IBinder in the same process.
 */
package com.jaltanex.aframework.vcimanage;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.welrorel.vcilink.vcimanager.IVciLinkCallback;

/**
 * 其它进程使用VCI连接的接口（LinkAIDLService 实现），在本进程内通过 Stub 直接调用
 */
public interface AidlLink extends IInterface {
    String getVciType() throws RemoteException;

    int recv(byte[] buff) throws RemoteException;

    int recvFrame(byte[] buff, int timeout, int num) throws RemoteException;

    void send(byte[] buff) throws RemoteException;

    boolean isConnected() throws RemoteException;

    void cleanInput() throws RemoteException;

    void cleanOutput() throws RemoteException;

    void close() throws RemoteException;

    int getLinkMode() throws RemoteException;

    int getLinkStyle() throws RemoteException;

    String getVciVer() throws RemoteException;

    String getVciName() throws RemoteException;

    boolean connectBtDevice(String deviceInfo) throws RemoteException;

    String getDefaultBtDevice() throws RemoteException;

    boolean usbAttached() throws RemoteException;

    boolean closeBtLink() throws RemoteException;

    boolean switchMode(int mode) throws RemoteException;

    String getVciShowName() throws RemoteException;

    float getObdVoltage() throws RemoteException;

    /**
     * Callbacks are registered and removed by a string key. The ByTag calls and vciAcquire and
     * vciRelease take the same kind of key.
     */
    void registerCB(String key, IVciLinkCallback callBack) throws RemoteException;

    void unregisterCB(String key) throws RemoteException;

    boolean vciAcquire(String key) throws RemoteException;

    boolean vciRelease(String key) throws RemoteException;

    void sendByTag(String key, byte[] buff) throws RemoteException;

    int recvByTag(String key, byte[] buff) throws RemoteException;

    int recvFrameByTag(String key, byte[] buff, int timeout, int num) throws RemoteException;

    void cleanInputByTag(String key) throws RemoteException;

    void cleanOutputByTag(String key) throws RemoteException;

    float getObdVoltageByTag(String key) throws RemoteException;

    int getVciState() throws RemoteException;

    boolean connectBlueToothDevice(String address, String name, boolean bLe) throws RemoteException;

    abstract class Stub extends Binder implements AidlLink {
        /**
         * asInterface looks the local object up by this string, so it must stay equal to the one
         * attached in the constructor.
         */
        private static final String DESCRIPTOR = "com.jaltanex.aframework.vcimanage.AidlLink";

        public Stub() {
            // Registers this object as the local implementation for DESCRIPTOR, so
            // queryLocalInterface on this binder returns it.
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlLink asInterface(IBinder obj) {
            // A null binder, or one with no local interface under DESCRIPTOR such as a binder from
            // another process, yields null.
            IInterface iin = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof AidlLink ? (AidlLink) iin : null;
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder.
            return this;
        }
    }
}
