package com.cmcc.sso.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback through which the SSO service returns a request's result bundle to the SDK.
 */
public interface IPCCallback extends IInterface {

    public void callback(Bundle bundle) throws RemoteException;

    public static abstract class Stub extends Binder implements IPCCallback {
        private static final String DESCRIPTOR = "com.cmcc.sso.service.IPCCallback";

        /**
         * Both sides must use this code and the same parcel layout.
         */
        static final int TRANSACTION_callback = (IBinder.FIRST_CALL_TRANSACTION);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPCCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            // In the same process the local object is returned and called directly.
            if (iInterface != null && iInterface instanceof IPCCallback) {
                return (IPCCallback) iInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_callback:
                    // Throws SecurityException when the parcel's token isn't DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    // A leading 0 means a null bundle; any other value means the bundle follows,
                    // as Proxy writes it.
                    Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    callback(bundle);
                    reply.writeNoException();
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPCCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void callback(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The flag int lets a null bundle cross the binder.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Synchronous: waits for the remote callback to return; readException rethrows
                    // its exception.
                    mRemote.transact(Stub.TRANSACTION_callback, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycled in finally so pooled parcels go back even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
