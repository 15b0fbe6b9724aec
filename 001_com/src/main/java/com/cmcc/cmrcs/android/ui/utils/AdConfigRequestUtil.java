/*
 * Fetches advertising and activity-center configuration from a remote ad server, caches it in a
 * preference file, downloads ad pictures to external storage, and decides when the hang-up-show ad
 * screen should be launched. The flow starts at getStartAdRequest or hangUpShowAd. request obtains
 * an auth token, buildRequestBody sends back the ad IDs already stored, and handleAdConfig routes
 * each ad place in the response to its save method. The save methods and the public getters share
 * one preference file named SP_RCS_AD_CONFIG, and a last-request timestamp under "rcs_sp" limits
 * refreshes to one per four hours. validAdvertTime checks a stored ad's time windows before
 * display, and getPopupAdvertisement is a separate synchronous call that returns a PopupAd.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.bean.AdResponseConfig;
import com.google.gson.Gson;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and the class keeps no instance state; everything it remembers between
 * calls lives in the preference stores it writes.
 */
public class AdConfigRequestUtil {
    private static final String TAG = "AdConfigRequestUtil";

    /**
     * Endpoint that request posts the ad configuration query to.
     */
    private static final String OFFICIAL_SERVER_URL = "https://ssp.adserver.example/res/config/app";
    private static final String TEST_SERVER_URL = "http://203.0.113.38/res/config/app";
    /**
     * Media type of the JSON POST body built in request.
     */
    private static final String TYPE_REQUEST_JSON = "application/json; charset=utf-8";

    // fetch from SP
    public static final String OPENING_AD_STATUS = "openingAdStatus";
    public static final String OPENING_AD_ID = "openingAdID";
    public static final String OPENING_AD_PRIORITY = "openingAdPriority";
    public static final String OPENING_AD_SHOW_URL = "openingAdShowUrl";
    public static final String OPENING_AD_PICTURE_URL = "openingAdPictureUrl";
    public static final String OPENING_AD_WEB_TYPE = "openingAdWebType";
    public static final String OPENING_AD_WT_TYPE = "openingAdWtType";
    public static final String OPENING_AD_EC_BEGIN_TIME = "openingEffectiveBeginTime";
    public static final String OPENING_AD_EC_END_TIME = "openingEffectiveEndTime";
    public static final String OPENING_AD_DP_BEGIN_TIME = "openingDisplayBeginTime";
    public static final String OPENING_AD_DP_END_TIME = "openingDisplayEndTime";
    public static final String OPENING_AD_PLACE = "openingAdPlace";

    /**
     * Keys for the share ad place, written by saveShareAdConfigToSP and read back by
     * getShareAdStatus and getShareAdData.
     */
    public static final String SHARE_AD_TITLE = "shareAdTitle";
    public static final String SHARE_AD_STATUS = "shareAdStatus";
    public static final String SHARE_AD_EC_BEGIN_TIME = "shareEffectiveBeginTime";
    public static final String SHARE_AD_EC_END_TIME = "shareEffectiveEndTime";
    public static final String SHARE_AD_ID = "shareAdID";
    public static final String SHARE_AD_PRIORITY = "shareAdPriority";
    public static final String SHARE_AD_PLACE = "shareAdPlace";

    /**
     * Keys for the hang-up-show ad place; HANGUPSHOW_SHOW_TIMES holds the remaining show count,
     * which is reset to 3 whenever a new ad ID arrives.
     */
    public static final String HANGUPSHOW_AD_ID = "hangupshowAdID";
    public static final String HANGUPSHOW_AD_PLACE = "hangupshowAdPlace";
    public static final String HANGUPSHOW_AD_STATUS = "hangupshowAdStatus";
    public static final String HANGUPSHOW_AD_PRIORITY = "hangupshowAdPriority";
    public static final String HANGUPSHOW_AD_SHOW_URL = "hangupshowAdShowUrl";
    public static final String HANGUPSHOW_AD_WEB_TYPE = "hangupshowAdWebType";
    public static final String HANGUPSHOW_AD_EC_BEGIN_TIME = "hangupshowEffectiveBeginTime";
    public static final String HANGUPSHOW_AD_EC_END_TIME = "hangupshowEffectiveEndTime";
    public static final String HANGUPSHOW_AD_PICTURE_URL = "hangupshowAdPictureUrl";
    public static final String HANGUPSHOW_SHOW_TIMES = "hangupshowShowTimes";

    /**
     * Activity-center keys written by saveActcenterConfigToSP; getCopywriting reads COPY_WRITING
     * back.
     */
    public static final String COPY_WRITING = "copywriting";
    public static final String UPDATE_MARK = "updateMark";

    /**
     * Name of the preference file that every save and get method in this class uses for ad data.
     */
    public static final String SP_RCS_AD_CONFIG = "rcs_ad_config";

    /**
     * Computed once when the class loads; pictures for both the opening and hang-up-show ads are
     * saved here under the MD5 of their URL.
     */
    public static final String START_AD_PARENT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/andPrinofen/business/";

    /**
     * 请求启动页广告配置API
     */
    public static void getStartAdRequest(final Context context) {
        // The callback runs on an OkHttp background thread, after the asynchronous token fetch and
        // HTTP call in request complete.
        request(context, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.e(TAG, "getStartAdRequest: onFailure: " + Log.getStackTraceString(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                // A non-200 reply only logs; the request timestamp stays unchanged, so the next
                // hangUpShowAd call still sees stale data and fetches again.
                if (code != 200) {
                    LogF.e(TAG, "fail code : " + code);
                } else {
                    String json = response.body().string().trim();
                    LogF.i(TAG, "getStartAdRequest: onResponse: " + json);
                    // The timestamp is stored before the body is parsed, so even a body that fails
                    // to parse suppresses refreshes for four hours through isNeedResRequestAd.
                    SharePreferenceUtils.setParam("rcs_sp", "requestAdvertTime", TimeManager.currentTimeMillis());
                    // 解析数据，并将数据依据接口返回的实际数据更新
                    handleAdConfig(context, json);
                }
            }
        });

    }

    /**
     * 发送广播,广告标记展示
     */
    private static void sendBroadcastTodisplayMark(Context context) {
        // A local broadcast only reaches receivers registered in this app's process.
        Intent intent = new Intent("com.welravio.rcs.display_update_mark");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private static void sendBroadcastTodisplayCopyWriting(Context context, String copywriting) {
        Intent intent = new Intent("com.welravio.rcs.display_copy_writing");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Gson errors are caught and leave the config null, so malformed JSON changes nothing stored;
     * only a parsed reply with statusCode 200 goes on.
     */
    private static void handleAdConfig(Context context, String json) {
        AdResponseConfig adResponseConfig = null;
        Gson gson = new Gson();
        try {
            adResponseConfig = gson.fromJson(json, AdResponseConfig.class);
        } catch (Exception e) {
            LogF.e(TAG, "handleAdConfig e = " + e );
        }

        if (adResponseConfig != null && adResponseConfig.statusCode == 200) {
            // 广告列表
            AdResponseConfig.AdvertListBean[] advertListBeans = adResponseConfig.advertList;
            if (advertListBeans != null) {
                // Each entry is routed by its adplace string; null entries and places other than
                // opening, share and hangupshow are skipped.
                for (AdResponseConfig.AdvertListBean advertListBean : advertListBeans) {
                    // 开屏广告位
                    if (advertListBean != null && "opening".equals(advertListBean.adplace)) {
                        saveOpeningAdConfigToSP(context, advertListBean);
                        // 分享广告位
                    } else if (advertListBean != null && "share".equals(advertListBean.adplace)) {
                        saveShareAdConfigToSP(context, advertListBean);
                        // 挂机秀触点广告位
                    } else if (advertListBean != null && "hangupshow".equals(advertListBean.adplace)) {
                        saveHandUpShowAdConfigToSP(context, advertListBean);
                    }
                }
            }

            // 活动中心
            AdResponseConfig.ActcenterBean actcenterBean = adResponseConfig.actcenter;
            if (actcenterBean != null) {
                saveActcenterConfigToSP(context, actcenterBean);
                // Only an updateMark of exactly 1 triggers the broadcast; other values are just
                // stored.
                if (actcenterBean.updateMark == 1) {
                    // 发送广播，广告标记展示
                    sendBroadcastTodisplayMark(context);
                }
                // A null or empty copywriting sends no broadcast, although saveActcenterConfigToSP
                // has already stored the value.
                if (!TextUtils.isEmpty(actcenterBean.copywriting)) {
                    sendBroadcastTodisplayCopyWriting(context, actcenterBean.copywriting);
                }
            }
        }
    }

    /**
     * 将开屏广告的相关配置信息保存至SP中
     * 将开屏广告所需的图片下载到手机存储卡中
     */
    private static void saveOpeningAdConfigToSP(Context context, AdResponseConfig.AdvertListBean openingAdBean) {
        // A place with status 1 writes nothing, so the keys stored for it by an earlier response
        // stay as they were.
        if (openingAdBean.status == 1) {
            return;
        }
        HashMap<String, Object> advertSpMap = new HashMap<>();
        advertSpMap.put(OPENING_AD_PLACE, openingAdBean.adplace);
        advertSpMap.put(OPENING_AD_STATUS, openingAdBean.status);
        if (openingAdBean.data != null && openingAdBean.data.length > 0) {
            // Only the first element of data is stored; any further ads for this place are
            // ignored.
            AdResponseConfig.AdvertDataBean advertDataBean = openingAdBean.data[0];
            if (advertDataBean != null) {
                advertSpMap.put(OPENING_AD_ID, advertDataBean.advertId);
                advertSpMap.put(OPENING_AD_PRIORITY, advertDataBean.priority);
                advertSpMap.put(OPENING_AD_SHOW_URL, advertDataBean.adShowUrl);
                advertSpMap.put(OPENING_AD_PICTURE_URL, advertDataBean.adPictureUrl);
                if (!TextUtils.isEmpty(advertDataBean.adPictureUrl)) {
                    // The download is asynchronous, so the config can be saved and read before the
                    // picture file exists on disk.
                    downloadAdPicture(advertDataBean.adPictureUrl, START_AD_PARENT_PATH);
                }
                advertSpMap.put(OPENING_AD_WEB_TYPE, advertDataBean.webType);
                advertSpMap.put(OPENING_AD_WT_TYPE, advertDataBean.wtType);
                AdResponseConfig.AdvertRuleBean advertRuleBean = advertDataBean.rule;
                if (advertRuleBean != null) {
                    advertSpMap.put(OPENING_AD_EC_BEGIN_TIME, advertRuleBean.effectiveBeginTime);
                    advertSpMap.put(OPENING_AD_EC_END_TIME, advertRuleBean.effectiveEndTime);
                    advertSpMap.put(OPENING_AD_DP_BEGIN_TIME, advertRuleBean.displayBeginTime);
                    advertSpMap.put(OPENING_AD_DP_END_TIME, advertRuleBean.displayEndTime);
                }
            }
        }
        // All collected keys are written in one call, so keys absent from the map, such as the
        // time rule when rule is null, keep their earlier values.
        boolean spSucceed = SharePreferenceUtils.setParam(SP_RCS_AD_CONFIG, App.getApplication(), advertSpMap);
        LogF.d(TAG, "saveOpeningAdConfigToSP: saveSuccess=" + spSucceed);
    }

    /**
     * 将分享广告的相关配置信息保存至SP中
     */
    private static void saveShareAdConfigToSP(Context context, AdResponseConfig.AdvertListBean shareAdBean) {
        if (shareAdBean.status == 1) {
            return;
        }
        HashMap<String, Object> advertSpMap = new HashMap<>();
        advertSpMap.put(SHARE_AD_PLACE, shareAdBean.adplace);
        advertSpMap.put(SHARE_AD_STATUS, shareAdBean.status);
        if (shareAdBean.data != null && shareAdBean.data.length > 0) {
            AdResponseConfig.AdvertDataBean advertDataBean = shareAdBean.data[0];
            if (advertDataBean != null) {
                advertSpMap.put(SHARE_AD_ID, advertDataBean.advertId);
                advertSpMap.put(SHARE_AD_PRIORITY, advertDataBean.priority);
                advertSpMap.put(SHARE_AD_TITLE, advertDataBean.title);
                AdResponseConfig.AdvertRuleBean advertRuleBean = advertDataBean.rule;
                if (advertRuleBean != null) {
                    advertSpMap.put(SHARE_AD_EC_BEGIN_TIME, advertRuleBean.effectiveBeginTime);
                    advertSpMap.put(SHARE_AD_EC_END_TIME, advertRuleBean.effectiveEndTime);
                }
            }
        }
        boolean spSucceed = SharePreferenceUtils.setDBParam(SP_RCS_AD_CONFIG, App.getApplication(), advertSpMap);
        LogF.d(TAG, "saveShareAdConfigToSP: saveSuccess=" + spSucceed);
    }

    /**
     * 将挂机秀广告的相关配置信息保存至SP中
     * 将挂机秀广告所需的图片下载到手机存储卡中
     */
    private static void saveHandUpShowAdConfigToSP(Context context, AdResponseConfig.AdvertListBean handUpShowAdBean) {
        // A status of 1 returns before anything is read or written, as for the other ad places.
        if (handUpShowAdBean.status == 1) {
            return;
        }
        // Read before the new map is saved, so the comparison below uses the previous ad's ID;
        // with nothing stored it is -1L.
        Long lastHandUpShowAdID = getHandUpShowAdID(context);
        HashMap<String, Object> advertSpMap = new HashMap<>();
        advertSpMap.put(HANGUPSHOW_AD_PLACE, handUpShowAdBean.adplace);
        advertSpMap.put(HANGUPSHOW_AD_STATUS, handUpShowAdBean.status);
        if (handUpShowAdBean.data != null && handUpShowAdBean.data.length > 0) {
            AdResponseConfig.AdvertDataBean advertDataBean = handUpShowAdBean.data[0];
            if (advertDataBean != null) {
                // Example: stored ID 17 and incoming ID 18 reset the remaining show count to 3; an
                // incoming 17 leaves the count key out of the map, so the remaining count carries
                // over.
                if (lastHandUpShowAdID.longValue() != advertDataBean.advertId) {
                    advertSpMap.put(HANGUPSHOW_SHOW_TIMES, 3);
                }
                advertSpMap.put(HANGUPSHOW_AD_ID, advertDataBean.advertId);
                advertSpMap.put(HANGUPSHOW_AD_PRIORITY, advertDataBean.priority);
                advertSpMap.put(HANGUPSHOW_AD_SHOW_URL, advertDataBean.adShowUrl);
                advertSpMap.put(HANGUPSHOW_AD_PICTURE_URL, advertDataBean.adPictureUrl);
                if (!TextUtils.isEmpty(advertDataBean.adPictureUrl)) {
                    // Hang-up-show pictures share the opening ad's folder; names still differ
                    // because each file is named after its URL's hash.
                    downloadAdPicture(advertDataBean.adPictureUrl, START_AD_PARENT_PATH);
                }
                advertSpMap.put(HANGUPSHOW_AD_WEB_TYPE, advertDataBean.webType);
                AdResponseConfig.AdvertRuleBean advertRuleBean = advertDataBean.rule;
                if (advertRuleBean != null) {
                    advertSpMap.put(HANGUPSHOW_AD_EC_BEGIN_TIME, advertRuleBean.effectiveBeginTime);
                    advertSpMap.put(HANGUPSHOW_AD_EC_END_TIME, advertRuleBean.effectiveEndTime);
                }
            }
        }
        boolean spSucceed = SharePreferenceUtils.setDBParam(SP_RCS_AD_CONFIG, App.getApplication(), advertSpMap);
        LogF.d(TAG, "saveHandUpShowAdConfigToSP: saveSuccess=" + spSucceed);
    }

    /**
     * 将活动中心的配置信息保存至SP中
     *
     * @see com.cmcc.cmrcs.android.ui.bean.AdResponseConfig.ActcenterBean
     */
    private static void saveActcenterConfigToSP(Context context, AdResponseConfig.ActcenterBean actcenterBean) {
        // Both keys are written on every response, so an empty copywriting replaces earlier text.
        HashMap<String, Object> advertSpMap = new HashMap<>();
        advertSpMap.put(COPY_WRITING, actcenterBean.copywriting);
        advertSpMap.put(UPDATE_MARK, actcenterBean.updateMark);
        boolean spSucceed = SharePreferenceUtils.setDBParam(SP_RCS_AD_CONFIG, App.getApplication(), advertSpMap);
        LogF.d(TAG, "saveActcenterConfigToSP: saveSuccess=" + spSucceed);
    }

    public static String getHandUpShowAdShowUrl(Context context) {
        return (String) SharePreferenceUtils.getParam(SP_RCS_AD_CONFIG, HANGUPSHOW_AD_SHOW_URL, "");
    }

    public static String getHandUpShowAdPictureUrl(Context context) {
        return (String) SharePreferenceUtils.getParam(SP_RCS_AD_CONFIG, HANGUPSHOW_AD_PICTURE_URL, "");
    }

    /**
     * 获取挂机秀广告剩余展示次数
     */
    public static int getHandUpShowTimes(Context context) {
        // Defaults to 0 when no count is stored, so hangUpShowAd shows nothing until a save sets
        // the count.
        return (int) SharePreferenceUtils.getParam(SP_RCS_AD_CONFIG, HANGUPSHOW_SHOW_TIMES, 0);
    }

    /**
     * 设置挂机秀广告剩余展示次数
     */
    public static void setHandUpShowTimes(Context context, int value) {
        // The caller passes the new remaining count; the method writes it and logs whether the
        // write succeeded.
        boolean setParam = SharePreferenceUtils.setParam(SP_RCS_AD_CONFIG, HANGUPSHOW_SHOW_TIMES, value);
        LogF.i(TAG, "挂机秀触点广告剩余次数修改: " + setParam);
    }

    /**
     * 获取鉴权Token后封装OKHttp请求参数并发起请求
     */
    private static void request(final Context context, final Callback callback) {
        // The token fetch is asynchronous; the HTTP request is built and sent only inside the
        // single-token onSuccess.
        AuthWrapper.getInstance(context).getRcsAuth(new AuthWrapper.RequestTokenListener() {
            @Override
            public void onFail(int cause) {
                LogF.d(TAG, "getRcsAuth request: onFail");
                // On token failure the callback receives a null call and a null exception, so its
                // onFailure must cope with both.
                callback.onFailure(null, null);
            }

            @Override
            public void onSuccess(String account, String passwd) {
                // This overload only logs; nothing is sent and the callback is never called on
                // this path.
                LogF.d(TAG, "getRcsAuth request: onSuccess");
            }

            @Override
            public void onSuccess(String token) {
                LogF.d(TAG, "request: onSuccess");
                final String requestUrl = OFFICIAL_SERVER_URL;
                LogF.d(TAG, "request url: =" + requestUrl);

                Headers.Builder headerBuilder = new Headers.Builder();
                // The token is sent as the raw Authorization header value, with no scheme prefix
                // added.
                headerBuilder.add("Authorization", token);

                // buildRequestBody returns null if JSON building throws, and that null is passed
                // straight to RequestBody.create.
                RequestBody requestBody = RequestBody.create(MediaType.parse(TYPE_REQUEST_JSON), buildRequestBody(context));
                Request request = new Request.Builder()
                        .headers(headerBuilder.build())
                        .url(requestUrl)
                        .post(requestBody)
                        .build();
                // The client is chosen per URL by SSLOkHttpClientUtils, and the same lookup is
                // used for picture downloads and the popup call.
                OkHttpClient okHttpClient = SSLOkHttpClientUtils.getClientForUrl(requestUrl);
                Call call = okHttpClient.newCall(request);
                // enqueue returns at once, and OkHttp later calls the callback on its own thread.
                call.enqueue(callback);
            }
        });
    }

    /**
     * 拼接PayLoad,封装请求数据
     */
    private static String buildRequestBody(Context context) {
        // Each getter returns -1L when no ID has been stored yet, which marks that place as having
        // no current ad.
        long openingAdId = getOpeningAdID(context);
        long shareAdId = getShareAdID(context);
        long handUpShowAdID = getHandUpShowAdID(context);

        JSONObject requestBodyJson = new JSONObject();
        JSONArray advertListJsonArray = new JSONArray();
        JSONObject openingAdJson = new JSONObject();
        JSONObject shareAdJson = new JSONObject();
        JSONObject hangUpShowAdJson = new JSONObject();
        try {
            requestBodyJson.put("channel", "app");
            requestBodyJson.put("apiVersion", "V1");
            requestBodyJson.put("clientType", "Android");

            openingAdJson.put("adplace", "opening");
            // Example: a stored opening ID of 1005 yields
            // {"adplace":"opening","advertId":[1005],"pxType":"0"}; with -1 the advertId key is
            // left out.
            if (openingAdId != -1) {
                JSONArray advertId = new JSONArray();
                advertId.put(openingAdId);
                openingAdJson.put("advertId", advertId);
            }
            openingAdJson.put("pxType", "0");

            shareAdJson.put("adplace", "share");
            if (shareAdId != -1) {
                JSONArray advertId = new JSONArray();
                advertId.put(shareAdId);
                shareAdJson.put("advertId", advertId);
            }

            hangUpShowAdJson.put("adplace", "hangupshow");
            if (handUpShowAdID != -1) {
                JSONArray advertId = new JSONArray();
                advertId.put(handUpShowAdID);
                hangUpShowAdJson.put("advertId", advertId);
            }

            // The three places are always sent in the same order: opening, share, hang-up-show.
            advertListJsonArray.put(openingAdJson);
            advertListJsonArray.put(shareAdJson);
            advertListJsonArray.put(hangUpShowAdJson);

            requestBodyJson.put("advertList", advertListJsonArray);
            System.out.println("requestBody = " + requestBodyJson);
            return String.valueOf(requestBodyJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when a JSONException was thrown above.
        return null;
    }

    private static long getShareAdID(Context context) {
        // The stored value is cast to long, so the key must hold a Long; -1L is returned when the
        // key is absent.
        return (long) SharePreferenceUtils.getParam(SP_RCS_AD_CONFIG, SHARE_AD_ID, -1L);
    }

    private static long getHandUpShowAdID(Context context) {
        return (long) SharePreferenceUtils.getParam(SP_RCS_AD_CONFIG, HANGUPSHOW_AD_ID, -1L);
    }

    private static long getOpeningAdID(Context context) {
        return (long) SharePreferenceUtils.getParam(SP_RCS_AD_CONFIG, OPENING_AD_ID, -1L);
    }

    public static String getCopywriting(Context context) {
        return (String) SharePreferenceUtils.getParam(SP_RCS_AD_CONFIG, COPY_WRITING, "");
    }

    public static int getOpeningAdStatus(Context context) {
        // -1 means no opening status has ever been saved.
        return (int) SharePreferenceUtils.getParam(SP_RCS_AD_CONFIG, OPENING_AD_STATUS, -1);
    }

    public static int getShareAdStatus(Context context) {
        return (int) SharePreferenceUtils.getParam(SP_RCS_AD_CONFIG, SHARE_AD_STATUS, -1);
    }

    /**
     * Builds a new bean from stored values, using "" for any missing key; advertId and priority
     * are not filled in.
     */
    public static AdResponseConfig.AdvertDataBean getOpeningAdData(Context context) {
        AdResponseConfig.AdvertDataBean advertDataBean = new AdResponseConfig.AdvertDataBean();
        advertDataBean.adShowUrl = (String) SharePreferenceUtils.
                getDBParam(SP_RCS_AD_CONFIG, App.getApplication(), OPENING_AD_SHOW_URL, "");
        advertDataBean.adPictureUrl = (String) SharePreferenceUtils.
                getDBParam(SP_RCS_AD_CONFIG, App.getApplication(), OPENING_AD_PICTURE_URL, "");
        advertDataBean.webType = (String) SharePreferenceUtils.
                getDBParam(SP_RCS_AD_CONFIG, App.getApplication(), OPENING_AD_WEB_TYPE, "");
        advertDataBean.wtType = (String) SharePreferenceUtils.
                getDBParam(SP_RCS_AD_CONFIG, App.getApplication(), OPENING_AD_WT_TYPE, "");

        AdResponseConfig.AdvertRuleBean advertRuleBean = new AdResponseConfig.AdvertRuleBean();
        advertRuleBean.effectiveBeginTime = (String) SharePreferenceUtils.getDBParam(SP_RCS_AD_CONFIG, App.getApplication(), OPENING_AD_EC_BEGIN_TIME, "");
        advertRuleBean.effectiveEndTime = (String) SharePreferenceUtils.getDBParam(SP_RCS_AD_CONFIG, App.getApplication(), OPENING_AD_EC_END_TIME, "");
        advertRuleBean.displayBeginTime = (String) SharePreferenceUtils.getDBParam(SP_RCS_AD_CONFIG, App.getApplication(), OPENING_AD_DP_BEGIN_TIME, "");
        advertRuleBean.displayEndTime = (String) SharePreferenceUtils.getDBParam(SP_RCS_AD_CONFIG, App.getApplication(), OPENING_AD_DP_END_TIME, "");
        advertDataBean.rule = advertRuleBean;
        return advertDataBean;
    }

    /**
     * Only the title and effective window are filled; the display times stay null, so
     * validAdvertTime treats the display window as always open.
     */
    public static AdResponseConfig.AdvertDataBean getShareAdData(Context context) {
        AdResponseConfig.AdvertDataBean advertDataBean = new AdResponseConfig.AdvertDataBean();
        advertDataBean.title = (String) SharePreferenceUtils.getDBParam(SP_RCS_AD_CONFIG, App.getApplication(), SHARE_AD_TITLE, "");

        AdResponseConfig.AdvertRuleBean advertRuleBean = new AdResponseConfig.AdvertRuleBean();
        advertRuleBean.effectiveBeginTime = (String) SharePreferenceUtils.getDBParam(SP_RCS_AD_CONFIG, App.getApplication(), SHARE_AD_EC_BEGIN_TIME, "");
        advertRuleBean.effectiveEndTime = (String) SharePreferenceUtils.getDBParam(SP_RCS_AD_CONFIG, App.getApplication(), SHARE_AD_EC_END_TIME, "");
        advertDataBean.rule = advertRuleBean;
        return advertDataBean;
    }

    public static void downloadAdPicture(String pictureUrl, String savePath) {
        // Naming the file by the URL's MD5 maps one URL to one file; if that file exists the
        // download is skipped, even if the image at that URL has changed.
        String md5Url = MD5Util.getMD5(pictureUrl);
        File localFile = new File(savePath, md5Url.toString());
        if (localFile.exists()) {
            LogF.i(TAG, "downloadAdPicture: 文件已存在");
            return;
        }
        // Data is first written to a .temp file, so an unfinished download never appears under the
        // final name that readers check.
        final File tempFile = new File(savePath, md5Url + ".temp");
        // Missing parent folders are created; when the folder already exists, a temp file left by
        // an earlier failed attempt is deleted instead.
        if (!tempFile.getParentFile().exists()) {
            boolean mkdir = tempFile.getParentFile().mkdirs();
            LogF.i(TAG, "downloadAdPicture: 创建父目录" + mkdir);
        } else if (tempFile.exists()) {
            // 删除上次残留的临时文件
            boolean deleteTempFile = tempFile.delete();
            LogF.d(TAG, "downloadAdPicture: deleteTempFile=" + deleteTempFile);
        }
        try {
            final String url = pictureUrl;
            Request request = new Request.Builder().url(url).build();
            OkHttpClient okHttpClient = SSLOkHttpClientUtils.getClientForUrl(url);
            Call call = okHttpClient.newCall(request);
            // The download runs asynchronously, so this method returns before the file is written.
            call.enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    LogF.e(TAG, "downloadAdPicture: onFailure: 文件下载失败" + Log.getStackTraceString(e));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    if (null == response) {
                        return;
                    }
                    if (response.body() == null) {
                        return;
                    }

                    // contentLength is -1 when the server does not state a length; the value is
                    // only logged.
                    long total = response.body().contentLength();
                    LogF.i(TAG, "downloadAdPicture: onResponse: total----->" + total);

                    try {
                        File file = tempFile;
                        fos = new FileOutputStream(file);

                        is = response.body().byteStream();
                        // Copies the body in 2048-byte chunks until read returns -1 at end of
                        // stream.
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                        // The rename runs only after the full copy; after an IOException the temp
                        // file stays and is deleted on the next attempt.
                        boolean reNameSucceed = tempFile.renameTo(localFile);
                        LogF.e(TAG, "downloadAdPicture: onResponse: 文件下载成功，更改文件后缀" + reNameSucceed);
                    } catch (IOException e) {
                        LogF.e(TAG, "downloadAdPicture: onResponse: 下载失败" + Log.getStackTraceString(e));
                    } finally {
                        // Each stream is closed in its own try, so a failure closing one still
                        // lets the other close.
                        try {
                            if (is != null) {
                                is.close();
                            }
                        } catch (IOException e) {
                        }
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, "downloadAdPicture: 下载失败");
        }
    }

    /**
     * Validate the effective time and display time of the AD
     *
     * @param advertDataBean bean
     * @return 有效性与展示时间，必须同时满足
     */
    public static boolean validAdvertTime(AdResponseConfig.AdvertDataBean advertDataBean) {
        // Both flags must end up true; each window is checked on its own below.
        boolean validEffective = false;
        boolean validDisplay = false;
        AdResponseConfig.AdvertRuleBean advertRuleBean = advertDataBean.rule;
        if (advertRuleBean != null) {
            String effectiveBeginTime = advertRuleBean.effectiveBeginTime;
            String effectiveEndTime = advertRuleBean.effectiveEndTime;
            String displayBeginTime = advertRuleBean.displayBeginTime;
            String displayEndTime = advertRuleBean.displayEndTime;
            Calendar calendarCurrent = null;
            long currentTimeStamp = TimeManager.currentTimeMillis();
            try {
                // 有效期信息
                if (TextUtils.isEmpty(effectiveBeginTime) || TextUtils.isEmpty(effectiveEndTime)) {
                    validEffective = true;
                } else {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date beginDate = simpleDateFormat.parse(effectiveBeginTime);
                    Date endDate = simpleDateFormat.parse(effectiveEndTime);
                    // Both bounds are exclusive: with a window from 2020-01-01 00:00:00 to
                    // 2020-02-01 00:00:00, a time exactly at either bound fails.
                    if (currentTimeStamp > beginDate.getTime() && currentTimeStamp < endDate.getTime()) {
                        validEffective = true;
                    }
                }
                // 展示时间
                if (TextUtils.isEmpty(displayBeginTime) || TextUtils.isEmpty(displayEndTime)) {
                    validDisplay = true;
                } else {
                    calendarCurrent = Calendar.getInstance();
                    calendarCurrent.setTimeInMillis(currentTimeStamp);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                    Calendar calendarBegin = Calendar.getInstance();
                    // Parsing "HH:mm:ss" gives that time on 1970-01-01 in the default time zone;
                    // the next three lines move it to today's date and keep the time of day.
                    calendarBegin.setTimeInMillis(simpleDateFormat.parse(displayBeginTime).getTime());
                    calendarBegin.set(Calendar.YEAR, calendarCurrent.get(Calendar.YEAR));
                    calendarBegin.set(Calendar.MONTH, calendarCurrent.get(Calendar.MONTH));
                    calendarBegin.set(Calendar.DATE, calendarCurrent.get(Calendar.DATE));
                    Calendar calendarEnd = Calendar.getInstance();
                    calendarEnd.setTimeInMillis(simpleDateFormat.parse(displayEndTime).getTime());
                    calendarEnd.set(Calendar.YEAR, calendarCurrent.get(Calendar.YEAR));
                    calendarEnd.set(Calendar.MONTH, calendarCurrent.get(Calendar.MONTH));
                    calendarEnd.set(Calendar.DATE, calendarCurrent.get(Calendar.DATE));
                    // Example: a display window of 08:00:00 to 22:00:00 passes at 21:30 and fails
                    // at exactly 22:00:00; a window such as 22:00:00 to 06:00:00 has its begin
                    // after its end on the same day, so it never passes.
                    if (currentTimeStamp > calendarBegin.getTimeInMillis() && currentTimeStamp < calendarEnd.getTimeInMillis()) {
                        validDisplay = true;
                    }
                    LogF.i(TAG + "-----", "validAdvertTime calendarBegin : " + calendarBegin.getTimeInMillis());
                    LogF.i(TAG + "-----", "validAdvertTime calendarEnd : " + calendarEnd.getTimeInMillis());
                }

                LogF.i(TAG + "-----", "validAdvertTime validEffective : " + validEffective);
                LogF.i(TAG + "-----", "validAdvertTime validDisplay : " + validDisplay);
                return validEffective && validDisplay;
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        // An ad with no rule at all is always valid.
        return true;
    }

    public static void hangUpShowAd(Context context) {
        // Switches to the application context; hangUpShow starts its activity from this context.
        context = context.getApplicationContext();
        // When the cache is stale this call only fetches new config and shows nothing, even if an
        // older ad is still cached.
        if (isNeedResRequestAd(context)) {
            getStartAdRequest(context);
        } else {
            String handUpShowAdShowUrl = getHandUpShowAdShowUrl(context);
            String handUpShowAdPictureUrl = getHandUpShowAdPictureUrl(context);
            // 是否有该广告
            boolean isHaveHandUpShowAd = false;
            // The ad counts as present only when both its show URL and its picture URL are stored.
            if (!TextUtils.isEmpty(handUpShowAdShowUrl) && !TextUtils.isEmpty(handUpShowAdPictureUrl)) {
                isHaveHandUpShowAd = true;
            }
            LogF.d(TAG, "是否有挂电秀触点广告: " + isHaveHandUpShowAd);
            LogF.d(TAG, "getHandUpShowAdShowUrl: " + handUpShowAdShowUrl);
            LogF.d(TAG, "getHandUpShowAdPictureUrl: " + handUpShowAdPictureUrl);
            if (isHaveHandUpShowAd) {
                // 是否可展示
                int handUpShowTimes = getHandUpShowTimes(context);
                LogF.d(TAG, "getHandUpShowTimes: " + handUpShowTimes);
                // This method only reads the count and does not lower it; setHandUpShowTimes is
                // the method that writes a new count.
                if (handUpShowTimes > 0) {
                    hangUpShow(context);
                }
            }
        }
    }

    private static void hangUpShow(Context context) {
        Intent intent = MainProxy.instance.getUiInterface().getHandUpShowAdActivityIntent(context);
        // FLAG_ACTIVITY_NEW_TASK is required because the application context used here is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static boolean isNeedResRequestAd(Context context) {
        long currentTimeMillis = TimeManager.currentTimeMillis();
        long requestAdvertTime = (long) SharePreferenceUtils.getParam("rcs_sp", "requestAdvertTime", -1L);
        boolean isNeedAgainRequest;
        // 1000 * 60 * 60 * 4 = 14,400,000 ms, which is four hours; example: a last request made
        // five hours ago, or none at all (-1), triggers a refetch.
        if (requestAdvertTime == -1 || currentTimeMillis - requestAdvertTime > 1000 * 60 * 60 * 4) {
            isNeedAgainRequest = true;
            LogF.d(TAG, "重新拉取广告 request Advert again true");
        } else {
            isNeedAgainRequest = false;
            LogF.d(TAG, "无需重新拉取广告 request Advert again false");
        }
        return isNeedAgainRequest;
    }

    /**
     * Uses a blocking execute, so on Android it must be called off the main thread; it returns
     * null on any network, parse or non-zero code result.
     */
    public static PopupAd getPopupAdvertisement(String chinaMobileToken) {
        try {
            LogF.d(TAG, "getPopupAdvertisement()执行");
            String requestUrl;
            // An environment type of 0 selects the test endpoint; any other value selects the
            // production endpoint.
            if (EnvUtils.getLoginTestEnvironmentType() == 0) {
                // 测试环境
                requestUrl = "https://test.popup.example/hfxAdConfig/fetchAdCofnig";
            } else {
                // 正式环境
                requestUrl = "https://o.popup.example/hfxAdConfig/fetchAdCofnig";
            }

            // The only query parameter is channel=andfetion, appended to the chosen endpoint.
            String paramString = new StringBuilder().append("?channel=andfetion").toString();
            requestUrl = requestUrl + paramString;

            MediaType.parse("application/json; charset=utf-8");

            Request.Builder requestBuilder = new Request.Builder()
                    .addHeader("token", chinaMobileToken)
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Accept", "application/json");
            requestBuilder.url(requestUrl);
            Request request = requestBuilder.build();

            OkHttpClient okHttpClient = SSLOkHttpClientUtils.getClientForUrl(requestUrl);
            Call mCall = okHttpClient.newCall(request);

            // Blocks the calling thread until the response arrives or an IOException is thrown.
            Response response = mCall.execute();
            String responseJson;
            try {
                responseJson = response.body().string();
                com.alibaba.fastjson.JSONObject objectJson = JSON.parseObject(responseJson);
                LogF.d(TAG, "请求广告弹窗接口返回json: " + responseJson);
                // A code of 0 marks success; a reply without a code key throws when unboxed, which
                // the catch below handles.
                int code = objectJson.getInteger("code");
                if (code == 0) {
                    // 请求正确情况
                    String data = objectJson.getString("data");
                    Gson gson = new Gson();
                    // The "data" string is mapped onto PopupAd by its field names.
                    PopupAd popupAd = gson.fromJson(data, PopupAd.class);
                    LogF.d(TAG, "展示次数 : " + popupAd.getFrequency());
                    return popupAd;
                } else {
                    LogF.e(TAG, "请求广告弹窗接口出错,code不为200, json : " + responseJson);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Plain holder that Gson fills by matching the JSON keys id, topic, url, pic and frequency to
     * the private fields.
     */
    public static class PopupAd {

        private int id;
        private String topic;
        private String url;
        private String pic;
        private int frequency;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getFrequency() {
            return frequency;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }
    }

}
