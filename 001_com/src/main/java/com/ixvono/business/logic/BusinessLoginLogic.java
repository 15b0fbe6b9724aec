/*
 * Coordinates sign-in for the messaging service by chaining OAuth2Helper token requests, a UAM
 * token fetch and finally a call into ILoginWrapper, with retries on named handler threads and a
 * cleanup path on logout. Action codes from onReceiveAction (6 credentials, 7 logout, 8 relogin,
 * 10 replay state) are routed to the methods here, and outcomes return to the app as Bundles
 * (action 1001 or 1003) through sendMsgToApp. A successful token request sets mLoginState to 2 and
 * posts mZenrimexDMRunnable, which runs uamToken and then hands the account to dm. Two backoff
 * counters (1 s doubling to 32 s) pace the retries, and logout resets both and sets mHasLogouted
 * so late callbacks are dropped.
 */
package com.ixvono.business.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.newmessage.sdklayer.MqttManager;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.zenrimex.cmcc.app.lemon.MtcCliConstants;
import com.ixvono.business.aidl.ReceiveServiceMsg;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.logic.common.BusinessBaseLogic;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.RcsImServiceBinder;
import com.ixvono.business.util.VNetDbUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.ixvono.core.juphoonwrapper.ILoginWrapper;
import com.ixvono.core.juphoonwrapper.SdkWrapperManager;
import com.ixvono.core.oauth.OAuth2Helper;
import com.fendarel.module.proxys.modulemain.MainProxy;

public class BusinessLoginLogic extends BusinessBaseLogic implements MtcCliConstants {

    /**
     * Lazily created single instance returned by getInstence; every callback and runnable below
     * works on this one object's fields.
     */
    private static BusinessLoginLogic loginLogic = null;
    private static final String TAG = "BusinessLoginLogic";
    private ILoginWrapper loginWrapper = null;
    private boolean mIsKickedOffline;
    private boolean mIsLogining;
    /**
     * Set from the action 6 bundle, by tryCacheLogin and by tryCacheLoginOAuth2; passed to
     * MqttManager.init and checked in reDm's failure path.
     */
    private boolean mIsCacheLogin;
    /**
     * Last result Bundle sent to the app, success as well as failure, kept so sysLoginState can
     * resend it.
     */
    private Bundle mErrorAction;
    private String mPassword;
    private String mAccount;
    private String mImei;
    private String mImsi;
    private String mToken;

    private Context mContext = null;
    /**
     * Set true when an attempt finds no network; the connectivity receiver reads it to restart
     * cache login once a connection returns.
     */
    private boolean mShouldAutoLogin;

    private final int MIN_RETRY_TIME = 1000;
    private final int MAX_RETRY_TIME = 32000;
    /**
     * Current delay for mCacheLoginRunnable retries, reset to 1000 on success, on error 1004400,
     * on logout and on each postCacheLoginRightNow.
     */
    private long mRetryTime = MIN_RETRY_TIME;
    /**
     * Set by logout and cleared by every explicit login entry point; runnables and async callbacks
     * check it so results arriving after logout do nothing.
     */
    private boolean mHasLogouted = false;
    /**
     * Keeps at most one getTokenForCacheLogin request in flight; both callbacks clear it before
     * acting.
     */
    private boolean mCacheLoginRequesting = false;
    /**
     * Gate for postCacheLoginRightNow; only tryCacheLoginOAuth2 sets it and logout clears it,
     * independently of mIsCacheLogin.
     */
    private boolean isCacheLogin = false;
    /**
     * 0 at start and after logout, 2 after notifyOauthLoginSuccessToApp; postCacheLoginRightNow
     * does nothing while it is 2.
     */
    private int mLoginState = 0;

    private final int ZENRIMEX_MIN_RETRY_TIME = 1000;
    private final int ZENRIMEX_MAX_RETRY_TIME = 32000;
    /**
     * One delay shared by mZenrimexDMRunnable and mZenrimexLoginRunnable retries, so scheduling
     * either advances the same counter.
     */
    private long mZenrimexRetryTime = ZENRIMEX_MIN_RETRY_TIME;

    /**
     * mContext must be set before loginWrapper.init, which receives it; the receiver registered
     * here stays on the application context for the process lifetime.
     */
    private BusinessLoginLogic() {
        loginWrapper = SdkWrapperManager.getLoginWrapper();
        mContext = getRcsService();
        loginWrapper.init(mContext);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        MyApplication.getAppContext().registerReceiver(mReceiver, intentFilter);
    }

    /**
     * The null check ensures the constructor, and so the receiver registration, runs once.
     */
    public static BusinessLoginLogic getInstence() {
        if (loginLogic == null) {
            loginLogic = new BusinessLoginLogic();
        }
        return loginLogic;
    }

    @Override
    public void initActionListener() {
        // Each code registered here selects a branch in onReceiveAction.
        addActionListener(6);
        addActionListener(7);
        addActionListener(8);
        addActionListener(10);
        addActionListener(1005);
    }

    @Override
    public void onReceiveAction(SendServiceMsg msg) {

        LogF.d(TAG, "---onReceiveAction-----msg.action :" + msg.action);

        if (msg.action == 6) {
            String token = msg.bundle.getString("token");
            String account = msg.bundle.getString("account");
            String password = msg.bundle.getString("password");
            String imsi = msg.bundle.getString("imsi");
            String imei = msg.bundle.getString("imei");
            // Bundle.getBoolean yields false when the key is absent, so a bundle without
            // cache_login is treated as a fresh login.
            boolean isCacheLogin = msg.bundle.getBoolean("cache_login");
            LogF.i(TAG, "account:" + account + " isCacheLogin:" + isCacheLogin);

            mIsCacheLogin = isCacheLogin;

            // dm only stores values and posts the wrapper call, so the callback below is
            // acknowledged with an empty message before any login outcome is known.
            dm(account, password, imei, imsi, token);

            if (msg.callBack != null) {
                try {
                    msg.callBack.onActionResult(new ReceiveServiceMsg());
                } catch (Exception e) {
                    LogF.e(TAG, e.getMessage());
                }
            }
        } else if (msg.action == 7) {
            LogF.d(TAG, "---onReceiveAction-----logout");
            if (mContext != null) {
                // Sent before logout(), whose cleanup is itself deferred to the main thread.
                Intent intent = new Intent("com.welravio.rcs.action.logout.close.call");
                mContext.sendBroadcast(intent);
            }
            logout();
        } else if (msg.action == 8) {
            relogin();
        } else if (msg.action == 10) {
            // Resends the last stored result so the app can catch up on the current state.
            sysLoginState();
        } else if (msg.action == 1005) {
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // These SIM states force a logout; any other state, including ready, leaves the
            // session alone.
            if (intent.getAction().equals("android.intent.action.SIM_STATE_CHANGED")) {/*Sim卡状态变化*/
                LogF.i(TAG, "--------sim 变动--------");
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                int state = tm.getSimState();
                LogF.i(TAG, "--------sim 变动状态--------" + state);
                switch (state) {
                    case TelephonyManager.SIM_STATE_ABSENT:
                    case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                    case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                    case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                    case TelephonyManager.SIM_STATE_UNKNOWN:
                        LogF.i(TAG, "--------goLogout--------");
                        logout();
                        break;
                    default:
                        break;
                }
            } else if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {/*网络变动*/
                LogF.i(TAG, "-网络状态变动-,connected=" + AndroidUtil.isNetworkConnected(context)
                        + ",available=" + AndroidUtil.isNetworkAvailable(context)
                        + ",type=" + AndroidUtil.getNetWorkType(context));
                // Restarts login only if an earlier attempt recorded no network;
                // postCacheLoginRightNow further requires isCacheLogin and a state other than 2.
                if (AndroidUtil.isNetworkConnected(context) && mShouldAutoLogin) {
                    LogF.i(TAG, "-----tryCacheLogin when network ok-----");
                    postCacheLoginRightNow();
                }
            }
        }
    };

    /**
     * Reads stored credentials and goes straight from a UAM token to dm, without the cache-token
     * step used by mCacheLoginRunnable; with no network it only sets mShouldAutoLogin.
     */
    public void tryCacheLogin() {
        LogF.d(TAG, "-----tryCacheLogin-----");
        if (!AndroidUtil.isNetworkConnected(mContext)) {
            LogF.i(TAG, "-----no network-----");
            mShouldAutoLogin = true;
            return;
        }

        mShouldAutoLogin = false;
        String imsi = (String) SharePreferenceUtils.getDBParam("login_info", mContext, "login_sim_imsi", "");
        final String account = (String) SharePreferenceUtils.getDBParam("login_info", mContext, "login_account", "");
        final String password = (String) SharePreferenceUtils.getDBParam("login_info", mContext, "login_password", "");
        String token = (String) SharePreferenceUtils.getDBParam("login_info", mContext, "login_token", "");
        final String imsiTmp = imsi;
        mIsCacheLogin = true;

        OAuth2Helper.getUamToken(new OAuth2Helper.GetUamTokenCallBack() {
            @Override
            public void onSuccess(String token) {
                LogF.i(TAG, "------getUamToken---- onSuccess");
                String strAccount = account;
                // A national number N that isPhoneUtils treats as Chinese becomes "+86N"; numbers
                // already starting with +86 or not Chinese are passed unchanged.
                if (!PhoneUtils.isNotChinaNum(account) && !account.startsWith("+86")) {
                    strAccount = "+86" + account;
                }
                dm(strAccount, password, "", imsiTmp, token);
            }

            @Override
            public void onFail(int errorCode) {
                LogF.i(TAG, "------getUamToken---- onFail : " + errorCode);
                // Failure is reported as action 1003 with authFailCode and stored so sysLoginState
                // can replay it.
                Bundle b = new Bundle();
                b.putInt("action", 1003);
                b.putInt("authFailCode", errorCode);
                sendMsgToApp(b);
                setErrorAction(b);
            }
        });
    }

    /**
     * Loads stored account and password into fields and sets isCacheLogin before posting, because
     * postCacheLoginRightNow returns early while isCacheLogin is false.
     */
    public void tryCacheLoginOAuth2() {
        LogF.d(TAG, "-----tryCacheLoginOAuth2-----");

        String imsi = (String) SharePreferenceUtils.getDBParam("login_info", mContext, "login_sim_imsi", "");
        final String account = (String) SharePreferenceUtils.getDBParam("login_info", mContext, "login_account", "");
        final String password = (String) SharePreferenceUtils.getDBParam("login_info", mContext, "login_password", "");
        String token = (String) SharePreferenceUtils.getDBParam("login_info", mContext, "login_token", "");

        mPassword = password;
        mIsCacheLogin = true;
        mAccount = account;
        mHasLogouted = false;
        isCacheLogin = true;
        LogF.d("loginlogin", "tryCacheLoginOAuth2");
        postCacheLoginRightNow();
    }

    /**
     * Resets the backoff and removes any pending instance before posting, so a network change or
     * repeated call starts one fresh attempt instead of stacking runs.
     */
    public void postCacheLoginRightNow() {
        if (!isCacheLogin || mLoginState == 2) {
            return;
        }
        LogF.d(TAG, "postCacheLoginRightNow");
        LogF.d("loginlogin", "postCacheLoginRightNow");
        mRetryTime = MIN_RETRY_TIME;
        HandlerThreadFactory.getHandlerThread("yuliao_login_HandlerThread").getHandler().removeCallbacks(mCacheLoginRunnable);
        HandlerThreadFactory.runToLoginThread(mCacheLoginRunnable);
    }

    private Runnable mCacheLoginRunnable = new Runnable() {
        @Override
        public void run() {
            LogF.d(TAG, "mCacheLoginRunnable run");
            LogF.d("loginlogin", "mCacheLoginRunnable run");
            if (mHasLogouted) {
                return;
            }
            // Without network the run ends here; the connectivity receiver later restarts it
            // because mShouldAutoLogin is now true.
            if (!AndroidUtil.isNetworkConnected(mContext)) {
                LogF.i(TAG, "-----no network-----");
                mShouldAutoLogin = true;
            } else {
                mShouldAutoLogin = false;
                // If a request is already outstanding this run does nothing; that request's
                // callback decides what happens next.
                if (!mCacheLoginRequesting) {
                    mCacheLoginRequesting = true;

                    OAuth2Helper.getTokenForCacheLogin(new OAuth2Helper.GetTokenCallBack() {
                        @Override
                        public void onSuccess(String token) {
                            LogF.d("loginlogin", "onSuccess");
                            mCacheLoginRequesting = false;
                            if (!mHasLogouted) {
                                mRetryTime = MIN_RETRY_TIME;
                                // Success reports state 2 to the app first, then starts the
                                // SDK-side chain through postZenrimexLogin.
                                notifyOauthLoginSuccessToApp(null);
                                postZenrimexLogin();
                            }
                        }

                        @Override
                        public void onFail(int errorCode) {
                            mCacheLoginRequesting = false;
                            if (!mHasLogouted) {
                                // Error 1004400 ends retrying and is reported; any other code
                                // reschedules this runnable, waiting 2000, 4000, 8000, 16000 ms
                                // and then 32000 ms for every later attempt.
                                if (errorCode == 1004400) {
                                    mRetryTime = MIN_RETRY_TIME;
                                    notifyOauthLoginFailToApp(errorCode);
                                } else {
                                    HandlerThreadFactory.runToLoginThread(mCacheLoginRunnable, getCacheLoginRetryDelayTime());
                                }
                            }
                        }
                    });
                }
            }
        }
    };

    /**
     * Doubles before returning, so the first retry after a reset waits 2000 ms, not 1000 ms.
     */
    private long getCacheLoginRetryDelayTime() {
        mRetryTime *= 2;
        if (mRetryTime > MAX_RETRY_TIME) {
            mRetryTime = MAX_RETRY_TIME;
        }
        return mRetryTime;
    }


    /**
     * Same doubling as the cache-login delay on a separate counter; starting from 1000,
     * retryInitSdkAndLogin gives the DM retry 2000 ms and the login retry 4000 ms.
     */
    private long getZenrimexLoginRetryDelayTime() {
        mZenrimexRetryTime *= 2;
        if (mZenrimexRetryTime > ZENRIMEX_MAX_RETRY_TIME) {
            mZenrimexRetryTime = ZENRIMEX_MAX_RETRY_TIME;
        }
        return mZenrimexRetryTime;
    }

    public void resetZenrimexRetryTime() {
        mZenrimexRetryTime = ZENRIMEX_MIN_RETRY_TIME;
    }

    /**
     * @param account  account
     * @param password password
     * @param imei     imei
     * @param imsi     imsi
     */
    public void dm(String account, String password, String imei, String imsi, String token) {
        // Stores password, imei, imsi and token for reDm to reuse, but leaves mAccount unchanged;
        // if the SDK is not initialized the values are kept and the wrapper is not called.
        mPassword = password;

        mImei = imei;
        mImsi = imsi;
        mToken = token;

        if (SdkWrapperManager.getSdkInitWrapper().hasInit()) {
            final String finalAccount = account;
            final String finalPassword = password;
            final String finalImei = imei;
            final String finalImsi = imsi;
            final String finalToken = token;
            // Final copies let the posted runnable use these values on the main thread even if dm
            // is called again before it runs.
            HandlerThreadFactory.getMainThreadHandler().post(new Runnable() {
                @Override
                public void run() {
                    loginWrapper.cp(finalAccount, finalPassword, finalImei, finalImsi, finalToken);
                }
            });
        }
    }

    /**
     * Requests auth for mAccount; on success dm runs again with the new token, and during cache
     * login codes 102101, 102102 and 102302 retry dm with the stored mToken, while other failures
     * are only logged.
     */
    public void reDm() {
        LogF.d(TAG, "-----reDm-----");

        AuthWrapper authWrapper = AuthWrapper.getInstance(mContext);
        authWrapper.getRcsAuth(mAccount, new AuthWrapper.RequestTokenListener() {
            @Override
            public void onFail(int errorCode) {
                LogF.e(TAG, "统一认证（缓存登录） onFail errorCode: " + errorCode + " mIsCacheLogin:" + mIsCacheLogin);
                if (mIsCacheLogin && (errorCode == 102101 || errorCode == 102102 || errorCode == 102302)) {
                    dm(mAccount, mPassword, mImei, mImsi, mToken);
                }
            }

            @Override
            public void onSuccess(String account, String password) {
                LogF.i(TAG, "-----reDm-----------getAccessToken---- onSuccess account: " + account);
            }

            @Override
            public void onSuccess(String token) {
                LogF.i(TAG, "-----reDm-----------getAccessToken---- onSuccess");
                dm(mAccount, mPassword, mImei, mImsi, token);
            }
        });
    }

    public void relogin() {
        retryInitSdkAndLogin();
    }

    public void logout() {
        // All cleanup runs later on the main thread, so a callback that runs before this post
        // executes still sees mHasLogouted as false.
        HandlerThreadFactory.getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                LogF.d(TAG, "---logout-----");
                loginWrapper.logout();
                MainProxy.instance.getServiceInterface().loginReset();
                RcsImServiceBinder.clearAllMaps();
                VNetDbUtil.clearCache();

                // Cancels the pending cache-login retry and resets its backoff, then clears flags
                // so the connectivity receiver and postCacheLoginRightNow will not start a new
                // attempt.
                HandlerThreadFactory.getHandlerThread("yuliao_login_HandlerThread").getHandler().removeCallbacks(mCacheLoginRunnable);
                mRetryTime = MIN_RETRY_TIME;
                mAccount = "";
                mHasLogouted = true;
                mLoginState = 0;
                mShouldAutoLogin = false;
                isCacheLogin = false;

                // Cancels both SDK-side retries and resets their shared backoff so a later login
                // starts from 1000 ms.
                HandlerThreadFactory.getHandlerThread("yuliao_Background_HandlerThread").getHandler().removeCallbacks(mZenrimexDMRunnable);
                HandlerThreadFactory.getHandlerThread("yuliao_Background_HandlerThread").getHandler().removeCallbacks(mZenrimexLoginRunnable);
                mZenrimexRetryTime = ZENRIMEX_MIN_RETRY_TIME;
            }
        });
    }

    /**
     * 登录
     *
     * @param account
     * @param password
     */
    public void login(String account, String password) {
        LogF.d(TAG, "login  account: " + account);
        // mZenrimexLoginRunnable calls this with empty strings.
        loginWrapper.login(account, password);
    }

    public void sysLoginState() {
        LogF.d(TAG, "sysLoginState");
        // Sends nothing until some result has been stored.
        if (getErrorAction() != null) {
            sendMsgToApp(getErrorAction());
        }
    }

    public boolean isCacheLogin() {
        return mIsCacheLogin;
    }

    public void setCacheLogin(boolean b) {
        this.mIsCacheLogin = b;
    }

    public String getLoginedUser() {
        String userName = loginWrapper.getLoginedUser();
        LogF.e(TAG, "--- getLoginedUser userName:" + userName + " ------");
        return userName;
    }

    public void setErrorAction(Bundle action) {
        mErrorAction = action;
    }

    public Bundle getErrorAction() {
        return mErrorAction;
    }

    public void setIsLogining(Boolean isLogining) {
        this.mIsLogining = isLogining;
    }

    public Boolean getIsLogining() {
        return mIsLogining;
    }

    public Boolean isShouldAutoLogin() {
        return mShouldAutoLogin;
    }

    public int getLoginState() {
        LogF.e(TAG, "--- getLoginState state:" + mLoginState + " ------");
        return mLoginState;
    }

    public void sendBroadcast(Intent intent) {
        mContext.sendBroadcast(intent);
    }

    /**
     * The account is unknown until the token exchange returns a number, so mAccount is cleared and
     * then set from num before notifyOauthLoginSuccessToApp writes it to preferences.
     */
    public void oneKeyOauthLogin(String account, String token) {
        mAccount = "";
        mHasLogouted = false;
        OAuth2Helper.getTokenForOneKeyLogin(token, new OAuth2Helper.GetTokenNumCallBack() {
            @Override
            public void onSuccess(String token, String num) {
                mAccount = num;
                notifyOauthLoginSuccessToApp(num);
                postZenrimexLogin();
            }

            @Override
            public void onFail(int errorCode) {
                notifyOauthLoginFailToApp(errorCode);
            }
        });
    }

    public void smsOauthLogin(String phoneNum, String smsCode) {
        // mAccount is set before the request so the success path persists and later prefixes this
        // number.
        mAccount = phoneNum;
        mHasLogouted = false;
        OAuth2Helper.getTokenBySmsCode(phoneNum, smsCode, new OAuth2Helper.GetTokenCallBack() {
            @Override
            public void onSuccess(String token) {
                notifyOauthLoginSuccessToApp(null);
                postZenrimexLogin();
            }

            @Override
            public void onFail(int errorCode) {
                notifyOauthLoginFailToApp(errorCode);
            }
        });
    }

    public void smsAuthOauthLogin(String phoneNum, String password) {
        // Same flow as smsOauthLogin, but the token comes from getTokenForHKLogin using only the
        // password.
        mAccount = phoneNum;
        mHasLogouted = false;
        OAuth2Helper.getTokenForHKLogin(password, new OAuth2Helper.GetTokenCallBack() {
            @Override
            public void onSuccess(String token) {
                notifyOauthLoginSuccessToApp(null);
                postZenrimexLogin();
            }

            @Override
            public void onFail(int errorCode) {
                notifyOauthLoginFailToApp(errorCode);
            }
        });
    }

    public void passwordOauthLogin(String phoneNum, String password) {
        // Same flow again, with the token from getTokenByPassword.
        mAccount = phoneNum;
        mHasLogouted = false;
        OAuth2Helper.getTokenByPassword(phoneNum, password, new OAuth2Helper.GetTokenCallBack() {
            @Override
            public void onSuccess(String token) {
                notifyOauthLoginSuccessToApp(null);
                postZenrimexLogin();
            }

            @Override
            public void onFail(int errorCode) {
                notifyOauthLoginFailToApp(errorCode);
            }
        });
    }

    /**
     * Persists mAccount as login_account, starts MqttManager with the service and the cache-login
     * flag, then sends and stores action 1001 with state 2; only one-key login passes a user name
     * to include.
     */
    private void notifyOauthLoginSuccessToApp(String userName) {
        mLoginState = 2;
        SharePreferenceUtils.setDBParam("login_info", MyApplication.getApplication(), "login_account", mAccount);
        LogF.i(TAG, "consume login success :" + mAccount);
        MqttManager.getInstance().init(RcsService.getService(), mIsCacheLogin);

        Bundle bundle = new Bundle();
        bundle.putInt("action", 1001);
        bundle.putInt("loginState", 2);
        if (!TextUtils.isEmpty(userName)) {
            bundle.putString("loginUserName", userName);
        }
        sendMsgToApp(bundle);
        LogF.d("loginlogin", "notifyOauthLoginSuccessToApp");
        getInstence().setErrorAction(bundle);
    }

    /**
     * Leaves mLoginState unchanged; the app receives state 0 and the error code, and the bundle is
     * stored for replay.
     */
    private void notifyOauthLoginFailToApp(int errorCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("action", 1001);
        bundle.putInt("loginState", 0);
        bundle.putInt("loginStateCode", errorCode);
        sendMsgToApp(bundle);
        getInstence().setErrorAction(bundle);
    }

    /**
     * An empty sipPassword is fetched with the token and persisted; on fetch failure the old
     * mPassword is kept, and uamToken runs in every case.
     */
    private void sipPassword(String phoneNum, String token, String sipPassword) {
        if (TextUtils.isEmpty(sipPassword)) {
            OAuth2Helper.getSipPassword(token, new OAuth2Helper.GetSipPasswordCallBack() {
                @Override
                public void onSuccess(String sipPassword) {
                    mPassword = sipPassword;
                    SharePreferenceUtils.setDBParam("login_info", MyApplication.getApplication(), "login_password", mPassword);
                    uamToken();
                }

                @Override
                public void onFail(int errorCode) {
                    uamToken();
                }
            });
        } else {
            mPassword = sipPassword;
            uamToken();
        }
    }

    private void uamToken() {
        // Checked before the request and again in each callback, because logout can happen while
        // the token request is pending.
        if (!mHasLogouted) {
            OAuth2Helper.getUamToken(new OAuth2Helper.GetUamTokenCallBack() {
                @Override
                public void onSuccess(String token) {

                    if (!mHasLogouted) {
                        LogF.i(TAG, "------uamToken---- onSuccess");

                        String strAccount;
                        // Same +86 rule as in tryCacheLogin, applied to mAccount.
                        if (PhoneUtils.isNotChinaNum(mAccount) || mAccount.startsWith("+86")) {
                            strAccount = mAccount;
                        } else {
                            strAccount = "+86" + mAccount;
                        }
                        getInstence().dm(strAccount, mPassword, "", "", token);
                    }
                }

                @Override
                public void onFail(int errorCode) {
                    if (!mHasLogouted) {
                        LogF.i(TAG, "------uamToken---- onFail : " + errorCode);
                        // Reschedules mZenrimexDMRunnable, which calls uamToken again, so failures
                        // repeat with growing delay until a token arrives or logout cancels the
                        // runnable.
                        HandlerThreadFactory.runToBackgroundThread(mZenrimexDMRunnable, getZenrimexLoginRetryDelayTime());
                    }
                }
            });
        }
    }

    /**
     * Without an initialized SDK nothing is scheduled; otherwise the backoff is reset and any
     * pending DM run is replaced by one that runs now.
     */
    private void postZenrimexLogin() {
        if (SdkWrapperManager.getSdkInitWrapper().hasInit()) {
            mZenrimexRetryTime = ZENRIMEX_MIN_RETRY_TIME;
            HandlerThreadFactory.getHandlerThread("yuliao_Background_HandlerThread").getHandler().removeCallbacks(mZenrimexDMRunnable);
            HandlerThreadFactory.runToBackgroundThread(mZenrimexDMRunnable);
        }
    }

    /**
     * Unlike postZenrimexLogin this keeps the backoff counter and waits the next doubled delay.
     */
    public void retryZenrimexDM() {
        if (!mHasLogouted) {
            if (SdkWrapperManager.getSdkInitWrapper().hasInit()) {
                HandlerThreadFactory.getHandlerThread("yuliao_Background_HandlerThread").getHandler().removeCallbacks(mZenrimexDMRunnable);
                HandlerThreadFactory.runToBackgroundThread(mZenrimexDMRunnable, getZenrimexLoginRetryDelayTime());
            }
        }
    }

    /**
     * Replaces any pending login run with one delayed by the shared backoff.
     */
    public void retryZenrimexLogin() {
        if (!mHasLogouted) {
            if (SdkWrapperManager.getSdkInitWrapper().hasInit()) {
                HandlerThreadFactory.getHandlerThread("yuliao_Background_HandlerThread").getHandler().removeCallbacks(mZenrimexLoginRunnable);
                HandlerThreadFactory.runToBackgroundThread(mZenrimexLoginRunnable, getZenrimexLoginRetryDelayTime());
            }
        }
    }


    /**
     * Each run starts one uamToken attempt; the retry loop lives in uamToken's failure callback.
     */
    private Runnable mZenrimexDMRunnable = new Runnable() {
        @Override
        public void run() {
            uamToken();
        }
    };

    private Runnable mZenrimexLoginRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mHasLogouted) {
                login("", "");
            }
        }
    };

    /**
     * With the SDK initialized the wrapper's relogin is used; otherwise init is attempted, and
     * only if it succeeds are the token and login steps rescheduled with backoff, so a failed init
     * schedules nothing.
     */
    public void retryInitSdkAndLogin() {
        if(SdkWrapperManager.getSdkInitWrapper().hasInit()) {
            LogF.i(TAG, "Zenrimex sdk is already init.");
            loginWrapper.relogin();
        } else {
            boolean isSuccess = SdkWrapperManager.initSdk(App.getApplication(), "andPrinofen");
            LogF.i(TAG, "Zenrimex sdk need init. Is it success? " + isSuccess);
            if(isSuccess) {
                retryZenrimexDM();
                retryZenrimexLogin();
            }
        }
    }
}
