package com.cmic.module_base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Hands a large object across processes as a file: the other side asks the binder for the file's descriptor
 * (what an AIDL file with one method, ParcelFileDescriptor getFileDesc(), generates).
 */
public interface IBigFileSend extends IInterface {

    ParcelFileDescriptor getFileDesc() throws RemoteException;

    abstract class Stub extends Binder implements IBigFileSend {
        /**
         * Both sides must use the same descriptor: enforceInterface rejects a call whose token
         * differs.
         */
        private static final String DESCRIPTOR = "com.cmic.module_base.IBigFileSend";
        /**
         * The only method's code; a new method would take the next code, the same on both sides.
         */
        static final int TRANSACTION_getFileDesc = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IBigFileSend asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the binder is the Stub itself, so calls go straight to it
            // without parcels.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IBigFileSend) {
                return (IBigFileSend) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_getFileDesc) {
                data.enforceInterface(DESCRIPTOR);
                ParcelFileDescriptor result = getFileDesc();
                reply.writeNoException();
                // 1 or 0 tells the proxy whether a descriptor follows; the proxy reads the same
                // flag first.
                if (result != null) {
                    reply.writeInt(1);
                    // With PARCELABLE_WRITE_RETURN_VALUE the descriptor closes its file on this
                    // side once written.
                    result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Answers the framework's query for the interface name.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IBigFileSend {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public ParcelFileDescriptor getFileDesc() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getFileDesc, data, reply, 0);
                    // Rethrows here an exception the other side wrote in place of
                    // writeNoException.
                    reply.readException();
                    return reply.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(reply) : null;
                } finally {
                    // Both parcels go back to the pool even when the call throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
