package com.cmcc.sso.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the SSO service: the SDK hands in a request bundle and the callback that
 * gets its result.
 */
public interface ISsoService extends IInterface {

    public void callback(Bundle values, IPCCallback callback) throws RemoteException;

    public static abstract class Stub extends Binder implements ISsoService {
        private static final String DESCRIPTOR = "com.cmcc.sso.service.ISsoService";

        /**
         * Both sides must use this code and the same parcel order: flag, bundle, callback binder.
         */
        static final int TRANSACTION_callback = (IBinder.FIRST_CALL_TRANSACTION);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ISsoService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            // In the same process the local object is returned and called directly.
            if (iInterface != null && iInterface instanceof ISsoService) {
                return (ISsoService) iInterface;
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
                    // A leading 0 means a null bundle, otherwise the bundle follows.
                    Bundle values = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    // Read after the bundle, matching Proxy; a null binder gives a null callback.
                    IPCCallback callback = IPCCallback.Stub.asInterface(data.readStrongBinder());
                    callback(values, callback);
                    reply.writeNoException();
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ISsoService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void callback(Bundle values, IPCCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (values != null) {
                        data.writeInt(1);
                        values.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Sent as a live binder so the service can call back into this process; null
                    // stays null.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Blocks only until the service's callback method returns; the result itself
                    // comes later through IPCCallback.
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
