package com.galratec.module_enterprise;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs in the browser process (":browser" in the manifest): starting it brings that process up
 * ahead of time, so the H5 screens that live there open without waiting for it.
 */
public class BrowserService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // No work per start. Not sticky, so a killed process isn't brought back just for this
        // service.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound.
        return null;
    }
}
