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
import com.fendarel.module.proxys.modulemessage.IMessageServer;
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

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class WebContainer {
    private static final int FAST_CLICK_DELAY_TIME = 500;
    private static final String TAG = "WebContainer";

    private final JsInvoker mJsInvoker;
    private final IJsBrideFunction mIJsBrideFunction;
    private final Context mContext;
    private final WebConfig mConfig;
    private String cookie;
    private boolean isOpenUrlScheme;
    private final String mEnterId;
    private String mImgPath;
    private LocationClient mLocationClient;
    private BDAbstractLocationListener mLocationListener;
    private long lastClickTime = 0L;

    public WebContainer(@NonNull  JsInvoker jsInvoker,
                        @NonNull  IJsBrideFunction jsBrideFunction,
                        @NonNull  WebConfig config) {
        this.mJsInvoker = jsInvoker;
        this.mIJsBrideFunction = jsBrideFunction;
        this.mContext = jsBrideFunction.getContext();
        this.mConfig = config;
        this.mEnterId = config.mEnterpriseId;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    @JavascriptInterface
    public void startRecording(String jsonObj) {
        LogF.i(TAG, "startRecording: " + jsonObj);
        final GsonUtil gsonUtil = GsonUtil.getInstance();
        final String backId = gsonUtil.getValue(jsonObj, "backId");
        final String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
        int maxDuration = gsonUtil.getIntValue(jsonObj, "recording_max_duration");
        maxDuration = maxDuration == 0 ? 60 : maxDuration;
        mIJsBrideFunction.openAudioPanel(maxDuration * 1000L, new SendAudioMessageCallBack() {
            @Override
            public void senAudioMessage(String recordVoicePath, long audioDuration) {
                Map<String, String> map = new HashMap<>();
                if (!TextUtils.isEmpty(recordVoicePath)) {
                    int index = recordVoicePath.indexOf(".");
                    if (index != -1 && index + 1 < recordVoicePath.length()) {
                        map.put("status", "1");
                        map.put("file_type", recordVoicePath.substring(index + 1));
                        map.put("recording_resouce", Utils.pathToBase64(recordVoicePath));
                        map.put("duration", String.valueOf(audioDuration / 1000));
                    }
                } else {
                    map.put("status", "0");
                }
                map.put("backId", backId);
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

    @JavascriptInterface
    public void getEnterpriseDetail(String jsonObj) {
        LogF.i(TAG, "getEnterpriseDetail: " + jsonObj);
        final GsonUtil gsonUtil = GsonUtil.getInstance();
        final String backId = gsonUtil.getValue(jsonObj, "backId");
        final String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
        final String enterpriseId = compatEnterpriseId(gsonUtil.getValue(jsonObj, "enterpriseId"));
        Map<String, String> map = new HashMap<>();
        map.put("mobilePhone", getPhoneNumber());
        map.put("languageType", String.valueOf(isHK()?1:0));
        Gson gson = new Gson();
        String body = gson.toJson(map);
        String url = EnterpriseEndpoint.CURRENT.oaTitleUrl();
        EnterpriseRequestUtil.requestPostData(body, url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String type = " - call" + call + " exception - " + e;
                LogF.e(TAG, "onFailure: " + type);
                mJsInvoker.invokeJs(backFunc, backId, "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String temp = response.body().string();
                    LogF.i("getEnterpriseDetail -- ", "body " + temp);
                    Gson gson = new Gson();
                    EnterpriseResponseModel.OaResponseBody oaResponseBody = null;
                    try {
                        oaResponseBody = gson.fromJson(temp, EnterpriseResponseModel.OaResponseBody.class);
                    } catch (Exception ignore) {
                    }
                    if (oaResponseBody != null && oaResponseBody.resultData != null && oaResponseBody.resultCode == 200) {
                        boolean find = false;
                        ArrayList<EnterpriseResponseModel.OaTitleItem> oaTitleList = oaResponseBody.resultData;
                        for (EnterpriseResponseModel.OaTitleItem item : oaTitleList) {
                            if (item.enterpriseId.equalsIgnoreCase(enterpriseId)) {
                                String toJson = gson.toJson(item);
                                find = true;
                                mJsInvoker.invokeJs(backFunc, backId, toJson);
                                break;
                            }
                        }
                        if (!find) {
                            mJsInvoker.invokeJs(backFunc, backId, "");
                        }
                    }
                }
            }
        });
    }

    private boolean isHK(){
        return LocalManageUtil.getSelectStatus(mContext.getApplicationContext()) == 2;
    }
    @JavascriptInterface
    public void createGroup() {
        LogF.i(TAG, "createGroup: ");
    }

    @JavascriptInterface
    public void saveBitmpToLocal(String jsonObj) {
        LogF.i(TAG, "saveBitmpToLocal: " + jsonObj);
        final GsonUtil gsonUtil = GsonUtil.getInstance();
        final String backId = gsonUtil.getValue(jsonObj, "backId");
        final String backFunc = gsonUtil.getValue(jsonObj, "backFunc");
        final String bitmapUrl = gsonUtil.getValue(jsonObj, "bitmap");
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
                                mJsInvoker.invokeJs(backFunc, s);
                                return null;
                            }
                        }).subscribe();
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void showEnterpriseContactsWithEnterId(String jsonObj) {
        LogF.i(TAG, "showEnterpriseContactsWithEnterId: " + jsonObj);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        final String enterpriseId = compatEnterpriseId(gsonUtil.getValue(jsonObj, "enterpriseId"));
        Intent intent = ContactProxy.g.getUiInterface().createEnterPriseHomeActivity(mIJsBrideFunction.getContext());
        if (!TextUtils.isEmpty(enterpriseId)) {
            intent.putExtra("INTENT_ENTERPRISE_ID", enterpriseId);
        }
        try {
            mIJsBrideFunction.openPage(intent);
        } catch (Internal.OnOpenPageErrorException e) {
            //do not thing.
        }
    }

    @JavascriptInterface
    public void showEnterpriseContacts(String backId, String func) {
        LogF.i(TAG, "showEnterpriseContacts: ");
        try {
            Intent intent = ContactProxy.g.getUiInterface().createEnterPriseHomeActivity(mIJsBrideFunction.getContext());
            mIJsBrideFunction.openPage(intent);
        } catch (Internal.OnOpenPageErrorException e) {
            //do not thing.
        }
    }

    @JavascriptInterface
    public void showContactListTab() {
        LogF.i(TAG, "showContactListTab");
        Intent intent = MainProxy.g.getUiInterface().getHomeActivityIntent(mIJsBrideFunction.getContext());
        intent.putExtra("from_webview_js", true);
        try {
            mIJsBrideFunction.openPage(intent);
        } catch (Internal.OnOpenPageErrorException e) {
            //do not thing.
        }
    }

    @JavascriptInterface
    public void startGroupSessionView(String jsonObj) {
        LogF.i(TAG, "startGroupSessionView: " + jsonObj);
        GsonUtil instance = GsonUtil.getInstance();
        final String backId = instance.getValue(jsonObj, "backId");
        final String backFunc = instance.getValue(jsonObj, "backFunc");
        final String conversationAddress = instance.getValue(jsonObj, "groupID");
        browserGroupChatPage(conversationAddress, backId, backFunc);
    }

    private void browserGroupChatPage(String conversationAddress, final String backId, final String backFunc) {
        mIJsBrideFunction.showSpinner();
        new RxAsyncHelper<>(conversationAddress)
                .runInThread(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        String groupId = GroupInfoUtils.getInstance().getGroupPerson(s);
                        if (TextUtils.isEmpty(groupId)) {
                            // Request the group list, then poll until the group's members are known
                            GroupOperationUtils.groupListSub();
                            while (true) {
                                groupId = GroupInfoUtils.getInstance().getGroupPerson(s);
                                if (!TextUtils.isEmpty(groupId)) {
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
                        Bundle extras = ((IMessageServer) MessageProxy.g.getServiceInterface()).getGroupBundle(mContext, conversationAddress, groupId, null);
                        Intent intent = MessageProxy.g.getServiceInterface().getIntentToActivity(mIJsBrideFunction.getContext(),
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
        LogF.i(TAG, "showMultiCall");
        Intent intent = ContactProxy.g.getUiInterface().getContactSelectActivityUI().createIntent(mIJsBrideFunction.getContext(), 62, 63);
        try {
            mIJsBrideFunction.openPage(intent);
        } catch (Internal.OnOpenPageErrorException e) {
            //do not thing.
        }
    }

    @JavascriptInterface
    public void showMultiVideoCall() {
        LogF.i(TAG, "showMultiVideoCall");
        Intent intent = ContactProxy.g.getUiInterface().getContactSelectActivityUI().createIntent(mIJsBrideFunction.getContext(), 14, 8);
        try {
            mIJsBrideFunction.openPage(intent);
        } catch (Internal.OnOpenPageErrorException e) {
            //do not thing.
        }
    }

    @JavascriptInterface
    public void showMultiVideoCall(String backId, String func) {
        LogF.i(TAG, "showMultiVideoCall: ");
        Intent intent = ContactProxy.g.getUiInterface().getContactSelectActivityUI().createIntent(mIJsBrideFunction.getContext(), 14, 8);
        try {
            mIJsBrideFunction.openPage(intent);
        } catch (Internal.OnOpenPageErrorException e) {
            //do not thing.
        }
    }

    @JavascriptInterface
    public void showEnterpriseContacts() {
        LogF.i(TAG, "showEnterpriseContacts: ");
        try {
            Intent intent = ContactProxy.g.getUiInterface().createEnterPriseHomeActivity(mIJsBrideFunction.getContext());
            mIJsBrideFunction.openPage(intent);
        } catch (Internal.OnOpenPageErrorException e) {
            //do not thing.
        }
    }

    @JavascriptInterface
    public void setAppTitle(String title) {
        LogF.i(TAG, "setAppTitle: " + title);
        mIJsBrideFunction.cacheTitle(title);
        if (title == null || !"undefined".equalsIgnoreCase(title.toLowerCase())) {
            mIJsBrideFunction.setAppBarTitle(title);
        }
    }

    @JavascriptInterface
    public void getEnterpriseContact(String backId, String backFunc) {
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
        if (StringUtil.isEmpty(phone)) {
            BaseToast.makeText(mContext, mContext.getString(R.string.current_user_not_login), Toast.LENGTH_SHORT).show();
            return;
        }
        ErpRequestUtils.getInstance(mContext).searchMultiByPhone(enterpriseId, phone, new ErpReqListener() {
            @Override
            public void onFail(ErpError error) {
                LogF.e(TAG, "onFail: ");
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
}
