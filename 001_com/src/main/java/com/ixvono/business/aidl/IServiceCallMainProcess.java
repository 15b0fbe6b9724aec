package com.ixvono.business.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A command that the RCS service process sends back to the main process (IServiceCallMainProcess.aidl, as the aidl
 * tool writes it).
 */
public interface IServiceCallMainProcess extends IInterface {

    String doCallMainProcessCmd(int cmd, String extra) throws RemoteException;

    abstract class Stub extends Binder implements IServiceCallMainProcess {
        private static final String DESCRIPTOR = "com.ixvono.business.aidl.IServiceCallMainProcess";
        /**
         * Must equal the code in the other process's copy of this interface, or the call falls to
         * super.onTransact and is not handled.
         */
        static final int TRANSACTION_doCallMainProcessCmd = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IServiceCallMainProcess asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from this process returns this Stub, so the call runs directly, with no
            // parcels.
            if (iin instanceof IServiceCallMainProcess) {
                return (IServiceCallMainProcess) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_doCallMainProcessCmd) {
                data.enforceInterface(DESCRIPTOR);
                // Arguments are read in the order the Proxy writes them: cmd, then extra.
                String result = doCallMainProcessCmd(data.readInt(), data.readString());
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IServiceCallMainProcess {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String doCallMainProcessCmd(int cmd, String extra) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(cmd);
                    data.writeString(extra);
                    remote.transact(TRANSACTION_doCallMainProcessCmd, data, reply, 0);
                    // Rethrows a failure reported by the other side before the result is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels are recycled whether the call returns or throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
