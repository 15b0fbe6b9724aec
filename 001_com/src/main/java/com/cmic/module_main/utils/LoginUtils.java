/*
 * Keeps one process-wide record of the user's login: the account, token, IMSI, cached SIM details
 * and the last known login, MQTT and Zenrimex states. The login entry points first get a token
 * through AuthWrapper (one-key SIM, SMS code, password or cached account), then pass the
 * credentials over IPC as a SendServiceMsg whose action code picks the login route. The service's
 * replies come back through the UIObserver registered in init. On login state 2 it persists
 * credentials, starts one-time background syncs and analytics, and then fans the event out to a
 * single weakly held LoginListener and a set of weakly held LoginStateListeners. init must run
 * before any state changes reach this object, and reset clears the per-session flags between
 * logins.
 */
package com.cmic.module_main.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.chinaMobile.MobileAgent;
import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.chinamobile.app.utils.StringUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.precall.utils.ApplicationUtils;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.control.ComposeMessageActivityControl;
import com.cmcc.cmrcs.android.ui.interfaces.LoginListener;
import com.cmcc.cmrcs.android.ui.interfaces.LoginStateListener;
import com.cmcc.cmrcs.android.ui.logic.common.UIObserver;
import com.cmcc.cmrcs.android.ui.logic.common.UIObserverManager;
import com.cmcc.cmrcs.android.ui.utils.AndMultiNumberManager;
import com.cmcc.cmrcs.android.ui.utils.ConvCache;
import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.cmcc.cmrcs.android.ui.utils.ManagePersonalCfg;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.cmcc.cmrcs.android.ui.utils.SensorsUtils;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.cmic.module_main.ui.fragment.OneKeyLoginFragment;
import com.cmic.module_main.ui.fragment.SmsLoginFragment;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.listener.BusinessMsgCbListener;
import com.ixvono.business.logic.BusinessLoginLogic;
import com.ixvono.business.netframe.base.RequestCommon;
import com.ixvono.business.util.GroupChatUtils;
import com.ixvono.business.util.GroupOperationUtils;
import com.ixvono.business.util.LoadAuthUrlUtil;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.business.util.UploadLogUtil;
import com.ixvono.business.util.VNetDbUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.SystemUtil;
import com.ixvono.common.utils.XLogHelper;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.ixvono.core.cmccauth.bean.AuthSimInfo;
import com.ixvono.core.juphoonwrapper.impl.ZenrimexLoginWrapper;
import com.ixvono.core.oauth.OAuth2Helper;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulebonuspoint.BonusPointsProxy;
import com.fendarel.module.proxys.modulecalendar.CalendarProxy;
import com.fendarel.module.proxys.modulecall.CallProxy;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func1;

public class LoginUtils {
    private static final String TAG = "LoginUtils";

    /**
     * Singleton instance, created lazily by getInstance and never replaced afterwards.
     */
    private static LoginUtils mLoginUtils;
    /**
     * Makes init idempotent, so the observer and the broadcast receiver are registered at most
     * once per process.
     */
    private boolean hasInit = false;

    /**
     * The single screen-level listener. It is held weakly, so a listener that is only referenced
     * here can be collected and then silently stops getting callbacks. reset drops it.
     */
    private WeakReference<LoginListener> mLoginListenerWeak;

    /**
     * SIM details built on the first getSimInfo call and reused after that. Only reset sets it
     * back to null, so a SIM change is seen only after reset.
     */
    private AuthSimInfo   mAuthSimInfo;
    /**
     * Slot id from the last successful three-argument getAppPasswordBySimId. The value -1 means
     * none. The two-argument overload compares against it to decide whether to reuse cached
     * credentials.
     */
    private int           mSimId    = -1;
    private String        mAccount  = "";
    /**
     * Besides reset, only getAppPasswordByPassword's two-string callback assigns this. The other
     * flows send whatever value it already holds.
     */
    private String        mPassword = "";
    private String        mToken    = "";
    private String        mImsi     = "";
    /**
     * Starts true. Every explicit login entry point sets it to false. The observer sets it back to
     * true after persisting credentials on the first login state 2, so later state-2 events count
     * as cache logins.
     */
    public  boolean       mIsCacheLogin      = true;

    /**
     * Static timing pair shared by all flows. TokenStartTime is an elapsedRealtime mark, and
     * TokenEndTime holds a duration in milliseconds, not a timestamp.
     */
    private static long TokenStartTime = 0L;
    private static long TokenEndTime   = 0L;

    /**
     * The mHas* flags each make a block in the login-success branch run once per session. Only
     * reset clears them.
     */
    private boolean mHasGetPersonalCfg;
    private boolean mHasSysGroup;
    private boolean mHasUpdateMsgState;
    private boolean mHasLinkSensorsLogin;
    private boolean mShouldAutoLogin;
    private boolean mHasRedPaper;
    private boolean mHasUploadLoginData;

    private boolean mAuthInvalid;

    /**
     * Relogin error details stored by setReloginError. reset clears the flag and message but
     * leaves reloginErrorCode unchanged.
     */
    private boolean isReloginError = false;
    private String reloginMsg = "";
    private String reloginErrorCode = "";
    /**
     * SDK login state as read by isIdle (0), isLoging (1), isLogined (2) and isUnLoging (3). In
     * the shown code it is written by the main-process observer, setLoginState and goLogout.
     */
    private int mLoginState = 0;
    /**
     * Receives the values 5 and 6 from action 1001 instead of mLoginState. It starts at 6, and
     * goLogout sets it back to 6.
     */
    private int mMqttState = 6;
    /**
     * Written by action 1004 and by goLogout. getZenrimexLoginState does not read it.
     */
    private int mZenrimexLoginState = 0;
    /**
     * Set to true by action 141. It is set to false by action 142, by MQTT states 5 or 6, by reset
     * and by goLogout.
     */
    private boolean isMqttGettingOffline = false;

    /**
     * A SIM-state change to any of the listed non-ready states is forwarded to the LoginListener
     * as action 265 together with the original intent. Connectivity changes are only logged.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("android.intent.action.SIM_STATE_CHANGED")) {
                LogF.i(TAG,"--------sim 变动--------");
                TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                // The state is read from TelephonyManager at delivery time, not from the broadcast
                // extras.
                int state = tm.getSimState();
                LogF.i(TAG,"--------sim 变动状态--------" + state);
                switch (state) {
                    case TelephonyManager.SIM_STATE_READY:
                        // do nothing
                        break;
                    case TelephonyManager.SIM_STATE_UNKNOWN:
                    // For example, removing the card gives SIM_STATE_ABSENT, so
                    // notifyListener(265, intent) runs. SIM_STATE_READY and any unlisted state do
                    // nothing.
                    case TelephonyManager.SIM_STATE_ABSENT:
                    case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                    case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                    case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                        notifyListener(265, intent);
                        break;
                    default:
                        break;
                }
            } else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

                LogF.i(TAG, "-网络状态变动-,connected=" + AndroidUtil.isNetworkConnected(context) +
                        ",available=" + AndroidUtil.isNetworkAvailable(context) +
                        ",type=" + AndroidUtil.getNetWorkType(context));
                // Connectivity changes cause no state change or callback, only a log line.
                if (AndroidUtil.isNetworkConnected(context)) {
                    LogF.i(TAG,"--------网络正常--------");
                }
            }
        }
    };

    /**
     * Routes service events registered in init. Actions 141 and 142 only toggle the MQTT offline
     * flag. Action 1001 in the main process updates state and runs the success work. Action 1004
     * only stores the Zenrimex state. Every other path ends by notifying both listener kinds.
     */
    private UIObserver mUIObserver = new UIObserver() {

        @Override
        protected void onReceiveAction(int action, Intent intent) {

            LogF.i(TAG, "--------onReceiveAction-------- action:" + action);

            // These two actions return before the intent is read and send -1 as the login state to
            // the state listeners. The single LoginListener is not told about them.
            if (action == 141) {
                isMqttGettingOffline = true;
                notifyStateListener(action, -1);
                return;
            } else if (action == 142) {
                isMqttGettingOffline = false;
                notifyStateListener(action, -1);
                return;
            }

            // Read before the branches so that the value can also be forwarded for actions 1002, 9
            // and 1003. It is -1 when the extra is missing.
            int loginState = intent.getIntExtra("loginState", -1);

            // The process-name check limits the state update to the main process. In any other
            // process an action 1001 skips this block and goes straight to the notifications.
            if (action == 1001 && "com.welravio.rcs".equals(SystemUtil.getProcessName(MyApplication.getAppContext()))) {

                LogF.i(TAG, "--------LOGIN_STATE_ACTION-------- state:" + loginState);

                // States 5 and 6 update the MQTT state and clear the offline flag. Every other
                // value, including -1, overwrites mLoginState. For example, 2 sets mLoginState to
                // 2 and enters the success branch, while 5 sets mMqttState to 5 and leaves
                // mLoginState as it was.
                if (loginState != 5 && loginState != 6){
                    mLoginState = loginState;
                }else {
                    mMqttState = loginState;
                    isMqttGettingOffline = false;
                }

                // Login succeeded. The work below runs each time state 2 arrives, but most of it
                // is guarded by the one-shot flags.
                if (loginState == 2) {

                    String temp = intent.getStringExtra("loginUserName");

                    // An empty or missing user name in the intent keeps the account already held,
                    // so an earlier value from the SMS or password flow survives.
                    if (!TextUtils.isEmpty(temp)) {
                        mAccount = temp;
                    }

                    ApplicationUtils.setMobileByLogin(
                            MyApplication.getAppContext(),
                            mAccount
                    );


                    // On a fresh login (mIsCacheLogin false) the imsi, account and token are saved
                    // under login_info, which is the store getLoginUserName falls back to. The
                    // flag is then flipped so that repeated success events skip this write.
                    if (!mIsCacheLogin){
                        SharePreferenceUtils.setDBParam("login_info", MyApplication.getApplication(), "login_sim_imsi",mImsi );
                        SharePreferenceUtils.setDBParam("login_info", MyApplication.getApplication(), "login_account",mAccount );
                        SharePreferenceUtils.setDBParam("login_info", MyApplication.getApplication(), "login_token",mToken );
                        // Both SIM IMSIs are joined with a single space. Java string concatenation
                        // writes a null IMSI as the text null.
                        SharePreferenceUtils.setDBParam("login_info", MyApplication.getApplication(), "login_sim_info", getSimInfo(MyApplication.getApplication()).getImsi1()+" "+getSimInfo(MyApplication.getApplication()).getImsi2());
                        mIsCacheLogin = true;
                    }else{
                        // The cache-login branch reports success to Umeng every time. The Sensors
                        // LoginResults event is sent at most once per session because of
                        // mHasUploadLoginData.
                        UmengUtil.buryPointLoginNewCache("成功", "0", "0");
                        if (!mHasUploadLoginData) {
                            mHasUploadLoginData = true;
                            try {
                                JSONObject properties = new JSONObject();
                                properties.put("Login_mode", "缓存登录");
                                // Set to true only when getSimInfo reports more than one
                                // subscription.
                                properties.put("is_multi_card", getSimInfo(MyApplication.getAppContext()).getSimCount() > 1 ? true : false);
                                properties.put("Operator_name", PhoneUtils.localNumIsCMCC() ? "CMCC" : "OTHER");
                                properties.put("is_Success", true);
                                SensorsUtils.buryPoint("LoginResults", properties);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Links the analytics identity to the account once per session and adds the
                    // profile name only when one is set.
                    if (!mHasLinkSensorsLogin) {
                        mHasLinkSensorsLogin = true;
                        SensorsUtils.buryLogin(mAccount);
                        String name = AboutMeProxy.instance.getServiceInterface().getMyProfileGiveName(MyApplication.getAppContext());
                        if (!TextUtils.isEmpty(name)){
                            SensorsUtils.buryProfile(MyApplication.getAppContext(), name, mAccount);
                        }
                    }
                    if (!mHasGetPersonalCfg) {
                        mHasGetPersonalCfg = true;
                        ManagePersonalCfg managePersonalCfg = ManagePersonalCfg.getInstance(MyApplication.getApplication());

                        // A plain thread runs the four server fetches one after another, off the
                        // thread that delivered the observer callback. They are started only once
                        // per session.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                managePersonalCfg.getPersonConfigFormServer(); //加载个人配置
                                managePersonalCfg.getMessageTopFormServer(); //获取消息置顶列表
                                CalendarProxy.instance.getServiceInterface().getDataFromServer(MyApplication.getApplication());//获取服务端日程列表
                                managePersonalCfg.getPersonConfigFormNewServer();//加载个人配置（新接口）
                            }
                        }).start();
                    }
                    // The static flag on BusinessMsgCbListener is set before groupListSub is
                    // called, so the subscription is allowed when it is processed.
                    if (!mHasSysGroup) {
                        mHasSysGroup = true;
                        BusinessMsgCbListener.canSubscribeGroupList = true;
                        GroupOperationUtils.groupListSub();
                    }
                    // These two calls are not guarded and repeat on every state-2 event.
                    LoadAuthUrlUtil.getInstance().loadAuthUrl(MyApplication.getAppContext());
                    ComposeMessageActivityControl.rcsImMsgSendSync(MainProxy.instance.getServiceInterface().getLoginUserName());
                    if (!mHasUpdateMsgState) {
                        mHasUpdateMsgState = true;
                        // Message-state updates run on a background thread through RxAsyncHelper.
                        // Nothing is emitted back, so subscribe() only starts the work.
                        new RxAsyncHelper<String>("").runInThread(new Func1<String, Object>() {
                            @Override
                            public Object call(String s) {
                                GroupChatUtils.updateMsgByGroupChat(MyApplication.getAppContext());
                                MessageUtils.updateMsg(MyApplication.getAppContext());
                                return null;
                            }
                        }).subscribe();
                    }
                }

            } else if (action == 1004) {
                // The Zenrimex state is stored and the method returns, so neither kind of listener
                // hears about action 1004.
                mZenrimexLoginState = intent.getIntExtra("loginState", -1);
                LogF.i(TAG, "--------ZENRIMEX_LOGIN_STATE_ACTION-------- state:" + mZenrimexLoginState);
                return;
            }

            // Reached for actions 1002, 9 and 1003, and for 1001 in any process and with any
            // state. The LoginListener is told first, then every LoginStateListener.
            notifyListener(action, intent);
            notifyStateListener(action, loginState);
        }

    };


    /**
     * Private so that instances come only from getInstance.
     */
    private LoginUtils() {
    }

    /**
     * Synchronized so that threads racing on the first call still share one instance.
     */
    public static synchronized LoginUtils getInstance() {
        if (mLoginUtils == null) {
            mLoginUtils = new LoginUtils();
        }
        return mLoginUtils;
    }

    // 重置登录状态
    public void reset() {
        // Clears the credentials, SIM cache, listener and per-session flags for a new login. It
        // does not touch mLoginState, mMqttState, mZenrimexLoginState, reloginErrorCode, hasInit
        // or the registered state listeners.
        LogF.i(TAG, "------LoginUtils reset------");
        mAuthSimInfo = null;
        mSimId = -1;
        mAccount = "";
        mPassword = "";
        mToken = "";
        mImsi = "";
        reloginMsg = "";
        isReloginError = false;

        mIsCacheLogin = true;
        mLoginListenerWeak = null;
        mHasGetPersonalCfg = false;
        mHasSysGroup = false;
        mHasUpdateMsgState = false;
        mHasLinkSensorsLogin = false;
        mShouldAutoLogin = false;
        mHasRedPaper = false;
        mHasUploadLoginData = false;
        isMqttGettingOffline = false;

        // Also clears the static agreement flags on both login fragments, so the agreement prompt
        // logic starts over.
        SmsLoginFragment.isAgreeLoginAgreement = false;
        OneKeyLoginFragment.isAgreeLoginAgreement = false;
    }

    /**
     * 初始化
     */
    public void init() {
        // Registers the observer for seven service actions and the connectivity receiver exactly
        // once. Until this runs, service state changes do not reach mLoginState or any listener.
        if (!hasInit) {
            LogF.i(TAG, "------LoginUtils init------");
            //注册系统监听器
            ArrayList<Integer> actions = new ArrayList<Integer>();
            actions.add(1001);
            actions.add(1002);
            actions.add(9);
            actions.add(1003);
            actions.add(1004);
            actions.add(141);
            actions.add(142);
            UIObserverManager.getInstance().registerObserver(mUIObserver, actions);
            // The filter contains only the connectivity action.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            MyApplication.getApplication().registerReceiver(mReceiver, intentFilter);

            hasInit = true;
        }
    }

    private void notifyListener(int action, Intent intent) {
        // Does nothing when no listener was set or the set one has been collected.
        if (mLoginListenerWeak != null) {
            LoginListener listener = mLoginListenerWeak.get();
            if (listener != null) {
                listener.onReceiveAction(action, intent);
            }
        }
    }

    /**
     * Replaces any earlier listener. The caller must keep its own strong reference for callbacks
     * to keep arriving.
     */
    public void setLoginListener(LoginListener listener) {
        mLoginListenerWeak = new WeakReference<LoginListener>(listener);
    }

    //登录状态监听列表
    private final Set<WeakReference<LoginStateListener>> mLoginStateListeners = new HashSet<WeakReference<LoginStateListener>>();

    private void notifyStateListener(int action, int loginState) {
        // Callbacks run inside the lock while the set is being iterated, so a callback must not
        // register or remove listeners.
        synchronized (mLoginStateListeners) {
            for (WeakReference<LoginStateListener> weakRef : mLoginStateListeners) {
                // Cleared references are skipped here but stay in the set. Only
                // removeLoginListener prunes them.
                if (weakRef == null) {
                    continue;
                }
                LoginStateListener stateListener = weakRef.get();
                LogF.i(TAG, "--------notifyStateListener--------" + weakRef);
                if (stateListener != null) {
                    // A listener that throws is logged and the loop goes on, so one bad listener
                    // cannot stop the others being notified.
                    try {
                        stateListener.onLoginStateChange(action, loginState);
                    } catch (Exception e) {
                        LogF.e(TAG, "--------notifyStateListener exception--------" + e.getMessage());
                    }
                }
            }

        }
    }

    /**
     * The new listener is called at once with action 1001 and the current mLoginState, then
     * stored, all under the lock. A null listener throws before anything is added.
     */
    public void
    registerLoginListener(LoginStateListener listener) {
        //注册时立即回调当前登录状态
        synchronized (mLoginStateListeners) {
            LogF.i(TAG, "--------registerLoginListener--------" + listener);
            listener.onLoginStateChange(1001, mLoginState);
            mLoginStateListeners.add(new WeakReference<LoginStateListener>(listener));
        }
    }

    public void removeLoginListener(LoginStateListener listener) {
        synchronized (mLoginStateListeners) {
            LogF.i(TAG, "--------removeLoginListener--------" + listener);
            for (Iterator<WeakReference<LoginStateListener>> it = mLoginStateListeners.iterator(); it.hasNext(); ) {
                WeakReference<LoginStateListener> weakRef = it.next();
                // Removes every entry for this listener and also every cleared reference. This is
                // the only place dead entries are pruned.
                if (weakRef.get() == listener || weakRef.get() == null) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Stores the three values as given. No validation or notification is done.
     */
    public void setReloginError(boolean isError, String msg, String error) {
        this.isReloginError = isError;
        this.reloginMsg = msg;
        this.reloginErrorCode = error;
    }

    public boolean getReloginError() {
        return this.isReloginError;
    }

    public String getReloginMsg() {
        return this.reloginMsg;
    }

    public String getReloginErrorCode() {
        return this.reloginErrorCode;
    }

    /***
     * 获取token
     * @return
     */
    public String getLoginToken() {
        return this.mToken;
    }

    /**
     * 获取登录的用户名
     *
     * @return
     */
    public String getLoginUserName() {
        // The in-memory account is used only when it is non-empty and the cache-login flag is
        // true. Otherwise the account persisted under login_info is read and also cached into
        // mAccount when non-empty. For example, during a fresh SMS login before success, the
        // stored value is returned, or an empty string if none was saved.
        String account;
        if (!TextUtils.isEmpty(mAccount) && mIsCacheLogin){
            account = mAccount;
        }else{
            account = (String) SharePreferenceUtils.getDBParam("login_info", MyApplication.getApplication(), "login_account", "");
            if (!TextUtils.isEmpty(account)){
                mAccount = account;
            }
            LogF.i(TAG, "-----mAccount : " + mAccount + " account : " + account + "-----");
        }
        return account;
    }

    /**
     * 获取正在登录的用户名
     *
     * @return
     */
    public String getLoginingUserName() {
        // Returns the raw field, including an account that is still being logged in and was not
        // persisted yet.
        LogF.i(TAG, "-----getLoginingUserName mAccount : " + mAccount + "-----");
        return mAccount;
    }

    public String getLoginUserNameWithCountryCode() {
        // Uses getLoginUserName, so it follows the same cache-or-stored rule before the country
        // code is added.
        return NumberUtils.getDialablePhoneWithCountryCode(getLoginUserName());
    }

    public String getLoginImsi() {
        return this.mImsi;
    }

    /**
     * 获取SDK登录状态
     *
     * @return
     */
    public int getLoginState() {
        // The main process answers from its own field. The :service process asks
        // BusinessLoginLogic directly. Any other process asks the service over IPC.
        return "com.welravio.rcs".equals(SystemUtil.getProcessName(MyApplication.getAppContext())) ? mLoginState
                : "com.welravio.rcs:service".equals(SystemUtil.getProcessName(MyApplication.getAppContext())) ?
                BusinessLoginLogic.getInstence().getLoginState() :
                IPCUtils.getInstance().getLoginState();
    }

    /**
     * 获取mqtt链接的状态
     *
     * @return
     */
    public int getMqttState() {
        return mMqttState;
    }

    public boolean isMqttGettingOffline() {
        // The flag is only kept up to date in the process whose observer gets actions 141, 142 and
        // 1001.
        LogF.d(TAG,"isMqttGettingOffline: " + isMqttGettingOffline);
        return isMqttGettingOffline;
    }

    /**
     * 获取Juphoon登录状态
     *
     * @return
     */
    public int getZenrimexLoginState() {
        // Only the ":service" process holds the Zenrimex state; every other process, including the
        // main one, queries it over IPC. The mZenrimexLoginState field is not read here.
        int state = "com.welravio.rcs:service".equals(SystemUtil.getProcessName(MyApplication.getAppContext())) ?
                ZenrimexLoginWrapper.getInstance().getLoginState() :
                IPCUtils.getInstance().getZenrimexLoginState();
        LogF.d(TAG, "getZenrimexLoginState: " + state);
        return state;

    }

    /**
     * Only overwrites the local field. The next action 1001 in the main process can replace it.
     */
    public void setLoginState(int state) {
        this.mLoginState = state;
    }

    /**
     * 是否处于登录成功状态
     */
    public boolean isLogined() {
        LogF.d(TAG, "  isLogined()..mLoginState:" + mLoginState);
        // Reads the field directly, not getLoginState, so outside the main process it reflects
        // only setLoginState and goLogout.
        return mLoginState == 2;
    }

    /**
     * 是否处于离线状态
     */
    public boolean isIdle() {
        return mLoginState == 0;
    }

    /**
     * 是否处于登录中
     */
    public boolean isLoging() {
        return mLoginState == 1;
    }

    /**
     * 是否处于反登陆中。
     */
    public boolean isUnLoging() {
        return mLoginState == 3;
    }

    /**
     * 通过sim来登录
     *
     * @param simid
     */
    public void goLoginBySimId(Context context, int simid) {
        // Records the login start time and marks this as a fresh login before the asynchronous
        // token request starts. The SubmitLogin event is sent right away, whatever the outcome.
        LogF.i(TAG, "-----goLoginBySimId---- simid : " + simid);
        MyApplication.APP_LOGIN_TIME = TimeManager.currentTimeMillis();
        mIsCacheLogin = false;
        getAppPasswordBySimId(context, simid);

        try {
            JSONObject properties = new JSONObject();
            properties.put("Login_mode", "一键登录");
            // getSimInfo builds the SIM cache on its first call if it was empty.
            properties.put("is_multi_card", getSimInfo(context).getSimCount() > 1 ? true : false);
            properties.put("$is_first_time", true);
            SensorsUtils.buryPoint("SubmitLogin", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过缓存来登录
     *
     * @param context
     */
    public void goLoginByCache(Context context) {
        // Does no authentication here. It asks the service, through action 10, to sync or resume
        // its login, and it leaves mIsCacheLogin unchanged.
        LogF.i(TAG, "-----goLoginByCache----");
        sysLoginState();

        try {
            JSONObject properties = new JSONObject();
            properties.put("Login_mode", "缓存登录");
            properties.put("is_multi_card", getSimInfo(context).getSimCount() > 1 ? true : false);
            properties.put("$is_first_time", true);
            SensorsUtils.buryPoint("SubmitLogin", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过短信登录，需要手机号和验证码
     *
     * @param context
     * @param phoneNum
     * @param SmsIdentifyCode
     */
    public void goLoginBySms(Context context, String phoneNum, String SmsIdentifyCode) {
        // The account is set before authentication because the token callback passes mAccount to
        // loginServer.
        LogF.i(TAG, "-----goLoginBySms----");
        MyApplication.APP_LOGIN_TIME = TimeManager.currentTimeMillis();
        mIsCacheLogin = false;
        mAccount = phoneNum;
        getAppPasswordBySms(context, phoneNum, SmsIdentifyCode);

        try {
            JSONObject properties = new JSONObject();
            properties.put("Login_mode", "短验登录");
            properties.put("is_multi_card", getSimInfo(context).getSimCount() > 1 ? true : false);
            properties.put("$is_first_time", true);
            SensorsUtils.buryPoint("SubmitLogin", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as the SMS flow, but with password authentication and no SubmitLogin event.
     */
    public void goLoginByPassword(Context context, String phoneNum, String password) {
        LogF.i(TAG, "-----goLoginByPassword----");
        MyApplication.APP_LOGIN_TIME = TimeManager.currentTimeMillis();
        mIsCacheLogin = false;
        mAccount = phoneNum;
        getAppPasswordByPassword(context, phoneNum, password);
    }

    /**
     * 注销
     */
    public void goLogout() {
        // Sends action 7 and resets the local login, MQTT and Zenrimex states at once, without
        // waiting for the service. Account, token and the per-session flags are left for reset and
        // logoutClear.
        LogF.i(TAG, "-----goLogout----");
        SendServiceMsg msg = new SendServiceMsg();
        msg.action = 7;
        IPCUtils.getInstance().send(msg);
        this.mLoginState = 0;
        mMqttState = 6;
        mZenrimexLoginState = 0;
        isMqttGettingOffline = false;
    }

    /**
     * 通过sim卡id，获取token
     *
     * @param context
     * @param simId
     */
    public void getAppPasswordBySimId(Context context, final int simId, final INumCallback mINumCallback) {
        // Records the start time but never computes a duration. It only reports the number and
        // slot through the callback and stores the token. onFail only logs, so the callback is not
        // called on failure, and no server login is started.
        TokenStartTime = SystemClock.elapsedRealtime();
        AuthWrapper authWrapper = AuthWrapper.getInstance(context);
        authWrapper.getAppPasswordBySimId(simId, new AuthWrapper.RequestTokenListener() {

            @Override
            public void onFail(int err) {
                LogF.e(TAG, "---getAppPasswordBySimId---统一认证失败：" + err);
            }

            @Override
            public void onSuccess(String Password, String token) {
                LogF.i(TAG, "---get account onSuccess：" + Password);
                // mSimId is stored before the callback so that a later two-argument call with the
                // same slot can take the reuse path.
                mSimId = simId;
                mINumCallback.onSuccess(Password,mSimId);
            }

            @Override
            public void onSuccess(String s) {
                LogF.i(TAG, "---get account onSuccess");
                mToken = s;
            }
        });
    }

    /**
     * 通过sim卡id，获取token
     *
     * @param context
     * @param simId
     */
    public void getAppPasswordBySimId(final Context context, final int simId) {
        //可能sim卡信息没改变，可以不用再去获取token等信息
        if (!TextUtils.isEmpty(mAccount) && !TextUtils.isEmpty(mPassword)
                && !TextUtils.isEmpty(mToken) && simId == mSimId) {
            LogF.i(TAG, "---已通过统一认证获取了信息：" + mAccount + "---" + simId);
            Intent intent = new Intent();
            final Bundle b = new Bundle();
            b.putInt("action", 1003);
            b.putInt("authFailCode", -100);
            intent.putExtras(b);
            LoginUtils.this.dispatchOnFailedLoginListener(intent);

            String imsi = "";
            AuthSimInfo simInfo = getSimInfo(context);
            // Slot 0 or the first SIM's id selects IMSI 1, and the second SIM's id selects IMSI 2.
            // Any other id leaves the IMSI empty but still logs in. With two SIMs the ids are 1
            // and 2. With one SIM getSimInfo stores 0, so simId 0 matches.
            if (simId == 0 || simId == simInfo.getSimId1()) {
                imsi = simInfo.getImsi1();
            } else if (simId == simInfo.getSimId2()) {
                imsi = simInfo.getImsi2();
            } else {
                LogF.e(TAG, "-----simid error----");
            }
            mImsi = imsi;
            loginServer(context, mAccount, mPassword, mToken, mImsi, mIsCacheLogin);
            return;
        } else {
            // A new authentication is needed, so the stale account is dropped first.
            mAccount = "";
        }
        AuthWrapper authWrapper = AuthWrapper.getInstance(context);
        // Youshu analytics events are sent only when the app build includes that SDK.
        if (MyApplication.INCLUDE_YOUSHU) {
            MobileAgent.onEvent(context, "One-click_login_Initiate");
        }
        authWrapper.getAppPasswordBySimId(simId, new AuthWrapper.RequestTokenListener() {

            // Forwards the AuthWrapper error code to the LoginListener as action 1003.
            @Override
            public void onFail(int err) {
                LogF.e(TAG, "统一认证（一键登录） onFail errorCode: " + err);
                if (MyApplication.INCLUDE_YOUSHU) {
                    MobileAgent.onEvent(context, "One-click_login_failure", err + "");
                }

                Intent intent = new Intent();
                final Bundle b = new Bundle();
                b.putInt("action", 1003);
                b.putInt("authFailCode", err);
                intent.putExtras(b);
                LoginUtils.this.dispatchOnFailedLoginListener(intent);
            }

            @Override
            public void onSuccess(String number, String password) {
                LogF.i(TAG, "---go login onSuccess：" + number);
                TokenEndTime = SystemClock.elapsedRealtime() - TokenStartTime;//获取token的时长
                if (MyApplication.INCLUDE_YOUSHU) {
                    MobileAgent.onEvent(context, "One-click_login_success", String.valueOf(TokenEndTime));
                }
            }

            @Override
            public void onSuccess(String s) {
                LogF.i(TAG, "---getAppPasswordBySimId onSuccess token");
                LogF.i(TAG, "---get lock---");
                Intent intent = new Intent();
                final Bundle b = new Bundle();
                b.putInt("action", 1003);
                b.putInt("authFailCode", -100);
                intent.putExtras(b);
                LoginUtils.this.dispatchOnFailedLoginListener(intent);

                LoginUtils.this.mToken = s;
                String imsi = "";
                AuthSimInfo simInfo = getSimInfo(context);
                if (simId == 0 || simId == simInfo.getSimId1()) {
                    imsi = simInfo.getImsi1();
                } else if (simId == simInfo.getSimId2()) {
                    imsi = simInfo.getImsi2();
                } else {
                    LogF.e(TAG, "-----simid error----");
                }
                LoginUtils.this.mImsi = imsi;
                loginServer(context, mAccount, mPassword, mToken, mImsi, false);
            }
        });
    }


    //获取认证信息成功后的回调
    public interface INumCallback {
        /**
         * Called by the three-argument getAppPasswordBySimId with the first string from
         * AuthWrapper's two-string success and the slot that was requested.
         */
        void onSuccess(String nubmer, int simID);
    }

    /**
     * 分发统一认证结果给登录监听
     */
    private void dispatchOnFailedLoginListener(Intent intent) {
        if (mLoginListenerWeak != null) {
            LoginListener listener = mLoginListenerWeak.get();
            if (listener != null) {
                listener.onReceiveAction(1003, intent);
            }
        }
    }


    /**
     * 通过缓存中的token重连
     */
    public void getAccessToken(final Context context, String account) {
        // Renews the token for a cached account. Success logs in with the new token. The three
        // listed error codes fall through to loginServer with the token already held. Any other
        // code is reported as action 1003.
        TokenStartTime = SystemClock.elapsedRealtime();//记录当前手机开机后到现在为止的时间
        if (MyApplication.INCLUDE_YOUSHU) {
            MobileAgent.onEvent(context, "Cached_login_Initiate");
        }
        AuthWrapper authWrapper = AuthWrapper.getInstance(context);
        authWrapper.getRcsAuth(account, new AuthWrapper.RequestTokenListener() {
            @Override
            public void onFail(int err) {
                LogF.e(TAG, "统一认证（缓存登录） onFail errorCode: " + err);
                TokenEndTime = SystemClock.elapsedRealtime() - TokenStartTime;//获取token的时长
                if (MyApplication.INCLUDE_YOUSHU) {
                    MobileAgent.onEvent(context, "Cached_login_failure",
                            TokenEndTime + "@@" + err);
                }
                // For these three codes the login still goes ahead with the cached mToken,
                // mAccount and mImsi instead of failing.
                if (err == 102101 ||
                        err == 102102 ||
                        err == 102302) {
                    loginServer(context, mAccount, mPassword, mToken, mImsi, mIsCacheLogin);
                } else {
                    Intent intent = new Intent();
                    final Bundle b = new Bundle();
                    b.putInt("action", 1003);
                    b.putInt("authFailCode", err);
                    intent.putExtras(b);
                    LoginUtils.this.dispatchOnFailedLoginListener(intent);
                }
            }

            @Override
            public void onSuccess(String acount, String password) {
                LogF.i(TAG, "------getAccessToken---- onSuccess account: " + acount);
            }

            @Override
            public void onSuccess(String token) {
                LogF.i(TAG, "------getAccessToken---- onSuccess token");
                TokenEndTime = SystemClock.elapsedRealtime() - TokenStartTime;//获取token的时长
                if (MyApplication.INCLUDE_YOUSHU) {
                    MobileAgent.onEvent(context, "Cached_login_success", String.valueOf(TokenEndTime));
                }
                // The token is stored before loginServer reads it. The cache flag is whatever the
                // caller left in mIsCacheLogin.
                mToken = token;
                loginServer(context, mAccount, mPassword, mToken, mImsi, mIsCacheLogin);
            }
        });

    }

    /**
     * 通过短信登录获取访问权杖的相关信息
     */
    public void getAppPasswordBySms(final Context context, String number, String smsCode) {
        // The login request itself still passes the caller's context, but the analytics events
        // here use the application context.
        TokenStartTime = SystemClock.elapsedRealtime();
        if (MyApplication.INCLUDE_YOUSHU) {
            MobileAgent.onEvent(context, "SMS_login_Initiate");
        }
        AuthWrapper authWrapper = AuthWrapper.getInstance(context);
        authWrapper.getAuthByTempPassword(number, smsCode, new AuthWrapper.RequestTokenListener() {
            @Override
            public void onFail(int err) {
                LogF.e(TAG, "统一认证（短信验证码登录） onFail errorCode: " + err);
                TokenEndTime = SystemClock.elapsedRealtime() - TokenStartTime;//获取token的时长
                if (MyApplication.INCLUDE_YOUSHU) {
                    MobileAgent.onEvent(MyApplication.getAppContext(), "SMS_login_failure", TokenEndTime + "@@" + err);
                }
                Intent intent = new Intent();
                final Bundle b = new Bundle();
                b.putInt("action", 1003);
                b.putInt("authFailCode", err);
                intent.putExtras(b);
                LoginUtils.this.dispatchOnFailedLoginListener(intent);
            }

            @Override
            public void onSuccess(String s) {
                LogF.i(TAG, "------getAppPasswordBySms---- onSuccess token");
                TokenEndTime = SystemClock.elapsedRealtime() - TokenStartTime;//获取token的时长
                if (MyApplication.INCLUDE_YOUSHU) {
                    MobileAgent.onEvent(MyApplication.getAppContext(), "SMS_login_success", String.valueOf(TokenEndTime));
                }
                mToken = s;
                // The IMSI is cleared because this login is not bound to a SIM slot. The password
                // sent is whatever mPassword already holds.
                mImsi = "";
                loginServer(context, mAccount, mPassword, mToken, mImsi, mIsCacheLogin);
            }

            @Override
            public void onSuccess(String acount, String password) {
                LogF.i(TAG, "------getAppPasswordBySms---- onSuccess account: " + acount);
            }
        });
    }

    //通过账号密码获取认证信息
    public void getAppPasswordByPassword(final Context context, String number, String password) {
        // Password login: the two-string success stores the account and password, and the token
        // success then logs in with them. If the token callback comes first, loginServer uses the
        // account set by goLoginByPassword and the previous mPassword.
        LogF.d(TAG, "getAppPasswordByPassword---");
        TokenStartTime = SystemClock.elapsedRealtime();
        AuthWrapper authWrapper = AuthWrapper.getInstance(context);
        authWrapper.getAuthByPassword(number, password, new AuthWrapper.RequestTokenListener() {
            @Override
            public void onFail(int err) {
                LogF.e(TAG, "------getAppPasswordByPassword---- onFail：" + err);
                TokenEndTime = SystemClock.elapsedRealtime() - TokenStartTime;//获取token的时长
                Intent intent = new Intent();
                final Bundle b = new Bundle();
                b.putInt("action", 1003);
                b.putInt("authFailCode", err);
                intent.putExtras(b);
                LoginUtils.this.dispatchOnFailedLoginListener(intent);
            }

            @Override
            public void onSuccess(String s) {
                LogF.i(TAG, "------getAppPasswordByPassword---- onSuccess token");
                TokenEndTime = SystemClock.elapsedRealtime() - TokenStartTime;//获取token的时长
                mToken = s;
                mImsi = "";
                loginServer(context, mAccount, mPassword, mToken, mImsi, mIsCacheLogin);
            }

            @Override
            public void onSuccess(String acount, String password) {
                LogF.i(TAG, "------getAppPasswordByPassword---- onSuccess account: " + acount);
                mAccount = acount;
                mPassword = password;
            }
        });
    }


    /**
     * 通过统一认证登录服务器
     *
     * @param context
     * @param acount
     * @param password
     */
    public void loginServer(Context context, String acount, String password, String token, String imsi, boolean isCacheLogin) {
        // Builds the action 6 IPC message. The account gets a +86 prefix when
        // PhoneUtils.isNotChinaNum returns false, for example 12345 is sent as +8612345. Only the
        // local parameter changes, not mAccount.
        LogF.i(TAG, "----login acount: " + acount + " imsi: " + imsi);
        if (!PhoneUtils.isNotChinaNum(acount)) {
            acount = "+86" + acount;
        }
        // The imei entry is filled with SystemUtil.getUUID rather than read from the telephony
        // service.
        String imei = SystemUtil.getUUID();
        LogF.i(TAG, "----login acount: " + acount + " imsi: " + imsi);
        SendServiceMsg msg = new SendServiceMsg();
        msg.action = 6;
        msg.bundle.putString("token", token);
        msg.bundle.putString("account", acount);
        msg.bundle.putString("password", password);
        msg.bundle.putString("imsi", imsi);
        msg.bundle.putString("imei", imei);
        msg.bundle.putBoolean("cache_login", isCacheLogin);
        IPCUtils.getInstance().send(msg);
    }

    /**
     * Only asks the service, through action 8, to log in again. No local state changes.
     */
    public void reLoginZenrimex() {
        LogF.i(TAG, "Send msg to relogin Juhoon.");
        SendServiceMsg msg = new SendServiceMsg();
        msg.action = 8;
        IPCUtils.getInstance().send(msg);
    }

    /**
     * 获取sim卡信息
     *
     * @param context
     * @return
     */
    public AuthSimInfo getSimInfo(Context context) {
        // The result is cached on the first call. If READ_PHONE_STATE is not granted at that
        // moment, an empty AuthSimInfo is cached and returned until reset, even after the
        // permission is granted.
        if (mAuthSimInfo == null) {

            mAuthSimInfo = new AuthSimInfo();

            if (ActivityCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {

                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // API 21 and below read a single subscriber. A non-empty IMSI gives one SIM with
                // id 0, which is also the default data SIM, and an empty IMSI gives a count of 0.
                if (Build.VERSION.SDK_INT <= 21) {
                    String imsi = tm.getSubscriberId();
                    if (StringUtil.isEmpty(imsi)) {
                        mAuthSimInfo.setSimCount(0);
                    } else {
                        mAuthSimInfo.setImsi1(imsi);
                        mAuthSimInfo.setNum1(tm.getLine1Number());
                        mAuthSimInfo.setOperator1(tm.getSimOperatorName());
                        mAuthSimInfo.setSimId1(0);
                        mAuthSimInfo.setDefaultDataSimId(0);
                        mAuthSimInfo.setSimCount(1);
                    }

                } else {
                    // Newer APIs go through the active subscriptions. A null or empty list leaves
                    // a count of 0.
                    SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
                    List<SubscriptionInfo> SubscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();

                    if (SubscriptionInfoList == null || SubscriptionInfoList.size() <= 0) {
                        mAuthSimInfo.setSimCount(0);
                    } else {
                        for (int i = 0; i < SubscriptionInfoList.size(); i++) {
                            SubscriptionInfo subscriptionInfo = SubscriptionInfoList.get(i);
                            String imsi = "";
                            String operatorMCCMNC = "";

                            // Above API 27 both the IMSI and the MCC+MNC come from a
                            // per-subscription TelephonyManager. On API 24 to 27 only the IMSI is
                            // read. Below 24 the hidden getSubscriberId(int) is called by
                            // reflection, and if that fails the IMSI stays empty.
                            if (Build.VERSION.SDK_INT > 27) {
                                TelephonyManager manager = tm.createForSubscriptionId(subscriptionInfo.getSubscriptionId());
                                imsi = manager.getSubscriberId();
                                operatorMCCMNC = manager.getSimOperator();
                            } else if (Build.VERSION.SDK_INT >= 24) {
                                imsi = tm.createForSubscriptionId(subscriptionInfo.getSubscriptionId()).getSubscriberId();
                            } else {
                                try {
                                    Method method_getSubscriberId = TelephonyManager.class.getDeclaredMethod("getSubscriberId", int.class);
                                    // 通过反射获取该卡的IMSI
                                    imsi = (String) method_getSubscriberId.invoke(tm, subscriptionInfo.getSubscriptionId());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // Below API 28 the MCC+MNC is never read, so an entry with an empty
                            // IMSI is always skipped there.
                            if (TextUtils.isEmpty(imsi) && TextUtils.isEmpty(operatorMCCMNC)) {
                                continue;
                            }

                            String operator;
                            // With no IMSI the MCC+MNC is matched exactly. Otherwise the IMSI
                            // prefix is checked. For example, an IMSI starting with 46001 gets
                            // CUCC. An unknown prefix falls back to the raw MCC+MNC, which is
                            // empty below API 28.
                            if (TextUtils.isEmpty(imsi)) {
                                if (operatorMCCMNC.equalsIgnoreCase("46000")
                                        || operatorMCCMNC.equalsIgnoreCase("46002")
                                        || operatorMCCMNC.equalsIgnoreCase("46007")) {
                                    operator = "CMCC";
                                } else if (operatorMCCMNC.equalsIgnoreCase("46001")) {
                                    operator = "CUCC";
                                } else if (operatorMCCMNC.equalsIgnoreCase("46003")
                                        || operatorMCCMNC.equalsIgnoreCase("46011")) {
                                    operator = "CTCC";
                                } else {
                                    operator = operatorMCCMNC;
                                }
                            } else {
                                if (imsi.startsWith("46000") || imsi.startsWith("46002")
                                        || imsi.startsWith("46007")) {
                                    operator = "CMCC";
                                } else if (imsi.startsWith("46001")) {
                                    operator = "CUCC";
                                } else if (imsi.startsWith("46003") || imsi.startsWith("46011")) {
                                    operator = "CTCC";
                                } else {
                                    operator = operatorMCCMNC;
                                }
                            }

                            // The first list entry fills slot 1 and every later entry writes slot
                            // 2, so a third subscription overwrites the second. SimId is the slot
                            // index plus 1, for example slot 1 gives 2, but a single-entry list
                            // forces SimId1 to 0 to match the legacy single-SIM id.
                            if (i == 0) {
                                mAuthSimInfo.setImsi1(imsi);
                                mAuthSimInfo.setNum1(subscriptionInfo.getNumber());
                                mAuthSimInfo.setOperator1(operator);
                                mAuthSimInfo.setSubId1(subscriptionInfo.getSubscriptionId());
                                mAuthSimInfo.setSimId1(subscriptionInfo.getSimSlotIndex() + 1);
                                if (SubscriptionInfoList.size() <= 1) {
                                    mAuthSimInfo.setSimId1(0);
                                }
                            } else {
                                mAuthSimInfo.setImsi2(imsi);
                                mAuthSimInfo.setNum2(subscriptionInfo.getNumber());
                                mAuthSimInfo.setOperator2(operator);
                                mAuthSimInfo.setSubId2(subscriptionInfo.getSubscriptionId());
                                mAuthSimInfo.setSimId2(subscriptionInfo.getSimSlotIndex() + 1);
                            }

                            // The list size is used as the count even when entries were skipped
                            // above.
                            mAuthSimInfo.setSimCount(SubscriptionInfoList.size());


                            // The default data subscription id is matched against the stored
                            // subscription ids to pick the default data SIM id. This repeats on
                            // each loop pass. If nothing matches, the value is not set.
                            if (Build.VERSION.SDK_INT >= 24) {
                                int defaultDataSubId = SubscriptionManager.getDefaultDataSubscriptionId();
                                if (defaultDataSubId == mAuthSimInfo.getSubId1()) {
                                    mAuthSimInfo.setDefaultDataSimId(mAuthSimInfo.getSimId1());
                                } else if (defaultDataSubId == mAuthSimInfo.getSubId2()) {
                                    mAuthSimInfo.setDefaultDataSimId(mAuthSimInfo.getSimId2());
                                }
                            } else {
                                //低版本通过反射获取默认数据流量卡
                                try {
                                    // Below API 24 getDefaultDataSubId is called by reflection.
                                    // Any failure is logged and the default data SIM is left
                                    // unset.
                                    SubscriptionManager subscriptionManager2 = (SubscriptionManager) context.getSystemService(
                                            Context.TELEPHONY_SUBSCRIPTION_SERVICE);

                                    Class<?> sm = Class.forName(subscriptionManager2.getClass().getName());
                                    Method method = sm.getMethod("getDefaultDataSubId");

                                    method.setAccessible(true);

                                    //调用方法并赋值
                                    Object sim = method.invoke(subscriptionManager2);

                                    int defaultDataSubId = (int) sim;
                                    if (defaultDataSubId == mAuthSimInfo.getSubId1()) {
                                        mAuthSimInfo.setDefaultDataSimId(mAuthSimInfo.getSimId1());
                                    } else if (defaultDataSubId == mAuthSimInfo.getSubId2()) {
                                        mAuthSimInfo.setDefaultDataSimId(mAuthSimInfo.getSimId2());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LogF.d(TAG, "获取默认流量卡 invoke getDefaultDataSubId fail!!! " + e.getMessage());
                                }
                            }


                        }
                    }

                }
            }
        }

        // The cached object is returned itself, so callers share and can change it.
        LogF.d(TAG, "---解析sim卡信息：" + mAuthSimInfo.toString() + "---");
        return mAuthSimInfo;
    }

    /**
     * 保持链路
     */
    public void keepAlive() {
        // Delegates link keep-alive to the IPC helper.
        IPCUtils.getInstance().keepAlive();
    }

    /**
     * 是否使用缓存登录
     *
     * @return
     */
    public boolean isCacheLogin() {
        return mIsCacheLogin;
    }

    /**
     * 清楚本地缓存
     */
    public void clearLocalCache() {
        // Empties the five login_info keys and the OAuth2 token cache. The in-memory fields stay,
        // so getLoginUserName still returns mAccount while it is non-empty and mIsCacheLogin is
        // true.
        LogF.d(TAG, "---清除本地缓存---");
        SharePreferenceUtils.setDBParam("login_info", MyApplication.getApplication(), "login_sim_info", "");
        SharePreferenceUtils.setDBParam("login_info", MyApplication.getApplication(), "login_sim_imsi","" );
        SharePreferenceUtils.setDBParam("login_info", MyApplication.getApplication(), "login_account","" );
        SharePreferenceUtils.setDBParam("login_info", MyApplication.getApplication(), "login_password","" );
        SharePreferenceUtils.setDBParam("login_info", MyApplication.getApplication(), "login_token", "");

        OAuth2Helper.clearTokenCache();
    }

    /**
     * 删除指定文件夹下所有文件及子目录。
     *
     * @param sPath String
     * @return boolean
     */
    public boolean deleteDirectory(String sPath) {
        // Deletes the directory tree depth-first and returns true only if everything, including
        // the directory itself, was removed. A missing path or a plain file returns false. The
        // first failed child stops the walk and leaves the rest in place. For example, a folder
        // with file a and subfolder b deletes a, then empties and removes b, then removes the
        // folder.
        boolean flag = false;
        if (!sPath.endsWith(File.separator)) {
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            System.out.println("删除目录失败：" + sPath + "不存在！");
            return flag;
        }
        flag = true;
        File[] files = dirFile.listFiles();
        // 递归删除目录中所有文件及子目录
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            } else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) {
            System.out.println("删除目录失败！");
            return flag;
        }
        // 删除当前目录
        if (dirFile.delete()) {
            System.out.println("删除目录" + sPath + "成功！");
            return true;
        } else {
            return false;
        }
    }


    /**
     * 删除单个文件
     *
     * @param sPath String
     * @return boolean
     */
    public static boolean deleteFile(String sPath) {
        // Returns true only when the path is an existing regular file and delete succeeds.
        // Directories and missing paths return false.
        boolean flag = false;
        File file = new File(sPath);
        // 路径为文件且不为空则进行删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                System.out.println("删除单个文件" + sPath + "成功！");
                flag = true;
            } else {
                System.out.println("删除单个文件" + sPath + "失败！");
            }
        } else {
            System.out.println("删除单个文件失败：" + sPath + "不存在！");
        }
        return flag;
    }

    /**
     * Only runs when external storage is mounted. It copies a fixed trace file, one character at a
     * time, to trace.txt under anrlog/rcs. Any I/O error, including a missing target folder, is
     * caught and logged. Both streams are closed in finally, and errors on close are ignored.
     */
    private void copyAnrLog() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdCardDir = Environment.getExternalStorageDirectory();
            String anrDir = sdCardDir.getPath() + "/anrlog/rcs";
            FileReader input = null;
            FileWriter output = null;
            try {
                File file = new File("/data/anr/anr_2018-06-29-15-45-36-978");
                if (file.exists()) {
                    input = new FileReader(file);
                    output = new FileWriter(anrDir + "/trace.txt");
                    int c;
                    while ((c = input.read()) != -1) {
                        output.write(c);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                if (input != null) {
                    try {
                        input.close();
                    }catch (Exception e){}
                }
                if (output != null) {
                    try {
                        output.close();
                    }catch (Exception e){}
                }
            }

            File recordFile = new File(anrDir + "/trace.txt");
            if (!recordFile.exists()) {
            }
        }
    }

    /**
     * reset sets this flag to false.
     */
    public boolean getShouldAutoLogin() {
        return mShouldAutoLogin;
    }

    /**
     * 是否是受限用户 true-受限 false-不受限
     *
     * @return
     */
    public boolean isLimitUser(){

        // The answer comes from the service over IPC and is not cached here.
        boolean bIsLimit = IPCUtils.getInstance().isLimitUser();
        LogF.d(TAG,"---是否是受限用户：" + bIsLimit + "---");
        return bIsLimit;

    }

    /**
     * Flushes the service process's log over IPC and the local XLog buffer, then starts the
     * login-log upload one second later. The Handler is bound to the main looper, so this can be
     * called from any thread.
     */
    public static void upLoadLoginLog(final Context context,final String msisdn,final int subsID,final String domain){
        //给服务进程发送消息，刷新日志
        IPCUtils.getInstance().flushLog();
        XLogHelper.flush();

        Handler mHandler = new Handler(Looper.getMainLooper());

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //上传登录日志
                UploadLogUtil.startUploadLoginLogService(context,msisdn, subsID,false, 1,domain);
            }
        },1000);
    }

    /**
     * Action 10 asks the service to sync its login state. goLoginByCache uses it.
     */
    public  void sysLoginState(){
        SendServiceMsg msg = new SendServiceMsg();
        msg.action = 10;
        IPCUtils.getInstance().send(msg);
    }

    /**
     * Action 1005 is the OAuth variant of the state sync, used by goLogin5gWorkingByCache.
     */
    public  void sysOAuthLoginState(){
        SendServiceMsg msg = new SendServiceMsg();
        msg.action = 1005;
        IPCUtils.getInstance().send(msg);
    }

    public void showSimpleTipDialog(Context context,String normalContent) {
        // Closing by touching outside and by back cancellation are both turned off. The single
        // positive button has no click listener.
        CommonDialogUtil.getDialogBuilderDef(context)
                .setCanceledOnTouchOutside(false)
                .setIsCancelable(false)
                .setContentText(normalContent)
                .setPositiveBtn(context.getString(com.galratec.module_main.R.string.got_it), null)
                .build().show();
    }

    /**
     * 判断流量是否打开
     */
    public static boolean isMobileDataEnabled(Context context) {
        // Calls ConnectivityManager's getMobileDataEnabled by reflection. Any failure is logged
        // and gives false, so false can also mean the state could not be read.
        boolean isOpen = false;
        try {
            Method getMobileDataEnabled = android.net.ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            getMobileDataEnabled.setAccessible(true);
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            isOpen = (boolean) getMobileDataEnabled.invoke(connectivityManager);
        } catch (Exception e) {
            e.printStackTrace();
            LogF.d(TAG, "判断数据流量开关是否打开 invoke getMobileDataEnabled fail!!! " + e.getMessage());
        }

        return isOpen;

    }


    /**
     * 通过sim卡的id登录
     *
     */
    public void goLogin5gWorkingBySimId(final Context context, final int simId) {
        // Marks a fresh login and clears the account, then requests a SIM token. TokenStartTime is
        // not reset here, so TokenEndTime is measured from the last flow that set it.
        LogF.i(TAG, "goLogin5gWorkingBySimId ");
        MyApplication.APP_LOGIN_TIME = TimeManager.currentTimeMillis();
        mIsCacheLogin = false;
        mAccount = "";
        AuthWrapper authWrapper = AuthWrapper.getInstance(context);
        authWrapper.getAppPasswordBySimId(simId, new AuthWrapper.RequestTokenListener() {
            @Override
            public void onFail(int errCode) {
                LogF.e(TAG, "统一认证（一键登录） onFail errorCode: " + errCode);
                Intent intent = new Intent();
                final Bundle b = new Bundle();
                b.putInt("action", 1003);
                b.putInt("authFailCode", errCode);
                intent.putExtras(b);
                LoginUtils.this.dispatchOnFailedLoginListener(intent);
            }

            @Override
            public void onSuccess(String nubmer, String password){
                LogF.i(TAG, "---go login onSuccess：" + nubmer);
                TokenEndTime = SystemClock.elapsedRealtime() - TokenStartTime;//获取token的时长
            }

            @Override
            public void onSuccess(String s) {
                LogF.i(TAG, "---goLogin5gWorkingBySimId onSuccess token");
                //sim卡登录，协议成功后就调用sdk登录,关闭登录协议弹窗开关
                SmsLoginFragment.isAgreeLoginAgreement = false;
                OneKeyLoginFragment.isAgreeLoginAgreement = false;
                // The slot's IMSI is stored in mImsi but is not part of the action 1006 message.
                String imsi = "";
                AuthSimInfo simInfo = getSimInfo(context);
                if (simId == 0 || simId == simInfo.getSimId1()) {
                    imsi = simInfo.getImsi1();
                } else if (simId == simInfo.getSimId2()) {
                    imsi = simInfo.getImsi2();
                } else {
                    LogF.e(TAG, "-----simid error----");
                }
                LoginUtils.this.mImsi = imsi;
                //通过IPC通讯调用sdk的登录
                SendServiceMsg msg = new SendServiceMsg();
                // Action 1006 sends mAccount, which this flow cleared and none of its callbacks
                // set. The token goes straight into the message and is not stored in mToken.
                msg.action = 1006;
                msg.bundle.putString("account", mAccount);
                msg.bundle.putString("token", s);
                msg.bundle.putBoolean("cache_login", mIsCacheLogin);
                IPCUtils.getInstance().send(msg);
            }
        });
    }

    /**
     * 通过号码+短信验证码登
     *
     */
    public void goLogin5gWorkingBySms(String number, String smsCode) {
        // No token request happens here. The number and SMS code go to the service as action 1007,
        // and the code is sent under the password key.
        LogF.i(TAG, "-----goLogin5gWorkingBySms----");
        MyApplication.APP_LOGIN_TIME = TimeManager.currentTimeMillis();
        mIsCacheLogin = false;
        mAccount = number;
        //通过IPC通讯调用sdk的登录
        SendServiceMsg msg = new SendServiceMsg();
        msg.action = 1007;
        msg.bundle.putString("account", number);
        msg.bundle.putString("password", smsCode);
        msg.bundle.putBoolean("cache_login", mIsCacheLogin);
        IPCUtils.getInstance().send(msg);
    }

    /**
     * 通过号码+短信验证码登
     *
     */
    public void goHKLogin5gWorking(Context context, String phoneNum, String SmsIdentifyCode) {
        // Gets a token from the SMS code through AuthWrapper, then sends it to the service as
        // action 1009 together with mAccount. The SubmitLogin event is sent right after the
        // request starts, whatever the outcome.
        LogF.i(TAG, "-----goHKLogin5gWorking----");
        MyApplication.APP_LOGIN_TIME = TimeManager.currentTimeMillis();
        mIsCacheLogin = false;
        mAccount = phoneNum;

        // 短信登录
        AuthWrapper authWrapper = AuthWrapper.getInstance(context);
        authWrapper.getAuthByTempPassword(phoneNum, SmsIdentifyCode, new AuthWrapper.RequestTokenListener() {
            @Override
            public void onFail(int err) {
                LogF.e(TAG, "统一认证（短信验证码登录） onFail errorCode: " + err);

                Intent intent = new Intent();
                final Bundle b = new Bundle();
                b.putInt("action", 1003);
                b.putInt("authFailCode", err);
                intent.putExtras(b);
                LoginUtils.this.dispatchOnFailedLoginListener(intent);
            }

            @Override
            public void onSuccess(String s) {
                LogF.i(TAG, "------goHKLogin5gWorking  getAppPasswordBySms---- onSuccess token");
                // The IMSI is cleared because this flow is not bound to a SIM. The token is put
                // into the message and not into mToken.
                mImsi = "";
                //通过IPC通讯调用sdk的登录
                SendServiceMsg msg = new SendServiceMsg();
                msg.action = 1009;
                msg.bundle.putString("account", mAccount);
                msg.bundle.putString("token", s);
                msg.bundle.putBoolean("cache_login", mIsCacheLogin);
                IPCUtils.getInstance().send(msg);
            }

            @Override
            public void onSuccess(String acount, String password) {
                LogF.i(TAG, "------goHKLogin5gWorking  getAppPasswordBySms---- onSuccess account: " + acount);
            }
        });
        try {
            JSONObject properties = new JSONObject();
            properties.put("Login_mode", "短验登录");
            properties.put("is_multi_card", getSimInfo(context).getSimCount() > 1 ? true : false);
            properties.put("$is_first_time", true);
            SensorsUtils.buryPoint("SubmitLogin", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 通过缓存中的信息登陆
     */
    public void goLogin5gWorkingByCache() {
        // Delegates entirely to the action 1005 sync, with no local state change.
        LogF.i(TAG, "-----goLogin5gWorkingByCache----");
        sysOAuthLoginState();
    }

    /**
     * 通过帐号、密码登
     *
     */
    public void goLogin5gWorkingByPassword(String number, String password) {
        // Sends the number and password directly as action 1008, with no AuthWrapper step.
        LogF.i(TAG, "-----goLogin5gWorkingByPassword----");
        MyApplication.APP_LOGIN_TIME = TimeManager.currentTimeMillis();
        mIsCacheLogin = false;
        mAccount = number;
        //通过IPC通讯调用sdk的登录

        SendServiceMsg msg = new SendServiceMsg();
        msg.action = 1008;
        msg.bundle.putString("account", number);
        msg.bundle.putString("password", password);
        msg.bundle.putBoolean("cache_login", mIsCacheLogin);
        IPCUtils.getInstance().send(msg);
    }

    /**
     * 登出清除
     */

    public void logoutClear() {
        // Clears session and cached data across the request layer, other modules and AuthWrapper.
        // This class's own fields and login state are untouched, so reset and goLogout are
        // separate calls.
        RequestCommon requestCommon = new RequestCommon(MyApplication.getAppContext());
        requestCommon.clearSessionCache(MyApplication.getAppContext());
        AndMultiNumberManager.getInstance().clean();//清除多号信息
        ConvCache.getInstance().clear();
        MainProxy.instance.getServiceInterface().clearLoginLocalCache();
        EnterPriseProxy.instance.getServiceInterface().logout(MyApplication.getAppContext());
        BonusPointsProxy.instance.getServiceInterface().logOutClear();
        CallProxy.instance.getServiceInterface().clearCallPandonChche();
        MessageProxy.instance.getServiceInterface().clearMsgNotification(MyApplication.getAppContext());
        IPCUtils.getInstance().logoutCaiyun();
        VNetDbUtil.clearCache();
        AuthWrapper.getInstance(MyApplication.getAppContext()).cleanCache();
    }
}
