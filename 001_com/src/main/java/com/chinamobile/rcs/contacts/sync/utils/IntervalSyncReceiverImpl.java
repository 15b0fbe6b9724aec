/*
 * Gives the IntervalSyncReceiver base class login credentials and records login-state broadcasts.
 * getAuth builds an Auth from the device id, a fixed channel, a version string and a session
 * token. When the user is logged in and ApplicationUtils.isexpiretime accepts the stored expiry,
 * it reuses the token held in the field or in the "loginSP" preferences; otherwise it calls
 * getAuthToken. getAuthToken asks SimInfoManager for a SIM token and trades it for a session
 * through ContactSyncManager.loginByOtherToken. It then stores the session, user id, expiry date
 * and IMSI, and blocks until the callback sets tokenListener or about ten seconds pass.
 */
package com.chinamobile.rcs.contacts.sync.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.icloud.im.sync.interval.IntervalSyncReceiver;
import com.chinamobile.icloud.im.sync.model.Auth;
import com.chinamobile.icloud.im.sync.platform.ContactSyncManager;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.MyProfileSP;
import com.welravio.rcs.core.sim.SimInfoManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class IntervalSyncReceiverImpl extends IntervalSyncReceiver {

    private Auth syncAuth;

    private String token = null;
    /**
     * Completion flag shared with the SimInfoManager callback. It is cleared before the request,
     * set by every callback path and polled by getAuthToken; volatile lets the polling thread see
     * the callback's write.
     */
    private volatile boolean tokenListener = true;
    /**
     * The expiry is stored at day precision in this pattern.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
    private static String APP_ID_CONTACTS_SERVER = "001011";

    @Override
    public Auth getAuth(Context cntx) {
        Log.e("SyncManager", "IntervalSyncReceiver getAuth(Context ctx)");

        String expiretime = ApplicationUtils.getTokenExpireTime(cntx);

        if (ApplicationUtils.getLogin(cntx) && ApplicationUtils.isexpiretime(expiretime)) {
            // A token already held by this receiver instance is reused without re-reading
            // preferences.
            if (token == null) {
                SharedPreferences mSP = cntx.getSharedPreferences("loginSP", Context.MODE_PRIVATE);
                token = mSP.getString("session", null);

                Log.i("AutoSyncAuth", "Token loaded: " + (token != null) + ";expiretime:" + expiretime);

            }
        } else {
            // When the user is not logged in or the expiry is rejected, a new session is
            // requested, blocking this thread for up to about ten seconds.
            token = getAuthToken(cntx);
        }

        syncAuth = new Auth();
        syncAuth.setDeviceId(ContactSyncManager.getDeviceId(cntx));
        syncAuth.setChannelId(getFrom());
        syncAuth.setSession(token);
        syncAuth.setApkVersion(getVersion());

        return syncAuth;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (intent != null) {
            String action = intent.getAction();
            // The base class handles the broadcast first; this one action also records that the
            // user is logged in.
            if (action != null && action.equals("com.welravio.rcs.ui.activity.setting.Settings.loginState")) {// 登陆状态改变
                MyProfileSP.saveLoginState(context, true);
            }

        }
    }

    public String getVersion() {
        return "3.1.4";
    }

    public String getFrom() {
        return "mcontact_sdk_rcs";
    }

    public String getAuthToken(final Context cntx) {
        int i = 0;
        Log.e("AuthWrapper", "===AutoSyncAuth====runGetToken=====start========");
        try {
            tokenListener = false;
            SimInfoManager.getInstance(cntx).getToken(new SimInfoManager.TokenCallback() {

                @Override
                public void onFail(int arg0) {
                    Log.d("AuthWrapper", "getContactsServerAuth onFail arg0:" + arg0);
                    tokenListener = true;

                }

                @Override
                public void onSuccess(String arg0) {
                    // 执行登录
                    Log.d("AuthWrapper", "getContactsServerAuth onSuccess");
                    // A null or empty SIM token skips the login but still releases the waiting
                    // thread.
                    if (arg0 != null && arg0.length() > 0) {

                        Auth auth = new Auth();
                        auth.setApkVersion(getVersion());
                        // The login request uses a different channel id from the one getFrom
                        // supplies to getAuth.
                        auth.setChannelId("www_mcontact");
                        auth.setDeviceId(ContactSyncManager.getDeviceId(cntx));
                        try {
                            String resultStr = ContactSyncManager.getInstance().loginByOtherToken(auth, arg0, "RCS", APP_ID_CONTACTS_SERVER, null, null);
                            JSONObject resJSON = new JSONObject(resultStr);
                            JSONObject login = resJSON.optJSONObject("result");
                            if (login != null) {
                                String session = login.optString("session");
                                String userid = login.optString("user_id");

                                // expire_time is in seconds: "86400" gives 1440 minutes, so the
                                // stored date is one day ahead. A missing or non-numeric value
                                // throws here, the catch below swallows it, and nothing is saved.
                                int expireminute = (int) (Long.valueOf(login.optString("expire_time")) / 60);
                                Calendar expiretime = null;

                                Date curDate = new Date();
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(curDate);
                                cal.add(Calendar.MINUTE, expireminute);
                                expiretime = cal;
                                Date expiredate = expiretime.getTime();
                                String expire_time = format.format(expiredate);
                                SharedPreferences sp = cntx.getSharedPreferences("loginSP", Context.MODE_PRIVATE);
                                sp.edit().putString("session", session).putString("userid", userid).commit();
                                ApplicationUtils.SaveTokenExpireTime(cntx, expire_time);
                                Log.e("rcs", "user_id:" + userid);

                                String IMSI = ApplicationUtils.getCurrentIMSI(cntx);

                                String currIMSI = ApplicationUtils.getIMSI(cntx);

                                // The current IMSI is saved when it is known and either nothing is
                                // stored yet or it differs from the stored one. An empty current
                                // IMSI leaves the stored value as it is.
                                if (!TextUtils.isEmpty(IMSI) && TextUtils.isEmpty(currIMSI)) {
                                    ApplicationUtils.SaveIMSI(cntx, IMSI);
                                } else if (!TextUtils.isEmpty(IMSI) && !currIMSI.equals(IMSI)) {
                                    ApplicationUtils.SaveIMSI(cntx, IMSI);
                                }

                                ApplicationUtils.SaveLogin(cntx, true);

                                // Writing the field is how the new session reaches getAuthToken,
                                // which returns it after the wait.
                                token = session;
                            }

                        } catch (Exception e) {
                        }
                    }
                    tokenListener = true;

                }

                @Override
                public void onSuccess(String arg0, String arg1) {
                    Log.d("AuthWrapper", "getContactsServerAuth onSuccess (two results)");
                    // This variant only releases the wait and leaves token unchanged.
                    tokenListener = true;

                }
            });
            // Polls every 50 ms and gives up after 201 sleeps, about 10 seconds. If the callback
            // already ran inside getToken, the loop is skipped.
            while (!tokenListener) {
                i++;
                Thread.sleep(50);
                if (i > 200) {
                    break;
                }
            }
        } catch (Exception e) {
            // 记录异常
            ApplicationUtils.SaveSyncInterval(cntx, true);

        }
        // Returns whatever token holds now: the new session, or the earlier value (possibly null)
        // after failure or timeout.
        return token;

    }
}
