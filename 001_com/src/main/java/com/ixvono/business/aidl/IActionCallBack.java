package com.ixvono.business.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The answer to one request sent to the RCS service process (IActionCallBack.aidl, as the aidl tool writes it).
 */
public interface IActionCallBack extends IInterface {

    void onActionResult(ReceiveServiceMsg msg) throws RemoteException;

    abstract class Stub extends Binder implements IActionCallBack {
        private static final String DESCRIPTOR = "com.ixvono.business.aidl.IActionCallBack";
        static final int TRANSACTION_onActionResult = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IActionCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from this process yields the Stub itself, so calls run directly without
            // parcels; a remote binder gets a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IActionCallBack) {
                return (IActionCallBack) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onActionResult) {
                // Throws SecurityException when the caller wrote a different interface token,
                // before any argument is read.
                data.enforceInterface(DESCRIPTOR);
                // One int tells whether a message follows: 0 gives null, and any other value is
                // followed by the parcelled message, as the Proxy writes it.
                ReceiveServiceMsg msg = data.readInt() != 0 ? ReceiveServiceMsg.CREATOR.createFromParcel(data) : null;
                onActionResult(msg);
                reply.writeNoException();
                return true;
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IActionCallBack {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onActionResult(ReceiveServiceMsg msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (msg != null) {
                        data.writeInt(1);
                        msg.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 makes the call two-way: it blocks until the other side returns, and
                    // readException then rethrows any failure it reported.
                    remote.transact(TRANSACTION_onActionResult, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
