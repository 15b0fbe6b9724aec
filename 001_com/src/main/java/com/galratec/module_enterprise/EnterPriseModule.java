/*
 * Provides the enterprise (team) module: one implementation opens in-app web pages and reads the
 * user's team list, and another preloads that list, starts the browser service and wraps team
 * requests. Both implementations share one team list, a raw JSON string kept in the
 * "oaTitleNative" preference. The server preload, the default-team lookup and handleDataToMap
 * write it, and every lookup by enterprise id reads it. The default team id lives under
 * "oa_default_enterprise_id_key". handleData and preloadEnterpriseData choose it, and setting it
 * on the server triggers a new preload. Web pages open either in a separate-process activity or in
 * the in-process EnterpriseH5Activity. The choice depends on the WebConfig flag and on a one-entry
 * list of excluded device models.
 */
package com.galratec.module_enterprise;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.WebConfig;
import com.cmcc.cmrcs.android.ui.bean.EnterpriseBean;
import com.cmcc.cmrcs.android.ui.callback.Callback;
import com.cmcc.cmrcs.android.ui.utils.MD5Util;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.UrlHandler;
import com.cmcc.cmrcs.android.ui.view.HomeTab;
import com.galratec.module_enterprise.bean.EnterpriseEndpoint;
import com.galratec.module_enterprise.bean.EnterpriseResponseModel;
import com.galratec.module_enterprise.ui.activity.EnterpriseH5Activity;
import com.galratec.module_enterprise.ui.activity.EnterpriseH5ProcessActivity;
import com.galratec.module_enterprise.ui.activity.EnterpriseH5ProcessOtherActivity;
import com.galratec.module_enterprise.ui.activity.TeamsSelectedListActivity;
import com.galratec.module_enterprise.ui.activity.WorkBranchActivity;
import com.galratec.module_enterprise.ui.broadcast.BrownBroadcastReceiver;
import com.galratec.module_enterprise.ui.fragment.EnterpriseNativeFragment;
import com.galratec.module_enterprise.ui.util.DefaultWorkPlatformHelper;
import com.galratec.module_enterprise.ui.util.EnterpriseRequestUtil;
import com.galratec.module_enterprise.ui.view.EnterPriseActionbar;
import com.google.gson.Gson;
import com.ixvono.business.util.PhoneNumUtilsEx;
import com.ixvono.common.utils.Log;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.SystemUtil;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.util.TimeManager;
import com.fendarel.constvalue.LocalManageUtil;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;
import com.fendarel.module.proxys.moduleenterprise.IEnterPriseServer;
import com.fendarel.module.proxys.moduleenterprise.IEnterPriseUI;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Module base binding the UI and server interfaces; getUiInterface and getServiceInterface hand
 * out the same two anonymous instances for the module's lifetime, so any state held inside them is
 * shared by every caller.
 */
public class EnterPriseModule extends com.fendarel.module.base.Module<IEnterPriseUI, IEnterPriseServer> {


    /**
     * Maps each registered callback to the receiver created for it, so
     * unRegisterOnCreateTeamDoneListener can find the exact receiver object to unregister; lookup
     * uses the callback's equals and hashCode.
     */
    private final LinkedHashMap<Callback<String>,ChangeEnterpriseReceiver> mReceiverLinkedHashMap = new LinkedHashMap<>();
    /**
     * Anonymous UI implementation. Its fields oatitlecache and oaTitleList form an in-memory parse
     * cache shared by getEnterpriseIcon, getEnterpriseAuthIcon and getChannelByEnterpriseId: the
     * stored string is re-parsed only when it differs from the last string seen.
     */
    private IEnterPriseUI mIEnterPriseUI = new IEnterPriseUI() {

        // Base address for jumpToCreateTeamPageOther; it already ends with "?", so the appended
        // languageType becomes its first query parameter.
        private static final String URL_CREATE_TEAM = "https://oa.rcs.example/rcsoa/enterprise/registerview.do?";

        //oa json数据缓存
        private String oatitlecache;

        //缓存的oa企业列表
        private ArrayList<EnterpriseResponseModel.OaTitleItem> oaTitleList = new ArrayList<>();

        @Override
        public void openWorkBranchHomePage(Context context) {
            WorkBranchActivity.start(context);
        }

        @Override
        public void openWorkBranchHomePageWithNotSetDefaultTeam(Context context) {
            WorkBranchActivity.startWithNotSetDefaultTeam(context);
        }

        @Override
        public void jumpToBrowser(Context context, @NonNull String url) {
            // Token request is turned off here, then the overload taking a WebConfig decides which
            // activity hosts the page.
            WebConfig config = new WebConfig.Builder()
                .enableRequestToken(false)
                .build(url);
            jumpToBrowser(context, config);
        }

        @Override
        public void jumpToCreateTeamPage(Context context) {
            //创建团队
            boolean isHk = LocalManageUtil.getSelectStatus(MyApplication.getAppContext()) == 2;
            // languageType is "1" when the locale select status equals 2 and "0" otherwise; for
            // example status 2 appends "languageType=1".
            StringBuilder builder = new StringBuilder();
            // The configured URL is concatenated as is, so it must already end with "?" or "&" for
            // languageType to be read as a query parameter.
            String url = UrlHandler.getUrl(context, "key_get_create_enterprise_url");
            builder.append(url).append("languageType").append("=").append(isHk ? "1" : "0");
            // Unlike jumpToBrowser(Context, String), this config asks for a request token.
            WebConfig config = new WebConfig.Builder()
                .enableRequestToken(true)
                .build(builder.toString());
            jumpToBrowser(context, config);
        }

        @Override
        public void jumpToCreateTeamPageOther(Context context) {
            //创建团队
            boolean isHk = LocalManageUtil.getSelectStatus(MyApplication.getAppContext()) == 2;
            StringBuilder builder = new StringBuilder();
            // Same locale rule as jumpToCreateTeamPage, but with the fixed address and routed
            // through jumpToBrowserOther, which uses EnterpriseH5ProcessOtherActivity for the
            // separate-process case.
            builder.append(URL_CREATE_TEAM).append("languageType").append("=").append(isHk ? "1" : "0");
            WebConfig config = new WebConfig.Builder()
                    .enableRequestToken(true)
                    .build(builder.toString());
            jumpToBrowserOther(context, config);
        }

        @Override
        public Intent getEnterPriseIntent(Context context, String url) {
            //获取跳转Intent
            Intent intent;
            // The config enables sharing; both branches put it under the same extra key, so either
            // activity reads it the same way.
            WebConfig config = new WebConfig.Builder().enableShare().build(url);
            // Only the device model decides here; config.mInBrowserProcess is not consulted,
            // unlike jumpToBrowser.
            if (sNotAllowBrowserProcessDevices.contains(SystemUtil.getSystemModel())) {
                intent = new Intent(context, EnterpriseH5Activity.class);
                intent.putExtra("EnterpriseH5Activity.bundle.key.url", config);
            } else {
                intent = new Intent(context, EnterpriseH5ProcessActivity.class);
                intent.putExtra("EnterpriseH5Activity.bundle.key.url", config);
            }
            return intent;
        }

        @Override
        public Intent createShortcutIntent(Context context, String url) {
            //创建快捷方式Intent
            return EnterpriseH5ProcessActivity.createShortcutIntent(context, url);
        }

        @Override
        public void jumpToBrowserWithShare(Context context, @NonNull String url) {
            // Sharing enabled; the token setting is left at the builder's default, which differs
            // from jumpToCommonBrowserWithShare where it is explicitly turned off.
            WebConfig config = new WebConfig.Builder()
                    .enableShare()
                    .build(url);
            jumpToBrowser(context, config);
        }

        @Override
        public void jumpToCommonBrowserWithShare(Context context, @NonNull String url) {
            WebConfig config = new WebConfig.Builder()
                    .enableRequestToken(false)
                    .enableShare()
                    .build(url);
            jumpToBrowser(context, config);
        }

        @Override
        public void jumpToBrowser(Context context, @NonNull WebConfig config) {
            // A page runs in EnterpriseH5ProcessActivity only when the config asks for the browser
            // process and the device model is not in sNotAllowBrowserProcessDevices; any other
            // case falls back to the in-process EnterpriseH5Activity.
            if (config.mInBrowserProcess
                && !sNotAllowBrowserProcessDevices.contains(SystemUtil.getSystemModel())) {
                EnterpriseH5ProcessActivity.start(context, config);
            } else {
                EnterpriseH5Activity.start(context, config);
            }
        }

        @Override
        public void jumpToBrowserForResult(@NonNull Activity activity, @NonNull WebConfig config, Bundle bundle) {
            // Same routing rule as jumpToBrowser, but the chosen activity is started for a result
            // from the given activity with the extra bundle.
            if (config.mInBrowserProcess
                    && !sNotAllowBrowserProcessDevices.contains(SystemUtil.getSystemModel())) {
                EnterpriseH5ProcessActivity.startForResult(activity, config, bundle);
            } else {
                EnterpriseH5Activity.startForResult(activity, config, bundle);
            }
        }

        @Override
        public void gotoEnterpriseH5Activity(Context context, @NonNull WebConfig config) {
            // Bypasses the routing rule: always the in-process activity regardless of config or
            // device.
            EnterpriseH5Activity.start(context, config);
        }

        @Override
        public void gotoEnterpriseH5ProcessActivity(Context context, @NonNull WebConfig config) {
            EnterpriseH5ProcessActivity.start(context, config);
        }

        @Override
        public void jumpToBrowserOther(Context context, @NonNull WebConfig config) {
            // Same rule as jumpToBrowser, with EnterpriseH5ProcessOtherActivity as the
            // separate-process target.
            if (config.mInBrowserProcess
                && !sNotAllowBrowserProcessDevices.contains(SystemUtil.getSystemModel())) {
                EnterpriseH5ProcessOtherActivity.start(context, config);
            } else {
                EnterpriseH5Activity.start(context, config);
            }
        }

        @Override
        public Fragment getEnterpriseNativeFragment() {
            return new EnterpriseNativeFragment();
        }

        @Override
        public String getMoaFullUrl(Context context) {
            // Returns "" when unset; the value is written by detailRequest from the enterprise
            // detail response.
            return (String) SharePreferenceUtils.getDBParam(context, "moaEnterpriseDetailUrl", "");
        }

        @Override
        public void notifyEnterprisesChange(Context context) {
            // Sends a broadcast with the same action that ChangeEnterpriseReceiver filters on, so
            // listeners registered through registerOnCreateTeamDoneListener are notified; no
            // string extra is added here, so their callbacks receive null from this sender.
            Intent intent = new Intent();
            intent.setAction(context.getString(R.string.s_action_returnHomePage));
            context.sendBroadcast(intent);
        }

        @Override
        public void changeEnterprise(String enterpriseId, Fragment fragment) {
            // Any other fragment type is ignored silently.
            if (fragment instanceof EnterpriseNativeFragment) {
                ((EnterpriseNativeFragment) fragment).tryToChangeEnterprise(enterpriseId);
            }
        }

        @Override
        public void registerOnCreateTeamDoneListener(Activity activity, Callback<String> callback) {
            IntentFilter intent = new IntentFilter();
            // Filters on the same action string that notifyEnterprisesChange sends.
            intent.addAction(activity.getString(R.string.s_action_returnHomePage));

            ChangeEnterpriseReceiver receiver = new ChangeEnterpriseReceiver(callback);
            // Registered with a broadcast permission, so only senders holding it are delivered;
            // the null scheduler means onReceive runs on the main thread.
            activity.registerReceiver(receiver, intent, "com.welravio.rcs.permission.app", null);
            mReceiverLinkedHashMap.put(callback, receiver);
        }

        @Override
        public void unRegisterOnCreateTeamDoneListener(Activity activity, Callback<String> callback) {
            // Unknown callbacks are a no-op, which avoids calling unregisterReceiver on a receiver
            // that was never registered (that call would throw IllegalArgumentException).
            ChangeEnterpriseReceiver receiver = mReceiverLinkedHashMap.get(callback);
            if (receiver != null){
                activity.unregisterReceiver(receiver);
                mReceiverLinkedHashMap.remove(callback);
            }
        }

        @Override
        public String getEnterpriseIcon(Context context ,String id) {
            if(!TextUtils.isEmpty(id)){
                // Returns "" for an empty id or when no cached item matches; the returned logo is
                // whatever the item holds, which may be null.
                String SPoatitleNative = (String) SharePreferenceUtils.getDBParam(context, "oaTitleNative", "");
                //对比是否更新
                if (!SPoatitleNative.equals(oatitlecache)){
                    // oatitlecache starts as null, so the first call always reaches this branch.
                    // If the new string is empty or fails to parse, oaTitleList keeps its previous
                    // contents, yet the new string is remembered and won't be re-parsed.
                    oatitlecache = SPoatitleNative;
                    //提取缓存
                    if (!TextUtils.isEmpty(SPoatitleNative)) {
                        Gson gson = new Gson();
                        EnterpriseResponseModel.OaResponseBody oaResponseBody = null;
                        try {
                            oaResponseBody = gson.fromJson(SPoatitleNative, EnterpriseResponseModel.OaResponseBody.class);
                        } catch (Exception e) {
                            LogF.e(EnterPriseModule.TAG,"gson",e);
                        }
                        if (oaResponseBody != null && oaResponseBody.resultData != null) {
                            oaTitleList = oaResponseBody.resultData;
                        }
                    }
                }

                //遍历提取logo
                for(EnterpriseResponseModel.OaTitleItem item : oaTitleList){
                    // Exact, case-sensitive id match; the first matching item wins.
                    if (id.equals(item.enterpriseId)){
                        return item.enterpriseLogo;
                    }
                }
            }
            return "";
        }

        @Override
        public boolean isDefaultWorkPlatform(Context context) {
            return DefaultWorkPlatformHelper.create(context).isDefaultWorkPlatform();
        }

        @Override
        public String getDefaultTeamEnterpriseId() {
            // Reads the id chosen by handleData or preloadEnterpriseData; "" when none was stored.
            return (String) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), "oa_default_enterprise_id_key", "");
        }

        @Override
        public String getDefaultTeamEnterpriseName() {
            String oaid = (String) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), "oa_default_enterprise_id_key", "");
            // Without a stored default id there is nothing to name, so the cached JSON is not
            // parsed at all.
            if(TextUtils.isEmpty(oaid))
                return "";
            // This parses the stored string afresh on each call instead of using the shared
            // oatitlecache and oaTitleList.
            String oaTitleNative = (String) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), "oaTitleNative", "");
            Gson gson = new Gson();
            EnterpriseResponseModel.OaResponseBody oaResponseBody = null;
            try {
                oaResponseBody = gson.fromJson(oaTitleNative, EnterpriseResponseModel.OaResponseBody.class);
            } catch (Exception e) {
                LogF.e(EnterPriseModule.TAG, "gson", e);
            }
            if (oaResponseBody != null && oaResponseBody.resultData != null) {
                ArrayList<EnterpriseResponseModel.OaTitleItem> oaTitleList = oaResponseBody.resultData;
                int len = oaTitleList.size();
                for (int i = 0; i < len; i++) {
                    EnterpriseResponseModel.OaTitleItem temp = oaTitleList.get(i);
                    // Ids match case-insensitively here, unlike the exact matches in
                    // getEnterpriseIcon.
                    if (oaid.equalsIgnoreCase(temp.enterpriseId)) {
                        // A stored default of "1", "10" or "15" never yields a name; for example a
                        // stored "10" returns "" even when it is in the list.
                        if(!TextUtils.equals(oaid, "1") && !TextUtils.equals(oaid, "10") && !TextUtils.equals(oaid, "15")) {
                            return temp.enterpriseName;
                        }
                    }
                }
            }
            return "";
        }

        @Nullable
        private String getPhoneNumber() {
            // Used as the mobilePhone request field; when NumberUtils.isHKLoginNum is false the
            // number goes through NumberUtils.getNumForStore, otherwise it is sent as stored.
            String number = LoginDaoImpl.getInstance().queryLoginUser(MyApplication.getApplication());
            if (!NumberUtils.isHKLoginNum(MyApplication.getApplication())){
                number = NumberUtils.getNumForStore(number);
            }
            return number;
        }

        private boolean isHK(){
            // Same test as the inline isHk flag in jumpToCreateTeamPage: select status 2.
            return LocalManageUtil.getSelectStatus(MyApplication.getApplication()) == 2;
        }

        @Override
        public void getDefaultTeamEnterpriseId(Callback<String> callback) {
            // The request is built inside RxAsyncHelper.runInThread and subscribed at once; the
            // mapping function returns null and the result reaches the caller only through the
            // okhttp callback below.
            new RxAsyncHelper<>("").runInThread(new Func1<String, String>() {
                @Override
                public String call(String s) {
                    // Request body is a JSON object with mobilePhone and languageType ("1" or
                    // "0").
                    Map<String, String> map = new HashMap<>();
                    map.put("mobilePhone", getPhoneNumber());
                    map.put("languageType", String.valueOf(isHK() ? 1 : 0));

                    Gson gson = new Gson();
                    EnterpriseRequestUtil.requestPostData(gson.toJson(map),
                                                          EnterpriseEndpoint.CURRENT.oaTitleUrl(),
                                                          new okhttp3.Callback() {
                                                              @Override
                                                              public void onFailure(Call call, IOException e) {
                                                                // Every failure path calls back with "", so an empty
                                                                // string means either no default or a failed
                                                                // request.
                                                                if(callback != null)
                                                                    callback.call("");
                                                              }

                                                              @Override
                                                              public void onResponse(Call call, Response response) throws IOException {
                                                                  //对代码返回结果进行解析
                                                                  if (response.isSuccessful()) {
                                                                      // string() consumes the body, so it is read once and
                                                                      // the same text feeds both the cache check and
                                                                      // handleData.
                                                                      if(response.body() != null){
                                                                          String jsonStr = response.body().string();
                                                                          // The raw body is cached before handleData looks at
                                                                          // it, but only when it is a business success with data,
                                                                          // or 302, the answer for a number with no enterprise.
                                                                          if (isBusinessSuccess(jsonStr))
                                                                              SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), "oaTitleNative", jsonStr);
                                                                          // handleData also stores the default id and may push
                                                                          // a default team to the server before the callback
                                                                          // fires.
                                                                          if(callback != null)
                                                                              callback.call(handleData(jsonStr));
                                                                      }else {
                                                                          if(callback != null)
                                                                              callback.call("");
                                                                      }
                                                                  }else {
                                                                      if(callback != null)
                                                                          callback.call("");
                                                                  }
                                                              }
                                                          }
                    );
                    return null;
                }
            }).subscribe();
        }

        @Override
        public void setDefaultTeamEnterpriseID(final String teamId) {
            // Empty ids are ignored, so handleData can pass its possibly empty result here without
            // sending a request.
            if (TextUtils.isEmpty(teamId)) {
                return;
            }
            // On success the team list is preloaded again, refreshing the cached JSON and default
            // id; failures are ignored.
            EnterpriseRequestUtil.setDefaultTeam(MyApplication.getAppContext(), teamId, new EnterpriseRequestUtil.ResponseCallback<String>() {
                @Override
                public void onSuccess(String date) {
                    EnterPriseProxy.instance.getServiceInterface().preloadEnterpriseData(MyApplication.getAppContext());
                }

                @Override
                public void onFailed() {

                }
            });
        }

        // Works out the default team id from a list response and stores it. Returns "" when the
        // text doesn't parse, has no resultData, or holds only ids "1", "10" and "15".
        private String handleData(String jsonStr){
            String enterpriseId = "";
            Gson gson = new Gson();
            EnterpriseResponseModel.OaResponseBody oaResponseBody = null;
            try {
                oaResponseBody = gson.fromJson(jsonStr, EnterpriseResponseModel.OaResponseBody.class);
            } catch (Exception e) {
                LogF.e(EnterPriseModule.TAG, "gson", e);
            }
            if (oaResponseBody != null && oaResponseBody.resultData != null) {
                ArrayList<EnterpriseResponseModel.OaTitleItem> oaTitleList = oaResponseBody.resultData;
                for (EnterpriseResponseModel.OaTitleItem i : oaTitleList) {
                    // The loop does not break, so when several items are marked default the last
                    // eligible one wins; each match overwrites the stored key. For example, A and
                    // B both with isDefault "1" leave B.
                    if ("1".equalsIgnoreCase(i.isDefault)){
                        if(!TextUtils.equals(i.enterpriseId, "1") && !TextUtils.equals(i.enterpriseId, "10") && !TextUtils.equals(i.enterpriseId, "15")) {
                            enterpriseId = i.enterpriseId;
                            SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), "oa_default_enterprise_id_key", enterpriseId);
                        }
                    }
                }
                //若无默认团队，取第一个非官方团队作为默认值
                if(TextUtils.isEmpty(enterpriseId)  && !oaTitleList.isEmpty()){
                    // Fallback takes the first item whose id is not "1", "10" or "15", stores it
                    // and sends it to the server as the default.
                    for(EnterpriseResponseModel.OaTitleItem i : oaTitleList){
                        if(!TextUtils.equals(i.enterpriseId, "1") && !TextUtils.equals(i.enterpriseId, "10") && !TextUtils.equals(i.enterpriseId, "15")){
                            enterpriseId = i.enterpriseId;
                            SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), "oa_default_enterprise_id_key", enterpriseId);
                            //此时说明默认团队为空，或者官方团队，则需要为用户设置新的默认团队
                            EnterpriseRequestUtil.setDefaultTeam(MyApplication.getAppContext(), i.enterpriseId, new EnterpriseRequestUtil.ResponseCallback<String>() {
                                @Override
                                public void onSuccess(String date) {

                                }

                                @Override
                                public void onFailed() {

                                }
                            });
                            // Only one fallback item is used; that id is then sent again through
                            // setDefaultTeamEnterpriseID below, which also triggers a preload on
                            // success.
                            break;
                        }
                    }
                }
                // Runs whenever resultData parsed, including when enterpriseId is still "", in
                // which case setDefaultTeamEnterpriseID returns without a request.
                setDefaultTeamEnterpriseID(enterpriseId);
            }
            return enterpriseId;
        }

        private boolean isBusinessSuccess(String jsonStr) {
            EnterpriseResponseModel.OaResponseBody body = null;
            try {
                // A resultCode of 302 counts as success before Gson is tried, even with no
                // resultData.
                if (new JSONObject(jsonStr).optInt("resultCode") == 302) {
                    return true;
                }
                // Malformed JSON throws in the JSONObject constructor, body stays null and the
                // method returns false.
                body = new Gson().fromJson(jsonStr, EnterpriseResponseModel.OaResponseBody.class);
            } catch (Exception e) {
                LogF.e(EnterPriseModule.TAG, "gson", e);
            }
            // Otherwise both conditions are needed; for example {"resultCode":500,"resultData":[]}
            // gives false and {"resultCode":200} with no resultData also gives false.
            return body != null && body.resultData != null && body.resultCode == 200;
        }

        @Override
        public void openDefaultTeamSettingPage() {
            TeamsSelectedListActivity.start(MyApplication.getAppContext());
        }

        @Override
        public int getEnterpriseAuthIcon(Context context,String entperId) {
            // Returns 0 for an empty id, for no match, and for an auth type missing from the icon
            // map.
            if(!TextUtils.isEmpty(entperId)){
                String SPoatitleNative = (String) SharePreferenceUtils.getDBParam(context, "oaTitleNative", "");
                //对比是否更新
                if (!SPoatitleNative.equals(oatitlecache)) {
                    // Same refresh rule as getEnterpriseIcon, sharing the same oatitlecache and
                    // oaTitleList.
                    oatitlecache = SPoatitleNative;
                    //提取缓存
                    if (!TextUtils.isEmpty(SPoatitleNative)) {
                        Gson gson = new Gson();
                        EnterpriseResponseModel.OaResponseBody oaResponseBody = null;
                        try {
                            oaResponseBody = gson.fromJson(SPoatitleNative, EnterpriseResponseModel.OaResponseBody.class);
                        } catch (Exception e) {
                            LogF.e(EnterPriseModule.TAG,"gson",e);
                        }
                        if (oaResponseBody != null && oaResponseBody.resultData != null) {
                            oaTitleList = oaResponseBody.resultData;
                        }
                    }
                }

                //遍历提取认证图标
                for (EnterpriseResponseModel.OaTitleItem item : oaTitleList) {
                    if (entperId.equals(item.enterpriseId)) {
                        // A createChannel of "010" takes precedence over the auth type, so such a
                        // team always gets the fixed drawable.
                        if ("010".equals(item.createChannel)) {
                            return R.drawable.cc_work_homev;
                        }
                        // The map lookup can miss, and unboxing null would throw, hence the
                        // explicit 0.
                        Integer resID = EnterPriseActionbar.AUTH_ICONS_MAP.get(item.authType);
                        return resID == null ? 0 : resID;
                    }
                }
            }
            return 0;
        }

        @Override
        public void checkIfNeedShowDialog(Activity activity, HomeTab homeTab) {
            DefaultWorkPlatformHelper.create(activity).checkIfNeedShowDialog(activity,homeTab);
        }

        @Override
        public void notifyEnterprisesChangeAfterExitTeam(Context context) {
            // Only sets the flag to true; nothing in this module reads or clears it.
            SharePreferenceUtils.setDBParam(context, "enterprise_change_key", true);
        }

        @Override
        public String getChannelByEnterpriseId(Context context, String enterpriseId) {
            if(!TextUtils.isEmpty(enterpriseId)){
                // Returns null rather than "" for an empty id or no match, unlike the other
                // lookups here.
                String SPoatitleNative = (String) SharePreferenceUtils.getDBParam(context, "oaTitleNative", "");
                //对比是否更新
                if (!SPoatitleNative.equals(oatitlecache)) {
                    // Same shared refresh rule as getEnterpriseIcon.
                    oatitlecache = SPoatitleNative;
                    //提取缓存
                    if (!TextUtils.isEmpty(SPoatitleNative)) {
                        Gson gson = new Gson();
                        EnterpriseResponseModel.OaResponseBody oaResponseBody = null;
                        try {
                            oaResponseBody = gson.fromJson(SPoatitleNative, EnterpriseResponseModel.OaResponseBody.class);
                        } catch (Exception e) {
                            LogF.e(EnterPriseModule.TAG,"gson",e);
                        }
                        if (oaResponseBody != null && oaResponseBody.resultData != null) {
                            oaTitleList = oaResponseBody.resultData;
                        }
                    }
                }

                //遍历提取渠道
                for (EnterpriseResponseModel.OaTitleItem item : oaTitleList) {
                    if (enterpriseId.equals(item.enterpriseId)) {
                        return item.createChannel;
                    }
                }
            }
            return null;
        }

        @Override
        public String getEntNameByEntId(Context context, String entId) {
            if(TextUtils.isEmpty(entId))
                return "";
            // Goes through handleDataToMap, which drops items filtered by skip, so an excluded
            // team returns "" here even though getEnterpriseIcon can still find it.
            String SPoatitleNative = (String) SharePreferenceUtils.getDBParam(context, "oaTitleNative", "");
            // handleDataToMap also rewrites the cache, the number hash and the team count as a
            // side effect of this read.
            List<EnterpriseBean> liteBeen = handleDataToMap(SPoatitleNative);
            if (liteBeen != null && !liteBeen.isEmpty()) {
                for (EnterpriseBean bean : liteBeen) {
                    if (entId.equals(bean.getEnterpriseId())) {
                        String entName = bean.getEnterpriseName();
                        return TextUtils.isEmpty(entName) ? "" : entName;
                    }
                }
            }
            return "";
        }

        @Override
        public void getEnterpriseIdWithName(Callback<List<EnterpriseBean>> callback) {
                // With a cache the callback runs synchronously on the caller's thread; without one
                // it runs later on the okhttp callback thread.
                String SPoatitleNative = (String) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), "oaTitleNative", "");
                if(TextUtils.isEmpty(SPoatitleNative)){
                    getEnterpriseIdWithNameWithoutCache(callback);
                } else {
                    // A cached non-200 response yields an empty list, not a network retry.
                    callback.call(handleDataToMap(SPoatitleNative));
                }
        }

        @Override
        public List<EnterpriseBean> getEnterpriseIdWithNameByCache() {
            // null means no cache at all; an empty list means a cache that held no usable team.
            String SPoatitleNative = (String) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), "oaTitleNative", "");
            if (!TextUtils.isEmpty(SPoatitleNative)) {
                return handleDataToMap(SPoatitleNative);
            }
            return null;
        }

        @Override
        public void getEnterpriseIdWithNameWithoutCache(Callback<List<EnterpriseBean>> callback) {

                // Same request body as getDefaultTeamEnterpriseId; callback must be non-null
                // because each path calls it unconditionally.
                Map<String, String> map = new HashMap<>();
                map.put("mobilePhone", getPhoneNumber());
                map.put("languageType", String.valueOf(isHK() ? 1 : 0));

                //oaTitleNative
                Gson gson = new Gson();
                String jsonStr = gson.toJson(map);
                EnterpriseRequestUtil.requestPostData(jsonStr, EnterpriseEndpoint.CURRENT.oaTitleUrl(), new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        //请求失败
                        callback.call(null);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        //对代码返回结果进行解析
                        if (response.isSuccessful() && response.body() != null) {
                            // The body is consumed once here and handed to handleDataToMap, which
                            // caches it when resultCode is 200.
                            String jsonStr = response.body().string();
                            List<EnterpriseBean> liteBeanList = handleDataToMap(jsonStr);
                            callback.call(liteBeanList);   //这里会直接在onResponse的执行线程执行，由调用者声明。
                        } else {
                            // null signals transport or HTTP failure; a successful call with no
                            // teams gives an empty list instead.
                            callback.call(null);
                        }
                    }
                });
        }

        // A null or empty id answers false at once. Online, membership is checked against a fresh
        // list; offline, membership is checked against the cached list.
        @Override
        public void checkHasEnterprise(String entId, Callback<Boolean> callback) {
            // Callback must be non-null; it is called exactly once on every path.
            if(TextUtils.isEmpty(entId)){
                callback.call(false);
                return;
            }
            if (AndroidUtil.isNetworkConnected(MyApplication.getAppContext())) {
                // The answer arrives on the okhttp callback thread; a null or empty fresh list
                // answers false rather than falling back to the cache.
                getEnterpriseIdWithNameWithoutCache(new Callback<List<EnterpriseBean>>() {
                    @Override
                    public void call(List<EnterpriseBean> data) {
                        if(data != null && !data.isEmpty()){
                            for(EnterpriseBean bean : data){
                                String id = bean.getEnterpriseId();
                                if(entId.equals(id)){
                                    callback.call(true);
                                    return;
                                }
                            }
                            callback.call(false);
                        }else {
                            callback.call(false);
                        }
                    }
                });
            } else {
                // Offline answer comes synchronously on the caller's thread; a missing cache
                // answers false.
                List<EnterpriseBean> liteBeen = getEnterpriseIdWithNameByCache();
                if(liteBeen != null){
                    for(EnterpriseBean bean : liteBeen){
                        if(entId.equals(bean.getEnterpriseId())){
                            callback.call(true);
                            return;
                        }
                    }
                }
                callback.call(false);
            }
        }

        @Override
        public String getAuthTypeByEntId(String entId) {
            if(TextUtils.isEmpty(entId))
                return "";
            // "" for an empty id, no cache, or no match; a match returns the bean's auth type,
            // which may be null.
            String SPoatitleNative = (String) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), "oaTitleNative", "");
            if(!TextUtils.isEmpty(SPoatitleNative)){
                List<EnterpriseBean> liteBeen = handleDataToMap(SPoatitleNative);
                // handleDataToMap never returns null, so isEmpty can be called directly.
                if(!liteBeen.isEmpty()){
                    for (EnterpriseBean bean : liteBeen){
                        if(entId.equals(bean.getEnterpriseId())){
                            return bean.getAuthType();
                        }
                    }
                }
            }

            return "";
        }

        // Turns a list response into beans and refreshes the cache as a side effect. Invalid JSON
        // or a code other than 200 gives an empty list.
        private List<EnterpriseBean> handleDataToMap(String jsonStr){
            List<EnterpriseBean> liteBeanList = new ArrayList<>();
            int resultCode = 0;
            try{
                JSONObject jsonObject = new JSONObject(jsonStr);
                // optInt yields 0 for a missing or non-numeric code, which lands in the empty-list
                // path.
                resultCode = jsonObject.optInt("resultCode");
            }catch (JSONException e){
            }

            if(resultCode == 200) {   //业务成功
                Gson gson = new Gson();
                EnterpriseResponseModel.OaResponseBody oaResponseBody;
                try {
                    oaResponseBody = gson.fromJson(jsonStr, EnterpriseResponseModel.OaResponseBody.class);
                    if (oaResponseBody != null && oaResponseBody.resultData != null) {
                        ArrayList<EnterpriseResponseModel.OaTitleItem> oaTitleList = oaResponseBody.resultData;
                        EnterpriseBean liteBean;
                        // Each successful parse rewrites oaTitleNative, even when the text came
                        // from that same preference, and pairs it with an MD5 hash of the current
                        // phone number.
                        SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), "oaTitleNative", jsonStr);
                        SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), "oaTitleNative_number", MD5Util.getMD5(getPhoneNumber()));
                        int len = oaTitleList.size();
                        for (int i = 0; i < len; i++) {
                            EnterpriseResponseModel.OaTitleItem temp = oaTitleList.get(i);
                            // Items skipped here are absent from every bean list, so lookups built
                            // on this method never see them.
                            if(skip(temp)) continue;
                            liteBean = new EnterpriseBean();
                            liteBean.setEnterpriseId(temp.enterpriseId);
                            liteBean.setEnterpriseName(temp.enterpriseName);
                            liteBean.setContactId(temp.contactId);
                            liteBean.setDefault("1".equals(temp.isDefault));
                            liteBean.setAuthType(temp.authType);
                            liteBeanList.add(liteBean);
                        }
                    }
                } catch (Exception e) {
                    LogF.e(EnterPriseModule.TAG,"handleDataToMap",e);
                }
            }

            // Written on every call, so a failed parse stores 0; if an exception stops the loop
            // early, the partial count is stored.
            SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), "sp_enterprise_count", liteBeanList.size());
            return liteBeanList;
        }

        private boolean skip(EnterpriseResponseModel.OaTitleItem temp) {
            // asWishes values "10", "1" and "15" (case-insensitive) are filtered out; any other
            // value, including null, keeps the item.
            boolean isFrequently = "10".equalsIgnoreCase(temp.asWishes);
            boolean isMySale = "1".equalsIgnoreCase(temp.asWishes);
            boolean frequentlyApp = "15".equalsIgnoreCase(temp.asWishes);
            return isFrequently || isMySale || frequentlyApp;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }
    };

    /**
     * Anonymous server implementation: background loading of the team list and thin wrappers over
     * EnterpriseRequestUtil.
     */
    private IEnterPriseServer mIEnterPriseServer = new IEnterPriseServer() {

        @Override
        public void startBrowserProcess(Context context) {
            // A null context returns quietly; any exception from startService is logged, so
            // callers continue either way.
            if (context == null) return;
            try {
                Intent intent = new Intent(context, BrowserService.class);
                context.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
                LogF.e(TAG, "startBrowserProcess FAIL:" + e.getMessage());
            }
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        @Nullable
        private String getPhoneNumber(Context context) {
            // Same number normalisation as the UI side, but with the caller's context instead of
            // the application.
            String number = LoginDaoImpl.getInstance().queryLoginUser(context);
            if (!NumberUtils.isHKLoginNum(context)){
                number = NumberUtils.getNumForStore(number);
            }
            return number;
        }

        @Override
        public void preloadEnterpriseData(final Context context) {
            // Start time for the duration logged after a successful parse.
            long start = TimeManager.currentTimeMillis();
            String mobilePhone = getPhoneNumber(context);
            // The body is built by string concatenation and carries only mobilePhone, without the
            // languageType the UI requests send.
            String jsonStr = "{\"mobilePhone\":\"" + mobilePhone + "\"}";
            //oaTitleNative
            EnterpriseRequestUtil.requestPostData(jsonStr, EnterpriseEndpoint.CURRENT.oaTitleUrl(), new okhttp3.Callback() {
                // Failures are ignored: no cache change and no broadcast.
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Checks the HTTP status first and the business resultCode second; a 302
                    // business answer is not cached here, unlike in getDefaultTeamEnterpriseId.
                    if (response.code() != 200) {
                        return;
                    }
                    String body = response.body().string();
                    Log.d("preloadEnterpriseData -- ", "body "+ body);
                    Gson gson = new Gson();
                    EnterpriseResponseModel.OaResponseBody oaResponseBody = null;
                    try {
                        oaResponseBody = gson.fromJson(body, EnterpriseResponseModel.OaResponseBody.class);
                    } catch (Exception e) {
                    }
                    //当请求不成功时返回码不是200
                    if (oaResponseBody == null || oaResponseBody.resultData == null || oaResponseBody.resultCode != 200) {
                        // Only a 200 business response with data reaches the cache write, the
                        // identify store and the broadcast.
                        return;
                    }

                    //储存json串
                    SharePreferenceUtils.setDBParam(context, "oaTitleNative", body);

                    // The identify value is stored under a key that ends with the login user name,
                    // so each account gets its own entry.
                    SharePreferenceUtils.setDBParam(context, "sichuan_qiye_id_code" + MainProxy.instance.getServiceInterface().getLoginUserName() ,   oaResponseBody.identify);

                    //监测是否有默认企业id,若无则保存
                    ArrayList<EnterpriseResponseModel.OaTitleItem> oaTitleList = oaResponseBody.resultData;

                    // Stays "" until a default is found, which decides whether the fallback below
                    // runs.
                    String enterpriseId = "";
                    //遍历是否存在isDefault为1的id
                    int len = oaTitleList.size();
                    // Unlike handleData, this loop stops at the first eligible default; for A and
                    // B both marked default, A wins.
                    for (int i = 0; i < len; i++) {
                        EnterpriseResponseModel.OaTitleItem item = oaTitleList.get(i);
                        // Items that are null are skipped here but not in the fallback loop below.
                        if(item != null && TextUtils.equals("1", item.isDefault)){
                            if(!TextUtils.equals(item.enterpriseId, "1") && !TextUtils.equals(item.enterpriseId, "10") && !TextUtils.equals(item.enterpriseId, "15")) {
                                SharePreferenceUtils.setDBParam(context, "oa_default_enterprise_id_key", item.enterpriseId);
                                enterpriseId = item.enterpriseId;
                                break;
                            }
                        }
                    }

                    //若无默认团队，取第一个非官方团队作为默认值
                    if(TextUtils.isEmpty(enterpriseId)  && !oaTitleList.isEmpty()){
                        // Same fallback as handleData: first item whose id is not "1", "10" or
                        // "15" is stored and pushed to the server, without a further preload.
                        for(EnterpriseResponseModel.OaTitleItem i : oaTitleList){
                            if(!TextUtils.equals(i.enterpriseId, "1") && !TextUtils.equals(i.enterpriseId, "10") && !TextUtils.equals(i.enterpriseId, "15")){
                                enterpriseId = i.enterpriseId;
                                // The fallback writes through the application context while the
                                // default loop above uses the given context.
                                SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), "oa_default_enterprise_id_key", enterpriseId);
                                //此时说明默认团队为空，或者官方团队，则需要为用户设置新的默认团队
                                EnterpriseRequestUtil.setDefaultTeam(MyApplication.getAppContext(), i.enterpriseId, new EnterpriseRequestUtil.ResponseCallback<String>() {
                                    @Override
                                    public void onSuccess(String date) {

                                    }

                                    @Override
                                    public void onFailed() {

                                    }
                                });
                                // Only the first eligible team is used.
                                break;
                            }
                        }
                    }

                    LogF.d(TAG + "ksbk", "getSIChuan code : " + oaResponseBody.identify);
                    // Duration covers the whole round trip from the start of this method to the
                    // end of parsing.
                    LogF.d(TAG+"ksbk performance", "preloadEnterpriseData:  : " + (TimeManager.currentTimeMillis() - start));

                    //发送四川登录通知广播
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("sichuan_login_notify"));
                }
            });
        }

        @Override
        public boolean getWorkBranchTabVisible() {
            // Read from a named preference file; defaults to visible when never set.
            return (boolean) SharePreferenceUtils.getParam(ENTERPRISE_SETTING_SP_NAME, PRE_WORK_BRANCH_VISIBLE, true);
        }

        @Override
        public void setWorkBranchVisible(boolean visible) {
            // Stored in the same named file that getWorkBranchTabVisible reads.
            SharePreferenceUtils.setParam(ENTERPRISE_SETTING_SP_NAME, PRE_WORK_BRANCH_VISIBLE, visible);
        }

        @Override
        public Observable<String> requestEnterpriseCreator(Context context, String enterpriseId) {
            return EnterpriseRequestUtil.requestEnterpriseCreator(context, enterpriseId);
        }

        @Override
        public void gotoEnterpriseManager(final Context context, String enterpriseId,
                                          final String departmentId) {

            // Delegates entirely; departmentId is passed through unchanged.
            EnterpriseRequestUtil.oaModuleInfoRequest(context, enterpriseId, departmentId);
        }

        // Wraps the exit request in a cold Observable that runs on the io scheduler. Success emits
        // the server text then completes; failure calls onError with an IOException.
        @Override
        public Observable<String> exitEnterprise(final Context context, final String enterpriseId) {
            // Nothing is sent until subscription, and each subscription sends a new exit request.
            // With DROP backpressure, a value the subscriber can't yet accept is discarded; here
            // at most one value is emitted.
            return Observable.create(new Action1<Emitter<String>>() {
                @Override
                public void call(final Emitter<String> stringEmitter) {
                    EnterpriseRequestUtil.exitEnterprise(context, enterpriseId, new EnterpriseRequestUtil.Callback() {
                        @Override
                        public void onSuccess(String date) {
                            // onNext is followed by onCompleted, so subscribers see exactly one
                            // value on success.
                            stringEmitter.onNext(date);
                            stringEmitter.onCompleted();
                        }

                        @Override
                        public void onFailed() {
                            stringEmitter.onError(new IOException("exit enterprise failed"));
                        }
                    });
                }
            }, Emitter.BackpressureMode.DROP).subscribeOn(Schedulers.io());
        }

        @Override
        public void logout(Context context) {
            // Pairs with registerLogoutListener, which filters on the same action.
            Intent intent = new Intent("com.welravio.rcs.module_enterprise.ui.broadcast.logout");
            context.sendBroadcast(intent);
        }

        @Override
        public void registerLogoutListener(Context context) {
            IntentFilter intent = new IntentFilter("com.welravio.rcs.module_enterprise.ui.broadcast.logout");
            // A new BrownBroadcastReceiver is registered on each call, guarded by the same
            // permission as the create-team listener; no reference to it is kept here.
            context.registerReceiver(new BrownBroadcastReceiver(), intent, "com.welravio.rcs.permission.app", null);
        }

        @Override
        public void getEnterpriseIdByGoupId(String params, okhttp3.Callback callback) {
            // The caller supplies the request body and the callback, which runs on okhttp's
            // thread.
            EnterpriseRequestUtil.requestPostData(params, EnterpriseEndpoint.CURRENT.getEnterpriseIdByGoupIdUrl(), callback);
        }

        @Override
        public void clearEnterpriseCache(Context context) {
            // Delegates to EnterpriseRequestUtil.clearEnterpriseCache; the preferences written in
            // this module are not cleared here directly.
            EnterpriseRequestUtil.clearEnterpriseCache(context);
        }
    };

    @Override
    public String getName() {
        // The module name is the same TAG used in log lines.
        return TAG;
    }

    @Override
    public int getVersion() {
        return 0;
    }


    @Override
    public IEnterPriseUI getUiInterface() {
        return mIEnterPriseUI;
    }

    /**
     * 企业详情数据请求获取并存储
     *
     * @param enterpriseId 企业id
     * @param context
     */
    private void detailRequest(String enterpriseId, final Context context) {
        // Unlike getPhoneNumber, the number is reduced with PhoneNumUtilsEx.getMinMatchNumber
        // before being concatenated into the body.
        String mobilePhone = LoginDaoImpl.getInstance().queryLoginUser(context);
        mobilePhone = PhoneNumUtilsEx.getMinMatchNumber(mobilePhone);
        //请求体
        String jsonStr = "{\"mobilePhone\":\"" + mobilePhone + "\"" +
            ",\"enterpriseId\":\"" + enterpriseId + "\"}";
        // Failures are ignored; only a 200 HTTP status with a 200 business code and data updates
        // the stored detail.
        EnterpriseRequestUtil.requestPostData(jsonStr, EnterpriseEndpoint.CURRENT.oaDetailUrl(), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //对代码返回结果进行解析
                int code = response.code();
                if (code == 200) {
                    String body = response.body().string();
                    EnterpriseResponseModel.EnterpriseResponseBody enterpriseResponseBody = null;
                    try {
                        Gson gson = new Gson();
                        enterpriseResponseBody = gson.fromJson(body, EnterpriseResponseModel.EnterpriseResponseBody.class);
                    } catch (Exception e) {

                    }
                    // The raw body goes to "oaDetail", and fullMoaUrl goes to
                    // "moaEnterpriseDetailUrl", which getMoaFullUrl reads.
                    if (enterpriseResponseBody != null && enterpriseResponseBody.resultData != null && enterpriseResponseBody.resultCode == 200) {
                        //储存json串
                        SharePreferenceUtils.setDBParam(context, "oaDetail", body);
                        String fullMoaUrl = enterpriseResponseBody.resultData.fullMoaUrl;
                        SharePreferenceUtils.setDBParam(context, "moaEnterpriseDetailUrl", fullMoaUrl);
                    }
                }
            }
        });
    }

    @Override
    public IEnterPriseServer getServiceInterface() {
        return mIEnterPriseServer;
    }


    /**
     * Receiver created per callback by registerOnCreateTeamDoneListener; it holds the callback for
     * its whole life.
     */
    static class ChangeEnterpriseReceiver extends BroadcastReceiver{

        private Callback<String> mCallback;

        public ChangeEnterpriseReceiver(Callback<String> callback) {
            this.mCallback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again in code, so only this action reaches the callback even
            // if the filter changes.
            if (intent != null && context.getString(R.string.s_action_returnHomePage).equals(intent.getAction())) {
                String key = context.getString(R.string.s_bundle_key_returnHomePage);
                // The extra is optional; when absent the callback receives null.
                String value = intent.getStringExtra(key);
                if(this.mCallback != null){
                    mCallback.call(value);
                }
            }
        }
    }

    /**
     * Named preference file used only for the work branch visibility flag.
     */
    private static final String ENTERPRISE_SETTING_SP_NAME = "enterprise_setting_shared_pre";
    public final static String TAG = "EnterPriseModule";
    private static final String PRE_WORK_BRANCH_VISIBLE = "work_branch_visible";
    /**
     * Immutable one-entry list compared against SystemUtil.getSystemModel(); on that model every
     * routing method here uses the in-process EnterpriseH5Activity.
     */
    private final static List<String> sNotAllowBrowserProcessDevices = Collections.singletonList("SM-G9300");
}
