package com.ixvono.business.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The RCS service process's interface to the main process (IBusinessService.aidl, as the aidl tool writes it).
 */
public interface IBusinessService extends IInterface {

    void send(SendServiceMsg msg) throws RemoteException;

    void keepAlive() throws RemoteException;

    String getProfileServAddr() throws RemoteException;

    int getProfileServPort() throws RemoteException;

    String getPaServAddr() throws RemoteException;

    int getPaServPort() throws RemoteException;

    String doCommond(int cmd, String params) throws RemoteException;

    void registenerListener(IServiceCallMainProcess listener) throws RemoteException;

    void unRegistenerListener(IServiceCallMainProcess listener) throws RemoteException;

    int getLoginState() throws RemoteException;

    int getZenrimexLoginState() throws RemoteException;

    abstract class Stub extends Binder implements IBusinessService {
        private static final String DESCRIPTOR = "com.ixvono.business.aidl.IBusinessService";
        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION. The range test and the
         * default case in onTransact rely on that, so a new method goes last and becomes the new
         * upper bound.
         */
        static final int TRANSACTION_send = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_keepAlive = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getProfileServAddr = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getProfileServPort = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getPaServAddr = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getPaServPort = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_doCommond = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_registenerListener = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_unRegistenerListener = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getLoginState = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getZenrimexLoginState = IBinder.FIRST_CALL_TRANSACTION + 10;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IBusinessService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IBusinessService) {
                return (IBusinessService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Unknown codes go to Binder before enforceInterface, so only the eleven known codes
            // are checked for the token.
            if (code < TRANSACTION_send || code > TRANSACTION_getZenrimexLoginState) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_send:
                    // A leading int of 0 means a null message; otherwise the parcelled message
                    // follows, as Proxy.send writes it.
                    send(data.readInt() != 0 ? SendServiceMsg.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    break;
                case TRANSACTION_keepAlive:
                    keepAlive();
                    reply.writeNoException();
                    break;
                case TRANSACTION_getProfileServAddr:
                    String profileAddr = getProfileServAddr();
                    // The exception header goes before the result, in the order the Proxy reads
                    // them: readException, then readString.
                    reply.writeNoException();
                    reply.writeString(profileAddr);
                    break;
                case TRANSACTION_getProfileServPort:
                    int profilePort = getProfileServPort();
                    reply.writeNoException();
                    reply.writeInt(profilePort);
                    break;
                case TRANSACTION_getPaServAddr:
                    String paAddr = getPaServAddr();
                    reply.writeNoException();
                    reply.writeString(paAddr);
                    break;
                case TRANSACTION_getPaServPort:
                    int paPort = getPaServPort();
                    reply.writeNoException();
                    reply.writeInt(paPort);
                    break;
                case TRANSACTION_doCommond:
                    // Arguments are read in the order the Proxy writes them: cmd, then params.
                    String result = doCommond(data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    break;
                case TRANSACTION_registenerListener:
                    // A null binder becomes a null listener, since asInterface returns null for
                    // it.
                    registenerListener(IServiceCallMainProcess.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                case TRANSACTION_unRegistenerListener:
                    // asInterface wraps each received remote binder in a new Proxy, so this
                    // listener can be matched to its registration only through asBinder(), not by
                    // object identity.
                    unRegistenerListener(IServiceCallMainProcess.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                case TRANSACTION_getLoginState:
                    int state = getLoginState();
                    reply.writeNoException();
                    reply.writeInt(state);
                    break;
                // After the range test, only TRANSACTION_getZenrimexLoginState reaches here; a
                // code added inside the range without its own case would be answered as this one.
                default:
                    int zenrimexState = getZenrimexLoginState();
                    reply.writeNoException();
                    reply.writeInt(zenrimexState);
                    break;
            }
            return true;
        }

        private static class Proxy implements IBusinessService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /** Sends one call whose arguments {@code data} holds; returns the reply, read past its exception header. */
            private Parcel call(int code, Parcel data) throws RemoteException {
                // The caller owns the returned reply and must recycle it; on failure it is
                // recycled here. data is recycled on every path, so it must not be used
                // afterwards.
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            /**
             * Every request starts with the interface token the Stub checks through
             * enforceInterface, before any argument.
             */
            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * Recycles the reply after reading, so a reply can be read only once.
             */
            private String readString(Parcel reply) {
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            private int readInt(Parcel reply) {
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void send(SendServiceMsg msg) throws RemoteException {
                Parcel data = start();
                if (msg != null) {
                    data.writeInt(1);
                    msg.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                // The reply carries only the exception header, so it is recycled at once.
                call(TRANSACTION_send, data).recycle();
            }

            @Override
            public void keepAlive() throws RemoteException {
                call(TRANSACTION_keepAlive, start()).recycle();
            }

            @Override
            public String getProfileServAddr() throws RemoteException {
                return readString(call(TRANSACTION_getProfileServAddr, start()));
            }

            @Override
            public int getProfileServPort() throws RemoteException {
                return readInt(call(TRANSACTION_getProfileServPort, start()));
            }

            @Override
            public String getPaServAddr() throws RemoteException {
                return readString(call(TRANSACTION_getPaServAddr, start()));
            }

            @Override
            public int getPaServPort() throws RemoteException {
                return readInt(call(TRANSACTION_getPaServPort, start()));
            }

            @Override
            public String doCommond(int cmd, String params) throws RemoteException {
                Parcel data = start();
                data.writeInt(cmd);
                data.writeString(params);
                return readString(call(TRANSACTION_doCommond, data));
            }

            @Override
            public void registenerListener(IServiceCallMainProcess listener) throws RemoteException {
                Parcel data = start();
                // A null listener goes as a null binder.
                data.writeStrongInterface(listener);
                call(TRANSACTION_registenerListener, data).recycle();
            }

            @Override
            public void unRegistenerListener(IServiceCallMainProcess listener) throws RemoteException {
                Parcel data = start();
                data.writeStrongInterface(listener);
                call(TRANSACTION_unRegistenerListener, data).recycle();
            }

            @Override
            public int getLoginState() throws RemoteException {
                return readInt(call(TRANSACTION_getLoginState, start()));
            }

            @Override
            public int getZenrimexLoginState() throws RemoteException {
                return readInt(call(TRANSACTION_getZenrimexLoginState, start()));
            }
        }
    }
}
