/*
 * Tracks, for each logged-in account, whether the user has SMS rights and native SMS rights, and
 * whether they dismissed the related banner or dialog. Each flag is stored through
 * SharePreferenceUtils under a key with the login name appended. After init registers the login
 * listener, a matching login change runs syncUserStatus: it gets an RCS token, queries the profile
 * server, parses the XML reply and updates the cached rights flag through handleResult. Whenever
 * that flag is cached as open after a sync attempt, syncNativeSmsStatus queries a second service
 * with an OAuth token, stores the native flag and broadcasts the change. UI callers then decide
 * what to show through shouldShowBanner and checkAndShowDialog, and build page URLs from an
 * environment-dependent host that can be overridden in preferences.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.chinamobile.newmessage.sdklayer.URLConst;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.WebConfig;
import com.cmcc.cmrcs.android.ui.interfaces.LoginStateListener;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.cmic.module_base.R;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.ixvono.core.oauth.OAuth2Helper;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsRightsUtils{
    private static final String TAG = "SmsRightsUtils";
    /**
     * Key prefix for the per-account "user dismissed the SMS banner" flag; the login name is
     * appended so each account keeps its own value.
     */
    private static final String KEY_USER_CLOSE_SMS_BANNER = "key_user_close_sms_banner";
    private static final String KEY_USER_CLOSE_SMS_RIGHTS_DIALOG = "key_user_close_sms_rights_dialog";
    /**
     * Key prefix for a JSON string holding smsRights, userLevel and userStatus, written by
     * saveSmsRightsUserStatus and returned raw by getSmsRightsUserStatus.
     */
    private static final String KEY_USER_LEVEL_STATUS = "key_user_level_status";
    private static final String KEY_USER_SMS_RIGHTS_OPEN = "key_user_sms_rights_open";
    private static final String SERVER_ROOT = "https://profile-host.example";
    private static final String REQUEST_URL = "%s/profiledata/v1/%s/subscribe/*";

    private static final String KEY_USER_NATIVE_SMS_RIGHTS_OPEN = "key_user_native_sms_rights_open";
    private static final String KEY_USER_CLOSE_NATIVE_SMS_BANNER = "key_user_close_native_sms_banner";
    /**
     * Broadcast action sent by setNativeSmsRightsIsOpenToCache and matched by the filter in
     * registerReceiver.
     */
    public static final String BROADCAST_NATIVE_SMS_RIGHTS_CHANGE = "com.welravio.rcs.native.sms.rights";
    /**
     * Default equity-center hosts, used only when the preference "key_get_equity_center_url" is
     * absent: URL_TEST for environment type 0 and URL_NORMAL for types 1 and 2.
     */
    private static final String URL_NORMAL = "https://rights-web.example/feixin/equitycenter/#/";
    private static final String URL_TEST = "https://rights-test.example/feixin/equitycenter/#/";

    /**
     * Records that the current account closed the SMS banner. Without a login name nothing is
     * stored; handleResult resets the flag when rights change to open.
     */
    public static void setUserCloseSmsBanner(Context context) {
        String currentAccount = MainProxy.instance.getServiceInterface().getLoginUserName();
        if (currentAccount != null)
            SharePreferenceUtils.setDBParam(context, KEY_USER_CLOSE_SMS_BANNER + currentAccount, true);
    }

    /**
     * Returns false both when no account is logged in and when the flag was never written.
     */
    private static boolean getUserClosedSmsBanner(Context context) {
        boolean closeBanner = false;
        String currentAccount = MainProxy.instance.getServiceInterface().getLoginUserName();
        if (currentAccount != null)
            closeBanner = (boolean) SharePreferenceUtils.getDBParam(context, KEY_USER_CLOSE_SMS_BANNER + currentAccount, false);
        return closeBanner;
    }

    private static void clearUserCloseSmsBanner(Context context) {
        String currentAccount = MainProxy.instance.getServiceInterface().getLoginUserName();
        if (currentAccount != null)
            SharePreferenceUtils.setDBParam(context, KEY_USER_CLOSE_SMS_BANNER + currentAccount, false);
    }

    /**
     * Same per-account pattern as the banner flag, for the rights dialog; handleResult also clears
     * it when rights turn open.
     */
    public static void setUserCloseSmsRightsDialog(Context context) {
        String currentAccount = MainProxy.instance.getServiceInterface().getLoginUserName();
        if (currentAccount != null)
            SharePreferenceUtils.setDBParam(context, KEY_USER_CLOSE_SMS_RIGHTS_DIALOG + currentAccount, true);
    }

    private static boolean getUserClosedSmsRightsDialog(Context context) {
        boolean closeDialog = false;
        String currentAccount = MainProxy.instance.getServiceInterface().getLoginUserName();
        if (currentAccount != null)
            closeDialog = (boolean) SharePreferenceUtils.getDBParam(context, KEY_USER_CLOSE_SMS_RIGHTS_DIALOG + currentAccount, false);
        return closeDialog;
    }

    private static void clearUserCloseSmsRightsDialog(Context context) {
        String currentAccount = MainProxy.instance.getServiceInterface().getLoginUserName();
        if (currentAccount != null)
            SharePreferenceUtils.setDBParam(context, KEY_USER_CLOSE_SMS_RIGHTS_DIALOG + currentAccount, false);
    }

    /**
     * Cached result of the last profile sync for this account, false when there is no login.
     * shouldShowBanner and shouldShowDialog read it, and so do the checks that decide whether to
     * run the native status sync.
     */
    public static boolean getSmsRightsOpenCache(Context context) {
        boolean open = false;
        String currentAccount = MainProxy.instance.getServiceInterface().getLoginUserName();
        if (currentAccount != null)
            open = (boolean) SharePreferenceUtils.getDBParam(context, KEY_USER_SMS_RIGHTS_OPEN + currentAccount, false);
        return open;
    }

    /**
     * Only handleResult calls this, and only when the new value differs from the cached one.
     */
    private static void setSmsRightsIsOpenToCache(Context context, boolean isOpen) {
        String currentAccount = MainProxy.instance.getServiceInterface().getLoginUserName();
        LogF.d(TAG, "setSmsRightsIsOpenToCache " + currentAccount);
        if (currentAccount != null)
            SharePreferenceUtils.setDBParam(context, KEY_USER_SMS_RIGHTS_OPEN + currentAccount, isOpen);
    }

    /**
     * The target URL is computed once, before the dialog is built, so the positive button opens
     * the page that was current at show time. It opens through EnterPriseProxy with the separate
     * browser process and the token request both disabled.
     */
    private static void showDialog(Context context) {
        LogF.d(TAG, "showDialog");
        final String url = getDialogUrl();
        CommonDialogUtil.getDialogBuilderDef(context)
                .setCanceledOnTouchOutside(true)
                .setIsCancelable(true)
                .setTitle(context.getString(R.string.free_sms_not_open))
                .setContentText(context.getString(R.string.free_sms_not_open_dialog))
                .setNegativeBtn(context.getString(R.string.free_sms_dialog_cancel))
                .setPositiveBtnAndChangeBtnColor(context.getString(R.string.free_sms_dialog_to_open), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WebConfig config = new WebConfig.Builder()
                                .enableBrowserProcess(false)
                                .enableRequestToken(false)
                                .build(url);
                        EnterPriseProxy.instance.getUiInterface().jumpToBrowser(context, config);
                    }
                }, R.color.color_click_text)
                .build()
                .show();
    }

    /**
     * Opens a fixed page with the same web settings as the dialog; unlike getDialogUrl, it ignores
     * the environment type and the stored host override.
     */
    public static void goToMyRightsH5(Context context){
        WebConfig config = new WebConfig.Builder()
                .enableBrowserProcess(false)
                .enableRequestToken(false)
                .build("https://rights-web.example/feixin/messageprivilege/");
        EnterPriseProxy.instance.getUiInterface().jumpToBrowser(context, config);
    }

    /**
     * Returns true only when the dialog was shown. It then also starts a native status sync with
     * no callback, so the cached native flag and its broadcast can catch up while the dialog is
     * open.
     */
    public static boolean checkAndShowDialog(Activity context) {
        boolean show = false;
        if (SmsRightsUtils.shouldShowDialog()) {
            show = true;
            SmsRightsUtils.showDialog(context);
            SmsRightsUtils.syncNativeSmsStatus(null);
        }
        return show;
    }

    /**
     * Returns without a request for an empty login name or a non-China number. Otherwise the
     * number is normalised, e.g. "13800000000" becomes "+8613800000000" and then
     * "tel:+8613800000000", and the request waits for an asynchronous token.
     */
    public static void syncUserStatus(Context context) {
        String mobile = MainProxy.instance.getServiceInterface().getLoginUserName();
        if (TextUtils.isEmpty(mobile))
            return;

        if (PhoneUtils.isNotChinaNum(mobile))
            return;

        LogF.d(TAG, " syncUserStatus ");
        final String serverRoot = SERVER_ROOT;
        // The prefix is added only when it is missing, so a name that already starts with "+86" is
        // not doubled.
        if (!mobile.startsWith("+86")) {
            mobile = "+86" + mobile;
        }
        final String strMobile = "tel:" + mobile;
        //获取token
        AuthWrapper.getInstance(context).getRcsAuth(new AuthWrapper.RequestTokenListener() {
            @Override
            public void onSuccess(String token) {
                userStatusRequest(serverRoot, strMobile, token);
            }

            // The credential-pair variant of the callback takes no action; only the single-token
            // form starts the status request.
            @Override
            public void onSuccess(String user, String psw) {

            }

            @Override
            public void onFail(int info) {
                LogF.d(TAG, " syncUserStatus get token onfail");
                //同步失败的时候，如果权益是打开的，同步原生短信开通状态
                boolean needClose = SmsRightsUtils.getSmsRightsOpenCache(MyApplication.getAppContext());
                if (needClose) {
                    syncNativeSmsStatus(null);
                }
            }
        });
    }

    /**
     * Returns early on an empty root or mobile. The request is a GET whose Authorization header
     * carries the token and whose X-3GPP-Intended-Identity header carries the same tel URI used in
     * the path.
     */
    private static void userStatusRequest(String serverRoot, String mobile, String token) {
        LogF.d(TAG, " userStatusRequest serverRoot=" + serverRoot + " mobile=" + mobile);
        if (TextUtils.isEmpty(serverRoot) || TextUtils.isEmpty(mobile))
            return;

        String url = String.format(REQUEST_URL, serverRoot, mobile);
        LogF.d(TAG, " userStatusRequest url=" + url);

        Request request = new Request.Builder()
                .header("Authorization", "UA token=\"" + token + "\"")
                .header("Content-Type", "application/x-www-form-urlencoded")
                .header("X-3GPP-Intended-Identity", mobile)
                .get()
                .url(url)
                .build();

        // The client is picked per URL, and enqueue makes the call asynchronous, so both callbacks
        // run on an OkHttp worker thread rather than the caller's thread.
        Call call = SSLOkHttpClientUtils.getClientForUrl(url).newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.d(TAG, "userStatusRequest onFailure " + e.getMessage());
                //同步失败的时候，如果权益是打开的，同步原生短信开通状态
                boolean needClose = SmsRightsUtils.getSmsRightsOpenCache(MyApplication.getAppContext());
                if (needClose) {
                    syncNativeSmsStatus(null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                // string() reads and closes the whole body, and it can be consumed only once per
                // response.
                String body = response.body().string();
                LogF.d(TAG, "userStatusRequest onResponse code=" + code + " body=" + body);
                if (code == 200) {
                    UserStatusXmlParser.UserInfo userInfo = parseResponse(body);
                    if (userInfo != null) {
                        boolean isServiceOpen = checkSmsRightsIsOpen(userInfo);
                        handleResult(isServiceOpen);
                    }
                } else if (code == 204) {
                    saveSmsRightsUserStatus(true, "", "");
                    handleResult(true);
                }
                //同步完成以后，如果权益是打开的，同步原生短信开通状态
                boolean needClose = SmsRightsUtils.getSmsRightsOpenCache(MyApplication.getAppContext());
                if (needClose) {
                    syncNativeSmsStatus(null);
                }
            }
        });
    }

    private static UserStatusXmlParser.UserInfo parseResponse(String response) {
        UserStatusXmlParser.UserInfo userInfo = UserStatusXmlParser.parseUserStatusXml(response);
        return userInfo;
    }

    /**
     * Rights count as open only when the level is "0" and the status is one of the four listed
     * values. For example, level "0" with "Renew" gives true, while level "1" with "Normal" gives
     * false. Both branches save the level and status, so the stored JSON tracks the latest reply
     * even when closed. A null input returns false and saves nothing.
     */
    private static boolean checkSmsRightsIsOpen(UserStatusXmlParser.UserInfo userInfo) {
        boolean open = false;
        LogF.d(TAG, "checkSmsRightsIsOpen " + (userInfo == null));
        if (userInfo != null) {
            String userLevel = userInfo.getUserLevel();
            String userStatus = userInfo.getUserStatus();
            if ("0".equals(userLevel) && ("Normal".equals(userStatus) || "Renew".equals(userStatus) || "ChangeUserLevel".equals(userStatus) || "ChangeCard".equals(userStatus))) {
                open = true;
                saveSmsRightsUserStatus(open, userLevel, userStatus);
            }else {
                saveSmsRightsUserStatus(open, userLevel, userStatus);
            }
        }
        return open;
    }

    /**
     * Writes only on a transition. When rights go from closed to open, both dismissal flags are
     * cleared so the banner and dialog can appear again. When rights go from open to closed, the
     * dismissal flags keep their values.
     */
    private static void handleResult(boolean isOpen) {
        LogF.d(TAG, "handleResult isOpen=" + isOpen);
        boolean statusChanged = false;
        boolean openCache = getSmsRightsOpenCache(MyApplication.getAppContext());
        if (isOpen != openCache) {
            statusChanged = true;
        }
        if (statusChanged) {
            LogF.d(TAG, "handleResult statusChanged");
            if (isOpen) {
                clearUserCloseSmsBanner(MyApplication.getAppContext());
                clearUserCloseSmsRightsDialog(MyApplication.getAppContext());
            }
            setSmsRightsIsOpenToCache(MyApplication.getAppContext(), isOpen);
        }
    }

    /**
     * Held in a static field so the same instance is registered each time; it syncs only for the
     * pair (1001, 2) and ignores every other combination.
     */
    private static LoginStateListener loginStateListener = new LoginStateListener() {
        @Override
        public void onLoginStateChange(int oriName, int targetState) {
            if (oriName == 1001) {
                if (targetState == 2) {
                    SmsRightsUtils.syncUserStatus(MyApplication.getAppContext());
                }
            }
        }
    };

    /**
     * Without this call no automatic sync runs on login, because the listener is not attached
     * until now.
     */
    public static void init() {
        MainProxy.instance.getServiceInterface().setLoginStateListener(loginStateListener);
    }

    /**
     * 保存用户等级和用户状态到SharePreference中
     */
    private static void saveSmsRightsUserStatus(boolean smsRights, String userLevel, String userStatus) {
        // The value is stored as a JSON string, e.g.
        // {"smsRights":true,"userLevel":"0","userStatus":"Normal"}. A JSONException is only
        // printed and leaves the previous value in place; nothing is written without a login name.
        String currentAccount = MainProxy.instance.getServiceInterface().getLoginUserName();
        LogF.d(TAG, "saveSmsRightsUserStatus " + currentAccount);
        if (currentAccount != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("smsRights", smsRights);
                jsonObject.put("userLevel", userLevel);
                jsonObject.put("userStatus", userStatus);

                SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), KEY_USER_LEVEL_STATUS + currentAccount, jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns the stored JSON text unparsed, or "" when no account is logged in or nothing was
     * saved yet.
     */
    public static String getSmsRightsUserStatus() {
        String userStatus = "";
        String currentAccount = MainProxy.instance.getServiceInterface().getLoginUserName();
        LogF.d(TAG, "getSmsRightsUserStatus " + currentAccount);
        if (currentAccount != null) {
            userStatus = (String) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), KEY_USER_LEVEL_STATUS + currentAccount, "");
            LogF.d(TAG, "getSmsRightsUserStatus " + userStatus);
        }
        return userStatus;
    }

    /**
     * Null arguments are ignored. The filter matches only the native rights action, and the
     * permission argument means only senders holding that permission are delivered to this
     * receiver.
     */
    public static void registerReceiver(Context context, BroadcastReceiver broadcastReceiver) {
        if (context == null || broadcastReceiver == null)
            return;

        IntentFilter filter_dynamic = new IntentFilter();
        filter_dynamic.addAction(SmsRightsUtils.BROADCAST_NATIVE_SMS_RIGHTS_CHANGE);
        context.registerReceiver(broadcastReceiver, filter_dynamic, "com.welravio.rcs.permission.app", null);
    }

    /**
     * An IllegalArgumentException whose message contains "Receiver not registered" is swallowed,
     * so a repeated unregister does nothing; any other IllegalArgumentException is rethrown.
     */
    public static void unRegisterReceiver(Context context, BroadcastReceiver broadcastReceiver) {
        if (context == null || broadcastReceiver == null)
            return;
        try {
            context.unregisterReceiver(broadcastReceiver);
        } catch (IllegalArgumentException e) {
            if (!e.getMessage().contains("Receiver not registered")) {
                throw e;
            }
        }
    }

    /**
     * Native SMS flag for the current account, false without a login or before the first
     * successful native sync.
     */
    public static boolean getNativeSmsRightsOpenCache(Context context) {
        boolean open = false;
        String currentAccount = MainProxy.instance.getServiceInterface().getLoginUserName();
        if (currentAccount != null)
            open = (boolean) SharePreferenceUtils.getDBParam(context, KEY_USER_NATIVE_SMS_RIGHTS_OPEN + currentAccount, false);
        return open;
    }

    /**
     * Stores the flag and, when it is open, clears the native banner dismissal. It broadcasts the
     * change action on every call, even when the value is unchanged, but does nothing at all
     * without a login name.
     */
    public static void setNativeSmsRightsIsOpenToCache(Context context, boolean isOpen) {
        String currentAccount = MainProxy.instance.getServiceInterface().getLoginUserName();
        LogF.d(TAG, "setSmsRightsIsOpenToCache " + currentAccount + " " + isOpen);
        if (currentAccount != null) {
            SharePreferenceUtils.setDBParam(context, KEY_USER_NATIVE_SMS_RIGHTS_OPEN + currentAccount, isOpen);

            if (isOpen)
                clearUserCloseNativeSmsBanner(MyApplication.getAppContext());

            Intent intent = new Intent();
            intent.setAction(BROADCAST_NATIVE_SMS_RIGHTS_CHANGE);
            MyApplication.getAppContext().sendBroadcast(intent);
        }
    }

    /**
     * Maps the cached native flag to "1" for open and "0" otherwise.
     */
    public static String getNativeSmsRightsStatus() {
        boolean open = getNativeSmsRightsOpenCache(MyApplication.getAppContext());
        LogF.d(TAG, "getNativeSmsRightsStatus " + open);
        return String.valueOf(open ? 1 : 0);
    }

    /**
     * Native banner dismissal, read by shouldShowBanner and reset by
     * setNativeSmsRightsIsOpenToCache when the native flag is set open.
     */
    public static void setUserCloseNativeSmsBanner(Context context) {
        String currentAccount = MainProxy.instance.getServiceInterface().getLoginUserName();
        if (currentAccount != null)
            SharePreferenceUtils.setDBParam(context, KEY_USER_CLOSE_NATIVE_SMS_BANNER + currentAccount, true);
    }

    private static boolean getUserClosedNativeSmsBanner(Context context) {
        boolean closeBanner = false;
        String currentAccount = MainProxy.instance.getServiceInterface().getLoginUserName();
        if (currentAccount != null)
            closeBanner = (boolean) SharePreferenceUtils.getDBParam(context, KEY_USER_CLOSE_NATIVE_SMS_BANNER + currentAccount, false);
        return closeBanner;
    }

    private static void clearUserCloseNativeSmsBanner(Context context) {
        String currentAccount = MainProxy.instance.getServiceInterface().getLoginUserName();
        if (currentAccount != null)
            SharePreferenceUtils.setDBParam(context, KEY_USER_CLOSE_NATIVE_SMS_BANNER + currentAccount, false);
    }

    /**
     * onSuccess receives the parsed native status. onFail receives a text such as "fail:<code>
     * <msg>" or an exception message.
     */
    public interface NativeSmsRightsCallBack {
        void onSuccess(boolean openStatus);
        void onFail(String code);
    }

    /**
     * Environment type 0, 1 or 2 selects the test, gray or normal base URL constant. An OAuth
     * access token is fetched first and sent in the "token" header of a GET to the status path.
     */
    public static void syncNativeSmsStatus(final NativeSmsRightsCallBack smsRightsCallBack) {
        String baseUrl = null;
        if (EnvUtils.getLoginTestEnvironmentType() == 0) {
            baseUrl = URLConst.BOSS_OPEN_ACCOUT_BASE_TEST_URL;
        } else if (EnvUtils.getLoginTestEnvironmentType() == 1) {
            baseUrl = URLConst.BOSS_OPEN_ACCOUT_BASE_GRAY__URL;
        } else if (EnvUtils.getLoginTestEnvironmentType() == 2) {
            baseUrl = URLConst.BOSS_OPEN_ACCOUT_BASE_NORMAL_URL;
        }
        final String url = baseUrl + "/hfxUserCancel/sms/qryOpenStatus";
        LogF.d(TAG, " syncNativeSmsStatus url=" + url);

        OAuth2Helper.getAccessToken(new OAuth2Helper.GetTokenCallBack() {
            @Override
            public void onSuccess(String accessToken) {
                Request request = new Request.Builder()
                        .header("token", accessToken)
                        .get()
                        .url(url)
                        .build();

                Call call = SSLOkHttpClientUtils.getClientForUrl(url).newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        String errorMsg = e.getMessage();
                        LogF.d(TAG, "onFailure " + errorMsg);
                        if (smsRightsCallBack != null) {
                            smsRightsCallBack.onFail(errorMsg);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        int code = response.code();
                        String body = response.body().string();
                        LogF.d(TAG, "syncNativeSmsStatus onResponse code=" + code + " body=" + body);
                        // Only HTTP 200 with a JSON code of 0 updates the cache. A status of
                        // "ACTIVATED" means open and anything else means closed, e.g.
                        // {"code":0,"msg":"ok","status":"ACTIVATED"} gives true. The cache write
                        // and its broadcast happen before the callback runs.
                        if (code == 200) {
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                int retCode = jsonObject.getInt("code");
                                // "msg" is read before the code is checked, so a body missing
                                // "msg" or "status" throws JSONException and goes to onFail rather
                                // than updating the cache.
                                String msg = jsonObject.getString("msg");
                                if (retCode == 0) {
                                    String status = jsonObject.getString("status");
                                    boolean isOpen = false;
                                    if ("ACTIVATED".equals(status)) {
                                        isOpen = true;
                                    } else {
                                        isOpen = false;
                                    }
                                    setNativeSmsRightsIsOpenToCache(MyApplication.getAppContext(), isOpen);
                                    if (smsRightsCallBack != null) {
                                        smsRightsCallBack.onSuccess(isOpen);
                                    }
                                } else {
                                    if (smsRightsCallBack != null) {
                                        smsRightsCallBack.onFail("fail:" + retCode + " " + msg);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogF.d(TAG, "JSONException " + e.getMessage());
                                if (smsRightsCallBack != null) {
                                    smsRightsCallBack.onFail("fail:" + e.getMessage());
                                }
                            }
                        } else {
                            if (smsRightsCallBack != null) {
                                smsRightsCallBack.onFail("fail:" + code + " " + body);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFail(int errorCode) {
                LogF.d(TAG, "syncNativeSmsStatus onFailure " + errorCode);
                if (smsRightsCallBack != null) {
                    smsRightsCallBack.onFail("fail:" + errorCode);
                }
            }
        });
    }

    /**
     * Picks the base URL the same way as syncNativeSmsStatus and sends a GET to the open-account
     * path with the OAuth token. The reply is only logged and parsed and no cached flag changes
     * here, so the native status is refreshed only by a later syncNativeSmsStatus.
     */
    public static void openNativeSms() {
        String baseUrl = null;
        if (EnvUtils.getLoginTestEnvironmentType() == 0) {
            baseUrl = URLConst.BOSS_OPEN_ACCOUT_BASE_TEST_URL;
        } else if (EnvUtils.getLoginTestEnvironmentType() == 1) {
            baseUrl = URLConst.BOSS_OPEN_ACCOUT_BASE_GRAY__URL;
        } else if (EnvUtils.getLoginTestEnvironmentType() == 2) {
            baseUrl = URLConst.BOSS_OPEN_ACCOUT_BASE_NORMAL_URL;
        }
        final String url = baseUrl + "/hfxUserCancel/sms/openAccount";

        OAuth2Helper.getAccessToken(new OAuth2Helper.GetTokenCallBack() {
            @Override
            public void onSuccess(String accessToken) {
                Request request = new Request.Builder()
                        .header("token", accessToken)
                        .get()
                        .url(url)
                        .build();

                Call call = SSLOkHttpClientUtils.getClientForUrl(url).newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        String errorMsg = e.getMessage();
                        LogF.d(TAG, "opencNativeSms onFailure " + errorMsg);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        int code = response.code();
                        String body = response.body().string();
                        LogF.d(TAG, "opencNativeSms onResponse code=" + code + " body=" + body);
                        if (code == 200) {
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                jsonObject.getInt("code");
                                jsonObject.getString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogF.d(TAG, "JSONException " + e.getMessage());
                            }
                        }
                    }
                });
            }

            @Override
            public void onFail(int errorCode) {
                LogF.d(TAG, "opencNativeSms onFailure " + errorCode);
            }
        });
    }

    /**
     * Shown only for a China number whose cached rights are open, whose native rights are not
     * open, and whose native banner was not dismissed by this account.
     */
    public static boolean shouldShowBanner() {
        String mobile = MainProxy.instance.getServiceInterface().getLoginUserName();
        if (PhoneUtils.isNotChinaNum(mobile))
            return false;

        return getSmsRightsOpenCache(MyApplication.getAppContext()) &&
                !getNativeSmsRightsOpenCache(MyApplication.getAppContext()) &&
                !getUserClosedNativeSmsBanner(MyApplication.getAppContext());
    }

    /**
     * Same rights conditions as the banner, but no dismissal flag is consulted, so
     * checkAndShowDialog can show the dialog on every call while the conditions hold.
     */
    private static boolean shouldShowDialog() {
        String mobile = MainProxy.instance.getServiceInterface().getLoginUserName();
        if (PhoneUtils.isNotChinaNum(mobile))
            return false;

        return getSmsRightsOpenCache(MyApplication.getAppContext()) &&
                !getNativeSmsRightsOpenCache(MyApplication.getAppContext());
    }

    /**
     * A stored host override wins in every environment; the defaults only differ between type 0
     * and types 1 or 2. The default hosts already end in "/", so the suffix is appended directly.
     * Any other environment type leaves the host empty, giving just "equityShop".
     */
    public static String getBannerUrl(){
        String host = "";
        if (EnvUtils.getLoginTestEnvironmentType() == 0) {
            host = (String) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), "key_get_equity_center_url", URL_TEST);
        } else if (EnvUtils.getLoginTestEnvironmentType() == 1) {
            host = (String) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), "key_get_equity_center_url", URL_NORMAL);
        } else if (EnvUtils.getLoginTestEnvironmentType() == 2) {
            host = (String) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), "key_get_equity_center_url", URL_NORMAL);
        }
        String envUrl = host + "equityShop";
        return envUrl;
    }

    /**
     * Same host selection as getBannerUrl with the "messagePrivilege" suffix; showDialog uses it
     * as the target of its positive button.
     */
    public static String getDialogUrl(){
        String host = "";
        if (EnvUtils.getLoginTestEnvironmentType() == 0) {
            host = (String) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), "key_get_equity_center_url", URL_TEST);
        } else if (EnvUtils.getLoginTestEnvironmentType() == 1) {
            host = (String) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), "key_get_equity_center_url", URL_NORMAL);
        } else if (EnvUtils.getLoginTestEnvironmentType() == 2) {
            host = (String) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), "key_get_equity_center_url", URL_NORMAL);
        }
        String envUrl = host + "messagePrivilege";
        return envUrl;
    }
}
