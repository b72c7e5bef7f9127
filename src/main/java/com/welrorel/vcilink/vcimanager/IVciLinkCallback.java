/*
 * Defines a binder callback with two calls, isAlive and onMessage, together with the code that
 * carries them between processes. Stub is the receiving side: onTransact reads the transaction
 * code, unpacks the arguments and calls the local method. asInterface returns the local object
 * when the binder lives in the same process and otherwise wraps the binder in Proxy, which packs
 * the arguments, makes the transaction and reads the reply. A static default implementation, set
 * at most once, answers calls that the remote side did not handle.
 */
package com.welrorel.vcilink.vcimanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

public interface IVciLinkCallback extends IInterface {
    /**
     * Fallback implementation: it reports not alive, ignores every message and has no binder.
     */
    public static class Default implements  IVciLinkCallback{

        public boolean isAlive() throws RemoteException { return false ;}
        public void onMessage(Message msg) throws RemoteException {}
        public android.os.IBinder asBinder() {return null;}
    }

    public abstract static class Stub extends Binder implements  IVciLinkCallback{
        /**
         * Each call writes this token and the receiver checks it with enforceInterface, so a
         * parcel meant for another interface is rejected.
         */
        private static final java.lang.String DESCRIPTOR = "com.welrorel.vcilink.vcimanager.IVciLinkCallback";
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }
        public static IVciLinkCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A local interface is found only when the binder is a Stub in this process; using it
            // directly skips packing data into a parcel.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IVciLinkCallback))) {
                return ((IVciLinkCallback) iin);
            }
            return new Stub.Proxy(obj);
        }
        public android.os.IBinder asBinder() {
            return this;
        }
        private static class Proxy implements IVciLinkCallback {
            private IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }
            public android.os.IBinder asBinder() {
                return mRemote;
            }
            public java.lang.String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }
            public void onMessage(Message msg) throws RemoteException {
                android.os.Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The leading int tells the receiver whether a Message follows: 1 followed by
                    // the message, or 0 for null. This matches the read in onTransact.
                    if ((msg != null)) {
                        _data.writeInt(1);
                        msg.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // transact returns false when the remote side did not handle the code; the
                    // default implementation, if one is set, then answers the call instead.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onMessage, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onMessage(msg);
                        return;
                    }
                    // Rethrows any exception the remote side wrote into the reply; this must be
                    // read before any result value.
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public boolean isAlive() throws RemoteException {
                android.os.Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_isAlive, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().isAlive();
                    }
                    _reply.readException();
                    // The boolean travels as an int, 1 or 0 as written in onTransact; any nonzero
                    // value reads as true.
                    return (0 != _reply.readInt());
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public static IVciLinkCallback sDefaultImpl;
        }
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, so both sides must use the same numbers
         * in the same order.
         */
        static final int TRANSACTION_onMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_isAlive = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        public static boolean setDefaultImpl(IVciLinkCallback impl) {
            // Only the first non-null implementation is stored; later calls return false and leave
            // it unchanged.
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
        public static IVciLinkCallback getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a descriptor query so a caller can learn which interface this binder
                // serves.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    Message _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = Message.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg0 = null;
                    }
                    this.onMessage(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isAlive: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isAlive();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
            }
            // Codes not listed here are passed to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
    public boolean isAlive() throws RemoteException;
    public void onMessage(Message msg) throws RemoteException;
}
