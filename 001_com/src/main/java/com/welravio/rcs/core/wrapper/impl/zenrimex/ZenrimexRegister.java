/*
 * Drives Zenrimex client login and logout through static methods, with a singleton kept only to
 * receive the Context that the network check needs. Logging in stores credentials, checks for a
 * usable connection, starts the client and then logs in; logging out hands the stop call to a
 * static handler.
 */
package com.welravio.rcs.core.wrapper.impl.zenrimex;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welravio.rcs.util.LogF;
import com.zenrimex.cmcc.app.lemon.MtcCli;
import com.zenrimex.cmcc.app.lemon.MtcCliDb;
import com.zenrimex.lemon.util.RcsAccountConfiguration;

public class ZenrimexRegister {
    private static final String TAG = "ZenrimexRegister";
    private static ZenrimexRegister mZenrimexRegister = new ZenrimexRegister();
    private static Context mContext;
    private static Handler sHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    };

    static void setStateNoNotify(int state) {
    }

    /**
     * Overwrites the static context on every call; checkNet reads it, so this must be called
     * before login or rcslogin.
     */
    public static ZenrimexRegister getInstance(Context context) {
        mContext = context;
        return mZenrimexRegister;
    }

    private ZenrimexRegister() {
    }

    public static void login() {
        LogF.w(TAG, userValid()+" login() "+checkNet());
        // Mtc_CliLogin runs only when Mtc_CliStart returns 0; with no usable network, neither call
        // is made.
        if (checkNet()) {
            if(MtcCli.Mtc_CliStart() == 0){
                MtcCli.Mtc_CliLogin(0, null);
            }
        }
    }

    public static void rcslogin(String userName, String pwd) {
        // Credentials go into the account configuration first, because login itself takes no
        // arguments.
        RcsAccountConfiguration.init(userName, pwd);
        login();
    }

    private static boolean tryCp(Activity paramActivity, String paramString) {
        return true;
    }

    private static boolean userValid() {
        return !TextUtils.isEmpty(MtcCliDb.Mtc_CliDbGetUserName());
    }

    public static void startRelogin() {
    }

    private static boolean checkNet() {
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        int se = -2;
        if (ni == null || !ni.isConnected())
            se = -2;
        else {
            // Shifts the network type into the upper bits, so Wi-Fi (type 1) gives 256 and passes,
            // type 7 gives 1792 and fails, and -2 marks no connection.
            se = ni.getType() << 8;
        }
        LogF.d("ZenrimexRegister", "checkNet:" + se);
        // no connection, or a network of type 7 (Bluetooth), counts as unusable
        return !(-2 == se || (0x7 << 8) == se);
    }

    private static boolean netChanging() {
        return false;
    }

    public static void logout() {
        // A nonzero result leads, through two handler posts, to Mtc_CliStop; a zero result posts
        // nothing here.
        if (MtcCli.Mtc_CliLogout() != 0) {
            sHandler.post(new Runnable() {
                public void run() {
                    logouted(true, -1, -1);
                }
            });
        }
    }

    private static void logouted(boolean ok, int tag, int rawData) {
        sHandler.post(new Runnable() {

            @Override
            public void run() {
                MtcCli.Mtc_CliStop();
            }
        });
    }
}
