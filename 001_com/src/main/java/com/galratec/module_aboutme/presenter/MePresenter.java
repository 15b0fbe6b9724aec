/*
 * Drives the "me" page: it keeps a MyProfileCard seeded from locally stored profile data,
 * refreshes it through a PersonProfileLoader, and pushes every change to the MeContract view.
 * start() must run before loadProfile() or updateDataIfNeed(), because it creates the card and the
 * loader that those methods use. As a BroadcastReceiver it reacts to a login-success action by
 * reloading the profile, photo, number-sale info and the 10G info request. It also queries the
 * remaining multi-call duration, falling back to a cached value, and holds a throttled, signed
 * request that fetches a hot patch description, downloads the patch and checks its MD5.
 */
package com.galratec.module_aboutme.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.CommonUtils;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.bean.PatchBean;
import com.cmcc.cmrcs.android.ui.model.AndMultiNumberModel;
import com.cmcc.cmrcs.android.ui.utils.AndMultiNumberManager;
import com.cmcc.cmrcs.android.ui.utils.OkHttpClientManager;
import com.cmcc.cmrcs.android.ui.utils.PatchLoaderHelper;
import com.cmcc.cmrcs.android.ui.utils.SSLOkHttpClientUtils;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.UrlHandler;
import com.galratec.module_aboutme.contract.MeContract;
import com.galratec.module_aboutme.http.MulticallRechargeHttpImpl;
import com.galratec.module_aboutme.http.MulticallRechargeHttpInterface;
import com.galratec.module_aboutme.model.MyProfileCard;
import com.galratec.module_aboutme.model.MyProfileModel;
import com.galratec.module_aboutme.utils.MyProfileUtils;
import com.galratec.module_aboutme.utils.PersonProfileLoader;
import com.galvenor.prinofen.zixing.activity.QueryQRCodeUtil;
import com.google.gson.Gson;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.PopWindowFor10GUtil;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.SystemUtil;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.functions.Func1;

/**
 * 我页面
 */
public class MePresenter extends BroadcastReceiver implements MeContract.IPresenter {
    private final static String TAG = "MePresenter";
    private MeContract.IView mMeView;
    private Context mContext;
    /**
     * Filled lazily from LoginDaoImpl in loadProfile, so it can be empty until then; used as the
     * fallback display name, the photo key and the mobile field of the patch request.
     */
    private String mLoginNum;
    private PersonProfileLoader mProfileLoader;
    private MyProfileCard myProfileCard;
    /**
     * Becomes true only after the loader's first successful callback and is never reset here.
     */
    private boolean hasFirstRefreshProfile;

    /**
     * A null context is replaced with the application context, so later mContext calls have a
     * context to use.
     */
    public MePresenter(Context context,MeContract.IView meView) {
        mContext = context;
        mMeView = meView;
        if (mContext == null){
            mContext = MyApplication.getAppContext();
        }
    }

    @Override
    public void start() {
        myProfileCard = new MyProfileCard();
        // Seeds the card with the locally cached profile, so the view has data before any network
        // load finishes.
        MyProfileModel profileModel = MyProfileUtils.readDataFromLocal(mContext.getApplicationContext());
        myProfileCard.setMyProfileModel(profileModel);
        // On success the loader's model replaces the card's model, the view is refreshed and the
        // token goes into the static mToken. onError does nothing, so the card keeps the local
        // data.
        mProfileLoader = new PersonProfileLoader(mContext, new PersonProfileLoader.LoadListener() {
            @Override
            public void onSuccess(MyProfileModel profileInfo,String token) {
                LogF.d(TAG, "onSuccess refreshProfileUI");
                myProfileCard.setMyProfileModel(profileInfo);
                mMeView.refreshProfileUI(myProfileCard);
                mToken = token;
                hasFirstRefreshProfile = true;
            }

            @Override
            public void onError(String token) {
            }
        });
        loadAuthUrl();
        // Takes the user name from MainProxy rather than mLoginNum, which may still be empty at
        // this point.
        String localNumber = MainProxy.instance.getServiceInterface().getLoginUserName();
        mMeView.refreshProfilePhoto(localNumber);
        // The results of this request are not used here; every callback returns without acting.
        AndMultiNumberManager.getInstance().getAndNumsReuqest(mContext, localNumber, new AndMultiNumberManager.AndMultiNumberResponse() {
            @Override
            public void onResponse(ArrayList<AndMultiNumberModel> andMultiNumberModels) {
                return;
            }

            @Override
            public void onFailure(Call request, IOException ioException) {
                return;
            }

            @Override
            public void onGetTokenFail() {
                return;
            }

            @Override
            public void isNotLogin() {
                return;
            }
        });
    }
    /**
     * Minimum gap in seconds between hot patch requests; getHotPatch compares it with the current
     * time divided by 1000.
     */
    private final int GET_HOT_PATCH_MIN_INTERNEL_TIME = 60;
    /**
     * These are static, so their values are shared by every presenter instance. mToken is written
     * by the loader callback in start().
     */
    private static String mAuthUrl;
    private static String mH5Complete, mH5AuthUrl;
    private static String mToken;
    /**
     * Runs the 10G info request off the calling thread. loadAuthUrl calls this from its
     * main-thread step.
     */
    private void doGet10GInfoRequest(final Context context) {
        HandlerThreadFactory.runToBackgroundThread(new Runnable() {
            @Override
            public void run() {
                PopWindowFor10GUtil.doGet10GInfoRequest(context);
            }
        });
    }
    @Override
    public void loadProfile() {
        // The number is queried once and then kept. If it is still empty, the card and view are
        // refreshed, but no network load or QR setup happens.
        if (TextUtils.isEmpty(mLoginNum)) {
            mLoginNum = LoginDaoImpl.getInstance().queryLoginUser(mContext);
        }
        myProfileCard.setPhoneNum(mLoginNum);
        mMeView.refreshProfileUI(myProfileCard);
        if (!TextUtils.isEmpty(mLoginNum)) {
            mProfileLoader.load();
            QueryQRCodeUtil.initQRBusinessInfo(mContext.getApplicationContext());
        }
    }

    @Override
    public void updateDataIfNeed() {
        // Runs on RxAsyncHelper's single fixed thread. It re-reads the local profile and refreshes
        // the view only when the model differs or the card is already flagged as updated.
        new RxAsyncHelper<>("")
                .runInSingleFixThread(new Func1() {
                    @Override
                    public Object call(Object o) {
                        MyProfileModel profileModel = MyProfileUtils.readDataFromLocal(mContext.getApplicationContext());

                        if (myProfileCard.isMyProfileModelChanged(profileModel) || myProfileCard.isUpdate()) {
                            LogF.d(TAG, "update profileModel");
                            // Once this flag is set, nothing in this class clears it, so later
                            // calls refresh the view on every pass.
                            myProfileCard.setUpdate(true);
                            myProfileCard.setMyProfileModel(profileModel);
                            mMeView.refreshProfileUI(myProfileCard);
                        }
                        // The photo is refreshed on every call, whether or not the profile
                        // changed.
                        mMeView.refreshProfilePhoto(mLoginNum);
                        return null;
                    }
                })
                .subscribe();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the login-success action is handled; any other intent is ignored.
        String action = intent.getAction();
        if ("com.welravio.rcs.core.juphoonwrapper.impl.zenrimex.loginSuccessState".equals(action)) {
            loadProfile();
            mMeView.refreshProfilePhoto(mLoginNum);
            mMeView.loadNumSaleInfo();
            loadAuthUrl();
        }
    }

    public void loadAuthUrl() {
        RxAsyncHelper helper = new RxAsyncHelper<>("");
        LogF.i(TAG, " loadAuthUrl");
        // Any exception from starting the 10G request is caught and logged, so it never reaches
        // the Rx chain.
        helper.debound(300)
                .runOnMainThread(new Func1() {
                    @Override
                    public Object call(Object o) {
                        try {
                            doGet10GInfoRequest(mContext);
                        } catch (Exception e) {
                            LogF.e(TAG, e.getMessage());
                        }
                        return null;
                    }
                })
                .subscribe();
    }


    @Override
    public String getName() {
        // Tries the card name first, then the login number, then the literal text "null", so the
        // result is never an empty string.
        String name = "";
        if (myProfileCard != null) {
            name = myProfileCard.getName();
        }
        if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(mLoginNum)) {
            name = mLoginNum;
        }
        if (TextUtils.isEmpty(name)) {
            name = "null";
        }
        return name;
    }

    /**
     * Written by both callbacks below; the success path resets it to 0 before summing.
     */
    private long leftDuration;

    @Override
    public void requeryMutilTime() {
        // The login user is queried fresh on each call. It serves both as a request parameter and
        // as the prefix of the cached-duration key.
        final String msisdn = LoginDaoImpl.getInstance().queryLoginUser(mContext);
        MulticallRechargeHttpImpl.getInstance().queryPersonalDuration(mContext,
                "/services/RCS300APIV1/QueryAcount", "1.0.1", "1", "1", msisdn,
                new MulticallRechargeHttpInterface.PayResultListener() {
                    @Override
                    public void onSuccess(String jsonObj) {
                        // With a RecordList present, the LeftBalance of each record is summed; for
                        // example, records "30" and "45" give 75. Without it, TotalLeftBalance
                        // alone is used. A missing or non-numeric value throws, and the catch
                        // block logs it without updating the view.
                        leftDuration = 0;
                        LogF.i(TAG, " onSuccess jsonObj:" + jsonObj);
                        try {
                            int time;
                            JSONObject jsonObject = JSON.parseObject(jsonObj);
                            //接口返回RecordList（详单列表）
                            JSONArray jsonarray = jsonObject.getJSONArray("RecordList");
                            if (jsonarray != null) {
                                for (int i = 0; i < jsonarray.size(); i++) {
                                    JSONObject jsonobject1 = (JSONObject) jsonarray.get(i);
                                    time = Integer.parseInt(jsonobject1.getString("LeftBalance"));
                                    leftDuration += time;
                                }
                            } else {
                                time = Integer.parseInt(jsonObject.getString("TotalLeftBalance"));
                                leftDuration += time;
                            }

                            // The total is cached only for a non-empty number. onFail reads the
                            // same key and falls back to 0 if nothing was stored.
                            if (!TextUtils.isEmpty(msisdn)) {
                                SharePreferenceUtils.setParam(mContext, msisdn + "prinofen_call_duration", leftDuration);
                            }
                            mMeView.updateMultiTime(leftDuration);
                        } catch (Exception e) {
                            LogF.e("MulticallRechargeHttpImpl", "MulticallRechargeHttpImpl fail");
                        }
                    }

                    @Override
                    public void onFail(String errorCode) {
                        leftDuration = (long) SharePreferenceUtils.getParam(mContext, msisdn + "prinofen_call_duration", (long) 0);

                        mMeView.updateMultiTime(leftDuration);
                    }
                });
    }

    /**
     * 拉更新补丁包
     */
    private void getHotPatch(boolean force) {
        // Without a network the method returns before touching the stored request time.
        if (!AndroidUtil.isNetworkConnected(mContext)) {
            return;
        }
        int patch_last_request_time_limit = GET_HOT_PATCH_MIN_INTERNEL_TIME; //获取最小间隔
        // Times are in whole seconds. For example, with the last request at 1000 and the time now
        // 1050, the gap of 50 is under 60, so the request is skipped unless force is set. At 1060
        // the request goes ahead, and 1060 is stored before it is sent.
        int request_time = (int) SharePreferenceUtils.getParam(mContext, "patch_last_request_time", 0);
        int current_time = (int) (TimeManager.currentTimeMillis() / 1000);
        if (force || (current_time - request_time) >= patch_last_request_time_limit) {
            SharePreferenceUtils.setParam(mContext, "patch_last_request_time", current_time);
        } else {
            LogF.i(TAG, "last getHotPatch internel < " + patch_last_request_time_limit);
            return;
        }
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.d(TAG, " onFailure " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read before the status check, so failing responses are logged
                // in full.
                int responeStatusCode = response.code();
                LogF.i(TAG, "getHotPatch--response status:" + responeStatusCode);
                String temp = response.body().string();
                LogF.i(TAG, "getHotPatch--body--" + temp);
                if (responeStatusCode != 200) {
                    LogF.e(TAG, "getHotPatch失败--" + temp);
                } else {
                    PatchBean urlBean = null;
                    try {
                        Gson gson = new Gson();
                        urlBean = gson.fromJson(temp, PatchBean.class);
                        // A response with no data object deletes any hotPatch.jar in the files
                        // directory and resets the stored version and app range to "0". The reset
                        // happens only when that file exists.
                        if (urlBean == null || urlBean.data == null) {
                            LogF.e(TAG, "urlBody is null");
                            File file = new File(mContext.getFilesDir().getAbsolutePath() + "/hotPatch.jar");
                            if (file.exists()) {
                                file.delete();
                                LogF.e(TAG, "urlBody is null,now delete the exists patch");
                                SharePreferenceUtils.setParam(mContext, "patch_version", "0");
                                PatchLoaderHelper.savePatchAppVersion(mContext, "0", "0");
                            }
                            return;
                        }
                    } catch (Exception e) {
                        LogF.e(TAG, "gson", e);
                        urlBean = null;
                    }
                    if (urlBean != null) {
                        final PatchBean.PatchBody patchBody = urlBean.data;
                        // Status "0" only clears the enable flag. Any other status sets the flag
                        // and goes on to the version check.
                        if (urlBean.hotfixesStatus.equals("0")) {
                            SharePreferenceUtils.setParam(mContext, "patch_enable", 0);
                        } else {
                            SharePreferenceUtils.setParam(mContext, "patch_enable", 1);
                            String saveVersion = (String) SharePreferenceUtils.getParam(mContext, "patch_version", "0");
                            // Versions compare as strings, character by character. For example,
                            // saved "1.2" against remote "1.3" is lower, so the patch is
                            // downloaded.
                            if (saveVersion.compareTo(patchBody.getPatchVersion()) >= 0) {
                                LogF.i(TAG, "getHotPatch--本地已经为最新patchVersion--" + saveVersion);
                            } else {
                                LogF.i(TAG, "getHotPatch--记录最新patchVersion--" + patchBody.getPatchVersion());
                                // The version and app range are recorded before the download
                                // starts. A failed MD5 check deletes the file and resets both to
                                // "0", so a later request downloads the patch again.
                                SharePreferenceUtils.setParam(mContext, "patch_version", patchBody.getPatchVersion());
                                //保存app版本范围
                                PatchLoaderHelper.savePatchAppVersion(mContext, patchBody.appLower, patchBody.appUper);

                                OkHttpClientManager.getInstance(mContext).downPatch(patchBody.getHttpPath(), new OkHttpClientManager.CallbackListener() {
                                    @Override
                                    public void onResponse(String savePath) {
                                        File patchFile = new File(savePath);
                                        String md5 = FileUtil.getFileMD5(patchFile);
                                        if (md5 != null && md5.equals(patchBody.getFileMD5())) {
                                            LogF.i(TAG, "getHotPatch--" + patchBody.getPatchVersion() + "文件校验成功");
                                        } else {
                                            LogF.e(TAG, "getHotPatch文件校验失败");
                                            if (patchFile.exists()) {
                                                patchFile.delete();
                                            }
                                            SharePreferenceUtils.setParam(mContext, "patch_version", "0");
                                            PatchLoaderHelper.savePatchAppVersion(mContext, "0", "0");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        LogF.e(TAG, "getHotPatch文件下载失败--" + e.toString());
                                    }
                                });
                            }
                        }
                    }
                }
            }
        };
        String appver = CommonUtils.getVersionCode(mContext);
        int sdkver = SystemUtil.getSDKINT();
        String imei = AndroidUtil.getUUID();
        // once is the last 5 characters of the UUID followed by the last 7 hex digits of the
        // current milliseconds, 12 characters in all. The UUID must have at least 5 characters or
        // substring throws.
        String nonce = imei.substring(imei.length() - 5, imei.length());
        String macProfix = Long.toHexString(TimeManager.currentTimeMillis());
        macProfix = macProfix.substring(macProfix.length() - 7, macProfix.length());
        String once = nonce + macProfix;
        String app_key = "YOUR_APP_KEY";
        String appName = "andPrinofen";
        String payKey = "YOUR_SIGN_KEY";
        String Signature;

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The pairs are joined in alphabetical key order with no separators, the sign key is
        // appended, and the result is SHA-1 hashed. The body below sends the same values, so any
        // field changed in one place must be changed in the other to keep the signature
        // consistent.
        StringBuilder sb = new StringBuilder();
        sb.append("androidVersion=").append(sdkver);
        sb.append("appName=").append(appName);
        sb.append("appVersion=").append(appver);
        sb.append("app_key=").append(app_key);
        sb.append("mobile=").append(mLoginNum);
        sb.append("mobileModel=").append(SystemUtil.getSystemModel());
        sb.append("once=").append(once);
        sb.append(payKey);
        String string = sb.toString();
        Signature = AndroidUtil.getSha1(string);
        final String json = "{\"app_key\":\"" + app_key + "\",\"once\":\"" + once + "\",\"appName\":\"" + appName +
                "\",\"appVersion\":\"" + appver
                + "\",\"mobileModel\":\"" + SystemUtil.getSystemModel() + "\",\"androidVersion\":\"" + sdkver
                + "\",\"mobile\":\"" + mLoginNum + "\",\"signature\":\"" + Signature + "\"}";
        LogF.i(TAG, "getHotPatch--" + json);
        RequestBody body = RequestBody.create(JSON, json);
        Request.Builder requestbuilder = new Request.Builder();
        // The URL comes from UrlHandler under a fixed key, and the OkHttp client is chosen for
        // that URL. enqueue sends the request asynchronously, and the callback above handles the
        // response.
        String url = UrlHandler.getUrl(MyApplication.getAppContext(), "key_get_appatch_url");
        requestbuilder.url(url);
        requestbuilder.post(body);
        Request request = requestbuilder.build();
        Call mcall = SSLOkHttpClientUtils.getClientForUrl(url).newCall(request);
        mcall.enqueue(callback);
    }

    /**
     * Lets callers check whether the loader has delivered a network profile at least once.
     */
    public boolean hasFirstRefreshProfile() {
        return hasFirstRefreshProfile;
    }
}
