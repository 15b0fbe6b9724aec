/*
 * Android service that has the manager send a multi-call keep-alive when a start command carries
 * the keep-alive action. It returns START_STICKY, so a restart may deliver a null intent, which is
 * skipped.
 */
package com.prinofen.calllib.manager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obvalin.base.log.LogObvalin;

public class RFMultiCallKeepAliveService extends Service {
    private final static String TAG = "RF_MultiCall_"
            + RFMultiCallKeepAliveService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        gDifftime = System.currentTimeMillis();
        LogObvalin.e(TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogObvalin.e(TAG, "onStartCommand");
        if (intent != null) {
            if ("cn.com.prinofen.multicall.MultiCallKeepAlive".equals(intent.getAction())) {
                RFMultiCallManger.getInstance().keepAliveMultiCall();
            }
        }
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    /**
     * Holds the creation time from onCreate, then the lifetime in milliseconds after onDestroy; it
     * is static, so all instances share it.
     */
    private static long gDifftime = 0;

    @Override
    public void onDestroy() {
        gDifftime = System.currentTimeMillis() - gDifftime;
        LogObvalin.e(TAG, "onDestroy,gDifftime = " + gDifftime);
    }

}
