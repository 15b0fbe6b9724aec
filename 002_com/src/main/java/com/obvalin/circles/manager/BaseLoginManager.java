/*
 * Keeps the login state of the account tied to Account.getUserSPName. getLoginManager loads that
 * account from SharedPreferences into Account and then picks a manager. init registers a heartbeat
 * BroadcastReceiver and a response handler with LoginAssist. A login stores the caller's
 * TokenResponseHandler and requests a token; on success the user data is saved and an alarm is set
 * to fire before the token expires. Each alarm calls pacemaker, and each heartbeat result either
 * reschedules the alarm or retries it. Most fields are static, so every instance shares them until
 * onDestory clears them.
 */
package com.obvalin.circles.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.obvalin.circles.model.LoginModel;
import com.obvalin.circles.response.JsonHandler;
import com.obvalin.circles.response.LoginResponse;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.Constant;
import com.obvalin.circles.utils.log.LogF;

public class BaseLoginManager extends BaseManager
{
    protected static final String TAG = BaseLoginManager.class.getSimpleName();

    private static final String HEART_BEAT_ACTION = "com.obvalin.circles.heartbeat";
    private static final String HEART_BEAT_FLAG = "heart_beat_flag";
    private static final String HEART_BEAT_TIMES = "heart_beat_times";
    public static final String USER_ID = "user_id";
    public static final String USER_LOGIN_NAME = "user_login_name";
    public static final String USER_PASSWORD = "user_password";
    public static final String USER_TOKEN = "user_token";
    public static final String USER_NAME = "user_name";
    public static final String USER_PORTRAIT = "user_portrait";
    public static final String USER_MOBILENO = "user_mobileno";
    public static final String PHONE_SUBSCRIBER_ID = "phone_subscriberid";
    /**
     * Heartbeat failures with times 0, 1 and 2 each schedule another attempt, so at most three
     * retries follow the first failure.
     */
    private static final int REPEAT_HEARTBEAT_TIMES = 3;
    /**
     * Base retry delay in milliseconds, multiplied by the attempt number: 20 s, then 40 s, then 60
     * s.
     */
    private static final int REPEAT_HEARTBEAT_INTERVAL = 20000;
    /**
     * Fallback delay used when the token lifetime minus the 600-second margin is zero or negative.
     */
    private static final int DEFAULT_HEARTBEAT_TIMES_MILLS = 10000;

    /**
     * These statics are shared by every instance, so init on one manager replaces another
     * manager's receiver and handler; onDestory nulls them all.
     */
    private static AlarmManager mAlarmManager;
    private static PendingIntent mPendingIntent;
    private static HeartBeatReceiver mReceiver;
    private static SharedPreferences mUserInfoSP;
    private static String mUserInfoSPName;
    private TokenResponseHandler mTokenResponseHandler4Launcher;
    private boolean mHasInit; // 标示是否已经初始化了,防止初始化两次
    private boolean mHasLogin;// 标示是否已经登陆了,防止登陆两次
    private static LoginAssist.LoginAndHeartBeatResponseHandler mResponseHandler;
    /**
     * Stays true after a subscriber mismatch until initCurrentAccount runs again with a match, so
     * isLogined stays false even after saveUserInfo stores a token.
     */
    private static boolean isFirstFlag = false;

    protected BaseLoginManager() {
    }

    /**
     * The account is reloaded from preferences first, so the choice below reflects the cached
     * user.
     */
    public static BaseLoginManager getLoginManager(Context context) {
        initCurrentAccount(context);
        if (Account.getUserId() == 0 || TextUtils.isEmpty(Account.getToken())) {// 更具userid和token是不是为空判断是不是要走自动登陆接口
            return LoginManager.getInstance(context); //走全权限登陆接口
        } else { // 如果有token userid走自动登陆接口
            return CacheLoginManager.getInstance(context);
        }
    }

    /**
     * Compares the saved subscriber id (default "-1" when absent) with the current preferences
     * name. On a mismatch every saved value is wiped, the new id is written back so the next load
     * takes the cache branch, and Account is cleared. On a match each saved user field is copied
     * into Account.
     */
    protected static void initCurrentAccount(Context context)
    {
        mUserInfoSPName = Account.getUserSPName(context);
        LogF.d(TAG, "get imsi ,value = " + mUserInfoSPName);
        mUserInfoSP = Account.getUserInfoSharedPreferences(context);
        if (!mUserInfoSP.getString(PHONE_SUBSCRIBER_ID, "-1").equals(mUserInfoSPName)) { // 进入游客
            isFirstFlag = true;
            SharedPreferences.Editor editor = mUserInfoSP.edit();
            editor.clear();
            editor.commit();

            editor = mUserInfoSP.edit();
            editor.putString(PHONE_SUBSCRIBER_ID, mUserInfoSPName);
            editor.commit();
            Account.clearAccount();
            LogF.i(TAG, "token  >>>>>>  进入 游客 -- 清除历史数据");
        } else { // 进入缓存
            isFirstFlag = false;
            Account.setLoginName(mUserInfoSP.getString(USER_LOGIN_NAME, ""));
            Account.setUserId(mUserInfoSP.getLong(USER_ID, 0l));
            Account.setUsername(mUserInfoSP.getString(USER_NAME, ""));
            Account.setToken(mUserInfoSP.getString(USER_TOKEN, ""));
            Account.setPassword(mUserInfoSP.getString(USER_PASSWORD, ""));
            Account.setPortraiturl(mUserInfoSP.getString(USER_PORTRAIT, ""));
            Account.setMobileno(mUserInfoSP.getString(USER_MOBILENO, ""));
            LogF.i(TAG, "token  >>>>>>  进入  --获取缓存的上一次登陆数据");
        }
    }

    public boolean isLogined() {
        if (Account.getUserId() == 0 || TextUtils.isEmpty(Account.getToken()) || isFirstFlag) {
            return false;
        } else {
            return true;
        }
    }

    public static enum LoginType {
        AUTHN_ACCOUNT_SMSCODE,// 为两段式验证码登陆
        AUTHN_ACCOUNT_PASSWORD,// 为帐号、密码登陆接口

    }

    /**
     * A repeated call after success reports onSuccess(false) at once, without a request. Otherwise
     * the handler is stored and refreshToken(null) starts the request; the handler is then called
     * from mResponseHandler, not through the null listener.
     */
    public void login(TokenResponseHandler tokenResponse4Launcher) {
        if (!mHasLogin) {
            mTokenResponseHandler4Launcher = tokenResponse4Launcher;
            refreshToken(null);
        } else {
            if (tokenResponse4Launcher != null) {
                tokenResponse4Launcher.onSuccess(false);
            }
        }
    }

    /**
     * There is no mHasLogin check here, so every call starts a new SDK token request and replaces
     * the stored handler.
     */
    public void login4SDK(String appId, TokenResponseHandler tokenResponse4Launcher) {
            mTokenResponseHandler4Launcher = tokenResponse4Launcher;
            refreshToken4SDK(appId, null);
    }

    /**
     * Like login, the handler passed here is stored and receives the login callbacks.
     */
    public void login4Manual(LoginType type, TokenResponseHandler tokenResponse4Launcher, String account,
            String password) {
        // When already logged in, nothing is stored or called, so this handler gets no callback in
        // that case.
        if (!mHasLogin) {
            mTokenResponseHandler4Launcher = tokenResponse4Launcher;
            refreshToken4LoginType(type, null, account, password);
        }
    }

    public void sendAuthnSMScode(String phone) {
        sendSmsCode(phone);
    }

    boolean hasLogined() {
        return mHasLogin;
    }

    public interface TokenResponseHandler {
        void onSuccess(boolean isFirst);

        void onFail(int arg0, String errorMsg);
    }

    public SharedPreferences getUserInfoSharedPreferences() {
        return mUserInfoSP;
    }

    /**
     * Sets an alarm on the elapsed-realtime clock that wakes the device after time milliseconds.
     * The request code is the hash of the preferences name and FLAG_UPDATE_CURRENT is used, so
     * each call for one account reuses one PendingIntent and AlarmManager.set replaces the earlier
     * alarm instead of adding one.
     */
    protected void setHeartBeatAlarm(long time, int times) {
        LogF.d(TAG, "setHeartBeatAlarm time=" + time + "  index=" + times);
        Intent intent = new Intent(HEART_BEAT_ACTION);
        intent.setPackage(mContext.getApplicationContext().getPackageName());
        intent.putExtra(HEART_BEAT_FLAG, mUserInfoSPName);
        intent.putExtra(HEART_BEAT_TIMES, times);
        mPendingIntent = PendingIntent.getBroadcast(mContext.getApplicationContext(), mUserInfoSPName.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mAlarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + time, mPendingIntent);
    }

    /**
     * Only the latest PendingIntent is kept, so this cancels the current account's pending
     * heartbeat; if no alarm was ever set, it only logs.
     */
    protected void cancalHeartBeatAlarm() {
        if (mPendingIntent != null) {
            LogF.d(TAG, " mPendingIntent   cancalHeartBeatAlarm---in BaseLoginManager");
            mAlarmManager.cancel(mPendingIntent);
        } else {
            LogF.d(TAG, "heatBeatFlag  dont cancle---in BaseLoginManager");
        }
    }

    /**
     * 下HTTP请求得到token和userId等信息后保存到本地
     */
    protected void saveUserInfo(LoginModel model) {
        LogF.i(TAG, "token verifiy from circle server --save userInfo 2 sp");
        SharedPreferences.Editor editor = mUserInfoSP.edit();
        editor.putLong(USER_ID, model.uid);
        // Login name and password are blanked in both preferences and Account; only the fields
        // from the server model are kept.
        editor.putString(USER_LOGIN_NAME, "");
        editor.putString(USER_NAME, model.nickname);
        editor.putString(USER_TOKEN, model.token);
        editor.putString(USER_PASSWORD, "");
        editor.putString(USER_PORTRAIT, model.portraiturl);
        editor.putString(USER_MOBILENO, model.mobile);
        editor.commit();

        Account.setLoginName("");
        Account.setUserId(model.uid);
        Account.setUsername(model.nickname);
        Account.setToken(model.token);
        Account.setPassword("");
        Account.setPortraiturl(model.portraiturl);
        Account.setMobileno(model.mobile);

        LogF.i(TAG, "token verifiy from circle server --save userInfo 2 sp finish");
    }

    /**
     * This override does not call BaseManager.setContext, so no DatabaseHelper is created and
     * mDbHelper may stay null, which onDestory checks.
     */
    @Override
    void setContext(Context context) {
        mContext = context;

        if(Constant.isSDK){
            mLoginAssist = LoginAssist.getInstance4SDK();
        }else{
            mLoginAssist = LoginAssist.getInstance();
        }

        init();
    }

    @Override
    public void init() {
        super.init();

        // The receiver is static. If another instance registered it and this instance has not
        // initialised, that registration is dropped first, so one receiver stays live.
        if (!mHasInit && mReceiver != null && mReceiver.isRegister) {
            mHasInit = false;
            try {
                mContext.unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        if (!mHasInit) {
            // mUserInfoSP is null after onDestory or when getLoginManager was never called, so the
            // account is loaded here.
            if (mUserInfoSP == null) {
                initCurrentAccount(mContext);
            }
            LogF.d(TAG, "get imsi ,value = " + mUserInfoSPName);
            mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            mReceiver = new HeartBeatReceiver();
            mContext.getApplicationContext().registerReceiver(mReceiver, new IntentFilter(HEART_BEAT_ACTION));
            mReceiver.isRegister = true;

            mResponseHandler = new LoginAssist.LoginAndHeartBeatResponseHandler() {
                @Override
                public void onLoginSuccess(int statusCode, String content) {
                    LogF.d(TAG, "Login onSuccess  code=" + statusCode + "  content=" + content);
                    LoginModel model = getLoginModel(content);
                    saveUserInfo(model);
                    // 在token过期前600秒发送心跳
                    int timer = (model.expire_time - 600) * 1000;
                    // Example: expire_time 7200 gives 6,600,000 ms; an expire_time of 600 or less
                    // gives a non-positive value and the 10,000 ms fallback.
                    timer = timer <= 0 ? DEFAULT_HEARTBEAT_TIMES_MILLS : timer;
                    setHeartBeatAlarm(timer, 0);
                    mHasLogin = true;
                    if (mTokenResponseHandler4Launcher != null) {
                        mTokenResponseHandler4Launcher.onSuccess(model.isfirst);
                    }
                    // The handler is dropped after one success, so a later failure finds null and
                    // notifies nobody.
                    mTokenResponseHandler4Launcher = null;
                }

                @Override
                public void onLoginFailure(final int code, final String content) {
                    LogF.d(TAG, "Login onFail errorCode=" + code + " content=" + content);
                    // A failure stops heartbeats and posts the callback to the main thread; the
                    // handler stays stored and mHasLogin is not changed.
                    cancalHeartBeatAlarm();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mTokenResponseHandler4Launcher != null) {
                                mTokenResponseHandler4Launcher.onFail(code, content);
                            }
                        }
                    });
                }

                @Override
                public void onHeartBeatSuccess(int statusCode, String content, int times) {
                    LogF.d(TAG, "HeartBeat  onSuccess statusCode=" + statusCode + " content=" + content);
                    LoginModel model = getLoginModel(content);
                    // A successful heartbeat restarts the schedule from the new expire_time with
                    // the retry count back at 0.
                    int timer = (model.expire_time - 600) * 1000;
                    timer = timer <= 0 ? DEFAULT_HEARTBEAT_TIMES_MILLS : timer;
                    setHeartBeatAlarm(timer, 0);
                }

                @Override
                public void onHeartBeatFailure(Throwable fault, String errorMsg, int times) {
                    LogF.d(TAG, "HeartBeat onFailure times=" + times);
                    // Example: times 0 schedules retry 1 after 20,000 ms, times 1 retry 2 after
                    // 40,000 ms, times 2 retry 3 after 60,000 ms; a failure with times 3 schedules
                    // nothing.
                    if (times < REPEAT_HEARTBEAT_TIMES) {
                        int timer = REPEAT_HEARTBEAT_INTERVAL * (times + 1);
                        setHeartBeatAlarm(timer, times + 1);
                    }
                }
            };
            mLoginAssist.setLoginResponseHandler(mResponseHandler);
            mHasInit = true;
        }
    }

    /**
     * Only the first entry of the data list is used; an empty list makes get(0) throw.
     */
    public LoginModel getLoginModel(String content) {
        LoginResponse response = getLoginResponse(content);
        return response.data.get(0);
    }

    public LoginResponse getLoginResponse(String content) {
        JsonHandler<LoginResponse> jt = new JsonHandler<LoginResponse>(LoginResponse.class);
        return jt.parseToBean(content);
    }

    /**
     * isRegister lets init and onDestory tell whether this receiver is currently registered.
     */
    private class HeartBeatReceiver extends BroadcastReceiver {
        boolean isRegister = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            String heartBeatFlag = intent.getStringExtra(HEART_BEAT_FLAG);
            int times = intent.getIntExtra(HEART_BEAT_TIMES, 0);
            LogF.d(TAG, "onReceive heartBeatFlag=" + heartBeatFlag + " times=" + times);
            // Alarms set under a preferences name other than the current one are ignored; a match
            // passes the retry count on to pacemaker.
            if (heartBeatFlag != null && heartBeatFlag.equals(Account.getUserSPName(mContext))) {
                pacemaker(times);
            }
        }
    }

    @Override
    public void onDestory() {
        if (mDbHelper != null) {
            mDbHelper.close();
        }
        cancalHeartBeatAlarm();
        if (mReceiver != null) {
            try {
                mContext.unregisterReceiver(mReceiver);
                mReceiver.isRegister = false;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        mLoginAssist.signOut();
        mReceiver = null;
        mPendingIntent = null;
        mAlarmManager = null;
        mUserInfoSPName = null;
        mUserInfoSP = null;
        mHasInit = false;
        mHasLogin = false;
        mResponseHandler = null;
        LogF.d("base LoginManager", "log out ");
    }

}
