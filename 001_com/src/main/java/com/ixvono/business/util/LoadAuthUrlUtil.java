/*
 * Fetches two sets of remote URL settings and passes them to UrlHandler for storage. loadAuthUrl
 * runs both requests once, after a debounce, on the main thread. The first request POSTs the app
 * version and platform to an app-type config endpoint. The second GETs a customer-service endpoint
 * built from a stored URL plus the logged-in mobile number. Both are enqueued on OkHttp, so
 * replies arrive later on its threads, and each callback drops non-200 replies and empty or
 * unparseable JSON before updating anything.
 */
package com.ixvono.business.util;

import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.app.utils.CommonUtils;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.ui.utils.EnvUtils;
import com.cmcc.cmrcs.android.ui.utils.SSLOkHttpClientUtils;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.UrlHandler;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.UrlVar;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.bean.AuthUrlBody;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.bean.CSUrlBody;
import com.google.gson.Gson;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.db.LoginDaoImpl;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import rx.functions.Func1;

public class LoadAuthUrlUtil {
    private static final String TAG = "LoadAuthUrlUtil";

    private static final String URL_APP_TYPE_TEST = "https://test.example/appconf/urlAppType";
    private static final String URL_APP_TYPE_OFFICIAL = "http://203.0.113.58:8080/appconf/urlAppType";
    private static final String ONLINE_CUSTOM_SERVICE_URL_OFFICIAL = "http://203.0.113.96/masterService/huawei/onlineService?";

    /**
     * Static and shared by every caller. Only doUrlRequest's callback writes them. They stay null
     * until a successful reply carries the matching entry, and they keep their earlier value when
     * a later reply omits it.
     */
    private static String mAuthUrl;
    private static String mH5AuthUrl;
    private static String mH5Complete;

    private static LoadAuthUrlUtil mloadAuthUrlUtil = null;

    private LoadAuthUrlUtil(){

    }

    /**
     * Lazily creates the single instance. It is synchronized so that two threads making the first
     * call cannot both construct one. The instance holds no state of its own, because every field
     * is static.
     */
    public static synchronized LoadAuthUrlUtil getInstance()
    {
        if (mloadAuthUrlUtil == null){
            mloadAuthUrlUtil = new LoadAuthUrlUtil();
        }
        return mloadAuthUrlUtil;
    }

    /**
     * 请求配置url及在线客服url
     */
    public void loadAuthUrl(final Context context) {
        // The helper is built on each call and runs the block after the 300 ms debounce. Both
        // requests only enqueue OkHttp calls, so the block does no network waiting itself.
        RxAsyncHelper helper=new RxAsyncHelper("");
        LogF.i(TAG,  " loadAuthUrl") ;
        helper.debound(300L).runOnMainThread(new Func1() {
            @Override
            public Object call(Object o) {
                // One try covers both requests. If doUrlRequest throws while building its request,
                // doCSUrlRequest is skipped and the exception is only logged.
                try {
                    doUrlRequest(context);
                    doCSUrlRequest(context);
                } catch (Exception e) {
                    LogF.e(TAG, e.getMessage());
                }
                return null;
            }
        }).subscribe();
    }

    private void doCSUrlRequest(final Context context){

        final okhttp3.Callback cb = new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                LogF.e(TAG, "doCSUrlRequest onFailure " + e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                int code = response.code();
                LogF.d(TAG, "doCSUrlRequest response status:" + code);
                if (code != 200) {
                    LogF.e(TAG, "doCSUrlRequest auth error, return");
                    return;
                }

                // string() reads the whole body, which can be consumed only once.
                String temp = response.body().string();
                LogF.d(TAG, "doCSUrlRequest body " + temp);

                Gson gson = new Gson();
                CSUrlBody csUrlBody = null;
                try {
                    // Gson throws on malformed JSON. The throw is caught, so csUrlBody stays null
                    // and the check below returns.
                    csUrlBody = gson.fromJson(temp, CSUrlBody.class);
                } catch (Exception e) {
                    LogF.e(TAG, "doCSUrlRequest gson", e);
                }

                // A reply without an accessUrl counts as no configuration, so whatever UrlHandler
                // already stored is left unchanged.
                if (csUrlBody == null || TextUtils.isEmpty(csUrlBody.accessUrl)) {
                    LogF.e(TAG, "doCSUrlRequest urlbody is null");
                    return;
                }

                UrlHandler.updateCSUrlConfig(context,csUrlBody);
            }
        };



        StringBuilder requestUrl = new StringBuilder();
        // The stored URL must already end where query parameters may start, because "mobile=" is
        // appended with no separator. For example, a value ending in "?" gives
        // "...?mobile=<number>", with "&ChannelId=CHHK" added for Hong Kong numbers.
        String originalUrl = UrlHandler.getUrl(context, "key_get_hw_online_service_url");
        requestUrl.append(originalUrl);
        // The number is appended without URL encoding. If it is null, StringBuilder writes the
        // text "null".
        String mobile = LoginDaoImpl.getInstance().queryLoginUser(context);
        boolean hk = NumberUtils.isHongKongPhoneNumber(mobile);
        if (hk) {
            requestUrl.append("mobile=").append(mobile).append("&ChannelId=CHHK");
        } else {
            requestUrl.append("mobile=").append(mobile);
        }
        LogF.i(TAG, "doCSUrlRequest url = " + requestUrl.toString());

        Request request = new Request.Builder().url(requestUrl.toString()).build();

        // The client is chosen per URL by SSLOkHttpClientUtils, so the test and official hosts can
        // get different client setups.
        okhttp3.OkHttpClient httpClient = SSLOkHttpClientUtils.getClientForUrl(requestUrl.toString());
        okhttp3.Call call = httpClient.newCall(request);
        call.enqueue(cb);
    }

    private void doUrlRequest(Context context) {

        final okhttp3.Callback cb = new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                LogF.e(TAG, "doUrlRequest onFailure " + e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                int code = response.code();
                LogF.d(TAG, "doUrlRequest response status:" + code);
                if (code != 200) {
                    LogF.e(TAG, "doUrlRequest auth error, return");
                    return;
                }

                String temp = response.body().string();
                LogF.d(TAG, "doUrlRequest body " + temp);

                Gson gson = new Gson();
                AuthUrlBody data = null;
                try {
                    data = gson.fromJson(temp, AuthUrlBody.class);
                } catch (Exception e) {
                    LogF.e(TAG, "doUrlRequest gson", e);
                }

                // A reply with no data object has nothing to apply, so nothing is stored.
                if (data == null || data.data == null) {
                    LogF.e(TAG, "doUrlRequest urlbody is null");
                    return;
                }

                UrlVar urlContent = data.data;

                // Each entry is optional. Only the entries that are present overwrite the static
                // fields, and a missing entry keeps the previous URL.
                if(urlContent.scCircleIdent!=null){
                    mAuthUrl = urlContent.scCircleIdent.url;
                }
                if(urlContent.scComplete!=null){
                    mH5Complete = urlContent.scComplete.url;
                }
                // This runs even when both entries above are absent. The whole UrlVar goes to
                // UrlHandler regardless.
                initServiceUrlConfig(context,urlContent);
                LogF.d(TAG, "doUrlRequest mAuthUrl " + mAuthUrl + ", mH5AuthUrl "
                        + mH5AuthUrl);
            }
        };

        // The official endpoint is the default. If either test-environment flag is true, the
        // request goes to the test endpoint.
        String requestUrl = URL_APP_TYPE_OFFICIAL;
        if(AboutMeProxy.instance.getServiceInterface().isTestEnvirmonent() || EnvUtils.isUrlConfigTestEnvironment()) {//测试环境
            requestUrl = URL_APP_TYPE_TEST;
        }
        String version = CommonUtils.getVersionName(context);
        String system = "android";

        MediaType JSON = MediaType.parse
                ("application/json; charset=utf-8");
        // The JSON is built by string concatenation and the version is inserted unescaped. For
        // version "8.1.0" the result is {"version":"8.1.0","system":"android","appType":"rcsnew"}.
        String json = "{\"version\":\"" + version + "\","
                + "\"system\":\"" + system + "\",\"appType\":\"rcsnew\"}";
        RequestBody body = RequestBody.create(JSON, json);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(requestUrl);
        requestBuilder.post(body);

        LogF.d(TAG, "url:" + requestUrl + " .go to url request " + json);

        Request request = requestBuilder.build();

        okhttp3.OkHttpClient httpClient = SSLOkHttpClientUtils.getClientForUrl(requestUrl);
        okhttp3.Call call = httpClient.newCall(request);
        call.enqueue(cb);
    }

    /**
     * Wraps the UrlHandler update so that any failure is logged at debug level and the OkHttp
     * callback still returns normally.
     */
    private void initServiceUrlConfig(Context context,UrlVar urlVar){
        try {
            UrlHandler.updateServiceUrlConfig(context,urlVar);
        } catch (Exception e) {
            LogF.d(TAG, "", e);
        }

    }

}
