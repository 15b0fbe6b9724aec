/*
 * Bridges web pages shown in the host WebView to native features: enterprise and local contact
 * lookups, pickers, calls, chats, files, sharing, audio, location and small preference storage.
 * Almost every @JavascriptInterface method parses a JSON argument, takes backId and backFunc (some
 * read a lowercase backid and use it as the callback name itself), does the work directly or
 * through IJsBrideFunction and the app's proxies, then answers through JsInvoker.invokeJs, usually
 * with a status of 1 or 0. Pickers instead register a JsCallbackItem and start a screen for
 * result, leaving the reply to the host. The host must forward onResume, onPause and onDestroy so
 * the shared location client follows the page lifecycle.
 */
package com.galratec.module_enterprise.ui.activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;
import com.alibaba.fastjson.JSONArray;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.chinamobile.app.utils.StringUtil;
import com.cmcc.cmrcs.android.glide.GlideApp;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.WebConfig;
import com.cmcc.cmrcs.android.ui.interfaces.SendAudioMessageCallBack;
import com.cmcc.cmrcs.android.ui.utils.GsonUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_enterprise.R;
import com.galratec.module_enterprise.bean.EnterpriseEndpoint;
import com.galratec.module_enterprise.bean.EnterpriseResponseModel;
import com.galratec.module_enterprise.ui.interfaces.IJsBrideFunction;
import com.galratec.module_enterprise.ui.util.EnterpriseRequestUtil;
import com.galratec.module_enterprise.web.JsInvoker;
import com.galratec.module_enterprise.web.Utils;
import com.google.gson.Gson;
import com.ixvono.business.http.ErpError;
import com.ixvono.business.http.ErpReqListener;
import com.ixvono.business.http.ErpResult;
import com.ixvono.business.model.Employee;
import com.ixvono.business.util.ErpRequestUtils;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.business.util.GroupOperationUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;
import com.fendarel.constvalue.LocalManageUtil;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import rx.functions.Func1;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvono.business.netframe.impl.SearchEnterpriseNetImpl;
import com.ixvono.business.util.EnterpriseDbUtils;
import com.system.MetYouActivityManager;
import java.io.Serializable;
import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.util.SearchUtility;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.utils.ContactpersonManager;
import com.cmcc.cmrcs.android.ui.utils.OkHttpClientManager;
import com.google.gson.reflect.TypeToken;
import com.ixvono.business.util.PlatformUtils;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.Log;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.db.LoginDaoImpl;
import java.io.File;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.webkit.CookieManager;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.cmcc.cmrcs.android.data.group.data.GroupList;
import com.cmcc.cmrcs.android.ui.utils.GroupUtils;
import com.galratec.module_enterprise.bean.TestEnty;
import com.ixvono.business.logic.BusinessPersonalProfileLogic;
import com.ixvono.common.profilejar.model.ProfileModel;
import com.ixvono.common.profilejar.model.QueryProfileResult;
import com.ixvono.core.oauth.OAuth2Helper;
import com.umeng.analytics.MobclickAgent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.annotation.StringRes;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.control.ComposeMessageActivityControl;
import com.cmcc.cmrcs.android.ui.control.GroupChatControl;
import com.cmcc.cmrcs.android.ui.utils.EnterpriseShareUtil;
import com.cmcc.cmrcs.android.ui.utils.SensorsUtils;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.galratec.module_enterprise.bean.JsCallbackItem;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.model.Message;
import com.fendarel.constvalue.MessageModuleConst;
import java.util.Arrays;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.ui.bean.ShareBean;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.galratec.module_enterprise.bean.ShareParam;
import com.galratec.module_enterprise.bean.UploadItem;
import com.galvenor.google.rcszxing.activity.CaptureActivity;
import com.ixvono.business.contact.model.SimpleContact;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import org.json.JSONException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import android.database.Cursor;
import android.view.View;
import com.cmcc.cmrcs.android.ui.utils.NickNameUtils;
import com.cmcc.cmrcs.android.ui.utils.ShareUtil;
import com.cmcc.cmrcs.android.ui.utils.version.VersionUpdate;
import com.galratec.module_enterprise.web.RcsWebView;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixvono.business.contact.model.PinYin;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.SystemUtil;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.fendarel.module.proxys.modulebonuspoint.BonusPointsProxy;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.cmcc.cmrcs.android.ui.utils.SmsRightsUtils;
import com.cmcc.cmrcs.android.ui.utils.aotoAcceptCall.AutoAcceptUtils;
import com.ixvono.common.utils.ApplicationUtils;
import com.ixvono.common.utils.permission.PermissionUtil;
import com.fendarel.module.proxys.modulecall.CallProxy;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;

/**
 * JavaScript bridge handlers for file, contact, call, storage and location features,
 * plus the lifecycle hooks that manage location updates.
 */
/**
 * web webContainer bridge for RCS
 */
/**
 * JavaScript bridge handlers for file, contact, call, storage and location features,
 * plus the lifecycle hooks that manage location updates.
 */
/**
 * web webContainer bridge for RCS
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class WebContainer {
    private static final int FAST_CLICK_DELAY_TIME = 500;

    /**
     * Sleep between two lookups while waiting for a group to appear in the local store. Together
     * with the 30000 ms timeout below, one wait makes at most about 150 lookups before it gives
     * up.
     */
    private static final long GROUP_SYNC_POLL_INTERVAL = 200L;

    /**
     * Upper bound in milliseconds on how long browserGroupChatPage and goGroupChatViewById keep
     * polling for a synced group. After it passes, the group counts as not found and the page gets
     * a failure or no chat opens.
     */
    private static final long GROUP_SYNC_TIMEOUT = 30000L;


    private static final String TAG = "WebContainer";



    /**
     * Sends every result back to the page. The feixin* methods also take the RcsWebView from it
     * and skip their reply when it returns null.
     */
    private final JsInvoker mJsInvoker;


    /**
     * Host-side interface: opens pages and pages-for-result, shows dialogs and spinners, requests
     * permissions, drives recording and audio, and keeps the JsCallbackItem through which picker
     * results reach the page later.
     */
    private final IJsBrideFunction mIJsBrideFunction;


    /**
     * Taken from the host in the constructor; used for resources, preferences, databases,
     * broadcasts and intents throughout.
     */
    private final Context mContext;


    /**
     * Page configuration. mUrl, mEnterpriseType, mEnterpriseId and mGroupAddress are read here,
     * and canRotaryJump writes mCanGoBack back into it at run time.
     */
    private final WebConfig mConfig;


    /**
     * Cookie handed in through setCookie. Only downloadFileAppendCookie uses it, and only when the
     * page sent no cookie and the file is on the same host as the page.
     */
    private String cookie;


    /**
     * Set by openURLScheme to whether its last launch succeeded. backToHomePage reads it to choose
     * between closing this page and going home, and clears it after closing.
     */
    private boolean isOpenUrlScheme;


    /**
     * Enterprise id from the config, fixed at construction. It is the default scope for contact
     * searches and the full form that compatEnterpriseId expands a matching prefix to.
     */
    private final String mEnterId;


    /**
     * First image path found by parseHtml. Once it is non-empty, getHtmlImage returns it
     * unchanged, so later pages parsed by the same container do not replace it.
     */
    private String mImgPath;


    /**
     * Created lazily by initLocationOption with the application context and reused for later
     * requests. It is null before the first location request and again after onDestroy.
     */
    private LocationClient mLocationClient;


    /**
     * The listener currently registered on mLocationClient, kept so the old one can be
     * unregistered before a new one is added and after a location has been delivered.
     */
    private BDAbstractLocationListener mLocationListener;


    /**
     * Time of the last accepted rcsContactGeneralSelector call; a call within 500 ms of it is
     * dropped.
     */
    private long lastClickTime = 0L;



    /**
     * Stores the collaborators. The context is taken from the host so it follows the host's
     * lifetime, and mEnterId is copied from the config once, so later config changes to the
     * enterprise id are not seen.
     */
    public WebContainer(@NonNull  JsInvoker jsInvoker,
                        @NonNull  IJsBrideFunction jsBrideFunction,
                        @NonNull  WebConfig config) {
        this.mJsInvoker = jsInvoker;
        this.mIJsBrideFunction = jsBrideFunction;
        this.mContext = jsBrideFunction.getContext();
        this.mConfig = config;
        this.mEnterId = config.mEnterpriseId;
    }



    /**
     * Stored for downloadFileAppendCookie; it takes effect for any download started after this
     * call.
     */
    public void setCookie(String cookie) {
        this.cookie = cookie;
    }



    /**
     * Opens the host's recording panel and returns the recording itself as base64 along with its
     * file type and length, unlike rcsShowRecordVoiceUI, which returns only the file path.
     */
    @JavascriptInterface
    public void startRecording(String jsonObj) {
        LogF.i(TAG, "startRecording: " + jsonObj);
        final GsonUtil gsonUtil = GsonUtil.getInstance();
        final String backId = gsonUtil.getValue(jsonObj, "backId");
        final String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
        int maxDuration = gsonUtil.getIntValue(jsonObj, "recording_max_duration");
        // A value of 0 falls back to 60 seconds. The panel takes milliseconds, so 60 becomes 60000
        // and 15 becomes 15000.
        maxDuration = maxDuration == 0 ? 60 : maxDuration;
        mIJsBrideFunction.openAudioPanel(maxDuration * 1000L, new SendAudioMessageCallBack() {
            @Override
            public void senAudioMessage(String recordVoicePath, long audioDuration) {
                Map<String, String> map = new HashMap<>();
                if (!TextUtils.isEmpty(recordVoicePath)) {
                    // The file type is the text after the first dot anywhere in the path, so
                    // rec/a.amr gives amr. A path with no dot, or one ending in its only dot,
                    // leaves status out and the page gets only backId.
                    int index = recordVoicePath.indexOf(".");
                    if (index != -1 && index + 1 < recordVoicePath.length()) {
                        map.put("status", "1");
                        map.put("file_type", recordVoicePath.substring(index + 1));
                        map.put("recording_resouce", Utils.pathToBase64(recordVoicePath));
                        // Integer division turns milliseconds into whole seconds, so 2500 ms is
                        // reported as 2.
                        map.put("duration", String.valueOf(audioDuration / 1000));
                    }
                } else {
                    // An empty path means nothing was recorded and is reported as status 0.
                    map.put("status", "0");
                }
                map.put("backId", backId);
                String json = gsonUtil.mapToJson(map);
                mJsInvoker.invokeJs(backFunc, json);
                // The panel is closed only after the page has been called back, in every outcome
                // of this callback.
                mIJsBrideFunction.closeAudioPanel();
            }

            // This bridge reacts only to the two-argument callback; the three-argument one and
            // stopMessageAudio do nothing here.
            @Override
            public void senAudioMessage(String filePath, long audioDuration, String audioPath) {

            }

            @Override
            public void stopMessageAudio() {

            }
        });
    }



    /**
     * Uses the same panel as startRecording with a fixed 60000 ms limit, but the page receives the
     * recorded file path and always status 1, whatever the path holds.
     */
    @JavascriptInterface
    public void rcsShowRecordVoiceUI(String jsonObj) {
        LogF.i(TAG, "rcsShowRecordVoiceUI: " + jsonObj);
        final GsonUtil gsonUtil = GsonUtil.getInstance();
        final String backId = gsonUtil.getValue(jsonObj, "backId");
        final String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
        mIJsBrideFunction.openAudioPanel(60000, new SendAudioMessageCallBack() {
            @Override
            public void senAudioMessage(String recordVoicePath, long audioDuration) {
                Map<String, String> map = new HashMap<>();
                map.put("status", "1");
                map.put("backId", backId);
                map.put("path", recordVoicePath);
                // Duration is in whole seconds by integer division, as in startRecording.
                map.put("duration", String.valueOf(audioDuration / 1000));
                String json = gsonUtil.mapToJson(map);
                mJsInvoker.invokeJs(backFunc, json);
                mIJsBrideFunction.closeAudioPanel();
            }

            @Override
            public void senAudioMessage(String filePath, long audioDuration, String audioPath) {

            }

            @Override
            public void stopMessageAudio() {

            }
        });
    }



    /**
     * Fetches the OA title list for the current user and returns the one entry whose enterpriseId
     * matches the request, or an empty string when nothing matches or the request fails.
     */
    @JavascriptInterface
    public void getEnterpriseDetail(String jsonObj) {
        LogF.i(TAG, "getEnterpriseDetail: " + jsonObj);
        final GsonUtil gsonUtil = GsonUtil.getInstance();
        final String backId = gsonUtil.getValue(jsonObj, "backId");
        final String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
        // compatEnterpriseId widens a prefix of the page's own enterprise id to the full id, so
        // the match below compares against the full form.
        final String enterpriseId = compatEnterpriseId(gsonUtil.getValue(jsonObj, "enterpriseId"));
        Map<String, String> map = new HashMap<>();
        map.put("mobilePhone", getPhoneNumber());
        // The request body carries the normalised login number and languageType 1 when isHK holds,
        // otherwise 0.
        map.put("languageType", String.valueOf(isHK()?1:0));
        Gson gson = new Gson();
        String body = gson.toJson(map);
        String url = EnterpriseEndpoint.CURRENT.oaTitleUrl();
        EnterpriseRequestUtil.requestPostData(body, url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String type = " - call" + call + " exception - " + e;
                LogF.e(TAG, "onFailure: " + type);
                // A network failure returns an empty payload with the backId.
                mJsInvoker.invokeJs(backFunc, backId, "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only an HTTP 200 whose body parses and carries resultCode 200 with data reaches
                // the matching loop below.
                if (response.code() == 200) {
                    String temp = response.body().string();
                    LogF.i("getEnterpriseDetail -- ", "body " + temp);
                    Gson gson = new Gson();
                    EnterpriseResponseModel.OaResponseBody oaResponseBody = null;
                    try {
                        // A parse error leaves oaResponseBody null, which the check below treats
                        // like a failed response.
                        oaResponseBody = gson.fromJson(temp, EnterpriseResponseModel.OaResponseBody.class);
                    } catch (Exception ignore) {
                    }
                    if (oaResponseBody != null && oaResponseBody.resultData != null && oaResponseBody.resultCode == 200) {
                        boolean find = false;
                        ArrayList<EnterpriseResponseModel.OaTitleItem> oaTitleList = oaResponseBody.resultData;
                        for (EnterpriseResponseModel.OaTitleItem item : oaTitleList) {
                            // Matching ignores case and stops at the first hit; the matched item
                            // is serialised again with Gson and sent whole.
                            if (item.enterpriseId.equalsIgnoreCase(enterpriseId)) {
                                String toJson = gson.toJson(item);
                                find = true;
                                mJsInvoker.invokeJs(backFunc, backId, toJson);
                                break;
                            }
                        }
                        if (!find) {
                            // A successful list without the requested enterprise yields an empty
                            // payload.
                            mJsInvoker.invokeJs(backFunc, backId, "");
                        }
                    }
                }
            }
        });
    }



    /**
     * True when the app's selected language status is 2; getEnterpriseDetail sends languageType 1
     * in that case.
     */
    private boolean isHK(){
        return LocalManageUtil.getSelectStatus(mContext.getApplicationContext()) == 2;
    }


    @JavascriptInterface
    public void createGroup() {
        LogF.i(TAG, "createGroup: ");
    }



    /**
     * Loads an image by URL and writes it as a JPEG to the external storage root, reporting status
     * 1 only when the write did not throw.
     */
    @JavascriptInterface
    public void saveBitmpToLocal(String jsonObj) {
        LogF.i(TAG, "saveBitmpToLocal: " + jsonObj);
        final GsonUtil gsonUtil = GsonUtil.getInstance();
        final String backId = gsonUtil.getValue(jsonObj, "backId");
        final String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
        final String bitmapUrl = gsonUtil.getValue(jsonObj, "bitmap");
        // Glide is started from the UI thread through the host, and the file write is then moved
        // to a worker thread through RxAsyncHelper.
        mIJsBrideFunction.postUIThread(new Runnable() {
            @Override
            public void run() {
                GlideApp.with(MyApplication.getApplication()).asBitmap().load(bitmapUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        new RxAsyncHelper<>(bitmap).runInThread(new Func1<Bitmap, String>() {
                            @Override
                            public String call(Bitmap bitmap) {
                                String status = "0";
                                if (bitmap != null) {
                                    try {
                                        // The file name is the current TimeManager time in
                                        // milliseconds plus .jpg, placed directly in the external
                                        // storage root.
                                        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + String.valueOf(TimeManager.currentTimeMillis()) + ".jpg";
                                        Utils.saveBitmapToFile(mIJsBrideFunction.getContext(), bitmap, path);
                                        status = "1";
                                    } catch (Exception ignore) {

                                    }
                                }
                                Map<String, String> map = new HashMap<>();
                                map.put("status", status);
                                map.put("backId", backId);
                                String s = gsonUtil.mapToJson(map);
                                // The reply is sent from the worker thread with status 0 or 1; the
                                // function returns null because only the side effects matter.
                                mJsInvoker.invokeJs(backFunc, s);
                                return null;
                            }
                        }).subscribe();
                    }
                });
            }
        });
    }



    /**
     * Opens the enterprise contacts home, scoped to an enterprise when one is given. openPage
     * failures are swallowed and the page gets no reply.
     */
    @JavascriptInterface
    public void showEnterpriseContactsWithEnterId(String jsonObj) {
        LogF.i(TAG, "showEnterpriseContactsWithEnterId: " + jsonObj);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        final String enterpriseId = compatEnterpriseId(gsonUtil.getValue(jsonObj, "enterpriseId"));
        Intent intent = ContactProxy.instance.getUiInterface().createEnterPriseHomeActivity(mIJsBrideFunction.getContext());
        if (!TextUtils.isEmpty(enterpriseId)) {
            intent.putExtra("INTENT_ENTERPRISE_ID", enterpriseId);
        }
        try {
            mIJsBrideFunction.openPage(intent);
        } catch (Internal.OnOpenPageErrorException e) {
            //do not thing.
        }
    }



    /**
     * Opens the same enterprise contacts home as showEnterpriseContacts() and sends nothing to
     * func.
     */
    @JavascriptInterface
    public void showEnterpriseContacts(String backId, String func) {
        LogF.i(TAG, "showEnterpriseContacts: ");
        try {
            Intent intent = ContactProxy.instance.getUiInterface().createEnterPriseHomeActivity(mIJsBrideFunction.getContext());
            mIJsBrideFunction.openPage(intent);
        } catch (Internal.OnOpenPageErrorException e) {
            //do not thing.
        }
    }



    /**
     * Opens the home activity from MainProxy with from_webview_js set to true on the intent;
     * openPage failures are swallowed and no reply is sent.
     */
    @JavascriptInterface
    public void showContactListTab() {
        LogF.i(TAG, "showContactListTab");
        Intent intent = MainProxy.instance.getUiInterface().getHomeActivityIntent(mIJsBrideFunction.getContext());
        intent.putExtra("from_webview_js", true);
        try {
            mIJsBrideFunction.openPage(intent);
        } catch (Internal.OnOpenPageErrorException e) {
            //do not thing.
        }
    }



    /**
     * Reads the group address from groupID and hands it to browserGroupChatPage, which may wait
     * for a group sync before opening the chat.
     */
    @JavascriptInterface
    public void startGroupSessionView(String jsonObj) {
        LogF.i(TAG, "startGroupSessionView: " + jsonObj);
        GsonUtil instance = GsonUtil.getInstance();
        final String backId = instance.getValue(jsonObj, "backId");
        final String backFunc = instance.getValue(jsonObj, "backFunc");
        final String conversationAddress = instance.getValue(jsonObj, "groupID");
        browserGroupChatPage(conversationAddress, backId, backFunc);
    }



    /**
     * Resolves a group's local value on a worker thread, syncing the group list and polling if
     * needed, then opens the group chat on the main thread and reports status 1, or 0 when the
     * group was not found or the page would not open.
     */
    private void browserGroupChatPage(String conversationAddress, final String backId, final String backFunc) {
        // The spinner covers the possible 30 second wait; it is hidden again on the main thread in
        // every outcome.
        mIJsBrideFunction.showSpinner();
        new RxAsyncHelper<>(conversationAddress)
                .runInThread(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        // A non-empty value means the group is already known locally, so no sync
                        // is requested.
                        String groupId = GroupInfoUtils.getInstance().getGroupPerson(s);
                        if (TextUtils.isEmpty(groupId)) {
                            // Request the group list, then poll until the group's members are known or the wait times out
                            GroupOperationUtils.groupListSub();
                            // groupListSub asks for a refresh of the group list; the loop then
                            // checks every 200 ms until the value appears or the deadline passes.
                            long deadline = System.currentTimeMillis() + GROUP_SYNC_TIMEOUT;
                            while (System.currentTimeMillis() < deadline) {
                                groupId = GroupInfoUtils.getInstance().getGroupPerson(s);
                                if (!TextUtils.isEmpty(groupId)) {
                                    break;
                                }
                                try {
                                    Thread.sleep(GROUP_SYNC_POLL_INTERVAL);
                                } catch (InterruptedException e) {
                                    // Interruption restores the thread's flag and stops waiting;
                                    // groupId keeps whatever the last lookup returned, normally
                                    // empty.
                                    Thread.currentThread().interrupt();
                                    break;
                                }
                            }
                        } else {
                            mIJsBrideFunction.hideSpinner();
                        }
                        return groupId;
                    }
                })
                .runOnMainThread(new Func1<String, Object>() {
                    @Override
                    public Object call(String groupId) {
                        mIJsBrideFunction.hideSpinner();
                        // Still empty after the wait means the sync timed out or was interrupted,
                        // and the page gets status 0.
                        if (TextUtils.isEmpty(groupId)) {
                            Map<String, String> failMap = new HashMap<>();
                            failMap.put("backId", backId);
                            failMap.put("status", "0");
                            mJsInvoker.invokeJs(backFunc, GsonUtil.getInstance().mapToJson(failMap));
                            return null;
                        }
                        // The bundle is built from the original address and the resolved value and
                        // attached to the intent from getIntentToActivity with type 1, the same
                        // pairing goToGroupChatPage uses.
                        Bundle extras = MessageProxy.instance.getServiceInterface().getGroupBundle(mContext, conversationAddress, groupId, null);
                        Intent intent = MessageProxy.instance.getServiceInterface().getIntentToActivity(mIJsBrideFunction.getContext(),
                                1);
                        intent.putExtras(extras);
                        Map<String, String> map = new HashMap<>();
                        map.put("backId", backId);
                        try {
                            mIJsBrideFunction.openPage(intent);
                            map.put("status", "1");
                        } catch (Internal.OnOpenPageErrorException e) {
                            map.put("status", "0");
                        }
                        GsonUtil gsonUtil = GsonUtil.getInstance();
                        String json = gsonUtil.mapToJson(map);
                        mJsInvoker.invokeJs(backFunc, json);
                        return null;
                    }
                }).subscribe();
    }



    // Multi Call
    @JavascriptInterface
    public void showMultiCall() {
        // Opens the contact selector with arguments 62 and 63; openPage failures are swallowed and
        // no reply is sent.
        LogF.i(TAG, "showMultiCall");
        Intent intent = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(mIJsBrideFunction.getContext(), 62, 63);
        try {
            mIJsBrideFunction.openPage(intent);
        } catch (Internal.OnOpenPageErrorException e) {
            //do not thing.
        }
    }



    @JavascriptInterface
    public void showMultiVideoCall() {
        // Opens the contact selector with arguments 14 and 8, the same pair as the two-argument
        // overload below; no reply is sent.
        LogF.i(TAG, "showMultiVideoCall");
        Intent intent = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(mIJsBrideFunction.getContext(), 14, 8);
        try {
            mIJsBrideFunction.openPage(intent);
        } catch (Internal.OnOpenPageErrorException e) {
            //do not thing.
        }
    }



    @JavascriptInterface
    public void showMultiVideoCall(String backId, String func) {
        // Same screen as showMultiVideoCall(); nothing is sent to func.
        LogF.i(TAG, "showMultiVideoCall: ");
        Intent intent = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(mIJsBrideFunction.getContext(), 14, 8);
        try {
            mIJsBrideFunction.openPage(intent);
        } catch (Internal.OnOpenPageErrorException e) {
            //do not thing.
        }
    }



    @JavascriptInterface
    public void showEnterpriseContacts() {
        // Opens the enterprise contacts home with no enterprise scope; openPage failures are
        // swallowed.
        LogF.i(TAG, "showEnterpriseContacts: ");
        try {
            Intent intent = ContactProxy.instance.getUiInterface().createEnterPriseHomeActivity(mIJsBrideFunction.getContext());
            mIJsBrideFunction.openPage(intent);
        } catch (Internal.OnOpenPageErrorException e) {
            //do not thing.
        }
    }



    @JavascriptInterface
    public void setAppTitle(String title) {
        // The raw title is always cached in the host, but the visible app bar is not set when the
        // title is the text undefined in any case.
        LogF.i(TAG, "setAppTitle: " + title);
        mIJsBrideFunction.cacheTitle(title);
        // A null title skips the undefined check and is passed to setAppBarTitle as is.
        if (title == null || !"undefined".equalsIgnoreCase(title.toLowerCase())) {
            mIJsBrideFunction.setAppBarTitle(title);
        }
    }



    @JavascriptInterface
    public void getEnterpriseContact(String backId, String backFunc) {
        // Looks up the signed-in user in the page's enterprise through
        // getEnterpriseContactByPhone. With no login number it shows a toast and never calls the
        // page back.
        LogF.i(TAG, "getEnterpriseContact: backId - " + backId + " backFunc - " + backFunc);
        final String phone = getPhoneNumber();
        if (TextUtils.isEmpty(phone)) {
            BaseToast.makeText(mIJsBrideFunction.getContext(), mIJsBrideFunction.getContext().getString(R.string.current_user_not_login), Toast.LENGTH_SHORT).show();
            return;
        }
        getEnterpriseContactByPhone(phone, backId, backFunc);
    }



    /**
     * Looks up the current user in the given enterprise and passes the result as a JSON array to the callback,
     * falling back to the local database when the request fails.
     */
    @JavascriptInterface
    public void getEnterpriseContactUseEnterId(String jsonObj) {
        LogF.i(TAG, "getEnterpriseContactUseEnterId - " + jsonObj);
        final GsonUtil gsonUtil = GsonUtil.getInstance();
        final String backId = gsonUtil.getValue(jsonObj, "backId");
        final String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
        final String enterpriseId = compatEnterpriseId(gsonUtil.getValue(jsonObj, "enterpriseId"));
        final String phone = getPhoneNumber();
        // With no login number the method shows a toast and returns without a reply.
        if (StringUtil.isEmpty(phone)) {
            BaseToast.makeText(mContext, mContext.getString(R.string.current_user_not_login), Toast.LENGTH_SHORT).show();
            return;
        }
        ErpRequestUtils.getInstance(mContext).searchMultiByPhone(enterpriseId, phone, new ErpReqListener() {
            @Override
            public void onFail(ErpError error) {
                LogF.e(TAG, "onFail: ");
                // Both failure paths fall back to the local enterprise database and still return a
                // one-element array, so the page sees the same shape as on success.
                JSONArray jsonArray = getEmployeeByPhoneFromDb(phone);
                mJsInvoker.invokeJs(backFunc, backId, jsonArray.toJSONString());
            }

            @Override
            public void onHttpFail(int statusCode) {
                LogF.e(TAG, "onHttpFail:" + statusCode);
                JSONArray jsonArray = getEmployeeByPhoneFromDb(phone);
                mJsInvoker.invokeJs(backFunc, backId, jsonArray.toJSONString());
            }

            @Override
            public void onSuccess(ErpResult result) {
                List<Employee> items = result.items;
                JSONArray jsonArray = new JSONArray();
                Employee employee = null;
                // Only the first search hit is used, even when the server returns several.
                if (items != null && !items.isEmpty()) {
                    employee = items.get(0);
                }
                // With no hit, a placeholder Employee carrying only the phone is returned, so the
                // array always has exactly one entry.
                if (employee == null) {
                    employee = new Employee();
                    employee.regMobile = phone;
                }
                jsonArray.add(Utils.toJson(employee));
                mJsInvoker.invokeJs(backFunc, backId, jsonArray.toJSONString());
            }
        });
    }



    /**
     * Like {@link #getEnterpriseContactUseEnterId(String)}, but passes a JSON object holding backId and
     * contactInfo to the callback.
     */
    @JavascriptInterface
    public void getCurEnterContactUseEnterId(String jsonObj) {
        LogF.i(TAG, "getCurEnterContactUseEnterId - " + jsonObj);
        final GsonUtil gsonUtil = GsonUtil.getInstance();
        final String backId = gsonUtil.getValue(jsonObj, "backId");
        final String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
        final String enterpriseId = compatEnterpriseId(gsonUtil.getValue(jsonObj, "enterpriseId"));
        final String phone = getPhoneNumber();
        if (StringUtil.isEmpty(phone)) {
            BaseToast.makeText(mContext, mContext.getString(R.string.current_user_not_login), Toast.LENGTH_SHORT).show();
            return;
        }
        ErpRequestUtils.getInstance(mContext).searchMultiByPhone(enterpriseId, phone, new ErpReqListener() {
            @Override
            public void onFail(ErpError error) {
                LogF.i(TAG, "onFail: ");
                String json = "";
                try {
                    JSONArray jsonArray = getEmployeeByPhoneFromDb(phone);
                    // contactInfo is parsed back into a plain object so Gson nests it as a JSON
                    // array instead of a quoted string.
                    Map<String, Object> map = new HashMap<>();
                    map.put("backId", backId);
                    map.put("contactInfo", new Gson().fromJson(jsonArray.toJSONString(), Object.class));
                    json = gsonUtil.mapToJson(map);
                } catch (Exception ignore) {
                    LogF.e(TAG, "json exception");
                }
                // If building the JSON throws, the reply still goes out, with an empty string as
                // payload.
                mJsInvoker.invokeJs(backFunc, json);
            }

            @Override
            public void onHttpFail(int statusCode) {
                LogF.i(TAG, "onHttpFail:" + statusCode);
                String json = "";
                try {
                    JSONArray jsonArray = getEmployeeByPhoneFromDb(phone);
                    Map<String, Object> map = new HashMap<>();
                    map.put("backId", backId);
                    map.put("contactInfo", new Gson().fromJson(jsonArray.toJSONString(), Object.class));
                    json = gsonUtil.mapToJson(map);
                } catch (Exception ignore) {
                    LogF.e(TAG, "json exception");
                }
                mJsInvoker.invokeJs(backFunc, json);
            }

            @Override
            public void onSuccess(ErpResult result) {
                List<Employee> items = result.items;
                String json = "";
                try {
                    JSONArray jsonArray = new JSONArray();
                    Employee employee = null;
                    // Same first-hit-or-placeholder rule as getEnterpriseContactUseEnterId,
                    // wrapped under contactInfo.
                    if (items != null && !items.isEmpty()) {
                        employee = items.get(0);
                    }
                    if (employee == null) {
                        employee = new Employee();
                        employee.regMobile = phone;
                    }
                    jsonArray.add(Utils.toJson(employee));
                    Map<String, Object> map = new HashMap<>();
                    map.put("backId", backId);
                    map.put("contactInfo", new Gson().fromJson(jsonArray.toJSONString(), Object.class));
                    json = gsonUtil.mapToJson(map);
                } catch (Exception ignore) {
                    LogF.e(TAG, "json exception");
                }
                mJsInvoker.invokeJs(backFunc, json);
            }
        });
    }



    @JavascriptInterface
    public void getEnterpriseContactByEUserId(String jsonObj) {
        // Searches by eUserId within the page's enterprise and returns a one-element array with
        // enterpriseId, id, name and eUserId; on network failure it reads the local database by
        // eUserId instead.
        LogF.i("WebContainer", "getEnterpriseContactByEUserId - " + jsonObj);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(jsonObj, "backId");
        String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
        String eUserId = gsonUtil.getValue(jsonObj, "eUserId");
        SearchEnterpriseNetImpl searchEnterpriseNet = new SearchEnterpriseNetImpl(mContext);
        searchEnterpriseNet.searchMultiByEUserId(eUserId, mEnterId, new ErpRequestUtils.ICallback() {
            @Override
            public void onSuccess(String response) {
                LogF.i("WebContainer", "onSuccess: " + response);

                JSONObject contactInfo = new JSONObject();
                try {
                    // Reads result.enterprises[0] and its itemList[0]. Missing parts leave keys
                    // out, and a missing result object throws into the catch below, leaving
                    // contactInfo empty.
                    org.json.JSONArray jsonArray = new org.json.JSONObject(response).optJSONObject("result")
                            .optJSONArray("enterprises");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        org.json.JSONObject itemJson = jsonArray.getJSONObject(0);
                        contactInfo.put("enterpriseId", itemJson.optString("enterpriseId"));
                        org.json.JSONArray itemList = itemJson.optJSONArray("itemList");
                        if(itemList != null && itemList.length() > 0){
                            org.json.JSONObject itemListJSONObject = itemList.getJSONObject(0);
                            contactInfo.put("id", itemListJSONObject.optString("contactId"));
                            contactInfo.put("name", itemListJSONObject.optString("name"));
                            contactInfo.put("eUserId", itemListJSONObject.optString("euserId"));
                        }
                    }
                } catch (Exception e) {
                    LogF.e("WebContainer", "JSONException: " + e);
                }
                com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
                jsonArray.add(contactInfo);
                // The array always holds the one contactInfo object, so an unmatched search is
                // sent as [{}] rather than an empty string.
                mJsInvoker.invokeJs(backFunc, backId, jsonArray.isEmpty() ? "" : jsonArray.toJSONString());
            }

            @Override
            public void onFailed(String error) {
                LogF.e("WebContainer", "onFailed: " + error);
                com.alibaba.fastjson.JSONArray contactInfo = getEmployeeByEUserIdFromDb(eUserId);
                mJsInvoker.invokeJs(backFunc, backId, contactInfo.toJSONString());
            }
        });

    }



    @JavascriptInterface
    public void getContact(String contactId, String backId, String backFunc, String backInfo) {
        // Looks up one contact by id in the page's enterprise and returns a flat object, or an
        // empty string, followed by backInfo, which is passed back to the page untouched.
        LogF.i("WebContainer", "getContact, contactId=" + contactId + " || backId=" + backId + " || backFunc=" + backFunc + " || backInfo=" + backInfo);
        ErpRequestUtils.getInstance(mContext).searchMultiByContactId(contactId, mEnterId, new ErpRequestUtils.ICallback() {
            @Override
            public void onSuccess(String response) {
                LogF.i("WebContainer", "onSuccess: " + response);
                JSONObject contactInfo = new JSONObject();
                try {
                    // Only result.item[0] is read; the server fields contactId, mobile, areaCode,
                    // departmentName and euserId are renamed to the keys the page expects.
                    org.json.JSONArray jsonArray = new org.json.JSONObject(response).optJSONObject("result").optJSONArray("item");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        org.json.JSONObject itemJson = jsonArray.getJSONObject(0);
                        contactInfo.put("id", itemJson.optString("contactId"));
                        contactInfo.put("phone", itemJson.optString("mobile"));
                        contactInfo.put("countryCode", itemJson.optString("areaCode"));
                        contactInfo.put("name", itemJson.optString("name"));
                        contactInfo.put("enterpriseId", itemJson.optString("enterpriseId"));
                        contactInfo.put("department", itemJson.optString("departmentName"));
                        contactInfo.put("address", itemJson.optString("address"));
                        contactInfo.put("birthday", itemJson.optString("birthday"));
                        contactInfo.put("eUserId", itemJson.optString("euserId"));
                    }
                } catch (Exception e) {
                    LogF.i("WebContainer", "JSONException: " + e);
                }

                mJsInvoker.invokeJs(backFunc, backId, contactInfo.isEmpty() ? "" : contactInfo.toJSONString(), backInfo);
            }

            @Override
            public void onFailed(String error) {
                LogF.i("WebContainer", "onFailed: " + error);
                JSONObject contactInfo = new JSONObject();
                // The failure path builds a fresh empty object, so it always sends an empty
                // string; no local lookup is made here.
                mJsInvoker.invokeJs(backFunc, backId, contactInfo.isEmpty() ? "" : contactInfo.toJSONString(), backInfo);
            }
        });
    }



    @JavascriptInterface
    public void getEnterpriseContactById(String contactId, String backId, String backFunc) {
        // Same lookup as getContact, but the object is wrapped in a one-element array and network
        // failure falls back to the local database by contact id.
        LogF.i("WebContainer", "getEnterpriseContactById - contactId: "+contactId+" backId:"+backId+" backFunc:"+backFunc);
        ErpRequestUtils.getInstance(mContext).searchMultiByContactId(contactId, mEnterId, new ErpRequestUtils.ICallback() {
            @Override
            public void onSuccess(String response) {
                LogF.i("WebContainer", "onSuccess: " + response);
                JSONObject contactInfo = new JSONObject();
                try {
                    org.json.JSONArray jsonArray = new org.json.JSONObject(response).optJSONObject("result").optJSONArray("item");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        org.json.JSONObject itemJson = jsonArray.getJSONObject(0);
                        contactInfo.put("id", itemJson.optString("contactId"));
                        contactInfo.put("phone", itemJson.optString("mobile"));
                        contactInfo.put("countryCode", itemJson.optString("areaCode"));
                        contactInfo.put("name", itemJson.optString("name"));
                        contactInfo.put("enterpriseId", itemJson.optString("enterpriseId"));
                        contactInfo.put("department", itemJson.optString("departmentName"));
                        contactInfo.put("address", itemJson.optString("address"));
                        contactInfo.put("birthday", itemJson.optString("birthday"));
                        contactInfo.put("eUserId", itemJson.optString("euserId"));
                    }
                } catch (Exception e) {
                    LogF.e("WebContainer", "JSONException: " + e);
                }
                com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
                jsonArray.add(contactInfo);
                // The array is never empty here, so a failed parse is sent as [{}].
                mJsInvoker.invokeJs(backFunc, backId, jsonArray.isEmpty() ? "" : jsonArray.toJSONString());
            }

            @Override
            public void onFailed(String error) {
                LogF.e("WebContainer", "onFailed: " + error);
                // Network failure reads the contact from the local database; the array holds
                // whatever Utils.toJson makes of that lookup.
                Employee employee = EnterpriseDbUtils.queryEmployee(mContext, contactId);
                JSONObject contactInfo = Utils.toJson(employee);
                com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
                jsonArray.add(contactInfo);
                mJsInvoker.invokeJs(backFunc, backId, jsonArray.toJSONString());
            }
        });
    }



    @JavascriptInterface
    public void getEnterpriseContactByPhone(String phone, String backId, String backFunc) {
        // Searches an arbitrary phone within the page's enterprise; getEnterpriseContact also uses
        // this path for the signed-in user's number.
        LogF.i("WebContainer", "getEnterpriseContactByPhone: phone - " + phone + " backId - " + backId + " backFunc- " + backFunc);
        ErpRequestUtils.getInstance(mContext).searchMultiByPhone(mEnterId, phone, new ErpReqListener() {
            @Override
            public void onFail(ErpError error) {
                LogF.e("WebContainer", "onFail: " + error);
                com.alibaba.fastjson.JSONArray jsonArray = getEmployeeByPhoneFromDb(phone);
                mJsInvoker.invokeJs(backFunc, backId, jsonArray.toJSONString());
            }

            @Override
            public void onHttpFail(int statusCode) {
                LogF.e("WebContainer", "onHttpFail:" + statusCode);
                com.alibaba.fastjson.JSONArray jsonArray = getEmployeeByPhoneFromDb(phone);
                mJsInvoker.invokeJs(backFunc, backId, jsonArray.toJSONString());
            }

            @Override
            public void onSuccess(ErpResult result) {
                LogF.i("WebContainer", "onSuccess:" + (result == null ? "" : result.toString()));
                // A null result is tolerated here and treated like an empty list, which then
                // yields the placeholder employee.
                List<Employee> items = new ArrayList<>();
                if (result != null) {
                    items = result.items;
                }
                com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
                Employee employee = null;
                if (items != null && !items.isEmpty()) {
                    employee = items.get(0);
                }
                if (employee == null) {
                    employee = new Employee();
                    employee.regMobile = phone;
                }
                jsonArray.add(Utils.toJson(employee));
                mJsInvoker.invokeJs(backFunc, backId, jsonArray.toJSONString());
            }
        });

    }



    @JavascriptInterface
    public void getEnterpriseContactByPhoneAndEnterId(String json) {
        // Like getEnterpriseContactByPhone, but the enterprise id comes from the page and is used
        // as given, without compatEnterpriseId.
        LogF.i("WebContainer", "getEnterpriseContactByPhoneAndEnterId - " + json);
        GsonUtil gsonUtil = GsonUtil.getInstance();

        String backId = gsonUtil.getValue(json, "backId");
        String backFunc = gsonUtil.getValue(json, "backFunc");
        String phone = gsonUtil.getValue(json, "phone");
        String enterpriseId = gsonUtil.getValue(json, "enterpriseId");

        ErpRequestUtils.getInstance(mContext).searchMultiByPhone(enterpriseId, phone, new ErpReqListener() {
            @Override
            public void onFail(ErpError error) {
                LogF.e("WebContainer", "onFail: " + error);
                com.alibaba.fastjson.JSONArray jsonArray = getEmployeeByPhoneFromDb(phone);
                mJsInvoker.invokeJs(backFunc, backId, jsonArray.toJSONString());
            }

            @Override
            public void onHttpFail(int statusCode) {
                LogF.e("WebContainer", "onHttpFail:" + statusCode);
                com.alibaba.fastjson.JSONArray jsonArray = getEmployeeByPhoneFromDb(phone);
                mJsInvoker.invokeJs(backFunc, backId, jsonArray.toJSONString());
            }

            @Override
            public void onSuccess(ErpResult result) {
                LogF.i("WebContainer", "onSuccess:" + (result == null ? "" : result.toString()));
                List<Employee> items = new ArrayList<>();
                if (result != null) {
                    items = result.items;
                }
                com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
                Employee employee = null;
                if (items != null && !items.isEmpty()) {
                    employee = items.get(0);
                }
                if (employee == null) {
                    employee = new Employee();
                    employee.regMobile = phone;
                }
                jsonArray.add(Utils.toJson(employee));
                mJsInvoker.invokeJs(backFunc, backId, jsonArray.toJSONString());

            }
        });
    }



    /**
     * js syn call
     */
    @JavascriptInterface
    public int getDiscoverVersion() {
        // Synchronous bridge call: the return value goes straight back to the JS caller and is
        // always 1.
        LogF.i("WebContainer", "getDiscoverVersion: ");
        return 1;
    }




    /**
     * 单选弹框
     */
    @JavascriptInterface
    public void forCheckSingle(String checkArray, String backId, String backFunc) {
        LogF.i("WebContainer", "forCheckSingle: ");
        // Both the option list and the callback name must be non-empty, otherwise the call is
        // ignored; true asks the host for a single-choice dialog.
        if (!TextUtils.isEmpty(checkArray) && !TextUtils.isEmpty(backFunc)) {
            mIJsBrideFunction.showCheckDialog(checkArray, backId, backFunc, true);
        }

    }



    /**
     * 多选弹框
     */
    @JavascriptInterface
    public void forCheckMult(String checkArray, String backId, String backFunc) {
        LogF.i("WebContainer", "forCheckMult: ");
        // Same guard as forCheckSingle; false asks the host for a multiple-choice dialog.
        if (!TextUtils.isEmpty(checkArray) && !TextUtils.isEmpty(backFunc)) {
            mIJsBrideFunction.showCheckDialog(checkArray, backId, backFunc, false);
        }

    }



    /**
     * 多选
     */
    @JavascriptInterface
    public void forCheckMulti(String checkArray, String backId, String backFunc) {
        // Same guard as forCheckMult, but the host's own forCheckMulti handles the list instead of
        // showCheckDialog.
        LogF.i("WebContainer", "forCheckMulti:  checkArray- " + checkArray + " backId - " + backId + " backFunc - " + backFunc);
        if (!TextUtils.isEmpty(checkArray) && !TextUtils.isEmpty(backFunc)) {
            mIJsBrideFunction.forCheckMulti(checkArray, backId, backFunc, false);        }
    }




    /**
     * 设置时间
     */
    @JavascriptInterface
    public void forSetTime(String type, String backId, String backFunc) {
        // Ignored unless both type and backFunc are present; type is passed to the host unchanged.
        LogF.i("WebContainer", "forSetTime:  type - " + type + " backId - " + backId + " backFunc - " + backFunc);
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(backFunc)) {
            mIJsBrideFunction.forSetTime(type, backId, backFunc);
        }
    }




    /**
     * 选择企业联系人（单选）
     *
     * @param title
     * @param backContactFunc 回调给前端的函数名
     */
    @JavascriptInterface
    public void selectContact(String title, String backContactFunc) {
        // Single-pick enterprise picker. The callback name travels in the intent as
        // INTENT_RESULE_TEMP, and request code 512 marks the result as a single pick when it
        // returns to the host.
        LogF.i("WebContainer", "selectContact: ");
        Intent intent = com.fendarel.module.proxys.modulecontact
                .ContactProxy.instance.getUiInterface().getEnterPriseContactSelectActivity(mContext);
        intent.putExtra("INTENT_RESULE_TEMP", backContactFunc);
        intent.putExtra("INTENT_MAX_SELECT_COUNT", 1);
        intent.putExtra("from_work_branch", mConfig.mEnterpriseType);
        startActivityForResult(intent, 512);
    }



    /**
     * Every picker goes through the host, so its result returns to the activity that owns the
     * WebView.
     */
    private void startActivityForResult(Intent intent, int code) {
        mIJsBrideFunction.openPageForResult(intent, code);
    }




    /**
     * 选择企业联系人（单选）
     *
     * @param title
     * @param backFunc 回调给前端的函数名
     */
    @JavascriptInterface
    public void selectEnterpriseContact(String title, String backId, String backFunc) {
        // Like selectContact, but backId is also forwarded as INTEN_BACK_ID; title is only logged.
        LogF.i("WebContainer", "selectEnterpriseContact:  title - " + title + " backId - " + backId + " backFunc - " + backFunc);
        Intent intent = com.fendarel.module.proxys.modulecontact
                .ContactProxy.instance.getUiInterface().getEnterPriseContactSelectActivity(mContext);
        intent.putExtra("INTENT_RESULE_TEMP", backFunc);
        intent.putExtra("INTEN_BACK_ID", backId);
        intent.putExtra("INTENT_MAX_SELECT_COUNT", 1);
        intent.putExtra("from_work_branch", mConfig.mEnterpriseType);
        startActivityForResult(intent, 512);
    }



    /**
     * 选择企业联系人（多选）
     *
     * @param checkedArray  已经选中的数据
     */
    @JavascriptInterface
    public void selectContactMulti(String title, String backContactFunc, String checkedArray) {

        LogF.i("WebContainer", "selectContactMulti: ");
        ArrayList<String> checkedList;
        if (!TextUtils.isEmpty(checkedArray)) {
            // Pre-checked ids are parsed with fastjson; an empty argument gives an empty list.
            checkedList = (ArrayList<String>) JSON.parseArray(checkedArray, String.class);
        } else {
            checkedList = new ArrayList<>();
        }

        Intent intent = com.fendarel.module.proxys.modulecontact
                .ContactProxy.instance.getUiInterface().getEnterPriseContactSelectActivity(mContext);
        intent.putExtra("INTENT_RESULE_TEMP", backContactFunc);

        intent.putExtra("INTENT_CHECKED_LIST", checkedList);
        // 999999 leaves the selection count without a practical limit.
        intent.putExtra("INTENT_MAX_SELECT_COUNT", 999999);

        intent.putExtra("from_work_branch", mConfig.mEnterpriseType);

        // 768 is the request code shared by the multi-select enterprise pickers.
        startActivityForResult(intent, 768);
    }




    /**
     * 选择企业联系人（多选）
     *
     * @param maxCheckedNum 最多能选多少数据
     * @param checkedArray  已经选中的数据
     */
    @JavascriptInterface
    public void selectEnterpriseContactMulti(String title, String maxCheckedNum, String backId, String backContactFunc, String checkedArray) {

        LogF.i("WebContainer", "selectEnterpriseContactMulti:  title - " + title + " maxCheckedNum - " + maxCheckedNum + " backId - " + backId + " backContactFunc - " + backContactFunc + " checkedArray- " + checkedArray);
        ArrayList<String> checkedList = new ArrayList<>();
        GsonUtil gsonUtil = GsonUtil.getInstance();

        // Pre-checked people arrive as employee JSON and are passed on as a Serializable list.
        List<Employee> eList = gsonUtil.BeanToEmployee(checkedArray);
        Intent intent = com.fendarel.module.proxys.modulecontact
                .ContactProxy.instance.getUiInterface().getEnterPriseContactSelectActivity(mContext);
        intent.putExtra("INTENT_RESULE_TEMP", backContactFunc);
        intent.putExtra("INTEN_BACK_ID", backId);

        intent.putExtra("INTENT_EMPLOY_CHECKED_LIST", (Serializable) eList);
        // maxCheckedNum must parse as an int; a missing or non-numeric value makes parseInt throw
        // and the picker is not opened.
        intent.putExtra("INTENT_MAX_SELECT_COUNT", Integer.parseInt(maxCheckedNum));

        intent.putExtra("from_work_branch", mConfig.mEnterpriseType);

        startActivityForResult(intent, 768);
    }



    @JavascriptInterface
    public void selectEnterpriseContactWithEnterId(String json) {
        // Single-pick picker scoped to an enterprise, with exclude_me deciding whether the user
        // may pick themselves.
        LogF.i("WebContainer", "selectEnterpriseContactWithEnterId: " + json);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String title = gsonUtil.getValue(json, "title");
        String enterpriseId = compatEnterpriseId(gsonUtil.getValue(json, "enterpriseId"));
        String backId = gsonUtil.getValue(json, "backId");
        String backFunc = gsonUtil.getValue(json, "backFunc");
        int excludeFlag = 1;
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(json);
            // exclude_me defaults to 1, and a parse failure of the whole argument keeps that
            // default.
            excludeFlag = jsonObject.optInt("exclude_me", 1);
        } catch (Exception e) {
            LogF.e("WebContainer", e.getMessage());
        }

        Intent intent = ContactProxy.instance.getUiInterface().getEnterPriseContactSelectActivity(mContext);
        intent.putExtra("INTENT_RESULE_TEMP", backFunc);
        intent.putExtra("INTEN_BACK_ID", backId);
        intent.putExtra("INTENT_MAX_SELECT_COUNT", 1);
        intent.putExtra("from_work_branch", mConfig.mEnterpriseType);
        if (!TextUtils.isEmpty(enterpriseId)) {
            intent.putExtra("INTENT_ENTERPRISE_ID", enterpriseId);
        }
        intent.putExtra("SOURCE", 41);
        // exclude_me 1 sets CANSELF false; 0 or any other value sets it true.
        intent.putExtra("CANSELF", excludeFlag == 1 ? false : true);
        startActivityForResult(intent, 512);
    }



    @JavascriptInterface
    public void selectEnterpriseContactMultiWithEnterId(String jsonStr) {
        // Sets the force flag on MetYouActivityManager before the picker opens, as the other
        // enterprise multi-pickers and the general selector also do.
        MetYouActivityManager.getInstance().setForceZomProcess(true);
        LogF.i("WebContainer", "WebContainer selectEnterpriseContactMultiWithEnterId()  jsonStr:" + jsonStr);
        GsonUtil gsonUtil = GsonUtil.getInstance();

        String title = gsonUtil.getValue(jsonStr, "title");
        String enterpriseId = compatEnterpriseId(gsonUtil.getValue(jsonStr, "enterpriseId"));
        String maxCheckedNum = gsonUtil.getValue(jsonStr, "maxCheckedNum");
        String backId = gsonUtil.getValue(jsonStr, "backId");
        String backFunc = gsonUtil.getValue(jsonStr, "backFunc");
        String checkedArray = gsonUtil.getValue(jsonStr, "checkedArray");
        int excludeFlag = 1;
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(jsonStr);
            // Same exclude_me default and parse-failure rule as the single-pick variant.
            excludeFlag = jsonObject.optInt("exclude_me", 1);
        } catch (Exception e) {
        }

        ArrayList<String> checkedList = new ArrayList<>();
        List<Employee> eList = gsonUtil.BeanToEmployee(checkedArray);
        Intent intent = ContactProxy.instance.getUiInterface().getEnterPriseContactSelectActivity(mContext);
        intent.putExtra("INTENT_RESULE_TEMP", backFunc);
        intent.putExtra("INTEN_BACK_ID", backId);
        intent.putExtra("INTENT_EMPLOY_CHECKED_LIST", (Serializable) eList);
        // As in selectEnterpriseContactMulti, a missing maxCheckedNum makes parseInt throw before
        // the picker starts.
        intent.putExtra("INTENT_MAX_SELECT_COUNT", Integer.parseInt(maxCheckedNum));
        if (!TextUtils.isEmpty(enterpriseId)) {
            intent.putExtra("INTENT_ENTERPRISE_ID", enterpriseId);
        }
        intent.putExtra("SOURCE", 41);
        intent.putExtra("CANSELF", excludeFlag == 1 ? false : true);
        intent.putExtra("from_work_branch", mConfig.mEnterpriseType);
        startActivityForResult(intent, 768);
    }



    @JavascriptInterface
    public void multiSelectEnterpriseContactInfoWithEnterId(String jsonStr) {
        // Multi-picker without SOURCE or CANSELF extras that returns under request code 2048,
        // keeping its result apart from the 768 pickers.
        MetYouActivityManager.getInstance().setForceZomProcess(true);
        LogF.i("WebContainer", "multiSelectEnterpriseContactInfoWithEnterId  jsonStr:" + jsonStr);
        GsonUtil gsonUtil = GsonUtil.getInstance();

        String title = gsonUtil.getValue(jsonStr, "title");
        String enterpriseId = compatEnterpriseId(gsonUtil.getValue(jsonStr, "enterpriseId"));
        String maxCheckedNum = gsonUtil.getValue(jsonStr, "maxCheckedNum");
        String backId = gsonUtil.getValue(jsonStr, "backId");
        String backFunc = gsonUtil.getValue(jsonStr, "backFunc");
        String checkedArray = gsonUtil.getValue(jsonStr, "checkedArray");

        List<Employee> eList = gsonUtil.BeanToEmployee(checkedArray);
        Intent intent = ContactProxy.instance.getUiInterface().getEnterPriseContactSelectActivity(mContext);
        intent.putExtra("INTENT_RESULE_TEMP", backFunc);
        intent.putExtra("INTEN_BACK_ID", backId);
        intent.putExtra("INTENT_EMPLOY_CHECKED_LIST", (Serializable) eList);
        intent.putExtra("INTENT_MAX_SELECT_COUNT", Integer.parseInt(maxCheckedNum));
        intent.putExtra("from_work_branch", mConfig.mEnterpriseType);
        if (!TextUtils.isEmpty(enterpriseId)) {
            intent.putExtra("INTENT_ENTERPRISE_ID", enterpriseId);
        }
        startActivityForResult(intent, 2048);
    }



    /**
     * 由 url scheme 打开时关闭当前页面，否则返回首页
     */
    @JavascriptInterface
    public void backToHomePage() {
        // After a successful openURLScheme, the first call closes this page and clears the flag;
        // otherwise the host navigates to its home page.
        LogF.i("WebContainer", "backToHomePage: ");
        if (isOpenUrlScheme) {
            mIJsBrideFunction.closePage();
            isOpenUrlScheme = false;
        } else {
            mIJsBrideFunction.backToHomePage();
        }

    }



    @JavascriptInterface
    public void downloadFile(String jsonObj) {
        // Downloads fileURL to savePath using the cookie the page supplied; the page gets status 1
        // and the openPath from the download manager, or status 0.
        LogF.i("WebContainer", "下载网络文件到本地="+jsonObj);
        final GsonUtil gsonUtil = GsonUtil.getInstance();
        final String backId = gsonUtil.getValue(jsonObj, "backId");
        final String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
        String cookie = gsonUtil.getValue(jsonObj, "cookie");
        String fileURL = gsonUtil.getValue(jsonObj, "fileURL");
        final String savePath = gsonUtil.getValue(jsonObj, "savePath");

        // Both fileURL and savePath are required; missing either answers status 0 at once without
        // any request.
        if (!StringUtil.isEmpty(fileURL) && !StringUtil.isEmpty(savePath)) {
            OkHttpClientManager.getInstance(mContext)._downloadAsyn(fileURL, cookie, savePath,
                new OkHttpClientManager.CallbackListener() {
                @Override
                public void onResponse(String openPath) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("status", "1");
                    map.put("backId", backId);
                    map.put("openPath", openPath);
                    String json = gsonUtil.mapToJson(map);
                    mJsInvoker.invokeJs(backFunc, json);
                }

                @Override
                public void onFailure(Call request, IOException e) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("status", "0");
                    map.put("backId", backId);
                    String json = gsonUtil.mapToJson(map);
                    mJsInvoker.invokeJs(backFunc, json);
                }
            });
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("status", "0");
            map.put("backId", backId);
            String json = gsonUtil.mapToJson(map);
            mJsInvoker.invokeJs(backFunc, json);
        }
    }



    /**
     * 给H5提供的保存网络文件到sd卡中，cookie从客户端调用后拼接到到网络中。
     */
    @JavascriptInterface
    public void downloadFileAppendCookie(String jsonObj) {
        LogF.i("WebContainer", "下载网络文件到本地="+jsonObj);
        final GsonUtil gsonUtil = GsonUtil.getInstance();
        final String backId = gsonUtil.getValue(jsonObj, "backId");
        final String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
        String cookie = gsonUtil.getValue(jsonObj, "cookie");
        String fileURL = gsonUtil.getValue(jsonObj, "fileURL");
        final String savePath = gsonUtil.getValue(jsonObj, "savePath");
        LogF.i("WebContainer", "backId = " + backId + ", backFunc = " + backFunc);

        // The stored page cookie is used only if the page gave none and the file's host equals the
        // page host ignoring case, so it is not attached to downloads from other hosts.
        if (TextUtils.isEmpty(cookie) && !TextUtils.isEmpty(this.cookie) && isSameHost(fileURL, mConfig.mUrl)) {
            cookie = this.cookie;
            LogF.i("WebContainer", "cookie taken from container");
        }

        if (!StringUtil.isEmpty(fileURL) && !StringUtil.isEmpty(savePath)) {
            OkHttpClientManager.getInstance(mContext)._downloadAsyn(fileURL, cookie, savePath,
                    new OkHttpClientManager.CallbackListener() {
                        // Unlike downloadFile, a successful download replies without openPath.
                        @Override
                        public void onResponse(String openPath) {

                            Map<String, String> map = new HashMap<String, String>();
                            map.put("status", "1");
                            map.put("backId", backId);
                            String json = gsonUtil.mapToJson(map);
                            mJsInvoker.invokeJs(backFunc, json);
                        }

                        @Override
                        public void onFailure(Call request, IOException e) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("status", "0");
                            map.put("backId", backId);
                            String json = gsonUtil.mapToJson(map);
                            mJsInvoker.invokeJs(backFunc, json);
                        }
                    });
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("status", "0");
            map.put("backId", backId);
            String json = gsonUtil.mapToJson(map);
            mJsInvoker.invokeJs(backFunc, json);
        }
    }



    @JavascriptInterface
    public void rcsSkipToPublicAccount() {
        LogF.i("WebContainer", "rcsSkipToPublicAccount: ");

        // Opening the chat is posted to the UI thread through the host.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Fixed public account address, name and icon URL; getPlatformIcon turns the URL
                // into the icon value passed in the bundle.
                String address = "1252000240088888@platform.example";
                String name = mContext.getString(com.galratec.module_enterprise.R.string.rcs_default_platform_account);
                String iconPath = PlatformUtils.getPlatformIcon(mContext, "http://portrait.example/platform_icon.jpg");
                Bundle bundle = (MessageProxy.instance.getServiceInterface())
                        .getPublicAccountBundle(mContext, address, name, iconPath, null);
                MessageProxy.instance.getUiInterface().goMessageDetailActivity(mContext, bundle);
            }
        });
    }



    /**
     * Posts through the host, since this class is not an Activity and has no UI thread of its own.
     */
    public final void runOnUiThread(final Runnable runnable) {
        mIJsBrideFunction.postUIThread(runnable);
    }



    @JavascriptInterface
    public void oaChangeEnterprise(String jsonArr, String backId, String backFunc) {
        // Pure pass-through; the host handles the change and the reply to backFunc.
        LogF.i("WebContainer", "oaChangeEnterprise: " + "jsonArr - " + jsonArr + " backId - " + backId + " backFunc" + backFunc);
        mIJsBrideFunction.onChangeEnterprise(jsonArr, backId, backFunc);
    }



    @JavascriptInterface
    public void oaChangeApp(String jsonArr, String backId, String backFunc) {
        LogF.i("WebContainer", "oaChangeApp: " + "jsonArr - " + jsonArr + " backId - " + backId + " backFunc" + backFunc);
        mIJsBrideFunction.oaChangeApp(jsonArr, backId, backFunc);
    }



    @JavascriptInterface
    public void showUpRightButtons(String jsonArr) {
        LogF.i("WebContainer", "showUpRightButtons: " + jsonArr);
        mIJsBrideFunction.showUpRightButtons(jsonArr);
    }



    /**
     * 打开文件
     */
    @JavascriptInterface
    public void openFile(String jsonOjb) {
        // Opens a file from the user's H5 folder with an external viewer. The path from the page
        // is relative to the external storage root plus andFetion/RcsH5/ and the login number.
        LogF.i("WebContainer", "openFile: " + jsonOjb);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String filePath = gsonUtil.getValue(jsonOjb, "filePath");
        String phone = LoginDaoImpl.getInstance().queryLoginUser(mContext);
        String appAndPrinofenPath = Environment.getExternalStorageDirectory() +
                "/andFetion/RcsH5/" + phone + "/";
        filePath = appAndPrinofenPath + filePath;
        String backId = gsonUtil.getValue(jsonOjb, "backId");
        String backFunc = gsonUtil.getValue(jsonOjb, "backFunc");
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // The MIME type comes from the file name, so the viewer is chosen by extension.
        String type = AndroidUtil.getMIMEType(filePath);
        File openFile = new File(filePath);
        // A path that canonicalises outside the user's folder, for example one climbing out with
        // .., is refused with status 0 before any intent is built.
        if (!isInsideDirectory(new File(appAndPrinofenPath), openFile)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("status", "0");
            map.put("backId", backId);
            String json = gsonUtil.mapToJson(map);
            mJsInvoker.invokeJs(backFunc, json);
            return;
        }
        Uri fileUri;
        // From Android N a content URI from the app's FileProvider with a read grant is required;
        // plain file URIs are used only on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(mContext, "com.welravio.rcs.fileprovider", openFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            fileUri = Uri.fromFile(openFile);
        }
        intent.setDataAndType(fileUri, type);

        try {
            mIJsBrideFunction.openPage(intent);
            Map<String, String> map = new HashMap<String, String>();
            map.put("status", "1");
            map.put("backId", backId);
            String json = gsonUtil.mapToJson(map);
            mJsInvoker.invokeJs(backFunc, json);
        } catch (Internal.OnOpenPageErrorException e) {
            // The toast is posted to the main looper because bridge calls arrive on a background
            // thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    BaseToast.show(mContext, mContext.getString(com.cmic.module_base.R.string.can_not_open));
                }
            });
            Map<String, String> map = new HashMap<String, String>();
            map.put("status", "0");
            map.put("backId", backId);
            String json = gsonUtil.mapToJson(map);
            mJsInvoker.invokeJs(backFunc, json);
        }
    }



    /**
     * Compares hosts ignoring case. Empty input or a URL without a host gives false, so a relative
     * fileURL never receives the stored cookie.
     */
    private static boolean isSameHost(String url, String otherUrl) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(otherUrl)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(otherUrl).getHost());
    }



    /**
     * Canonical paths resolve .. and symlinks. Appending the separator means a base of /x/138 does
     * not contain /x/1380/a, and the base folder itself is not inside. Any IOException counts as
     * outside.
     */
    private static boolean isInsideDirectory(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }



    /**
     * 新增联系人
     */
    @JavascriptInterface
    public void saveToContacts(String jsonObj) {
        // Saves only the first employee of contactListArray to the system contacts, after
        // WRITE_CONTACTS has been granted.
        LogF.i("WebContainer", "保存联系人json" + jsonObj);
        final GsonUtil gsonUtil = GsonUtil.getInstance();
        final String backId = gsonUtil.getValue(jsonObj, "backId");
        final String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
        String contactListArray = gsonUtil.getValue(jsonObj, "contactListArray");
        final List<Employee> eList = gsonUtil.BeanToEmployee(contactListArray);

        if (eList != null && eList.size() > 0) {
            mIJsBrideFunction.requestPermissions(new BaseActivity.OnPermissionResultListener(){
                @Override
                public void onAllGranted() {
                    super.onAllGranted();
                    ContactpersonManager.SaveContactInfoTask task = new ContactpersonManager.SaveContactInfoTask(
                            mIJsBrideFunction.getActivity(), eList.get(0));
                    // The save task runs asynchronously; status 1 is sent right after it starts,
                    // not when the save completes.
                    task.execute();
                    Map<String, String> map = new HashMap<>();
                    map.put("status", "1");
                    map.put("backId", backId);
                    String json = gsonUtil.mapToJson(map);
                    mJsInvoker.invokeJs(backFunc, json);
                }

                @Override
                public void onAnyDenied(String[] deniedPermissions) {
                    super.onAnyDenied(deniedPermissions);
                    Map<String, String> map = new HashMap<>();
                    map.put("status", "0");
                    map.put("backId", backId);
                    String json = gsonUtil.mapToJson(map);
                    mJsInvoker.invokeJs(backFunc, json);
                }
            }, Manifest.permission.WRITE_CONTACTS, com.galratec.module_enterprise.R.array.contact_4);
        } else {
            // An empty or null list answers status 0 without asking for the permission.
            Map<String, String> map = new HashMap<>();
            map.put("status", "0");
            map.put("backId", backId);
            String json = gsonUtil.mapToJson(map);
            mJsInvoker.invokeJs(backFunc, json);
        }
    }



    /**
     * 获取本地联系人列表
     */
    @JavascriptInterface
    public void getLocalContactsList(String jsonObj) {
        LogF.i("WebContainer", "getLocalContactsList" + jsonObj);
        // Starts loading the contact cache if it has not begun, but reads the list at once, so an
        // early call may return fewer contacts than later ones.
        checkIfHaveContactsCache();
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(jsonObj, "backId");
        String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
        ContactsCache contactsCache = ContactsCache.getInstance();
        ContactList contactList = contactsCache.getContactList();
        JSONArray jsonArray = new JSONArray();
        for(int i = 0; i < contactList.size(); i++) {
            JSONObject json = Utils.toJson(contactList.get(i));
            jsonArray.add(json);
        }
        // The JSONArray goes into the map as an object so Gson serialises it as a nested array.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("backId", backId);
        map.put("jsonContactList", jsonArray);
        String json = gsonUtil.mapToJson(map);
        mJsInvoker.invokeJs(backFunc, json);
    }



    /**
     * 搜索本地联系人
     */
    @JavascriptInterface
    public void searchLocalContacts(String jsonObj) {
        LogF.i("WebContainer", "searchLocalContacts" + jsonObj);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(jsonObj, "backId");
        String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
        String keyWord = gsonUtil.getValue(jsonObj, "searchStr");
        ContactsCache contactsCache = ContactsCache.getInstance();
        ContactList contactList = contactsCache.getContactList();
        // Searches the cached list as it stands; this method does not start a cache load. Status
        // is 1 only when at least one contact matches.
        final ContactList results = SearchUtility.searchContactAdvanced(mContext, keyWord, contactList, false);
        JSONArray jsonArray = new JSONArray();
        Map<String, Object> map = new HashMap<String, Object>();
        if(results.size() > 0) {
            for(int i = 0; i < results.size(); i++) {
                JSONObject json = Utils.toJson(results.get(i));
                jsonArray.add(json);
            }
            map.put("status", "1");
        } else {
            map.put("status", "0");
        }
        map.put("backId", backId);
        map.put("jsonContactList", jsonArray);
        String json = gsonUtil.mapToJson(map);
        mJsInvoker.invokeJs(backFunc, json);
    }



    /**
     * 语音群聊
     */
    @JavascriptInterface
    public void startMultiVoiceCall(String jsonObj) {
        LogF.i("WebContainer", "startMultiVoiceCall:");
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(jsonObj, "backId");
        String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
        String list = gsonUtil.getValue(jsonObj, "contactListArray");
        ArrayList<String> lists = (ArrayList<String>) gsonUtil.json2List(list, new TypeToken<List<String>>(){}.getType());
        String status = "0";
        // Status 0 for a missing or empty list, 1 when 1 to 8 numbers start a call, 2 when more
        // than 8 are given and no call is made; for example 9 numbers give 2.
        if (lists != null) {
            if (lists.size() > 0 && lists.size() <= 8) {
                mIJsBrideFunction.multipartyCallWithoutCheckLoginState(null,lists,0);
                status = "1";
            } else if (lists.size() > 8) { //groupSize>8
                status = "2";
            }
        }

        String upStatus = status;
        Map<String, String> map = new HashMap<String, String>();
        map.put("status", upStatus);
        map.put("backId", backId);
        String json = gsonUtil.mapToJson(map);
        mJsInvoker.invokeJs(backFunc, json);
    }



    /**
     * 视频群聊
     */
    @JavascriptInterface
    public void startMultiVideoCall(String jsonObj) {
        LogF.i("WebContainer", "startMultiVideoCall:");
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(jsonObj, "backId");
        String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
        String list = gsonUtil.getValue(jsonObj, "contactListArray");
        ArrayList<String> lists = (ArrayList<String>) gsonUtil.json2List(list, new TypeToken<List<String>>(){}.getType());
        String status = "0";
        // Same 8-participant limit and status codes as startMultiVoiceCall, using the host's video
        // call path.
        if (lists != null) {
            if (lists.size() > 0 && lists.size() <= 8) {
                mIJsBrideFunction.multiVideoCallWithoutCheckLoginState(lists,0);
                status = "1";
            } else if (lists.size() > 8) { //groupSize>8
                status = "2";
            }
        }

        String upStatus = status;
        Map<String, String> map = new HashMap<String, String>();
        map.put("status", upStatus);
        map.put("backId", backId);
        String json = gsonUtil.mapToJson(map);
        mJsInvoker.invokeJs(backFunc, json);
    }



    /**
     * 收起软键盘
     */
    @JavascriptInterface
    public void closeKeyboard() {
        LogF.i("WebContainer", "closeKeyboard: " );
        // Does nothing when the host currently has no activity.
        Activity activity = mIJsBrideFunction.getActivity();
        if (activity != null) {
            AndroidUtil.hideSoftInput(activity, null);
        }
    }



    /**
     * 查看文件是否存在
     */
    @JavascriptInterface
    public void isExistFile(String jsonObj) {
        LogF.i("WebContainer", "isExistFile" + jsonObj);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(jsonObj, "backId");
        String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
        String filePath = gsonUtil.getValue(jsonObj, "filePath");
        String filePathFromJs = filePath;
        String phone = LoginDaoImpl.getInstance().queryLoginUser(mContext);
        String appAndPrinofenPath = Environment.getExternalStorageDirectory() +
                "/andFetion/RcsH5/" + phone + "/";
        filePath = appAndPrinofenPath + filePath;
        String status = "0";
        // The path is tried first under the user's H5 folder and then exactly as given, so an
        // absolute path from the page also counts as existing.
        if (FileUtil.fileIsExists(filePath)) {
            status = "1";
        } else if (FileUtil.fileIsExists(filePathFromJs)) {
            status = "1";
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("status", status);
        map.put("backId", backId);
        String json = gsonUtil.mapToJson(map);
        mJsInvoker.invokeJs(backFunc, json);
    }



    /**
     * 本地持久化存储管理接口（轻量）
     */
    @JavascriptInterface
    public void localStoreLite(String jsonObj) {
        // Stores plain strings in the RcsH5 preferences: type 1 reads, 2 writes, 3 blanks a key.
        // The value arrives under the key vlaue, spelled that way.
        LogF.i("WebContainer", "localStoreLite - " + jsonObj);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(jsonObj, "backId");
        String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
        String type = gsonUtil.getValue(jsonObj, "type");
        String key = gsonUtil.getValue(jsonObj, "key");
        String vlaue = gsonUtil.getValue(jsonObj, "vlaue");
        int status = 0;
        String backVlaue = "";
        if ("1".equals(type)) {
            if (StringUtil.isEmpty(key)) {
                Log.d("本地持久化存储管理接口", "读取Key为空" + key);
                // A missing key returns without calling the page back.
                return;
            }
            backVlaue = (String) SharePreferenceUtils.getParam("RcsH5", key, "");
            status = 1;
        } else if ("2".equals(type)) {
            if (StringUtil.isEmpty(key) || StringUtil.isEmpty(vlaue)) {
                Log.d("本地持久化存储管理接口", "存储内容或Key为空" + key + "     " + vlaue);
                return;
            }
            SharePreferenceUtils.setParam("RcsH5", key, vlaue);
            status = 1;
        } else if ("3".equals(type)) {
            if (StringUtil.isEmpty(key)) {
                Log.d("本地持久化存储管理接口", "删除Key为空" + key);
                return;
            }
            // Deletion writes an empty string instead of removing the key, so a later read returns
            // an empty value.
            SharePreferenceUtils.setParam("RcsH5", key, "");
            status = 1;
        } else {
            // An unknown type leaves status 0, and since none of the branches below builds JSON,
            // the page receives an empty string.
            LogF.i("本地持久化存储管理接口", "接收类型出错" + type);
        }

        int upStatus = status;
        String upVlaue = backVlaue;
        Map<String, String> map = new HashMap<String, String>();
        map.put("status", upStatus + "");
        map.put("backId", backId);
        String json = "";
        // Reads echo the key and the stored value; writes and clears echo only the key.
        if ("1".equals(type)) {
            map.put("key", key);
            map.put("value", upVlaue);
            json = gsonUtil.mapToJson(map);
        } else if ("2".equals(type)) {
            map.put("key", key);
            json = gsonUtil.mapToJson(map);
        } else if ("3".equals(type)) {
            map.put("key", key);
            json = gsonUtil.mapToJson(map);
        }
        mJsInvoker.invokeJs(backFunc, json);
    }



    /**
     * 获取联系人头像
     */
    @JavascriptInterface
    public void getContactAvatar(String jsonObj) {
        LogF.i("WebContainer", " getContactAvatar - " + jsonObj);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String phone = gsonUtil.getValue(jsonObj, "phone");
        String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
        String backId = gsonUtil.getValue(jsonObj, "backId");
        // Loading and the reply are handled by CallbackAvatarTask, which answers once with base64
        // or status 0.
        new CallbackAvatarTask(phone, backFunc, backId).execute();
    }



    /**
     * Restarts the location client only if a location request created it, and asks for a fresh
     * fix; any failure is logged and ignored.
     */
    public void onResume() {
        try {
            if (mLocationClient != null) {
                LogF.i("WebContainer", "定位开启");
                mLocationClient.restart();
                mLocationClient.requestLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.i("WebContainer", "定位开启异常：" + e.getMessage());
        }
    }



    /**
     * Stops location updates while the page is hidden; the client and listener are kept for the
     * next onResume.
     */
    public void onPause() {
        try {
            if (mLocationClient != null) {
                mLocationClient.stop();
                LogF.i("WebContainer", "定位关闭");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.i("WebContainer", "定位关闭异常：" + e.getMessage());
        }

    }



    /**
     * Releases the client and its listener; nulling it makes the next request in
     * initLocationOption build a new client.
     */
    public void onDestroy() {
        if(mLocationClient != null) {
            if(mLocationListener != null) {
                mLocationClient.unRegisterLocationListener(mLocationListener);
            }
            mLocationClient.stop();
            LogF.i("WebContainer", " onDestroy - location destroy.");
        }
        mLocationClient = null;
    }



	/**
	 * Reply used when no avatar can be loaded: status 0 with the avatar entry set to null.
	 */
	private void callbackEmptyAvatar(String backFunc, String backId)
	{
		Map<String, String> map = new HashMap<>();
		map.put("status", "0");
		map.put("backId", backId);
		map.put("avatar", null);
		String json = GsonUtil.getInstance().mapToJson(map);
		mJsInvoker.invokeJs(backFunc, json);
	}



    /**
     * 控制app头部状态
     *
     * @param data
     */
    @JavascriptInterface
    public void setAppTitleBarStatus(String data)
    {
        LogF.i("WebContainer", "setAppTitleBarStatus: " + data);
		/*
		0:显示
         1:隐藏
         2:显示
		*/
		boolean visible = false;
		// 0 and 2 show the bar and 1 hides it; any other value also hides it, because visible
		// starts as false.
		if ("0".equals(data))
		{
			visible = true;
		} else if ("1".equals(data))
		{
			visible = false;
		} else if ("2".equals(data))
			visible = true;
        mIJsBrideFunction.setAppTitleBarVisibility(visible);
    }



    /**
     * 退出页面
     */
    @JavascriptInterface
    public void exitOAPage()
    {
        LogF.i("WebContainer", "exitOAPage: ");
        mIJsBrideFunction.closePage();
    }



    /**
     * 获取本地文件 根路径
     *
     * @param data
     */
    @JavascriptInterface
    public void getFileRootPath(String data)
    {
        LogF.i("WebContainer", "getFileRootPath: " + data);
        GsonUtil gsonUtil = GsonUtil.getInstance();

        String backId = gsonUtil.getValue(data, "backId");
        String backFunc = gsonUtil.getValue(data, "backFunc");

		// The folder returned here is the same one that openFile and isExistFile resolve relative
		// paths against.
		String ret = LoginDaoImpl.getInstance().queryLoginUser(mIJsBrideFunction.getContext());

		String path = Environment.getExternalStorageDirectory() + "/andFetion/RcsH5/" + ret + "/";
		File file = new File(path);
		//判断文件是否存在，不存在时创建文件夹
		if (!file.exists())
		{
			file.mkdirs();
		}
		Map<String, String> map = new HashMap<>();
		// Status is always 1, whether or not mkdirs succeeded.
		map.put("status", "1");
		map.put("backId", backId);
		map.put("path", path);
		String json = gsonUtil.mapToJson(map);
		mJsInvoker.invokeJs(backFunc, json);
	}



    /**
     * 融合RCS 上传文件
     *
     * @param data
     */
    @JavascriptInterface
    public void rcsUploadFiles(String data)
    {
        // Uploads each entry of files to url with the extra form fields from param and the
        // WebView's cookie for that url; each file gets its own reply.
        LogF.i("WebContainer", "rcsUploadFiles: " + data);
        GsonUtil gsonUtil = GsonUtil.getInstance();

        String backId = gsonUtil.getValue(data, "backId");
        String backFunc = gsonUtil.getValue(data, "backFunc");
        String url = gsonUtil.getValue(data, "url");
		String timeoutStr = gsonUtil.getValue(data, "timeout");

		TestEnty testEnty = null;
		try
		{
			// TestEnty is parsed from the whole request only to obtain the param map; a parse
			// failure skips the upload and sends no reply.
			testEnty = new Gson().fromJson(data, TestEnty.class);
		} catch (Exception e)
		{
			LogF.e("WebContainer", "json exception");
		}

		if (testEnty != null)
		{
			Map<String, Object> li = testEnty.param;
			List<OkHttpClientManager.Param> params = new ArrayList<>();

			if (li != null && li.size() > 0)
			{
				for (String key : li.keySet())
				{
					// Every param value is sent as its toString, so a JSON number 5 parsed by Gson
					// into the Object map arrives as 5.0.
					OkHttpClientManager.Param param = new OkHttpClientManager.Param(key, li.get(key).toString());
					params.add(param);
				}
			}

			String file = gsonUtil.getValue(data, "files");
			List<String> files = (List<String>) (gsonUtil.json2List(file, new TypeToken<List<String>>()
			{
			}.getType()));
			// A missing url or an empty file list shows a toast and returns without calling the
			// page back.
			if (StringUtil.isEmpty(url) || files.size() <= 0)
			{
				BaseToast.makeText(mContext, "缺少必传参数，请检查后调用", Toast.LENGTH_SHORT).show();
				return;
			}
			// Timeout defaults to 60 and keeps that value when the timeout field does not parse as
			// a long.
			long timeout = 60;
			if (!StringUtil.isEmpty(timeoutStr))
			{
				try
				{
					timeout = Long.parseLong(timeoutStr);
				} catch (Exception e)
				{
				}
			}

			// The cookie the WebView holds for the upload url is added as a parameter named
			// Cookie.
			String cookiestr = CookieManager.getInstance().getCookie(url);
			if (!TextUtils.isEmpty(cookiestr))
				params.add(new OkHttpClientManager.Param("Cookie", cookiestr));
			OkHttpClientManager manager = OkHttpClientManager.getInstance(mContext);
			// One map is shared by all uploads, so each reply overwrites status and serverResult,
			// and the page receives one call per file in completion order.
			final Map<String, Object> map = new HashMap<>();
			for (String item : files)
			{
				manager.uploadFile(url, item, timeout, params, new OkHttpClientManager.UploadFileCallback()
				{
					@Override
					public void onResponse(String data)
					{
						String json = "";
						LogF.i("WebContainer", "uploadFile - onResponse: " + data);
						try
						{
							map.put("backId", backId);
							map.put("status", "1");
							// serverResult is parsed so it nests as JSON; a body that is not JSON
							// throws, and the page then gets an empty string.
							map.put("serverResult", new Gson().fromJson(data, Object.class));
							json = gsonUtil.mapToJson(map);
						} catch (Exception e)
						{
							LogF.e("WebContainer", "json exception");
						}

						mJsInvoker.invokeJs(backFunc, json);
					}

					@Override
					public void onFailure(String data)
					{
						String json = "";
						LogF.e("WebContainer", "uploadFile - onFailure: " + data);
						try
						{
							map.put("backId", backId);
							map.put("status", "0");
							map.put("serverResult", new Gson().fromJson(data, Object.class));
							json = gsonUtil.mapToJson(map);
						} catch (Exception e)
						{
							LogF.e("WebContainer", "json exception");
						}
						mJsInvoker.invokeJs(backFunc, json);
					}
				});
			}
		}
	}



    /**
     * 呼叫语音电话
     *
     * @param json
     */
    @JavascriptInterface
    public void startVoiceCall(String json)
    {
        LogF.i("WebContainer", "startVoiceCall: " + json);
        GsonUtil gsonUtil = GsonUtil.getInstance();

        String backId = gsonUtil.getValue(json, "backId");
        String backFunc = gsonUtil.getValue(json, "backFunc");
        String phone = gsonUtil.getValue(json, "phone");

        String up_status = "0";
        // Status is 1 when the host reports the call started; startVideoCall uses the same host
        // method with the video flag set.
        if (mIJsBrideFunction.voiceCallWithoutCheckLoginState(phone,false, null))
        {
            up_status = "1";
        }

        Map<String, String> map = new HashMap<>();
        map.put("status", up_status);
        map.put("backId", backId);
        String uploadjson = gsonUtil.mapToJson(map);
        mJsInvoker.invokeJs(backFunc, uploadjson);
    }



    /**
     * 呼出视频电话
     *
     * @param json
     */
    @JavascriptInterface
    public void startVideoCall(String json)
    {
        LogF.i("WebContainer", "startVideoCall: " + json);
        GsonUtil gsonUtil = GsonUtil.getInstance();

        String backId = gsonUtil.getValue(json, "backId");
        String backFunc = gsonUtil.getValue(json, "backFunc");
		String phone = gsonUtil.getValue(json, "phone");

		String up_status = "0";
		if (mIJsBrideFunction.voiceCallWithoutCheckLoginState(phone,true, null))
		{
			up_status = "1";
		}

        Map<String, String> map = new HashMap<>();
        map.put("status", up_status);
        map.put("backId", backId);
        String uploadjson = gsonUtil.mapToJson(map);
        mJsInvoker.invokeJs(backFunc, uploadjson);
    }



    /**
     * 获取RCS版本号
     *
     * @param json
     */
    @JavascriptInterface
    public void getRCSVersionCode(String json)
    {
        LogF.i("WebContainer", "getRCSVersionCode");
        GsonUtil gsonUtil = GsonUtil.getInstance();

        String backId = gsonUtil.getValue(json, "backId");
        String backFunc = gsonUtil.getValue(json, "backFunc");

        // On failure to read package info, the page gets versioncode -1 and an empty versionname.
        int versionCode = -1;
        String versionName = "";
        try
        {
			PackageManager packageManager = mContext.getPackageManager();
			// getPackageName()是当前应用的包名
			PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
			versionName = packageInfo.versionName;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		LogF.i("WebContainer", "current version code : " + versionCode + ", version name : " + versionName);

        Map<String, String> map = new HashMap<>();
        map.put("versioncode", String.valueOf(versionCode));
        map.put("versionname", versionName);
        map.put("backId", backId);
        String uploadjson = gsonUtil.mapToJson(map);
        mJsInvoker.invokeJs(backFunc, uploadjson);
    }



    /**
     * 新建聊天页
     */
    @JavascriptInterface
    public void showNewTalk()
    {
        LogF.i("WebContainer", "startNewTalk: ");
        // Opens the contact selector with arguments 0 and 1; openPage failures are swallowed and
        // no reply is sent.
        Intent intent = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(mContext, 0, 1);
        try
        {
            mIJsBrideFunction.openPage(intent);
        } catch (Internal.OnOpenPageErrorException e)
        {
        }
    }



    /**
     * 开启 单聊消息界面
     */
    @JavascriptInterface
    public void startChatView(String json)
    {
        LogF.i("WebContainer", "startChatView: " + json);
        GsonUtil gsonUtil = GsonUtil.getInstance();

        String backId = gsonUtil.getValue(json, "backId");
        String backFunc = gsonUtil.getValue(json, "backFunc");
        String phone = gsonUtil.getValue(json, "phone");
		String title = gsonUtil.getValue(json, "title");

		String status = "0";
		// Only a non-empty string accepted by StringUtil.isPhoneNumber opens the chat; a title,
		// when present, is passed as customer_service_title.
		if (!StringUtil.isEmpty(phone) && StringUtil.isPhoneNumber(phone))
		{
			status = "1";
			Bundle bundle = new Bundle();
			bundle.putString("address", phone);
			if (!TextUtils.isEmpty(title))
			{
				bundle.putString("customer_service_title", title);
			}
			MessageProxy.instance.getUiInterface().goMessageDetailActivity(mContext, bundle);
		}

		Map<String, String> map = new HashMap<>();
		map.put("status", status);
		map.put("backId", backId);
		String uploadjson = gsonUtil.mapToJson(map);
		mJsInvoker.invokeJs(backFunc, uploadjson);
		// The analytics event is recorded even when status is 0 and no chat opened.
		HashMap<String, String> buryPointMap = new HashMap<>();
		buryPointMap.put("msg_p2p", "客服应用");
		MobclickAgent.onEvent(MyApplication.getAppContext(), "EnterMessage_new", buryPointMap);
	}



    /**
     * 开启群聊界面
     *
     * @param json
     */
    @JavascriptInterface
    public void startGroupChatView(String json)
    {
        LogF.i("WebContainer", "startGroupChatView: " + json);
        GsonUtil gsonUtil = GsonUtil.getInstance();

        String backId = gsonUtil.getValue(json, "backId");
        String backFunc = gsonUtil.getValue(json, "backFunc");

		String phoneArrResult = gsonUtil.getValue(json, "phoneArray");

		String status = "1";
		try
		{
			// Opens the contact selector with arguments 3 and 500; status becomes 0 only if
			// creating or opening the intent throws.
			Intent intent = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(mContext, 3, 500);
			mIJsBrideFunction.openPage(intent);
		} catch (Exception e)
		{
			status = "0";
		}

		Map<String, String> map = new HashMap<>();
		map.put("status", status);
		map.put("backId", backId);
		String uploadjson = gsonUtil.mapToJson(map);
		mJsInvoker.invokeJs(backFunc, uploadjson);
	}



    /**
     * 获取当前用户的信息
     *
     * @param data
     */
    @JavascriptInterface
    public void getCurUserInfo(String data)
    {
        LogF.i("WebContainer", "getCurUserInfo: " + data);
        GsonUtil gsonUtil = GsonUtil.getInstance();

        final String backId = gsonUtil.getValue(data, "backId");
        final String backFunc = gsonUtil.getValue(data, "backFunc");

        // Prefers the given name from the personal profile service; if it is empty or no token can
        // be obtained, searchCurUserInfo looks the user up in the enterprise instead.
        final String phone = getPhoneNumber();

        // Uses the cache-first token call, unlike feixinGetAccessToken.
        OAuth2Helper.getAccessTokenCacheFirst(new OAuth2Helper.GetTokenCallBack()
        {

            @Override
            public void onSuccess(String token)
            {
                try
                {
                    BusinessPersonalProfileLogic.getInstance(mContext).getProfileAll(phone, token, new BusinessPersonalProfileLogic.ProfileCallBack()
                    {
                        @Override
                        public void onProfileResponse(QueryProfileResult result)
                        {
                            // Only a successful result with a profile model leads to a reply;
                            // exceptions from the profile call are swallowed.
                            if (result != null && result.isSuccess() && result.profileModel != null)
                            {
                                ProfileModel profileModel = result.getProfileModel();
                                String name = profileModel.getGivenName();
                                if (TextUtils.isEmpty(name))
                                {
                                    searchCurUserInfo(phone, backId, backFunc);
                                } else
                                {
                                    callBackJsCurInfo(name, phone, backId, backFunc);
                                }
                            }
                        }
                    });
                } catch (Exception e)
                {

                }
            }

            @Override
            public void onFail(int errorCode)
            {
                LogF.e("WebContainer", "onFail: " + errorCode);
                searchCurUserInfo(phone, backId, backFunc);
            }
        });
    }



    /**
     * 获取当前用户的信息
     *
     * @param phone
     * @param backId
     * @param backFunc
     */
    private void searchCurUserInfo(final String phone, final String backId, final String backFunc)
    {
        // Uses the first employee from the enterprise search; both failure paths look the phone up
        // in the local database, and no employee there means no reply.
        ErpRequestUtils.getInstance(mContext).searchMultiByPhone(mEnterId, phone, new ErpReqListener()
        {
            @Override
            public void onSuccess(ErpResult erpResult)
            {
                List<Employee> employees = erpResult.items;
                // An empty item list sends no reply.
                if (!employees.isEmpty())
                {
                    Employee employee = employees.get(0);
                    String realName = employee.name;
                    callBackJsCurInfo(realName, phone, backId, backFunc);
                }
            }

            @Override
            public void onFail(ErpError error)
            {
                LogF.e("WebContainer", "onFail: " + error.getMessage());
                Employee employee = EnterpriseDbUtils.queryEmployeePhone(mContext, phone, "");
                if (employee != null)  callBackJsCurInfo(employee.name, phone, backId, backFunc);

            }

			@Override
			public void onHttpFail(int statusCode)
			{
                LogF.e("WebContainer", "onHttpFail: " + statusCode);
                Employee employee = EnterpriseDbUtils.queryEmployeePhone(mContext, phone, "");
                if (employee != null)  callBackJsCurInfo(employee.name, phone, backId, backFunc);

            }

        });
    }



    /**
     * contactInfo is stored as a JSON string, so the page receives it as an escaped string inside
     * the outer object and must parse it again. headImg is always empty.
     */
    private void callBackJsCurInfo(String name, String phone, String backId, String backFunc)
    {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", phone);
        jsonObject.put("name", name);
        jsonObject.put("headImg", "");

        Map<String, String> map = new HashMap<>();
        map.put("backId", backId);
        map.put("contactInfo", jsonObject.toJSONString());
        String jsonResult = GsonUtil.getInstance().mapToJson(map);
        mJsInvoker.invokeJs(backFunc, jsonResult);
    }



    @JavascriptInterface
    public void goGroupChatViewById(String data)
    {
        LogF.i("WebContainer", "goGroupChatViewById: " + data);

        String identify = GsonUtil.getInstance().getValue(data, "groupId");

		Intent intent = new Intent();
		// Asks the app to sync this one group by broadcast, then blocks the bridge thread polling
		// for its local id for up to 30 seconds.
		intent.setAction("com.welravio.rcs.sync_group");
		intent.putExtra("com.welravio.rcs.sync_group_identify_id", identify);
		mContext.sendBroadcast(intent);

        mIJsBrideFunction.showSpinner();
        // 等待群同步完成，直到能查到本地群 id 或超时
        String groupId;
        // The do-while looks once before any sleep, so an already synced group opens without
        // delay.
        long deadline = System.currentTimeMillis() + GROUP_SYNC_TIMEOUT;
        do
        {
            groupId = GroupInfoUtils.getInstance().getGroupIdByUri(identify);
            if (TextUtils.isEmpty(groupId))
            {
                try
                {
                    Thread.sleep(GROUP_SYNC_POLL_INTERVAL);
                } catch (InterruptedException e)
                {
                    // Interruption ends the wait early with the thread's flag restored.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
		} while (TextUtils.isEmpty(groupId) && System.currentTimeMillis() < deadline);

		mIJsBrideFunction.hideSpinner();
		if (!TextUtils.isEmpty(groupId))
		{
			goToGroupChatPage(groupId);
		}

		// The DONE broadcast is sent whether or not the group was found; the page itself gets no
		// reply.
		Intent intent2 = new Intent();
		intent2.setAction("com.welravio.rcs.sync_group_DONE");
		mContext.sendBroadcast(intent2);
	}



    private void goToGroupChatPage(final String groupId)
    {
        // Posted to the main looper because goGroupChatViewById calls this from the bridge thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable()
        {
            public void run()
            {
                Bundle bundle = MessageProxy.instance.getServiceInterface().getGroupBundle(mContext, groupId, GroupInfoUtils.getInstance().getGroupPerson(groupId), null);
                Intent intent = MessageProxy.instance.getServiceInterface().getIntentToActivity(mContext, 1);
                intent.putExtras(bundle);
                try
                {
                    mIJsBrideFunction.openPage(intent);
                } catch (Internal.OnOpenPageErrorException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * 获取通讯录分组列表
     *
     * @param data
     */
    @JavascriptInterface
    public void getContactGroups(String data)
    {
        LogF.i("WebContainer", "getContactGroups: ");
        GsonUtil gsonUtil = GsonUtil.getInstance();

        String backId = gsonUtil.getValue(data, "backId");
        String backFunc = gsonUtil.getValue(data, "backFunc");

        // Lists local contact groups with name, count and id; status is 1 only when at least one
        // group exists.
        GroupList mGroupList = GroupUtils.getGroupList(mContext, false);
        String status = "0";
        JSONArray jsonArray = new JSONArray();

        if (mGroupList.size() > 0)
        {
            status = "1";
            for (int i = 0; i < mGroupList.size(); i++)
            {
                JSONObject json = new JSONObject();
                json.put("name", mGroupList.get(i).getName());
                json.put("count", mGroupList.get(i).getCount());
                json.put("groupId", mGroupList.get(i).getGroupId());
                jsonArray.add(json);
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("backId", backId);

        map.put("groupArray", jsonArray);
        String json = gsonUtil.mapToJson(map);
        mJsInvoker.invokeJs(backFunc, json);
    }



    /**
     * 获取某一个分组列表详情
     *
     * @param data
     */
    @JavascriptInterface
    public void getContactGroupContacts(String data)
    {
        LogF.i("WebContainer", "getContactGroupContacts: " + data);
        GsonUtil gsonUtil = GsonUtil.getInstance();

        String backId = gsonUtil.getValue(data, "backId");
        String backFunc = gsonUtil.getValue(data, "backFunc");
        String groupId = gsonUtil.getValue(data, "groupId");

        // groupId must be an integer; parseInt throws otherwise and no reply is sent.
        List<RawContact> listContact = GroupUtils.getMembersByGroupId(mContext, Integer.parseInt(groupId));

        String status = "0";
        JSONArray jsonArray = new JSONArray();

        if (listContact.size() > 0)
        {
            status = "1";
            for (int i = 0; i < listContact.size(); i++)
            {
                // Each entry uses only the first phone, email, organisation, postal address and
                // event; id, enterpriseId, department, headColor and headImg are always empty
                // strings.
                JSONObject json = new JSONObject();

                //id
                json.put("id", "");

                //电话
                String phone = "";
                if (listContact.get(i).getPhones().size() > 0)
                {
                    phone = listContact.get(i).getPhones().get(0).getNumber();
                }
                json.put("phone", phone);

                //联系人名称
                String name = "";
                if (!StringUtil.isEmpty(listContact.get(i).getStructuredName().getDisplayName()))
                {
                    name = listContact.get(i).getStructuredName().getDisplayName();
                }
                json.put("name", name);

                //E-mail
                String email = "";
                if (listContact.get(i).getEmails().size() > 0)
                {
                    email = listContact.get(i).getEmails().get(0).getAddress();
                }
                json.put("email", email);

                //公司名称
                String company = "";
                //公司id
                String enterprise = "";
                //部门
                String department = "";
                //地址
                String address = "";
                //生日
                String birthday = "";
                if (listContact.get(i).getOrganizations().size() > 0)
                {
					company = listContact.get(i).getOrganizations().get(0).getCompany();
					String title = listContact.get(i).getOrganizations().get(0).getTitle();
				}
				if (listContact.get(i).getStructuredPostals().size() > 0)
				{
					address = listContact.get(i).getStructuredPostals().get(0).getStreet();
				}
				if (listContact.get(i).getEvents().size() > 0)
				{
					// The first event's value is reported as birthday.
					birthday = listContact.get(i).getEvents().get(0).getValue();
				}

				json.put("company", company);
				json.put("enterpriseId", enterprise);
				json.put("department", department);
				json.put("address", address);
				json.put("birthday", birthday);

				//头像颜色
				json.put("headColor", "");

				//头像
				json.put("headImg", "");

				jsonArray.add(json);
			}
		}
		Map<String, Object> map = new HashMap<>();
		map.put("status", status);
		map.put("backId", backId);
		map.put("contactArray", jsonArray);

		String json = gsonUtil.mapToJson(map);
		mJsInvoker.invokeJs(backFunc, json);
	}




    /**
     * 显示选择群页面，显示我接收消息的群
     */
    @JavascriptInterface
    public void showMyGroups(String jsonObject) {
        LogF.i("WebContainer", "showMyGroups: " + jsonObject);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(jsonObject, "backId");
        String backFunc = gsonUtil.getValue(jsonObject, "backFunc");
        String status = "1";
        try {
            // Opens the group list screen with type 4 and GROUP_CHAT_LIST; status becomes 0 only
            // if building or opening the intent throws.
            Intent intent = MessageProxy.instance.getServiceInterface()
                    .getIntentToActivity(mContext, 4);
            Bundle bundle = new Bundle();
            bundle.putInt("key_group_chat", MessageModuleConst.GroupChatListMergaActivityConst.GROUP_CHAT_LIST);
            intent.putExtras(bundle);
            mIJsBrideFunction.openPage(intent);
        } catch (Exception e) {
            status = "0";
        }

        String upStatus = status;
        Map<String, Object> mapStatus = new HashMap<>();
        mapStatus.put("status", upStatus);
        mapStatus.put("backId", backId);
        String upJsonObj = gsonUtil.mapToJson(mapStatus);
        mJsInvoker.invokeJs(backFunc, upJsonObj);
    }



    /**
     * 获取我接收消息的群，并以json数组形式返回
     */
    @JavascriptInterface
    public void getRcsGroups(String jsonObject) {
        LogF.i("WebContainer", "getRcsGroups: " + jsonObject);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(jsonObject, "backId");
        String backFunc = gsonUtil.getValue(jsonObject, "backFunc");

        // Groups of type 2 from GroupInfoUtils are mapped to name, groupChatID and groupType.
        List<GroupInfo> listGroup = GroupInfoUtils.getInstance().getGroupList(2);
        String status = "0";
        JSONArray jsonArray = new JSONArray();
        if (listGroup != null && listGroup.size() > 0) {
            status = "1";
            for (int i = 0; i < listGroup.size(); i++) {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("name", listGroup.get(i).getPerson());
                jsonObj.put("groupChatID", listGroup.get(i).getAddress());
                // iVersionId is always 0.
                jsonObj.put("iVersionId", "0");
                jsonObj.put("groupType", listGroup.get(i).getType());
                jsonArray.add(jsonObj);
            }
        }

        String upStatus = status;
        Map<String, Object> mapStatus = new HashMap<>();
        mapStatus.put("status", upStatus);
        mapStatus.put("backId", backId);
        mapStatus.put("groupArray", jsonArray);
        String upJsonObjs = gsonUtil.mapToJson(mapStatus);
        mJsInvoker.invokeJs(backFunc, upJsonObjs);
    }



    @JavascriptInterface
    public void rcsGetCurrentLocation(String jsonObject) {
        // Requests fine and coarse location permission, then starts a fix whose result reaches the
        // page later through the listener built in getBaiDuLocation. Denial sends nothing to the
        // page.
        LogF.i("WebContainer", "rcsGetCurrentLocation" + jsonObject);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(jsonObject, "backId");
        String backFunc = gsonUtil.getValue(jsonObject, "backFunc");

        Activity activity = mIJsBrideFunction.getActivity();
        // The activity is cast to BaseActivity for the permission request; without an activity
        // nothing happens.
        if (activity != null) {
            ((BaseActivity) activity).requestPermissions(new BaseActivity.OnPermissionResultListener() {
                @Override
                public void onAllGranted() {
                    super.onAllGranted();
                    LogF.i("WebContainer", "rcsGetCurrentLocation: permission on all granted.");

                    getBaiDuLocation(backId, gsonUtil, backFunc);
                }

                @Override
                public void onAnyDenied(String[] permission) {
                    super.onAnyDenied(permission);
                    LogF.i("WebContainer", "rcsGetCurrentLocation: permission denied:" + Arrays.toString(permission));
                }

                @Override
                public void onAlwaysDenied(String[] permission) {
                    super.onAlwaysDenied(permission);
                    LogF.i("WebContainer", "rcsGetCurrentLocation: permission always denied:" + Arrays.toString(permission));
                }
            }, R.array.location_1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
        }
    }



    private void getBaiDuLocation(String backId, GsonUtil gsonUtil, String backFunc) {
        try {
            // If system location is off, shows a dialog that cannot be dismissed; both its buttons
            // finish the activity, one after opening the location settings. Otherwise a listener
            // is registered on the shared client on the UI thread.
            if (!isLocationEnabled()) {
                Activity activity = mIJsBrideFunction.getActivity();
                if (activity!=null){
                    activity.runOnUiThread(() -> CommonDialogUtil.getDialogBuilderDef(activity)
                            .setCanceledOnTouchOutside(false)
                            .setIsCancelable(false)
                            .setTitle("提示")
                            .setContentText(activity.getString(R.string.des_on_open_location_switch_permission))

                            .setNegativeBtn(activity.getString(com.cmic.module_base.R.string.cancel), (dialog2, which) -> {
                                activity.finish();
                            })
                            .setPositiveBtnAndChangeBtnColor(activity.getString(com.cmic.module_base.R.string.s_permission_go_settings), (dialog1, which) -> {
                                Intent locationIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                activity.startActivity(locationIntent);
                                activity.finish();
                            },R.color.color_main_theme)
                            .build().show());
                }
            } else {
                Activity activity = mIJsBrideFunction.getActivity();
                if (activity!= null){
                    activity.runOnUiThread(() ->  initLocationOption(new BDAbstractLocationListener() {
                        @Override
                        public void onReceiveLocation(BDLocation bdLocation) {
                            // mLocationClient is set by the time a location arrives, because
                            // initLocationOption assigns it before starting the client.
                            LogF.i("WebContainer", "【onReceiveLocation】 location是否为空? " + (bdLocation == null) + " Client is started?" + mLocationClient.isStarted());
                            if (bdLocation != null) {
                                double latitude = bdLocation.getLatitude();
                                double longitude = bdLocation.getLongitude();
                                // Each received location is returned; returnCurrentLocationToWeb
                                // then unregisters this listener.
                                returnCurrentLocationToWeb(backId, gsonUtil, backFunc, longitude, latitude);

                            } else {
                                LogF.e("WebContainer", "系统定位失败: 定位Client未开启或定位返回数据为空");
                            }
                        }
                    }));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e("WebContainer", "系统定位失败" + e.getMessage());
            // Errors answer with longitude and latitude -1 and unregister the current listener.
            HashMap<String, Object> mapError = new HashMap<>();
            mapError.put("backId", backId);
            mapError.put("longitude", -1);
            mapError.put("latitude", -1);
            mapError.put("coordstype", 3);
            String jsonLocationObjError = gsonUtil.mapToJson(mapError);
            mJsInvoker.invokeJs(backFunc, jsonLocationObjError);
            if (mLocationListener != null && mLocationClient != null) {
                mLocationClient.unRegisterLocationListener(mLocationListener);
            }
        }
    }



    private void initLocationOption(@NonNull BDAbstractLocationListener listener) {
        // The first call builds and starts the client with the sign-in purpose and GPS on; later
        // calls swap the listener and restart, so only one listener is registered at a time.
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(App.getAppContext());
            LocationClientOption option = new LocationClientOption();

            //定位即时定位
            option.setLocationPurpose(LocationClientOption.BDLocationPurpose.SignIn);
            option.setIgnoreKillProcess(false);
            option.SetIgnoreCacheException(true);
            option.setOpenGps(true);
            mLocationClient.setLocOption(option);
            mLocationClient.registerLocationListener(listener);
            mLocationClient.start();
        } else {
            if (mLocationListener != null) {
                //先移除上一次的定位listener
                mLocationClient.unRegisterLocationListener(mLocationListener);
            }
            mLocationClient.registerLocationListener(listener);

            LogF.i("WebContainer", "定位重启");
            mLocationClient.restart();
            mLocationClient.requestLocation();
        }
        // Recorded after registration so the next call, a delivered result or onDestroy can
        // unregister it.
        mLocationListener = listener;
    }



    private void returnCurrentLocationToWeb(String backId, GsonUtil gsonUtil, String backFunc, double longitude, double latitude) {
        try {

            // In debug builds with the developer_mode preference on, the real coordinates are
            // replaced by fixed base values plus a random offset: (int)(random*3000) is 0 to 2999,
            // times 10^-6, so each value moves by at most 0.002999.
            if (Log.DEBUG && (Boolean) SharePreferenceUtils.getDBParam(mContext, "developer_mode", false)) {
                longitude = 113.400000d + (int) (Math.random() * 3000) * Math.pow(10, -6);
                latitude = 23.175000d + (int) (Math.random() * 3000) * Math.pow(10, -6);
            }

            LogF.d("WebContainer", "funLocation: longitude: " + longitude + "; latitude: " + latitude);

            HashMap<String, Object> mapLocation = new HashMap<>();
            mapLocation.put("longitude", longitude);
            mapLocation.put("latitude", latitude);
            mapLocation.put("backId", backId);
            // coordstype is always 3, in success and in both error replies.
            mapLocation.put("coordstype", 3);
            String jsonLocationObj = gsonUtil.mapToJson(mapLocation);
            mJsInvoker.invokeJs(backFunc, jsonLocationObj);

        } catch (Exception e) {
            LogF.e("WebContainer", "系统定位失败" + e.getMessage());
            HashMap<String, Object> mapError = new HashMap<>();
            mapError.put("backId", backId);
            mapError.put("longitude", 0);
            mapError.put("latitude", 0);
            mapError.put("coordstype", 3);
            String jsonLocationObjError = gsonUtil.mapToJson(mapError);
            mJsInvoker.invokeJs(backFunc, jsonLocationObjError);
        } finally {
            // Unregistering in finally makes each request produce a single reply, even though the
            // client keeps running until onPause.
            if (mLocationListener != null && mLocationClient != null) {
                mLocationClient.unRegisterLocationListener(mLocationListener);
            }
        }
    }



    /**
     * 新获取当前位置功能
     */
    @JavascriptInterface
    public void rcsNewGetCurrentLocation(String jsonObject) {
        LogF.i("WebContainer", "rcsNewGetCurrentLocation: " + jsonObject);
        rcsGetCurrentLocation(jsonObject);
    }



    /**
     * 功能：带抄送人的审批日志提交
     *
     * @param json <param name="backFunc" desc="回调方法">回调函数名</param>
     *             <param name="personList" desc="抄送人列">
     *             [{"phone":"手机号",
     *             "countryCode":"+86"}]</param>
     *             <param name = "isShareToPerson" desc = "是否转抄送人">"true" or "false"</param>
     *             <param name = "title" desc = "审批日志列表标题">"XXX提交的XXX申请"</param>
     *             <param name = "content" desc = "审批日志列表子标题">"时间 +XX天"</param>
     *             <param name = "url" desc = "拼接审批日志详情的url">"http://xxx"</param>
     *             <param name = "iconUrl" desc = "审批日志列表头像的url">"http://xxx"</param>
     *             <param name = "backId" desc = "反馈是否提交成功">"true" or "false"</param>
     */
    @JavascriptInterface
    public void OAMsgCommit(String json) {


        // Sends an approval card built from title, content, url and iconUrl to each listed person
        // and/or the page's group, then shows a success toast.
        LogF.d("WebContainer", "OAMsgCommit: " + TimeManager.currentTimeMillis() + ", start.");

        Gson gson = new Gson();
        EnterpriseResponseModel.EnterpriseOACommitMsg oaResponseBody;

        try {
            // Unparsable JSON shows a failure toast and returns before anything is sent.
            oaResponseBody = gson.fromJson(json, EnterpriseResponseModel.EnterpriseOACommitMsg.class);

        } catch (Exception e) {
            BaseToast.show(mContext, mContext.getString(R.string.commit_alias) + mContext.getString(R.string.fail_alias));
            LogF.d("WebContainer", "OAMsgCommit: " + TimeManager.currentTimeMillis() + ", error.");
            return;

        }
        Message msg = new Message();
        String title = oaResponseBody.title;
        String content = oaResponseBody.content;
        String url = oaResponseBody.url;
        String iconUrl = oaResponseBody.iconUrl;

        String xml_content = EnterpriseShareUtil.createEnterpriseShareXML(mContext, title, content, url, iconUrl);
        msg.setXml_content(xml_content);
        // Type 178 is the card type also used by sendCardMsgToSession.
        msg.setType(178);
        if (oaResponseBody.isShareToPerson) {
            for (EnterpriseResponseModel.EnterpriseOACommitSelectedPerson s : oaResponseBody.personList) {
                //区分是否是香港号码
                if (s.phone.startsWith("+852") || s.phone.startsWith("+86")) {
                    // Numbers already starting with +852 or +86 are used as they are; others get
                    // countryCode prepended, so 12345 with +1 becomes +112345.
                    msg.setAddress(s.phone);
                } else {
                    msg.setAddress(s.countryCode + s.phone);
                }
                ComposeMessageActivityControl.rcsImMsgSendCard(msg.getAddress(), xml_content);
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("conversation_type", "单聊");
            map.put("message_type", "链接卡片");
            MobclickAgent.onEvent(MyApplication.getAppContext(), "Message_sned_new", map);

        }
        if (oaResponseBody.isShareToGroup) {
            // The group target is mConfig.mGroupAddress, not a value from the page.
            msg.setAddress(mConfig.mGroupAddress);
            GroupChatControl.rcsImSessMsgSendD(msg.getAddress(), xml_content);
            SensorsUtils.burySendMessagePoint(msg.getAddress(),1,"审批日志",false,true,false);
            HashMap<String, String> map = new HashMap<>();
            map.put("conversation_type", "企业群聊");
            map.put("message_type", "链接卡片");
            MobclickAgent.onEvent(MyApplication.getAppContext(), "Message_sned_new", map);
        }
        // The success toast appears once the sends have been issued, without waiting for delivery.
        BaseToast.show(mContext, mContext.getString(R.string.commit_alias) + mContext.getString(R.string.success_alias));
        LogF.d("WebContainer", "OAMsgCommit: " + TimeManager.currentTimeMillis() + ", end.");
    }



    /**
     * 返回首页
     */
    @JavascriptInterface
    public void returnHomePageLocal() {
        LogF.i("WebContainer", "returnHomePageLocal");

        mIJsBrideFunction.closePage();

    }



    /**
     * True when LocationManager reports at least one enabled provider; a missing service or any
     * exception gives false.
     */
    private boolean checkLocationProviderOn() {
        boolean retr = true;
        try {
            Context context = mContext;

            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                List<String> locationProviders = locationManager.getProviders(true);

                if (locationProviders == null || locationProviders.isEmpty()) {
                    retr = false;
                }

            } else {
                retr = false;
            }
        } catch (Exception e) {
            retr = false;
        }
        return retr;
    }



    /**
     * From KitKat the LOCATION_MODE setting decides, and a failed read counts as off; earlier
     * versions check that the allowed-providers string is non-empty.
     */
    public boolean isLocationEnabled() {
        boolean isEnable = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int locationMode = Settings.Secure.getInt(mContext.getContentResolver(), Settings.Secure.LOCATION_MODE);
                isEnable = (locationMode != Settings.Secure.LOCATION_MODE_OFF);
            } catch (Exception e) {
                LogF.i("WebContainer", e.getMessage());
                isEnable = false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(mContext.getContentResolver(), android.provider.Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            isEnable = !TextUtils.isEmpty(locationProviders);
        }
        return isEnable;
    }



    private void getCurrentLocation(String backId, GsonUtil gsonUtil, String backFunc) {
    }



    private void startLocation(String backId, GsonUtil gsonUtil, String backFunc) {
    }



    /**
     * Resource lookup through the host context, used for the share strings in h_feixinGoShare.
     */
    public final String getString(@StringRes int resId) {
        return mContext.getString(resId);
    }



    @JavascriptInterface
    public void setReturnFlag(String jsonObject) {
        LogF.i("WebContainer", "setReturnFlag: " + jsonObject);
        String mIsDirectReturn = GsonUtil.getInstance().getValue(jsonObject, "isDirectReturn");
        try {
            // parseBoolean gives true only for true in any case; anything else, including a
            // missing value, sets false.
            boolean isDirectReturn = Boolean.parseBoolean(mIsDirectReturn);
            mIJsBrideFunction.setIsDirectReturn(isDirectReturn);
        } catch (Exception e) {
        }
    }



    @JavascriptInterface
    public void rcsShowRightMoreButton(String jsonObject) {
        LogF.i("WebContainer", "rcsShowRightMoreButton: " + jsonObject);
        mIJsBrideFunction.rcsShowRightMoreButton(jsonObject);
    }



    /**
     * {
     * <param name="title" desc="联系人通用选择标题">"多选联系人"</param>
     * <param name="maxCheckedNum">最大选择人数</param>
     * <param name="enterpriseId">下一步传递所需数据</param>
     * <param name="backFunc">选择完联系人后的回调方法</param>
     * <param name="checkedArray">已经选择的联系人</param>
     * <param name="exclude_me">1 表示排除自己</param>
     * }
     */
    @JavascriptInterface
    public void rcsContactGeneralSelector(String jsonObject) {
        LogF.i("WebContainer", "rcsContactGeneralSelector: " + jsonObject);
        // A call within 500 ms of the last accepted one is dropped, so a double tap opens one
        // picker.
        if ((TimeManager.currentTimeMillis() - lastClickTime) < 500) {
            return;
        }
        lastClickTime = TimeManager.currentTimeMillis();

        MetYouActivityManager.getInstance().setForceZomProcess(true);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        gsonUtil.getValue(jsonObject, "title");
        String maxCheckedNumString = gsonUtil.getValue(jsonObject, "maxCheckedNum");
        // maxCheckedNum defaults to 20 and keeps 20 when the value does not parse.
        int maxCheckedNum = 20;
        if (StringUtil.isEmpty(maxCheckedNumString)) {
            maxCheckedNumString = "20";
        }
        try {
            maxCheckedNum = Integer.parseInt(maxCheckedNumString);
        } catch (Exception e) {
        }
        String enterpriseId = gsonUtil.getValue(jsonObject, "enterpriseId");
        enterpriseId = compatEnterpriseId(enterpriseId);

        String mBackFunc = gsonUtil.getValue(jsonObject, "backFunc");
        String mBackId = gsonUtil.getValue(jsonObject, "backId");

        // The callback target and pre-checked phones are handed to the host before the picker
        // opens, because the picked result is delivered there.
        mIJsBrideFunction.setJsCallbackItem(new JsCallbackItem(mBackFunc, mBackId));

        String checkedArray = gsonUtil.getValue(jsonObject, "checkedArray");
        ArrayList<String> listChecked = gsonUtil.getList(checkedArray);
        mIJsBrideFunction.setGeneralSelectorPhones(listChecked);
        int exclude_me = 1;
        int showTagList = 0;
        try {
            org.json.JSONObject jObj = new org.json.JSONObject(jsonObject);
            exclude_me = jObj.optInt("exclude_me", 1);
            showTagList = jObj.optInt("showTagList", 0);
        } catch (Exception e) {
        }
        Intent newIntent = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(mContext, 19, 1);
        newIntent.putExtra("INTENT_MAX_SELECT_COUNT", maxCheckedNum); // 最大选人数
        newIntent.putStringArrayListExtra("add_person_selected_numbers", listChecked);
        newIntent.putExtra("CANSELF", exclude_me != 1);
        newIntent.putExtra("show_tag_list", showTagList == 1);
        // 企业的id
        if (!TextUtils.isEmpty(enterpriseId)) {
            newIntent.putExtra("ENTERPRISE_ID", enterpriseId);
        }
        newIntent.putExtra("from_work_branch", mConfig.mEnterpriseType);
        // MAX_CONTACT_COUNT is the room left: a max of 20 with 5 checked gives 15. When the
        // checked count reaches or passes the max, 20 is used, so a max of 3 with 5 checked gives
        // 20.
        int tempMax = 20;
        try {
            tempMax = (maxCheckedNum - listChecked.size());
            if (tempMax <= 0) {
                tempMax = 20;
            }
        } catch (Exception e) {

        }
        newIntent.putExtra("MAX_CONTACT_COUNT", tempMax);
        startActivityForResult(newIntent, 100);
    }



    /**
     * rcs本地联系人通用选择
     */
    @JavascriptInterface
    public void rcsLocalContactSelector(String json) {
        LogF.i("WebContainer", "rcsLocalContactSelector: " + json);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String mBackFunc = gsonUtil.getValue(json, "backFunc");
        String mBackId = gsonUtil.getValue(json, "backId");

        mIJsBrideFunction.setJsCallbackItem(new JsCallbackItem(mBackFunc, mBackId));

        String maxCheckedNumString = gsonUtil.getValue(json, "maxCheckedNum");
        if (StringUtil.isEmpty(maxCheckedNumString)) {
            maxCheckedNumString = "20";
        }

        int showTagList = 0;
        try {
            org.json.JSONObject jObj = new org.json.JSONObject(json);
            showTagList = jObj.optInt("showTagList", 0);
        } catch (Exception e) {
        }

        String checkedArray = gsonUtil.getValue(json, "checkedArray");
        ArrayList<String> listChecked = gsonUtil.getList(checkedArray);

        // The count passed to the selector is maxCheckedNum minus the pre-checked count, for
        // example 20 - 3 = 17; a non-numeric maxCheckedNum throws here and nothing opens.
        Intent newIntent = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(mContext, 31, Integer.parseInt(maxCheckedNumString) - listChecked.size());
        newIntent.putStringArrayListExtra("add_person_selected_numbers", listChecked);
        newIntent.putExtra("show_tag_list", showTagList == 1);

        startActivityForResult(newIntent, 100);
    }



    /**
     * js方法:扫一扫
     *
     * @param jsonObj
     * @requestParam
     * {'backId':'getQRContent','backFunc':'getQRContent'}
     */
    @JavascriptInterface
    public void getQRContent(final String jsonObj){
        LogF.i("WebContainer","getQRContent: "+jsonObj);
        // Needs the camera permission; backId and backFunc are registered only once it is granted,
        // and the scan result comes back under request code 1500.
        mIJsBrideFunction.requestPermissions(new BaseActivity.OnPermissionResultListener() {
            @Override
            public void onAllGranted() {
                super.onAllGranted();
                GsonUtil gsonUtil = GsonUtil.getInstance();
                String backId = gsonUtil.getValue(jsonObj, "backId");
                String backFunc = gsonUtil.getValue(jsonObj, "backFunc");

                mIJsBrideFunction.setJsCallbackItem(new JsCallbackItem(backFunc,backId));

                Intent intentCode = new Intent(mContext, CaptureActivity.class);
                intentCode.putExtra("come_h5", true);
                startActivityForResult(intentCode, 1500);
            }

            @Override
            public void onAnyDenied(String[] permissions) {
                super.onAnyDenied(permissions);
            }
        },  "android.permission.CAMERA",R.array.camera_1);
    }


    /**
     * 打开上传文件选择页面
     * @requestParam
     * {
     *     "isNeedUpload":"是否需要上传（为空时按0处理）",
     *     "uploadUrl":"需要上传的地址",
     *     "httpMethod":"上传类型",
     *     "uploaParams":"上传文件参数名和附加参数",
     *     "backId":"回调ID",
     *     "backFunc":"回调的Function"
     * }
     */
    @JavascriptInterface
    public void rcsOpenFileSelecter(final String jsonObj) {
        LogF.i("WebContainer", "rcsOpenFileSelecter: " + jsonObj);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        final JsCallbackItem jsCallbackItem = new JsCallbackItem();
        final UploadItem uploadItem = new UploadItem();
        // Upload settings ride along as the UploadItem tag of the JsCallbackItem, so the host can
        // use them when the picked file returns under request code 8; isNeedUpload defaults to 0.
        jsCallbackItem.tag = uploadItem;
        String isNeedUpload = gsonUtil.getValue(jsonObj, "isNeedUpload");
        if (StringUtil.isEmpty(isNeedUpload)) isNeedUpload = "0";
        uploadItem.isNeedUpload = isNeedUpload;
        String uploadUrl = gsonUtil.getValue(jsonObj, "uploadUrl");
        uploadItem.uploadUrl = uploadUrl;
        gsonUtil.getValue(jsonObj, "httpMethod");
        String uploaParams = gsonUtil.getValue(jsonObj, "uploaParams");

        String mBackId = gsonUtil.getValue(jsonObj, "backId");
        String mBackFunc = gsonUtil.getValue(jsonObj, "backFunc");
        uploadItem.uploaParams = uploaParams;

        jsCallbackItem.backId = mBackId;
        jsCallbackItem.backFunc = mBackFunc;

        mIJsBrideFunction.setJsCallbackItem(jsCallbackItem);
        Intent i1 = MessageProxy.instance.getServiceInterface().getIntentToActivity(mContext, 6);
        startActivityForResult(i1, 8);
    }



    /**
     * 显示联系人详情，入参是：
     * {"name":"name", "phone":"电话号码"}
     * 根据电话号码从通讯录中查找联系人进行显示，找不到时按当前群成员显示
     */

    @JavascriptInterface
    public void showContactDetail(String jsonObj) {
        LogF.i("WebContainer", "showContactDetail - " + jsonObj);

        Activity activity = mIJsBrideFunction.getActivity();
        if (activity == null) {
            LogF.e("WebContainer", "activity is null");
        } else {
            GsonUtil gsonUtil = GsonUtil.getInstance();
            String phone = gsonUtil.getValue(jsonObj, "phone");
            String name = gsonUtil.getValue(jsonObj, "name");

            ContactsCache contactsCache = ContactsCache.getInstance();
            // A phone found in the contact cache shows that contact; otherwise an Employee is
            // built from name and phone plus the group level and id taken from the page URL.
            SimpleContact contact = contactsCache.searchContactByNumber(phone);
            if (contact != null) {
                ContactProxy.instance.getUiInterface().getContactDetailActivityUI().showForSimpleContact(activity, contact, 0);
            } else {
                // 从页面地址中取出群号
                String startId = mConfig.mUrl;
                int start = startId.indexOf("to-uri=group:");
                int end = startId.indexOf("&from-uri");
                // The group number is the text between to-uri=group: (13 characters) and
                // &from-uri, so ...to-uri=group:abc&from-uri=... gives abc. Without both markers
                // in that order it is null and no group id is looked up.
                String groupNum = (start != -1 && end >= start + 13) ? startId.substring(start + 13, end) : null;
                GroupInfoUtils groupInfoUtils = GroupInfoUtils.getInstance();
                String groupId = groupNum == null ? null : groupInfoUtils.getGroupIdByIdentifyLike(groupNum);

                Employee employee = new Employee();
                employee.setRegMobile(phone);
                employee.setName(name);
                employee.setAddress(phone);
                employee.setMemberLevel(GroupUtils.getGroupLevel(activity, groupId, phone));
                employee.setMemberGroupId(groupId);

                ContactProxy.instance.getUiInterface().getContactDetailActivityUI().showForEmployee(activity, employee);
            }
        }
    }



    /**
     * 网页解析接口
     * html 该网页的html信息
     */
    @JavascriptInterface
    public void showHtml(String html) {
        // Exceptions from parsing are swallowed; the lasting effect is the image path kept in
        // mImgPath.
        try {
            parseHtml(html);
        } catch (Exception e) {
        }
    }




    /**
     * Returns the content of meta name=description, trying the capitalised Description second, or
     * an empty string; the first image found is stored in mImgPath on the way.
     */
    private String parseHtml(String html) {
        String content = "";

        if (!TextUtils.isEmpty(html)) {
            Document doc = Jsoup.parse(html);

            doc.getElementsByTag("title").text();

            //解析图片
            mImgPath = getHtmlImage(mImgPath, doc);

            // Description
            Elements desLink = doc.getElementsByAttributeValue("name", "description");
            if (desLink != null && desLink.size() > 0) {
                content = desLink.get(0).attr("content");
            } else {
                desLink = doc.getElementsByAttributeValue("name", "Description");
                if (desLink != null && desLink.size() > 0) {
                    content = desLink.get(0).attr("content");
                }
            }
        }
        return content;
    }



    /**
     * Tries img src first, then link href, each in the order png, PNG, jpg, JPG, jpeg, JPEG, and
     * stops at the first valid path; a non-empty imgpath argument is returned untouched.
     */
    private String getHtmlImage(String imgpath, Document doc) {
        //SRC
        if (TextUtils.isEmpty(imgpath)) {
            imgpath = getSrcImage(doc, ".png]");
        }
        if (TextUtils.isEmpty(imgpath)) {
            imgpath = getSrcImage(doc, ".PNG]");
        }
        if (TextUtils.isEmpty(imgpath)) {
            imgpath = getSrcImage(doc, ".jpg]");
        }
        if (TextUtils.isEmpty(imgpath)) {
            imgpath = getSrcImage(doc, ".JPG]");
        }
        if (TextUtils.isEmpty(imgpath)) {
            imgpath = getSrcImage(doc, ".jpeg]");
        }
        if (TextUtils.isEmpty(imgpath)) {
            imgpath = getSrcImage(doc, ".JPEG]");
        }
        //HREF
        if (TextUtils.isEmpty(imgpath)) {
            imgpath = getLinkImage(doc, ".png]");
        }
        if (TextUtils.isEmpty(imgpath)) {
            imgpath = getLinkImage(doc, ".PNG]");
        }
        if (TextUtils.isEmpty(imgpath)) {
            imgpath = getLinkImage(doc, ".jpg]");
        }
        if (TextUtils.isEmpty(imgpath)) {
            imgpath = getLinkImage(doc, ".JPG]");
        }
        if (TextUtils.isEmpty(imgpath)) {
            imgpath = getLinkImage(doc, ".jpeg]");
        }
        if (TextUtils.isEmpty(imgpath)) {
            imgpath = getLinkImage(doc, ".JPEG]");
        }
        return imgpath;
    }



    /**
     * Accepts only paths that do not start with / and end in one of the six extensions in the
     * listed case, so img/a.png passes but /img/a.png and a.Png do not.
     */
    private boolean isValImagePath(String iamgePath) {
        boolean isImg = false;
        if (!iamgePath.startsWith("/")) {
            if (iamgePath.endsWith(".png") || iamgePath.endsWith(".PNG")) {
                isImg = true;
            } else if (iamgePath.endsWith(".jpg") || iamgePath.endsWith(".JPG")) {
                isImg = true;
            } else if (iamgePath.endsWith(".jpeg") || iamgePath.endsWith(".JPEG")) {
                isImg = true;
            }
        }
        return isImg;
    }



    private String getSrcImage(Document doc, String param) {
        // param carries the closing bracket, so .png] yields the selector img[src$=.png]. The loop
        // returns the first valid src, and an invalid one is reset to empty before trying the
        // next.
        Elements imgElements = doc.select("img[src$=" + param);
        String imgPath = "";
        for (Element element : imgElements) {
            imgPath = element.attr("src");
            if (!"".equals(imgPath)) {
                if (!isValImagePath(imgPath)) {
                    imgPath = "";
                } else {
                    break;
                }
            }
        }
        return imgPath;
    }



    private String getLinkImage(Document doc, String param) {
        String imgPath = "";
        // Same search as getSrcImage, over link elements and their href.
        Elements imgElements = doc.select("link[href$=" + param);
        for (Element element : imgElements) {
            imgPath = element.attr("href");
            if (!"".equals(imgPath)) {
                if (!isValImagePath(imgPath)) {
                    imgPath = "";
                } else {
                    break;
                }
            }
        }
        return imgPath;
    }



    /**
     * Reads the login number and normalises it with getNumForStore, except when isHKLoginNum
     * reports a Hong Kong login, which is returned as stored.
     */
    private String getPhoneNumber() {
        //读移动号码
        String phoneNumberForRead = LoginDaoImpl.getInstance().queryLoginUser(mContext);
        //判断香港vpmn环境
        boolean hkVpmn = NumberUtils.isHKLoginNum(mContext);
        if (!hkVpmn) {
            phoneNumberForRead = NumberUtils.getNumForStore(phoneNumberForRead);
        }
        return phoneNumberForRead;
    }



    /**
     * 读取当前用户是否已入驻
     * @param jsonObj
     */
    @JavascriptInterface
    public void rcsOaIsEnterpriseUser(String jsonObj) {
        Log.i("rcsOaIsEnterpriseUser - ", jsonObj);
        GsonUtil gsonUtil = GsonUtil.getInstance();

        gsonUtil.getValue(jsonObj, "isEnterUser");
        if (StringUtil.isEmpty("isEnterUser")) {
        }
    }



    @JavascriptInterface
    public void openURLScheme(String jsonObj) {
        Log.i("WebContainer", "openURLScheme" + jsonObj);
        // Opens an app link or URL, falling back to launching the app named by package=; status
        // and isOpenUrlScheme record whether anything was opened.
        if (StringUtil.isEmpty(jsonObj)) {
            Log.d("WebContainer", " openURLScheme() ExceptionjsonObj 为空");
            return;
        } else {
            GsonUtil gsonUtil = GsonUtil.getInstance();
            String url = gsonUtil.getValue(jsonObj, "url");
            String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
            String backId = gsonUtil.getValue(jsonObj, "backId");

            if (StringUtil.isEmpty(url)) {
                Log.d("WebContainer", " openURLScheme() ExceptionURL 为空");
                return;
            }
            String status = "0";

            try {
                String packageName = getPackageNameFromUrl(url);
                // One specific package is started at a fixed activity with the login number and a
                // fixed page URL as extras, instead of through the URL itself.
                if ("com.cmcc.hebao".equals(packageName)) {
                    Intent hfIntent = new Intent();
                    String hfPackageName = packageName;
                    hfIntent.setClassName(hfPackageName, "com.cmcc.wallet.LoadingActivity");
                    hfIntent.putExtra("external_app", "jiaodangfei");

                    String mobileno = MainProxy.instance.getServiceInterface().getLoginUserName();
                    hfIntent.putExtra("mobileno", mobileno);
                    String hfUrl = "https://www.cmpay.com/service/topartydues_index.xhtml?CNL=HFX";
                    hfIntent.putExtra("url", hfUrl);

                    // Started on the host's activity directly, so a null activity throws and falls
                    // through to the package fallback below.
                    mIJsBrideFunction.getActivity().startActivity(hfIntent);

                } else {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    mIJsBrideFunction.openPage(intent);
                }

                status = "1";
            } catch (Exception e) {
                status = "0";
                Log.d("WebContainer", " openURLScheme() Exception" + e.getMessage());
            }

            // 打开失败时尝试按包名启动应用
            if ("0".equals(status)) {
                // The fallback uses the launcher intent of the package named in the URL; no
                // package or no installed app leaves status 0.
                try {
                    String packageName = getPackageNameFromUrl(url);
                    if (!TextUtils.isEmpty(packageName)) {
                        PackageManager packageManager = mContext.getPackageManager();
                        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
                        if (intent != null) {
                            mIJsBrideFunction.openPage(intent);
                            status = "1";
                        }
                    }
                } catch (Exception e) {
                    status = "0";
                    Log.d("WebContainer", " openAppWithPackageName() Exception" + e.getMessage());
                }
            }

            // Only a successful open arms backToHomePage to close this page on its next call.
            isOpenUrlScheme = "1".equalsIgnoreCase(status) ? true : false;
            String upStatus = status;
            Map<String, String> map = new HashMap<String, String>();
            map.put("status", upStatus);
            map.put("backId", backId);
            String json = gsonUtil.mapToJson(map);
            mJsInvoker.invokeJs(backFunc, json);
        }
    }



    /**
     * Needs both package= and ;end in the URL. The text after the first package= up to the next ;
     * is taken, so ...;package=a.b;end gives a.b; anything else gives an empty string.
     */
    private String getPackageNameFromUrl(String url) {
        String packageName="";
        if (url.contains("package=") && url.contains(";end")) {
            String[] pck = url.split("package=");
            if (pck != null && pck.length >= 2 && pck[1] != null) {
                pck = pck[1].split(";");
                if (pck != null && pck[0] != null) {
                    packageName = pck[0];
                }
            }
        }
        return packageName;
    }



    @JavascriptInterface
    public void getAppStatus(String jsonObj) {
        //仅记录日志
        LogF.i("WebContainer", "getAppStatus: " + jsonObj);
    }



    /**
     * Starts loading only when the cache reports unloaded, and does not wait for the load.
     */
    private void checkIfHaveContactsCache() {
        ContactsCache cache = ContactsCache.getInstance();
        if (cache.isUnLoaded()) {
            cache.startLoading();
        }
    }



    /**
     * js方法 获取本地通讯录联系人
     *
     * @param jsonObj
     * @requestParam
     * {"phone":"要查找的电话","backId":"getLocalContactInfo","backFunc":"getLocalContactInfo"}
     */
    @JavascriptInterface
    public void getLocalContactInfo(String jsonObj) {
        LogF.i("WebContainer", "getLocalContactInfo: " + jsonObj);
        if (jsonObj != null) {
            GsonUtil gsonUtil = GsonUtil.getInstance();
            String backId = gsonUtil.getValue(jsonObj, "backId");
            String backFunc = gsonUtil.getValue(jsonObj, "backFunc");

            String phone = gsonUtil.getValue(jsonObj, "phone");
            checkIfHaveContactsCache();
            ContactsCache cache = ContactsCache.getInstance();
            SimpleContact contact = cache.searchContactByNumber(phone);
            JSONObject jsonObject = Utils.toJson(contact);
            LogF.d("WebContainer", " getLocalContactInfo() jsonObject ===" + jsonObject);

            int status = 0;
            // Status is 1 whenever Utils.toJson produced an object, and contactInfo is included
            // only then; a null argument sends no reply.
            if (jsonObject != null) {
                status = 1;
            }
            String upStatus = status + "";
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("status", upStatus);
            map.put("backId", backId);
            if (jsonObject != null) {
                map.put("contactInfo", jsonObject);
            }
            String json = gsonUtil.mapToJson(map);
            mJsInvoker.invokeJs(backFunc, json);
            return;
        }
    }



    /**
     * js方法 将选择的日程内容传入到APP
     *
     * @param json
     */
    @JavascriptInterface
    public void passDateContent(String json) {
        LogF.i("WebContainer", "passDateContent: " + json);
        mIJsBrideFunction.passDateContent(json);
    }



    /**
     * js方法 打开联系人选择页面  将要分享的内容转发给选中的联系人或群
     *
     * @param json 要分享的日程内容
     */
    @JavascriptInterface
    public void forward(String json) {
        LogF.i("WebContainer", "forward: " + json);
        // Opens the contact selector with arguments 2 and 1, carrying the schedule turned into a
        // type 274 XML message; the result returns under request code 1536.
        Intent i1 = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(mContext, 2, 1);
        Bundle b1 = new Bundle();
        //将内容生成xml后传给选择页面
        b1.putInt("MESSAGE_TYPE", 274);
        String xmlContent = EnterpriseShareUtil.createDateActivityXML(mContext, json);
        b1.putString("MESSAGE_XML_CONTENT", xmlContent);
        i1.putExtras(b1);
        startActivityForResult(i1, 1536);
    }



    /**
     * js方法
     * 一键建群
     *
     * @param
     * @requestParam {
     *               "title":"标题",
     *               "list":"成员号码列表",
     *               "function":"创建群回调"
     *               }
     */
    @JavascriptInterface
    public void oneKeyCreateGroup(String json) {
        LogF.i("WebContainer", "oneKeyCreateGroup: " + json);
        try {
            JSONObject jsonObject = new JSONObject(JSONObject
                    .parseObject(json));

            String backFunction = jsonObject.getString("function");

            // The callback is registered under function with no backId; title goes out as names
            // and list as nums to screen type 3, returning under request code 256. Any parse error
            // is printed and nothing opens.
            mIJsBrideFunction.setJsCallbackItem(new JsCallbackItem(backFunction, null));

            String activityName = jsonObject.getString("title");
            ArrayList<String> partipants
                    = GsonUtil.getInstance().json2ArrayList(jsonObject.getString("list"), String.class);
            Intent intent = MessageProxy.instance.getServiceInterface().getIntentToActivity(mContext, 3);
            Bundle bundle = new Bundle();
            bundle.putString("names", activityName);
            bundle.putSerializable("nums", partipants);
            intent.putExtras(bundle);

            startActivityForResult(intent, 256);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @JavascriptInterface
    public void confirmCreateDate(String json) {
        LogF.i("WebContainer", "confirmCreateDate ： " + json);
        try {
            JSONObject jsonObject = new JSONObject(JSONObject
                    .parseObject(json));
            String backid = jsonObject.getString("backid");

            String masterProfileFamilyName = AboutMeProxy.instance.getServiceInterface().getMyProfileFamilyName(mContext);
            String masterProfileGiveName = AboutMeProxy.instance.getServiceInterface().getMyProfileGiveName(mContext);
            String masterName = masterProfileFamilyName + masterProfileGiveName;
            if (TextUtils.isEmpty(masterName)) {
                // Falls back to the login user name when the family and given profile names
                // concatenate to an empty string.
                masterName = MainProxy.instance.getServiceInterface().getLoginUserName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 打开分享页面
     * @param json
     * @requestParam {
     * type:'分享类型'
     * url:'内容链接'
     * }
     */
    @JavascriptInterface
    public void shareTo(String json) {
        LogF.i("WebContainer", "shareTo: " + json);
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(json);
            // org.json getString throws when type or url is missing, so nothing is shared in that
            // case.
            String type = jsonObject.getString("type");
            String url = jsonObject.getString("url");
            mIJsBrideFunction.share(url, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    @JavascriptInterface
    public void h_feixinGoShare(String type){
        LogF.d("WebContainer", "h_feixinGoShare: type = " + type);
        ShareBean shareBean = new ShareBean();
        shareBean.title = mContext.getString(R.string.share_app_title);
        shareBean.description = mContext.getString(R.string.share_app_description);
        shareBean.url = getString(R.string.share_app_msg_url);
        shareBean.imageUrl = getString(R.string.qq_image_url);

        String recommendType = "";
        // Types 1 to 4 map to a channel label recorded as an analytics event; other types skip the
        // event but are still passed to share.
        switch (type) {
            case "1":recommendType = "短信";break;
            case "2":recommendType = "微信";break;
            case "3":recommendType = "朋友圈";break;
            case "4":recommendType = "QQ";break;
        }
        if(!TextUtils.isEmpty(recommendType)) {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("recommend_way", "我tab推荐和飞信");
            paramMap.put("me_recommend", recommendType);
            UmengUtil.buryPoint(mContext, "recommend_new", paramMap);
        }
        mIJsBrideFunction.share(shareBean, type);
    }



    /**
     * 显示分享对话框
     * @param json {
     * iconUrl:’分享链接的
     * 显示图片’
     * 	url:’分享链接’
     * 	title:’分享链接标
     * 	题’
     * content:'分享链接内容'
     * 	}
     */
    @JavascriptInterface
    public void showShareDialogFromJS(String json){
        LogF.i("WebContainer", "showShareDialogFromJS: " + json);
        try {
            GsonUtil gsonUtil = GsonUtil.getInstance();

            String url = gsonUtil.getValue(json, "url");
            String title = gsonUtil.getValue(json, "title");
            String content = gsonUtil.getValue(json, "content");
            String imageUrl = gsonUtil.getValue(json, "iconUrl");
            // iconUrl falls back to imgURL; any error is swallowed and no dialog appears.
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = gsonUtil.getValue(json, "imgURL");
            }
            String autor = gsonUtil.getValue(json, "author");
            mIJsBrideFunction.showShareDialogFromJS(url,title,content,imageUrl,autor);
        } catch (Exception e) {

        }
    }



    @JavascriptInterface
    public void showShareDialogFromJS(String url, String title, String content, String imageUrl,String autor){
        // Positional form of the JSON overload, passed to the same host method.
        LogF.i("WebContainer", "showShareDialogFromJS: "
                + " url - " + url
                + " title - " + title
                + " imageUrl - " + imageUrl
                + " autor - " + autor
        );
        mIJsBrideFunction.showShareDialogFromJS(url,title,content,imageUrl,autor);
    }



    /**
     * 分享到平台
     * @param json {
     * type:’分享类型’
     * 	url:’分享链接的url’
     * 	title:’分享链接的标
     * 	题’
     * 	content:’分享链接的
     * 	内容’
     * 	icon:’分享链接的展示图片url
     * ’
     * 	}
     */
    @JavascriptInterface
    public void shareToSocialPlatform(String json){
        LogF.i("WebContainer", "shareToSocialPlatform: " + json);
        try {
            GsonUtil gsonUtil = GsonUtil.getInstance();

            String shareType = gsonUtil.getValue(json,"type");

            String shareUrl = gsonUtil.getValue(json,"url");
            String shareTitle = gsonUtil.getValue(json,"title");
            String shareContent = gsonUtil.getValue(json,"content");
            String shareImageUrl = gsonUtil.getValue(json,"icon");

            // The ShareParam author is left empty; type selects the platform on the host side.
            ShareParam shareParam = new ShareParam(shareUrl,shareTitle,shareContent,shareImageUrl,"");

            mIJsBrideFunction.shareToSocialPlatform(shareType,shareParam);
        } catch (Exception e) {

        }
    }



    /**
     * 设置分享参数
     *
     * @param
     * @requestParam {
     *               “url”:”分享链接的url”,
     *               “title”:”分享链接的标题”,
     *               “content”:”分享链接的内容”,
     *               “iconUrl”:”分享链接的展示图片url”
     *               }
     */
    @JavascriptInterface
    public void setShareParam(String json) {
        LogF.i("WebContainer", "setShareParam: " + json);
        try {
            GsonUtil gsonUtil = GsonUtil.getInstance();

            String mShareUrl = gsonUtil.getValue(json, "url");
            String mShareTitle = gsonUtil.getValue(json, "title");
            String mShareContent = gsonUtil.getValue(json, "content");
            /**
             * 没有iconUrl时取imgURL
             */
            String mShareImageUrl = gsonUtil.getValue(json, "iconUrl");
            if (TextUtils.isEmpty(mShareImageUrl)) {
                mShareImageUrl = gsonUtil.getValue(json, "imgURL");
            }
            String mShareAutor = gsonUtil.getValue(json, "author");

            ShareParam shareParam = new ShareParam(mShareUrl,mShareTitle,mShareContent,mShareImageUrl,mShareAutor);

            // Only hands the share content to the host; nothing is shared here and no reply is
            // sent.
            mIJsBrideFunction.setShareParam(shareParam);
        } catch (Exception e) {

        }
    }



    @JavascriptInterface
    public void setShareParam(String url, String title, String content, String iconUrl,String author){
        LogF.i("WebContainer", "setShareParam: "
                + "url - " + url
                + " title - " + title
        );
        ShareParam shareParam = new ShareParam(url,title,content,iconUrl,author);

        mIJsBrideFunction.setShareParam(shareParam);

    }



    @JavascriptInterface
    public void nativeCallbacks(String jsonObj) {
        LogF.i("WebContainer", "nativeCallbacks: " + jsonObj);
    }



    /**
     * 获取Token
     * JS调用JAVA方法getRCSToken
     * @param json
     */
    @JavascriptInterface
    public void getRCSToken(final String json){
        LogF.i("WebContainer", "getRCSToken: " +json);
        final GsonUtil gsonUtil = GsonUtil.getInstance();
        final String backId = gsonUtil.getValue(json, "backId");
        final String backFunc = gsonUtil.getValue(json, "backFunc");

        AuthWrapper authWrapper = AuthWrapper.getInstance(mContext);
        // Success sends status 1 with the token; failure sends status 0 with an empty token.
        authWrapper.getRcsAuth(new AuthWrapper.RequestTokenListener() {
            @Override
            public void onSuccess(String token) {
                LogF.i("WebContainer", "onSuccess===");

                Map<String, String> map = new HashMap<>();
                map.put("status", "1");//0失败1成功
                map.put("backId", backId);
                map.put("token", token);
                String param = gsonUtil.mapToJson(map);

                mJsInvoker.invokeJs(backFunc, param);
            }

            @Override
            public void onSuccess(String s, String s1) {

            }

            @Override
            public void onFail(int code) {
                LogF.e("WebContainer", "onFail===" + code);

                Map<String, String> map = new HashMap<>();
                map.put("status", "0");//0失败1成功
                map.put("backId", backId);
                map.put("token", "");
                String param = gsonUtil.mapToJson(map);

                mJsInvoker.invokeJs(backFunc, param);
            }
        });
    }




    /**
     * 返回主界面
     * @param json
     */
    @JavascriptInterface
    public void returnHomePage(String json){
        LogF.i("WebContainer", "returnHomePage: "+json);
        final String enterId;
        // Everything before the first | becomes the enterprise id, trimmed, so E1 |x gives E1;
        // without a | the whole argument is used untrimmed.
        int index = json.indexOf("|");
        if (index != -1) {
            json = json.substring(0, index).trim();
            enterId = json;
            LogF.d("WebContainer", "enterpriseId: "+enterId);
        }else{
            enterId = json;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skipped when the host is already destroyed; otherwise the broadcast goes out
                // before navigating home.
                if(!mIJsBrideFunction.isDestroyed()){
                    Intent intent = new Intent();
                    intent.setAction(mContext.getString(R.string.s_action_returnHomePage));
                    intent.putExtra(mContext.getString(R.string.s_bundle_key_returnHomePage), enterId);
                    mContext.sendBroadcast(intent);
                    mIJsBrideFunction.backToHomePage();
                }
            }
        });
    }



    /**
     * 获取企业联系人列表
     * @param json
     */
    @JavascriptInterface
    public void getRcsGroupMemberInfoList(final String json){
        LogF.i("WebContainer","获取企业联系人列表json" + json);
        final GsonUtil gsonUtil = GsonUtil.getInstance();
        final String backId = gsonUtil.getValue(json, "backId");
        final String backFunc = gsonUtil.getValue(json, "backFunc");
        final String groupChatId = gsonUtil.getValue(json, "groupId");
        // Filled on the worker thread and read on the main thread afterwards; the Rx chain runs
        // the two steps in that order.
        final JSONArray jsonArray = new JSONArray();
        RxAsyncHelper<String> helper = new RxAsyncHelper<String>("");
        // A destroyed host gets no reply at all.
        if(!mIJsBrideFunction.isDestroyed()){
            helper.runInThread(new Func1() {
                        @Override
                        public Object call(Object o) {
                            try {
                                // The group is found by a fixed prefix joined to groupChatId, and
                                // its members are then read from the local table by that id in
                                // insertion order.
                                String openFireGroupId = GroupInfoUtils.getInstance().getGroupIdByIdentifyLike("1252000199" + groupChatId);
                                Cursor cursor = mContext.getContentResolver().query(Conversations.GroupMember.CONTENT_URI, new String[]{"address", "person"}, "group_id=?", new String[]{String.valueOf(openFireGroupId)}, "_id asc");
                                // A null or closed cursor ends the worker with an empty array; the
                                // page still gets status 1.
                                if(cursor==null || cursor.isClosed()) return null;
                                try {
                                    if(cursor.moveToFirst()){
                                        do{
                                            JSONObject object = new JSONObject();
                                            String phone = cursor.getString(cursor.getColumnIndex("address"));
                                            object.put("phone", phone);
                                            String loginUserName = MainProxy.instance.getServiceInterface().getLoginUserName();
                                            String nickName = NickNameUtils.getNickName(mIJsBrideFunction.getActivity() ,phone, groupChatId, loginUserName, null);
                                            object.put("name", nickName);
                                            String simplePinyinUpperCase = "";
                                            // Initials are built only for a non-empty nickname; an
                                            // empty one gets an empty pinYin.
                                            if(nickName.length()>0){
                                                PinYin pinYin = PinYin.buildPinYin(nickName);
                                                simplePinyinUpperCase = pinYin.getSimplePinyinUpperCase();
                                            }
                                            object.put("pinYin", simplePinyinUpperCase);
                                            jsonArray.add(object);
                                        }while(!cursor.isClosed() && cursor.moveToNext());
                                    }
                                } finally {
                                    cursor.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }
                    })
                    .runOnMainThread(new Func1() {
                        @Override
                        public Object call(Object o) {
                            Map<String, Object> map = new HashMap<>();
                            // status is always 1; errors in the worker show up only as a shorter
                            // or empty members array.
                            map.put("status", "1");//0失败1成功
                            map.put("backId", backId);

                            map.put("members", jsonArray);

                            String param = gsonUtil.mapToJson(map);
                            mJsInvoker.invokeJs(backFunc, param);
                            return null;
                        }
                    })
                    .subscribe();
        }

   }



    /**
     * 转发分享内容
     * @param json
     */
    @JavascriptInterface
    public void passForwardDetail(String json) {
        try {
            JSONObject jsonObject = new JSONObject(JSONObject.parseObject(json));
            String title = jsonObject.getString("title");
            String summary = jsonObject.getString("summary");
            String url = jsonObject.getString("url");
            String imageUrl = jsonObject.getString("imageUrl");

            // Builds a type 226 link message from title, summary, url and imageUrl and opens the
            // contact selector under request code 1537; feixinGoShare type 5 also lands here.
            Intent i = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(mContext,2,1);
            Bundle bundle = new Bundle();
            bundle.putInt("MESSAGE_TYPE", 226);

            String xmlContent = EnterpriseShareUtil.createMiYouCommonMsgXML(mContext, title, summary, imageUrl, url);
            bundle.putString("MESSAGE_XML_CONTENT", xmlContent);
            i.putExtras(bundle);
            startActivityForResult(i, 1537);
        } catch (Exception e) {
            LogF.e("WebContainer", e.getMessage());
        }
    }



    /**
     * 获取用户信息
     * @param json
     */
    @JavascriptInterface
    public void getUserInfo(final String json) {
        final GsonUtil gsonUtil = GsonUtil.getInstance();


        // Here backid is the JS function name itself, and no backId is echoed in the payload.
        String backId = gsonUtil.getValue(json, "backid");

        // The name is the family name followed directly by the given name.
        String myName = AboutMeProxy.instance.getServiceInterface().getMyProfileFamilyName(mContext) + AboutMeProxy.instance.getServiceInterface().getMyProfileGiveName(mContext);
        String phone = MainProxy.instance.getServiceInterface().getLoginUserName();

        Map<String, String> map = new HashMap<>();
        map.put("name", myName);
        map.put("phone", phone);
        String param = gsonUtil.mapToJson(map);

        mJsInvoker.invokeJs(backId, param);

    }



    /**
     * 重新扫码登录
     */
    @JavascriptInterface
    public void rescanQRCode() {
        LogF.d("WebContainer", "rescanQRCode");

        Intent intent = new Intent();
        // Closes the page with RESULT_OK and login_pc_result set to rescanQRCode for the opening
        // screen.
        intent.putExtra("login_pc_result", "rescanQRCode");
        mIJsBrideFunction.closePageAndSetResult(Activity.RESULT_OK, intent);
    }




    @JavascriptInterface
    public void backToHostApp() {
        LogF.d("WebContainer", "backToHostApp");

        // 回到宿主页
        Intent intent = new Intent();
        intent.putExtra("login_pc_result", "backToHostApp");
        mIJsBrideFunction.closePageAndSetResult(Activity.RESULT_OK, intent);

    }



    /**
     * 判断是否扫码登录成功
     * @param result
     */
    @JavascriptInterface
    public void postQRData(String result) {
        try {
            JSONObject jsonObject = new JSONObject(JSONObject.parseObject(result));
            // loginState 1 maps to loginState1; any other value, or unparsable input, maps to
            // loginState0, and the page always closes with RESULT_OK.
            String loginState = jsonObject.getString("loginState");
            if ("1".equals(loginState)) {// 登录成功
                LogF.d("WebContainer", "loginState == 1");

                Intent intent = new Intent();
                intent.putExtra("login_pc_result", "loginState1");
                mIJsBrideFunction.closePageAndSetResult(Activity.RESULT_OK, intent);
            } else {// 登录失败
                LogF.d("WebContainer", "loginState == 0");
                Intent intent = new Intent();
                intent.putExtra("login_pc_result", "loginState0");
                mIJsBrideFunction.closePageAndSetResult(Activity.RESULT_OK, intent);
            }
        } catch (Exception e) {

            // 解析失败按登录失败处理
            Intent intent = new Intent();
            intent.putExtra("login_pc_result", "loginState0");
            mIJsBrideFunction.closePageAndSetResult(Activity.RESULT_OK, intent);
        }

    }



    /**
     * 检测更新
     */
    @JavascriptInterface
    public void downloadNewVersion() {
        // Starts the version check with the from_download_direct source; nothing is returned to
        // the page.
        VersionUpdate.getInstance().checkVersionUpdate(mContext, "from_download_direct");
    }



    /**
     * 打开对话
     *
     * @param json
     */
    @JavascriptInterface
    public void feixinGoPublicServer(String json) {
        // Ignores its argument and opens the fixed public account chat, like
        // rcsSkipToPublicAccount but without posting to the UI thread and with a different address
        // and icon.
        String mFromNum = "1252000240088888@pa.rcs.example";
        String company = mContext.getString(R.string.rcs_default_platform_account);
        String url = "http://portal.example/Public/Uploads/user/portrait/icon_c.jpg";
        String fileName = PlatformUtils.getPlatformIcon(mContext, url);
        Bundle bundle = MessageProxy.instance.getServiceInterface().getPublicAccountBundle(mContext, mFromNum, company, fileName, null);
        MessageProxy.instance.getUiInterface().goMessageDetailActivity(mContext, bundle);
    }



    /**
     * 获取当前用户信息
     * @param json
     */
    @JavascriptInterface
    public void feixinGetCurrentUserInfo(final String json) {
        final GsonUtil gsonUtil = GsonUtil.getInstance();


        // Same reply as getUserInfo: backid is the callback name and receives name and phone.
        String backId = gsonUtil.getValue(json, "backid");

        String myName = AboutMeProxy.instance.getServiceInterface().getMyProfileFamilyName(mContext) + AboutMeProxy.instance.getServiceInterface().getMyProfileGiveName(mContext);
        String phone = MainProxy.instance.getServiceInterface().getLoginUserName();

        Map<String, String> map = new HashMap<>();
        map.put("name", myName);
        map.put("phone", phone);


        String param = gsonUtil.mapToJson(map);

        mJsInvoker.invokeJs(backId, param);
    }



    /**
     * 获取RCS Token
     * @param json
     */
    @JavascriptInterface
    public void feixinGetToken(String json) {
        String backId = GsonUtil.getInstance().getValue(json, "backid");
        RcsWebView rcsWebView = mJsInvoker.getWebView();
        // Answers only while the WebView exists: the token on success, an empty string on failure.
        if (rcsWebView != null) {
            AuthWrapper authWrapper = AuthWrapper.getInstance(rcsWebView.getContext());
            authWrapper.getRcsAuth(new AuthWrapper.RequestTokenListenerAdapter() {
                @Override
                public void onSuccess(String token) {
                    LogF.d("WebContainer", "onSuccess===");
                    mJsInvoker.invokeJs(backId, token);
                }

                @Override
                public void onFail(int code) {
                    LogF.d("WebContainer", "onFail===" + code);
                    mJsInvoker.invokeJs(backId, "");
                }
            });
        }
    }



    /**
     * 获取moid的token
     * @param json
     */
    @JavascriptInterface
    public void feixinGetAccessToken(String json) {
        String backId = GsonUtil.getInstance().getValue(json, "backid");
        RcsWebView rcsWebView = mJsInvoker.getWebView();
        if (rcsWebView != null) {
            // Uses the non-cached access token call, unlike getCurUserInfo; failure sends an empty
            // string.
            OAuth2Helper.getAccessToken(new OAuth2Helper.GetTokenCallBack() {
                @Override
                public void onSuccess(String token) {
                    LogF.d("WebContainer", "feixinGetAccessToken onSuccess===");
                    mJsInvoker.invokeJs(backId, token);
                }

                @Override
                public void onFail(int failCode) {
                    LogF.d("WebContainer", "feixinGetAccessToken onFail===" + failCode);
                    mJsInvoker.invokeJs(backId, "");
                }
            });
        }
    }




    /**
     * 分享接口
     * @param json
     */
    @JavascriptInterface
    public void feixinGoShare(final String json) {
        LogF.d("WebContainer", "feixinGoShare: json = " + json);
        try {
            // All six fields are required, since getString throws on any missing one and nothing
            // is shared; the share itself runs on the UI thread.
            final org.json.JSONObject jsonObject = new org.json.JSONObject(json);
            final int type = jsonObject.getInt("type");
            final String advertisementTitle = jsonObject.getString("title");
            final String advertisementMsg = jsonObject.getString("msg");
            final String advertisementUrl = jsonObject.getString("url");
            final String imgUrl = jsonObject.getString("img");
            final String label = jsonObject.getString("label");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Types 1 and 2 open the share window at once, 3 and 4 show a share button
                    // that opens it, 5 forwards inside the app through passForwardDetail, and any
                    // other type does nothing.
                    switch (type) {
                        case 1:
                            /**
                             * 1, 调用系统分享列表
                             */
                            ShareUtil.getInstance().popShareWindow(mContext, mJsInvoker.getWebView(), advertisementTitle, advertisementMsg, advertisementUrl, imgUrl, label);
                            break;

                        case 2:
                            /**
                             * 调用系统分享列表
                             */
                            ShareUtil.getInstance().popShareWindow(mContext, mJsInvoker.getWebView(), advertisementTitle, advertisementMsg, advertisementUrl, imgUrl, label);
                            break;

                        case 3:
                        case 4:
                            /**
                             * 显示分享按钮，点击后弹出分享窗口
                             */
                            mIJsBrideFunction.showSharedButton(0, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ShareUtil.getInstance().popShareWindow(mContext, mJsInvoker.getWebView(), advertisementTitle, advertisementMsg, advertisementUrl, imgUrl, label);
                                }
                            });

                            break;

                        case 5:
                            /**
                             * 分享CRCS内部
                             */
                            JsonObject object = new JsonObject();
                            object.addProperty("title", advertisementTitle);
                            object.addProperty("summary", advertisementMsg);
                            object.addProperty("url", advertisementUrl);
                            object.addProperty("imageUrl", imgUrl);
                            String commonShareJson = object.toString();

                            passForwardDetail(commonShareJson);

                            break;
                    }


                }
            });
        } catch (JSONException e) {
            LogF.e("WebContainer", e.getMessage());
        }
    }



    /**
     * 开始录音
     * @param json
     */
    @JavascriptInterface
    public void rcsStartRecord(String json) {
        LogF.i("WebContainer", "rcsStartRecord"+json);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(json, "backId");
        String backFunc = gsonUtil.getValue(json, "backFunc");
        String finishBackFunc = gsonUtil.getValue(json, "finishBackFunc");
        String pauseBackFunc = gsonUtil.getValue(json, "pauseBackFunc");
        // Recording state lives in the host; this call and the four after it only pass callback
        // names through.
        mIJsBrideFunction.rcsStartRecord(backId, backFunc, finishBackFunc, pauseBackFunc);
    }



    /**
     * 取消录音
     * @param json
     */
    @JavascriptInterface
    public void rcsCancelRecord(String json) {
        LogF.i("WebContainer", "rcsCancelRecord"+json);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(json, "backId");
        String backFunc = gsonUtil.getValue(json, "backFunc");
        mIJsBrideFunction.rcsCancelRecord(backId, backFunc);
    }



    /**
     * 暂停录音
     * @param json
     */
    @JavascriptInterface
    public void rcsPauseRecord(String json) {
        LogF.i("WebContainer", "rcsPauseRecord" + json);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(json, "backId");
        String backFunc = gsonUtil.getValue(json, "backFunc");
        mIJsBrideFunction.rcsPauseRecord(backId, backFunc);
    }



    /**
     * 继续录音
     * @param json
     */
    @JavascriptInterface
    public void rcsResumeRecord(String json) {
        LogF.i("WebContainer", "rcsResumeRecord" + json);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(json, "backId");
        String backFunc = gsonUtil.getValue(json, "backFunc");
        mIJsBrideFunction.rcsResumeRecord(backId, backFunc);
    }



    /**
     * 完成录音
     * @param json
     */
    @JavascriptInterface
    public void rcsFinishRecord(String json) {
        LogF.i("WebContainer", "rcsFinishRecord" + json);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(json, "backId");
        String backFunc = gsonUtil.getValue(json, "backFunc");
        mIJsBrideFunction.rcsFinishRecord(backId, backFunc);
    }



    /**
     * 关闭浏览器
     */
    @JavascriptInterface
    public void rcsQuitBrowser() {
        LogF.i("WebContainer", "rcsQuitBrowser");
        mIJsBrideFunction.closePage();
    }




    /**
     * 获取多号码登录剩余时间
     * @param json
     */
    @JavascriptInterface
    public void getMultiPhoneLeftTime(String json) {

    }



    @JavascriptInterface
    public void rcsPlayAudio(String json) {
        LogF.i("WebContainer", "rcsPlayAudio" + json);
        try {
            // The whole request is parsed into AudioParam, callback names included; any error is
            // swallowed.
            AudioParam param = GsonUtil.getInstance().json2Bean(json, AudioParam.class);
            mIJsBrideFunction.rcsPlayAudio(param);
        } catch (Exception e) {
        }
    }



    @JavascriptInterface
    public void rcsPauseAudio(String json) {
        LogF.i("WebContainer", "rcsPauseAudio" + json);
        try {
            JsInvokerParam param = GsonUtil.getInstance().json2Bean(json, JsInvokerParam.class);
            mIJsBrideFunction.rcsPauseAudio(param);
        } catch (Exception e) {
        }
    }



    @JavascriptInterface
    public void rcsResumeAudio(String json) {
        LogF.i("WebContainer", "rcsResumeAudio" + json);
        try {
            JsInvokerParam param = GsonUtil.getInstance().json2Bean(json, JsInvokerParam.class);
            mIJsBrideFunction.rcsResumeAudio(param);
        } catch (Exception e) {
        }
    }



    @JavascriptInterface
    public void rcsPlayAudioByPosition(String json) {
        LogF.i("WebContainer", "rcsPlayAudioByPosition" + json);
        try {
            GsonUtil gsonUtil = GsonUtil.getInstance();
            JsInvokerParam param = gsonUtil.json2Bean(json, JsInvokerParam.class);
            // position is read separately as a string and passed to the host unchanged.
            String position = gsonUtil.getValue(json, "position");
            mIJsBrideFunction.rcsPlayAudioByPosition(param, position);
        } catch (Exception e) {
        }
    }



    @JavascriptInterface
    public void rcsStopAudio(String json) {
        LogF.i("WebContainer", "rcsStopAudio" + json);
        try {
            JsInvokerParam param = GsonUtil.getInstance().json2Bean(json, JsInvokerParam.class);
            mIJsBrideFunction.rcsStopAudio(param);
        } catch (Exception e) {
        }
    }



    /**
     * moid获取设备信息
     *
     * @param json
     */
    @JavascriptInterface
    public void feixinGetDeviceInfo(String json) {
        LogF.i("WebContainer", "feixinGetDeviceInfo: " + json);
        String backId = GsonUtil.getInstance().getValue(json, "backid");
        // backid is the callback name and receives the device UUID as a bare string.
        mJsInvoker.invokeJs(backId, SystemUtil.getUUID());
    }



    /**
     * 判断任务是否完成
     * @param json
     */
    @JavascriptInterface
    public void isTaskFinish(String json) {
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(json, "backid");
        String taskId = gsonUtil.getValue(json, "taskId");
        boolean isTaskFinish = BonusPointsProxy.instance.getServiceInterface().isTaskFinish(taskId);
        String result = String.valueOf(isTaskFinish);
        // Replies with true or false as a string.
        mJsInvoker.invokeJs(backId, result);
    }




    /**
     * 获取任务当前进度和总的进度
     *
     * @param json
     */
    @JavascriptInterface
    public void getTaskCurrentCount(String json) {
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(json, "backid");
        String taskId = gsonUtil.getValue(json, "taskId");
        int currentCount = BonusPointsProxy.instance.getServiceInterface().getTaskCurrentCount(taskId);
        int cycleCount = BonusPointsProxy.instance.getServiceInterface().getTaskCycleCount(taskId);
        Map<String, String> params = new HashMap<>();
        // Both counts are sent as strings under currentCount and cycleCount.
        params.put("currentCount", currentCount + "");
        params.put("cycleCount", cycleCount + "");
        String json1 = GsonUtil.getInstance().mapToJson(params);
        LogF.i("WebContainer", "task json:" + json1);
        mJsInvoker.invokeJs(backId, json1);

    }




    /**
     * 跳转到任务
     *
     * @param json
     */
    @JavascriptInterface
    public void jumpToTaskPage(String json) {
        GsonUtil gsonUtil = GsonUtil.getInstance();
        gsonUtil.getValue(json, "backid");
        // The task is identified by rawTaskId; no reply is sent.
        String taskId = gsonUtil.getValue(json, "rawTaskId");
        BonusPointsProxy.instance.getServiceInterface().jumpToTaskPage(mIJsBrideFunction.getActivity(), taskId);
    }



    public static class JsInvokerParam {
        @Expose
        public String backFunc;

        @Expose
        public String backId;
    }



    /**
     * Adds the progress and finish callbacks used during playback.
     */
    public static class AudioParam extends JsInvokerParam {
        @Expose
        public String progressChangedFunc;
        @Expose
        public String finishBackFunc;
        /**
         * The page sends the key audioUri, which Gson maps into audioUrl.
         */
        @Expose
        @SerializedName("audioUri")
        public String audioUrl;
    }



    /*  获取tasks版本 */
    @JavascriptInterface
    public void getTasksVersion(String jsonObj){
        String backFunc = GsonUtil.getInstance().getValue(jsonObj, "backid");
        String version = ApplicationUtils.getVersionName(mContext);
        try{
            // Drops the last dotted segment, so 6.2.1 becomes 6.2; a version with no dot makes
            // substring throw and the full version is sent instead.
            int index = version.lastIndexOf(".");
            String newVersion = version.substring(0, index); //去掉最后一段
            mJsInvoker.invokeJs(backFunc,newVersion);
        }catch (Exception e){
            LogF.e("WebContainer", "getShortAppVersion FAIL,version is:"+version);
            mJsInvoker.invokeJs(backFunc,version); //直接返回原来的版本
        }
    }



    /*  获取本地的值 */
    @JavascriptInterface
    public void getStatusFromApp(String jsonObj){
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backFunc = gsonUtil.getValue(jsonObj, "backid");
        String key = gsonUtil.getValue(jsonObj, "key");
        boolean isOpen = false;
        if (!TextUtils.isEmpty(key)){
            // A missing preference reads as true; an empty key gives false without a lookup.
            isOpen = (boolean)SharePreferenceUtils.getParam(mContext, key,true);
        }
        String strIsOpen = String.valueOf(isOpen);
        mJsInvoker.invokeJs(backFunc,strIsOpen);

    }


    /*  设置本地的值 */
    @JavascriptInterface
    public void setStatusInApp(String jsonObj){
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String key = gsonUtil.getValue(jsonObj, "key");
        String status = gsonUtil.getValue(jsonObj, "status");
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(status)){
            return;
        }else {
            try{
                // Boolean.valueOf is true only for true in any case; no reply is sent.
                boolean s = Boolean.valueOf(status);
                SharePreferenceUtils.setParam(mContext,key,s);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    /*  触发相关的功能 */
    @JavascriptInterface
    public void triggerH5Task(String rawTaskId){
        // The argument is the raw task id itself, not JSON.
        if (!TextUtils.isEmpty(rawTaskId)){
            BonusPointsProxy.instance.getServiceInterface().triggerH5Task(rawTaskId);
        }

    }





    /**
     * 安全中心 获取设备型号和唯一码
     */
    @JavascriptInterface
    public void rcsGetDeviceTypeAndUniqueCode(String jsonObj){
        LogF.i("WebContainer","rcsGetDeviceTypeAndUniqueCode: " + jsonObj);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(jsonObj,"backId");
        String backFunc = gsonUtil.getValue(jsonObj,"backFunc");
        Map<String,String> map = new HashMap<>();
        map.put("backId",backId);
        // Device type is Build.MODEL; uniqueCode is the UUID from SystemUtil.
        map.put("deviceType",Build.MODEL);
        map.put("uniqueCode",SystemUtil.getUUID());
        String json = gsonUtil.mapToJson(map);
        mJsInvoker.invokeJs(backFunc,json);
    }




    /**
     * Always returns a one-element array holding Utils.toJson of the local lookup, found or not,
     * so fallbacks keep the same shape as online replies.
     */
    @NonNull
    private JSONArray getEmployeeByPhoneFromDb(String cmccPhone) {
        Employee employee = EnterpriseDbUtils.queryEmployeePhone(mIJsBrideFunction.getContext(), cmccPhone, "");
        JSONObject contactInfo = Utils.toJson(employee);
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(contactInfo);
        return jsonArray;
    }



    /**
     * Same one-element shape, keyed by eUserId.
     */
    @NonNull
    private JSONArray getEmployeeByEUserIdFromDb(String euserId) {
        Employee employee = EnterpriseDbUtils.queryEmployeeByEUserId(mIJsBrideFunction.getContext(), euserId);
        JSONObject contactInfo = Utils.toJson(employee);
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(contactInfo);
        return jsonArray;
    }



    /**
     * If the page gives a prefix of mEnterId, the full mEnterId is used: with mEnterId 100_abc,
     * 100 becomes 100_abc while 200 stays 200. Empty input is returned as is.
     */
    private String compatEnterpriseId(String imEnterpriseId) {
        String enterpriseId;
        if (!TextUtils.isEmpty(imEnterpriseId) && !TextUtils.isEmpty(mEnterId) && mEnterId.startsWith(imEnterpriseId)) {
            enterpriseId = mEnterId;
        } else {
            enterpriseId = imEnterpriseId;
        }


        return enterpriseId;
    }




    /**
     * 注册自动接听
     */
    @JavascriptInterface
    public void registerCallAccept(){
        LogF.i("WebContainer","registerCallAccept");
        // On Android O and later, ANSWER_PHONE_CALLS is requested when missing, with mContext cast
        // to Activity for the check; auto accept is enabled right away without waiting for the
        // answer. Earlier versions enable it directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                boolean hasAnswerCallPermission = PermissionUtil.with((Activity) mContext).has (Manifest.permission
                        .ANSWER_PHONE_CALLS);
                //没有接听权限时申请
                if (!hasAnswerCallPermission) {
                    mIJsBrideFunction.requestPermissions(new BaseActivity.OnPermissionResultListener() {
                        @Override
                        public void onAllGranted() {
                            super.onAllGranted();
                        }

                        @Override
                        public void onAnyDenied(String[] permissions) {
                            super.onAnyDenied(permissions);
                        }
                    }, Manifest.permission.ANSWER_PHONE_CALLS, R.array.call_3);
                }
            }
            AutoAcceptUtils.getInstance().autoAcceptCall(mContext);

        }else{
            AutoAcceptUtils.getInstance().autoAcceptCall(mContext);

        }
    }






    @JavascriptInterface
     public void rcsOpenNewWebPage(String json){
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(json,"backId");
        String backFunc = gsonUtil.getValue(json,"backFunc");
        //打开新的网页
        String url = gsonUtil.getValue(json,"url");
        try{
            // Opens url in a new browser page with token requests enabled; status 1 means the jump
            // call did not throw.
            WebConfig webConfig = new WebConfig.Builder(
            )               .enableRequestToken(true)
                    .build(url);


            EnterPriseProxy.instance.getUiInterface().jumpToBrowser(mIJsBrideFunction.getActivity(), webConfig);
            Map<String,String> map = new HashMap<>();
            map.put("backId",backId);
            map.put("status","1");
            String json1 = gsonUtil.mapToJson(map);
            mJsInvoker.invokeJs(backFunc,json1);
        }catch (Exception e){
            Map<String,String> map = new HashMap<>();
            map.put("backId",backId);
            map.put("status","0");
            String json1 = gsonUtil.mapToJson(map);
            mJsInvoker.invokeJs(backFunc,json1);
        }
    }



    @JavascriptInterface
    public void sendCardMsgToSession(String json){
        Gson gson = new Gson();
        EnterpriseResponseModel.CardMsgToSession card = null;
        try{
            card = gson.fromJson(json, EnterpriseResponseModel.CardMsgToSession.class);
        }catch (Exception e){

        }
        // On parse failure, backId and backFunc are read separately from the raw JSON and the page
        // gets status 0.
        if (card == null){
            //解析失败,返回错误消息
            GsonUtil gsonUtil = GsonUtil.getInstance();
            String backId = gsonUtil.getValue(json,"backId");
            String backFunc = gsonUtil.getValue(json,"backFunc");
            Map<String,String> map = new HashMap<>();
            map.put("backId",backId);
            map.put("status","0");
            String resultJson = gson.toJson(map);
            mJsInvoker.invokeJs(backFunc,resultJson);
            return;
        }

        String backId = card.backId;
        String backFunc = card.backFunc;
        String url = card.url;
        String imgUrl = card.imgUrl;
        String description = card.description;
        String title = card.title;
        String groupId = card.groupId;
        List<String> phones = card.phone;
        Message msg = new Message();
        //url: 卡片跳转的url
        //img_url: 卡片显示的icon
        //content: 卡片显示的描述性文本
        //title: 卡片中描述性文本
        //groupId: 群组会话id
        //phone: 单聊会话id
        //backFunc: 入参为结果json，字段为： status：1-已发送，0-未发送
        //backId: 回传给上层js
        String xmlContent = EnterpriseShareUtil.createEnterpriseShareXML(mContext, title, description, url, imgUrl);
        msg.setXml_content(xmlContent);
        msg.setType(178);
        boolean hasSendToSession = false;
        // The group gets the card first, then each phone in order; status is 1 when at least one
        // target was given.
        if (!TextUtils.isEmpty(groupId)){
            msg.setAddress(groupId);
            GroupChatControl.rcsImSessMsgSendD(msg.getAddress(), xmlContent);
            hasSendToSession = true;
        }
        if (phones != null && phones.size()>0){
            for (String s : phones) {
                msg.setAddress(s);
                ComposeMessageActivityControl.rcsImMsgSendCard(msg.getAddress(), xmlContent);
                hasSendToSession = true;
            }
        }

        Map<String,String> map = new HashMap<>();
        map.put("backId",backId);
        map.put("status",hasSendToSession?"1":"0");
        String resultJson = gson.toJson(map);
        mJsInvoker.invokeJs(backFunc,resultJson);
    }



    @JavascriptInterface
    public void selectGroupMember(String json){
        LogF.i("WebContainer","selectGroupMember: " + json);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(json,"backId");
        String backFunc = gsonUtil.getValue(json,"backFunc");
        mIJsBrideFunction.setJsCallbackItem(new JsCallbackItem(backFunc,backId));
        String groupId = gsonUtil.getValue(json,"groupId");
        String maxCheckedNum = gsonUtil.getValue(json,"maxCheckedNum");// 最多可选数量
        int excludeme = 1;
        //是否可以选全
        int canSelectAll = 0;
        try{
            org.json.JSONObject jsonObject = new org.json.JSONObject(json);
            // exclude_me defaults to 1 and canSelectAll to 0; a parse error resets exclude_me to
            // 1.
            excludeme = jsonObject.optInt("exclude_me",1);
            canSelectAll = jsonObject.optInt("canSelectAll",0);
        }catch (Exception e){
            excludeme = 1;
        }


        String checkedArray = gsonUtil.getValue(json,"checkedArray"); //已经默认选择好的成员
        ArrayList<String> list = gsonUtil.getList(checkedArray);
        // exclude_me other than 1 allows selecting oneself and canSelectAll 1 enables select-all;
        // maxCheckedNum must parse as an int or nothing opens.
        Intent intent = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntentFromBranckToGroupMember(mContext, Integer.parseInt(maxCheckedNum), groupId, list, excludeme != 1? true : false, canSelectAll == 1 );
        startActivityForResult(intent, 100);
    }


    @JavascriptInterface
    public void smsRithtsUserStatus(String jsonObj){
        LogF.i("WebContainer","smsRithtsUserStatus: " + jsonObj);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backFunc = gsonUtil.getValue(jsonObj,"backid");
        // backid is the callback name; the status string is sent as it comes.
        mJsInvoker.invokeJs(backFunc, SmsRightsUtils.getSmsRightsUserStatus());
    }




    /**
     * 获取多方通话剩余时长，不可用时返回 "--"
     */
    @JavascriptInterface
    public void getMultiCallDuration(String jsonObj){
        String backFunc = GsonUtil.getInstance().getValue(jsonObj,"backid");
        String num = LoginDaoImpl.getInstance().queryLoginUser(mContext);
        boolean isRegisterCallAccount = (boolean) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), num + "sp_is_register_call_account", false);
        String remCallTime = "--";
        // Replies -- unless multi-call is enabled and the user has registered a call account; then
        // the stored remaining duration for the login number is sent, default 0. An empty login
        // number in that case sends nothing.
        if (PhoneUtils.isMultiCallEnable() && isRegisterCallAccount) {
            if (TextUtils.isEmpty(num)) {
                return;
            }
            long leftomtime = (long) SharePreferenceUtils.getParam(mContext, num + "prinofen_call_duration", 0L);
            remCallTime = String.valueOf(leftomtime);
        }
        mJsInvoker.invokeJs(backFunc,remCallTime);
    }



    /**
     * 获取GOtone等级
     */
    @JavascriptInterface
    public void getGoToneLevel(String jsonObj){
        String backFunc = GsonUtil.getInstance().getValue(jsonObj,"backid");
        String num = LoginDaoImpl.getInstance().queryLoginUser(mContext);
        if(TextUtils.isEmpty(num)){
            return;
        }
        // Reads the level stored for the login number, default 0; no login number means no reply.
        String value =   (String)SharePreferenceUtils.getParam(mContext, num + "key_gotone_level", "0");
        mJsInvoker.invokeJs(backFunc,String.valueOf(value));
    }



    @JavascriptInterface
    public void directlyShareWebContent(String jsonObj){
        Gson gson = new Gson();
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backFunc = gsonUtil.getValue(jsonObj,"backFunc");
        String backId = gsonUtil.getValue(jsonObj,"backId");
        //分享方式
        String type = gsonUtil.getValue(jsonObj, "type");
        //分享企业ID
        String enterpriseId = gsonUtil.getValue(jsonObj, "enterpriseId");
        String maxCheckedNum = gsonUtil.getValue(jsonObj, "maxCheckedNum");
        // Only type is passed to the host; status reflects the host's boolean result.
        boolean isSuccess = mIJsBrideFunction.directlyShareWebContent(type);
        Map<String,String> map = new HashMap<>();
        map.put("backId",backId);
        map.put("status",(isSuccess)?"1":"0");
        String resultJson = gson.toJson(map);
        mJsInvoker.invokeJs(backFunc,resultJson);
    }



    /**
     *  js 接口->跳转手机管家
     */
    @JavascriptInterface
    public void goPhoneManagement(String jsonObj) {
        try {
            // Screen type 4003 from the about-me proxy, opened in a new task; failures are only
            // logged.
            Intent intent = AboutMeProxy.instance.getServiceInterface().getIntentToActivity(mContext, 4003);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIJsBrideFunction.openPage(intent);

        } catch (Exception e) {
            LogF.e("WebContainer", "goPhoneManagement fail " + e.getMessage());
        }
    }



    @JavascriptInterface
    public void canRotaryJump(String jsonString) {
        /*canGoBack 入参，为yes时设置可返回，否则设置为不可返回*/
        /*hideGoBack 入参，如果为yes，则隐藏左上角返回按钮；如果为no或不传，则不处理*/
        LogF.i("WebContainer","canRotaryJump: " + jsonString);
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(jsonString);

            // canGoBack yes sets mCanGoBack true, and any other value sets it false.
            if (jsonObject.has("canGoBack")){
                String canGoBackStatus = jsonObject.getString("canGoBack");
                mConfig.mCanGoBack = canGoBackStatus.equals("yes");
            }

            // hideGoBack yes hides the back button; nothing here shows it again.
            if (jsonObject.has("hideGoBack")){
                String hideGoBackStatus = jsonObject.getString("hideGoBack");
                if ("yes".equals(hideGoBackStatus)) {
                    mIJsBrideFunction.hideBackButton();
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }



    }



    /**
     * 清除全部缓存
     */
    @JavascriptInterface
    public void workplateClearMemory(String jsonObj){
        LogF.i("WebContainer","workplateClearMemory: " + jsonObj);
        // Clears all caches through the about-me proxy; no reply is sent.
        AboutMeProxy.instance.getServiceInterface().clearAllCache(mContext);
    }




    @JavascriptInterface
    public void openSuperMeeting(String jsonObj){
        try {
            Gson gson = new Gson();
            GsonUtil gsonUtil = GsonUtil.getInstance();
            String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
            String backId = gsonUtil.getValue(jsonObj, "backId");
            String enterpriseId = gsonUtil.getValue(jsonObj, "enterpriseId");
            boolean isSuccess = false;
            // Needs enterpriseId; the intent carries the enterprise name and create channel looked
            // up for it. If opening throws after isSuccess is set, the catch only logs and the
            // page gets no reply.
            if (!TextUtils.isEmpty(enterpriseId)) {
                isSuccess = true;
                Intent intent = CallProxy.instance.getUiInterface().goToSuperMeetingCalllogActivityIntent(mContext);
                intent.putExtra("intent_enterprise_id", enterpriseId);
                String entName = EnterPriseProxy.instance.getUiInterface().getEntNameByEntId(mContext, enterpriseId);
                intent.putExtra("intent_enterprise_name", entName);
                String createChannel = EnterPriseProxy.instance.getUiInterface().getChannelByEnterpriseId(mContext, enterpriseId);
                intent.putExtra("intent_create_channel", createChannel);

                mIJsBrideFunction.openPage(intent);
            }
            Map<String, String> map = new HashMap<>();
            map.put("backId", backId);
            map.put("status", (isSuccess) ? "1" : "0");
            String resultJson = gson.toJson(map);
            mJsInvoker.invokeJs(backFunc, resultJson);

        } catch (Exception e) {
            LogF.e("WebContainer", "openSuperMeeting fail " + e.getMessage());

        }
    }




    /**
     * 获取本地短信权益
     */
    @JavascriptInterface
    public void SMSActivationLoacl(String jsonObj){
        LogF.i("WebContainer","SMSActivationLoacl: " + jsonObj);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backFunc = gsonUtil.getValue(jsonObj,"backid");
        // Returns the locally stored status without syncing.
        mJsInvoker.invokeJs(backFunc, SmsRightsUtils.getNativeSmsRightsStatus());
    }



    /**
     * 同步最新的短信权益
     */
    @JavascriptInterface
    public void SMSActivationOnLine(String json){
        LogF.i("WebContainer","SMSActivationOnLine: " + json);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String backId = gsonUtil.getValue(json,"backid");
        RcsWebView rcsWebView = mJsInvoker.getWebView();
        if(rcsWebView !=null){
            // Either way the page receives the local status after the sync attempt, so a failed
            // sync returns the value held before it.
            SmsRightsUtils.syncNativeSmsStatus(new SmsRightsUtils.NativeSmsRightsCallBack() {
                @Override
                public void onSuccess(boolean isOpen) {
                    LogF.d("WebContainer","onSuccess==="+isOpen);
                    mJsInvoker.invokeJs(backId, SmsRightsUtils.getNativeSmsRightsStatus());
                }

                @Override
                public void onFail(String error) {
                    LogF.d("WebContainer","onFail==="+error);
                    mJsInvoker.invokeJs(backId, SmsRightsUtils.getNativeSmsRightsStatus());
                }
            });
        }


    }



    @JavascriptInterface
    public void finishPage() {
        // Finishes the activity directly instead of through the host's closePage.
        Activity activity = mIJsBrideFunction.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }



    /**
     * Loads a profile photo for a phone and replies once, with base64 on success or status 0
     * otherwise.
     */
    private class CallbackAvatarTask {
        private String backFunctionName;
        private String backId;
        /**
         * Guards the single reply: the first reply to go out sets it, and later delayed replies
         * are dropped.
         */
        private boolean isReady;
        private String phone;


        public CallbackAvatarTask(String phone, String backFunctionName, String backId) {
            this.phone = phone;
            this.backFunctionName = backFunctionName;
            this.backId = backId;
        }

        public void execute() {
            // Reset so the first delayed reply from this run is allowed through.
            isReady = false;
            if (!StringUtil.isEmpty(phone)) {
                try {
                    GlidePhotoLoader.getInstance(mContext).loadProfilePhotoOnlyCallback(mContext, phone, new GlidePhotoLoader.LoadPhotoCallback() {

                        @Override
                        public void onLoadDone(Bitmap bmp) {
                            Map<String, String> map = new HashMap<>();
                            String content = Utils.bitmapToBase64(bmp);
                            if (!org.jsoup.helper.StringUtil.isBlank(content)) {
                                map.put("status", "1");
                                map.put("backId", backId);
                                // The base64 text is spliced in by hand:
                                // {"status":"1","backId":"123"} loses its final brace and gets
                                // ,"avatar":"<base64>"} appended.
                                String json1 = GsonUtil.getInstance().mapToJson(map);
                                //{ “status”:’1’,backId:’123’,’avatar’: ‘base64’}
                                json1 = json1.substring(0, json1.length() - 1) + ",\"avatar\":\"" + content + "\"}";
                                callback(backFunctionName, json1);

                            } else {
                                // Blank content means no usable image, reported as status 0.
                                map.put("status", "0");
                                map.put("backId", backId);
                                map.put("avatar", content);
                                String json1 = GsonUtil.getInstance().mapToJson(map);
                                callback(backFunctionName, json1);
                            }

                        }
                    });
                } catch (Exception e) {
                    // A load error replies at once and sets isReady, so any delayed reply from
                    // this run is dropped.
                    callbackEmptyAvatar(backFunctionName, backId);
                    isReady = true;
                }
            } else {
                callbackEmptyAvatar(backFunctionName, backId);
                isReady = true;
            }
        }

        /**
         * Replies on the main thread after 300 ms, and only if no reply has gone out yet.
         */
        private void callback(final String backFunc, final String jsonContent) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isReady) {
                        mJsInvoker.invokeJs(backFunc, jsonContent);
                        isReady = true;
                    }
                }
            }, 300);
        }


    }
}
