/*
 * Queries sales information for the logged-in phone number from a remote API. requestNumSaleInfo
 * calls initRequestParam, which regenerates the transaction id, request time and signature into
 * instance fields. getRequestJson then copies those fields into the request head, so the two calls
 * must run in that order. The request is posted asynchronously with OkHttp. Every outcome reaches
 * the caller's CallBack exactly once, on OkHttp's worker thread.
 */
package com.galratec.module_aboutme.utils;

import android.content.Context;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.SSLOkHttpClientUtils;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.UrlHandler;
import com.galratec.module_aboutme.model.gotone.SaleInfoRequestBean;
import com.galratec.module_aboutme.model.gotone.SaleInfoResponeBean;
import com.google.gson.Gson;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SystemUtil;
import com.ixvono.core.db.LoginDaoImpl;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class GotoneRequestUtil {
    private static final String TAG = "GotoneRequestUtil";
    private static final String REQUEST_URL_OFFICIAL = "http://203.0.113.10:8180/";
    private static final String REQUEST_URL_TEST = "http://203.0.113.10:3038/";
    /**
     * Channel code and version go into the request head; API_KEY only feeds the signature and is
     * never sent itself.
     */
    private static final String CHANNEL_CODE = "21001";
    private static final String VERSION = "1.0";
    private static final String API_KEY = "YOUR_API_KEY";
    /**
     * Lazily created single instance; its three request fields are overwritten by every call to
     * requestNumSaleInfo.
     */
    private static GotoneRequestUtil mInstance;
    private String mTransactionId;
    private String mReqTime;
    private String mSign;

    /**
     * Invoked from OkHttp's worker thread, so implementations must switch threads before touching
     * UI.
     */
    public interface CallBack {
        void onSuccess(SaleInfoResponeBean.body body);
        void onFail(String msg);
    }

    /**
     * toString supplies the path appended to the configured host.
     */
    public enum UrlPath {

        saleInfo {
            @Override
            public String toString() {

                return "cmpp-api/external/queryPhoneAndSalesInfo";
            }
        }
    }

    /**
     * toString supplies the apiId value placed in the request head.
     */
    public enum ApiID {

        saleInfo {
            @Override
            public String toString() {

                return "355";
            }
        }
    }

    /**
     * Double-checked locking so that only one instance is created even with concurrent first
     * calls.
     */
    public static GotoneRequestUtil getInstance() {
        if (mInstance == null) {
            synchronized (GotoneRequestUtil.class) {
                if (mInstance == null) {
                    mInstance = new GotoneRequestUtil();
                }
            }
        }
        return mInstance;
    }

    private void initRequestParam() {
        mTransactionId = getmTransactionId();
        mReqTime = getRequestTime();
        // Uppercase MD5 of transactionId + reqTime + API_KEY + the hand-built body JSON
        // {"phoneNo":"..."}, which carries the same number as the Gson-built body that is actually
        // sent.
        mSign = SystemUtil.StringToMD5(mTransactionId + mReqTime + API_KEY + getRequestBodyJson(App.getAppContext())).toUpperCase();
    }

    private String getRequestTime() {
        // Produces a 17-digit string running from year to milliseconds, with no separators.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return simpleDateFormat.format(new Date());
    }

    private String getmTransactionId() {
        // nextInt(999999) yields 0 to 999998, and values below 100000 are raised by 100000, so the
        // id always has six digits; for example 4321 becomes 104321.
        int nu = new Random().nextInt(999999);
        if (nu < 100000) {
            nu += 100000;
        }

        return String.valueOf(nu);
    }

    //手机号码
    private String getPhoneNum(Context context) {
        // Non-HK logins are normalized with getNumForStore; HK login numbers are used as stored.
        String number = LoginDaoImpl.getInstance().queryLoginUser(context);
        if (!NumberUtils.isHKLoginNum(context)) {
            number = NumberUtils.getNumForStore(number);
        }
        return number;
    }

    /**
     * 获取body部分的json
     */
    private String getRequestBodyJson(Context context) {

        final StringBuilder builder = new StringBuilder();

        // This string is used only for the signature, so its format must stay in step with what
        // the server hashes.
        builder.append("{\"phoneNo\":\"").append(getPhoneNum(context)).append("\"}");

        return builder.toString();
    }

    private String getRequestJson() {

        SaleInfoRequestBean bean = new SaleInfoRequestBean();
        bean.contractRoot = new SaleInfoRequestBean.root();
        bean.contractRoot.head = new SaleInfoRequestBean.head();
        bean.contractRoot.head.apiId = ApiID.saleInfo.toString();
        bean.contractRoot.head.channelCode = CHANNEL_CODE;
        bean.contractRoot.head.reqTime = mReqTime;
        bean.contractRoot.head.sign = mSign;
        bean.contractRoot.head.transactionId = mTransactionId;
        bean.contractRoot.head.version = VERSION;

        bean.contractRoot.body = new SaleInfoRequestBean.body();
        bean.contractRoot.body.phoneNo = getPhoneNum(App.getAppContext());

        return new Gson().toJson(bean);
    }

    public void requestNumSaleInfo(final CallBack callBack) {
        initRequestParam();
        final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
        String param = getRequestJson();
        LogF.i(TAG, "request param = " + param);
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, param);

        Request.Builder builder = new Request.Builder();

        // The path is appended directly, so the configured host must end with a slash.
        String host = UrlHandler.getUrl(MyApplication.getAppContext(), "key_get_global_user_url");
        builder.url(host + UrlPath.saleInfo.toString()).post(body);
        Request request = builder.build();
        Call c = SSLOkHttpClientUtils.getClientForUrl(request.url().toString()).newCall(request);
        c.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.e(TAG, "onFailure:" + e.getMessage());
                callBack.onFail("request failed");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int status = response.code();
                // Each failure path reports a short message through onFail and returns, so
                // onSuccess is never also called.
                if (status != 200) {
                    LogF.e(TAG, "code = " + status);
                    callBack.onFail("response code is wrong");
                    return;
                }

                ResponseBody body = response.body();
                if (body == null) {
                    LogF.e(TAG, "body is null");
                    callBack.onFail("body is null");
                    return;
                }

                String str = body.string();
                LogF.d(TAG, "body = " + str);

                Gson gson = new Gson();
                SaleInfoResponeBean responebean = null;
                try {
                    // A parse error leaves responebean null and is reported below as "invalid
                    // data".
                    responebean = gson.fromJson(str, SaleInfoResponeBean.class);
                } catch (Exception e) {
                    LogF.e(TAG, e.getMessage());
                }

                if (responebean == null || responebean.contractRoot == null || responebean.contractRoot.body == null) {
                    callBack.onFail("invalid data");
                } else {

                    // Only the body part is handed on; the response head is discarded.
                    callBack.onSuccess(responebean.contractRoot.body);
                }

            }
        });

    }
}
