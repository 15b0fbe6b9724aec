/*
 * Android service that owns one SmsDatabaseMonitor for its lifetime: onCreate registers the
 * monitor's observer and onDestroy unregisters it.
 */
package com.ixvono.business.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.ixvono.common.utils.LogF;

/**
 * A started service with no binding. While it runs, its SmsDatabaseMonitor copies new system SMS and MMS
 * into the app's message store.
 */
public class SystemEventMonitor extends Service {

    private static String TAG = SystemEventMonitor.class.getSimpleName();
    private Context mContext;
    private Handler handler = new Handler();
    private SmsDatabaseMonitor mSmsMonitor;

    /**
     * 启动server
     *
     * @param context
     */
    public static void start(Context context) {
        // startService throws IllegalStateException when the platform refuses to start a service,
        // for example from the background; it is logged instead of propagated.
        try {
            context.startService(new Intent(context, SystemEventMonitor.class));
        } catch (IllegalStateException e) {
            LogF.e(TAG, "-- 启动SystemEventMonitor服务异常 e: " + e.getLocalizedMessage()
                    + " --\n" + Log.getStackTraceString(e));
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        LogF.i(TAG, "SystemEventMonitor ->onCreate");
        // Built on the main thread, so the monitor's Handler and observer callbacks run on the
        // main looper.
        mContext = this;
        super.onCreate();
        mSmsMonitor = new SmsDatabaseMonitor(mContext);
    }

    @Override
    public void onDestroy() {
        LogF.i(TAG, "SystemEventMonitor ->onDestroy");
        // Unregisters the content observer so no further change triggers reach the monitor.
        mSmsMonitor.destroy();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogF.i(TAG, "SystemEventMonitor ->onStartCommand");
        // Commands are not handled; syncing is driven by content changes, and the default Service
        // return value governs restart.
        return super.onStartCommand(intent, flags, startId);
    }
}
