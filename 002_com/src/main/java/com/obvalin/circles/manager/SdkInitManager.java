/*
 * Starts the circles module for a host app and exposes a few entry points to it. initCircles
 * stores the context, callback and SDK login helper in shared fields, registers a receiver for
 * "init_finish_action", and logs in through BaseLoginManager. On login success it starts
 * CircleService; success is reported only when a broadcast with that action arrives, which runs
 * InitManager's SDK login callback and then onSuccess. Token refresh branches on mGetTokenType,
 * set by setTokenType. The public-account branch answers a listener stored by setGZListener once
 * and then drops it. The remaining methods delegate to other managers.
 */
package com.obvalin.circles.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obvalin.circles.http.CircleHttpClient;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.Constant;
import com.obvalin.circles.utils.UIUtils;
import com.obvalin.circles.utils.log.LogF;

import java.util.ArrayList;

public class SdkInitManager {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static SdkInitManager instance;
    /**
     * Owned by this class and used only when invalidating a token.
     */
    private CircleHttpClient httpClient = new CircleHttpClient();
    private static final String TAG = SdkInitManager.class.getSimpleName();

    private Context mContext = null;
    private CallBack4InitFinish mCallBack = null;
    private LoginAssist mLoginAssist;
    private BaseLoginManager mLoginManager;
    public static final String THEME_GREEN = "com.bellarix.circles.theme1";
    public static final String THEME_DEFAULT = "theme_default";

    /**
     * 获取token的场景
     */
    public static final int NEW_TOKEN_INVALIDATE = 0;
    public static final int NEW_TOKEN_GONGZHONG = 1;
    /**
     * Chooses the branch in refreshTokenOperation; starts as NEW_TOKEN_INVALIDATE until
     * setTokenType changes it.
     */
    private int mGetTokenType = NEW_TOKEN_INVALIDATE;

    /**
     * 获取新token的回调
     */
    private CallBackNewToken mTokenListener = null;

    private SdkInitManager() {
    }

    public static final SdkInitManager getInstance() {
        synchronized (SdkInitManager.class) {
            if (null == instance) {
                instance = new SdkInitManager();
            }
        }
        return instance;
    }

    /**
     * Relies on mContext, mLoginAssist and mCallBack being set by initCircles before the broadcast
     * arrives. It unregisters itself first, so a later broadcast with the same action does not
     * repeat the callbacks.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogF.d(TAG, "BroadcastReceiver  onReceive ,service is init Success ");
            // 这里通过广播的形式来调用回调函数
            context.unregisterReceiver(mReceiver);
            InitManager.getInitManager().executeLoginSuccessCallBack4SDK(mLoginAssist, mContext);
            if (mCallBack != null) {
                mCallBack.onSuccess();
            }
        }
    };

    /**
     * SDK 开始初始化circles
     * 
     * @param param
     * @param context
     * @param callback
     */
    public void initCircles(String param, Context context, final CallBack4InitFinish callback) {

        // Any missing input ends the call at once: no receiver is registered and no login is
        // tried. onFailure is called only when a callback was given.
        if (TextUtils.isEmpty(param) || context == null || callback == null) {
            LogF.d(TAG, "init fail  someParam is null 圈子初始化 失败，某次参数为null");
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        // Marks the app-wide SDK flag before any other setup runs.
        Constant.isSDK = true;
        mContext = context;
        mCallBack = callback;
        mLoginAssist = LoginAssist.getInstance4SDK();
        mLoginAssist.mContext = context;
        // The receiver is registered before login starts, so it is already listening when
        // CircleService is started on login success.
        IntentFilter stopFilter = new IntentFilter("init_finish_action");
        // 广播 回调函数
        mContext.registerReceiver(mReceiver, stopFilter);
        // 登录
        mLoginManager = BaseLoginManager.getLoginManager(mContext);
        LogF.d(TAG, "SdkInitManager --- start to login4SDK");
        // The hasLogin flag is ignored. Success here only starts the service, and the caller hears
        // of success later through the receiver. A login failure calls onFailure directly.
        mLoginManager.login4SDK(param, new BaseLoginManager.TokenResponseHandler() {
            @Override
            public void onSuccess(boolean hasLogin) {
                mContext.startService(new Intent(mContext, CircleService.class));
            }

            @Override
            public void onFail(int errorcode, String content) {
                LogF.d(TAG, "mLoginManager.login4SDK onFail errorCode=" + errorcode + "  content:" + content);
                callback.onFailure();
            }

        });
    }

    /**
     * 刷新token
     * 
     * @param token
     */
    public void refreshTokenOperation(String token) {
        // The token is logged only in debug builds.
        if (LogF.DEBUG) {
            LogF.d("SdkInitManager", "refreshTokenOperation token = " + token);
        }
        // 根据标志位，开启相应的方法
        if (mGetTokenType == NEW_TOKEN_INVALIDATE) {
            invalidateToken(token);
        } else if (mGetTokenType == NEW_TOKEN_GONGZHONG) {
            loginGongzhong(token);
        }
    }

    /**
     * 执行invalidateToken任务，刷新token
     *
     * @param token
     */
    private void invalidateToken(String token) {
        // A null or empty token is skipped. Both listener methods are empty, so the caller never
        // learns the result.
        if (!TextUtils.isEmpty(token)) {
            LoginAssist.getInstance4SDK().invalidateToken(httpClient, token, new LoginAssist.ObtainTokenListener() {
                @Override
                public void onLoginSuccess() {
                }

                @Override
                public void onLoginFailure(int erroCode, String message) {
                }
            });
        }
    }

    /**
     * 公众号登录 重新获取Token
     * 
     * @param newToken
     */
    private void loginGongzhong(String newToken) {
        // With no listener set, nothing is reported. An empty token gives onFailure, and any other
        // token gives onSuccess with that token.
        if (mTokenListener != null) {
            if (TextUtils.isEmpty(newToken)) {
                mTokenListener.onFailure();
            } else {
                mTokenListener.onSuccess(newToken);
            }
        }
        // Cleared after every call, so each listener gets at most one result. setGZListener must
        // be called again before the next refresh.
        mTokenListener = null;
    }

    public void setGZListener(CallBackNewToken gzl) {
        mTokenListener = gzl;
    }

    public void setTokenType(int type) {
        mGetTokenType = type;
    }

    /**
     * 获取通知消息条数
     *
     * @param context
     * @param callback
     */
    public void getNoticeMessageCount(Context context, CallBack4NoticeMessage callback) {
        // Null input returns without calling back, so the caller gets no count at all.
        if (context == null || callback == null) {
            LogF.d(TAG, "getNoticeMessageCount fail  someParam is null 圈子初始化 失败，某次参数为null");
            return;

        }
        SharedPreferences sp = Account.getUserInfoSharedPreferences(context);
        // Read from the user-info preferences, falling back to 0 when the key is absent. The
        // callback runs synchronously on the caller's thread.
        int messageCount = sp.getInt("key_all_num", 0);
        callback.messageCount(messageCount);
    }

    /**
     * Exits the circle context first, then clears the login-related singletons.
     */
    public void exitCircle() {
        CircleContext.getCircleContext().exit();
        LoginManager.clear();
        CacheLoginManager.clear();
        LoginAssist.clear();
    }

    public void stopNoticeAlarm() {
        if (LogF.DEBUG) {
            LogF.d(TAG, "stopNoticeAlarm stopNoticeAlarm ");
        }
        NoticeManager.getNoticeManager().stopNoticeAlarm();
    }

    public void startNotceAlarm() {
        if (LogF.DEBUG) {
            LogF.d(TAG, "startNotceAlarm startNotceAlarm ");
        }
        NoticeManager.getNoticeManager().startNoticeAlarm();
    }

    /**
     * 保存主题名
     */
    public void setTheme(String theme) {
        ThemeManager.getThemeManager().saveThemeName(theme);
    }

    public void startPersonalPageActivity(Context context, long uid) {
        UIUtils.startPersonalPageActivity(context, uid);
    }

    public void importFriends(ArrayList<String> sources) {
        // The second argument is passed as null.
        FriendManager.getConnectionManager().importFriends(sources, null);
    }

    /**
     * 初始化圈子:回调函数
     *
     */
    public interface CallBack4InitFinish {

        /**
         * Called only from the receiver, after the init-finish broadcast arrives.
         */
        void onSuccess();

        /**
         * Called for missing init arguments or when the SDK login fails.
         */
        void onFailure();
    }

    /**
     * 获取消息条数回调
     *
     */
    public interface CallBack4NoticeMessage {

        /**
         * Value comes from stored preferences, 0 if nothing was saved.
         */
        void messageCount(int messageCount);

    }

    /**
     * 获取新token的回调
     *
     */
    public interface CallBackNewToken {

        /**
         * Receives the non-empty token passed to refreshTokenOperation.
         */
        void onSuccess(String newToken);

        /**
         * Called when the refreshed token is null or empty.
         */
        void onFailure();

    }

}
