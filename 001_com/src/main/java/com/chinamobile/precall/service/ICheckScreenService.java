/*
 * Defines the binder contract for the screen-check service: Stub receives transactions and
 * dispatches them to the implementing object, while Proxy turns client calls into transactions.
 * asInterface chooses between them, so callers in the service's process get the object itself and
 * other processes go through Proxy. Both sides must share DESCRIPTOR and the three transaction
 * codes. Each call writes the descriptor token, sends no arguments, and reads back an exception
 * header plus, for the two queries, an int holding the boolean.
 */
package com.chinamobile.precall.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICheckScreenService extends IInterface {
    public boolean isFullScreen() throws RemoteException;
    public boolean isScreenOn() throws RemoteException;
    public void setdismissView() throws RemoteException;
    
    public static abstract class Stub extends Binder implements ICheckScreenService {
        private static final String DESCRIPTOR = "com.chinamobile.precall.service.ICheckScreenService";
        /**
         * The codes are offsets from FIRST_CALL_TRANSACTION, so reordering or renumbering them
         * breaks clients built against the old numbers.
         */
        static final int TRANSACTION_isFullScreen = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_isScreenOn = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_setdismissView = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface return it for
            // same-process callers.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ICheckScreenService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            // A non-null local interface means the binder lives in this process, so no marshalling
            // is needed.
            if (iInterface != null && (iInterface instanceof ICheckScreenService)) {
                return (ICheckScreenService) iInterface;
            }
            return new ICheckScreenService.Stub.Proxy(obj);
        }

        @Override public IBinder asBinder() {
            return this;
        }

        @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean ret = false;
            switch (code) {
                // INTERFACE_TRANSACTION asks for the descriptor, which is written back without a
                // token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    ret = true;
                    break;
                }
                case TRANSACTION_isFullScreen: {
                    // enforceInterface throws unless the caller first wrote this DESCRIPTOR as its
                    // token.
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.isFullScreen();
                    reply.writeNoException();
                    // Booleans travel as ints, true as 1 and false as 0; the proxy reads any
                    // non-zero value as true.
                    reply.writeInt((result) ? 1 : 0);
                    ret = true;
                    break;
                }
                case TRANSACTION_isScreenOn: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.isScreenOn();
                    reply.writeNoException();
                    reply.writeInt((result) ? 1 : 0);
                    ret = true;
                    break;
                }
                case TRANSACTION_setdismissView: {
                    data.enforceInterface(DESCRIPTOR);
                    // Only the no-exception header goes into the reply, since this call returns
                    // nothing.
                    this.setdismissView();
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                default: {
                    // Unknown codes fall back to Binder, which returns false for codes it doesn't
                    // handle.
                    ret = super.onTransact(code, data, reply, flags);
                }
            }
            return ret;
        }

        private static class Proxy implements ICheckScreenService {
            private IBinder mRemote;
            Proxy(IBinder remote) {
                mRemote = remote;
            }
            @Override public IBinder asBinder() {
                return mRemote;
            }
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
            @Override public boolean isFullScreen() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make the call synchronous, so it blocks until the remote side has
                    // filled reply.
                    mRemote.transact(Stub.TRANSACTION_isFullScreen, data, reply, 0);
                    // readException rethrows any exception the remote side recorded, before the
                    // result is read.
                    reply.readException();
                    result = (0 != reply.readInt());
                } finally {
                    // Both parcels go back to the pool in finally, even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
            @Override public boolean isScreenOn() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isScreenOn, data, reply, 0);
                    reply.readException();
                    result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
            @Override public void setdismissView() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_setdismissView, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
