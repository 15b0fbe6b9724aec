/*
 * Defines a Binder IPC interface with three calls, each of which carries an IGBAListener binder.
 * On the service side, Stub.onTransact checks the interface token, reads the arguments of each
 * transaction code and dispatches to the abstract methods. On the client side, Proxy writes the
 * same token and arguments in the same order and makes a blocking transact. asInterface picks
 * between the local Stub and a Proxy. The transaction codes and the read and write order must stay
 * identical on both ends of the connection.
 */
package com.cmcc.proxy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IGBAService extends IInterface {

    /**
     * All three calls return void, so the caller gets back only what the listener binder delivers
     * or an exception that readException rethrows.
     */
    public void GBAInitialize(boolean ksService, IGBAListener listener) throws RemoteException;
    public void requestKs_NAF(String NAF_id, byte[] BSF_CER, IGBAListener listener) throws RemoteException;
    public void respondChall(String mContent, IGBAListener listener) throws RemoteException;

    public static abstract class Stub extends Binder implements IGBAService {
        /**
         * Proxy writes this token and onTransact checks it with enforceInterface, so both sides
         * must use the same string.
         */
        private static final String DESCRIPTOR = "com.cmcc.proxy.IGBAService";

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface return it when the
         * caller is in the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. An in-process stub is returned directly, which avoids
         * parceling, and any other binder is wrapped in a new Proxy.
         */
        public static IGBAService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IGBAService) {
                return (IGBAService) iInterface;
            }

            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result = true;
            switch (code) {
                case TRANSACTION_GBAInitialize:
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean travels as an int: Proxy writes 1 or 0, and any non-zero value
                    // is read as true.
                    boolean ksService = data.readInt() != 0;
                    IGBAListener mListener1 = IGBAListener.Stub.asInterface(data.readStrongBinder());
                    GBAInitialize(ksService, mListener1);
                    reply.writeNoException();
                    result = true;
                    break;
                case TRANSACTION_requestKs_NAF:
                    data.enforceInterface(DESCRIPTOR);
                    String NAF_id1 = data.readString();
                    // createByteArray mirrors writeByteArray on the client, so a null certificate
                    // array arrives as null.
                    byte[] cer1 = data.createByteArray();
                    IGBAListener mListener2 = IGBAListener.Stub.asInterface(data.readStrongBinder());
                    requestKs_NAF(NAF_id1, cer1, mListener2);
                    reply.writeNoException();
                    result = true;
                    break;
                case TRANSACTION_respondChall:
                    data.enforceInterface(DESCRIPTOR);
                    String Auth = data.readString();
                    IGBAListener mListener3 = IGBAListener.Stub.asInterface(data.readStrongBinder());
                    respondChall(Auth, mListener3);
                    reply.writeNoException();
                    result = true;
                    break;
                // This answers the framework's descriptor query and does not check the interface
                // token first.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    result = true;
                    break;
                default:
                    // Codes this interface does not handle go to Binder's default handling, which
                    // decides the result.
                    result = super.onTransact(code, data, reply, flags);
                    break;
            }

            return result;
        }

        /**
         * The codes follow declaration order starting at FIRST_CALL_TRANSACTION, so reordering or
         * inserting one shifts the others and breaks compatibility with a peer built from the old
         * order.
         */
        static final int TRANSACTION_GBAInitialize = (IBinder.FIRST_CALL_TRANSACTION);
        static final int TRANSACTION_requestKs_NAF = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_respondChall = (IBinder.FIRST_CALL_TRANSACTION + 2);

        private static class Proxy implements IGBAService{

            private IBinder mRemote;
            Proxy(IBinder remote) {
                mRemote = remote;
            }
            @Override
            public IBinder asBinder() {

                // Returns the remote binder rather than this object, so passing the proxy on hands
                // over the real connection.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public void GBAInitialize(boolean ksService, IGBAListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(ksService ? 1 : 0);
                    // A null listener is sent as a null binder instead of failing here.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Flag 0 makes this a synchronous call that blocks until the service has
                    // written its reply.
                    mRemote.transact(Stub.TRANSACTION_GBAInitialize, data, reply, 0);
                    // Rethrows any exception the service recorded in the reply.
                    reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void requestKs_NAF(String NAF_id, byte[] BSF_CER, IGBAListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(NAF_id);
                    data.writeByteArray(BSF_CER);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_requestKs_NAF, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void respondChall(String connect, IGBAListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(connect);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_respondChall, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
