/*
 * Builds JSON request bodies for queries on call duration, payment history, orders and products,
 * and for pre-orders and orders. It posts them over OkHttp and reports each outcome to a
 * PayResultListener as onSuccess or onFail. Most public methods fill a PayMultiParams, serialize
 * it with Gson and hand it to sendRequeset. sendRequeset first gets an RCS token from AuthWrapper,
 * then sends a POST with fixed headers and maps the JSON ResultCode to the listener. The personal
 * and enterprise duration queries choose their own endpoint from the test-environment flag and
 * authenticate through OAuth2Helper, and the enterprise query also needs the RCS token. One
 * instance is shared through a holder class, and its builder, body, url and sdf fields are reused
 * across calls.
 */
package com.galratec.module_aboutme.http;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.sdklayer.URLConst;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.EnvUtils;
import com.cmcc.cmrcs.android.ui.utils.SSLOkHttpClientUtils;
import com.galratec.module_aboutme.http.httputil.MulticallRechargeHttpUtil;
import com.galratec.module_aboutme.http.httputil.MulticallRechargeUtil;
import com.galratec.module_aboutme.internet_shop.PayMultiParams;
import com.google.gson.Gson;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.oauth.OAuth2Helper;
import com.ixvono.core.util.TimeManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * <p>描述：多方电话充值请求接口集合类</p>
 */
public class MulticallRechargeHttpImpl implements MulticallRechargeHttpInterface {
    public static final String VERSION = "1.0.1";
    public static final String PAY_WAP = "WAP";
    public static final String ACCESS_TYPE = "1";
    private static final String TAG = MulticallRechargeHttpImpl.class
            .getSimpleName();
    public static final String CHANNEL_TYPE = "1";
    public static final String QUERY_TYPE_ENTERPRISE = "1101";
    /**
     * Evaluated once, when the class is initialized, so a later change of the test-environment
     * flag does not change this value.
     */
    public static final String CHANNEL_TYPE_ENTERPRISE = EnvUtils.isMultiCallTestEnvironment() ? "30" : "5";
    /**
     * Only order() assigns body and url; the other request methods declare locals or parameters
     * with the same names, which hide these fields. The url field is also what
     * sendRequestWithGetMethod sends to.
     */
    private RequestBody body = null;
    private String url = null;

    /**
     * Shared mutable builder: sendRequeset and sendRequestWithGetMethod assign a new
     * Request.Builder to it inside their token callbacks before adding headers.
     */
    private Request.Builder builder;
    /**
     * Created on first use by getHeaderDate and kept for later calls.
     */
    private SimpleDateFormat sdf = null;

    /**
     * Private, so callers must go through getInstance and all use the one shared instance.
     */
    private MulticallRechargeHttpImpl() {

    }

    /**
     * The instance is created when PayHttp is first loaded, which happens on the first call here;
     * the JVM runs that class initialization only once.
     */
    public static MulticallRechargeHttpImpl getInstance() {
        return PayHttp.instance;
    }

    @Override
    public void queryDuration(Context context, String url, String version, String accesstype, String channelType, String msisdn, PayResultListener listener) {
        // The url parameter is replaced by the result of buildUrl, which receives the caller's
        // value; the same pattern recurs in the methods that use buildUrl.
        url = MulticallRechargeHttpUtil.buildUrl(context, url);
        Gson gson = new Gson();
        PayMultiParams params = new PayMultiParams();
        params.setVersion(version);
        params.setAccessType(accesstype);
        params.setChanneltype(channelType);
        // The number in the body gets a country code, but the unmodified msisdn is what
        // sendRequeset later puts into the X-3GPP-Intended-Identity header.
        params.setMsisdn(NumberUtils.getDialablePhoneWithCountryCode(msisdn));
        String content = gson.toJson(params);
        LogF.d(TAG, " queryDuration() content:" + content);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        LogF.e(TAG, "queryDuration() url:" + url);
        // The method name is used only as a prefix for log lines written by the response
        // callbacks.
        String currentMethedName = AndroidUtil.getCurrentMethedName();
        sendRequeset(context, body, url, currentMethedName, msisdn, listener);
    }


    @Override
    public void queryPersonalDuration(Context context, String url, String version, String accesstype, String channelType, String msisdn, PayResultListener listener) {
        // The passed url is overwritten here, so the endpoint depends only on the test-environment
        // flag. The version, accesstype and channelType arguments are not put into this request.
        url = EnvUtils.isMultiCallTestEnvironment() ? URLConst.CALL_MODULE_TEST_URL + "rcsMuTiCall/QueryRequest" : URLConst.CALL_MODULE_URL + "rcsMuTiCall/QueryRequest";
        MediaType JSON = MediaType.parse("application/json");
        String sessionid = "";
        // The pattern has 17 digits in all (4+2+2+2+2+2+3), so the session id is the current time
        // down to milliseconds, taken from TimeManager rather than the system clock.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        sessionid += format.format(TimeManager.currentTimeMillis());


        // The body is built by string concatenation, so the session id and number are inserted
        // without JSON escaping. Only Sessionid, Subscriber_id and a fixed AccType are sent.
        String json = "{\"QueryRequest\":{ \"Sessionid\": \"" + sessionid + "\",\"Subscriber_id\": \"" + NumberUtils.getDialablePhoneWithCountryCode(msisdn) + "@newandfetion.com\",\"AccType\": \"0\"}}";
        RequestBody body = RequestBody.create(JSON, json);
        AndroidUtil.getCurrentMethedName();
        LogF.i(TAG, "飞信电话个人时长查询--" + json);
        // This query bypasses sendRequeset: it authenticates with an OAuth bearer token and
        // expects a code/response envelope instead of a top-level ResultCode.
        sendQueryPersonalRequest(context, body, url, listener);
    }

    @Override
    public void queryEntDuration(Context context, String url, String version, String accesstype, String channelType, String queryType, String entID, String msisdn, PayResultListener listener) {
        // As in queryPersonalDuration, the url argument is discarded, and the endpoint comes only
        // from the environment flag.
        url = EnvUtils.isMultiCallTestEnvironment() ? URLConst.CALL_MODULE_TEST_URL + "muTiCall/QueryAcount" : URLConst.CALL_MODULE_URL + "muTiCall/QueryAcount";
        Gson gson = new Gson();
        PayMultiParams params = new PayMultiParams();
        params.setVersion(version);
        params.setAccessType(accesstype);
        params.setChanneltype(channelType);
        params.setMsisdn(NumberUtils.getDialablePhoneWithCountryCode(msisdn));
        // queryType and entID are the fields that set this body apart from the queryDuration body.
        params.setQueryType(queryType);
        params.setEntID(entID);
        String content = gson.toJson(params);
        LogF.d(TAG, " queryEntDuration() content:" + content);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        LogF.e(TAG, "queryEntDuration() url:" + url);
        String currentMethedName = AndroidUtil.getCurrentMethedName();
        // queryEntRequest needs both an OAuth token and an RCS token before anything is sent.
        queryEntRequest(context, body, url, currentMethedName, msisdn, listener);
    }

    @Override
    public void queryPayHistory(Context context, String url, String version, String accesstype, String channelType, String msisdn, String startTime, String endTime, PayResultListener listener) {
        url = MulticallRechargeHttpUtil.buildUrl(context, url);
        Gson gson = new Gson();
        PayMultiParams params = new PayMultiParams();
        params.setVersion(version);
        params.setAccessType(accesstype);
        params.setChanneltype(channelType);
        params.setMsisdn(NumberUtils.getDialablePhoneWithCountryCode(msisdn));
        // The start and end times are passed through as the caller formatted them; nothing here
        // checks their format or order.
        params.setStartTime(startTime);
        params.setEndTime(endTime);
        String content = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        LogF.d(TAG, "queryPayHistory() url:" + url);
        LogF.d(TAG, "queryPayHistory() content:" + content);
        String currentMethedName = AndroidUtil.getCurrentMethedName();
        sendRequeset(context, body, url, currentMethedName, msisdn, listener);
    }


    @Override
    public void queryOrderHistory(Context context, String url, String version, String accesstype, String openType,
                                  String channelType, String msisdn, String packageID, PayResultListener listener) {
        url = MulticallRechargeHttpUtil.buildUrl(context, url);
        Gson gson = new Gson();
        PayMultiParams params = new PayMultiParams();
        params.setVersion(version);
        params.setAccessType(accesstype);
        params.setChanneltype(channelType);
        // Unlike most other methods, this one sends msisdn as given, without adding a country
        // code.
        params.setMsisdn(msisdn);
        params.setOperType(openType);
        params.setPackageID(packageID);
        String content = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        LogF.d(TAG, "queryOrderHistory() url:" + url);
        LogF.d(TAG, "queryOrderHistory()  content:" + content);
        String currentMethedName = AndroidUtil.getCurrentMethedName();
        sendRequeset(context, body, url, currentMethedName, msisdn, listener);
    }

    @Override
    public void queryProducts(Context context, String url, String version, String accesstype, String msisdn,
                              String channelType, String versionID, PayResultListener listener) {
        url = MulticallRechargeHttpUtil.buildUrl(context, url);
        Gson gson = new Gson();
        PayMultiParams params = new PayMultiParams();
        params.setVersion(version);
        params.setAccessType(accesstype);
        params.setChanneltype(channelType);
        params.setMsisdn(NumberUtils.getDialablePhoneWithCountryCode(msisdn));
        // versionID is the one field added beyond the common version, access type, channel and
        // number.
        params.setVersionID(versionID);
        String content = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        LogF.d(TAG, "queryProducts() url:" + url);
        LogF.d(TAG, "queryProducts()  content:" + content);
        String currentMethedName = AndroidUtil.getCurrentMethedName();
        sendRequeset(context, body, url, currentMethedName, msisdn, listener);
    }

    @Override
    public void preOrderProduct(Context context, String url, String version, String appId, String accesstype, String appKey,
                                String msisdn, String channelType, String payCode, String orderCount, String nextCycle, String openTime, PayResultListener listener) {
        url = MulticallRechargeHttpUtil.buildUrl(context, url);
        Gson gson = new Gson();
        PayMultiParams params = new PayMultiParams();
        params.setVersion(version);
        params.setAccessType(accesstype);
        params.setChanneltype(channelType);
        params.setMsisdn(NumberUtils.getDialablePhoneWithCountryCode(msisdn));
        params.setAppId(appId);
        params.setAppKey(appKey);
        params.setPayCode(payCode);
        params.setOrderCount(orderCount);
        params.setNextCycle(nextCycle);
        // The openTime argument is stored in the OperTime field of the body.
        params.setOperTime(openTime);
        String content = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        LogF.d(TAG, "preOrderProduct()  url:" + url);
        LogF.d(TAG, "preOrderProduct()  content:" + content);
        String currentMethedName = AndroidUtil.getCurrentMethedName();
        sendRequeset(context, body, url, currentMethedName, msisdn, listener);
    }

    @Override
    public void order(Context context, String url, String version, String accesstype, String apTransactionId,
                      String apId, String appId, String payCode, String payWay, String payWap, String apUserId, String msisdn, PayResultListener listener) {
        // order stores the URL and body in the instance fields rather than in locals, so a later
        // order call overwrites them.
        this.url = MulticallRechargeHttpUtil.buildUrl(context, url);
        Gson gson = new Gson();
        PayMultiParams params = new PayMultiParams();
        params.setVersion(version);
        params.setAccessType(accesstype);
        params.setApTransactionId(apTransactionId);
        params.setApId(apId);
        params.setAppId(appId);
        params.setPayCode(payCode);
        params.setPayWay(payWay);
        params.setPayWap(payWap);
        params.setApUserId(apUserId);
        // msisdn goes into the body unchanged, as it does in queryOrderHistory.
        params.setMsisdn(msisdn);
        String content = gson.toJson(params);
        this.body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        LogF.d(TAG, " url:" + this.url);
        LogF.d(TAG, " order() content:" + content);
        String currentMethedName = AndroidUtil.getCurrentMethedName();
        // For order, the identity header is built from the logged-in user returned by
        // LoginDaoImpl, not from the msisdn argument.
        String currentUser = LoginDaoImpl.getInstance().queryLoginUser(context);
        sendRequeset(context, this.body, this.url, currentMethedName, currentUser, listener);
    }

    /**
     * Builds a request without calling method(), so OkHttp sends a GET to the url field, which
     * only order() assigns. On a 2xx reply it may cache the page as help.html in the download
     * directory, extracts the page title and passes it to onSuccess. The two other token callbacks
     * are empty, so a token failure never reaches the listener.
     */
    private void sendRequestWithGetMethod(Context context, final String methedName, final String msisdn, final PayResultListener listener) {
        builder = new Request.Builder();
        builder.addHeader("User-Agent", "XDM-client/OMA2.1 Native/15.11.05");
        builder.addHeader("Date", getHeaderDate());
        builder.addHeader("Content-Type", "application/json");
        builder.addHeader("X-3GPP-Intended-Identity", MulticallRechargeUtil.getHeaderPhone(msisdn));
        builder.addHeader("Connection", "Keep-Alive");
        builder.addHeader("Accept-Encoding", "gzip");
        AuthWrapper.getInstance(context).getRcsAuth(new AuthWrapper.RequestTokenListener() {
            @Override
            public void onSuccess(String token) {
                // The Authorization header is added only once the token arrives, to whatever
                // Request.Builder the shared builder field holds at that moment.
                builder.addHeader("Authorization", "UA token=" + "\"" + token + "\"");
                builder.url(url);
                final Request request = builder.build();
                // enqueue already runs the call on OkHttp's dispatcher threads; this extra thread
                // only issues the enqueue.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SSLOkHttpClientUtils.getClientForUrl(url).newCall(request).enqueue(
                                new Callback() {
                                    @Override
                                    public void onFailure(Call arg0,
                                                          IOException arg1) {
                                        String htmlStr = arg0.toString();
                                        LogF.e(TAG, methedName + "() onFailure()  get htmlStr:" + htmlStr);
                                        LogF.e(TAG, methedName + "() onFailure()  get  arg1:" + arg1.toString());
                                        listener.onFail(arg1.getMessage());
                                    }

                                    @Override
                                    public void onResponse(Call arg0,
                                                           Response arg1) throws IOException {

                                        if (arg1.isSuccessful()) {
                                            String bodyString = arg1.body().string();

                                            LogF.i(TAG, "   sendRequestWithGetMethod bodyString = " + bodyString);

                                            // The help page is written only when no file with that
                                            // name exists yet, so later responses do not refresh
                                            // the cached copy.
                                            FileOutputStream fos = null;
                                            File helpFile = new File(FileUtil.getDownloadDir()+"/help.html");
                                            // The page is cached only once
                                            if (!helpFile.exists()) {
                                                try {
                                                    fos = new FileOutputStream(helpFile);
                                                    // getBytes() encodes with the platform default
                                                    // charset, not with the charset the server declared.
                                                    fos.write(bodyString.getBytes());
                                                } catch (Exception e) {
                                                    LogF.e(TAG, e.getMessage());
                                                } finally {
                                                    if (null != fos) {
                                                        // flush and close run in the finally block; an
                                                        // IOException from them propagates out of
                                                        // onResponse, and then neither listener method is
                                                        // called.
                                                        fos.flush();
                                                        fos.close();
                                                    }
                                                }
                                            }

                                            String title = getTitle(bodyString);
                                            LogF.i(TAG, "   sendRequestWithGetMethod title is " + title);

                                            // When the page has no title, or only an empty one,
                                            // neither onSuccess nor onFail is called for this
                                            // response.
                                            if (!TextUtils.isEmpty(title)) {
                                                listener.onSuccess(title);
                                            }
                                        } else {
                                            LogF.i(TAG, methedName + "() onResponse() get  unsuccessful");
                                            // A non-2xx reply is reported by its numeric status as
                                            // text, for example "404".
                                            listener.onFail("" + arg1.code());
                                        }
                                    }
                                });

                    }
                }).start();

            }

            @Override
            public void onSuccess(String account, String password) {

            }

            @Override
            public void onFail(int errorCode) {
            }
        });
    }



    /**
     * Collects every non-greedy <title>…</title> match in order, joins them and strips the tags
     * with outTag. For example "<title>A</title><title>B</title>" gives "AB". The match is
     * case-sensitive and '.' does not cross line breaks, so an uppercase tag or a title spanning
     * lines yields "".
     */
    public String getTitle(String html) {
        String text = "";
        List<String> list = new ArrayList<String>();
        String regex = "<title>.*?</title>";
        Pattern pa = Pattern.compile(regex);
        Matcher ma = pa.matcher(html);
        while (ma.find()) {
            list.add(ma.group());
        }
        for (int i = 0; i < list.size(); i++) {
            text = text + list.get(i);
        }

        return outTag(text);
    }

    /**
     * Removes every <…> sequence, ignoring case, with a non-greedy match, so "<b>x</b>" becomes
     * "x". Text outside angle brackets is kept as it is.
     */
    public String outTag(String body) {
        String regEx_all = "<.*?>";
        Pattern p_all = Pattern.compile(regEx_all, Pattern.CASE_INSENSITIVE);
        Matcher m_all = p_all.matcher(body);
        body = m_all.replaceAll("");

        return body;
    }


    /**
     * Common POST path: it waits for the RCS token, then builds the request in the shared builder
     * field and enqueues it. The callbacks turn the server JSON into onSuccess(raw body) or
     * onFail(message). An exception thrown while the request is built or enqueued is only logged,
     * and the listener is not told.
     */
    private void sendRequeset(Context context, final RequestBody body, final String url, final String methedName, final String msisdn, final PayResultListener listener) {
        AuthWrapper.getInstance(context).getRcsAuth(new AuthWrapper.RequestTokenListener() {
            @Override
            public void onSuccess(String token) {
                LogF.i(TAG, "   getRcsToken onSuccess");
                Request request = null;
                try {
                    builder = new Request.Builder();
                    builder.method("POST", body);
                    builder.addHeader("User-Agent", "XDM-client/OMA2.1 Native/15.11.05");
                    builder.addHeader("Date", getHeaderDate());
                    builder.addHeader("Content-Type", "application/json");
                    builder.addHeader("X-3GPP-Intended-Identity", MulticallRechargeUtil.getHeaderPhone(msisdn));
                    builder.addHeader("Connection", "Keep-Alive");
                    // contentLength() can throw IOException; if it does, the outer catch logs it
                    // and no request is sent.
                    builder.addHeader("Content-Length", "" + body.contentLength());
                    builder.addHeader("Authorization", "UA token=" + "\"" + token + "\"");
                    builder.url(url);
                    request = builder.build();
                    LogF.i(TAG, "   request.body():" + request.headers().names().toString());
                    SSLOkHttpClientUtils.getClientForUrl(url).newCall(request).enqueue(
                            new Callback() {
                                @Override
                                public void onFailure(Call arg0,
                                                      IOException arg1) {
                                    try {
                                        String htmlStr = arg0.toString();
                                        LogF.e(TAG, methedName + "() onFailure() htmlStr:" + htmlStr);
                                        LogF.e(TAG, methedName + "() onFailure() arg1:" + arg1.toString());
                                        listener.onFail(arg1.getMessage());
                                    } catch (Exception e) {
                                        LogF.i(TAG, "多方电话充值接口url-" + url + "onFailure异常：" + e.toString());
                                    }
                                }

                                @Override
                                public void onResponse(Call arg0,
                                                       Response arg1) throws IOException {
                                    try {
                                        // string() reads and consumes the whole response body, so
                                        // it can be read only once per response.
                                        String bodyString = arg1.body().string();
                                        if (bodyString == null) {
                                            listener.onFail("body is null");
                                        } else {

                                            LogF.e(TAG, methedName + "() bodyString = " + bodyString);
                                            // fastjson returns null for an empty body, which leads
                                            // to the code branch below. Text that is not JSON
                                            // throws, and the catch reports it to the listener
                                            // via onFail.
                                            JSONObject json = JSON.parseObject(bodyString);
                                            // Success needs both an HTTP 2xx status and a body
                                            // that parses to a JSON object. If either fails, the
                                            // HTTP status code is reported as text.
                                            if (arg1.isSuccessful() && json != null) {
                                                String resultCode = json.getString("ResultCode");
                                                // fastjson's getString turns a numeric ResultCode
                                                // into text, so both 0 and "0" count as success. Any
                                                // other value, or a missing key, goes to the Desc
                                                // branch.
                                                if ("0".equals(resultCode)) {
                                                    LogF.i(TAG, methedName + "() onResponse()  successful");
                                                    // The listener gets the full raw response text, not
                                                    // the parsed object, so callers parse it again
                                                    // themselves.
                                                    listener.onSuccess(bodyString);
                                                } else {
                                                    String desc = json.getString("Desc");
                                                    LogF.e(TAG, methedName + "() onResponse()  unsuccessful");
                                                    // If the reply has no Desc key, getString returns
                                                    // null, and onFail receives null.
                                                    listener.onFail(desc);
                                                }

                                            } else {
                                                LogF.e(TAG, methedName + "() onResponse() unsuccessful");
                                                listener.onFail("" + arg1.code());
                                            }
                                        }
                                    } catch (Exception e) {
                                        LogF.i(TAG, "多方电话充值接口url-" + url + "onResponse异常：" + e.toString());
                                        // This catch also covers exceptions thrown by
                                        // listener.onSuccess, so a failing success handler leads
                                        // to a second call, this time to onFail.
                                        listener.onFail(e.getMessage());
                                    }

                                }
                            });
                } catch (Exception e) {
                    LogF.e(TAG, e.getMessage());
                }
            }

            @Override
            public void onSuccess(String account, String password) {

            }

            @Override
            public void onFail(int errorCode) {
                LogF.e(TAG, "   getRcsToken failure  errorCode:" + errorCode);
                // Token failures are reported with a fixed prefix followed by the numeric
                // AuthWrapper error code.
                listener.onFail("统一认证失败：" + errorCode);
            }
        });
    }

    /**
     * Produces the Date header in English with a GMT zone: abbreviated day name, a comma with no
     * following space, then the unpadded day of the month, month abbreviation, year, time and zone
     * name. The same SimpleDateFormat instance is reused by every request path.
     */
    private String getHeaderDate() {
        if (sdf == null) {
            sdf = new SimpleDateFormat("EEE,d MMM yyyy HH:mm:ss zzz", Locale.US);
        }
        // The time zone is set on every call; since the formatter is created with the default
        // zone, this is what makes the output GMT.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(new Date());
    }

    /**
     * Holder class: its static field is initialized only when getInstance first reads it.
     */
    private static class PayHttp {
        static MulticallRechargeHttpImpl instance = new MulticallRechargeHttpImpl();
    }

    /**
     * 获取token后发送个人时长查询请求
     */
    private void sendQueryPersonalRequest(final Context context, final RequestBody body, final String url, final PayResultListener listener) {
        // The OAuth failure code is passed on as its decimal string, for example 5 becomes "5".
        OAuth2Helper.getAccessTokenCacheFirst(new OAuth2Helper.GetTokenCallBack() {
            @Override
            public void onFail(int errorCode) {
                LogF.i(TAG, "queryPersonalRequest获取失败，errorCode : " + errorCode);
                listener.onFail(errorCode + "");
            }

            @Override
            public void onSuccess(String token) {

                // Uses a local builder, so this path does not touch the shared builder field that
                // sendRequeset uses.
                Request.Builder builder = new Request.Builder()
                        .addHeader("Authorization", "Bearer " + token)
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Accept", "application/json");

                builder.url(url);
                LogF.d(TAG, "飞信电话个人时长查询-" + url);
                builder.post(body);
                Request request = builder.build();

                Call call = SSLOkHttpClientUtils.getClientForUrl(url).newCall(request);
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogF.d(TAG, "飞信电话个人时长查询失败-response : " + e.getMessage());
                        // Any network failure is reported with the same fixed message; the
                        // IOException text appears only in the log.
                        listener.onFail("token取号失败");
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) throws IOException {
                        int code = response.code();
                        String temp = response.body().string();
                        LogF.i(TAG, "飞信电话个人时长查询结果: response-" + temp + ", code - " + code);
                        try {
                            org.json.JSONObject json;
                            json = new org.json.JSONObject(temp);
                            // Expects an envelope such as {"code":0,"response":"…"}: code 0 passes
                            // the response string to onSuccess, while any other code is sent to
                            // onFail as text.
                            if (json.has("code")) {
                                int httpCode = json.getInt("code");
                                if (httpCode == 0) {
                                    String responseStr = json.getString("response");
                                    listener.onSuccess(responseStr);
                                } else {
                                    LogF.i(TAG, "飞信电话个人时长查询失败 httpCode - " + httpCode);
                                    listener.onFail(httpCode + "");
                                }
                            } else {
                                LogF.i(TAG, "飞信电话个人时长查询失败 Error - " + temp);
                                // A reply without a "code" key gives onFail with an empty string,
                                // so the listener cannot tell it apart from other empty-message
                                // failures.
                                listener.onFail("");
                            }


                        } catch (Exception e) {
                            LogF.i(TAG, "飞信电话个人时长查询失败 Exception - " + e.getMessage());
                            // Non-JSON text, a non-integer code or a missing response key lands
                            // here, and the exception message is what the listener receives.
                            listener.onFail(e.getMessage());
                        }
                    }
                });
            }
        });
    }


    /**
     * 获取token及统一认证token后发送企业时长查询请求
     */
    private void queryEntRequest(final Context context, final RequestBody body, final String url, final String methedName, final String msisdn, final PayResultListener listener) {
        // Two tokens are fetched one after the other, first the OAuth token and then the RCS
        // token. If either fails, it is logged and reported to the listener via onFail.
        OAuth2Helper.getAccessTokenCacheFirst(new OAuth2Helper.GetTokenCallBack() {
            @Override
            public void onFail(int errorCode) {
                // An OAuth failure stops the chain before the RCS token is requested.
                LogF.i(TAG, "queryEntRequest获取失败，errorCode : " + errorCode);
                listener.onFail(errorCode + "");
            }

            @Override
            public void onSuccess(final String token) {
                LogF.i(TAG, "queryEntRequest-token请求成功");
                // AuthWrapper is given the application context from MyApplication instead of the
                // context argument.
                AuthWrapper.getInstance(MyApplication.getAppContext()).getRcsAuth(new AuthWrapper.RequestTokenListener() {
                    @Override
                    public void onSuccess(String authorization) {
                        LogF.i(TAG, "queryEntRequest-token请求统一认证成功");
                        // The OAuth token becomes the Bearer Authorization header and the RCS
                        // token the Token header in sendEntQueryRequeset.
                        sendEntQueryRequeset(context, token, authorization, body, url, methedName, msisdn, listener);
                    }

                    @Override
                    public void onSuccess(String phone, String authStr) {

                    }

                    @Override
                    public void onFail(int errorCode) {
                        LogF.i(TAG,"queryEntRequest-token请求统一认证失败 - errorCode : " + errorCode);
                        listener.onFail(errorCode + "");
                    }
                });

            }

        });
    }

    /**
     * Sends the enterprise query with both tokens in the headers. It unwraps a code/response
     * envelope whose inner object carries ResultCode and Desc. An empty url ends the call with
     * onFail("url is empty") and no request is sent.
     */
    private void sendEntQueryRequeset(final Context context, final String accesstoken, final String authorization, final RequestBody body, final String url1, final String methedName, final String msisdn, final PayResultListener listener) {

        if (TextUtils.isEmpty(url1)) {
            if (listener != null)
                listener.onFail("url is empty");
            return;
        }
        try {

            Request.Builder builder = new Request.Builder()
                    .addHeader("Authorization", "Bearer " + accesstoken)
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Accept", "application/json")
                    .addHeader("Token", authorization);

            builder.addHeader("User-Agent", "XDM-client/OMA2.1 Native/15.11.05");
            builder.addHeader("X-3GPP-Intended-Identity", MulticallRechargeUtil.getHeaderPhone(msisdn));
            builder.addHeader("Date", getHeaderDate());
            builder.addHeader("Connection", "Keep-Alive");
            // contentLength() may throw IOException; the catch at the end turns that into onFail
            // with the exception message.
            builder.addHeader("Content-Length", "" + body.contentLength());
            builder.post(body);
            builder.url(url1);
            Request request = builder.build();
            LogF.d(TAG, "   request.headers():" + request.headers().names().toString());
            SSLOkHttpClientUtils.getClientForUrl(url1).newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call arg0, IOException arg1) {
                    String htmlStr = arg0.toString();
                    LogF.e(TAG, methedName + "() onFailure() htmlStr:" + htmlStr);
                    LogF.e(TAG, methedName + "() onFailure() arg1:" + arg1.toString());
                    listener.onFail(arg1.getMessage());
                    LogF.i(TAG, "超级会议企业时长查询url-" + url1 + "onFailure异常：" + arg1.toString());
                }

                @Override
                public void onResponse(Call arg0, Response arg1) throws IOException {
                    int code = arg1.code();
                    String temp = arg1.body().string();
                    LogF.d(TAG, "超级会议企业时长请求成功: code - " + code + "-response-" + temp);
                    try {
                        // For example, {"code":0,"response":{"ResultCode":"0"}} leads to onSuccess
                        // with the inner object, while {"code":401} leads to onFail("401"). A
                        // reply that parses to null, or has no "code" key, gives onFail("").
                        JSONObject json = JSON.parseObject(temp);

                        if (json != null) {
                            if (json.containsKey("code")) {
                                int httpCode = json.getInteger("code");
                                JSONObject jsonObject = json.getJSONObject("response");
                                LogF.i(TAG, "超级会议企业时长请求成功: httpCode - " + code + "-response-" + jsonObject);
                                if (httpCode == 0) {
                                    String resultCode = jsonObject.getString("ResultCode");
                                    if ("0".equals(resultCode)) {
                                        // Unlike sendRequeset, the listener gets only the inner
                                        // response object, serialized again by fastjson, not the
                                        // raw body.
                                        listener.onSuccess(jsonObject.toJSONString());
                                    } else {
                                        String desc = jsonObject.getString("Desc");
                                        // A missing Desc key makes this onFail(null).
                                        listener.onFail(desc);
                                    }

                                } else {
                                    listener.onFail(httpCode + "");
                                }
                            } else {
                                listener.onFail("");
                            }

                        } else {
                            listener.onFail("");
                        }
                    } catch (Exception e) {
                        // Parse errors end up here with their message, and so do type errors, such
                        // as a non-object "response", and exceptions thrown by listener.onSuccess.
                        listener.onFail(e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions from building or enqueuing the request are passed to the listener,
            // whereas sendRequeset only logs them.
            listener.onFail(e.getMessage());
        }

    }
}
