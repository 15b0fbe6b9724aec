/*
 * Sends one signed JSON POST to the host picked for the current login environment, asking the
 * saveMobToken endpoint to store a fixed token value for the logged-in user's number. The static
 * initializer fixes host and caNo once per process. kickLoginStateForIos then builds a nonce,
 * signs the ordered parameters plus the secret, wraps everything in Entity and posts
 * asynchronously, only logging the outcome.
 */
package com.cmcc.cmrcs.android.ui.utils;

import com.chinamobile.app.utils.CommonUtils;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.sdklayer.URLConst;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.google.gson.Gson;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 踢登录状态工具类
 */
public class KickLoginStateUtil {
    private static final String TAG = "KickLoginStateUtil";

    /**
     * The key is sent in the body, while the secret only enters the signature input and is never
     * transmitted.
     */
    private static final String APPKEY = "YOUR_APP_KEY";
    private static final String APPSECRET = "YOUR_APP_SECRET";

    /**
     * Stays null unless the environment type is 0, 1 or 2; string concatenation then makes the URL
     * start with the text "null".
     */
    private static String mHost = null;
    private static String caNo = "03";

    static {
        // Runs once at class load, so a later change of environment type does not reach this
        // class. Type 1 keeps the default caNo "03", and only type 0 switches it to "01".
        if (EnvUtils.getLoginTestEnvironmentType() == 0) {
            mHost = URLConst.PUSH_RELEASE_TEST_URL;
            caNo = "01";
        } else if (EnvUtils.getLoginTestEnvironmentType() == 1) {
            mHost = URLConst.PUSH_RELEASE_GRAY__URL;
        } else if (EnvUtils.getLoginTestEnvironmentType() == 2) {
            mHost = URLConst.PUSH_RELEASE_NORMAL_URL;
            caNo = "03";
        }
    }

    public static void kickLoginStateForIos(){

        // A UUID string has 36 characters including four hyphens. Removing them leaves 32 hex
        // digits, and the substring keeps the last 12 (indices 20 to 31) as a fresh nonce per
        // call.
        String once = UUID.randomUUID().toString().replace("-","");
        once = once.substring(once.length() - 12);
        String mobile = NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName());
        String mToken = "delete_push_dev_token";
        String appFrom = "andPrinofenZY";
        String version = CommonUtils.getVersionName(MyApplication.getAppContext());

        // Signature input: the parameters in name order, followed by the app secret
        StringBuffer sb = new StringBuffer();
        // Pairs are joined with no separator, e.g.
        // appFrom=andPrinofenZYappKey=...caNo=03mToken=.... mToken precedes mobile because
        // uppercase T sorts before o in ASCII, so a new parameter must go at its ASCII position.
        sb.append("appFrom=").append(appFrom).append("appKey=")
                .append(APPKEY).append("caNo=").append(caNo)
                .append("mToken=").append(mToken).append("mobile=")
                .append(mobile).append("once=").append(once)
                .append("version=").append(version)
                .append(APPSECRET);

        // The same signature value is sent twice: as the signature header and inside the JSON
        // body.
        String signature = SHA.getSha1(sb.toString());

        Entity entity = new Entity(APPKEY,mToken,once,mobile,appFrom,caNo,version,signature);

        String url = mHost + "/andfetionmobtoken/saveMobToken";
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // Gson serializes Entity by field name, so renaming a field changes the JSON key the
        // server receives.
        String json = new Gson().toJson(entity);
        LogF.d(TAG,"entity:" + json);
        RequestBody body = RequestBody.create(JSON, json);
        Request.Builder builder = new Request.Builder();
        builder.addHeader("Content-Type", "application/json").addHeader("signature", signature).url(url).post(body);
        // enqueue returns at once and the callback runs on an OkHttp thread. The caller gets no
        // result, and failures are only logged.
        SSLOkHttpClientUtils.getClientForUrl(url).newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.e(TAG, "IOException:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp delivers any HTTP status here, errors included, so a non-2xx code is only
                // logged. string() reads and closes the body.
                LogF.d(TAG,"code:"+response.code());
                LogF.d(TAG,"body:"+ response.body().string());
            }
        });

    }

    /**
     * Request body for saveMobToken. Gson reads its fields directly, and the accessors are not
     * used in this file.
     */
    public static class Entity {
        private String appKey;
        private String mToken;
        private String once;
        private String mobile;
        private String appFrom;
        private String caNo;
        private String version;
        private String signature;

        public Entity(String appKey, String mToken, String once, String mobile, String appFrom, String caNo, String version, String signature) {
            this.appKey = appKey;
            this.mToken = mToken;
            this.once = once;
            this.mobile = mobile;
            this.appFrom = appFrom;
            this.caNo = caNo;
            this.version = version;
            this.signature = signature;
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public String getmToken() {
            return mToken;
        }

        public void setmToken(String mToken) {
            this.mToken = mToken;
        }

        public String getOnce() {
            return once;
        }

        public void setOnce(String once) {
            this.once = once;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAppFrom() {
            return appFrom;
        }

        public void setAppFrom(String appFrom) {
            this.appFrom = appFrom;
        }

        public String getCaNo() {
            return caNo;
        }

        public void setCaNo(String caNo) {
            this.caNo = caNo;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }
    }



}
