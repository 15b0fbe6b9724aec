package com.cmcc.proxy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of the GBA proxy: one event per step, with its command, error code and content.
 */
public interface IGBAListener extends IInterface {

    public void onRemoteEvent(int cmd, int errorCode, byte[] content) throws RemoteException;

    public static abstract class Stub extends Binder implements IGBAListener {
        private static final String DESCRIPTOR = "com.cmcc.proxy.IGBAListener";

        /**
         * Both sides must use this code and the same parcel order, or the other process misreads
         * the call.
         */
        static final int TRANSACTION_onRemoteEvent = (IBinder.FIRST_CALL_TRANSACTION);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IGBAListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            // In the same process the local object is returned and called directly, without
            // parcels.
            if (iInterface != null && iInterface instanceof IGBAListener) {
                return (IGBAListener) iInterface;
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
                case TRANSACTION_onRemoteEvent:
                    // Throws SecurityException when the parcel's token isn't DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    // Reads follow Proxy's write order: cmd, errorCode, content.
                    int cmd = data.readInt();
                    int errorCode = data.readInt();
                    // A null array sent by Proxy arrives as null.
                    byte[] content = data.createByteArray();
                    onRemoteEvent(cmd, errorCode, content);
                    reply.writeNoException();
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IGBAListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onRemoteEvent(int cmd, int errorCode, byte[] content) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(cmd);
                    data.writeInt(errorCode);
                    data.writeByteArray(content);
                    // Flags 0 make the call synchronous; readException rethrows an exception from
                    // the other side.
                    mRemote.transact(Stub.TRANSACTION_onRemoteEvent, data, reply, 0);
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
