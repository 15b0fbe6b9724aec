package com.brinofen.b2c.api;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The wallet service's client: it opens the wallet's screens in its own process.
 */
public interface IRemoteServiceCallback extends IInterface {
    void startActivity(String packageName, String activityName, int pid, Bundle extras) throws RemoteException;
}
