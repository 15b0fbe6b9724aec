/*
 * Drives RCS sign-in on top of a native SDK: it initializes the SDK once, listens for login, SIM,
 * connectivity and push-token broadcasts, gets SIM details and an account with password or token
 * through SimInfoManager, runs device-management provisioning (Mtc_Cp), and then starts SIP login
 * (Mtc_CliLogin). Most steps pass through the static sHandler, whose message codes drive delayed
 * retries, ping-based weak-network probes and logouts. The SDK callbacks registered in
 * initCallbacks and sCpCallback report results, and then either move to the next step, retry, or
 * report failure through broadcasts, SharedPreferences and registered listeners. All state is
 * static and shared across these paths, so init() must succeed before any other entry point is
 * used.
 */
package com.welravio.rcs.core.wrapper.impl.zenrimex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.chinaMobile.MobileAgent;
import com.welravio.rcs.core.R;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.account.bean.ServiceConfigBean;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.core.sim.SimInfoManager.SimInfoCallback;
import com.welravio.rcs.core.sim.SimInfoManager.TokenCallback;
import com.welravio.rcs.core.sim.model.SimInfo;
import com.welravio.rcs.performance.test.PerformanceLog;
import com.welravio.rcs.util.AndroidPushUtil;
import com.welravio.rcs.util.AndroidUtil;
import com.chinamobile.app.utils.CommonUtils;
import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.LoginCacheUtil;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.OemUtil;
import com.welravio.rcs.util.YoushuUtil;
import com.zenrimex.cmcc.app.avatar.ZpandNet;
import com.zenrimex.cmcc.app.avatar.ZpandTimer;
import com.zenrimex.cmcc.app.lemon.MtcCallDb;
import com.zenrimex.cmcc.app.lemon.MtcCli;
import com.zenrimex.cmcc.app.lemon.MtcCliCfg;
import com.zenrimex.cmcc.app.lemon.MtcCliDb;
import com.zenrimex.cmcc.app.lemon.MtcCliHelper;
import com.zenrimex.cmcc.app.lemon.MtcConfDb;
import com.zenrimex.cmcc.app.lemon.MtcCp;
import com.zenrimex.cmcc.app.lemon.MtcCpDb;
import com.zenrimex.cmcc.app.lemon.MtcImDb;
import com.zenrimex.cmcc.app.lemon.MtcModCmcc;
import com.zenrimex.cmcc.app.lemon.MtcNumber;
import com.zenrimex.cmcc.app.lemon.MtcProf;
import com.zenrimex.cmcc.app.lemon.MtcProfDb;
import com.zenrimex.cmcc.app.lemon.MtcProvDb;
import com.zenrimex.cmcc.app.lemon.MtcUtil;
import com.zenrimex.cmcc.app.lemon.callback.MtcCliCb;
import com.zenrimex.cmcc.app.lemon.callback.MtcCpCb;
import com.zenrimex.cmcc.app.zmf.ZmfAudio;
import com.zenrimex.cmcc.app.zmf.ZmfVideo;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZenrimexDelegate {

    private static final String TAG = "ZenrimexDelegate";
    /**
     * Set only in init(), after the native libraries load. The broadcasts, toasts and preference
     * files below all go through it, so they depend on init() having reached that point.
     */
    private static Context sApplicationContext;
    /**
     * Counts consecutive failed pings and is shared by the MESSAGE_ZENRIMEX_DM_FAIL,
     * MESSAGE_WEAK_NETWORK and MESSAGE_AUTHWRAPER_NETWORK_FAIL probes. Reaching 3 ends a probe
     * with a failure notice and resets it to 0; a successful ping also resets it.
     */
    private static int pingCount;
    /**
     * Id returned by the latest Mtc_Cp call, or -1 when no run has started or the start failed.
     * Provisioning callbacks compare their dwCpId with it, so results from an older run are not
     * acted on. simChangeMethod resets it to -1 when the SIM is gone.
     */
    private static int sCpId = -1;

    /**
     * Key for the last logged-in user in the rcs_sp preferences, and also the extra name in the
     * login-success broadcasts.
     */
    public static final String LOGINED_USER = "auto_login";
    /**
     * Local IPv4 address read by getNetworkInfo; it is an empty string when no connected network
     * exists.
     */
    private static String sIP;

    public interface AccountType {
        int TYPE_CUSTOM = 0; // 自有账号
        int TYPE_CMCC_CP = 1; // CMCC CP
        int TYPE_COUNT = 2;

        String EXTRA_TYPE = "extra_type"; // int
        String EXTRA_ACCOUNT = "extra_account";
    }

    /**
     * Extension parameter keys under which setAccountType and setAccountOrigPass write into the
     * SDK profile database.
     */
    private static final String ACCOUNT_TYPE = "account_type";
    private static final String ACCOUNT_ORIG_PASS = "account_orig_pass";

    /**
     * Values stored in sResult. init() treats any positive value as already initialized and any
     * negative value, including STATE_STORAGE_REMOVED (-3), as a failure it does not retry.
     */
    public static final int RESULT_NOT_SUPPORTED = -1;
    public static final int RESULT_NONE = 0;
    public static final int RESULT_INIT = 1;
    public static final int RESULT_EXPIRED = -2;
    /**
     * State values for RcsCpStateListener. Within this class, cp() reports STATE_CP_FAILED when no
     * network type is known, and isAccountLogin passes the raw value 2.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_CPING = 1;
    public static final int STATE_CP_AUTH_IDN = 2;
    public static final int STATE_CP_OK = 3;
    public static final int STATE_CP_FAILED = 4;
    public static final int STATE_STORAGE_REMOVED = -3;

    /**
     * Network id from getNetworkInfo: the ConnectivityManager type shifted left by 8. It is -2
     * when no network is connected and -1 until it is first read.
     */
    private static int sNet = -1;
    /**
     * Account of the login in progress, and below it its password (the token for SMS login). They
     * feed cp(), the msisdn sent with tokens and the digest answer in mtcCliCbAuthInd. Failed
     * token requests reset both to empty strings, and whether they are empty decides the path
     * netWorkChanged takes.
     */
    private static String mAccount = "";
    private static String mPassword = "";
    /**
     * 0 means init() has not run yet, or stopped at a step that allows a retry, such as module
     * registration failing.
     */
    private static int sResult = RESULT_NONE;
    /**
     * Token from the one-argument TokenCallback.onSuccess. When it is set, mtcCpCbCpAuthInd hands
     * it straight to the SDK instead of requesting a new one. It is cleared on each dmlogin
     * broadcast and on token failures.
     */
    private static String mToken;
    /**
     * SimInfoManager obtained in init(); every SIM-info and token request in this class goes
     * through it.
     */
    private static SimInfoManager authWrapper;

    /**
     * Created in init() once the SDK is ready, so adding, removing or notifying CP listeners
     * relies on init() having succeeded.
     */
    private static HashSet<RcsCpStateListener> sRcsCpStateListenerSet;

    /**
     * Receives SIP registration changes. Every mtcCliCbRegStatChanged callback, the logout handler
     * and each loginFailNotify call forward the current registration state and a code.
     */
    public interface RegisterListener {

        /**
         * callback when register state changed.
         */
        void onRegisterStateChanged(int state, int errcode);

        void onRegisterConnectionChanged();
    }

    /**
     * Receives CP state changes through notifyCpStateChanged.
     */
    public interface RcsCpStateListener {
        void onCpStateChanged(int state, int errcode);
    }

    /**
     * Changed only by runnables posted to sHandler, so additions and removals happen on the
     * handler's thread, after any messages already queued.
     */
    private static Set<RegisterListener> sRegisterListeners = new HashSet<RegisterListener>();

    /**
     * Because the add is posted rather than done directly, a listener registered now does not
     * receive notifications that fire before the posted runnable runs.
     */
    public static void addRegisterListener(final RegisterListener l) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                sRegisterListeners.add(l);
            }
        });
    }

    /**
     * The removal is also queued, so the listener can still be called by notifications that run
     * before the posted runnable.
     */
    public static void removeRegisterListener(final RegisterListener l) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                sRegisterListeners.remove(l);
            }
        });
    }

    /**
     * Iterates on the caller's thread. Callers include the SDK registration callback, the
     * MESSAGE_LOGIN_OUT handler and loginFailNotify.
     */
    private static void notifyStateChanged(int state, int code) {
        for (RegisterListener l : sRegisterListeners)
            l.onRegisterStateChanged(state, code);
    }

    /**
     * Needs the set created in init(). It is called by isAccountLogin with state 2 and by cp()
     * when the network type string is empty.
     */
    private static void notifyCpStateChanged(int state, int code) {
        for (RcsCpStateListener l : sRcsCpStateListenerSet)
            l.onCpStateChanged(state, code);
    }

    /**
     * Posts to a new Handler bound to the calling thread's Looper. The caller must therefore run
     * on a thread that has a Looper, and the add happens on that thread.
     */
    public static void addRcsCpStateListener(final RcsCpStateListener l) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                sRcsCpStateListenerSet.add(l);
            }
        });
    }

    /**
     * Same as the add: the removal runs on the calling thread's Looper after its queued work.
     */
    public static void removeRcsCpStateListener(final RcsCpStateListener l) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                sRcsCpStateListenerSet.remove(l);
            }
        });
    }

    /**
     * ACTION_CHANGE_SIM_LOGIN arrives with an int SIM_ID extra and restarts login on that SIM. The
     * two SIM-card actions are sent sticky by sendHasSimCardRecevier and sendNoSimCardRecevier.
     */
    public static final String ACTION_CHANGE_SIM_LOGIN = "com.welravio.changesimlogin";
    public static final String ACTION_HAS_SIM_CARD = "com.welravio.rcs_HAS_SIM_CARD";
    public static final String ACTION_NO_SIM_CARD = "com.welravio.rcs.NO_SIM_CARD";
    /**
     * Platform SIM-state broadcast action, written out as a literal string.
     */
    private static final String SIM_STATE_CHANGED = "android.intent.action.SIM_STATE_CHANGED";
    /**
     * Broadcast after a testLogin request, carrying the boolean extra isSuccess taken from the
     * next registration result.
     */
    private static final String TEST_LOGIN_RESULT_ACTION = "ZenrimexDelegate_TestLoginResult";

    /**
     * Start stamps (elapsedRealtime) and durations used for statistics. ZTEStartTime is set before
     * SIP login and again at registration state 0, and DMStartTime before each Mtc_Cp. The two
     * elapsed values are reported once by mtcCliCbServLoginOk and then zeroed.
     */
    private static long ZTEStartTime;
    private static long CMCCStartTime;
    private static long DMStartTime;
    private static long CMCCElapseTime;
    private static long DMElapseTime;
    /**
     * One flag per retry-once registration code in mtcCliCbRegStatChanged. While a flag is false,
     * its code triggers relogin() and then the flag is set, so a repeat of that code reports a
     * REGISTER failure. resetSipLoginTag clears all five flags.
     */
    private static boolean isNotFound;
    private static boolean isNotMatch;
    private static boolean isNotExist;
    private static boolean isInvalidUser;
    private static boolean isAuthWraperFail;
    /**
     * Actions for broadcasts about first login, account change and SIM change. Of these, loginOk
     * sends MESSAGE_LOGIN_ACCOUNT_CHANGE.
     */
    public static final String MESSAGE_LOGIN_FIRST_CHANGE = "com.welravio.rcs.core.wrapper.impl.zenrimex.FirstLoginChanged";
    public static final String MESSAGE_LOGIN_ACCOUNT_CHANGE = "com.welravio.rcs.core.wrapper.impl.zenrimex.AcountChanged";
    public static final String MESSAGE_LOGIN_SIM_CHANGE = "com.welravio.rcs.core.wrapper.impl.zenrimex.SimChanged";

    /**
     * Sent by getSimInfo with a simInfo extra when a new SIM layout needs the login page: the
     * single-SIM one sticky, the dual-SIM one as a normal broadcast.
     */
    public static final String MESSAGE_LOGIN_START_SINGLE = "com.welravio.rcs.core.wrapper.impl.zenrimex.START_SINGLE";
    public static final String MESSAGE_LOGIN_START_DOUBLE = "com.welravio.rcs.core.wrapper.impl.zenrimex.START_DOUBLE";
    /**
     * SIM layout used to route logins (count, operators, selected SIM). It is set from
     * SimInfoManager results or from the copy cached in AccountManager2, and many paths skip their
     * work while it is null.
     */
    private static SimInfo mInfo;
    private static boolean isAuthWraper;
    /**
     * Last intent delivered to myBroadCastReceiver, whatever its action.
     * simChangedAndNetWorkChangedDefaultLogin replays it through selectLogin while mInfo is still
     * null.
     */
    private static Intent reciverLoginIntent;
    /**
     * Set to 1 by onCpOkLoginSip while a SIP login is pending. mtcCliCbLoginFailed reports one
     * failure event only when it is 1, and both that callback and mtcCliCbServLoginOk reset it to
     * 0.
     */
    public static int loginTag = 0;
    /**
     * Error codes for RcsCpStateListener. Only ERR_NET_UNAVAILABLE is passed within this class, by
     * cp().
     */
    public static final int ERR_NONE = 0;
    public static final int ERR_NO_SIM = 1;
    public static final int ERR_NOT_CMCC_SIM = 2;
    public static final int ERR_READ_SIM_FAILED = 3;
    public static final int ERR_NET_UNAVAILABLE = 4;
    public static final int ERR_SDK_INTERNAL = 5;
    public static final int ERR_AUTH_FAILED = 6;
    public static final int ERR_CP_FAILED = 7;

    /**
     * The errorCode extra of a login intent that matched no other branch, or -1 when the extra is
     * absent. Code 102101 is mapped to -1 while the network is connected, so it takes the retry
     * path.
     */
    private static int mAuthErrorCode;
    /**
     * sHandler message codes. Every code used with sHandler must stay distinct, because cases and
     * removeMessages match on what alone. Code 11 starts provisioning from the Bundle's account
     * and password, 12 runs cp with the stored account, and 9 is a DM failure with the error code
     * in arg1.
     */
    public static final int MESSAGE_DM_REGISTER = 11;
    public static final int MESSAGE_DM_CP = 12;
    public static final int MESSAGE_ZENRIMEX_DM_FAIL = 9;
    /**
     * Result broadcasts for login success, going offline, network failure or success,
     * another-operator login, failed up-login and missing account; loginFailNotify chooses among
     * the failure actions.
     */
    public static final String MESSAGE_LOGIN_SUCCESS_STATE = "com.welravio.rcs.core.wrapper.impl.zenrimex.loginSuccessState";
    public static final String MESSAGE_LOGIN_OFFLINE = "com.welravio.rcs.core.wrapper.impl.zenrimex.offline;";
    public static final String MESSAGE_NETWORK_FAILED_STATE = "com.welravio.rcs.core.wrapper.impl.zenrimex.netWorkFailedState";
    public static final String MESSAGE_LOGIN_NUMBER = "com.welravio.rcs.core.wrapper.impl.zenrimex.loginNumber";
    public static final String MESSAGE_lOGIN_OTHER_SIP = "com.welravio.rcs.core.wrapper.impl.zenrimex_other_LOGIN";
    public static final String MESSAGE_LOGIN_UP_FAILED = "com.welravio.rcs.core.wrapper.impl.zenrimex.upLoginFailed";
    public static final String MESSAGE_LOGIN_FAILED_STATE = "com.welravio.rcs.core.wrapper.impl.zenrimex.loginFailedState";
    public static final String MESSAGE_NOT_ACCOUNT_STATE = "com.welravio.rcs.core.wrapper.impl.zenrimex.notAccountState";
    public static final String MESSAGE_NETWORK_SUCCESS_STATE = "com.welravio.rcs.core.wrapper.impl.zenrimex.netWorkSucceedState";
    public static final String WEB_LOG_ENTRY = "com.welravio.rcs.core.wrapper.impl.zenrimex.weblogentry";
    public static final String SWAP_SIM_CARD = "com.welravio.rcs.core.wrapper.impl.zenrimex.swapsim";

    /**
     * Debounce delay for connectivity changes. Each change cancels the pending MESSAGE_NET_CHANGED
     * and schedules a new one, so only the last change within 3 s is handled.
     */
    public static final int CONNECTIVITY_CHANGE_DELAY_DEFAULT = 3000; // 3s

    // sim卡ID
    public static final String SIM_ID = "SIM_ID";
    public static final String MESSAGE_IN_THE_LOGIN_STATE = "com.welravio.rcs.core.wrapper.impl.zenrimex.inTheLoginState";

    /**
     * Long extra of the login intent. It is read into beforeLoginRecevierTime and added to the
     * in-app duration when the first server login is reported.
     */
    public static final String START_LOGIN_PAGE_TIME = "start_login_page_time";
    /**
     * Time already spent before the login intent arrived, taken from START_LOGIN_PAGE_TIME; 0 when
     * the extra is absent.
     */
    private static long beforeLoginRecevierTime = 0;
    private static boolean WebLogEntry = false;
    /**
     * Stored account, or a fixed default number when none is stored; written by getUserName.
     */
    private static String phoneNum;
    /**
     * Boolean key in rcs_sp, set to true when a token request during provisioning or a SIP login
     * fails.
     */
    private static String IS_NEED_UPLOAD_LOGINLOG = "is_need_uploadlogin";

    /**
     * SIM index (1 or 2) used by the current login, or -1 when none is chosen yet. selectLogin
     * takes it from the simID extra, and getAppPasswordBySimId overwrites it with its argument.
     */
    private static int mCurrentSimId;

    /**
     * Set by the first dmlogin broadcast. SIM and connectivity broadcasts are ignored until then.
     */
    private static boolean isReceiveLogin;
    /**
     * Set when getSimInfo sends a start-login broadcast for a new SIM layout, and cleared by the
     * next dmlogin. While it is true, network and SIM changes start no automatic login and new SIM
     * info is not acted on.
     */
    private static boolean isStartToLoginPage;

    /**
     * SIM info from the last getSimInfo result that was acted on. If the next result isSameAs it,
     * the flow goes straight to handleSimIsUnchange.
     */
    private static SimInfo mGetSimInfo;
    /**
     * Uptime at which selectLogin began a login other than SMS or another-operator login. It is
     * the base for the duration reported on the first server login.
     */
    private static long loginRecevierTime = 0;
    /**
     * Private sHandler codes: 16 closes the client, 13 is the debounced SIM change, and 14 is the
     * weak-network probe.
     */
    private static final int MESSAGE_LOGIN_OUT = 16;
    public static final int MESSAGE_NET_CHANGED = 8;
    private static final int MESSAGE_SIM_STATE_CHANGE = 13;
    private static final int MESSAGE_WEAK_NETWORK = 14;
    /**
     * TelephonyManager from init(), used for SIM state, operator, device id, subscriber id and
     * cell location.
     */
    private static TelephonyManager tm;
    /**
     * The rcs_sp preferences from init(). They hold the token credentials, the logged-in user,
     * server addresses and the log-upload flag.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * Doubles after each handled non-probe DM failure. Starting at 10000, retries follow waits of
     * 10 s, 20 s and 40 s. The next handled failure finds 80000 > 64000 and reports
     * LoginFailType.DM. A SIM change resets it to 2000, which allows six retries (2000 up to
     * 64000) before 128000 fails.
     */
    private static long timeSpace = 10*1000;//联网认证，DM重发的时间间隔
    /**
     * Delay between pings in the weak-network probes, and before the probe that loginFailNotify
     * schedules.
     */
    private static long weakNetSpace = 2000;
    private static long weakNetTime = 0;
    public static final String MESSAGE_WEAK_NETWORK_STATE = "com.welravio.rcs.core.wrapper.impl.zenrimex.weakNetState";
    /**
     * Set to true when the server login callback first fires, and reset when getSimInfo sees a new
     * SIM layout. netWorkChanged starts an automatic login only while it is false.
     */
    private static boolean isLogined = false;
    /**
     * False from the start of cp() until its provisioning run succeeds or fails, or fails to
     * start. netWorkChanged starts no new login while it is false.
     */
    private static boolean isDMFinished = true;
    /**
     * Set by the testLogin broadcast. The next registration result (state 2 or 0) is broadcast as
     * TEST_LOGIN_RESULT_ACTION, and the flag is then cleared.
     */
    private static boolean isTestLogin;

    private static boolean isLastPing = true;
    /**
     * 刷新推送Push Token
     */
    private static boolean reSetPushToken = false;

    /**
     * Cancels pending weak-network, DM-failure and single-SIM or dual-SIM token retries, so a new
     * attempt does not race an older scheduled one. MESSAGE_NET_CHANGED and
     * MESSAGE_AUTHWRAPER_NETWORK_FAIL stay queued.
     */
    private static void removeHandlerMessage() {
        if (sHandler.hasMessages(MESSAGE_WEAK_NETWORK)) {
            sHandler.removeMessages(MESSAGE_WEAK_NETWORK);
        }
        if (sHandler.hasMessages(MESSAGE_ZENRIMEX_DM_FAIL)) {
            sHandler.removeMessages(MESSAGE_ZENRIMEX_DM_FAIL);
        }
        if (sHandler.hasMessages(MESSAGE_AUTHWRAPER_FAIL)) {
            sHandler.removeMessages(MESSAGE_AUTHWRAPER_FAIL);
        }
        if (sHandler.hasMessages(MESSAGE_AUTHWRAPER_DOUBLE_FAUL)) {
            sHandler.removeMessages(MESSAGE_AUTHWRAPER_DOUBLE_FAUL);
        }
    }

    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that first
     * initializes this class. Every case below and every posted runnable runs on that thread, one
     * after another.
     */
    public static Handler sHandler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            LogF.e(TAG, "Handler的时间间隔:" + timeSpace + "---message.what:" + msg.what);
            LogF.loginE(TAG, "Handler的时间间隔:" + timeSpace + "---message.what:" + msg.what);
            switch (msg.what) {

                // Debounced connectivity change. It is skipped while the login page is shown, so
                // an automatic login does not compete with the one the user is making.
                case MESSAGE_NET_CHANGED:
                    {
                        // 未进入登录页面时处理网络变化
                        if (!isStartToLoginPage) {
                            netWorkChanged();
                        }
                    }
                    break;
                // arg1 holds the DM error. Codes 57345 and 57346 start a ping probe. Any other
                // code, including -1 from the SMS path, waits out the doubling timeSpace instead.
                case MESSAGE_ZENRIMEX_DM_FAIL: {
                    if (msg.arg1 == 57345 || msg.arg1 == 57346) {
                        try {
                            // A working ping means the network is reachable, so provisioning is
                            // started again at once. The failure is still reported as
                            // WEAK_NETWORK.
                            if (AndroidUtil.ping(2000)) {
                                LogF.e(TAG, "   ping network is connected");
                                LogF.loginE(TAG, "ping network is connected");
                                pingCount = 0;
                                setDMByNetworkState(null);
                                loginFailNotify(msg.arg1, LoginFailType.WEAK_NETWORK);
                            } else {
                                // Example: failed pings 2 s apart raise pingCount to 1 and then 2,
                                // rescheduling each time. The third reaches 3 and reports
                                // FALSE_WIFI on Wi-Fi or WEAK_NETWORK otherwise, then stops.
                                pingCount++;
                                LogF.e(TAG, "   ping network is not connected pingCount:" + pingCount);
                                LogF.loginE(TAG, "   ping network is not connected pingCount:" + pingCount);
                                if (pingCount >= 3) {
                                    pingCount = 0;
                                    if ("WIFI".equals(AndroidUtil.getNetWorkType(sApplicationContext))) {
                                        loginFailNotify(msg.arg1, LoginFailType.FALSE_WIFI);
                                    } else {
                                        loginFailNotify(msg.arg1, LoginFailType.WEAK_NETWORK);
                                    }
                                    return;
                                }
                                LogF.e(TAG, "    sendMessage....pingCount=" + pingCount);
                                LogF.loginE(TAG, "    sendMessage....pingCount=" + pingCount);
                                // Removing any pending copy first keeps at most one probe message
                                // queued.
                                if (sHandler.hasMessages(MESSAGE_ZENRIMEX_DM_FAIL)) {
                                    sHandler.removeMessages(MESSAGE_ZENRIMEX_DM_FAIL);
                                }
                                // A fresh Message is built because the Looper recycles msg once
                                // handleMessage returns.
                                Message m = Message.obtain();
                                m.what = msg.what;
                                m.arg1 = msg.arg1;
                                sendMessageDelayed(m, weakNetSpace);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The check uses the delay that was just waited; the doubling afterwards
                        // sets the next wait (see timeSpace).
                        if (timeSpace > 64000) {
                            loginFailNotify(msg.arg1, LoginFailType.DM);
                        } else {
                            setDMByNetworkState(null);
                        }
                        timeSpace = timeSpace + timeSpace;
                    }

                }
                    break;
                // Probe scheduled by loginFailNotify for an AUTH failure with code 102102 on a
                // connected network. A working ping requests the token again for the current SIM
                // layout.
                case MESSAGE_WEAK_NETWORK: {
                    try {
                        if (AndroidUtil.ping(2000)) {
                            LogF.e(TAG, "   ping network is connected");
                            LogF.loginE(TAG, "   ping network is connected");
                            pingCount = 0;
                            // With two SIMs the chosen index is retried and -1 only logs; with one
                            // SIM the single-SIM request runs; with no SIM info nothing happens.
                            if (mInfo != null) {
                                if (mInfo.getSimCount() == 2) {
                                    if (mCurrentSimId != -1) {
                                        getAppPasswordBySimId(mCurrentSimId);
                                    } else {
                                        LogF.e(TAG, "   mCurrentSimId == -1   ");
                                        LogF.loginE(TAG, "   mCurrentSimId == -1   ");
                                    }
                                } else if (mInfo.getSimCount() == 1) {
                                    getAuthWraperNumber();
                                }
                            }
                        } else {
                            pingCount++;
                            LogF.e(TAG, "   ping network is not connected pingCount:" + pingCount);
                            LogF.loginE(TAG, "   ping network is not connected pingCount:" + pingCount);
                            // Same three-strike rule as the DM probe, sharing the same pingCount.
                            if (pingCount >= 3) {
                                pingCount = 0;
                                if ("WIFI".equals(AndroidUtil.getNetWorkType(sApplicationContext))) {
                                    loginFailNotify(msg.arg1, LoginFailType.FALSE_WIFI);
                                } else {
                                    loginFailNotify(msg.arg1, LoginFailType.WEAK_NETWORK);
                                }
                                return;
                            }
                            LogF.e(TAG, "    sendMessage....pingCount=" + pingCount);
                            LogF.loginE(TAG, "    sendMessage....pingCount=" + pingCount);
                            if (sHandler.hasMessages(MESSAGE_WEAK_NETWORK)) {
                                sHandler.removeMessages(MESSAGE_WEAK_NETWORK);
                            }
                            LogF.e(TAG, "   arg1:" + msg.arg1);
                            LogF.loginE(TAG, "   arg1:" + msg.arg1);
                            Message m = Message.obtain();
                            m.what = msg.what;
                            m.arg1 = msg.arg1;
                            sendMessageDelayed(m, weakNetSpace);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                    break;
                // Debounced SIM change. Setting timeSpace to 2 s makes a following DM failure
                // retry sooner.
                case MESSAGE_SIM_STATE_CHANGE: {
                    LogF.e(TAG, "TelephonyManager---simState:" + tm.getSimState());
                    LogF.loginE(TAG, "TelephonyManager---simState:" + tm.getSimState());
                    timeSpace = 2000;
                    simChangeMethod();
                }
                    break;
                // Closes the SDK client, then saves and broadcasts the registration state read
                // after closing, with code 57600.
                case MESSAGE_LOGIN_OUT: {
                    LogF.e(TAG, "    message login out ");
                    MtcCli.Mtc_CliClose();
                    AccountManager2.getInstance().saveLoginState(sApplicationContext, getState());
                    notifyStateChanged(getState(), 57600);
                    LogF.d(TAG, "当前登录的状态" + getState());
                }
                    break;

                // Posted by token callbacks so that startLogin runs on the handler thread with the
                // account and password carried in the Bundle.
                case MESSAGE_DM_REGISTER: {
                    LogF.e(TAG, "    handleMessage..thread.id:" + Thread.currentThread().getId());
                    LogF.loginE(TAG, "    handleMessage..thread.id:" + Thread.currentThread().getId());
                    startLogin(msg.getData().getString("account"), msg.getData().getString("password"));
                }
                    break;
                // Runs provisioning with mAccount and mPassword, the SIM operator and device id
                // from TelephonyManager, and the IMSI chosen by getIMSI. isSms is passed as false
                // and zmid as null.
                case MESSAGE_DM_CP: {
                    LogF.e(TAG, "    message dm cp name:" + Thread.currentThread().getName());
                    String opreator = tm.getSimOperator();
                    String imei = tm.getDeviceId();
                    String imsi = getIMSI(mAccount);
                    cp(mAccount, mPassword, imei, imsi, opreator, false, null);
                }
                    break;
                // Sent when the SIM is not ready. The sticky broadcast means a receiver registered
                // later still gets MESSAGE_LOGIN_NUMBER.
                case MESSAGE_NO_SIM_TOAST: {
                    Intent i = new Intent();
                    i.setAction(MESSAGE_LOGIN_NUMBER);
                    sApplicationContext.sendStickyBroadcast(i);
                }
                    break;
                // Retries the single-SIM token request.
                case MESSAGE_AUTHWRAPER_FAIL: {
                    getAuthWraperNumber();
                }
                    break;
                // Retries the token request for the SIM index in arg1.
                case MESSAGE_AUTHWRAPER_DOUBLE_FAUL: {
                    getAppPasswordBySimId(msg.arg1);
                }
                    break;
                // Probes only while not registered (state 2). Unlike the other probes it resends
                // without delay, so three failed pings run back to back before the failure is
                // reported.
                case MESSAGE_AUTHWRAPER_NETWORK_FAIL: {
                    try {
                        int sipStatus = MtcCli.Mtc_CliGetRegState();
                        if (sipStatus != 2) {
                            if (AndroidUtil.ping(2000)) {
                                LogF.e(TAG, "    anthwraper..failure ..ping network is connect");
                                LogF.loginE(TAG, "    anthwraper..failure ..ping network is connect");
                                pingCount = 0;
                                loginFailNotify(msg.arg1, LoginFailType.WEAK_NETWORK);
                            } else {
                                pingCount++;
                                LogF.e(TAG, "    anthwraper..failure ..ping network is unconnect..pingCount:" + pingCount);
                                LogF.loginE(TAG, "    anthwraper..failure ..ping network is unconnect..pingCount:" + pingCount);
                                if (pingCount >= 3) {
                                    if ("WIFI".equals(AndroidUtil.getNetWorkType(sApplicationContext))) {
                                        loginFailNotify(msg.arg1, LoginFailType.FALSE_WIFI);
                                    } else {
                                        loginFailNotify(msg.arg1, LoginFailType.WEAK_NETWORK);
                                    }
                                    pingCount = 0;
                                } else {
                                    if (sHandler.hasMessages(MESSAGE_AUTHWRAPER_NETWORK_FAIL)) {
                                        sHandler.removeMessages(MESSAGE_AUTHWRAPER_NETWORK_FAIL);
                                    }
                                    Message m = Message.obtain();
                                    m.what = msg.what;
                                    m.arg1 = msg.arg1;
                                    sendMessage(m);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                    break;
                case MESSAGE_RELOGIN: {
                    relogin();
                }
                    break;
                default:
                    break;
            }
        }
    };

    private static Object obj = new Object();

    /**
     * Queues a logout, then restarts the token request for a SIM chosen from mInfo. The logout is
     * posted to sHandler, so it runs before later messages such as a MESSAGE_DM_REGISTER from a
     * token callback. With a user selection, the current SIM is used, else the login SIM, else SIM
     * 1. Without one, on a dual-SIM device, the first SIM passing hasSim1Cmcc/hasSim2Cmcc is
     * picked, and a current SIM that fails its check leads to the another-operator broadcast.
     */
    private static void relogin() {
        logoutRCS();
        if (mInfo != null) {
            if (mInfo.getSimCount() == 2) {
                if (mInfo.isSimSelected()) {
                    if (mCurrentSimId == -1) {
                        mCurrentSimId = mInfo.getLoginSimId();
                        if (mCurrentSimId == -1) {
                            mCurrentSimId = 1;
                        }
                    }
                    getAppPasswordBySimId(mCurrentSimId);
                } else {
                    if (mInfo.isDoubleSim()) {
                        if (mCurrentSimId == -1) {
                            if (mInfo.hasSim1Cmcc()) {
                                mCurrentSimId = 1;
                            } else if (mInfo.hasSim2Cmcc()) {
                                mCurrentSimId = 2;
                            }
                            getAppPasswordBySimId(mCurrentSimId);
                        } else {
                            if (mCurrentSimId == 1) {
                                if (mInfo.hasSim1Cmcc()) {
                                    getAppPasswordBySimId(mCurrentSimId);
                                } else {
                                    sendOtherSipLoginRecevier();
                                }
                            } else if (mCurrentSimId == 2) {
                                if (mInfo.hasSim2Cmcc()) {
                                    getAppPasswordBySimId(mCurrentSimId);
                                } else {
                                    sendOtherSipLoginRecevier();
                                }
                            }
                        }
                    }
                }
            } else if (mInfo.getSimCount() == 1) {
                if (mInfo.hasSim1Cmcc()) {
                    getAuthWraperNumber();
                } else {
                    sendOtherSipLoginRecevier();
                }
            }
        }
    }

    /**
     * Further private sHandler codes. Their values must not clash with the codes above.
     */
    private static final int MESSAGE_NO_SIM_TOAST = 19;
    private static final int MESSAGE_AUTHWRAPER_FAIL = 17;
    private static final int MESSAGE_AUTHWRAPER_DOUBLE_FAUL = 18;
    private static final int MESSAGE_AUTHWRAPER_NETWORK_FAIL = 20;
    private static final int MESSAGE_RELOGIN = 21;

    /**
     * A single receiver serves both registrations made in init().
     */
    private static BroadcastReceiver myBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Every intent is kept here before the action check, so the replay in
            // simChangedAndNetWorkChangedDefaultLogin may use a non-login intent.
            reciverLoginIntent = intent;
            LogF.e(TAG, "BroadcastReceiver " + action);
            LogF.loginE(TAG, "BroadcastReceiver " + action);
            // Start of a login: clears the cached token and the login-page flag, and marks that a
            // login was requested, which enables SIM and network handling.
            if ("dmlogin".equals(action)) {
                mToken = null;
                isStartToLoginPage = false;
                isReceiveLogin = true;
                // Removes the sticky dmlogin so it is not delivered again to a later registration.
                sApplicationContext.removeStickyBroadcast(intent);
                LogF.e(TAG, "   methodName:" + new Throwable().getStackTrace()[0].getMethodName());
                getUserName();
                // Routing waits for fresh SIM info. On failure only a statistics event is recorded
                // and no login starts.
                authWrapper.requestSimInfo(new SimInfoCallback() {
                    @Override
                    public void onSuccess(SimInfo simInfo) {

                        LogF.e(TAG, "v2TYRZ00000002");
                        YoushuUtil.onEventVersionNew(sApplicationContext, "TYRZ", "00000002");
                        mInfo = simInfo;
                        selectLogin(intent);
                        LogF.e(TAG, "    dmlogin  info:" + simInfo.toString());
                    }

                    @Override
                    public void onFail(int arg0) {
                        LogF.e(TAG, "v2TYRZ00000001");
                        YoushuUtil.onEventVersionNew(sApplicationContext, "TYRZ", "00000001", String.valueOf(arg0));
                    }
                });
            } else if ("testLogin".equals(action)) {
                // If already registered, the SIP login is run again directly; otherwise a
                // single-SIM token request starts. The account and password extras are only
                // logged.
                LogF.e(TAG, "BroadcastReceiver---testLogin");
                LogF.loginE(TAG, "BroadcastReceiver---testLogin");
                isTestLogin = true;
                if (isLogined()) {
                    onCpOkLoginSip();

                } else {
                    String username = intent.getStringExtra("account");
                    String pwd = intent.getStringExtra("password");
                    LogF.eSecureLog(TAG, "   acount:" + username + "      password:" + pwd);
                    LogF.loginE(TAG, "   acount:" + username + "      password:***");
                    getAuthWraperNumber();
                }
            } else if (SIM_STATE_CHANGED.equals(action)) {
                LogF.e(TAG, "BroadcastReceiver---SIM_STATE_CHANGED...isReceiveLogin:" + isReceiveLogin + "    isStartToLoginPage:"
                        + isStartToLoginPage);
                LogF.loginE(TAG, "BroadcastReceiver---SIM_STATE_CHANGED...isReceiveLogin:" + isReceiveLogin + "    isStartToLoginPage:"
                        + isStartToLoginPage);
                LogF.e(TAG, "   currentThread.name:" + Thread.currentThread().getName());
                // SIM changes are debounced by 5 s and also cancel a pending network change,
                // because the SIM handler fetches SIM info and routes the login itself.
                if (isReceiveLogin && !isStartToLoginPage) {
                    sHandler.removeMessages(MESSAGE_NET_CHANGED);
                    if (sHandler.hasMessages(MESSAGE_SIM_STATE_CHANGE)) {
                        sHandler.removeMessages(MESSAGE_SIM_STATE_CHANGE);
                    }
                    // 延迟5S处理SIM卡状态变化
                    sHandler.sendEmptyMessageDelayed(MESSAGE_SIM_STATE_CHANGE, 5000);
                }
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {

                LogF.e(TAG, "   isReceiveLogin:" + isReceiveLogin + "    isStartToLoginPage:" + isStartToLoginPage);
                LogF.loginE(TAG, "   isReceiveLogin:" + isReceiveLogin + "    isStartToLoginPage:" + isStartToLoginPage);
                // 登录后才进行处理
                if (isReceiveLogin && !isStartToLoginPage) {
                    // Replaces any pending change so that only the latest one runs after the
                    // delay.
                    if (sHandler.hasMessages(MESSAGE_NET_CHANGED)) {
                        sHandler.removeMessages(MESSAGE_NET_CHANGED);
                    }
                    sHandler.sendEmptyMessageDelayed(MESSAGE_NET_CHANGED, CONNECTIVITY_CHANGE_DELAY_DEFAULT);
                }
            } else if (Intent.ACTION_AIRPLANE_MODE_CHANGED.equals(action)) {
                if (AndroidUtil.isNetworkConnected(sApplicationContext) && !AndroidUtil.isAirplaneModeOn(sApplicationContext)) {
                    LogF.e(TAG, "   AirplaneMode not on");
                    LogF.loginE(TAG, "   AirplaneMode not on");
                    if (!isLogined) {
                    }
                }

            } else if (ACTION_CHANGE_SIM_LOGIN.equals(action)) {
                // Switches to another SIM. The saved default SIM is cleared so cached logins do
                // not pick the old one. Pending retries are cancelled, and a logout is queued
                // before a token request for SIM_ID (0 when the extra is missing).
                int simID = intent.getIntExtra(SIM_ID, 0);
                // This local variable hides the field mInfo; only the persisted SimInfo is changed
                // here.
                SimInfo mInfo = AccountManager2.getInstance().getSimInfo(sApplicationContext);
                mInfo.setDefaultSimId(-1);
                AccountManager2.getInstance().saveSimInfo(sApplicationContext, mInfo);
                removeHandlerMessage();
                logoutRCS();
                Message m = Message.obtain();
                m.what = MESSAGE_AUTHWRAPER_DOUBLE_FAUL;
                m.arg1 = simID;
                sHandler.sendMessage(m);
            } else if ("pushToken".equals(action)) {
                // Fills in the push token only when cp() found none (reSetPushToken) and the SDK
                // still reports no device token. The flag stays set until a token is written here.
                LogF.e(TAG, "marlo--get push Token broadcast");
                LogF.loginE(TAG, "marlo--get push Token broadcast");
                Log.i(TAG, "marlo--reSetPushToken:" + reSetPushToken + "   MtcCliDb.Mtc_CliDbGetDevToken()=" + MtcCliDb.Mtc_CliDbGetDevToken());
                if (reSetPushToken) {
                    if (MtcCliDb.Mtc_CliDbGetDevToken() == null || TextUtils.isEmpty(MtcCliDb.Mtc_CliDbGetDevToken())) {
                        String pushToken = AndroidPushUtil.getPushToken(sApplicationContext);
                        LogF.e(TAG, "marlo--reset push Token:" + pushToken);
                        LogF.loginE(TAG, "marlo--reset push Token:" + pushToken);
                        MtcCliDb.Mtc_CliDbSetPushToken(pushToken, pushToken, "" + AndroidPushUtil.getPushTokenType());
                        reSetPushToken = false;
                    }
                }
            }
        }
    };

    /**
     * Three-valued gate for getSimInfo: null before the first call, false while the first request
     * runs, true after any result or failure.
     */
    static Boolean isGetSimInfoFinished = null;

    /**
     * Handles a debounced connectivity change. Offline, it reports UNCONNECT. Online but
     * unregistered, a stored NETWORK failure is cleared and network success broadcast; then,
     * outside airplane mode and with no login or provisioning in progress, pending retries are
     * cancelled and login restarts. Online and registered, the preferences are cleared and success
     * broadcast when no failure type is stored.
     */
    private static void netWorkChanged() {
            if (!AndroidUtil.isNetworkConnected(sApplicationContext)) {
                loginFailNotify(-1, LoginFailType.UNCONNECT);
            } else {
                //网络变化的时候，没有登入及没有正在进行dm及没有进入飞行模式，需要重新dm
                if (AndroidUtil.isNetworkConnected(sApplicationContext) && !isLogined()) {
                    // Failure record written by changeLoginState under the class tag; -1 means
                    // nothing is stored.
                    SharedPreferences sp = sApplicationContext.getSharedPreferences(TAG, Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
                    int type = sp.getInt(LoginFailType.FAIL_TYPE, -1);
                    LogF.e(TAG, "   netWorkChanged()  type:" + type);
                    LogF.loginE(TAG, "   netWorkChanged()  type:" + type);
                    if (type == LoginFailType.NETWORK) {
                        sp.edit().clear().commit();
                        Intent intent = new Intent(MESSAGE_NETWORK_SUCCESS_STATE);
                        sApplicationContext.sendBroadcast(intent);
                    }
                    // A stored account with an empty password reruns provisioning with the current
                    // settings; every other case goes through the cached default login.
                    if (!AndroidUtil.isAirplaneModeOn(sApplicationContext)) {
                        LogF.e(TAG, "isLogined:" + isLogined + "   isDMFinished:" + isDMFinished);
                        LogF.loginE(TAG, " isLogined:" + isLogined + "   isDMFinished:" + isDMFinished);
                        if (!isLogined && isDMFinished) {
                            removeHandlerMessage();
                            if (!TextUtils.isEmpty(mAccount)) {
                                if (TextUtils.isEmpty(mPassword)) {
                                    setDMByNetworkState(null);
                                } else {
                                    simChangedAndNetWorkChangedDefaultLogin();
                                }
                            } else {
                                simChangedAndNetWorkChangedDefaultLogin();
                            }
                        }
                    } else {
                        LogF.e(TAG, "    AirplaneMode  ");
                        LogF.loginE(TAG, "    AirplaneMode ");
                        Toast.makeText(sApplicationContext, "请关闭飞行模式重试", Toast.LENGTH_SHORT).show();
                    }
                } else if (AndroidUtil.isNetworkConnected(sApplicationContext) && isLogined()) {
                    SharedPreferences sp = sApplicationContext.getSharedPreferences(TAG, Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
                    int type = sp.getInt(LoginFailType.FAIL_TYPE, -1);
                    if (type < 0) {
                        sp.edit().clear().commit();
                        Intent intent = new Intent(MESSAGE_NETWORK_SUCCESS_STATE);
                        sApplicationContext.sendBroadcast(intent);
                    }
                }
        }
    }

    /**
     * Restarts login without user input. Cached account and password come first:
     * isCMCCMobileByNumber on the account picks startLogin or startLoginByOtherIsp. Without them,
     * the SIM layout decides between a token request for the SIM and the another-operator
     * broadcast.
     */
    private static void simChangedAndNetWorkChangedDefaultLogin() {
        if (mInfo != null) {
            mAccount = AccountManager2.getInstance().getAccount(sApplicationContext);
            mPassword = AccountManager2.getInstance().getPassword(sApplicationContext);
            if (!TextUtils.isEmpty(mAccount) && !TextUtils.isEmpty(mPassword)) {
                LogF.eSecureLog(TAG, "   network change  cache login..mAccount:" + mAccount);
                LogF.loginE(TAG, "   network change  cache login..mAccount:" + mAccount);
                if (AndroidUtil.isCMCCMobileByNumber(mAccount)) {
                    startLogin(mAccount, mPassword);
                } else {
                    startLoginByOtherIsp(mAccount, mPassword);
                }
            } else {
                // With two or more SIMs and no other-operator choice, mCurrentSimId must already
                // be set; -1 only logs and starts nothing.
                if (mInfo.getSimCount() >= 2) {
                    if (mInfo.isOtherSipLogin()) {
                        sendOtherSipLoginRecevier();
                    } else {
                        if (mCurrentSimId == -1) {
                            LogF.e(TAG, " current sim id is -1 ");
                            LogF.loginE(TAG, "  current sim id is -1 ");
                        } else {
                            // Each SIM is matched by id against mCurrentSimId. A match whose
                            // operator string differs from the expected value ends in the
                            // another-operator broadcast; otherwise the token request runs for
                            // that SIM.
                            if (mInfo.getSim1Id() == mCurrentSimId) {
                                if (!mInfo.getSim1Operator().equals("CMCC")) {
                                    sendOtherSipLoginRecevier();
                                    return;
                                }
                            }
                            if (mInfo.getSim2Id() == mCurrentSimId) {
                                if (!mInfo.getSim2Operator().equals("CMCC")) {
                                    sendOtherSipLoginRecevier();
                                    return;
                                }
                            }
                            getAppPasswordBySimId(mCurrentSimId);
                        }
                    }
                } else if (mInfo.getSimCount() == 1) {
                    if (mInfo.getSim1Operator().equals("CMCC")) {
                        getAuthWraperNumber();
                    } else {
                        sendOtherSipLoginRecevier();
                    }
                }
            }
        } else {
            // Without SIM info, the last received intent is routed again; nothing happens if none
            // was received.
            if (reciverLoginIntent != null) {
                selectLogin(reciverLoginIntent);
            }
        }
    }

    /**
     * If the SIM is ready, SIM info is fetched and compared. If not, the provisioning id and
     * network id are reset (sCpId -1, sNet -2), the no-SIM broadcast is queued through sHandler,
     * and a hide broadcast is sent.
     */
    private static void simChangeMethod() {
        
        LogF.e(TAG, "  simChangeMethod()..isSImReady:" + AndroidUtil.isSIMReady(sApplicationContext));
        LogF.loginE(TAG, "  simChangeMethod()..isSImReady:" + AndroidUtil.isSIMReady(sApplicationContext));
        if (AndroidUtil.isSIMReady(sApplicationContext)) {
            getSimInfo();
        } else if (!AndroidUtil.isSIMReady(sApplicationContext)) {
            LogF.e(TAG, "---SIM卡无效时进行登出---");            LogF.loginE(TAG, "---SIM卡无效时进行登出---");
            sCpId = -1;
            sNet = -2;
            sHandler.sendEmptyMessage(MESSAGE_NO_SIM_TOAST);
            sApplicationContext.sendBroadcast(new Intent("com.heduohao.data.hide.action"));
        }

    }

    /**
     * Handles a provisioning failure. The pending DM retry is cancelled and isDMFinished set
     * first. The code is acted on only when dwCpId matches the latest sCpId; failures from older
     * runs just reset isUPLogin. Codes that are not listed are ignored.
     */
    private static void handleDMErrorCode(int dwError, int dwCpId) {
        if (sHandler.hasMessages(MESSAGE_ZENRIMEX_DM_FAIL)) {
            sHandler.removeMessages(MESSAGE_ZENRIMEX_DM_FAIL);
        }
        isDMFinished = true;
        if (sCpId == dwCpId) {
            int mNVersion = MtcCpDb.Mtc_CpDbGetVer();
            switch (dwError) {
                // Both retry groups behave the same in retryDM. Only 57345 and 57346 later take
                // the ping probe in sHandler.
                case 57345:
                case 57346:
                case 57359:
                case 57544:
                    retryDM(mNVersion, dwError);
                    break;
                // These codes end the attempt with a DM failure notice and no retry.
                case 57347:
                case 57350:
                case 57351:
                case 57357:
                case 57358:
                    loginFailNotify(dwError, LoginFailType.DM);
                    break;
                case 57348:
                case 57349:
                case 57360:
                case 57361:
                    retryDM(mNVersion, dwError);
                    break;
                // Restarts token acquisition through cleanSSO instead of retrying provisioning.
                case 57354:
                    cleanSSO();
                    break;
                default:
                    break;
            }
            isUPLogin = false;
        } else {
            isUPLogin = false;
        }

    }

    /**
     * A local config version above 0 means provisioning data is already stored, so SIP login
     * proceeds with it. Otherwise a DM failure message is scheduled after timeSpace, for example
     * 10 s on the first failure.
     */
    private static void retryDM(int localVersion, int dwError) {
        if (localVersion <= 0) {
            boolean isCmccnumber = AndroidUtil.isCMCCMobileByNumber(mAccount);
            LogF.e(TAG, "    isCmccnumber:" + isCmccnumber + "    isUPLogin:" + isUPLogin);
            LogF.loginE(TAG, "    isCmccnumber:" + isCmccnumber + "    isUPLogin:" + isUPLogin);
            Message msg = sHandler.obtainMessage();
            msg.what = MESSAGE_ZENRIMEX_DM_FAIL;
            msg.arg1 = dwError;
            sHandler.sendMessageDelayed(msg, timeSpace);
        } else {
            onCpOkLoginSip();
        }
    }

    /**
     * Drops the token listener and requests a fresh token when the account passes the number
     * check. One SIM uses the single-SIM request; two SIMs use the selected SIM or else the first
     * SIM passing its operator check. Other accounts only get a retry toast.
     */
    private static void cleanSSO() {
        authWrapper.setTokenListener(null);
        LogF.eSecureLog(TAG, "   mAccount:" + mAccount + "   mPassword:" + mPassword);
        LogF.loginE(TAG, "   mAccount:" + mAccount + "   mPassword:***");
        if (AndroidUtil.isCMCCMobileByNumber(mAccount)) {
            if (mInfo != null) {
                if (mInfo.getSimCount() == 1) {
                    getAuthWraperNumber();
                } else {
                    if (mInfo.isSimSelected()) {
                        getAppPasswordBySimId(mCurrentSimId);
                    } else {
                        if (mInfo.hasSim1Cmcc()) {
                            getAppPasswordBySimId(mInfo.getSim1Id());
                        } else {
                            if (mInfo.hasSim2Cmcc()) {
                                getAppPasswordBySimId(mInfo.getSim2Id());
                            }
                        }
                    }
                }
            }
        } else {
            // Posted so the toast is shown from the handler's Looper thread.
            sHandler.post(new Runnable() {

                @Override
                public void run() {
                    LogF.e(TAG, "    Login failed, please try again..");
                    LogF.loginE(TAG, "    Login failed, please try again..");
                    Toast.makeText(sApplicationContext, "登录失效，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Answers the SDK's authentication request during provisioning when no token is cached. On a
     * token, the number is given a +86 prefix if it lacks one (13900000000 becomes
     * +8613900000000), stored as msisdn, and the token is handed over for the current sCpId.
     */
    private static void cpAuthIndication() {
        LogF.e(TAG, "  cpAuthIndication() ");
        LogF.loginE(TAG, "  cpAuthIndication() ");
        authWrapper.requestToken(mAccount, new TokenCallback() {
            @Override
            public void onSuccess(String password) {
                LogF.e(TAG, sCpId + "password is not null mtcCpCbCpAuthInd onSuccess ***");
                LogF.loginE(TAG, sCpId + "password is not null mtcCpCbCpAuthInd onSuccess ***");
                String msisdn = null;
                if (mAccount.startsWith("+86")) {
                    msisdn = mAccount;
                } else {
                    msisdn = "+86" + mAccount;
                }
                LogF.eSecureLog(TAG, "    cpAuthIndication()  msisdn:" + msisdn);
                LogF.loginE(TAG, "    cpAuthIndication()  msisdn:" + msisdn);
                MtcCpDb.Mtc_CpDbSetMsisdn(msisdn);
                MtcCp.Mtc_CpPromptToken(sCpId, password);
            }

            @Override
            public void onSuccess(String account, String password) {
                LogF.e(TAG, "v2TYRZ00000002");
                YoushuUtil.onEventVersionNew(sApplicationContext, "TYRZ", "00000002");
            }

            @Override
            public void onFail(int arg0) {
                // Codes 102000, 102101 and 102102 are only logged and flagged for log upload. Any
                // other code falls back: an account failing the number check gets the
                // another-operator broadcast. Otherwise the token is retried through sHandler for
                // the single SIM, or for SIM 1 before SIM 2; with no qualifying SIM the
                // another-operator broadcast is sent.
                LogF.e(TAG, "getRcsAuth DM配置时访问统一认证的错误码--errorCode:" + arg0);
                LogF.e(TAG, "v2TYRZ00000001");
                LogF.loginE(TAG, "getRcsAuth DM配置时访问统一认证的错误码--errorCode:" + arg0);
                YoushuUtil.onEventVersionNew(sApplicationContext, "TYRZ", "00000001", String.valueOf(arg0));
                if (sharedPreferences != null) {
                    sharedPreferences.edit().putBoolean(IS_NEED_UPLOAD_LOGINLOG, true).apply();
                }
                MtcUtil.Mtc_AnyLogDbgStr("UI_MTC", "DM配置时访问统一认证的错误码--errorCode:" + arg0);
                MtcUtil.Mtc_AnyLogLoginDbgStr("UI_MTC", "DM配置时访问统一认证的错误码--errorCode:" + arg0);
                if (arg0 != 102000 && arg0 != 102101 && arg0 != 102102) {
                    if (!AndroidUtil.isCMCCMobileByNumber(mAccount)) {
                        sendOtherSipLoginRecevier();
                    } else {
                        if (mInfo != null) {
                            if (mInfo.getSimCount() == 1) {
                                if (mInfo.hasSim1Cmcc()) {
                                    sHandler.sendEmptyMessage(MESSAGE_AUTHWRAPER_FAIL);
                                } else {
                                    sendOtherSipLoginRecevier();
                                }
                            } else if (mInfo.getSimCount() == 2) {
                                if (mInfo.hasSim1Cmcc()) {
                                    // mCurrentSimId is filled only when unset. arg1 always carries
                                    // the fixed index of the qualifying SIM.
                                    if (mCurrentSimId == -1) {
                                        mCurrentSimId = 1;
                                    }
                                    Message msg = Message.obtain();
                                    msg.what = MESSAGE_AUTHWRAPER_DOUBLE_FAUL;
                                    msg.arg1 = 1;
                                    sHandler.sendMessage(msg);
                                } else if (mInfo.hasSim2Cmcc()) {
                                    if (mCurrentSimId == -1) {
                                        mCurrentSimId = 2;
                                    }
                                    Message msg = Message.obtain();
                                    msg.what = MESSAGE_AUTHWRAPER_DOUBLE_FAUL;
                                    msg.arg1 = 2;
                                    sHandler.sendMessage(msg);
                                } else {
                                    sendOtherSipLoginRecevier();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Accepts a provisioning message for the current run by answering with response 0.
     */
    private static void acceptCp() {
        int Response = 0;
        MtcCp.Mtc_CpAct(sCpId, Response);
    }

    /**
     * Initializes the SDK at most once per process, gated by sResult: a positive value returns
     * true at once, a negative one returns false without retrying, and 0 runs the full setup.
     * Returns true only when Mtc_CliInit succeeded and callbacks, receivers and services are set
     * up.
     */
    public static boolean init(Context context, String rootPath, boolean hasLicense) {
        boolean flag = false;
        long start = SystemClock.uptimeMillis();
        LogF.e(TAG, "MtcDelegate init state:" + sResult);
        LogF.loginE(TAG, "MtcDelegate init state:" + sResult);
        if (sResult > RESULT_NONE) {
            LogF.e(TAG, "MtcDelegate init sResult > RESULT_NONE  sResult: " + sResult + " RESULT_NONE: " + RESULT_NONE);
            LogF.loginE(TAG, "MtcDelegate init sResult > RESULT_NONE  sResult: " + sResult + " RESULT_NONE: " + RESULT_NONE);
            flag = true;
        } else if (sResult < RESULT_NONE) {
            LogF.e(TAG, "MtcDelegate init sResult < RESULT_NONE sResult: " + sResult + " RESULT_NONE: " + RESULT_NONE);
            LogF.loginE(TAG, "MtcDelegate init sResult < RESULT_NONE sResult: " + sResult + " RESULT_NONE: " + RESULT_NONE);
        } else {
            try {
                // Certificates from assets/cert are copied to a fixed app data path, which open()
                // later passes as the TLS CA directory. Copying runs only when that directory does
                // not exist yet.
                File workingPath = new File("/data/data/com.welravio.rcs/cert");
                if (!workingPath.exists()) {
                    Log.e("ZenrimexDelegate", "   start time " + SystemClock.elapsedRealtime());
                    String[] files = context.getResources().getAssets().list("cert");
                    Log.e("ZenrimexDelegate", "   files.length is " + files.length);
                    Log.e("ZenrimexDelegate", "   mkdir ret is " + workingPath.mkdir() + ",   workingPath.getAbsolutePath() is " + workingPath.getAbsolutePath());
                    for (int i = 0; i < files.length; i++) {
                        String fileName = files[i];
                        Log.e("ZenrimexDelegate", "  fileName is " + fileName);
                        File existsFile = new File("/data/data/com.welravio.rcs/cert", fileName);
                        if (!existsFile.exists()) {
                            Log.e("ZenrimexDelegate", "copy " + fileName);
                            CommonUtils.saveAssetFile(context, "cert/" + fileName, workingPath.getAbsolutePath() + "/" + fileName);
                        } else {
                            Log.e("ZenrimexDelegate", fileName + " is exist");
                        }
                    }
                    Log.e("ZenrimexDelegate", "    end time " + SystemClock.elapsedRealtime());
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // Native libraries are loaded only when either reported ABI is armeabi-v7a; otherwise
            // sResult becomes RESULT_NOT_SUPPORTED and later calls return false. The libraries
            // load before ZmfAudio, ZmfVideo and the Mtc calls below.
            if (Build.CPU_ABI.equals("armeabi-v7a") || Build.CPU_ABI2.equals("armeabi-v7a")) {
                System.loadLibrary("zmf");
                System.loadLibrary("zvs");
                System.loadLibrary("breakpad");
                System.loadLibrary("lemon");
                ZmfAudio.initialize(context);
                ZmfVideo.initialize(context);
                LogF.e(TAG, "MtcDelegate init load lib ok");
                LogF.loginE(TAG, "MtcDelegate init load lib ok");
                LogF.e("PTIME", "ZenrimexDelegate.init()->initialize SDK environment " + " expends time(" + (SystemClock.uptimeMillis() - start) + ")ms");

                // The context is stored only on this path, after the libraries load.
                sApplicationContext = context;
                String mtcDir = FileUtil.getDataDir(context);
                // A null data dir stores STATE_STORAGE_REMOVED (-3). Being negative, it makes
                // later init calls return false.
                if (mtcDir == null) {
                    sResult = STATE_STORAGE_REMOVED;
                    LogF.e(TAG, "MtcDelegate init dataDir is null");
                    LogF.loginE(TAG, "MtcDelegate init dataDir is null");
                } else {
                    FileUtil.initSDKDirs(context, Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + rootPath);
                    LogF.e("PTIME", "ZenrimexDelegate.init()->FileUtil.initSDKDirs" + "  expends time(" + (SystemClock.uptimeMillis() - start)
                            + ")ms");
                    // Profiles live under the app data dir, while SDK logs and login logs go to
                    // <external storage>/<rootPath>/log and /login_log.
                    String mtcFilesDir = mtcDir + "/" + rootPath;
                    String MTC_PROFILE_PATH = mtcFilesDir + "/profiles";
                    String MTC_LOG_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + rootPath + "/log";
                    String MTC_LOGIN_LOG_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + rootPath + "/login_log";

                    LogF.e(TAG, "菊风Log输出路径--MTC_LOG_PATH:" + MTC_LOG_PATH);
                    LogF.loginE(TAG, "菊风Log输出路径--MTC_LOG_PATH:" + MTC_LOG_PATH);
                    MtcCliCfg.Mtc_CliCfgSetLogDir(MTC_LOG_PATH);
                    MtcCliCfg.Mtc_CliCfgSetLoginLogDir(MTC_LOGIN_LOG_PATH);
                    MtcCliCfg.Mtc_CliCfgSetContext(context);
                    // The license file is set up before Mtc_CliInit.
                    if (hasLicense) {
                        configLicense(context, context.getFilesDir().getAbsolutePath());
                    }
                    ZpandTimer.init(context, rootPath);

                    // A registration failure only logs and leaves sResult at 0, so the next init()
                    // tries again. A failing Mtc_CliInit instead stores RESULT_EXPIRED (-2), which
                    // stops further tries.
                    if (MtcModCmcc.Mtc_ModCmcc_Register() != 0) {
                        MtcUtil.Mtc_AnyLogErrStr("UI_MTC", "Mtc_ModCmcc_Register Failed");
                        MtcUtil.Mtc_AnyLogLoginInfoStr("UI_MTC", "Mtc_ModCmcc_Register Failed");
                    } else {
                        int ret = MtcCli.Mtc_CliInit(MTC_PROFILE_PATH);
                        if (ret != 0) {
                            sResult = RESULT_EXPIRED;
                            LogF.e(TAG, MTC_PROFILE_PATH + " MtcDelegate init MtcCli.Mtc_CliInit(MTC_PROFILE_PATH) != MtcCommonConstants.ZOK");
                        } else {
                            MtcCliHelper.initialize(context, rootPath);
                            LogF.e("PTIME",
                                    "ZenrimexDelegate.init() MtcCliHelper.initialize" + " time(" + (SystemClock.uptimeMillis() - start)
                                            + ")ms");
                            // Any stored ring mute is switched off at start-up.
                            if (MtcProvDb.Mtc_ProvDbGetRingMute()) {
                                MtcProvDb.Mtc_ProvDbSetRingMute(false);
                            }
                            // Marks the SDK as ready before callbacks, the CP listener set and
                            // receivers are set up.
                            sResult = RESULT_INIT;
                            initCallbacks(context);
                            getNetworkInfo();
                            // The CP listener set is created before the CP callback is registered
                            // and before any broadcast can lead to notifyCpStateChanged.
                            sRcsCpStateListenerSet = new HashSet<>();
                            MtcCpCb.registerCallback(sCpCallback);
                            IntentFilter myFilter = new IntentFilter();
                            myFilter.addAction("dminit");
                            myFilter.addAction("dmlogin");
                            // the app's own actions ask for its permission; "dmlogin", sent sticky for a later registration, stays without one
                            IntentFilter appFilter = new IntentFilter();
                            appFilter.addAction("testLogin");
                            // 监听推送pushToken
                            appFilter.addAction("pushToken");
                            // Platform broadcasts join myFilter, whose registration requires no
                            // sender permission.
                            myFilter.addAction(SIM_STATE_CHANGED);
                            myFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                            myFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                            appFilter.addAction(ACTION_CHANGE_SIM_LOGIN);
                            sApplicationContext.registerReceiver(myBroadCastReceiver, myFilter);
                            // This second registration accepts only senders holding the app
                            // permission; both registrations deliver to the same receiver.
                            sApplicationContext.registerReceiver(myBroadCastReceiver, appFilter, "com.welravio.rcs.permission.app", null);
                            tm = (TelephonyManager) sApplicationContext.getSystemService(Context.TELEPHONY_SERVICE);
                            authWrapper = SimInfoManager.getInstance(sApplicationContext);
                            sharedPreferences = sApplicationContext.getSharedPreferences("rcs_sp", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
                            // The SDK's current registration state is saved at start-up, and the
                            // class-tag failure preferences are cleared.
                            int loginState = MtcCli.Mtc_CliGetRegState();
                            LogF.e(TAG, "  init()  loginState:" + loginState);
                            LogF.loginE(TAG, "  init()  loginState:" + loginState);
                            AccountManager2.getInstance().saveLoginState(sApplicationContext, loginState);
                            clearJupooDelegatePreference(sApplicationContext);
                            long end = SystemClock.uptimeMillis();
                            LogF.e("PTIME", "ZenrimexDelegate.init()" + " expends time(" + (end - start) + ")ms");
                            flag = true;
                        }
                    }
                }
            } else {
                sResult = RESULT_NOT_SUPPORTED;
                LogF.e(TAG, "MtcDelegate init load lib fail  sResult: " + sResult + " RESULT_NOT_SUPPORTED:" + RESULT_NOT_SUPPORTED);
                LogF.loginE(TAG,
                        "MtcDelegate init load lib fail  sResult: " + sResult + " RESULT_NOT_SUPPORTED:" + RESULT_NOT_SUPPORTED);
            }
        }
        return flag;
    }

    /**
     * Requests account and password for the single-SIM case, with empty account and password
     * arguments. If the SIM is not ready, it only logs. The one-argument success caches the token.
     * The two-argument success stores the credentials and posts MESSAGE_DM_REGISTER when both are
     * non-empty. Failure clears the token and credentials and passes the code to
     * handleSingleAuthError.
     */
    private static void getAuthWraperNumber() {
        
        LogF.e(TAG, "************getAuthWraperNumber()*********");        LogF.loginE(TAG, "************getAuthWraperNumber()*********");
        isAuthWraper = true;
        if (!AndroidUtil.isSIMReady(sApplicationContext)) {
            LogF.e(TAG, "   No Sim ");
        } else {
            authWrapper.requestTokenByAccount("", "", new TokenCallback() {
                @Override
                public void onSuccess(String password) {
                    LogF.e(TAG, "*********authWraper onSuccess() token:***");                    LogF.loginE(TAG, "*********authWraper onSuccess() token:***");
                    mToken = password;
                }

                @Override
                public void onSuccess(String account, String password) {
                    
                    LogF.eSecureLog(TAG, "*********authWraper onSuccess()  account:" + account + "  password:" + password + "  thread.ID:" + Thread.currentThread().getId());
                    LogF.e(TAG, "v2TYRZ00000002");
                    LogF.loginE(TAG, "*********authWraper onSuccess()  account:" + account + "  password:***  thread.ID:" + Thread.currentThread().getId());

                    YoushuUtil.onEventVersionNew(sApplicationContext, "TYRZ", "00000002");
                    // A pending network change is cancelled so it does not start a second login
                    // alongside this one.
                    if (sHandler.hasMessages(MESSAGE_NET_CHANGED)) {
                        sHandler.removeMessages(MESSAGE_NET_CHANGED);
                    }
                    mAccount = account;
                    mPassword = password;
                    if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                        Message msg = Message.obtain();
                        Bundle bundle = new Bundle();
                        bundle.putString("account", account);
                        bundle.putString("password", password);
                        msg.setData(bundle);
                        msg.what = MESSAGE_DM_REGISTER;
                        sHandler.sendMessage(msg);
                    } else {
                        LogF.e(TAG, " getAppPasswordBySimId() account  or  password is null");
                        LogF.loginE(TAG, " getAppPasswordBySimId() account  or  password is null");

                    }
                }

                @Override
                public void onFail(int arg0) {
                    LogF.e(TAG, "*************authWraper onFail() errorCode:" + arg0);                    LogF.e(TAG, "v2TYRZ00000001");
                    LogF.loginE(TAG, "*************authWraper onFail() errorCode:" + arg0);
                    YoushuUtil.onEventVersionNew(sApplicationContext, "TYRZ", "00000001", String.valueOf(arg0));
                    // Clearing the credentials makes netWorkChanged and the cached paths treat the
                    // account as unknown.
                    mToken = null;
                    mAccount = "";
                    mPassword = "";
                    handleSingleAuthError(arg0);
                }
            });

        }
    }

    /**
     * Taken from the isUPLogin extra in selectLogin, and cleared when a provisioning run succeeds
     * or fails; elsewhere it is only logged.
     */
    private static boolean isUPLogin;

    /**
     * Routes a login intent, with checks in order. No network schedules a debounced network
     * change; a SIM that is not ready gets the no-SIM broadcast. Otherwise the has-SIM broadcast
     * goes out and the first matching case decides: isUPLogin, isSmsLogin, isOtherSipLogin,
     * isCacheLogin, isSwitchSim, non-empty username and password, isAutoLogin, and finally the
     * errorCode extra as an auth error.
     */
    private static void selectLogin(Intent intent) {
        String username = intent.getStringExtra("username");
        String password = intent.getStringExtra("password");
        boolean isSmsLogin = intent.getBooleanExtra("isSmsLogin", false);
        isUPLogin = intent.getBooleanExtra("isUPLogin", false);
        boolean isCacheLogin = intent.getBooleanExtra("isCacheLogin", false);
        boolean isSwitchSim = intent.getBooleanExtra("isSwitchSim", false);
        boolean isOtherSipLogin = intent.getBooleanExtra("isOtherSipLogin", false);
        boolean isAutoLogin = intent.getBooleanExtra("isAutoLogin", false);
        String token = intent.getStringExtra("token");
        // simID defaults to -1, meaning no SIM is chosen; later branches may replace it.
        mCurrentSimId = intent.getIntExtra("simID", -1);
        beforeLoginRecevierTime = intent.getLongExtra(START_LOGIN_PAGE_TIME, 0); 
        // Timing starts here only for flows other than SMS and another-operator login; those keep
        // the previous stamp.
        if (!isOtherSipLogin && !isSmsLogin) {
            loginRecevierTime = SystemClock.uptimeMillis();
        }
        // Without a network nothing is routed now. The debounced MESSAGE_NET_CHANGED later calls
        // netWorkChanged, which may replay this intent.
        if (!AndroidUtil.isNetworkConnected(sApplicationContext)) {
            if (sHandler.hasMessages(MESSAGE_NET_CHANGED)) {
                sHandler.removeMessages(MESSAGE_NET_CHANGED);
            }
            sHandler.sendEmptyMessageDelayed(MESSAGE_NET_CHANGED, CONNECTIVITY_CHANGE_DELAY_DEFAULT);
        } else if (!AndroidUtil.isSIMReady(sApplicationContext)) {
            LogF.e(TAG, "  selectLogin..sim not ready..");

            sendNoSimCardRecevier();
        } else {
            sendHasSimCardRecevier();

            LogF.e(TAG, "    isOtherSipLogin:" + isOtherSipLogin);
            LogF.loginE(TAG, "    isOtherSipLogin:" + isOtherSipLogin);
            // Login with a user-supplied number. On a dual-SIM device, the SIM that fails its
            // operator check is chosen (SIM 1 if it fails, else SIM 2) before provisioning starts
            // with the given password.
            if (isUPLogin) {
                LogF.e(TAG, "   upLogin..");
                LogF.loginE(TAG, "   upLogin..");
                if (mInfo != null && mInfo.getSimCount() == 2 && mInfo.isDoubleSim()) {
                    if (!mInfo.hasSim1Cmcc()) {
                        mCurrentSimId = 1;
                    } else {
                        mCurrentSimId = 2;
                    }
                }
                startLoginByOtherIsp(username, password);
            } else if (isSmsLogin) {
                LogF.e(TAG, "   SmsLogin..");
                startSmsLogin(username, password, token);
            } else if (isOtherSipLogin) {
                sendOtherSipLoginRecevier();
            } else if (isCacheLogin) {
                // Cached login: SIM info, account, password and default SIM all come from
                // AccountManager2. Stored credentials go straight to provisioning; otherwise a
                // token is requested for the stored SIM.
                LogF.e(TAG, "  cachelogin");
                mInfo = AccountManager2.getInstance().getSimInfo(sApplicationContext);
                mAccount = AccountManager2.getInstance().getAccount(sApplicationContext);
                mPassword = AccountManager2.getInstance().getPassword(sApplicationContext);
                mCurrentSimId = mInfo.getDefaultSimId();
                LogF.eSecureLog(TAG, " onRecevier()  mAccount:" + mAccount + "   mPassword:" + mPassword + "   mCurrentSimId:" + mCurrentSimId);
                LogF.loginE(TAG, " onRecevier()  mAccount:" + mAccount + "   mPassword:***   mCurrentSimId:" + mCurrentSimId);
                LogF.eSecureLog(TAG, " onRecevier()  mInfo:" + mInfo);
                LogF.loginE(TAG, " onRecevier()  mInfo:" + mInfo);
                if (!TextUtils.isEmpty(mAccount) && !TextUtils.isEmpty(mPassword)) {
                    if (AndroidUtil.isCMCCMobileByNumber(mAccount)) {
                        startLogin(mAccount, mPassword);
                    } else {
                        startLoginByOtherIsp(mAccount, mPassword);
                    }
                } else {
                    // With two SIMs, an index of 1 or 2 is checked directly. Any other value falls
                    // back to the login SIM recorded in the SIM info.
                    if (mInfo.getSimCount() == 2) {
                        if (mCurrentSimId == 1) {
                            if (mInfo.hasSim1Cmcc()) {
                                getAppPasswordBySimId(mCurrentSimId);
                            } else {
                                sendOtherSipLoginRecevier();
                            }
                        } else if (mCurrentSimId == 2) {
                            if (mInfo.hasSim2Cmcc()) {
                                getAppPasswordBySimId(mCurrentSimId);
                            } else {
                                sendOtherSipLoginRecevier();
                            }
                        } else {
                            mCurrentSimId = mInfo.getLoginSimId();
                            if (mCurrentSimId == 1) {
                                if (mInfo.hasSim1Cmcc()) {
                                    getAppPasswordBySimId(mCurrentSimId);
                                } else {
                                    sendOtherSipLoginRecevier();
                                }
                            } else if (mCurrentSimId == 2) {
                                if (mInfo.hasSim2Cmcc()) {
                                    getAppPasswordBySimId(mCurrentSimId);
                                } else {
                                    sendOtherSipLoginRecevier();
                                }
                            }
                        }
                    } else if (mInfo.getSimCount() == 1) {
                        if (mInfo.hasSim2Cmcc()) {
                            getAppPasswordBySimId(mCurrentSimId);
                        } else {
                            sendOtherSipLoginRecevier();
                        }
                    }

                }
            } else if (isSwitchSim) {
                // The simID extra is read again with the same -1 default.
                int simID = intent.getIntExtra("simID", -1);
                LogF.e(TAG, "  switchLogin..simID:" + simID);
                LogF.loginE(TAG, "  switchLogin..simID:" + simID);
                mCurrentSimId = simID;
                // Any id other than SIM 1's is treated as SIM 2, unless it is -1, which only logs.
                if (simID == mInfo.getSim1Id()) {
                    if (!mInfo.getSim1Operator().equals("CMCC")) {
                        sendOtherSipLoginRecevier();
                    } else {
                        getAppPasswordBySimId(simID);
                    }
                } else {
                    if (mCurrentSimId == -1) {
                        LogF.e(TAG, " select login sim ID is -1");
                        LogF.loginE(TAG, " select login sim ID is -1");
                    } else {
                        if (!mInfo.getSim2Operator().equals("CMCC")) {
                            sendOtherSipLoginRecevier();
                        } else {
                            getAppPasswordBySimId(simID);
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) { // 直接登录
                // Direct login with the given credentials; the number check is not applied here.
                LogF.eSecureLog(TAG, "   usernameExt:" + username + "   passwordExt:" + password);
                LogF.loginE(TAG, "   usernameExt:" + username + "   passwordExt:***");
                startLogin(username, password);
            } else if (isAutoLogin) {//自动登录
                // Automatic login. Stored credentials go to provisioning with the stored default
                // SIM. Otherwise a SIM is chosen from mInfo and the token request is queued on
                // sHandler.
                LogF.e(TAG, "   isAutoLogin.");
                LogF.loginE(TAG, "   isAutoLogin.");
                mAccount = AccountManager2.getInstance().getAccount(sApplicationContext);
                mPassword = AccountManager2.getInstance().getPassword(sApplicationContext);
                if (!TextUtils.isEmpty(mAccount) && !TextUtils.isEmpty(mPassword)) {
                    mInfo = AccountManager2.getInstance().getSimInfo(sApplicationContext);
                    mCurrentSimId = mInfo.getDefaultSimId();
                    if (AndroidUtil.isCMCCMobileByNumber(mAccount)) {
                        startLogin(mAccount, mPassword);
                    } else {
                        startLoginByOtherIsp(mAccount, mPassword);
                    }
                } else {

                    // If no SIM info has been fetched yet and no credentials are stored, nothing
                    // starts.
                    if (mInfo != null) {

                        if (mInfo.getSimCount() == 2) {
                            if (mInfo.isSimSelected()) {
                                // A user selection uses the login SIM, falling back to the first
                                // SIM that passes its operator check when none is recorded.
                                mCurrentSimId = mInfo.getLoginSimId();
                                if (mCurrentSimId == -1) {
                                    if (mInfo.hasSim1Cmcc()) {
                                        mCurrentSimId = mInfo.getSim1Id();
                                    } else if (mInfo.hasSim2Cmcc()) {
                                        mCurrentSimId = mInfo.getSim2Id();
                                    }
                                }
                            } else {
                                // Without a selection, SIM 1 is preferred; with no qualifying SIM
                                // the flow ends in the another-operator broadcast.
                                if (mInfo.hasSim1Cmcc()) {
                                    mCurrentSimId = mInfo.getSim1Id();
                                } else if (mInfo.hasSim2Cmcc()) {
                                    mCurrentSimId = mInfo.getSim2Id();
                                } else {
                                    sendOtherSipLoginRecevier();
                                    return;
                                }

                            }
                            Message m = sHandler.obtainMessage();
                            m.what = MESSAGE_AUTHWRAPER_DOUBLE_FAUL;
                            m.arg1 = mCurrentSimId;
                            sHandler.sendMessage(m);
                        } else {
                            if (mInfo.getSimCount() == 1) {
                                if (mInfo.getSim1Operator().equals("CMCC")) {
                                    sHandler.sendEmptyMessage(MESSAGE_AUTHWRAPER_FAIL);
                                } else {
                                    sendOtherSipLoginRecevier();
                                }
                            }
                        }

                    }
                }
            } else { // auth error
                // Neither login extras nor flags matched, so the intent carries an auth error
                // code.
                mAuthErrorCode = intent.getIntExtra("errorCode", -1);
                LogF.e(TAG, "   auth error..mAuthErrorCode=" + mAuthErrorCode + "    mCurrentSimID:" + mCurrentSimId);
                LogF.loginE(TAG, "   auth error..mAuthErrorCode=" + mAuthErrorCode + "    mCurrentSimID:" + mCurrentSimId);
                if (mInfo != null) {
                    // Example: errorCode 102101 with a connected network becomes -1, and with two
                    // SIMs a token retry is posted for mCurrentSimId. The same code while offline
                    // reaches loginFailNotify, which sends the network-failed broadcast.
                    if(mAuthErrorCode==102101) {
                        if (AndroidUtil.isNetworkConnected(sApplicationContext)) {
                            mAuthErrorCode = -1;
                        }
                    }

                    if (mInfo.getSimCount() == 2) {
                        handleAuthError(mAuthErrorCode, mInfo, mCurrentSimId);
                    } else {
                        if (mInfo.getSimCount() == 1) {
                            handleSingleAuthError(mAuthErrorCode);
                        } else {
                            LogF.e(TAG, "no sim ");
                            LogF.loginE(TAG, "no sim ");
                        }
                    }

                }
            }
        }
    }

    /**
     * True when the SDK's current profile user is non-empty and equals account exactly; in that
     * case CP listeners get state 2 with code 57600. A null or empty account, or no current user,
     * gives false.
     */
    private static boolean isAccountLogin(String account) {
        boolean isAccountLogin = false;
        if (!TextUtils.isEmpty(MtcProf.Mtc_ProfGetCurUser())) {
            if (!TextUtils.isEmpty(account) && (MtcProf.Mtc_ProfGetCurUser().equals(account))) {
                notifyCpStateChanged(2, 57600);
                LogF.eSecureLog(TAG, account + "  current account is logined");
                LogF.loginE(TAG, account + "  current account is logined");
                isAccountLogin = true;
            } else {
                LogF.eSecureLog(TAG, account + "  current account is unlogined");
                LogF.loginE(TAG, account + "  current account is unlogined");
            }
        }
        return isAccountLogin;
    }

    /**
     * Requests account and password for the given SIM index and records it as mCurrentSimId. It is
     * synchronized on the class, like startLogin and getSimInfo. Success behaves as in
     * getAuthWraperNumber. Failure clears the credentials and passes the code and index to
     * handleAuthError, whose retry path calls this method again through sHandler.
     */
    private static synchronized void getAppPasswordBySimId(final int simID) {
        mCurrentSimId = simID;
        LogF.e(TAG, "   getAppPasswordBySimId()..simID:" + simID);
        LogF.loginE(TAG, "   getAppPasswordBySimId()..simID:" + simID);
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        LogF.e(TAG, "   methodName:" + methodName);
        LogF.loginE(TAG, "   methodName:" + methodName);
        getUserName();
        authWrapper.requestTokenBySimId(simID, new TokenCallback() {
            @Override
            public void onSuccess(String password) {
                mToken = password;
            }

            @Override
            public void onSuccess(String account, String password) {
                LogF.eSecureLog(TAG, "   getAppPasswordBySimId()..onSuccess..account:" + account + "  password:" + password + "   Thread.ID:" + Thread.currentThread().getId());
                LogF.e(TAG, "v2TYRZ00000002");
                LogF.loginE(TAG, "   getAppPasswordBySimId()..onSuccess..account:" + account + "  password:***   Thread.ID:" + Thread.currentThread().getId());
                YoushuUtil.onEventVersionNew(sApplicationContext, "TYRZ", "00000002");
                // A pending network change is cancelled so it does not start a second login while
                // this one proceeds.
                if (sHandler.hasMessages(MESSAGE_NET_CHANGED)) {
                    sHandler.removeMessages(MESSAGE_NET_CHANGED);
                }
                mAccount = account;
                mPassword = password;
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putString("account", account);
                    bundle.putString("password", password);
                    msg.setData(bundle);
                    msg.what = MESSAGE_DM_REGISTER;
                    sHandler.sendMessage(msg);
                } else {
                    LogF.e(TAG, " getAppPasswordBySimId() account  or  password is null");
                    LogF.loginE(TAG, " getAppPasswordBySimId() account  or  password is null");

                }

            }

            @Override
            public void onFail(int arg0) {
                // Failure also drops the cached token, so the next CP authentication request asks
                // for a new one.
                mToken = null;
                LogF.e(TAG, "   getAppPasswordBySimId()..errorCode:" + arg0);             LogF.e(TAG, "v2TYRZ00000001");
                LogF.loginE(TAG, "   getAppPasswordBySimId()..errorCode:" + arg0);
                YoushuUtil.onEventVersionNew(sApplicationContext, "TYRZ", "00000001", String.valueOf(arg0));
                mAccount = "";
                mPassword = "";
                handleAuthError(arg0, null, simID);
            }
        });
    }

    /**
     * -1 and 0 retry the single-SIM token request through sHandler without delay; every other code
     * is an AUTH failure. 102102 shares the default action, but loginFailNotify turns it into a
     * weak-network probe while online.
     */
    private static void handleSingleAuthError(int arg0) {
        switch (arg0) {
            case -1:
            case 0:
                sHandler.sendEmptyMessage(MESSAGE_AUTHWRAPER_FAIL);
                break;
            case 102102:
                loginFailNotify(arg0, LoginFailType.AUTH);
                break;
            default:
                loginFailNotify(arg0, LoginFailType.AUTH);
                break;

        }

    }

    /**
     * Dual-SIM counterpart: -1 and 0 repost the token request for simID without delay, and every
     * other code is reported as an AUTH failure.
     */
    private static void handleAuthError(int arg0, SimInfo info, int simID) {
        LogF.e(TAG, "   handleAuthError()..errorCode:" + arg0);  LogF.loginE(TAG, "   handleAuthError()..errorCode:" + arg0);
        switch (arg0) {
            case -1:
            case 0:
                Message msg = sHandler.obtainMessage();
                msg.what = MESSAGE_AUTHWRAPER_DOUBLE_FAUL;
                msg.arg1 = simID;
                sHandler.sendMessage(msg);
                break;
            case 102102:
                loginFailNotify(arg0, LoginFailType.AUTH);
                break;
            default:
                loginFailNotify(arg0, LoginFailType.AUTH);
                break;

        }

    }

    /**
     * Fetches SIM info and decides whether the SIM layout changed.
     */
    private synchronized static void getSimInfo() {
        LogF.e(TAG, "...getSimInfo()..thread.ID:" + Thread.currentThread().getId());            LogF.loginE(TAG, "...getSimInfo()..thread.ID:" + Thread.currentThread().getId());
        // Only the first call sets the flag to false. Requests made while that first one runs are
        // dropped; after it finishes the flag stays true and later calls go through.
        if (isGetSimInfoFinished != null) {
            if (!isGetSimInfoFinished) {
                return;
            }
        } else {
            isGetSimInfoFinished = false;
        }
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        LogF.e(TAG, "   methodName:" + methodName);
        getUserName();
        authWrapper.requestSimInfo(new SimInfoCallback() {

            @Override
            public void onSuccess(SimInfo info) {
                LogF.e(TAG, "v2TYRZ00000002");
                YoushuUtil.onEventVersionNew(sApplicationContext, "TYRZ", "00000002");
                isGetSimInfoFinished = true;
                // Results equal to mInfo, and every result while the login page is shown, are not
                // acted on.
                if (mInfo != null && mInfo.equals(info)) {
                    LogF.e(TAG, "   sim no changed first");
                } else {
                    if (!isStartToLoginPage) {
                        // A result matching the previous fetched info skips the comparison with
                        // stored info and checks the current login again.
                        if (mGetSimInfo != null && info.isSameAs(mGetSimInfo)) {
                            LogF.e(TAG, "...last getSimInfo is Same to current info");
                            LogF.loginE(TAG, "...last getSimInfo is Same to current info");
                            handleSimIsUnchange();
                        } else {
                            mGetSimInfo = info;
                            mInfo = info;
                            SimInfo old = AccountManager2.getInstance().getSimInfo(sApplicationContext);
                            int count = info.getSimCount();
                            LogF.eSecureLog(TAG, "   oldInfo:" + old + "   count:" + count);                                LogF.loginE(TAG, "   oldInfo:" + old + "   count:" + count);
                            LogF.eSecureLog(TAG, "   info:" + info);
                            LogF.loginE(TAG, "   info:" + info);
                            // Compared with the SIM info saved at the last successful
                            // registration. A new or different layout logs out, broadcasts the SIM
                            // swap and clears isLogined before choosing a flow.
                            if (old == null || !info.isSameAs(old)) {
                                LogF.e(TAG, "   sim is changed or firset login ");
                                LogF.loginE(TAG, "   sim is changed or firset login ");
                                logoutRCS();
                                sApplicationContext.sendBroadcast(new Intent(SWAP_SIM_CARD));
                                isLogined = false;
                                // No SIM gives the no-SIM broadcast. One qualifying SIM opens the
                                // single login page with a sticky broadcast, and several SIMs
                                // without another-operator choice open the dual page. Both page
                                // cases set isStartToLoginPage.
                                if (count == 0) {
                                    sendNoSimCardRecevier();
                                } else {
                                    if (count == 1) {
                                        if (info.hasSim1Cmcc()) {
                                            Log.e(TAG, "    start single login");
                                            isStartToLoginPage = true;
                                            Intent intent = new Intent(MESSAGE_LOGIN_START_SINGLE);
                                            intent.putExtra("simInfo", info);
                                            sApplicationContext.sendStickyBroadcast(intent);
                                        } else {
                                            sendOtherSipLoginRecevier();
                                        }
                                    } else {
                                        if (info.isOtherSipLogin()) {
                                            LogF.e(TAG, "   double other login");
                                            LogF.loginE(TAG, "   double other login");
                                            sendOtherSipLoginRecevier();
                                        } else {
                                            LogF.e(TAG, "   double login");
                                            LogF.loginE(TAG, "   double login");
                                            isStartToLoginPage = true;
                                            Intent intent = new Intent(MESSAGE_LOGIN_START_DOUBLE);
                                            intent.putExtra("simInfo", info);
                                            sApplicationContext.sendBroadcast(intent);
                                        }
                                    }
                                }
                            } else {
                                // An unchanged layout with SIMs present checks the existing login
                                // again instead of showing the login page.
                                if (count == 0) {
                                    sendNoSimCardRecevier();
                                } else {
                                    LogF.e(TAG, "   sim is unchanged  ");
                                    LogF.loginE(TAG, "   sim is unchanged  ");
                                    handleSimIsUnchange();
                                }
                            }
                            isGetSimInfoFinished = true;
                        }
                    }
                }

            }

            @Override
            public void onFail(int arg0) {
                // Failure releases the gate, so the next SIM change can fetch again.
                isGetSimInfoFinished = true;
                LogF.e(TAG, "v2TYRZ00000001");
                YoushuUtil.onEventVersionNew(sApplicationContext, "TYRZ", "00000001", String.valueOf(arg0));
            }
        });

    }

    /**
     * Runs when the SIM layout is unchanged. If the stored account is the SDK's current user and
     * registered (state 2), preferences are cleared and login success broadcast. If it is not
     * registered, the SDK logs in again. A different user starts provisioning with stored
     * credentials, or the default login when either is empty.
     */
    private static void handleSimIsUnchange() {
        String account = AccountManager2.getInstance().getAccount(sApplicationContext);
        String password = AccountManager2.getInstance().getPassword(sApplicationContext);
        LogF.eSecureLog(TAG, "   handleSimIsUnchange()..username:" + account + "    psw:" + password);
        LogF.loginE(TAG, "   handleSimIsUnchange()..username:" + account + "    psw:***");
        if (isAccountLogin(account)) {
            if (MtcCli.Mtc_CliGetRegState() == 2) {
                clearJupooDelegatePreference(sApplicationContext);
                Intent intent = new Intent();
                intent.putExtra(LOGINED_USER, NumberUtils.formatPerson(account));
                intent.setAction(MESSAGE_LOGIN_SUCCESS_STATE);
                sApplicationContext.sendBroadcast(intent);
            } else {
                // 256 on Wi-Fi and 0 otherwise, matching the values getNetworkInfo and
                // onCpOkLoginSip use.
                int netType = 0;
                if ("WIFI".equals(AndroidUtil.getNetWorkType(sApplicationContext))) {
                    netType = 256;
                }
                LogF.e(TAG, "    handleSimIsUnchange  relogin  netType is " + netType);

                MtcCli.Mtc_CliRelogin(netType, null);
            }
        } else {
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                simChangedAndNetWorkChangedDefaultLogin();
            } else {
                startLogin(account, password);
            }
        }
    }

    /**
     * Sticky broadcast plus a stored state with fail type 0 and code 0, so a screen opened later
     * can still learn that another-operator login is needed.
     */
    private static void sendOtherSipLoginRecevier() {
        Intent intent = new Intent();
        intent.setAction(MESSAGE_lOGIN_OTHER_SIP);
        sApplicationContext.sendStickyBroadcast(intent);
        changeLoginState(MESSAGE_lOGIN_OTHER_SIP, 0, 0);
    }

    /**
     * Sticky, so a screen registered later still learns that no SIM is present.
     */
    private static void sendNoSimCardRecevier() {
        Intent intent = new Intent(ACTION_NO_SIM_CARD);
        sApplicationContext.sendStickyBroadcast(intent);
    }

    /**
     * Sticky counterpart of the no-SIM broadcast, sent before each routed login.
     */
    private static void sendHasSimCardRecevier() {
        Intent intent = new Intent(ACTION_HAS_SIM_CARD);
        sApplicationContext.sendStickyBroadcast(intent);
    }

    /**
     * Points the SDK at license.sign in the given directory.
     */
    private static void configLicense(Context context, String filepath) {
        MtcCliCfg.Mtc_CliCfgSetContext(context);
        String licensePath = filepath + "/license.sign";
        MtcCliCfg.Mtc_CliCfgSetLicenseFileName(licensePath);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String version = CommonUtils.getAppVersion(context);
        // The asset is copied when the app version name differs from the one stored in default
        // preferences or the file is missing. The version is then stored, so an upgrade refreshes
        // the license once.
        if (!version.equals(sp.getString("version", "")) || !new File(licensePath).exists()) {
            CommonUtils.saveAssetFile(context, "license.sign", licensePath);
            sp.edit().putString("version", version).commit();
        }
    }

    /**
     * Registers the SDK client callback. Most handlers only log; server login, login failure,
     * before-login, registration change and digest authentication drive the flow.
     */
    private static void initCallbacks(Context context) {
        MtcCliCb.registerCallback(new MtcCliCb.Callback() {
            @Override
            public void mtcCliCbRegOk() {
                LogF.e(TAG, "mtcCliCbRegOk");
                LogF.loginE(TAG, "mtcCliCbRegOk");

                MtcUtil.Mtc_AnyLogDbgStr(TAG,  "mtcCliCbRegOk");
                MtcUtil.Mtc_AnyLogLoginInfoStr(TAG,  "mtcCliCbRegOk");
            }

            @Override
            public void mtcCliCbRegFailed(int dwStatCode) {
                LogF.e(TAG, "mtcCliCbRegFailed" + "---dwStatCode:" + dwStatCode);
                LogF.loginE(TAG, "mtcCliCbRegFailed" + "---dwStatCode:" + dwStatCode);

                MtcUtil.Mtc_AnyLogDbgStr(TAG,  "mtcCliCbRegFailed");
                MtcUtil.Mtc_AnyLogLoginInfoStr(TAG,  "mtcCliCbRegFailed");
            }

            @Override
            public void mtcCliCbServLoginOk() {
                LogF.e(TAG, "mtcCliCbServLoginOk");                
                LogF.loginE(TAG, "mtcCliCbServLoginOk");
                // The duration is reported only for the first success while isLogined is false:
                // page time plus time since selectLogin. Example: beforeLoginRecevierTime 1500,
                // loginRecevierTime 10000 and uptime 13000 give 3000 + 1500 = 4500 ms.
                if (!isLogined) {
                    long loginTime = SystemClock.uptimeMillis() - loginRecevierTime;
                    long time = beforeLoginRecevierTime + loginTime;
                    LogF.e(TAG, "   mtcCliCbServLoginOk  time:" + time + "     loginRecevierTime:" + loginRecevierTime + "     beforeLoginRecevierTime:"
                            + beforeLoginRecevierTime + "  loginTime:" + loginTime);
                    YoushuUtil.onEventVersionTimeNew(sApplicationContext, "abi", "000007", time);
                }
                // Clearing loginTag means a failure callback arriving after this success is not
                // counted.
                isLogined = true;
                loginTag = 0;

                long xyerTime = SystemClock.elapsedRealtime() - ZTEStartTime;
                LogF.d(TAG, "登录中兴服务器耗时:" + xyerTime + " ms");                   
                LogF.loginE(TAG, "登录中兴服务器耗时:" + xyerTime + " ms");


                MtcUtil.Mtc_AnyLogDbgStr(TAG, "mtcCliCbServLoginOk"+"登录中兴服务器耗时:" + xyerTime + " ms");
                 MtcUtil.Mtc_AnyLogLoginDbgStr(TAG, "mtcCliCbServLoginOk"+"登录中兴服务器耗时:" + xyerTime + " ms");

                
                PerformanceLog.record(null, "登录中兴服务器耗时s:" + xyerTime, true);
                // Provisioning and token durations are reported once and then zeroed, so a later
                // login does not resend them; both being zero means there is nothing new.
                if (!(CMCCElapseTime == 0 && DMElapseTime == 0)) {
                    MobileAgent.onEvent(sApplicationContext, "abi00000003", String.valueOf(CMCCElapseTime));
                    YoushuUtil.onEventVersionTimeNew(sApplicationContext, "abi", "000003", CMCCElapseTime);
                    MobileAgent.onEvent(sApplicationContext, "abi00000002", String.valueOf(DMElapseTime));
                    YoushuUtil.onEventVersionTimeNew(sApplicationContext, "abi", "000002", DMElapseTime);
                    CMCCElapseTime = 0;
                    DMElapseTime = 0;
                }
                MobileAgent.onEvent(sApplicationContext, "abi00000004", String.valueOf(xyerTime));
                YoushuUtil.onEventVersionTimeNew(sApplicationContext, "abi", "000004", xyerTime);
                YoushuUtil.onEventVersionNew(sApplicationContext, "ZXSS", "00000002");
                LogF.e(TAG, "v2ZXSS00000002");
            }

            @Override
            public void mtcCliCbLclLoginOk() {
                LogF.e(TAG, "mtcCliCbLclLoginOk");
                LogF.loginE(TAG, "mtcCliCbLclLoginOk");


                MtcUtil.Mtc_AnyLogDbgStr(TAG,  "mtcCliCbLclLoginOk");
                MtcUtil.Mtc_AnyLogLoginInfoStr(TAG,  "mtcCliCbLclLoginOk");
            }

            @Override
            public void mtcCliCbLoginFailed(int dwStatCode) {
                LogF.e(TAG,  "   mtcCliCbLoginFailed  dwStatCode:" + dwStatCode);
                LogF.loginE(TAG,  "   mtcCliCbLoginFailed  dwStatCode:" + dwStatCode);
                // Marks that login logs should be uploaded, whatever the status code.
                if (sharedPreferences != null) {
                    sharedPreferences.edit().putBoolean(IS_NEED_UPLOAD_LOGINLOG, true).apply();
                }

                LogF.e(TAG, "mtcCliCbLoginFailed" + " dwStatCode: " + dwStatCode);
                LogF.loginE(TAG, "mtcCliCbLoginFailed" + " dwStatCode: " + dwStatCode);
                // Only a login started by onCpOkLoginSip (loginTag 1) is counted, and only once.
                if (loginTag == 1) {
                    LogF.e(TAG, "v2ZXSS00000001");
                    YoushuUtil.onEventVersionNew(sApplicationContext, "ZXSS", "00000001");
                    loginTag = 0;
                }
            }

            @Override
            public void mtcCliCbRefreshOk(boolean bActive, boolean bChanged) {
                LogF.e(TAG,"mtcCliCbRefreshOk" + ":  bActive: " + bActive + " bChanged:" + bChanged);
                LogF.loginE(TAG,"mtcCliCbRefreshOk" + ":  bActive: " + bActive + " bChanged:" + bChanged);
            }

            @Override
            public void mtcCliCbRefreshFailed(boolean bActive, int dwStatCode) {
                LogF.e(TAG,"mtcCliCbRefreshFailed" + ":  bActive: " + bActive + " dwStatCode:" + dwStatCode);
                LogF.loginE(TAG,"mtcCliCbRefreshFailed" + ":  bActive: " + bActive + " dwStatCode:" + dwStatCode);
            }

            @Override
            public void mtcCliCbLclLogout() {
                LogF.e(TAG,"mtcCliCbLclLogout");
                LogF.loginE(TAG,"mtcCliCbLclLogout");
            }

            @Override
            public void mtcCliCbServLogout(boolean bActive, int dwStatCode, int dwExpires) {
                LogF.e(TAG,"mtcCliCbServLogout " + " bActive: " + bActive + " dwStatCode: " + dwStatCode + " dwExpires: " + dwExpires);
                LogF.loginE(TAG,"mtcCliCbServLogout " + " bActive: " + bActive + " dwStatCode: " + dwStatCode + " dwExpires: " + dwExpires);
            }

            @Override
            public void mtcCliCbBeforeLogin() {
                // On Wi-Fi the cell id is cleared before each login.
                if (AndroidUtil.getNetWorkType(sApplicationContext).equals("WIFI")) {
                    LogF.e(TAG, "  mtcCliCbBeforeLogin() wifi");
                    MtcCliDb.Mtc_CliDbSetCellId("");
                } else {
                    try {
                        LogF.e(TAG, "  mtcCliCbBeforeLogin() not wifi");
                        // The GSM cell id is zero-padded to five digits (cid 123 gives 00123). A
                        // null or non-GSM location throws, and the catch leaves the id empty.
                        GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();
                        String id = String.format("%05d", location.getCid());
                        LogF.eSecureLog(TAG, "   id" + id);
                        MtcCliDb.Mtc_CliDbSetCellId(id);
                    } catch (Exception e) {
                        MtcCliDb.Mtc_CliDbSetCellId("");
                        LogF.eSecureLog(TAG, "   cellid is empty");
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void mtcCliCbRegStatChanged(int iRegStat, int dwStatCode) {
                String methodName = new Throwable().getStackTrace()[0].getMethodName();
                LogF.e(TAG, "   methodName:" + methodName);                                        LogF.loginE(TAG, "   methodName:" + methodName);
                getUserName();
                // Every state change refreshes the cached phone number and sets isAuthWraper.
                isAuthWraper = true;

                // Listeners and the saved state are updated for every state before the success and
                // failure handling below.
                notifyStateChanged(iRegStat, dwStatCode);
                AccountManager2.getInstance().saveLoginState(sApplicationContext, iRegStat);
                // 2 is the registered state, the same value isLogined tests.
                if (iRegStat == 2) {
                    // A stored account that differs from the SDK's current user is announced as an
                    // account change by loginOk.
                    boolean isAccountChanged = isLoginSimChange();
                    if (isAccountChanged) {
                        AccountManager2.getInstance().saveLoginState(sApplicationContext, iRegStat);
                    }
                    clearJupooDelegatePreference(sApplicationContext);
                    LogF.e(TAG, "...login success..mCurrentSimId:" + mCurrentSimId);                                          LogF.loginE(TAG, "...login success..mCurrentSimId:" + mCurrentSimId);
                    YoushuUtil.onEventVersionNew(sApplicationContext, "TYRZ", "00000002");
                    SimInfo oldinfo = AccountManager2.getInstance().getSimInfo(sApplicationContext);

                    // SIM info is saved with mCurrentSimId as the default SIM. The current layout
                    // is saved when none is stored or it differs; otherwise only the stored copy's
                    // default SIM is updated.
                    if (oldinfo == null ? true : !mInfo.isSameAs(oldinfo)) {
                        if (mCurrentSimId != -1) {
                            mInfo.setDefaultSimId(mCurrentSimId);
                        }
                        AccountManager2.getInstance().saveSimInfo(sApplicationContext, mInfo);
                    } else {
                        if (mCurrentSimId != -1) {
                            oldinfo.setDefaultSimId(mCurrentSimId);
                            AccountManager2.getInstance().saveSimInfo(sApplicationContext, oldinfo);
                        }
                    }

                    loginOk(isAccountChanged);
                    // A pending test login is answered once with success.
                    if (isTestLogin) {
                        Intent intent = new Intent();
                        intent.putExtra("isSuccess", true);
                        intent.setAction(TEST_LOGIN_RESULT_ACTION);
                        sApplicationContext.sendBroadcast(intent);
                        isTestLogin = false;
                    }
                }else if(iRegStat== 0){
                    // State 0 means registration failed or dropped; dwStatCode chooses the
                    // reaction.
                    getUserName();
                    ZTEStartTime = SystemClock.elapsedRealtime();
                    boolean isCmccnumber = AndroidUtil.isCMCCMobileByNumber(mAccount);
                    LogF.e(TAG, "    isCmccnumber:" + isCmccnumber + "    isUPLogin:" + isUPLogin);
                    LogF.loginE(TAG, "    isCmccnumber:" + isCmccnumber + "    isUPLogin:" + isUPLogin);
                        // Retry-once codes: while the flag is false the SDK logs in again, and the
                        // flag set afterwards makes a repeat a REGISTER failure. resetSipLoginTag
                        // clears the flags right after each Mtc_CliLogin in onCpOkLoginSip.
                        if (dwStatCode == 57603) {
                            if (isAuthWraperFail) {
                                loginFailNotify(dwStatCode, LoginFailType.REGISTER);
                            } else {
                                relogin();
                            }
                            isAuthWraperFail = true;
                        } else if (dwStatCode == 57604) {
                            if (isInvalidUser) {
                                loginFailNotify(dwStatCode, LoginFailType.REGISTER);
                            } else {
                                relogin();
                            }
                            isInvalidUser = true;
                        } else if (dwStatCode == 57621) {
                            if (isNotFound) {
                                loginFailNotify(dwStatCode, LoginFailType.REGISTER);
                            } else {
                                relogin();
                            }
                            isNotFound = true;
                        } else if (dwStatCode == 57623) {
                            if (isNotMatch) {
                                loginFailNotify(dwStatCode, LoginFailType.REGISTER);
                            } else {
                                relogin();
                            }
                            isNotMatch = true;
                        } else if (dwStatCode == 57624) {
                            if (isNotExist) {
                                loginFailNotify(dwStatCode, LoginFailType.REGISTER);
                            } else {
                                relogin();
                            }
                            isNotExist = true;
                        } else if (dwStatCode == 57622 || dwStatCode == 57608) {
                            // These two codes fail at once, without a retry.
                            loginFailNotify(dwStatCode, LoginFailType.REGISTER);
                        } else if (dwStatCode == 57611 || dwStatCode == 57610 || dwStatCode == 57605) {
                            // These codes start the immediate ping probe, replacing any pending
                            // one.
                            if (sHandler.hasMessages(MESSAGE_AUTHWRAPER_NETWORK_FAIL)) {
                                sHandler.removeMessages(MESSAGE_AUTHWRAPER_NETWORK_FAIL);
                            }
                            Message msg = Message.obtain();
                            msg.arg1 = dwStatCode;
                            msg.what = MESSAGE_AUTHWRAPER_NETWORK_FAIL;
                            sHandler.sendMessage(msg);
                        } else if (dwStatCode == 57616) {
                            // Clears locally cached login data and broadcasts that the user is
                            // offline.
                            LoginCacheUtil.simChangedClearLocalCache(sApplicationContext);
                            Intent intent = new Intent();
                            intent.setAction(MESSAGE_LOGIN_OFFLINE);
                            sApplicationContext.sendBroadcast(intent);
                        }
                        // A pending test login is answered with failure for every code at state 0.
                        if (isTestLogin) {
                            Intent intent = new Intent();
                            intent.putExtra("isSuccess", false);
                            intent.setAction(TEST_LOGIN_RESULT_ACTION);
                            sApplicationContext.sendBroadcast(intent);
                            isTestLogin = false;
                        }
                }
                LogF.e(TAG,"mtcCliCbRegStatChanged " + " iRegStat: " + iRegStat + " dwStatCode: " + dwStatCode);
                LogF.loginE(TAG,"mtcCliCbRegStatChanged " + " iRegStat: " + iRegStat + " dwStatCode: " + dwStatCode);

            }

            @Override
            public void mtcCliCbAuthInd(int iAuthType, int iRegId, String pcRand) {
                LogF.e(TAG,"mtcCliCbAuthInd" + " iAuthType: " + iAuthType + "---iRegId: " + iRegId +
                        "---pcRand:" + pcRand + "---pcAutn:" + pcRand);
                LogF.loginE(TAG,"mtcCliCbAuthInd" + " iAuthType: " + iAuthType + "---iRegId: " + iRegId +
                        "---pcRand:" + pcRand + "---pcAutn:" + pcRand);
                LogF.eSecureLog(TAG, "mtcCliCbAuthInd   mPassword:" + mPassword);
                LogF.loginE(TAG, "mtcCliCbAuthInd   mPassword:***");
                // Digest authentication is answered only while a password is held; otherwise no
                // answer is sent from here.
                if (!TextUtils.isEmpty(mPassword)) {
                    MtcCli.Mtc_CliEnterDgstPwd(iRegId, mPassword);
                }

            }
        });
    }

    /**
     * True when a stored account exists and differs from the SDK's current user after NumberUtils
     * formatting.
     */
    private static boolean isLoginSimChange() {
        String firstLoginedUser = NumberUtils.formatPerson(MtcProf.Mtc_ProfGetCurUser());
        String currentUser = AccountManager2.getInstance().getAccount(sApplicationContext);
        return !TextUtils.isEmpty(currentUser) && !currentUser.equals(firstLoginedUser);
    }

    private static void sendUpLoginFailedReciver() {
        Intent intent = new Intent();
        intent.setAction(MESSAGE_LOGIN_UP_FAILED);
        sApplicationContext.sendBroadcast(intent);
    }

    /**
     * Clears the retry-once registration flags so each code gets one relogin again.
     */
    private static void resetSipLoginTag() {
        isAuthWraperFail = false;
        isInvalidUser = false;
        isNotFound = false;
        isNotMatch = false;
        isNotExist = false;

    }

    /**
     * Starts provisioning for a number on another operator with the given password. It saves the
     * credentials for token use, primes the token manager with the account and queues
     * MESSAGE_DM_CP.
     */
    private static void startLoginByOtherIsp(String username, String psw) {
        mAccount = username;
        mPassword = psw;
        setCMCCNumberForToken(username, psw);
        authWrapper.prepareAccount(username);
        sHandler.sendEmptyMessage(MESSAGE_DM_CP);
        // A non-empty password is also kept under the othersp keys. psw must not be null, since
        // isEmpty() is called on it.
        if (!psw.isEmpty()) {
            sharedPreferences.edit().putString("othersp_username", username).putString("othersp_password", psw).apply();
        }
    }

    /**
     * Synchronized entry for provisioning with known credentials. It saves them for token use,
     * refreshes sNet and sIP, and queues MESSAGE_DM_CP, which runs cp() on the handler thread with
     * these values.
     */
    public synchronized static void startLogin(String account, String password) {
        LogF.eSecureLog(TAG, "  startLogin()  account:" + account + "   password:" + password);
        LogF.loginE(TAG, "  startLogin()  account:" + account + "   password:***");
        setCMCCNumberForToken(account, password);
        authWrapper.prepareAccount(account);
        LogF.e(TAG, "startLogin---sNet： " + sNet);
        LogF.loginE(TAG, "startLogin---sNet： " + sNet);
        mAccount = account;
        mPassword = password;
        String netState = AndroidUtil.getNetWorkType(sApplicationContext);
        getNetworkInfo();
        sHandler.sendEmptyMessage(MESSAGE_DM_CP);
    }

    /**
     * Chooses the IMSI of the SIM used for this login. One SIM gives its IMSI, and two SIMs use
     * index 1 or 2 when set. A dual-SIM device without an index uses isCMCCMobileByNumber: a
     * passing account takes the qualifying SIM, a failing one the other. All remaining cases ask
     * TelephonyManager for the default subscriber id.
     */
    private static String getIMSI(String account) {
        String imsi = "";
        LogF.e(TAG, "   getIMSI account is " + account + "   mCurrentSimId is " + mCurrentSimId);
        if (mInfo != null) {
            if (mInfo.getSimCount() == 1) {
                imsi = mInfo.getSim1Imsi();
            } else {
                if (mInfo.getSimCount() == 2) {
                    if (mInfo.isSimSelected()) {
                        if (mCurrentSimId == 1) {
                            imsi = mInfo.getSim1Imsi();
                        } else if (mCurrentSimId == 2) {
                            imsi = mInfo.getSim2Imsi();
                        } else {
                            imsi = tm.getSubscriberId();
                        }
                    } else {
                        if (mInfo.isDoubleSim()) {
                            if (mCurrentSimId == 1) {
                                imsi = mInfo.getSim1Imsi();
                            } else if (mCurrentSimId == 2) {
                                imsi = mInfo.getSim2Imsi();
                            } else {
                                if (AndroidUtil.isCMCCMobileByNumber(account)) {

                                    if (mInfo.hasSim1Cmcc()) {
                                        imsi = mInfo.getSim1Imsi();
                                    } else {
                                        imsi = mInfo.getSim2Imsi();
                                    }
                                } else {
                                    if (!mInfo.hasSim1Cmcc()) {
                                        imsi = mInfo.getSim1Imsi();
                                    } else {
                                        imsi = mInfo.getSim2Imsi();
                                    }
                                }
                            }
                        } else {
                            imsi = tm.getSubscriberId();
                        }
                    }
                } else {
                    imsi = tm.getSubscriberId();
                }
            }
        } else {
            imsi = tm.getSubscriberId();
        }
        LogF.eSecureLog(TAG, "   imsi:" + imsi);
        LogF.loginE(TAG, "   imsi:" + imsi);

        return imsi;
    }

    /**
     * Stores the number and the SMS token as account and password, refreshes network info, and
     * queues MESSAGE_DM_CP. That message runs cp() with isSms false and a null zmid.
     */
    public static void startSmsLogin(String username, String token, String zmid) {
        LogF.e(TAG, "sms login startLogin");
        LogF.loginE(TAG, "sms login startLogin");
        String netState = AndroidUtil.getNetWorkType(sApplicationContext);
        getNetworkInfo();
        mAccount = username;
        mPassword = token;
        sHandler.sendEmptyMessage(MESSAGE_DM_CP);
    }

    /**
     * Reads the active network once: connected gives the type-derived id and local IP, anything
     * else gives -2 and an empty IP.
     */
    private static void getNetworkInfo() {
        ConnectivityManager connectivityManager = (ConnectivityManager) sApplicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        String ip = ""; // ipv4
        int net = -2;
        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            // Example: TYPE_WIFI (1) << 8 = 256, the same value the login calls use for Wi-Fi,
            // while TYPE_MOBILE (0) gives 0.
            net = activeNetInfo.getType() << 8;
            ip = ZpandNet.getLocalIP();
        }
        sNet = net;
        sIP = ip;
        LogF.e(TAG, "getNetworkInfo--sNet:" + sNet + "---sIP:" + sIP);
        LogF.loginE(TAG, "getNetworkInfo--sNet:" + sNet + "---sIP:" + sIP);
    }

    /**
     * Runs after registration succeeds. It sends an account-change broadcast when asked, stores
     * the formatted current user, and sends both login-success broadcasts.
     */
    private static void loginOk(boolean accountChanged) {
        String user = NumberUtils.formatPerson(MtcProf.Mtc_ProfGetCurUser());
        if (accountChanged) {
            LogF.e(TAG, "    accountChange....");
            Intent intent = new Intent();
            intent.setAction(MESSAGE_LOGIN_ACCOUNT_CHANGE);
            sApplicationContext.sendBroadcast(intent);

        }
        setLoginedUser(user);
        Intent loginSuccessIntent = new Intent();
        loginSuccessIntent.setAction(MESSAGE_LOGIN_SUCCESS_STATE);
        loginSuccessIntent.putExtra(LOGINED_USER, user);
        sApplicationContext.sendBroadcast(loginSuccessIntent);
        Intent cmccIntent = new Intent();
        cmccIntent.setAction("com.welravio.rcs.core.wrapper.impl.zenrimex.cmcc_login_success");
        sApplicationContext.sendBroadcast(cmccIntent);
        // Stores the server's 1-to-N recipient limit for group sending in its own preferences
        // file.
        int MaxNum = MtcImDb.Mtc_ImDbGetMax1ToNRecipient();
        LogF.e(TAG, "Mtc_ImDbGetMax1ToNRecipient MaxNum:" + MaxNum);
        SharedPreferences sp = sApplicationContext.getSharedPreferences("RCS_PROFILE_SP_KEY", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
        sp.edit().putInt("RCS_GROUP_SEND_MESSAGE_MAX", MaxNum).commit();
    }

    /**
     * Saves the full user string, then saves a stripped form as the number and account.
     */
    public static void setLoginedUser(String username) {
        boolean isSuccess = sharedPreferences.edit().putString(LOGINED_USER, username).commit();
        // If the string contains +86 anywhere, its first three characters are dropped; for example
        // +8613900000000 becomes 13900000000.
        if (username.contains("+86")) {
            username = username.substring(3);
        }
        setCMCCNumber(username);
        LogF.eSecureLog(TAG, isSuccess + " setLoginedUser---" + username);
        LogF.loginE(TAG, isSuccess + " setLoginedUser---" + username);
    }

    /**
     * Saves the number in rcs_sp and AccountManager2, and stores the SDK's current authentication
     * password as the account password that cached and automatic logins reuse.
     */
    public static void setCMCCNumber(String username) {
        boolean isSuccess = sharedPreferences.edit().putString("cmcc_number", username).commit();
        LogF.eSecureLog(TAG, "  setCMCCNumber..cmcc_number:" + username + "    isSuccess:" + isSuccess);
        LogF.loginE(TAG, "  setCMCCNumber..cmcc_number:" + username + "    isSuccess:" + isSuccess);
        LogF.eSecureLog(TAG, "  setCMCCNumber..password:" + MtcCliDb.Mtc_CliDbGetAuthPass());
        LogF.loginE(TAG, "  setCMCCNumber..password:***");
        AccountManager2.getInstance().saveAccount(sApplicationContext, username);
        AccountManager2.getInstance().savePassword(sApplicationContext, MtcCliDb.Mtc_CliDbGetAuthPass());
    }

    /**
     * Keeps a used number under its own key in rcs_sp; getUseNumber returns it or null.
     */
    private static void setUsedNumber(String username) {
        boolean isSuccess = sharedPreferences.edit().putString("used_number", username).commit();
        LogF.eSecureLog(TAG, "     setUsedNumber...number:" + username + "    isSuccess:" + isSuccess);
        LogF.loginE(TAG, "     setUsedNumber...number:" + username + "    isSuccess:" + isSuccess);
    }

    private static String getUseNumber() {
        return sharedPreferences.getString("used_number", null);
    }

    /**
     * Two separate commits whose results are only logged. A null password, as in the SMS path,
     * removes the key, so getPassword then returns null.
     */
    public static void setCMCCNumberForToken(String username, String password) {
        boolean isSuccess = sharedPreferences.edit().putString("cmcc_number_fortoken", username).commit();
        boolean isPassSucess = sharedPreferences.edit().putString("cmcc_password_fortoken", password).commit();
        LogF.e(TAG, "    number_success:" + isSuccess + "    pass_success:" + isPassSucess);
        LogF.loginE(TAG, "    number_success:" + isSuccess + "    pass_success:" + isPassSucess);
        LogF.eSecureLog(TAG, "  setCMCCNumberForToken..number_fortoken:" + username + "pass_fortoken" + password);
        LogF.loginE(TAG, "  setCMCCNumberForToken..number_fortoken:" + username + "pass_fortoken***");
    }

    /**
     * Number saved by the latest setCMCCNumberForToken, or null.
     */
    public static String getCmccNumber() {
        return sharedPreferences.getString("cmcc_number_fortoken", null);
    }

    /**
     * Password saved by the latest setCMCCNumberForToken, or null.
     */
    public static String getPassword() {
        return sharedPreferences.getString("cmcc_password_fortoken", null);
    }

    /**
     * Returns the SDK's current profile user; the stored preference is only logged.
     */
    public static String getLoginedUser() {
        String userName = sharedPreferences.getString(LOGINED_USER, "");
        LogF.eSecureLog(TAG, " userName:" + userName + "    MtcProf.Mtc_ProfGetCurUser():" + MtcProf.Mtc_ProfGetCurUser());
        LogF.loginE(TAG, " userName:" + userName + "    MtcProf.Mtc_ProfGetCurUser():" + MtcProf.Mtc_ProfGetCurUser());
        return MtcProf.Mtc_ProfGetCurUser();
    }

    /**
     * Returns -1 when the SDK call throws, for example before init.
     */
    public static int getState() {
        int loginState = -1;
        try {
            loginState = MtcCli.Mtc_CliGetRegState();
        } catch (Exception ex) {
        }
        return loginState;
    }

    /**
     * 获取用户当前登陆状态的帐号
     */
    public static String getCurrentLoginNumber(){
        return MtcProf.Mtc_ProfGetCurUser();
    }

    /**
     * Registration state 2 from the SDK, read fresh on each call.
     */
    public static boolean isLogined() {
        return MtcCli.Mtc_CliGetRegState() == 2;
    }

    /**
     * Refreshes the network type kept by AndroidUtil.
     */
    private static void netChanged() {
        AndroidUtil.setNetWorkType(sApplicationContext);
    }

    /**
     * Failure kinds stored by changeLoginState under FAIL_TYPE and sent as extras. netWorkChanged
     * clears a stored NETWORK failure once connected again.
     */
    public interface LoginFailType {
        int AUTH = 1;
        int DM = 2;
        int REGISTER = 3;
        int NETWORK = 4;
        int AUTH_NO_NUMBER = 5;
        int OTHERSIP = 6;
        int AIRMODE = 7;
        int UNCONNECT = 8;
        int WEAK_NETWORK = 9;
        int FALSE_WIFI = 10;
        String FAIL_TYPE = "fail_type";
        String RESULT_CODE = "result_code";
    }

    /**
     * Saves the last login outcome (action, fail type, code) in a preferences file named after
     * TAG, opened in multi-process mode. netWorkChanged reads FAIL_TYPE, and
     * clearJupooDelegatePreference wipes the whole file.
     */
    public static void changeLoginState(String action, int type, int resultCode) {
        LogF.d(TAG, "action:" + action + "   failType:" + type + "   resultCode:" + resultCode);
        LogF.loginE(TAG, "action:" + action + "   failType:" + type + "   resultCode:" + resultCode);
        SharedPreferences.Editor editor = sApplicationContext.getSharedPreferences(TAG, Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE)
                .edit();
        editor.putString("action", action);
        editor.putInt(LoginFailType.FAIL_TYPE, type);
        editor.putInt(LoginFailType.RESULT_CODE, resultCode);
        editor.commit();
    }

    /**
     * Wipes the TAG-named outcome file; it is called on start-up and after successful
     * registration.
     */
    public static void clearJupooDelegatePreference(Context context) {
        SharedPreferences pref = context.getSharedPreferences(TAG, Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
        pref.edit().clear().commit();
    }

    /**
     * Queues the logout rather than calling the SDK directly, so it runs on sHandler after
     * messages already queued and before later ones.
     */
    private static void logoutRCS() {          
        LogF.e(TAG, "   logoutRcs threadName:" + Thread.currentThread().getName());
        sHandler.sendEmptyMessage(MESSAGE_LOGIN_OUT);
    }

    /**
     * Reports a failed attempt, with different handling online and offline.
     */
    private static void loginFailNotify(int arg0, int failType) {
        Intent intent = new Intent();
        if (AndroidUtil.isNetworkConnected(sApplicationContext)) {
            // Online, an AUTH failure with code 102102 is not reported; it schedules the
            // weak-network probe after weakNetSpace, which retries the token when a ping succeeds.
            if (failType == LoginFailType.AUTH && arg0 == 102102) {
                Log.e(TAG, "loginFailNotify timeout");
                if (sHandler.hasMessages(MESSAGE_WEAK_NETWORK)) {
                    sHandler.removeMessages(MESSAGE_WEAK_NETWORK);
                }
                Message msg = sHandler.obtainMessage();
                msg.what = MESSAGE_WEAK_NETWORK;
                msg.arg1 = arg0;
                sHandler.sendMessageDelayed(msg, weakNetSpace);
            } else {
                LogF.e(TAG, "发送登录失败广播----有网状态" + arg0 + ",failType:" + failType);
                LogF.loginE(TAG, "发送登录失败广播----有网状态" + arg0 + ",failType:" + failType);
                String action = null;
                // Any other online failure is stored, sent to listeners and broadcast with code
                // and type extras: as not-account for AUTH_NO_NUMBER, as login failed otherwise.
                if (failType == LoginFailType.AUTH_NO_NUMBER) {
                    intent.setAction(MESSAGE_NOT_ACCOUNT_STATE);
                    action = MESSAGE_NOT_ACCOUNT_STATE;
                } else {
                    intent.setAction(MESSAGE_LOGIN_FAILED_STATE);
                    action = MESSAGE_LOGIN_FAILED_STATE;
                }
                changeLoginState(action, failType, arg0);
                notifyStateChanged(MtcCli.Mtc_CliGetRegState(), arg0);
                intent.putExtra(LoginFailType.RESULT_CODE, arg0);
                intent.putExtra(LoginFailType.FAIL_TYPE, failType);
                sApplicationContext.sendBroadcast(intent);
            }
        } else {
            LogF.e(TAG, "发送登录失败广播----无网状态" + arg0 + ",failType:" + failType);
            LogF.loginE(TAG, "发送登录失败广播----无网状态" + arg0 + ",failType:" + failType);
            // Offline, listeners are told and the given type is stored, but the sticky broadcast
            // always carries UNCONNECT as its type.
            intent.setAction(MESSAGE_NETWORK_FAILED_STATE);
            notifyStateChanged(MtcCli.Mtc_CliGetRegState(), arg0);
            changeLoginState(MESSAGE_NETWORK_FAILED_STATE, failType, arg0);
            intent.putExtra(LoginFailType.FAIL_TYPE, LoginFailType.UNCONNECT);
            sApplicationContext.sendStickyBroadcast(intent);
        }

    }

    /**
     * Same directory that init() fills from assets; open() passes it as the TLS CA path.
     */
    private static final String CERT_LOCAL_PATH = "/data/data/com.welravio.rcs/cert";

    public static int dm_result_code;
    public static int zx_result_code;
    public static int cmcc_result_code;

    /**
     * Provisioning callback registered in init(). Results are matched to the latest run through
     * sCpId, and authentication requests are answered with a cached or freshly requested token.
     */
    private static final MtcCpCb.Callback sCpCallback = new MtcCpCb.Callback() {
        @Override
        public void mtcCpCbEMsgReq(int dwMsgId, String pcSubject, String pcTxt, String pcAcptBtnTxt, String pcDeclBtnTxt, boolean bNeedPin) {
            LogF.e(TAG, "mtcCpCbCpRecvMsg dwMsgId:" + dwMsgId + " subject:" + pcSubject + " txt:" + pcTxt + " acptBtnTxt:" + pcAcptBtnTxt
                    + " declBtnTxt:" + pcDeclBtnTxt + " needPin:" + String.valueOf(bNeedPin));
            LogF.loginE(TAG, "mtcCpCbCpRecvMsg dwMsgId:" + dwMsgId + " subject:" + pcSubject + " txt:" + pcTxt + " acptBtnTxt:" + pcAcptBtnTxt
                    + " declBtnTxt:" + pcDeclBtnTxt + " needPin:" + String.valueOf(bNeedPin));
        }

        @Override
        public void mtcCpCbEMsgNtfy(int dwMsgId, String pcSubject, String pcTxt, String pcOkBtnTxt) {
            LogF.e(TAG, "mtcCpCbCpRecvMsg dwMsgId:" + dwMsgId + " subject:" + pcSubject + " txt:" + pcTxt);
            LogF.loginE(TAG, "mtcCpCbCpRecvMsg dwMsgId:" + dwMsgId + " subject:" + pcSubject + " txt:" + pcTxt);
        }

        @Override
        public void mtcCpCbEMsgAck(int dwMsgId, String pcSubject, String pcTxt) {
            LogF.e(TAG, "mtcCpCbCpRecvMsg dwMsgId:" + dwMsgId + " subject:" + pcSubject + " txt:" + pcTxt);
            LogF.loginE(TAG, "mtcCpCbCpRecvMsg dwMsgId:" + dwMsgId + " subject:" + pcSubject + " txt:" + pcTxt);
        }

        @Override
        public void mtcCpCbCpRecvMsg(int dwCpId, String pcTitle, String pcMsg) {

            LogF.e(TAG, "mtcCpCbCpRecvMsg" + " dwCpId:" + dwCpId + " title:" + pcTitle + " msg:" + pcMsg);
            LogF.loginE(TAG, "mtcCpCbCpRecvMsg" + " dwCpId:" + dwCpId + " title:" + pcTitle + " msg:" + pcMsg);
            // Provisioning messages are accepted automatically, but only for the current run.
            if (sCpId == dwCpId) {
                acceptCp();
            }
        }

        @Override
        public void mtcCpCbCpAuthInd(int dwCpId) {
            LogF.e(TAG,"mtcCpCbCpAuthInd 在PGW插入手机号失败后这个方法会被回调--dwCpId:" + dwCpId);
            LogF.loginE(TAG,"mtcCpCbCpAuthInd 在PGW插入手机号失败后这个方法会被回调--dwCpId:" + dwCpId);           LogF.e(TAG,"mtcCpCbCpAuthInd:" + (mToken == null ? null : "***"));           LogF.loginE(TAG,"mtcCpCbCpAuthInd:" + (mToken == null ? null : "***"));
                // An empty cached token starts a new token request. A cached one is sent at once,
                // with the +86-prefixed number as msisdn.
                if(TextUtils.isEmpty(mToken)) {
                    cpAuthIndication();
                }else{
                    LogF.e(TAG, "   token is not null");
                    LogF.loginE(TAG, "   token is not null");
                    String msisdn = null;
                    if(mAccount.startsWith("+86")){
                        msisdn = mAccount;
                    }else{
                        msisdn = "+86"+mAccount;
                    }
                    LogF.eSecureLog(TAG,"    mtcCpCbCpAuthInd  msisdn:"+msisdn);
                    LogF.loginE(TAG,"    mtcCpCbCpAuthInd  msisdn:"+msisdn);
                    MtcCpDb.Mtc_CpDbSetMsisdn(msisdn);
                    MtcCp.Mtc_CpPromptToken(sCpId, mToken);
                }
        }

        @Override
        public void mtcCpCbCpPromptOTP(int dwCpId) {

            LogF.e(TAG,"mtcCpCbCpPromptOTP" + " dwCpId:" + dwCpId);
            LogF.loginE(TAG,"mtcCpCbCpPromptOTP" + " dwCpId:" + dwCpId);
            if (sCpId == dwCpId) {
            } else {
            }
        }

        @Override
        public void mtcCpCbCpPromptOTPSMS(int dwCpId) {
            LogF.e(TAG, "mtcCpCbCpPromptOTPSMS dwCpId:" + dwCpId);
            LogF.loginE(TAG, "mtcCpCbCpPromptOTPSMS dwCpId:" + dwCpId);
        }

        @Override
        public void mtcCpCbCpPromptOTPPIN(int dwCpId) {

            LogF.e(TAG,"mtcCpCbCpPromptOTPPIN" + " dwCpId:" + dwCpId);
            LogF.loginE(TAG,"mtcCpCbCpPromptOTPPIN" + " dwCpId:" + dwCpId);
        }

        @Override
        public void mtcCpCbCpPromptMSISDN(int dwCpId) {
            LogF.e(TAG, "mtcCpCbCpPromptMSISDN dwCpId:" + dwCpId);
            LogF.loginE(TAG, "mtcCpCbCpPromptMSISDN dwCpId:" + dwCpId);
        }

        @Override
        public void mtcCpCbCpCfgInd() {

            LogF.e(TAG,"mtcCpCbCpCfgInd");
            LogF.loginE(TAG,"mtcCpCbCpCfgInd");
        }

        @Override
        public void mtcCpCbCpReCfgInd() {

            LogF.e(TAG,"mtcCpCbCpReCfgInd");
            LogF.loginE(TAG,"mtcCpCbCpReCfgInd");
        }

        // On success, the DM retry is cleared and provisioning is marked finished, and isUPLogin
        // is reset, for any run. The rest runs only for the current sCpId.
        @Override
        public void mtcCpCbCpOk(int dwCpId) {

            LogF.e(TAG,"mtcCpCbCpOk" + " dwCpId:" + dwCpId);
            LogF.loginE(TAG,"mtcCpCbCpOk" + " dwCpId:" + dwCpId);
            if (sHandler.hasMessages(MESSAGE_ZENRIMEX_DM_FAIL)) {
                sHandler.removeMessages(MESSAGE_ZENRIMEX_DM_FAIL);
            }
            isDMFinished = true;
            isUPLogin = false;
            if (sCpId == dwCpId) {
                // Time since the Mtc_Cp call that started this run, reported later by
                // mtcCliCbServLoginOk.
                DMElapseTime = SystemClock.elapsedRealtime() - DMStartTime;
                LogF.d(TAG, "DM配置成功耗时:" + DMElapseTime + " ms");
                LogF.loginE(TAG, "DM配置成功耗时:" + DMElapseTime + " ms");
                MtcUtil.Mtc_AnyLogDbgStr(TAG, "DM配置成功耗时:" + DMElapseTime + " ms");
                MtcUtil.Mtc_AnyLogLoginDbgStr(TAG, "DM配置成功耗时:" + DMElapseTime + " ms");
                PerformanceLog.record(null, "DM配置成功耗时s:" + DMElapseTime, true);

                LogF.e(TAG, "v2ZXDM00000002");
                YoushuUtil.onEventVersionNew(sApplicationContext, "ZXDM", "00000002");
                // A business string resource of "false" selects transport 1 on port 5460 (the 5260
                // set just above is replaced), crypto type 0 and conference HTTPS off; any other
                // value turns conference HTTPS on.
                String business = sApplicationContext.getResources().getString(R.string.jufeng_business);
                if (business.equals("false")) {
                    MtcCliDb.Mtc_CliDbSetSipRegTcpPort(5260);
                }

                if (business.equals("false")) {
                    MtcCliDb.Mtc_CliDbSetSipRegTpt((short) 1);
                    MtcCliDb.Mtc_CliDbSetSipRegTcpPort(5460);
                    MtcCallDb.Mtc_CallDbSetSrtpCryptoType(0);
                    MtcConfDb.Mtc_ConfDbSetConfHttpsEnable(false);
                } else {
                    MtcConfDb.Mtc_ConfDbSetConfHttpsEnable(true);
                }
                // SIP login is started first; the service addresses are then read from the SDK
                // database, logged and saved.
                onCpOkLoginSip();

                String profileServiceAddres = MtcCliDb.Mtc_CliDbGetProfileServAddr();
                int profileServicePort = MtcCliDb.Mtc_CliDbGetProfileServPort();
                String paServiceAddres = MtcCliDb.Mtc_CliDbGetPaServAddr();
                int paServicePort = MtcCliDb.Mtc_CliDbGetPaServPort();
                String qrcardHost = MtcCliDb.Mtc_CliDbGetQrcardServAddr();
                int qrcardPort = MtcCliDb.Mtc_CliDbGetQrcardServPort();

                LogF.e(TAG, "profileHost:" + profileServiceAddres + ":" + profileServicePort);
                LogF.loginE(TAG, "profileHost:" + profileServiceAddres + ":" + profileServicePort);
                LogF.e(TAG, "paHost:" + paServiceAddres + ":" + paServicePort);
                LogF.loginE(TAG, "paHost:" + paServiceAddres + ":" + paServicePort);
                LogF.e(TAG, "qrcardHost:" + qrcardHost + ":" + qrcardPort);
                LogF.loginE(TAG, "qrcardHost:" + qrcardHost + ":" + qrcardPort);

                String onlineAddrServiceAddres = MtcCliDb.Mtc_CliDbGetNabServAddr();
                LogF.e(TAG, "onlineAddrServiceAddres:" + onlineAddrServiceAddres);
                LogF.loginE(TAG, "onlineAddrServiceAddres:" + onlineAddrServiceAddres);
                String enricheCalldServiceAddres = MtcCliDb.Mtc_CliDbGetEcscmsServAddr();
                LogF.e(TAG, "enricheCalldServiceAddres:" + enricheCalldServiceAddres);
                LogF.loginE(TAG, "enricheCalldServiceAddres:" + enricheCalldServiceAddres);
                String iapServiceAddres = MtcCliDb.Mtc_CliDbGetIapServAddr();
                LogF.e(TAG, "iapServiceAddres:" + iapServiceAddres);
                LogF.loginE(TAG, "iapServiceAddres:" + iapServiceAddres);
                String numberPrefixes = MtcCliDb.Mtc_CliDbGetEcscmsNumberPrefixes();
                LogF.e(TAG, "numberPrefixes:" + numberPrefixes);
                LogF.loginE(TAG, "numberPrefixes:" + numberPrefixes);
                String userMangerServAddr = MtcCliDb.Mtc_CliDbGetUserMangerServAddr();
                LogF.e(TAG, "userMangerServAddr:" + userMangerServAddr);
                LogF.loginE(TAG, "userMangerServAddr:" + userMangerServAddr);
                String multiVideoServAddr = MtcCliDb.Mtc_CliDbGetPcAsServAddr();
                LogF.e(TAG, "multiVideoServAddr:" + multiVideoServAddr);

                // The addresses are saved both through AccountManager2 and in rcs_sp. In rcs_sp
                // the QR card port is stored as a string, unlike the other two ports.
                ServiceConfigBean serviceConfigBean = new ServiceConfigBean();
                serviceConfigBean.setProfileServAddr(profileServiceAddres);
                serviceConfigBean.setProfileServPort(profileServicePort);
                serviceConfigBean.setPaServAddr(paServiceAddres);
                serviceConfigBean.setPaServPort(paServicePort);
                serviceConfigBean.setQrcardServAddr(qrcardHost);
                serviceConfigBean.setQrcardServPort(qrcardPort);
                serviceConfigBean.setNabServAddr(onlineAddrServiceAddres);
                serviceConfigBean.setEcscmsServAddr(enricheCalldServiceAddres);
                serviceConfigBean.setIapServAddr(iapServiceAddres);
                serviceConfigBean.setUserMangerServAddr(userMangerServAddr);
                serviceConfigBean.setPcAsServAddr(multiVideoServAddr);

                LogF.e(TAG, "   " + serviceConfigBean.toString());
                LogF.loginE(TAG, "   " + serviceConfigBean.toString());

                AccountManager2.getInstance().saveServiceConfig(sApplicationContext, serviceConfigBean);

                sharedPreferences.edit()
                        .putString("profileServiceAddres", profileServiceAddres)
                        .putInt("profileServicePort", profileServicePort)
                        .putString("paServiceAddres", paServiceAddres)
                        .putInt("paServicePort", paServicePort)

                        .putString("qrcardHost",qrcardHost)
                        .putString("qrcardPort", String.valueOf(qrcardPort))

                        .putString("onlineAddrServiceAddres", onlineAddrServiceAddres)
                        .putString("enricheCalldServiceAddres", enricheCalldServiceAddres)
                        .putString("iapServiceAddres",iapServiceAddres)
                        .putString("userMangerServAddr",userMangerServAddr)
                        .putString("multiVideoServAddr",multiVideoServAddr)
                        .apply();
            }
        }

        @Override
        public void mtcCpCbCpExpire(int dwCpId) {
            LogF.e(TAG,"mtcCpCbCpExpire");
            LogF.loginE(TAG,"mtcCpCbCpExpire");
        }

        // Every failure is counted, then handled by handleDMErrorCode, which ignores codes from
        // older runs.
        @Override
        public void mtcCpCbCpFailed(final int dwCpId, final String pcRspCode, final int dwError) {

            LogF.e(TAG,"mtcCpCbCpFailed" + " dwCpId:" + dwCpId + "---pcRspCode:" + pcRspCode + "---failedCode:" + dwError);
            LogF.loginE(TAG,"mtcCpCbCpFailed" + " dwCpId:" + dwCpId + "---pcRspCode:" + pcRspCode + "---failedCode:" + dwError);
                new Throwable().getStackTrace()[0].getMethodName();           getUserName();
                LogF.e(TAG, "v2ZXDM00000001");
                YoushuUtil.onEventVersionNew(sApplicationContext, "ZXDM", "00000001");
                handleDMErrorCode(dwError, dwCpId);

        }

        /**
         * 统一认证
         */
        @Override
        public void mtcCpCbCpAutoAuthInd(final int dwCpId) {
            // Automatic authentication during provisioning: a token for mAccount is requested and
            // passed to the SDK for the current sCpId. A failure is only logged, and no retry
            // starts from here.
            LogF.e(TAG, "mtcCpCbCpAutoAuthInd"+"   dwCpId:"+dwCpId);
            LogF.loginE(TAG, "mtcCpCbCpAutoAuthInd"+"   dwCpId:"+dwCpId);


            String methodName = new Throwable().getStackTrace()[0].getMethodName();
            LogF.e(TAG, "   methodName:" + methodName);
            LogF.loginE(TAG, "   methodName:" + methodName);
            getUserName();
            // The token is handed over for sCpId as it is when the callback fires, not for the
            // dwCpId of this request.
            authWrapper.requestToken(mAccount, new TokenCallback() {

                @Override
                public void onSuccess(String account, String password) {
                    LogF.e(TAG, "v2TYRZ00000002");
                    YoushuUtil.onEventVersionNew(sApplicationContext, "TYRZ", "00000002");
                }

                @Override
                public void onFail(int arg0) {
                    LogF.e(TAG, "   RcsAuth..onFail..errorCode:" + arg0);
                    LogF.loginE(TAG, "   RcsAuth..onFail..errorCode:" + arg0);


                    LogF.e(TAG, "v2TYRZ00000001");
                    YoushuUtil.onEventVersionNew(sApplicationContext, "TYRZ", "00000001", String.valueOf(arg0));
                    MtcUtil.Mtc_AnyLogDbgStr("UI_MTC", "DM配置时访问统一认证的错误码--errorCode:" + arg0);
                    MtcUtil.Mtc_AnyLogLoginDbgStr("UI_MTC", "DM配置时访问统一认证的错误码--errorCode:" + arg0);

                }

                @Override
                public void onSuccess(String token) {
                    LogF.e(TAG, "   RcsAuth..onSuccess"); LogF.loginE(TAG, "   RcsAuth..onSuccess");
                    MtcCp.Mtc_CpPromptToken(sCpId, token);
                }

            });
        }
    };

    /**
     * Prepares and starts provisioning for one account. isDMFinished is cleared first and other
     * stored profiles are deleted, then open() opens and starts the client. Device, account and
     * server settings are then written, applied with Mtc_CliDbApplyAll and saved before the run
     * starts. Offline, it reports UNCONNECT and marks provisioning finished instead.
     */
    private static void cp(String username, String password, String imei, String imsi, String operator, boolean isSms, String zmid) {
        isDMFinished = false;
        LogF.eSecureLog(TAG,"cp---username:" + username + " origPass:" + password + " imei:" + imei + " imsi:" + imsi);
        LogF.loginE(TAG,"cp---username:" + username + " origPass:*** imei:" + imei + " imsi:" + imsi);
        // Profiles of other users are deleted; the result is only logged.
        if (!TextUtils.isEmpty(username)) {
            boolean hasCped = checkCpedAndDeleteOther(username);
            LogF.e(TAG,"cp---判断是否DM过cped:" + hasCped);
            LogF.loginE(TAG,"cp---判断是否DM过cped:" + hasCped);
        }
        int ret = open(username);
        LogF.e(TAG,"   ret:" + ret);
        LogF.loginE(TAG,"   ret:" + ret);
        if(imei == null){
            imei = "";
        }
        // The IMEI is kept only when it is exactly 15 digits, since matches() tests the whole
        // string. A 15-digit value passes, while 14 digits or any letter gives an empty string.
        Pattern p = Pattern.compile("[0-9]{15}");
        Matcher m = p.matcher(imei);
        boolean isMatch = m.matches();
        String newImei = "";
        if(isMatch){
            newImei = imei;
        }else{
            newImei = "";
        }
        setAccountType(1);
        setAccountOrigPass(password);
        MtcCliDb.Mtc_CliDbSetRegNoDigest(false);
        MtcProvDb.Mtc_ProvDbSetImei(newImei);
        // An empty IMSI, or one containing the substring "know", is not written.
        if (!TextUtils.isEmpty(imsi) && !imsi.contains("know")) {
            MtcCpDb.Mtc_CpDbSetImsi(imsi);
        }
        MtcProfDb.Mtc_ProfDbSetCpEnable(true);
        MtcCliDb.Mtc_CliDbSetLocalIp("0.0.0.0");
        MtcCliDb.Mtc_CliDbSetRoamType(1);
        // This local variable hides the field. The DM server URL comes from the urlConfig file,
        // and the string resource is used when dmurl is empty or missing.
        SharedPreferences sharedPreferences = sApplicationContext.getSharedPreferences("urlConfig", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
        String dmUrl = sharedPreferences.getString("dmurl", "");
        if (dmUrl.isEmpty())
        {
            // 未配置时使用资源中的url
            dmUrl = sApplicationContext.getString(R.string.url_dm);
        }
        LogF.d(TAG,"  dmurl:" + dmUrl);
        LogF.loginE(TAG,"  dmurl:" + dmUrl);
        MtcCpDb.Mtc_CpDbSetSrvAddr(dmUrl);
        MtcProvDb.Mtc_ProvDbSetTmnlType(0);
        // The number is sent with a +86 prefix, and the password becomes the SDK authentication
        // password.
        if (!TextUtils.isEmpty(username)) {
            String tmpUserName = username;
            if (!username.startsWith("+86")) {
                tmpUserName = "+86" + username;
            }
            MtcCpDb.Mtc_CpDbSetMsisdn(tmpUserName);
            MtcCliDb.Mtc_CliDbSetAuthPass(password);
        }
        // 设置push Token
        String pushToken = AndroidPushUtil.getPushToken(sApplicationContext);
        // An empty push token sets reSetPushToken, so a later pushToken broadcast can fill it in.
        reSetPushToken = false;
        if(pushToken == null || TextUtils.isEmpty(pushToken)){
            Log.i(TAG, "marlo--当前获取的pushToken:" + pushToken);
            reSetPushToken = true;
        }
        Log.i(TAG, "marlo-pcDevToken=" + pushToken);
        Log.i(TAG, "marlo-Token Type = " + AndroidPushUtil.getPushTokenType());
        MtcCliDb.Mtc_CliDbSetPushToken(pushToken, pushToken, AndroidPushUtil.getPushTokenType() + "");
        // The settings are applied and saved before the run so that Mtc_Cp sees them.
        MtcCliDb.Mtc_CliDbApplyAll();
        MtcProf.Mtc_ProfSaveProvision();
        // An empty network type reports STATE_CP_FAILED to CP listeners, but does not on its own
        // stop the run.
        String netState = AndroidUtil.getNetWorkType(sApplicationContext);
        if (TextUtils.isEmpty(netState)) {
            LogF.e(TAG,"net unavailable--netState:" + netState);
            LogF.loginE(TAG,"net unavailable--netState:" + netState);
            notifyCpStateChanged(STATE_CP_FAILED, ERR_NET_UNAVAILABLE);
        }
        if (!AndroidUtil.isNetworkConnected(sApplicationContext)) {
            loginFailNotify(-1, LoginFailType.UNCONNECT);
            LogF.e(TAG,"  MESSAGE_NETWORK_FAILED_STATE ");
            LogF.loginE(TAG,"  MESSAGE_NETWORK_FAILED_STATE ");
            isDMFinished = true;
        } else {
            LogF.e(TAG,"..zkw..isSmsLogin:" + isSms + "    isDMFinished:" + isDMFinished);
            LogF.loginE(TAG,"..zkw..isSmsLogin:" + isSms + "    isDMFinished:" + isDMFinished);
            // The SMS variant writes number and token itself and always schedules a retry when the
            // start fails.
            if(!isSms) {
                setDMByNetworkState(zmid);
            }else {
                setDMByNetworkStateForSmsLogin(username, password, zmid);
            }

        }
    }

    /**
     * Starts a provisioning run and stores its id in sCpId. A return of -1 marks provisioning
     * finished and schedules nothing, so a later network change or SIM event must start it again.
     * The callers here pass a null zmid.
     */
    private static void setDMByNetworkState(String zmid) {
        LogF.e(TAG,"根据网络状态发起DM---setDMByNetworkState");
        LogF.loginE(TAG,"根据网络状态发起DM---setDMByNetworkState");
        DMStartTime = SystemClock.elapsedRealtime();
        String channelId = OemUtil.getOemString(sApplicationContext);
        MtcProvDb.Mtc_ProvDbSetChnnlId(channelId);
        sCpId = MtcCp.Mtc_Cp(2, zmid);
        LogF.e(TAG,"Mtc_Cp called DM配置结果:" + sCpId);
        LogF.loginE(TAG,"Mtc_Cp called DM配置结果:" + sCpId);
        if (sCpId == -1) {
            LogF.e(TAG,"sCpId == -1  重新DM");
            LogF.loginE(TAG,"sCpId == -1  重新DM");
            isDMFinished = true;
        }
    }

    /**
     * Sets number and token directly, records the duration since CMCCStartTime, broadcasts success
     * and starts provisioning. A start returning -1 posts a DM failure with arg1 -1, which
     * sHandler handles with the doubling timeSpace retry.
     */
    private static void setDMByNetworkStateForSmsLogin(String username, String password, String zmid) {
        LogF.eSecureLog(TAG,"DM配置时访问统一认证返回的--account:" + username + "--password:" + password);
        LogF.loginE(TAG,"DM配置时访问统一认证返回的--account:" + username + "--password:***");
        mAccount = username;
        setCMCCNumberForToken(username, null);
        String user = "";
        if (username.startsWith("+86")) {
            user = username;
        } else {
            user = "+86" + username;
        }
        CMCCElapseTime = SystemClock.elapsedRealtime() - CMCCStartTime;
        LogF.d(TAG,"访问统一认证成功耗时:" + CMCCElapseTime + " ms");
        LogF.loginE(TAG,"访问统一认证成功耗时:" + CMCCElapseTime + " ms");
        PerformanceLog.record(null, "访问统一认证成功耗时s:" + CMCCElapseTime, true);
        MtcCpDb.Mtc_CpDbSetMsisdn(user);
        MtcCliDb.Mtc_CliDbSetAuthPass(password);
        Intent intent = new Intent();
        intent.setAction("com.welravio.rcs.core.wrapper.impl.zenrimex.cmcc_login_success");
        sApplicationContext.sendBroadcast(intent);
        DMStartTime = SystemClock.elapsedRealtime();
        sCpId = MtcCp.Mtc_Cp(2, zmid);
        LogF.e(TAG,"Mtc_Cp called DM配置结果:" + sCpId);
        LogF.loginE(TAG,"Mtc_Cp called DM配置结果:" + sCpId);
        if (sCpId == -1) {
            LogF.e(TAG,"sCpId == -1  重新DM");
            LogF.loginE(TAG,"sCpId == -1  重新DM");
            if (sHandler.hasMessages(MESSAGE_ZENRIMEX_DM_FAIL)) {
                sHandler.removeMessages(MESSAGE_ZENRIMEX_DM_FAIL);
            }
            Message msg = sHandler.obtainMessage();
            msg.what = MESSAGE_ZENRIMEX_DM_FAIL;
            msg.arg1 = -1;
            sHandler.sendMessage(msg);
        }
    }

    /**
     * Starts SIP login after provisioning, or when stored config exists. It applies and saves the
     * config, picks net 256 on Wi-Fi and 0 otherwise, stamps ZTEStartTime, and sets loginTag so
     * one failure is reported.
     */
    private static void onCpOkLoginSip() {
        MtcCliDb.Mtc_CliDbApplyAll();
        MtcProf.Mtc_ProfSaveProvision();
        LogF.i(TAG, "marlo--Get Push Token Value MtcCliDb.Mtc_CliDbGetDevToken() = " + MtcCliDb.Mtc_CliDbGetDevToken());
        int net;
        String netState = AndroidUtil.getNetWorkType(sApplicationContext);
        if ("WIFI".equals(netState)) {
            net = 256; // wf
        } else {
            net = 0; // 3g
        }
        ZTEStartTime = SystemClock.elapsedRealtime();
        loginTag = 1;
        String imei = tm.getDeviceId();
        LogF.eSecureLog(TAG, "   imei" + imei);
        MtcCliDb.Mtc_CliDbSetIMEI(imei);
        String business = sApplicationContext.getResources().getString(R.string.jufeng_business);
        // With the business string "false", the CP version is set to 0. A later retryDM reading
        // that version schedules a new provisioning run instead of logging in.
        if(business.equals("false")) {
            MtcCpDb.Mtc_CpDbSetVer(0);
        }
        int ret = MtcCli.Mtc_CliLogin(net, null);
        // The retry-once registration flags are cleared after each login call.
        resetSipLoginTag();
        LogF.e(TAG,"onCpOkLoginSip---ret:" + ret);
        LogF.loginE(TAG,"onCpOkLoginSip---ret:" + ret);
    }

    /**
     * Walks the SDK profile list by index, with the size read once before the loop. A profile
     * named exactly username is kept and reported as true; every other non-empty profile is
     * deleted.
     */
    private static boolean checkCpedAndDeleteOther(String username) {
        boolean cped = false;
        LogF.e(TAG,"----checkCpedAndDeleteOther----检查CP并删除其它");
        LogF.loginE(TAG,"----checkCpedAndDeleteOther----检查CP并删除其它");
        int nRet = MtcProf.Mtc_ProfGetUserSize();
        for (int i = 0; i < nRet; i++) {
            String iter = MtcProf.Mtc_ProfGetUser(i);
            LogF.eSecureLog(TAG,i + " checkCped " + iter);
            LogF.loginE(TAG,i + " checkCped " + iter);
            if (!TextUtils.isEmpty(iter)) {
                if (username.equals(iter)) {
                    cped = true;
                } else {
                    MtcProf.Mtc_ProfDeleteUser(iter);
                }
            }
        }

        return cped;
    }

    /**
     * Returns the first profile whose name equals username or imsi, deleting the non-matching
     * profiles met before it. Returns an empty string when none matches; imsi must not be null.
     */
    private static String checkCpedAndDeleteOtherByImsi(String username, String imsi) {
        LogF.e(TAG,"----checkCpedAndDeleteOtherByImsi----检查CP并删除其它");
        LogF.loginE(TAG,"----checkCpedAndDeleteOtherByImsi----检查CP并删除其它");
        int nRet = MtcProf.Mtc_ProfGetUserSize();
        for (int i = 0; i < nRet; i++) {
            String iter = MtcProf.Mtc_ProfGetUser(i);
            LogF.eSecureLog(TAG,i + " checkCped " + iter);
            LogF.loginE(TAG,i + " checkCped " + iter);
            if (!TextUtils.isEmpty(iter)) {
                if (username.equals(iter) || imsi.equals(iter)) {
                    return iter;
                } else {
                    MtcProf.Mtc_ProfDeleteUser(iter);
                }
            }
        }
        return "";
    }

    /**
     * Opens the client for username, configures it and starts it, returning the result of
     * Mtc_CliStart. The result of Mtc_CliOpen is only logged.
     */
    private static int open(String username) {
        int ret = MtcCli.Mtc_CliOpen(username);
        // TLS verification type 0 is used when the business string is "false", and 3 otherwise.
        String business = sApplicationContext.getResources().getString(R.string.jufeng_business);
        if(business.equals("false")) {
            MtcCliDb.Mtc_CliDbSetTlsCliVeryType(0);
        }else{
            MtcCliDb.Mtc_CliDbSetTlsCliVeryType(3);
        }
        // The CA directory is the one filled from assets in init().
        MtcCliDb.Mtc_CliDbSetTlsCliTrustCaPath(CERT_LOCAL_PATH);
        MtcCliDb.Mtc_CliDbSetTlsCliTrustCaFile(null);
        // Log file size limit of 5000000 bytes.
        MtcCliDb.Mtc_CliDbSetLogFileSize(5000000);  //5M
        MtcProvDb.Mtc_ProvDbSetCliVendor("APP");
        MtcProvDb.Mtc_ProvDbSetCliVer(getVersionCode() + "");
        MtcProvDb.Mtc_ProvDbSetTmnlVendor(android.os.Build.MANUFACTURER);
        MtcProvDb.Mtc_ProvDbSetTmnlModel(android.os.Build.MODEL);
        LogF.e(TAG,"open---MtcCli.Mtc_CliOpen:" + ret + "   currentThread.name:" + Thread.currentThread().getName());
        MtcNumber vidActiveUpTO = new MtcNumber();
        MtcNumber vidActiveDownTO = new MtcNumber();
        MtcNumber vidInactiveUpTO = new MtcNumber();
        MtcNumber vidInactiveDownTO = new MtcNumber();
        MtcCallDb.Mtc_CallDbGetVideoArsParm(vidActiveUpTO, vidActiveDownTO, vidInactiveUpTO, vidInactiveDownTO);
        MtcNumber width = new MtcNumber();
        MtcNumber height = new MtcNumber();
        MtcCallDb.Mtc_CallDbGetVideoResolution(width, height);
        MtcNumber sessTmrIntv = new MtcNumber();
        MtcNumber sessTmrRfsh = new MtcNumber();
        MtcNumber sessTmrMin = new MtcNumber();
        MtcCallDb.Mtc_CallDbGetSessTmrInfo(sessTmrIntv, sessTmrRfsh, sessTmrMin);
        MtcImDb.Mtc_ImDbSetSupInactive(true);
        // Each call enables one extra registration capability in the SDK configuration before the
        // client starts.
        MtcCliCfg.Mtc_CliCfgSetCmccExtRegCap(7);
        MtcCliCfg.Mtc_CliCfgSetCmccExtRegCap(11);
        MtcCliCfg.Mtc_CliCfgSetCmccExtRegCap(8);
        MtcCliCfg.Mtc_CliCfgSetCmccExtRegCap(9);
        MtcCliCfg.Mtc_CliCfgSetCmccExtRegCap(10);
        MtcCliCfg.Mtc_CliCfgSetCmccExtRegCap(13);
        MtcCliCfg.Mtc_CliCfgSetCmccExtRegCap(12);
        MtcCliCfg.Mtc_CliCfgSetCmccExtRegCap(15);
        // The start comes after all configuration above, and its result is what cp() logs.
        ret = MtcCli.Mtc_CliStart();
        LogF.e(TAG,"open---MtcCli.Mtc_CliStart:" + ret);
        LogF.loginE(TAG,"open---MtcCli.Mtc_CliStart:" + ret);
        return ret;
    }

    /**
     * Returns the app's versionName despite the method name, or "1.0.0" if the package lookup
     * throws.
     */
    public static String getVersionCode() {
        String versionCode = null;
        try {
            PackageInfo pi = sApplicationContext.getPackageManager().getPackageInfo(sApplicationContext.getPackageName(), 0);
            versionCode = pi.versionName;
        } catch (Exception ex) {
            ex.printStackTrace();
            versionCode = "1.0.0";
        }
        return versionCode;
    }

    /**
     * Stored in the SDK profile under ACCOUNT_TYPE; cp() passes 1.
     */
    public static void setAccountType(int type) {
        MtcProfDb.Mtc_ProfDbSetExtnParmInt(ACCOUNT_TYPE, type);
    }

    /**
     * Stores the raw password in the SDK profile under ACCOUNT_ORIG_PASS.
     */
    public static void setAccountOrigPass(String pass) {
        MtcProfDb.Mtc_ProfDbSetExtnParm(ACCOUNT_ORIG_PASS, pass);
    }

    /**
     * Fills phoneNum from the stored account. An empty account gives a fixed default number, and
     * one containing +86 is formatted by NumberUtils.
     */
    private static void getUserName() {
        phoneNum = AccountManager2.getInstance().getAccount(sApplicationContext);
        if(TextUtils.isEmpty(phoneNum)) {
            phoneNum = "13900000000";
        }else if (phoneNum.contains("+86")) {
            phoneNum = NumberUtils.formatPerson(phoneNum);
        }
    }
}
