/*
 * Completes a desktop login started by scanning a QR code: the scanned text carries a uuid after
 * "uuid=", which is reported to the scan-login server with an auth token and a masked copy of the
 * stored login number. ParseCodeAnddoPcLogin either fetches the token through AuthWrapper,
 * continuing in GetTokenListener, or takes one directly; both paths end in doNewPcLogin, which
 * signs the request and enqueues it on OkHttp. UploadTokenCallBack then opens the scanned URL in
 * the browser on an S_OK reply, or finishes the activity otherwise. The static mStartGetTokenTime
 * is shared by every stage and reset after each one, so the timing logs report per-stage
 * durations.
 */
package com.galvenor.google.rcszxing.pclogin;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.WebConfig;
import com.cmcc.cmrcs.android.ui.utils.SSLOkHttpClientUtils;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.google.gson.Gson;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.SystemUtil;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class QRLoginPcUtil {

    public static final String LOGIN_PC_RESULT ="login_pc_result";


    private static final String NEW_PC_LOGIN_UPLOAD_TOKEN_URL = "https://qrlogin.example/scan/reporttoken";
    /**
     * APP_ID is sent as the appId query parameter and, with APP_KEY and APP_PACKAGE_NAME, is part
     * of the signature input built in doNewPcLogin.
     */
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String IOS_KEY = "YOUR_IOS_KEY";
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String IOS_PACKAGE_NAME = "com.example.rcsapp.ios";
    private static final String APP_PACKAGE_NAME = "com.example.rcsapp";



    private static final String TAG= "QRLoginPcUtil";
    /**
     * Every "+86" occurrence is removed before the proxy is built; with a null or empty number it
     * only logs, so actionListener is never called.
     */
    public static  void doGeneratePcToken(ActionListener<GeneratePcTokenActionProxy, GeneratePcTokenActionResult> actionListener, String sessionId, String token, String mobileNumber){
        if (!TextUtils.isEmpty(mobileNumber)) {
            if (mobileNumber.startsWith("+86")) {
                mobileNumber = mobileNumber.replace("+86", "");
            }
            GeneratePcTokenActionProxy proxey = new GeneratePcTokenActionProxy(MyApplication.getAppContext(), mobileNumber, token, sessionId);
            proxey.sendAction(actionListener);
        }else{
            LogF.e(TAG, "mobile number is null");
        }
    }

    /**
     * One static timer for all logins; each stage reads it for its log line and then resets it.
     */
    private static long mStartGetTokenTime;

    /**
     * Only records the start time and asks for a token; the upload continues later in
     * GetTokenListener.onSuccess.
     */
    public static void ParseCodeAnddoPcLogin(Activity activity, String actionResult){
        mStartGetTokenTime = TimeManager.currentTimeMillis();
        AuthWrapper.getInstance(MyApplication.getAppContext()).getRcsAuth(new GetTokenListener(activity, actionResult));

    }

    public static void ParseCodeAnddoPcLogin(Activity activity, String actionResult, String token){
        mStartGetTokenTime = TimeManager.currentTimeMillis();
        // The uuid is everything after the first "uuid=", e.g. "...?uuid=ab12" gives "ab12".
        int uuidIndex = actionResult.indexOf("uuid=");
        String  uuid = actionResult.substring(uuidIndex + "uuid=".length());
        String number = (String) SharePreferenceUtils.getDBParam("login_info", MyApplication.getAppContext(),
                "login_account",
                "");

        // Numbers shorter than 11 characters can't be masked, so the login stops here with only a
        // log line.
        if(number == null || number.length() < 11){
            LogF.e(TAG, "current login number is error,num ="+number);
            return ;
        }

        StringBuilder phoneMask = new StringBuilder();
        // Keeps the first three and the eighth to eleventh characters, e.g. "12345678901" becomes
        // "123****8901"; anything past the eleventh character is dropped.
        phoneMask.append(number.substring(0,3)).append("****").append(number.substring(7,11));

        // The weak reference keeps the pending request from holding the activity alive.
        doNewPcLogin(new WeakReference<Activity>(activity), actionResult,token,uuid,phoneMask.toString());
    }

    /**
     * 上传token到扫码登录服务器，成功后在浏览器中打开确认页面
     */
    public static void doNewPcLogin(final WeakReference<Activity> weakReference, final String actionResult, final String token, final String uuid, final String phoneMask){
        // The same mills value goes into t= and into the signature, which is the lower-case MD5 of
        // APP_ID, mills, APP_KEY and APP_PACKAGE_NAME joined in that order.
        final String appId = "appId="+APP_ID;
        final long mills = (TimeManager.currentTimeMillis());
        final String timestamp = "t="+mills;
        String sign  = "sign="+ SystemUtil.StringToMD5(APP_ID +mills+ APP_KEY +APP_PACKAGE_NAME).toLowerCase();
        String url = NEW_PC_LOGIN_UPLOAD_TOKEN_URL+"?"+appId+"&"+timestamp+"&"+sign;

        // uuid and token come from the scanned text and the auth service, so they pass through
        // escapeJson to keep quotes or backslashes from ending the string literal early.
        String json ="{"
                +"\"sceneId\"" +":\"1\","
                +"\"uuid\"" +":\"" +escapeJson(uuid) +"\","
                +"\"passId\"" +":\"\","
                +"\"uid\"" +":\"\","
                +"\"token\"" +":\"" +escapeJson(token)+"\","
                +"\"tokenType\"" +":\"1\","
                +"\"simFlag\"" +":\"0\","
                +"\"phoneKey\"" +":\"\","
                +"\"phoneMask\"" +":\"" + phoneMask + "\","
                +"\"platform\"" +":\"Android\","
                +"\"expand\"" +":\"&p1=&p2=\""
                +"}";

        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json; charset=utf-8");
        // The body is sent as UTF-8 JSON.
        RequestBody body = RequestBody.create(MEDIA_TYPE_MARKDOWN,json);

        Request.Builder builder = new  Request.Builder();
        builder.url(url);
        builder.post(body);
        Request request = builder.build();

        Call call = SSLOkHttpClientUtils.getClientForUrl(url).newCall(request);
        // The page opened after success is the scanned text with appId and platform appended, e.g.
        // "X" becomes "X&appId=...&platform=Android".
        final String qrCodeUrl = actionResult + "&" + appId+"&platform=Android";
        final long timeSpend = TimeManager.currentTimeMillis() - mStartGetTokenTime;
        LogF.i("lgh-pcLoginTime", "get token to start upload token spend = " + timeSpend + " ms");
        // Reset just before enqueueing so onResponse logs only the upload round trip.
        mStartGetTokenTime = TimeManager.currentTimeMillis();
        call.enqueue(new UploadTokenCallBack(weakReference, qrCodeUrl));

    }

    // Escapes a value for use inside a JSON string literal
    private static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        // Gson writes a String as a quoted, escaped JSON literal; cutting the first and last
        // character leaves just the escaped content. A null value returns null, which the
        // concatenation turns into the text null.
        String quoted = new Gson().toJson(value);
        return quoted.substring(1, quoted.length() - 1);
    }


    /**
     * Receives the upload reply; holds the activity weakly and the URL to open on success.
     */
    private static class UploadTokenCallBack implements Callback {
        private WeakReference<Activity> mActivityRef;
        private String mQRcodeUrl;
        public UploadTokenCallBack(WeakReference<Activity> activity, String qrCodeUrl){
            mActivityRef = activity;
            mQRcodeUrl = qrCodeUrl;

        }

        @Override
        public void onFailure(Call call, IOException e) {
            LogF.e("QRLoginPcUtil", "upload token request failed");
            // OkHttp calls this on a worker thread, so the toast and finish are posted to the main
            // thread.
            HandlerThreadFactory.getMainThreadHandler().post(new Runnable() {
                @Override
                public void run() {
                    makeToast("Upoad token Failure");
                    finishActivity();
                }
            });

        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The body can be read only once, so it is kept in temp for both parsing and logging.
            String temp =response.body().string();
            Gson gson = new Gson();
            LogF.d("QRLoginPcUtil", "tokenBean from json is S_OK,response body ="+temp);
            final long timeSpend = TimeManager.currentTimeMillis() - mStartGetTokenTime;
            LogF.e("lgh-pcLoginTime", "token upload time spent = " + timeSpend + " ms");
            UploadTokenBean bean = null;
            // A parse error leaves bean null and is handled like an empty reply.
            try {
                bean = gson.fromJson(temp, UploadTokenBean.class);
            }catch (Exception e){
                LogF.e("QRLoginPcUtil", "json exception");
            }


            if(bean == null){
                LogF.e("QRLoginPcUtil", "tokenBean from json is NULL,response body ="+temp);
                finishActivity();
                return;
            }

            // Only the code S_OK counts as success; the activity stays open and the browser is
            // started for result with request code 101.
            if ("S_OK".equals(bean.code)) {

                LogF.d("QRLoginPcUtil","tokenBean from json is S_OK,response body ="+temp);
                final Activity activity = mActivityRef.get();
                // If the activity has already been collected, no browser page is opened.
                if(activity == null){
                    LogF.e("QRLoginPcUtil","tokenBean from json is S_OK,but activity is null ");
                    return;
                }

                WebConfig webConfig = new WebConfig.Builder().forResult(101).build(mQRcodeUrl);
                EnterPriseProxy.instance.getUiInterface().jumpToBrowserForResult(activity,webConfig,null);

            } else {
                LogF.e("QRLoginPcUtil", "upload token is failed,response code =" + bean.code + ",response summary = " + bean.summary);
                finishActivity();
            }
        }

        /**
         * Both helpers do nothing when the reference is null or the activity is gone.
         */
        private void finishActivity() {
            if(mActivityRef != null){
                Activity activity = mActivityRef.get();
                if(activity != null){
                    activity.finish();
                }
            }
        }

        private void makeToast(final String toast) {
            if(mActivityRef != null){
                Activity activity = mActivityRef.get();
                if(activity != null){
                    BaseToast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Continues ParseCodeAnddoPcLogin once AuthWrapper supplies a token, holding the scanned text
     * and a weak reference to the activity.
     */
    private static class GetTokenListener implements AuthWrapper.RequestTokenListener {

        private String mQrResult;
        private WeakReference<Activity> mActivityRef;


        public GetTokenListener(Activity activity, String qrResult){
            mActivityRef = new WeakReference<>(activity);
            mQrResult = qrResult;
        }

        @Override
        public void onSuccess(final String token) {

            // Derives uuid and the masked number exactly as the three-argument
            // ParseCodeAnddoPcLogin does.
            final int uuidIndex = mQrResult.indexOf("uuid=");
            final String  uuid = mQrResult.substring(uuidIndex + "uuid=".length());

            String number = (String) SharePreferenceUtils.getDBParam("login_info", MyApplication.getAppContext(),
                    "login_account",
                    "");

            if(number == null || number.length() < 11){
                LogF.e(TAG, "current login number is error,num ="+number);
                return ;
            }

            StringBuilder phoneMask  = new StringBuilder();
            phoneMask.append(number.substring(0,3)).append("****").append(number.substring(7,11));

            final long timeSpend = TimeManager.currentTimeMillis() - mStartGetTokenTime;
            LogF.e("lgh-pcLoginTime", "token get time spent = " + timeSpend + " ms");
            final String phoneMarkStr = phoneMask.toString();
            // Reset here so the upload log line measures from this point.
            mStartGetTokenTime = TimeManager.currentTimeMillis();
            // The upload is handed to the named handler thread instead of running inside the auth
            // callback.
            HandlerThreadFactory.getHandlerThread("yuliao_RealTime_HandlerThread").post(new Runnable() {
                @Override
                public void run() {
                    doNewPcLogin(mActivityRef, mQrResult,token,uuid,phoneMarkStr);

                }
            });
        }

        @Override
        public void onFail(int errorNo) {

        }

        @Override
        public void onSuccess(String ticket, String loginName) {

        }
    }
}
