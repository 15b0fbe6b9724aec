/*
 * Wraps the public-account client for the rest of the app: it obtains an RCS auth token, caches it
 * in the "rcs_sp" preferences with the login name and a timestamp, and initializes ObleNixFactory
 * with that token, the user's tel and sip identities and the platform host. Request methods then
 * call the API from ObleNixFactory.getInstance().getAPI(), turn server codes into the public int
 * constants posted to the caller's Handler, and mirror results into the PlatformInfo,
 * PlatformDetailInfo, PlatformMenu and Platform provider tables. One shared instance holds the
 * Context, the token, the isInited flag and weakly held callbacks, so an init call must come first
 * to set mContext. Any of four token-invalid codes makes a request call getToken() to
 * re-initialize instead of reporting to its handler.
 */
package com.galvenor.rcspublicaccountapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.chinamobile.app.utils.FileDownLoadTask;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.galvenor.rcspublicaccountapi.bean.Menu;
import com.galvenor.rcspublicaccountapi.bean.MenuList;
import com.galvenor.rcspublicaccountapi.bean.MsgContent;
import com.galvenor.rcspublicaccountapi.bean.PublicDetail;
import com.galvenor.rcspublicaccountapi.bean.PublicList;
import com.galvenor.rcspublicaccountapi.bean.ResultCode;
import com.ixvono.business.aidl.IBusinessService;
import com.ixvono.business.model.Platform;
import com.ixvono.business.model.PlatformDetailInfo;
import com.ixvono.business.model.PlatformInfo;
import com.ixvono.business.model.PlatformMenu;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.util.BeanUtils;
import com.ixvono.business.util.ConversationUtils;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.business.util.PlatformUtils;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.db.bean.DMAdressBean;
import com.ixvono.core.util.TimeManager;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.functions.Func1;

public class PublicAccountUtil {
    private String TAG = "PublicAccountUtil";
    long starTime = 0;

    /**
     * Lazily created singleton; every caller shares its mContext, mToken, isInited and callback
     * references, so a later init call replaces state set by an earlier one.
     */
    private static PublicAccountUtil publicaccountutil;
    /**
     * Set by both initObleNixFactory overloads and by initRCSToken(Context, ...); getToken() with
     * no arguments, the response callbacks and all ContentResolver reads and writes go through it,
     * so one of those calls must run before any request or database method.
     */
    private Context mContext;
    private ServiceAddress serviceAddress;
    /**
     * Filled by ServiceAddress.onServiceConnected with the proxy from the bound binder and reset
     * to null in onServiceDisconnected, so it is non-null only while that connection is up.
     */
    private IBusinessService iBusinessService;
    /**
     * Last token delivered by AuthWrapper in one of the getToken overloads; it is what gets
     * written to the "rcs_platform_token" preference and wrapped into the UA token header.
     */
    private String mToken;

    /**
     * Same value as the server's result code, so addSubscribe forwards it to the handler unchanged
     * instead of mapping it to a local constant.
     */
    public static final int PERMISSION_DEFIND = 304001;
    /**
     * Values from here through NOT_NETWORK are Handler what codes chosen locally; they are paired
     * as success/failure per operation and never come from the server.
     */
    public static final int SUBSCRIBE_SUCCESS = 10000;
    public static final int SUBSCRIBE_FAIL = 10001;
    public static final int CANCEL_SUBSCRIBE_SUCCESS = 10003;
    public static final int CANCEL_SUBSCRIBE_FAIL = 10004;
    public static final int SEARCH_SUCCESS = 10005;
    public static final int SEARCH_FAIL = 10006;
    public static final int QUERY_USER_SUCCESS = 10007;
    public static final int QUERY_USER_FAIL = 10008;
    public static final int COMPLAIN_SUCCESS = 10009;
    public static final int COMPLAIN_FAIL = 10010;
    public static final int GET_DETAIL_SUCCESS = 10011;
    public static final int GET_DETAIL_FAIL = 10012;
    public static final int SETACCEPTSTATUSSUCCESS = 10013;
    public static final int SETACCEPTSTATUSFAIL = 10014;
    public static final int GET_MENU_SUCCESS = 10015;
    public static final int GET_MENU_FAIL = 10016;
    public static final int GET_PRE_MESSAGE_SUCCESS = 10017;
    public static final int GET_PRE_MESSAGE_FAIL = 10018;
    /**
     * Sent in place of the operation's own failure code when the server code is ResultCode._100002
     * or ResultCode._100003; only addSubscribe, getPublicDetail and getPublicList make that
     * distinction.
     */
    public static final int NOT_NETWORK = 10019;
    /**
     * Produced without any network call, when complainPublic finds the reason or the id empty.
     */
    public static final int COMPLAIN_NO_REASON_FAIL = 20018;

    /**
     * The four server codes that isTokenInvlid treats as an expired token; any other code is
     * handled as an ordinary result.
     */
    public static final int PLAT_TOKEN_INVALID_103116 = 103116;
    public static final int PLAT_TOKEN_INVALID_103211 = 103211;
    public static final int PLAT_TOKEN_INVALID_103226 = 103226;
    public static final int PLAT_TOKEN_INVALID_103413 = 103413;

    private static final String LOGINED_USER = "auto_login";
    /**
     * Callbacks are held through WeakReference so that the long-lived singleton does not keep the
     * registering object reachable; once it is collected, get() returns null and results are
     * dropped silently.
     */
    private WeakReference<TokenCallBack> mTokenCallBack;
    private WeakReference<InitObleNixFactoryInter> mInitCallBack;
    private WeakReference<SubStatusCallback> mSubStatusCallback;
    /**
     * Chunk size, in chars, for the copy loop in writeStringToFile (8192).
     */
    private final static int DEFAULT_BUFFER_SIZE = 1024 * 8;

    /**
     * Set true after an init path finishes (cached token or fresh token) and false when fetching a
     * token fails; getPublicMenu does nothing while it is false.
     */
    private boolean isInited = false;

    /**
     * A single callback slot: each call replaces the previous reference, and the callback fires
     * after a successful subscribe or unsubscribe, before the database is updated.
     */
    public void setSubStatusCallback(SubStatusCallback mSubStatusCallback) {
        this.mSubStatusCallback = new WeakReference<SubStatusCallback>(mSubStatusCallback);
    }

    /**
     * Synchronized so that two threads calling at once cannot create two instances.
     */
    public static synchronized PublicAccountUtil getInstance() {
        if (publicaccountutil == null) {
            publicaccountutil = new PublicAccountUtil();
        }
        return publicaccountutil;
    }

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private PublicAccountUtil() {
    }

    /**
     * Stores the callback weakly for later token refreshes through getToken(), then tries the
     * cached token before asking AuthWrapper for a new one; the callback passed here is called
     * directly by the init path.
     */
    public void initObleNixFactory(Context context, InitObleNixFactoryInter mCallBack) {
        mContext = context;
        this.mInitCallBack = new WeakReference<InitObleNixFactoryInter>(mCallBack);
        initPlatformToken(context, mCallBack);
    }

    /**
     * Variant for a detail screen: the pa_uuid is carried through the token path and handed back
     * in DetailCallBack.onFinishInit; the callback is not stored, so later refreshes through
     * getToken() report to whatever InitObleNixFactoryInter was stored before.
     */
    public void initObleNixFactory(Context context, DetailCallBack mCallBack, String pa_uuid) {
        mContext = context;
        initPlatformToken(context, mCallBack, pa_uuid);
    }

    /* 获取缓存中的token，50分钟内有效，且登录用户须与缓存中的一致 */
    private void initPlatformToken(Context context, DetailCallBack callback, String pa_uuid) {
        // The three preferences written together by the getToken overloads; a missing timestamp
        // reads as 0L, which always counts as expired.
        String cache_logined = (String) SharePreferenceUtils.getParam("rcs_sp", "rcs_platform_login", "");
        String cache_token = (String) SharePreferenceUtils.getParam("rcs_sp", "rcs_platform_token", "");
        long cache_token_time = (long) SharePreferenceUtils.getParam("rcs_sp", "rcs_platform_token_timestamp", 0L);
        // 3,000,000 ms is 50 minutes: a token cached at time t is reused until t + 2,999,999 ms
        // and refetched from t + 3,000,000 ms, or at once when no login name was cached.
        if (TextUtils.isEmpty(cache_logined) || TimeManager.currentTimeMillis() - cache_token_time >= 3000000) {
            getToken(context, callback, pa_uuid);
        } else {
            String loginName = LoginDaoImpl.getInstance().queryLoginUser(context);
            // A token cached for another account is never reused: an empty current login name, or
            // one differing from "rcs_platform_login", forces a fresh token.
            if (TextUtils.isEmpty(loginName) || !loginName.equals(cache_logined)) {
                getToken(context, callback, pa_uuid);
            } else {
                LogF.d(TAG, "initPlatformToken getCacheToken" + " cache_logined:" + cache_logined);
                String url_publicaccount_host;
                // Host resolution used by every init path: the stored address and port from
                // preferences first, else the DM configuration from the login database, else "".
                String paServiceAddres = (String) SharePreferenceUtils.getParam("rcs_sp", "paServiceAddres", "");
                int paServicePort = (Integer) SharePreferenceUtils.getParam("rcs_sp", "paServicePort", 0);
                if (!TextUtils.isEmpty(paServiceAddres)) {
                    url_publicaccount_host = "http://" + paServiceAddres + ":" + paServicePort;
                } else {
                    // A null DM record gives an empty host; on this cached path init still
                    // proceeds with it.
                    DMAdressBean dmAdress = LoginDaoImpl.getInstance().queryDMInfo(context);
                    url_publicaccount_host = dmAdress == null ? "" : "http://" + dmAdress.getPaServiceAddres() + ":" + dmAdress.getPaServicePort();
                }

                // The login name becomes both the tel URI and the user part of the sip URI; the
                // token is wrapped in a UA token="..." header value.
                ObleNixFactory.init(context, "UA token=\"" + cache_token + "\"", "tel:" + loginName, "sip:" + loginName
                        + "@gd.ims.mnc007.mcc460.3gppnetwork.org", "publicaccount", url_publicaccount_host);
                // Set before the callback so that work the callback triggers, such as
                // getPublicMenu, already sees the factory as initialized.
                isInited = true;
                LogF.d(TAG, "getCacheToken success");
                // Completes synchronously on the cached path, on the caller's thread, unlike the
                // token path, which completes from the AuthWrapper listener.
                callback.onFinishInit(pa_uuid);
            }
        }
    }

    /* 获取缓存中的token，50分钟内有效，且登录用户须与缓存中的一致 */
    private void initPlatformToken(Context context, InitObleNixFactoryInter callback) {
        String cache_logined = (String) SharePreferenceUtils.getParam("rcs_sp", "rcs_platform_login", "");
        String cache_token = (String) SharePreferenceUtils.getParam("rcs_sp", "rcs_platform_token", "");
        long cache_token_time = (long) SharePreferenceUtils.getParam("rcs_sp", "rcs_platform_token_timestamp", 0L);
        // Same cache rules as the detail overload above; only the callback type differs, and
        // onFinishInit takes no id here.
        if (TextUtils.isEmpty(cache_logined) || TimeManager.currentTimeMillis() - cache_token_time >= 3000000) {
            getToken(context, callback);
        } else {
            String loginName = LoginDaoImpl.getInstance().queryLoginUser(context);
            if (TextUtils.isEmpty(loginName) || !loginName.equals(cache_logined)) {
                getToken(context, callback);
            } else {
                String url_publicaccount_host;
                String paServiceAddres = (String) SharePreferenceUtils.getParam("rcs_sp", "paServiceAddres", "");
                int paServicePort = (Integer) SharePreferenceUtils.getParam("rcs_sp", "paServicePort", 0);
                if (!TextUtils.isEmpty(paServiceAddres)) {
                    url_publicaccount_host = "http://" + paServiceAddres + ":" + paServicePort;
                } else {
                    DMAdressBean dmAdress = LoginDaoImpl.getInstance().queryDMInfo(context);
                    url_publicaccount_host = dmAdress == null ? "" : "http://" + dmAdress.getPaServiceAddres() + ":" + dmAdress.getPaServicePort();
                }
                ObleNixFactory.init(context, "UA token=\"" + cache_token + "\"", "tel:" + loginName, "sip:" + loginName
                        + "@gd.ims.mnc007.mcc460.3gppnetwork.org", "publicaccount", url_publicaccount_host);
                isInited = true;
                LogF.d(TAG, "getCacheToken success");
                callback.onFinishInit();
            }
        }
    }

    /**
     * Replaces mContext as well as the token callback; the token is only reported and neither
     * cached nor used to initialize ObleNixFactory.
     */
    public void initRCSToken(Context mContext, TokenCallBack mCallBack) {
        this.mContext = mContext;
        this.mTokenCallBack = new WeakReference<TokenCallBack>(mCallBack);
        getRcsToken();
    }

    /**
     * Keeps the existing mContext, so an earlier call with a Context is needed before this one.
     */
    public void initRCSToken(TokenCallBack mCallBack) {
        this.mTokenCallBack = new WeakReference<TokenCallBack>(mCallBack);
        getRcsToken();
    }

    /**
     * Reports the raw token to the weakly held TokenCallBack; unlike getToken it touches no
     * preferences and leaves isInited as it is.
     */
    public void getRcsToken() {
        AuthWrapper.getInstance(mContext).getRcsAuth(new AuthWrapper.RequestTokenListener() {

            // Only the one-argument onSuccess carries work in every listener here; the
            // two-argument overload is left empty.
            @Override
            public void onSuccess(String username, String token) {
            }

            // 获取token成功
            @Override
            public void onSuccess(String token) {
                // Both the reference and its referent are checked, because initRCSToken may never
                // have been called or the callback may already be collected.
                if (mTokenCallBack != null) {
                    LogF.d(TAG, "getToken success"); // 获取tokenn成功
                    TokenCallBack mCallBack = mTokenCallBack.get();
                    if (mCallBack != null) {
                        mCallBack.TokenSucess(token);
                    }
                }
            }

            // 获取token失败
            @Override
            public void onFail(int errorCode) {
                LogF.d(TAG, "onFail===" + errorCode); // 返回失败原因
                if (mTokenCallBack != null) {
                    TokenCallBack mCallBack = mTokenCallBack.get();
                    if (mCallBack != null) {
                        mCallBack.TokenFail();
                    }
                }
            }
        });
    }

    /** The public-account platform's host (the stored one, else the DM configuration's); "" when none is known. */
    public String getServiceNumber(Context context) {
        String paServiceAddres = (String) SharePreferenceUtils.getParam("rcs_sp", "paServiceAddres", "");
        if (!TextUtils.isEmpty(paServiceAddres)) {
            return paServiceAddres;
        }
        DMAdressBean dmAdress = LoginDaoImpl.getInstance().queryDMInfo(context);
        return dmAdress == null || dmAdress.getPaServiceAddres() == null ? "" : dmAdress.getPaServiceAddres();
    }

    /**
     * Fetches a fresh token, caches it and initializes ObleNixFactory, then reports to the
     * callback passed in; the callback is held strongly by the listener until AuthWrapper answers.
     */
    public void getToken(final Context context, final InitObleNixFactoryInter callback) {
        AuthWrapper.getInstance(context).getRcsAuth(new AuthWrapper.RequestTokenListener() {
            @Override
            public void onSuccess(String username, String token) {
            }

            // 获取token成功
            @Override
            public void onSuccess(String token) {
                // Stored on the outer instance so the later preference write and the header use
                // the same token.
                PublicAccountUtil.this.mToken = token;
                String loginedName = LoginDaoImpl.getInstance().queryLoginUser(context);
                String url_publicaccount_host;
                // Same host resolution as initPlatformToken: preferences first, then the DM
                // record.
                String paServiceAddres = (String) SharePreferenceUtils.getParam("rcs_sp", "paServiceAddres", "");
                int paServicePort = (Integer) SharePreferenceUtils.getParam("rcs_sp", "paServicePort", 0);
                if (!TextUtils.isEmpty(paServiceAddres)) {
                    url_publicaccount_host = "http://" + paServiceAddres + ":" + paServicePort;
                } else {
                    DMAdressBean dmAdress = LoginDaoImpl.getInstance().queryDMInfo(context);
                    url_publicaccount_host = dmAdress == null ? "" : "http://" + dmAdress.getPaServiceAddres() + ":" + dmAdress.getPaServicePort();
                }

                // With no host known, nothing is cached and the factory is not initialized, so the
                // next init call will ask for a token again.
                if (!TextUtils.isEmpty(url_publicaccount_host)) {
                    // 缓存确认已初始化成功参数
                    SharePreferenceUtils.setParam("rcs_sp", "rcs_platform_token_timestamp",
                            Long.valueOf(TimeManager.currentTimeMillis()));
                    // Token, login name and timestamp are written together; initPlatformToken
                    // needs all three to reuse the token within 50 minutes.
                    SharePreferenceUtils.setParam("rcs_sp", "rcs_platform_token", mToken);
                    SharePreferenceUtils.setParam("rcs_sp", "rcs_platform_login", loginedName);
                    ObleNixFactory.init(context, "UA token=\"" + mToken + "\"", "tel:" + loginedName, "sip:"
                            + loginedName + "@gd.ims.mnc007.mcc460.3gppnetwork.org", "publicaccount", url_publicaccount_host);
                }

                // The flag is set and success is reported even when the host was empty and init
                // was skipped.
                isInited = true;
                // 返回成功
                LogF.d(TAG, "getToken success"); // 获取tokenn成功
                // Called directly with no null check, so a null callback passed in makes this
                // listener throw.
                callback.onFinishInit();
            }

            // 获取token失败
            @Override
            public void onFail(int errorCode) {
                LogF.d(TAG, "onFail===" + errorCode); // 返回失败原因
                // Clearing the flag stops getPublicMenu until a later init succeeds.
                isInited = false;
                // 返回失败
                callback.onFailInit();
            }
        });
    }

    /**
     * Refresh path used by every request callback after a token-invalid code: it relies on
     * mContext and mInitCallBack stored by an earlier init call and reports only through that weak
     * reference.
     */
    public void getToken() {
        AuthWrapper.getInstance(mContext).getRcsAuth(new AuthWrapper.RequestTokenListener() {
            @Override
            public void onSuccess(String username, String token) {
            }

            // 获取token成功
            @Override
            public void onSuccess(String token) {
                // Same steps as the Context overload, but with the field mContext instead of a
                // parameter.
                PublicAccountUtil.this.mToken = token;

                String loginedName = LoginDaoImpl.getInstance().queryLoginUser(mContext);
                String url_publicaccount_host;
                String paServiceAddres = (String) SharePreferenceUtils.getParam("rcs_sp", "paServiceAddres", "");
                int paServicePort = (Integer) SharePreferenceUtils.getParam("rcs_sp", "paServicePort", 0);
                if (!TextUtils.isEmpty(paServiceAddres)) {
                    url_publicaccount_host = "http://" + paServiceAddres + ":" + paServicePort;
                } else {
                    DMAdressBean dmAdress = LoginDaoImpl.getInstance().queryDMInfo(mContext);
                    url_publicaccount_host = dmAdress == null ? "" : "http://" + dmAdress.getPaServiceAddres() + ":" + dmAdress.getPaServicePort();
                }

                if (!TextUtils.isEmpty(url_publicaccount_host)) {
                    // 缓存确认已初始化成功参数
                    SharePreferenceUtils.setParam("rcs_sp", "rcs_platform_token_timestamp",
                            Long.valueOf(TimeManager.currentTimeMillis()));
                    SharePreferenceUtils.setParam("rcs_sp", "rcs_platform_token", mToken);
                    SharePreferenceUtils.setParam("rcs_sp", "rcs_platform_login", loginedName);
                    ObleNixFactory.init(mContext, "UA token=\"" + mToken + "\"", "tel:" + loginedName, "sip:" + loginedName
                            + "@gd.ims.mnc007.mcc460.3gppnetwork.org", "publicaccount", url_publicaccount_host);
                }

                isInited = true;

                // 返回成功
                if (mInitCallBack != null) {
                    // Callers that registered through initObleNixFactory(Context,
                    // InitObleNixFactoryInter) get onFinishInit after each refresh, so their
                    // handling must tolerate repeated calls.
                    InitObleNixFactoryInter mCallBack = mInitCallBack.get();
                    if (mCallBack != null) {
                        LogF.d(TAG, "getToken success"); // 获取tokenn成功
                        mCallBack.onFinishInit();
                    }
                }
            }

            // 获取token失败
            @Override
            public void onFail(int errorCode) {
                LogF.d(TAG, "onFail===" + errorCode); // 返回失败原因
                // On failure the flag is cleared and only the stored callback, if still reachable,
                // learns of it.
                isInited = false;
                // 返回失败
                if (mInitCallBack != null) {
                    InitObleNixFactoryInter mCallBack = mInitCallBack.get();
                    if (mCallBack != null) {
                        mCallBack.onFailInit();
                    }
                }
            }
        });
    }

    /**
     * Detail variant of the token fetch; the pa_uuid is passed back on success so the caller can
     * continue with the account it was opening.
     */
    public void getToken(final Context context, final DetailCallBack callback, final String pa_uuid) {
        AuthWrapper.getInstance(context).getRcsAuth(new AuthWrapper.RequestTokenListener() {
            @Override
            public void onSuccess(String username, String token) {
            }

            // 获取token成功
            @Override
            public void onSuccess(String token) {
                PublicAccountUtil.this.mToken = token;
                String loginedName = LoginDaoImpl.getInstance().queryLoginUser(context);
                String url_publicaccount_host;
                String paServiceAddres = (String) SharePreferenceUtils.getParam("rcs_sp", "paServiceAddres", "");
                int paServicePort = (Integer) SharePreferenceUtils.getParam("rcs_sp", "paServicePort", 0);
                if (!TextUtils.isEmpty(paServiceAddres)) {
                    url_publicaccount_host = "http://" + paServiceAddres + ":" + paServicePort;
                } else {
                    DMAdressBean dmAdress = LoginDaoImpl.getInstance().queryDMInfo(context);
                    url_publicaccount_host = dmAdress == null ? "" : "http://" + dmAdress.getPaServiceAddres() + ":" + dmAdress.getPaServicePort();
                }

                if (!TextUtils.isEmpty(url_publicaccount_host)) {
                    // 缓存确认已初始化成功参数
                    SharePreferenceUtils.setParam("rcs_sp", "rcs_platform_token_timestamp",
                            Long.valueOf(TimeManager.currentTimeMillis()));
                    SharePreferenceUtils.setParam("rcs_sp", "rcs_platform_token", mToken);
                    SharePreferenceUtils.setParam("rcs_sp", "rcs_platform_login", loginedName);
                    ObleNixFactory.init(context, "UA token=\"" + mToken + "\"", "tel:" + loginedName, "sip:" + loginedName
                            + "@gd.ims.mnc007.mcc460.3gppnetwork.org", "publicaccount", url_publicaccount_host);
                }

                // As in the other overloads, success is reported whether or not the host was
                // found.
                isInited = true;

                // 返回成功
                callback.onFinishInit(pa_uuid);
            }

            // 获取token失败
            @Override
            public void onFail(int errorCode) {
                LogF.d(TAG, "onFail===" + errorCode); // 返回失败原因
                isInited = false;
                // 返回失败
                callback.onFailInit();
            }
        });
    }

    /* 获取公众平台服务地址 */
    public String getPublicAccountAddress(final Context context) {
        // Unlike the init paths, a DM record with an empty address yields "" here rather than a
        // URL built from it; the port comes from the same source as the address.
        String url_publicaccount_host = "";
        String paServiceAddres = (String) SharePreferenceUtils.getParam("rcs_sp", "paServiceAddres", "");
        int paServicePort = (Integer) SharePreferenceUtils.getParam("rcs_sp", "paServicePort", 0);
        if (!TextUtils.isEmpty(paServiceAddres)) {
            url_publicaccount_host = "http://" + paServiceAddres + ":" + paServicePort;
        } else {
            DMAdressBean dmAdress = LoginDaoImpl.getInstance().queryDMInfo(context);
            if (dmAdress != null && !TextUtils.isEmpty(dmAdress.getPaServiceAddres())) {
                url_publicaccount_host = "http://" + dmAdress.getPaServiceAddres() + ":" + dmAdress.getPaServicePort();
            }
        }
        return url_publicaccount_host;
    }

    /** 根据view隐藏键盘 */
    public void hideSoftInput(Activity activity, View mView) {
        // With no view given, the activity's focused view supplies the window token; with neither,
        // the keyboard is left alone.
        if (mView == null) {
            mView = activity.getCurrentFocus();
        }
        if (mView != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flags 0 hide the keyboard regardless of how it was shown.
            inputMethodManager.hideSoftInputFromWindow(mView.getWindowToken(), 0);
        }
    }

    /**
     * ServiceConnection that publishes the bound service's proxy into the outer iBusinessService
     * field; the Context it binds with is fixed at construction.
     */
    private class ServiceAddress implements ServiceConnection {
        private Context mContext;

        public ServiceAddress(Context context) {
            mContext = context;
        };

        /**
         * Binds by action name only, with BIND_AUTO_CREATE so the service is started if not
         * running; the proxy becomes available only later, in onServiceConnected.
         */
        public void bindAidlService() {
            Intent intent = new Intent();
            intent.setAction("com.welravio.rcs.business.service.RcsService");
            mContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
            LogF.d(TAG, "bindAidlService");
        }

        /**
         * Unbinding needs only this connection object; the Intent built here is not passed to
         * unbindService.
         */
        public void unbindAidlService() {
            Intent intent = new Intent();
            intent.setAction("com.welravio.rcs.business.service.RcsService");
            mContext.unbindService(this);
            LogF.d(TAG, "unbindAidlService");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Stub.asInterface turns the raw binder into the AIDL interface, returning a local
            // object or a proxy as the binder requires.
            iBusinessService = IBusinessService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the service process goes away; the field must be checked for null before
            // use after this.
            iBusinessService = null;
        }
    };

    /**
     * Subscribes to a public account.
     *
     * @param mpa
     *            the account info to store locally on success
     * @param pa_uuid
     *            the pa_uuid
     * @param handler
     *            the handler receiving the result
     */
    public void addSubscribe(final Object mpa, final String pa_uuid, final Handler handler) {
        try {
            // Only a PlatformInfo carries an update time; for any other object, or null, the
            // server receives "0".
            String timeStamp = "0";
            if (mpa instanceof PlatformInfo) {
                PlatformInfo platformInfo = (PlatformInfo) mpa;
                timeStamp = platformInfo.getUpdateTime();
            }

            ObleNix mObleNix = ObleNixFactory.getInstance().getAPI();
            mObleNix.addSubscribe(pa_uuid, timeStamp, new OnHttpResponse<String>() {
                @Override
                public void onHttpResponse(int code, String des, String rcsArgs) {
                    LogF.d(TAG, "code===" + code + "des===" + des);
                    // Order of checks: success, the permission code passed through, token refresh,
                    // then the two network codes, else a generic failure.
                    if (code == 0) {
                        // The status callback fires before the local tables change, so a listener
                        // reading the database at this point may still see the old status.
                        if (mSubStatusCallback != null) {
                            SubStatusCallback mSubStatus = mSubStatusCallback.get();
                            if (mSubStatus != null) {
                                mSubStatus.callback();
                            }
                        }
                        // A PublicList or PublicDetail is stored via insertPaltformPublic; a
                        // PlatformInfo is inserted because isAdd is true here.
                        if (mpa != null) {
                            insertPaltformPublic(mpa, true);
                        }

                        // Status 1 writes subscribeStatus and acceptStatus as 1 in both platform
                        // tables for every row whose address contains the id.
                        updatePlatformAccountStatusById(mContext, pa_uuid, 1);

                        if (handler != null) {
                            handler.sendEmptyMessage(SUBSCRIBE_SUCCESS);
                        }
                    } else if (code == PERMISSION_DEFIND) {// 灰度订购权限返回304001
                        if (handler != null) {
                            handler.sendEmptyMessage(PERMISSION_DEFIND);
                        }
                    } else if (isTokenInvlid(code)) {
                        // After a token refresh the handler receives no message, so the caller
                        // must retry the subscribe itself.
                        getToken();
                    } else {
                        // Example: ResultCode._100002 yields NOT_NETWORK, while any other non-zero
                        // code outside the checks above yields SUBSCRIBE_FAIL.
                        if (code == ResultCode._100002 || code == ResultCode._100003) {
                            if (handler != null) {
                                handler.sendEmptyMessage(NOT_NETWORK);
                            }
                        } else {
                            if (handler != null) {
                                handler.sendEmptyMessage(SUBSCRIBE_FAIL);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the subscription of a public account.
     *
     * @param pa_uuid
     *            the pa_uuid
     * @param updateTime
     *            the update time
     * @param handler
     *            the handler receiving the result
     */
    public void cancelSubscribe(final String pa_uuid, String updateTime, final Handler handler) {
        // Any exception while getting the API or starting the request is printed and the handler
        // gets nothing.
        try {
            ObleNix mObleNix = ObleNixFactory.getInstance().getAPI();
            mObleNix.cancelSubscribe(pa_uuid, updateTime, new OnHttpResponse<String>() {
                @Override
                public void onHttpResponse(int code, String des, String rcsArgs) {
                    LogF.d(TAG, "code===" + code + "des===" + des);
                    if (code == 0) {
                        if (mSubStatusCallback != null) {
                            SubStatusCallback mSubStatus = mSubStatusCallback.get();
                            if (mSubStatus != null) {
                                mSubStatus.callback();
                            }
                        }

                        // Status 0 clears both subscribeStatus and acceptStatus in the two
                        // platform tables.
                        updatePlatformAccountStatusById(mContext, pa_uuid, 0);
                        ContentValues values = new ContentValues();
                        // The conversation row is first updated with status -100, using the same
                        // type argument 32 that the delete below uses; the actual delete runs
                        // afterwards off this thread.
                        values.put("status", -100);
                        ConversationUtils.update(mContext, pa_uuid, values, 32);

                        // The delete runs on RxAsyncHelper's single fixed thread, so
                        // CANCEL_SUBSCRIBE_SUCCESS may reach the handler before the conversation
                        // is gone; the "" seed is ignored by the function.
                        new RxAsyncHelper<String>("").runInSingleFixThread(new Func1<String, String>() {
                            @Override
                            public String call(String s) {

                                ConversationUtils.delete(mContext, 32, pa_uuid, null, false);
                                return null;
                            }
                        }).subscribe();

                        if (handler != null) {
                            handler.sendEmptyMessage(CANCEL_SUBSCRIBE_SUCCESS);
                        }
                    } else if (isTokenInvlid(code)) {
                        // Like addSubscribe, a token refresh sends nothing to the handler.
                        getToken();
                    } else {
                        if (handler != null) {
                            handler.sendEmptyMessage(CANCEL_SUBSCRIBE_FAIL);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Complains about a public account.
     *
     * @param pa_uuid the pa_uuid
     * @param reason the reason
     * @param handler the handler receiving the result
     */
    public void complainPublic(String pa_uuid, String reason, final Handler handler) {
        // Type 1 is an account complaint: the reason is sent with empty data and description.
        complainPublic(pa_uuid, 1, reason, "", "", handler);
    }

    public void complainPublicMessage(String pa_uuid, String type, String data, final Handler handler) {
        // Type 2 is a message complaint: the message type string goes into the reason slot and the
        // message data into data, so an empty type is rejected as a missing reason.
        complainPublic(pa_uuid, 2, type, data, "", handler);
    }

    public void complainPublic(String pa_uuid, int type, String reason, String data, String description,
            final Handler handler) {
        // Checked before any network call; with a null handler the request is dropped with no
        // signal.
        if (TextUtils.isEmpty(reason) || TextUtils.isEmpty(pa_uuid)) {
            if (handler != null) {
                handler.sendEmptyMessage(COMPLAIN_NO_REASON_FAIL);
            }
            return;
        }
        try {
            ObleNix mObleNix = ObleNixFactory.getInstance().getAPI();
            // The server's PublicList payload is not used; only the code decides which message is
            // sent.
            mObleNix.complainPublic(pa_uuid, type, reason, data, description, new OnHttpResponse<PublicList>() {
                @Override
                public void onHttpResponse(int code, String des, PublicList rcsArgs) {
                    LogF.d(TAG, "complainPublic=" + code);
                    if (code == 0) {
                        if (handler != null) {
                            handler.sendEmptyMessage(COMPLAIN_SUCCESS);
                        }
                    } else if (isTokenInvlid(code)) {
                        getToken();
                    } else {
                        if (handler != null) {
                            handler.sendEmptyMessage(COMPLAIN_FAIL);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Query user subscription information Here is the query of subscription information, query results, will be included in
     * the current accounts contains all certified public (recommended + subscribed).
     *
     * @param order
     *            the order
     * @param pagesize
     *            the pagesize
     * @param pagenum
     *            the pagenum
     */
    public void queryUserSub(int order, int pagesize, int pagenum, final Handler handler) {
        // 更新平台接口需要传时间戳
        String timestamp = PlatformUtils.getPlatformListUpdateTime(mContext);
        try {
            ObleNix mObleNix = ObleNixFactory.getInstance().getAPI();
            // The list's last-update time from PlatformUtils is sent so the server can compare
            // against it.
            mObleNix.queryUserSub(order, pagesize, pagenum, timestamp, new OnHttpResponse<List<PublicList>>() {
                @Override
                public void onHttpResponse(int code, String des, List<PublicList> rcsArgs) {
                    LogF.d(TAG, "code===" + code + "des===" + des);
                    // With a handler, the list rides on msg.obj whatever the code is; without one,
                    // the data is only stored locally on success.
                    if (handler != null) {
                        Message msg = handler.obtainMessage();
                        msg.obj = rcsArgs;

                        if (code == 0) {

                            // 更新平台时间戳
                            if (rcsArgs != null && rcsArgs.size() != 0) {
                                // 更新最后一次平台更新时间戳
                                PlatformUtils.updatePlatformStatus(mContext);
                                // The payload is cast to ArrayList for insertPaltformList, so the
                                // response list must be an ArrayList at runtime; an empty or null
                                // list leaves the time stamp and tables untouched.
                                insertPaltformList((ArrayList<PublicList>) msg.obj);
                            }
                            msg.what = QUERY_USER_SUCCESS;
                        } else if (isTokenInvlid(code)) {
                            getToken();
                        } else {
                            msg.what = QUERY_USER_FAIL;
                        }
                        handler.sendMessage(msg);
                    } else {
                        // Handler-less calls still refresh the local tables, for example when the
                        // list is synced in the background.
                        if (code == 0 && rcsArgs != null && rcsArgs.size() != 0) {

                            // 更新平台时间戳
                            PlatformUtils.updatePlatformStatus(mContext);
                            insertPaltformList((ArrayList<PublicList>) rcsArgs);

                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the public detail.
     *
     * @param pa_uuid
     *            the pa_uuid
     * @param updatetime
     *            the update time
     * @param handler
     *            the handler receiving the result
     * @param isAdd
     *            insert the detail if true, otherwise update it
     */
    public void getPublicDetail(final String pa_uuid, final String updatetime, final Handler handler, final boolean isAdd) {
        // isAdd chooses insert or update for PlatformInfo; the detail card is upserted into
        // PlatformDetailInfo in either case.
        try {
            LogF.d(TAG, "getPublicDetail=pa_uuid===" + pa_uuid);
            ObleNix mObleNix = ObleNixFactory.getInstance().getAPI();
            mObleNix.getPublicDetail(pa_uuid, updatetime, new OnHttpResponse<PublicDetail>() {
                @Override
                public void onHttpResponse(int code, String des, PublicDetail item) {

                    // A Message is built even without a handler, so the branches below can fill it
                    // in unconditionally; it is only sent when a handler exists.
                    Message msg;
                    if (handler != null) {
                        msg = handler.obtainMessage();
                    } else {
                        msg = new Message();
                    }
                    msg.obj = item;
                    LogF.d(TAG, "code=x==" + code);
                    // Code 0 with a null item counts as failure and falls through to
                    // GET_DETAIL_FAIL with arg1 = 0.
                    if (code == 0 && item != null) {
                        msg.what = GET_DETAIL_SUCCESS;
                        // insert db
                        insertPaltformPublic(item, isAdd);
                        // Resets the photo loader's cached URL for the account so a changed logo
                        // is fetched again.
                        GlidePhotoLoader.getInstance(mContext).resetPlatformUrlCache(item.getPa_uuid());

                    } else if (isTokenInvlid(code)) {
                        getToken();
                    } else {
                        if (code == ResultCode._100002 || code == ResultCode._100003) {
                            msg.what = NOT_NETWORK;
                        } else {
                            msg.what = GET_DETAIL_FAIL;
                            // The raw server code travels in arg1 only for the generic failure, so
                            // the handler can tell causes apart.
                            msg.arg1 = code;
                        }
                    }
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                }
            });
        } catch (Exception e) {
            LogF.e(TAG, "getPublicDetail", e);
        }
    }

    /**
     * Search.
     *
     * @param keyword
     *            the keyword
     * @param order
     *            the order
     * @param pagesize
     *            the pagesize
     * @param pagenum
     *            the pagenum
     * @param handler
     *            the handler receiving the public account list
     */
    public void getPublicList(String keyword, int order, int pagesize, int pagenum, final Handler handler) {
        // An empty keyword fails at once with SEARCH_FAIL and makes no request.
        if (TextUtils.isEmpty(keyword)) {
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.what = SEARCH_FAIL;
                handler.sendMessage(msg);
            }
        } else {
            try {
                ObleNix mObleNix = ObleNixFactory.getInstance().getAPI();
                mObleNix.getPublicList(keyword, order, pagesize, pagenum, new OnHttpResponse<List<PublicList>>() {
                    @Override
                    public void onHttpResponse(int code, String des, List<PublicList> rcsArgs) {
                        Message msg;
                        if (handler != null) {
                            msg = handler.obtainMessage();
                        } else {
                            msg = new Message();
                        }
                        msg.obj = rcsArgs;
                        LogF.d(TAG, "code===" + code + "des===" + des);
                        // Success passes the list in msg.obj, which may be null or empty; unlike
                        // queryUserSub, search results are not stored locally.
                        if (code == 0) {
                            msg.what = SEARCH_SUCCESS;
                        } else if (isTokenInvlid(code)) {
                            getToken();
                        } else {
                            if (code == ResultCode._100002 || code == ResultCode._100003) {
                                msg.what = NOT_NETWORK;
                            } else {
                                msg.what = SEARCH_FAIL;
                            }
                        }
                        if (handler != null) {
                            handler.sendMessage(msg);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns "" for 0; any other value is formatted with milliseconds after a colon, in the
     * device's default time zone and locale.
     */
    private String formatData(long datatime) {
        String mDateTimeString = "";
        if (datatime != 0) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
            mDateTimeString = formatter.format(datatime);
        }
        return mDateTimeString;
    }

    /**
     * Example: 103211 returns true and triggers a token refresh in the callers; 103212 returns
     * false and is handled as an ordinary failure.
     */
    private boolean isTokenInvlid(int code) {
        boolean tokenInvaild = false;
        switch (code) {
            case PLAT_TOKEN_INVALID_103116:
            case PLAT_TOKEN_INVALID_103211:
            case PLAT_TOKEN_INVALID_103226:
            case PLAT_TOKEN_INVALID_103413:
                tokenInvaild = true;
                break;
        }
        return tokenInvaild;
    }

    /**
     * Copies data into the file in DEFAULT_BUFFER_SIZE chunks, appending or truncating per append,
     * and returns true only when the chars written equal data.length(): a 20,000-char string goes
     * out as 8192 + 8192 + 3616 = 20,000 and yields true.
     */
    public static boolean writeStringToFile(final File file, final String data, final boolean append) {

        BufferedReader br = null;
        BufferedWriter bw = null;
        int nWriteNum = 0;
        int nWriteIn = 0;
        char[] cBuffer = new char[DEFAULT_BUFFER_SIZE];

        try {
            // Parent directories and the file are created first; if that fails, nothing is written
            // and the result is true only for empty data.
            if (file != null && !file.exists()) {
                createNewFileAndParentDir(file);
            }

            if (file != null && file.exists()) {
                br = new BufferedReader(new StringReader(data));
                bw = new BufferedWriter(new FileWriter(file, append));

                // read returns -1 at the end of the StringReader, so the loop writes exactly the
                // string's chars.
                while ((nWriteNum = br.read(cBuffer, 0, DEFAULT_BUFFER_SIZE)) != -1) {
                    bw.write(cBuffer, 0, nWriteNum);
                    nWriteIn += nWriteNum;
                }
                bw.flush();
            }
        } catch (final IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (bw != null) {
                    bw.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        // An IOException has already returned false, after the finally block closed both streams.
        if (data.length() == nWriteIn) {
            return true;
        }

        return false;
    }

    /**
     * create a new file , if the file exists, the method will not create the old .
     *
     * @param file
     * @return
     */
    public static boolean createNewFileAndParentDir(File file) {
        // Returns true when the file ends up existing: an existing file short-circuits inside
        // createParentDir and is left untouched.
        boolean result = false;
        if (file == null) {
            return result;
        }

        result = createParentDir(file);
        if (!result) {
            return result;
        }

        if (!file.exists()) {
            try {
                result = file.createNewFile();

            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        }

        return result;
    }

    /**
     * create the parent dir
     *
     * @param file
     * @return true is for success
     */
    public static boolean createParentDir(File file) {
        // true for an existing file or an existing parent; otherwise the result of mkdirs, which
        // is false if any directory could not be made.
        boolean result = true;
        if (file == null) {
            result = false;
            return result;
        }

        // The parent is only inspected when the file itself is missing.
        if (!file.exists()) {
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                result = parentFile.mkdirs();
            }
        }

        return result;
    }

    /**
     * Sets the accept status.
     *
     * @param context
     *            the context
     * @param pa_uuid
     *            the pa_uuid
     * @param acceptstatus
     *            the acceptstatus 1 open ，0 close
     * @param handler
     *            the handler receiving the result
     */
    public void setAcceptStatus(final Context context, final String pa_uuid, final int acceptstatus, final Handler handler) {
        // acceptstatus is sent as given; only the server's code 0 changes the local table.
        try {
            ObleNix mObleNix = ObleNixFactory.getInstance().getAPI();
            mObleNix.setAcceptStatus(pa_uuid, acceptstatus, new OnHttpResponse<String>() {
                @Override
                public void onHttpResponse(int code, String desc, String rcsArgs) {
                    if (code == 0) {
                        // Only PlatformDetailInfo gets the new accept status; PlatformInfo keeps
                        // its value, unlike updatePlatformAccountStatusById, which writes both
                        // tables.
                        updatePlatformAcceptStatusById(context, pa_uuid, acceptstatus);
                        if (handler != null) {
                            handler.sendEmptyMessage(SETACCEPTSTATUSSUCCESS);
                        }
                    } else if (isTokenInvlid(code)) {
                        getToken();
                    } else {
                        if (handler != null) {
                            handler.sendEmptyMessage(SETACCEPTSTATUSFAIL);
                        }
                    }
                }
            });
        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }
    }

    /**
     * Gets the public menu.
     *
     * @param pa_uuid
     *            the pa_uuid
     * @param time
     *            the local menu time stamp
     * @param handler
     *            the handler receiving the result
     */
    public void getPublicMenu(final String pa_uuid, final String time, final Handler handler) {
        // Logs the flag so a silently skipped request shows up in the log.
        LogF.d(TAG, "getPublicMenuisInited=" + isInited);
        // Before a successful init the method returns without a request and without any handler
        // message.
        if (isInited) {
            try {
                ObleNix mObleNix = ObleNixFactory.getInstance().getAPI();
                mObleNix.getPublicMenu(pa_uuid, time, new OnHttpResponse<MenuList>() {
                    @Override
                    public void onHttpResponse(int code, String des, MenuList rcsArgs) {
                        LogF.d(TAG, "code===" + code);
                        Message msg;
                        if (handler != null) {
                            msg = handler.obtainMessage();
                        } else {
                            msg = new Message();
                        }
                        msg.obj = rcsArgs;
                        // Success needs code 0 and a non-null menu list; the handler hears nothing
                        // when the server's menuTimestamp is empty or equals the local time, since
                        // the stored menu is then current.
                        if (code == 0 && rcsArgs != null) {
                            LogF.d(TAG, "menuList===" + rcsArgs.toString());
                            String menuTimestamp = rcsArgs.getMenuTimestamp();
                            LogF.d(TAG, "menuTimestamp===" + menuTimestamp);
                            LogF.d(TAG, "time===" + time);
                            // if time different, update the local menu
                            if (!TextUtils.isEmpty(menuTimestamp) && !menuTimestamp.equals(time)) {
                                // New rows are inserted before old ones are deleted, so the
                                // account always has menu rows; delPlatformMenu keeps only rows
                                // whose timestamp equals the new one.
                                insertPlatformMenu(pa_uuid, rcsArgs);
                                // delete other menu
                                delPlatformMenu(pa_uuid, menuTimestamp);
                                // The message carries the MenuList the server returned, not the
                                // rows read back from the database.
                                if (handler != null) {
                                    msg.what = GET_MENU_SUCCESS;
                                    handler.sendMessage(msg);
                                }
                            }
                        } else if (isTokenInvlid(code)) {
                            getToken();
                        } else {
                            // Non-zero codes other than token-invalid ones, and code 0 with a null
                            // list, report GET_MENU_FAIL.
                            if (handler != null) {
                                msg.what = GET_MENU_FAIL;
                                handler.sendMessage(msg);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes every menu row whose address contains the sip-stripped id and whose timestamp
     * differs from time; rows of the current version survive.
     */
    protected void delPlatformMenu(String pa_uuid, String time) {
        if (!TextUtils.isEmpty(pa_uuid)) {
            mContext.getContentResolver().delete(Conversations.PlatformMenu.CONTENT_URI,
                    "address like ? and menuTimestamp <> ?",
                    new String[] { "%" + formatPA_UUID(pa_uuid) + "%", time });
        }
    }

    /**
     * Writes the menu tree as flat PlatformMenu rows: top-level entries have a null parent and
     * children carry their parent's title, all sharing the list's menuTimestamp and the
     * sip-stripped address.
     */
    private void insertPlatformMenu(String pa_uuid, MenuList rcsArgs) {
        if (rcsArgs != null) {
            String menuTimestamp = rcsArgs.getMenuTimestamp();
            String address = formatPA_UUID(pa_uuid);

            List<Menu> menuList = rcsArgs.getMenuList();
            // Entries that are null or have an empty title are removed in place; i-- makes the
            // loop re-check the element that slides into the freed index.
            for (int i = 0; i < menuList.size(); i++) {
                Menu menu = menuList.get(i);
                if (menu == null || TextUtils.isEmpty(menu.getTitle())) {
                    menuList.remove(i);
                    i--;
                }
            }
            // One pass over neighbours: whenever an entry's priority is greater than the next
            // one's, that next entry is removed and appended at the end; the loop stops at the
            // last index.
            for (int i = 0; i < menuList.size(); i++) {
                if (menuList.size() == i + 1) {
                    break;
                }
                int frost = menuList.get(i).getPriority();
                int after = menuList.get(i + 1).getPriority();
                if (frost > after) {
                    Menu temp = menuList.remove(i + 1);
                    menuList.add(temp);
                }
            }
            // Each top-level entry is inserted before its children, so the rows for a menu keep
            // parent-then-children order.
            for (Menu menu : menuList) {

                PlatformMenu menuInfo = new PlatformMenu();
                menuInfo.setMenuTimestamp(menuTimestamp);
                menuInfo.setAddress(address);
                menuInfo.setParent_menu(null);
                menuInfo.setMenu_commandid(menu.getCommandid());
                int MenuType = menu.getType();
                // A type of -1 is stored as 4; other types are stored as they come.
                if (MenuType == -1) {
                    MenuType = 4;
                }
                menuInfo.setMenu_type(MenuType);
                menuInfo.setMenu_title(menu.getTitle());

                menuInfo.setMenu_priority(menu.getPriority());
                menuInfo.setMenu_order(menu.getOrder());

                ContentValues values = BeanUtils.fillContentValuesForInsert(menuInfo);
                mContext.getContentResolver().insert(Conversations.PlatformMenu.CONTENT_URI, values);
                LogF.d(TAG, "platformMenu===" + menuInfo + "   values=" + values.toString());
                // Submenus are filtered and reordered with the same two passes as the top level
                // before their rows are written.
                List<Menu> submenu = menu.getSubmenu();
                LogF.d(TAG, "submenu===" + (submenu == null ? 0 : submenu.size()));
                if (submenu != null && submenu.size() != 0) {
                    for (int i = 0; i < submenu.size(); i++) {
                        if (submenu.get(i) == null || submenu.get(i).getTitle() == null
                                || "".equals(submenu.get(i).getTitle())) {
                            LogF.d(TAG, "submenu===" + submenu.get(i).getTitle());
                            submenu.remove(i);
                            i--;
                        }
                    }
                    for (int i = 0; i < submenu.size(); i++) {
                        if (submenu.size() == i + 1) {
                            break;
                        }
                        int frost = submenu.get(i).getPriority();
                        int after = submenu.get(i + 1).getPriority();
                        if (frost > after) {
                            Menu temp = submenu.remove(i + 1);
                            submenu.add(temp);
                        }
                    }
                    for (Menu child : submenu) {
                        PlatformMenu info = new PlatformMenu();
                        info.setMenuTimestamp(menuTimestamp);
                        // Children point to their parent by title, not by row id, so two top-level
                        // entries with the same title would share children.
                        info.setParent_menu(menu.getTitle());
                        info.setAddress(address);
                        info.setMenu_commandid(child.getCommandid());
                        int type = child.getType();
                        if (type == -1) {
                            type = 4;
                        }
                        info.setMenu_type(type);
                        info.setMenu_title(child.getTitle());

                        info.setMenu_priority(child.getPriority());
                        info.setMenu_order(child.getOrder());
                        mContext.getContentResolver().insert(Conversations.PlatformMenu.CONTENT_URI,
                                BeanUtils.fillContentValuesForInsert(info));
                        LogF.d(TAG, "subMenu===" + info + "   values="
                                + BeanUtils.fillContentValuesForInsert(info).toString());
                    }
                }
            }
        }
    }

    /** 获取公众号历史消息记录 **/
    public void getPreMessage(final Context mContext, final String pa_uuid, final String timestamp, final int order,
            final int pagesize, final int pagenum, final Handler handler) {

        // Exceptions while getting the API or starting the request are printed; the handler gets
        // nothing.
        try {
            ObleNix mObleNix = ObleNixFactory.getInstance().getAPI();
            LogF.d(TAG, "getPreMessage pa_uuid==" + pa_uuid);

            mObleNix.getPreMessage(pa_uuid, timestamp, order, pagesize, pagenum,
                    new OnHttpResponse<List<MsgContent>>() {
                        @Override
                        public void onHttpResponse(int code, String desc, List<MsgContent> rcsArgs) {
                            LogF.d(TAG, "code==" + code);
                            Message msg;
                            if (handler != null) {
                                msg = handler.obtainMessage();
                            } else {
                                msg = new Message();
                            }
                            // A token refresh sends nothing to the handler, as in the other
                            // requests.
                            if (isTokenInvlid(code)) {
                                getToken();
                            } else {
                                // Any non-null list counts as success whatever the code is; only a
                                // null list reports GET_PRE_MESSAGE_FAIL.
                                if (rcsArgs != null) {
                                    LogF.d(TAG, "onHttpResponse rcsArgs.size() = " + rcsArgs.size());
                                    msg.what = GET_PRE_MESSAGE_SUCCESS;
                                    msg.obj = rcsArgs;
                                    // Messages are written to the Platform table before the
                                    // handler message is sent, so the receiver can read them from
                                    // the database.
                                    if (rcsArgs.size() != 0) {
                                        insertMsgToDb(rcsArgs, pa_uuid);
                                    }
                                } else {
                                    msg.what = GET_PRE_MESSAGE_FAIL;
                                }
                                if (handler != null) {
                                    handler.sendMessage(msg);
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts one subscribed PlatformInfo row per list entry, stamped with the current time; the
     * address and pa_uuid are the raw id, not sip-stripped.
     */
    private void insertPaltformList(ArrayList<PublicList> mPublicList) {
        if (mPublicList != null) {

            // Any exception ends the loop quietly, so rows already inserted stay and the rest are
            // skipped.
            try {
                // Walks from the last entry to the first, so the list's last account is inserted
                // first.
                for (int i = (mPublicList.size() - 1); i >= 0; i--) {
                    PublicList mPA = mPublicList.get(i);
                    PlatformInfo mPlatformInfo = new PlatformInfo();
                    mPlatformInfo.setLogo(mPA.getLogo());
                    mPlatformInfo.setName(mPA.getName());
                    String pa_uuid = mPA.getPa_uuid();
                    mPlatformInfo.setAddress(pa_uuid);
                    mPlatformInfo.setPa_uuid(pa_uuid);
                    mPlatformInfo.setRecommendlevel(mPA.getRecommendlevel());
                    // Every account in the user's subscription list is stored as subscribed.
                    mPlatformInfo.setSubscribeStatus(1);
                    int idtype = mPA.getIdtype();
                    mPlatformInfo.setIdType(idtype);
                    mPlatformInfo.setContent(mPA.getIntro());
                    mPlatformInfo.setCompanyId(mPA.getCompanyId());
                    mPlatformInfo.setDate(TimeManager.currentTimeMillis());
                    int accounttype = mPA.getAccounttype();
                    LogF.d(TAG, "pa_uuid===" + pa_uuid + "  accounttype===" + accounttype);
                    mPlatformInfo.setAccounttype(accounttype);
                    String updatetime = mPA.getUpdatetime();
                    mPlatformInfo.setUpdateTime(updatetime);
                    String timestamp = mPA.getTimestamp();
                    mPlatformInfo.setUpdatetimestamp(timestamp);

                    ContentValues values = BeanUtils.fillContentValuesForInsert(mPlatformInfo);
                    mContext.getContentResolver().insert(Conversations.PlatformInfo.CONTENT_URI, values);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reads the listed columns of every PlatformInfo row into new beans; the cursor is closed in
     * finally even if a column read throws.
     */
    private ArrayList<PlatformInfo> getPlatformList(Context context) {
        ArrayList<PlatformInfo> mPlatformInfoList = new ArrayList<PlatformInfo>();
        Cursor c = context.getContentResolver().query(Conversations.PlatformInfo.CONTENT_URI,
                new String[] { "pa_uuid", "name", "recommendlevel", "logo", "subscribeStatus", "activeStatus", "body",
                        "idtype" }, null, null, null);
        if (c != null) {
            try {
                PlatformInfo mPlatformInfo;
                while (c.moveToNext()) {
                    mPlatformInfo = new PlatformInfo();
                    String pa_uuid = c.getString(c.getColumnIndex("pa_uuid"));
                    String name = c.getString(c.getColumnIndex("name"));
                    int recommendlevel = c.getInt(c.getColumnIndex("recommendlevel"));
                    String logo = c.getString(c.getColumnIndex("logo"));
                    int subscribeStatus = c.getInt(c.getColumnIndex("subscribeStatus"));
                    int activeStatus = c.getInt(c.getColumnIndex("activeStatus"));
                    int idtype = c.getInt(c.getColumnIndex("idtype"));
                    mPlatformInfo.setPa_uuid(pa_uuid);
                    mPlatformInfo.setName(name);
                    mPlatformInfo.setRecommendlevel(recommendlevel);
                    mPlatformInfo.setLogo(logo);
                    mPlatformInfo.setSubscribeStatus(subscribeStatus);
                    mPlatformInfo.setActiveStatus(activeStatus);
                    mPlatformInfo.setIdType(idtype);
                    mPlatformInfoList.add(mPlatformInfo);
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return mPlatformInfoList;
    }

    /**
     * Converts one of three bean types into a PlatformInfo row; objects of any other type, and a
     * PlatformInfo when isAdd is false, leave the table unchanged.
     */
    private void insertPaltformPublic(Object mPA, boolean isAdd) {
        if (mPA != null) {
            // A list entry is always stored as subscribed, with its raw id as address.
            if (mPA instanceof PublicList) {
                PlatformInfo mPlatformInfo = new PlatformInfo();
                PublicList temp = (PublicList) mPA;
                String address = temp.getPa_uuid();
                mPlatformInfo.setLogo(temp.getLogo());
                mPlatformInfo.setName(temp.getName());
                mPlatformInfo.setAddress(address);
                mPlatformInfo.setPa_uuid(address);
                mPlatformInfo.setRecommendlevel(temp.getRecommendlevel());
                mPlatformInfo.setContent(temp.getIntro());
                mPlatformInfo.setSubscribeStatus(1);
                mPlatformInfo.setAccounttype(temp.getAccounttype());
                int idtype = temp.getIdtype();
                // An idtype of -1 is stored as -2 in all three branches and in saveDetailCard.
                if (idtype == -1) {
                    idtype = -2;
                }
                mPlatformInfo.setIdType(idtype);
                mPlatformInfo.setDate(TimeManager.currentTimeMillis());

                mContext.getContentResolver().insert(Conversations.PlatformInfo.CONTENT_URI,
                        BeanUtils.fillContentValuesForInsert(mPlatformInfo));
            } else if (mPA instanceof PlatformInfo) {
                // The given PlatformInfo is stamped and inserted as is, so the caller's object
                // gets a new date and possibly a changed idtype.
                if (isAdd) {
                    PlatformInfo temp = (PlatformInfo) mPA;
                    String address = temp.getPa_uuid();
                    LogF.d(TAG, "pa_uuid" + address);
                    String uuid = formatPA_UUID(address);
                    LogF.d(TAG, "uuid===" + uuid);
                    temp.setDate(TimeManager.currentTimeMillis());
                    int idtype = temp.getIdType();
                    if (idtype == -1) {
                        idtype = -2;
                    }
                    temp.setIdType(idtype);
                    mContext.getContentResolver().insert(Conversations.PlatformInfo.CONTENT_URI,
                            BeanUtils.fillContentValuesForInsert(temp));
                }

            } else if (mPA instanceof PublicDetail) {
                // A detail response takes its subscribe, accept and active status from the server
                // rather than assuming subscribed.
                PlatformInfo mPlatformInfo = new PlatformInfo();
                PublicDetail temp = (PublicDetail) mPA;
                String address = temp.getPa_uuid();
                LogF.d(TAG, "pa_uuid" + address);
                String uuid = formatPA_UUID(address);
                LogF.d(TAG, "uuid===" + uuid);
                mPlatformInfo.setDate(TimeManager.currentTimeMillis()); // 记录开始订阅的时间戳
                mPlatformInfo.setLogo(temp.getLogo());
                mPlatformInfo.setName(temp.getName());
                // Address and pa_uuid are the sip-stripped id, the same key used by saveDetailCard
                // and by the update below.
                mPlatformInfo.setAddress(uuid);
                mPlatformInfo.setPa_uuid(uuid);
                mPlatformInfo.setRecommendlevel(temp.getRecommendlevel());
                mPlatformInfo.setContent(temp.getIntro());
                mPlatformInfo.setSubscribeStatus(temp.getSubscribestatus());
                mPlatformInfo.setUpdateTime(temp.getUpdatetime());
                mPlatformInfo.setCompany(temp.getCompany());
                mPlatformInfo.setCompanyId(temp.getCompanyId());
                mPlatformInfo.setAccount(temp.getAccount());
                mPlatformInfo.setAccounttype(temp.getAccounttype());
                int idtype = temp.getIdtype();
                if (idtype == -1) {
                    idtype = -2;
                }
                mPlatformInfo.setIdType(idtype);
                LogF.d(TAG, "getIdtype===" + idtype);
                mPlatformInfo.setAcceptStatus(temp.getAcceptstatus());
                mPlatformInfo.setActiveStatus(temp.getActivestatus());
                temp.getQrcode();
                // the whole card (QR code, picture, service numbers, apps) is kept in PlatformDetailInfo, where
                // the detail screen and getPlatformInfoUpdateTime read it
                saveDetailCard(temp, uuid);

                // Insert for a newly seen account; otherwise an update of the row whose address
                // equals the stripped id exactly, which changes nothing when no such row exists.
                if (isAdd) {
                    mContext.getContentResolver().insert(Conversations.PlatformInfo.CONTENT_URI,
                            BeanUtils.fillContentValuesForInsert(mPlatformInfo));
                } else {
                    String sql = "address=?";
                    mContext.getContentResolver().update(Conversations.PlatformInfo.CONTENT_URI,
                            BeanUtils.fillContentValuesForInsert(mPlatformInfo), sql, new String[] { uuid });
                }

            }
        }

    }

    /**
     * Stores history messages in the Platform table and, for audio, either marks an
     * already-downloaded file or starts a download that later updates the row by id.
     */
    private void insertMsgToDb(List<MsgContent> mContentList, String address) {
        if (mContentList != null) {
            // Drops the first four characters when the id contains "sip"; for example "sip:abc"
            // becomes "abc".
            if (address.contains("sip")) {
                address = address.substring(4);
            }
            LogF.d(TAG, "address==" + address);
            int count = mContentList.size();
            for (int i = 0; i < count; i++) {
                MsgContent msgContent = mContentList.get(i);
                Platform platform = msgToPlatform(msgContent, address);
                // The returned Uri gives the row id that the download callbacks use to update this
                // message later.
                Uri mUri = mContext.getContentResolver().insert(Conversations.Platform.CONTENT_URI,
                        BeanUtils.fillContentValuesForInsert(platform));

                // Failures for one message, such as a non-numeric media type or a missing audio
                // part, are swallowed so the remaining messages are still processed.
                try {
                    // 40: 音频消息
                    if (Integer.parseInt(msgContent.getMedia_type()) == 40) {
                        // msgToPlatform set this path with FileUtil.createMessageFilePath from the
                        // audio title, the same path the download below writes to, so an earlier
                        // download is found here.
                        File file_exist = new File(platform.getExtFilePath());
                        platform.getExtDownSize();
                        long fileSize = platform.getExtFileSize();
                        LogF.d(TAG, "file_exist.exists()==" + file_exist.exists());
                        LogF.d(TAG, "fileSize==" + fileSize);
                        LogF.d(TAG, "file_exist.length()==" + file_exist.length());
                        // A non-empty existing file marks the message as status 2 without
                        // downloading again.
                        if (file_exist != null && file_exist.length() > 0 && file_exist.exists()) {
                            platform.setStatus(2);
                            MessageUtils.insertPlatForm(mContext, platform);
                        } else {
                            // The id is taken from the inserted row, so the download callbacks
                            // update that same row.
                            final int id = MessageUtils.getIdFromUri(mUri);
                            LogF.d(TAG, "downloadStart id==" + id);
                            final File file = new File(FileUtil.createMessageFilePath(msgContent.getAudio().getTitle(),
                                    FileUtil.LocalPath.TYPE_AUDIO));
                            FileDownLoadTask mFileDownLoadTask = new FileDownLoadTask(msgContent.getAudio()
                                    .getOriginal_link(), // 音频地址
                                    file, id, new FileDownLoadTask.fileDownLoadCallback() {

                                // Success writes status 2 with the downloaded size; failure writes
                                // status 3, each on a fresh bean holding only the id, timestamp
                                // and changed fields.
                                @Override
                                public void downloadSuccess(int id, int downSize) {
                                    LogF.d(TAG, "downloadSuccess id==" + id);
                                    Platform platform = new Platform();
                                    platform.setId(id);
                                    platform.setTimestamp(TimeManager.currentTimeMillis());
                                    platform.setExtDownSize(downSize);
                                    platform.setStatus(2);
                                    MessageUtils.updatePlatform(mContext, platform);
                                }

                                @Override
                                public void downloadFailed(int id) {
                                    Platform platform = new Platform();
                                    platform.setId(id);
                                    platform.setTimestamp(TimeManager.currentTimeMillis());
                                    platform.setStatus(3);
                                    MessageUtils.updatePlatform(mContext, platform);
                                }

                                @Override
                                public void downloadUpadte(int id, int downSize, long fileSize) {

                                }

                            });
                            // The "" argument only starts the task; source, target file and id
                            // came through the constructor.
                            mFileDownLoadTask.execute("");
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
    }

    /**
     * Maps one history message to a Platform bean, marked read and as a pre-message (1); returns
     * null for a null message.
     */
    public Platform msgToPlatform(MsgContent msgContent, String address) {
        if (msgContent == null) {
            return null;
        }
        Platform mPlatform = new Platform();
        mPlatform.setRead(true);
        mPlatform.setAddress(address);
        mPlatform.setPa_uuid(address);

        mPlatform.setAppName(msgContent.getAppName());
        mPlatform.setAppUrl(msgContent.getAppUrl());

        mPlatform.setPre_message(1);
        // media_type must be numeric: parseInt throws NumberFormatException outside the try below,
        // which reaches the caller.
        int type = Integer.parseInt(msgContent.getMedia_type());
        LogF.d(TAG, "type==" + type);
        // Z accepts RFC 822 offsets such as +0800; a create_time that does not parse is printed,
        // and the date, plus msgId when the failure comes before it, are left unset.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Cursor mCursor = null;
        try {
            String create_time = msgContent.getCreate_time();
            LogF.d(TAG, "create_time==" + create_time);
            Date mDate = sdf.parse(create_time);
            // msgId starts as the message uuid; the picture and video cases replace it with the
            // media uuid.
            String msg_id = msgContent.getMsg_uuid();
            mPlatform.setMsgId(msg_id);
            LogF.d(TAG, "msg_uuid===" + msg_id);
            mPlatform.setDate(mDate.getTime());
            // 从数据库中查询 msg_uuid相同的信息
            mCursor = mContext.getContentResolver().query(Conversations.Platform.CONTENT_URI,
                    new String[] { "msg_id", "locked" },
                    "msg_id = ?", new String[] { msg_id }, null, null);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }

        // Media types 10, 20, 30, 40, 51 and 52 become Platform types 1, 17, 49, 33, 193 and 197;
        // any other value keeps only the common fields.
        switch (type) {
            case 10:// 文本消息
                mPlatform.setType(1);
                mPlatform.setBody(msgContent.getText());
                break;
            case 20:// 图片消息
                mPlatform.setType(17);
                mPlatform.setExtThumbPath(msgContent.getPic().getThumb_link());
                mPlatform.setExtFilePath(msgContent.getPic().getOriginal_link());
                mPlatform.setExtTitle(msgContent.getPic().getTitle());
                mPlatform.setExtFileSize(getFileSize(msgContent.getPic().getFilesize()));
                mPlatform.setExtSizeDescript(msgContent.getPic().getFilesize());
                mPlatform.setStatus(1);
                // For pictures both the stored file path and the URL are the remote original link,
                // and status starts at 1.
                mPlatform.setMsgId(msgContent.getPic().getMedia_uuid());
                mPlatform.setExtUrl(msgContent.getPic().getOriginal_link());
                break;
            case 30:// 视频消息
                mPlatform.setType(49);
                mPlatform.setExtThumbPath(msgContent.getVideo().getThumb_link());
                // Video and audio get a local path derived from the title, where downloads are
                // expected to land.
                mPlatform.setExtFilePath(FileUtil.createMessageFilePath(msgContent.getVideo().getTitle(),
                        FileUtil.LocalPath.TYPE_VIDEO));
                mPlatform.setExtFileName(FileUtil.syncFileName(msgContent.getVideo().getTitle()));
                mPlatform.setExtFileSize(getFileSize(msgContent.getVideo().getFilesize()));
                mPlatform.setExtUrl(msgContent.getVideo().getOriginal_link());
                mPlatform.setExtSizeDescript(msgContent.getVideo().getDuration());
                mPlatform.setMsgId(msgContent.getVideo().getMedia_uuid());
                break;
            case 40:// 音频消息
                mPlatform.setType(33);
                mPlatform.setExtThumbPath(msgContent.getAudio().getThumb_link());
                mPlatform.setExtFilePath(FileUtil.createMessageFilePath(msgContent.getAudio().getTitle(),
                        FileUtil.LocalPath.TYPE_AUDIO));
                mPlatform.setExtFileName(msgContent.getAudio().getTitle());
                mPlatform.setStatus(1);
                mPlatform.setExtFileSize(getFileSize(msgContent.getAudio().getFilesize()));
                mPlatform.setExtSizeDescript(msgContent.getAudio().getDuration());
                mPlatform.setExtUrl(msgContent.getAudio().getThumb_link());
                break;
            case 51:// 图文消息
                mPlatform.setType(193);
                // Each article's text, thumbnail, title and link are appended to the bean's
                // current value, comma-separated after the first: titles A and B add "A" and then
                // ",B".
                for (int i = 0; i < msgContent.getArticle().size(); i++) {
                    mPlatform.setSubBody(mPlatform.getSubBody()
                            + (i > 0 ? ("," + msgContent.getArticle().get(i).getMain_text())
                                    : msgContent.getArticle().get(i).getMain_text()));
                    mPlatform.setSubImgPath(mPlatform.getSubImgPath()
                            + (i > 0 ? ("," + msgContent.getArticle().get(i).getThumb_link())
                                    : msgContent.getArticle().get(i).getThumb_link()));
                    mPlatform.setSubTitle(mPlatform.getSubTitle()
                            + (i > 0 ? ("," + msgContent.getArticle().get(i).getTitle())
                                    : msgContent.getArticle().get(i).getTitle()));
                    mPlatform.setSubUrl(mPlatform.getSubUrl()
                            + (i > 0 ? ("," + msgContent.getArticle().get(i).getBody_link())
                                    : msgContent.getArticle().get(i).getBody_link()));
                }
                // The joined article texts double as the message body.
                mPlatform.setBody(mPlatform.getSubBody());
                break;
            case 52:// 图文消息
                mPlatform.setType(197);
                for (int i = 0; i < msgContent.getArticle().size(); i++) {
                    mPlatform.setSubBody(mPlatform.getSubBody()
                            + (i > 0 ? ("," + msgContent.getArticle().get(i).getMain_text())
                                    : msgContent.getArticle().get(i).getMain_text()));
                    mPlatform.setSubImgPath(mPlatform.getSubImgPath()
                            + (i > 0 ? ("," + msgContent.getArticle().get(i).getThumb_link())
                                    : msgContent.getArticle().get(i).getThumb_link()));
                    mPlatform.setSubTitle(mPlatform.getSubTitle()
                            + (i > 0 ? ("," + msgContent.getArticle().get(i).getTitle())
                                    : msgContent.getArticle().get(i).getTitle()));
                    mPlatform.setSubUrl(mPlatform.getSubUrl()
                            + (i > 0 ? ("," + msgContent.getArticle().get(i).getBody_link())
                                    : msgContent.getArticle().get(i).getBody_link()));
                }
                mPlatform.setBody(mPlatform.getSubBody());
                break;
        }
        return mPlatform;
    }

    /**
     * Converts sizes like "10kb", "1.5mb" or "12b" to bytes: "10kb" gives 10 × 1024 = 10240 and
     * "1.5mb" gives 1,572,864; strings of two characters or fewer, such as "5b", give 0.
     */
    private int getFileSize(String size) { // 10kb 11mb 12b
        int mFileSize = 0;
        LogF.d(TAG, "size==" + size);
        // The last two characters are cut off for the kb and mb cases; a non-numeric rest makes
        // parseDouble throw.
        if (!TextUtils.isEmpty(size) && size.length() > 2) {
            String mAudioSize = size.substring(0, size.length() - 2);
            LogF.d(TAG, "mAudioSize==" + mAudioSize);
            if (!TextUtils.isEmpty(mAudioSize)) {
                if (size.toLowerCase().contains("kb")) {
                    mFileSize = (int) (Double.parseDouble(mAudioSize) * 1024);
                } else if (size.toLowerCase().contains("mb")) {
                    mFileSize = (int) (Double.parseDouble(mAudioSize) * 1024 * 1024);
                } else if (size.toLowerCase().contains("b")) {
                    // For a plain b suffix only the last character is cut, so "12b" parses "12"
                    // and gives 12.
                    mFileSize = (int) (Double.parseDouble(size.substring(0, size.length() - 1)));
                } else {
                    // With no unit, the whole string is parsed as an int, and a failure leaves 0:
                    // "123" gives 123.
                    try {
                        mFileSize = Integer.parseInt(size);
                    } catch (Exception e) {
                    }

                }
            }
        }
        return mFileSize;
    }

    /**
     * 判断sdcard是否可用.
     *
     * @return true 可用 false 不可用
     */
    public boolean isSdcardAvailable() {
        // Requires mounted external storage with at least 3 × 1024 KB free: 768 free blocks of
        // 4096 bytes give 3072 KB and pass, 767 blocks give 3068 KB and fail.
        boolean mBooleanResult = false;
        String SDcardStatus = Environment.getExternalStorageState();
        // 如果有SDcard存储
        if (SDcardStatus.equals(Environment.MEDIA_MOUNTED)) {
            // 获取SD卡的目录
            File SDCardDir = Environment.getExternalStorageDirectory();
            StatFs mStatFs = new StatFs(SDCardDir.getPath());
            long blockSize = mStatFs.getBlockSize();
            long availableBlock = mStatFs.getAvailableBlocks();
            long availableMinBlock = 3 * 1024; // 最小剩余空间3MB

            // Multiplying before dividing by 1024 keeps the sub-kilobyte part of the block product
            // until the final division.
            long availableBlockKSize = availableBlock * blockSize / 1024;
            if (availableBlockKSize >= availableMinBlock) {
                mBooleanResult = true;
            }
        }
        return mBooleanResult;
    }

    /**
     * Clear platform msg.
     *
     * @param context
     *            the context
     * @param pa_uuid
     *            the pa_uuid
     * @return true, if successful
     */
    public boolean clearPlatformMsg(Context context, String pa_uuid) {
        // The sip prefix is stripped first, so callers may pass either form of the id.
        boolean bResult = false;
        String mPA = formatPA_UUID(pa_uuid);
        bResult = MessageUtils.clearPaltFormMsg(context, mPA);
        return bResult;
    }

    /**
     * Update platform account status by id.
     *
     * @param context
     *            the context
     * @param pa_uuid
     *            the pa_uuid
     * @param status
     *            the status
     */
    public void updatePlatformAccountStatusById(Context context, String pa_uuid, int status) {
        // Writes the same value to subscribeStatus and acceptStatus with the current time, in both
        // detail and info tables; does nothing for an empty id.
        if (!TextUtils.isEmpty(pa_uuid)) {
            String mPA = formatPA_UUID(pa_uuid);
            ContentValues values = new ContentValues();
            // The LIKE pattern wraps the id in %, so every row whose address contains it is
            // updated, not only an exact match.
            values.put("subscribeStatus", status);
            values.put("acceptStatus", status);
            values.put("date", TimeManager.currentTimeMillis());

            context.getContentResolver().update(Conversations.PlatformDetailInfo.CONTENT_URI, values,
                    "address like ?", new String[] { "%" + mPA + "%" });

            context.getContentResolver().update(Conversations.PlatformInfo.CONTENT_URI, values,
                    "address like ?", new String[] { "%" + mPA + "%" });
        }
    }

    /**
     * Update platform accept status by id.
     *
     * @param context
     *            the context
     * @param uuid
     *            the pa_uuid
     * @param status
     *            the accept status
     */
    private void updatePlatformAcceptStatusById(Context context, String uuid, int status) {
        // Only the accept status of PlatformDetailInfo changes; an empty id does nothing.
        if (!TextUtils.isEmpty(uuid)) {
            String mPA = formatPA_UUID(uuid);
            ContentValues values = new ContentValues();
            values.put("acceptStatus", status);
            context.getContentResolver().update(Conversations.PlatformDetailInfo.CONTENT_URI, values,
                    "address like ?", new String[] { "%" + mPA + "%" });
        }
    }

    /** Writes a public account's detail card into PlatformDetailInfo, over the row of its address. */
    private void saveDetailCard(PublicDetail detail, String uuid) {
        // Builds the full card, including QR code, big image, service phone, website and app
        // fields, with idtype -1 stored as -2.
        PlatformDetailInfo card = new PlatformDetailInfo();
        card.setAddress(uuid);
        card.setPa_uuid(uuid);
        card.setName(detail.getName());
        card.setLogo(detail.getLogo());
        card.setContent(detail.getIntro());
        card.setRecommendlevel(detail.getRecommendlevel());
        card.setSubscribeStatus(detail.getSubscribestatus());
        card.setActiveStatus(detail.getActivestatus());
        card.setAcceptStatus(detail.getAcceptstatus());
        card.setIdType(detail.getIdtype() == -1 ? -2 : detail.getIdtype());
        card.setUpdateTime(detail.getUpdatetime());
        card.setCompany(detail.getCompany());
        card.setCompanyId(detail.getCompanyId());
        card.setAccount(detail.getAccount());
        card.setAccounttype(detail.getAccounttype());
        card.setQrCode(detail.getQrcode());
        card.setBigimage(detail.getBigimage());
        card.setServicetel(detail.getServicetel());
        card.setWebsite(detail.getWebsite());
        card.setApplogo(detail.getApplogo());
        card.setAppurl(detail.getAppurl());
        card.setAppname(detail.getAppname());
        card.setDate(TimeManager.currentTimeMillis());
        ContentValues values = BeanUtils.fillContentValuesForInsert(card);
        // Update-then-insert: a row is inserted only when no row with exactly this address exists,
        // so each account keeps a single card.
        if (mContext.getContentResolver().update(Conversations.PlatformDetailInfo.CONTENT_URI, values, "address=?",
                new String[] { uuid }) == 0) {
            mContext.getContentResolver().insert(Conversations.PlatformDetailInfo.CONTENT_URI, values);
        }
    }

    /**
     * Removes the first four characters whenever "sip:" occurs, assuming it is the prefix:
     * "sip:abc" becomes "abc"; a null id throws.
     */
    private String formatPA_UUID(String mPaUUID) {
        String mResult = mPaUUID;
        if (mPaUUID.contains("sip:")) {
            mResult = mResult.substring(4);
        }
        return mResult;
    }

    /**
     * Receives the raw token from getRcsToken; the method names are called exactly as spelled
     * here.
     */
    public interface TokenCallBack {
        void TokenSucess(String token);

        void TokenFail();
    }

    /**
     * Receives the outcome of the init paths; through the weak reference it is also called again
     * after every token refresh.
     */
    public interface InitObleNixFactoryInter {
        void onFinishInit();

        void onFailInit();
    }

    /**
     * Detail-screen init callback; onFinishInit returns the pa_uuid given to initObleNixFactory so
     * the caller can resume with it.
     */
    public interface DetailCallBack {
        void onFinishInit(String pa_uuid);

        void onFailInit();
    }

    /**
     * Fired after a successful subscribe or unsubscribe, before the local tables are updated.
     */
    public interface SubStatusCallback {
        void callback();
    }

    /**
     * true only after an init path has completed and before a token fetch fails or
     * setInited(false) is called.
     */
    public boolean isInited() {
        return isInited;
    }

    /**
     * Lets callers force the flag, for example clearing it so getPublicMenu stops until the next
     * init.
     */
    public void setInited(boolean inited) {
        isInited = inited;
    }

    /**
     * Sends one analytics event, "contact_appclick_new", with a fixed page type and the given
     * value under both the button and subscription keys, using the application context.
     */
    public static void sendPlatformEvent(String value) {
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("page_type", "公众号");
        mHashMap.put("button_click", value);
        mHashMap.put("contact_subscrition", value);
        MobclickAgent.onEvent(MyApplication.getAppContext(), "contact_appclick_new", mHashMap);
    }
}
