/*
 * Tells the MTC client about network changes: initialize stores the application context and
 * registers sConnectivityChangeReceiver for connectivity broadcasts, and each broadcast reads the
 * active network through getActiveNetType and passes the encoded type to
 * MtcCli.Mtc_CliCallCbNetChanged. initialize must run before any broadcast arrives, because
 * getActiveNetType reads sAppContext.
 */
package com.zenrimex.cmcc.app.lemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * CLI辅助处理类
 */
public class MtcCliHelper implements MtcCliConstants, MtcCliDbConstants, MtcCommonConstants {

    /* debug */
    private static final String TAG = MtcCliHelper.class.getSimpleName();
    /**
     * Gates only the detail messages in getActiveNetType; log itself always writes.
     */
    private static final boolean DEBUG = true;

    private static Context sAppContext = null;  // 应用程序Context
    private static String sAppName = null;      // 应用程序名称

    /* network type */
    private static int sNetType;

    /* last trigger relogin time */
    private static long sReloginTrigger = 0;

    /* MTC login status */
    private static boolean sIsLogouted = false;

    /* relogin action to MTC */
    private static String sReloginAction;

    /* relogin receiver */
    private static BroadcastReceiver sReloginReceiver;

    /**
     * Registered by initialize; on each broadcast it re-reads the network state rather than
     * reading the intent extras.
     */
    public static BroadcastReceiver sConnectivityChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            log("ConnectivityChangeReceiver onReceive");
            MtcCli.Mtc_CliCallCbNetChanged(getActiveNetType());
        }
    };

    /**
     * @name
     * @brief 初始化
     * @param application MTC应用程序上下文
     * @param pkgName 应用程序名称
     */
    public static void initialize(Context application, String pkgName) {
        /* 存储APP上下文 */
        sAppContext = application;

        /* registered broadcast receiver */
        sAppContext.registerReceiver(sConnectivityChangeReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)); // 网络状态变化广播
    }

    /**
     * @name getActiveNetType
     * @brief 获得有效网络类型
     * @return 返回活动网络类型
     */
    private static int getActiveNetType() {
        // Stays -2 when there is no active network or it is not connected.
        int netType = MTC_ANET_UNAVAILABLE; // 无网络连接
        ConnectivityManager cm = (ConnectivityManager) sAppContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (DEBUG) {
            log("getActiveNetType, NetworkInfo: " + netInfo);
        }
        if (netInfo != null && netInfo.isConnected()) {
            // Puts the Android network type into the high byte (MTC_ANET_MASK_CATEGORY), e.g.
            // TYPE_WIFI 1 gives 256 = MTC_ANET_WIFI; the low byte stays 0, so no mobile subtype is
            // reported.
            netType =  netInfo.getType() << 8;
        }
        if (DEBUG) {
            log("getActiveNetType, netType: " + netType);
        }
        return netType;
    }

    /**
     * Writes each message to both MtcUtil logs and to logcat.
     */
    private static void log(String log) {
        MtcUtil.Mtc_AnyLogInfoStr(TAG, log);
        MtcUtil.Mtc_AnyLogLoginInfoStr(TAG, log);
        Log.d(TAG, log);
    }
}
