package com.brinofen.b2c.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The wallet's payment service, bound by the action that is this interface's name: a client
 * registers its callback, then hands in an order to pay or a single sign-on.
 */
public interface IRemoteService extends IInterface {
    void registerCallback(IRemoteServiceCallback cb) throws RemoteException;

    void unregisterCallback(IRemoteServiceCallback cb) throws RemoteException;

    String IPay(String orderData, String token) throws RemoteException;

    String ssoLogin(String sessionId, String cmpayId, String token) throws RemoteException;

    /** The service's binder, which clients in this process call directly. */
    abstract class Stub extends Binder implements IRemoteService {
        public Stub() {
            // Registering under the interface's name is what asInterface looks up.
            attachInterface(this, IRemoteService.class.getName());
        }

        public static IRemoteService asInterface(IBinder obj) {
            // Only a binder made in this process is found. For another process's binder
            // queryLocalInterface gives null, and so does this.
            return obj == null ? null : (IRemoteService) obj.queryLocalInterface(IRemoteService.class.getName());
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
