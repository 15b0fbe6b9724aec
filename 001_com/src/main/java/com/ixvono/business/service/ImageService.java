package com.ixvono.business.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service of the ":picture" process (the image viewer's process): starting it starts that
 * process, whose Application then binds the messaging service; it keeps the process alive until
 * ProcessManager stops it.
 */
public class ImageService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the system kills the process, it restarts this service, and with it the process.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only; binding is not offered.
        return null;
    }
}
