/*
 * Builds XCAP-style HTTP requests for per-user documents (directory, personal settings, blacklist,
 * contacts, enrich-call number files and a profile setting), attaches an authorization token and
 * hands the outcome to an OnXCAPResponse callback. A call enters through doXCAPRequest or
 * getProfileConfigRequest, which resolve the host, normalise the phone number, fill a header map
 * and write the chosen method and URI into the static fields reqMethod and xcap_uri. getToken
 * copies those two fields at once, then takes a token from the "TOKEN_CACHE" preferences or
 * fetches a new one through SimInfoManager. The private doXCAPRequest turns everything into an
 * OkHttp Request, and startCall enqueues it, refreshing the token and retrying once on a 401.
 * strToXml builds the XML body for the message-to-SMS switch.
 */
package com.welravio.rcs.business.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Xml;

import com.base.http.utils.https.HttpsUtils;
import com.welravio.rcs.business.R;
import com.welravio.rcs.business.logic.GroupOperationRegistry;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.account.bean.ServiceConfigBean;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;


import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.xmlpull.v1.XmlSerializer;

/**
 * All members are static, so reqMethod, xcap_uri and XCAPHost are shared by every caller in the
 * process, and each entry point overwrites them before reading them back.
 */
public class XCAPRequestUtils {

    private static String TAG = "XCAPRequestUtils";

    /**
     * A reply with this code makes startCall fetch a new token and resend the request once; any
     * other code goes straight to the listener.
     */
    private static int UNAUTHORIZED_RESPONSE_CODE = 401;//未授权

    /**
     * reqMethod holds one of these four values, and the private doXCAPRequest compares it with
     * equals to pick the OkHttp builder method.
     */
    private static String METHOD_GET = "GET";
    private static String METHOD_PUT = "PUT";
    private static String METHOD_DELETE = "DELETE";
    private static String METHOD_POST = "POST";

    /**
     * Type codes passed to the public doXCAPRequest; each one selects the HTTP method, the
     * Content-Type header and the AUID path segment in its switch.
     */
    public static final int TYPE_AP_AUTHENTICATE = 0;//AP认证
    public static final int TYPE_FILE_CHECK = 1; //基线文件状态查询
    public static final int TYPE_PUT_PERSONAL_CONFIG = 2; //上传个人设置
    public static final int TYPE_GET_PERSONAL_CONFIG = 3; //下载个人设置
    public static final int TYPE_UPDATE_PERSONAL_CONFIG = 4; //更改个人设置
    public static final int TYPE_DELEE_PERSONAL_CONFIG = 5; //删除个人设置

    //自定义服务接口
    public static final int TYPE_PUT_BLACKLIST = 6; //set black list
    public static final int TYPE_GET_BLACKLIST = 7; //get blacklist info
    public static final int TYPE_DELEE_BLACKLIST = 8; //delete blacklist clear
    public static final int TYPE_BLACKLIST_ADD_NUMBER = 9; //blacklist add number
    public static final int TYPE_BLACKLIST_REMOVE_NUMBER = 10; //delete blacklist remove number
    public static final int TYPE_BLACKLIST_SETTING_CHANGED = 11; //blacklist setting change
    public static final int TYPE_BLACKLIST_DIFFERENCE_CONTRAST = 12; // post blacklist contrast dif

    //个人配置专用
    public static final int TYPE_DIFF_PERSONAL_CONFIG = 13; //基线文件状态查询diff
    public static final int TYPE_GET_ALL_SERVICE_CONFIG = 14; //基线文件Get personalConfig all
    public static final int TYPE_MODIFY_SERVICE_CONFIG = 15;  //修改单个字段
    public static final int TYPE_PUT_SERVICE_CONFIG = 16;  //上传字段

    //镜像通讯录
    public static final int TYPE_UPLOAD_CONTACT = 17; //upload contact
    public static final int TYPE_UPLOAD_CONTACT_LIST = 18; //upload contact list
    public static final int TYPE_NUMBER_DOWNLOAD = 19; //enrichCall number download .xml

    public static final int TYPE_GET_NUMBER_VERSION = 20; // get enrichcall number Version

    /*消息转短信开关*/
    public static final int TYPE_PUT_MSG_TO_SMS = 21; // put msgToSms
    /**
     * Codes 21 to 23 are matched only by the switch in getProfileConfigRequest; passed to
     * doXCAPRequest they match no case there.
     */
    public static final int TYPE_GET_MSG_TO_SMS = 22;  // get msgToSms
    public static final int TYPE_GET_FREE_FLOW = 23;  // get freeFlow flag

    /**
     * 连接超时的时间（秒）
     */
    private static final int connectTimeoutSeconds = 60;
    /**
     * 读取超时的时间（秒）
     */
    private static final int readTimeoutSeconds = 60;

    private static String CONTENT_TYPE_AP = "application/vnd.oma.xcap-directory+xml;charset=UTF-8";
    private static String CONTENT_TYPE_FILE_CHECK = "application/vnd.oma.xcap-directory+xml;charset=UTF-8";
    private static String CONTENT_TYPE_CONTROL_CONTACT_FILE = "application/vnd.oma.cab-pcc+xml; charset=UTF-8";
    /**
     * Besides personal settings, this content type is also sent for every blacklist request,
     * including the GET and DELETE ones.
     */
    private static String CONTENT_TYPE_CONTROL_PERSONAL_CONFIG_FILE = "application/vnd.oma.s-cab-user-prefs+xml; charset=UTF-8";
    private static String CONTENT_TYPE_DIFF_CONTACT_FILE = "application/xdcp-document+xml; charset=UTF-8";
    /**
     * Used for service-config edits, for the enrich-call number download and version requests, and
     * as the fixed Content-Type of every getProfileConfigRequest call.
     */
    private static String CONTENT_TYPE_UPDATE_SERVICE_FILE = "application/xcap-el+xml; charset=utf-8";

    /*消息转短信开关*/
    private static String CONTENT_TYPE_MSG_TO_SMS = "application/xml; charset=UTF-8";

    /**
     * An AUID becomes the path segment right after "/services/" (or after "/cms/" for the
     * enrich-call form) in the URI built by getXCAPUri.
     */
    private static String AUID_AP = "org.openmobilealliance.xcap-directory";
    private static String AUID_FILE_CHECK = "org.openmobilealliance.xcap-directory";
    private static String AUID_CONTROL_CONTACT_FILE = "org.openmobilealliance.s-cab-address-book";
    private static String AUID_CONTROL_PERSONAL_CONFIG_FILE = "org.openmobilealliance.s-cab-user-prefs";
    /**
     * Holds the same value as the personal-config AUID, so blacklist requests and personal-config
     * requests address the same document tree on the server.
     */
    private static String AUID_CONTROL_BLACK_LIST_FILE = "org.openmobilealliance.s-cab-user-prefs";

    //APlus文件库固定参数
    private static String AUID_ENRICHCALL_NUMBER_DOWNLOAD = "ecs-cms-template-shop";

    /**
     * xcap_uri and reqMethod carry the switch result from an entry point into getToken; getToken
     * copies them into finals before any asynchronous token fetch, so they must be set right
     * before it is called.
     */
    private static String xcap_uri = "";
    /**
     * Set from getServiceAddress at the start of every doXCAPRequest call, then replaced by the
     * enrich-call address for types 19 and 20.
     */
    private static String XCAPHost = "";
    /**
     * First half of the User-Agent value; getUserAgent appends a space and the caller's version
     * string after it.
     */
    private static String providerAndVersions = "XDM-client/OMA2.1";
    private static String reqMethod = "";
    /**
     * 过期时间
     *
     * @hide
     */
    private static final long tokenTimeliness = 3000000;// 50分钟
    /**
     * These prefixes are cut off the host to form the Host header; httpHead is also the default
     * scheme in the three-argument getXCAPUri.
     */
    private static String httpsHead = "https://";
    private static String httpHead = "http://";

    public static HttpsUtils.SslParams sslParams = HttpsUtils.getSslSocketFactory(null, null, null);
    /**
     * One client is shared by every request and by the 401 retry; both connect and read time out
     * after 60 seconds.
     */
    public static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(readTimeoutSeconds, TimeUnit.SECONDS).build();

    /**
     * @param context
     * @param auId          拼接在请求地址中用户号码之后的文件路径
     * @param type          xcap请求的类型
     * @param request_body  请求的体部
     * @param node_selector 追加在请求地址之后的节点选择器
     * @param ua_version    版本号号
     * @param listener
     */
    public static void doXCAPRequest(final Context context, final String auId, final int type, final byte
            request_body[], final String node_selector, String ua_version, OnXCAPResponse listener) {

        // This map travels through getToken into the request builder, and getToken or its callback
        // later adds the Authorization entry to it.
        Map<String, String> request_heards = new HashMap<>();
        XCAPHost = getServiceAddress(context);
        // The number is turned into a tel URI with a +86 prefix: "123" becomes "tel:+86123", while
        // "+86123" only gets "tel:" added.
        String mNumber = GroupOperationRegistry.getPhoneNumber(context);
        if (mNumber.startsWith("+86")) {
            mNumber = "tel:" + mNumber;
        } else {
            mNumber = "tel:" + "+86" + mNumber;
        }
        // English locale keeps day and month names fixed in English whatever the device language
        // is; the zone comes from the device default.
        SimpleDateFormat mSdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
        Date mDate = new Date();
        String mDateStr = mSdf.format(mDate);

        //设置请求头
        request_heards.put("Date", mDateStr);
        String hostAddress = XCAPHost;
        if (!TextUtils.isEmpty(XCAPHost) && XCAPHost.startsWith(httpHead))
            hostAddress = XCAPHost.substring(httpHead.length(), XCAPHost.length());
        else if (!TextUtils.isEmpty(XCAPHost) && XCAPHost.startsWith(httpsHead))
            hostAddress = XCAPHost.substring(httpsHead.length(), XCAPHost.length());
        LogF.d(TAG, "hostAddress=" + hostAddress);
        request_heards.put("Host", hostAddress);
        // For example, ua_version "APP/7" gives "XDM-client/OMA2.1 APP/7".
        request_heards.put("User-Agent", getUserAgent(providerAndVersions, ua_version));
        request_heards.put("X-3GPP-Intended-Identity", mNumber);
        // A type with no case here sets neither field, so getToken then uses whatever method and
        // URI the previous call left in them.
        switch (type) {
            case TYPE_AP_AUTHENTICATE:
                reqMethod = METHOD_GET;
                xcap_uri = getXCAPUri(XCAPHost, AUID_AP, mNumber, auId);
                break;
            case TYPE_FILE_CHECK:
                reqMethod = METHOD_GET;
                xcap_uri = getXCAPUri(XCAPHost, AUID_FILE_CHECK, mNumber, auId);
                break;
            case TYPE_PUT_PERSONAL_CONFIG:
                reqMethod = METHOD_PUT;
                request_heards.put("Content-Type", CONTENT_TYPE_CONTROL_PERSONAL_CONFIG_FILE);
                xcap_uri = getXCAPUri(XCAPHost, AUID_CONTROL_PERSONAL_CONFIG_FILE, mNumber, auId);
                break;
            case TYPE_GET_PERSONAL_CONFIG:
                reqMethod = METHOD_GET;
                xcap_uri = getXCAPUri(XCAPHost, AUID_CONTROL_PERSONAL_CONFIG_FILE, mNumber, auId);
                break;
            case TYPE_UPDATE_PERSONAL_CONFIG:
                reqMethod = METHOD_PUT;
                request_heards.put("Content-Type", CONTENT_TYPE_CONTROL_PERSONAL_CONFIG_FILE);
                xcap_uri = getXCAPUri(XCAPHost, AUID_CONTROL_PERSONAL_CONFIG_FILE, mNumber, auId);
                break;
            case TYPE_DELEE_PERSONAL_CONFIG:
                reqMethod = METHOD_DELETE;
                xcap_uri = getXCAPUri(XCAPHost, AUID_CONTROL_PERSONAL_CONFIG_FILE, mNumber, auId);
                break;
            // object file
            case TYPE_PUT_BLACKLIST:
                reqMethod = METHOD_PUT;
                request_heards.put("Content-Type", CONTENT_TYPE_CONTROL_PERSONAL_CONFIG_FILE);
                xcap_uri = getXCAPUri(XCAPHost, AUID_CONTROL_BLACK_LIST_FILE, mNumber, auId);
                break;
            case TYPE_GET_BLACKLIST:
                reqMethod = METHOD_GET;
                request_heards.put("Content-Type", CONTENT_TYPE_CONTROL_PERSONAL_CONFIG_FILE);
                xcap_uri = getXCAPUri(XCAPHost, AUID_CONTROL_BLACK_LIST_FILE, mNumber, auId);
                break;
            case TYPE_DELEE_BLACKLIST:
                reqMethod = METHOD_DELETE;
                request_heards.put("Content-Type", CONTENT_TYPE_CONTROL_PERSONAL_CONFIG_FILE);
                xcap_uri = getXCAPUri(XCAPHost, AUID_CONTROL_BLACK_LIST_FILE, mNumber, auId);
                break;
            case TYPE_BLACKLIST_ADD_NUMBER:
                reqMethod = METHOD_PUT;
                request_heards.put("Content-Type", CONTENT_TYPE_CONTROL_PERSONAL_CONFIG_FILE);
                xcap_uri = getXCAPUri(XCAPHost, AUID_CONTROL_BLACK_LIST_FILE, mNumber, auId);
                break;
            case TYPE_BLACKLIST_REMOVE_NUMBER:
                reqMethod = METHOD_DELETE;
                request_heards.put("Content-Type", CONTENT_TYPE_CONTROL_PERSONAL_CONFIG_FILE);
                xcap_uri = getXCAPUri(XCAPHost, AUID_CONTROL_BLACK_LIST_FILE, mNumber, auId);
                break;
            case TYPE_BLACKLIST_SETTING_CHANGED:
                reqMethod = METHOD_PUT;
                request_heards.put("Content-Type", CONTENT_TYPE_CONTROL_PERSONAL_CONFIG_FILE);
                xcap_uri = getXCAPUri(XCAPHost, AUID_CONTROL_BLACK_LIST_FILE, mNumber, auId);
                break;
            case TYPE_BLACKLIST_DIFFERENCE_CONTRAST:
                reqMethod = METHOD_POST;
                request_heards.put("Content-Type", CONTENT_TYPE_CONTROL_PERSONAL_CONFIG_FILE);
                xcap_uri = getXCAPUri(XCAPHost, AUID_CONTROL_BLACK_LIST_FILE, mNumber, auId);
                break;
            case TYPE_DIFF_PERSONAL_CONFIG:
                reqMethod = METHOD_POST;
                request_heards.put("Content-Type", CONTENT_TYPE_DIFF_CONTACT_FILE);
                xcap_uri = getXCAPUri(XCAPHost, AUID_CONTROL_PERSONAL_CONFIG_FILE, mNumber, auId);
                break;
            case TYPE_GET_ALL_SERVICE_CONFIG:
                reqMethod = METHOD_GET;
                request_heards.put("Content-Type", CONTENT_TYPE_CONTROL_PERSONAL_CONFIG_FILE);
                xcap_uri = getXCAPUri(XCAPHost, AUID_CONTROL_PERSONAL_CONFIG_FILE, mNumber, auId);
                break;
            case TYPE_MODIFY_SERVICE_CONFIG:
                reqMethod = METHOD_PUT;
                request_heards.put("Content-Type", CONTENT_TYPE_UPDATE_SERVICE_FILE);
                xcap_uri = getXCAPUri(XCAPHost, AUID_CONTROL_PERSONAL_CONFIG_FILE, mNumber, auId);
                break;
            case TYPE_PUT_SERVICE_CONFIG:
                reqMethod = METHOD_PUT;
                request_heards.put("Content-Type", CONTENT_TYPE_UPDATE_SERVICE_FILE);
                xcap_uri = getXCAPUri(XCAPHost, AUID_CONTROL_PERSONAL_CONFIG_FILE, mNumber, auId);
                break;
            case TYPE_UPLOAD_CONTACT:
                reqMethod = METHOD_PUT;
                request_heards.put("Content-Type", CONTENT_TYPE_CONTROL_CONTACT_FILE);
                xcap_uri = getXCAPUri(XCAPHost, AUID_CONTROL_CONTACT_FILE, mNumber, auId);
                break;
            case TYPE_UPLOAD_CONTACT_LIST:
                reqMethod = METHOD_POST;
                request_heards.put("Content-Type", CONTENT_TYPE_CONTROL_CONTACT_FILE);
                // Setting Accept-Encoding by hand asks the server for an uncompressed body and
                // also stops OkHttp from adding gzip and decompressing the reply itself.
                request_heards.put("Accept-Encoding", "identity");
                xcap_uri = getXCAPUri(XCAPHost, AUID_CONTROL_CONTACT_FILE, mNumber, auId);
                break;
            case TYPE_NUMBER_DOWNLOAD:
                reqMethod = METHOD_GET;
                request_heards.put("Content-Type", CONTENT_TYPE_UPDATE_SERVICE_FILE);
                request_heards.put("Accept-Encoding", "identity");
                // This case switches to the enrich-call server: XCAPHost is overwritten and the
                // later put replaces the Host entry set above, because a map keeps one value per
                // key.
                XCAPHost = getEnrichCallServiceAddr(context);
                String host = XCAPHost;
                if (!TextUtils.isEmpty(XCAPHost) && XCAPHost.startsWith(httpHead))
                    host = XCAPHost.substring(httpHead.length(), XCAPHost.length());
                else if (!TextUtils.isEmpty(XCAPHost) && XCAPHost.startsWith(httpsHead))
                    host = XCAPHost.substring(httpsHead.length(), XCAPHost.length());
                LogF.d(TAG, "host=" + host);
                request_heards.put("Host", host);
                // The five-argument getXCAPUri builds a "/cms/" path with "global" as its third
                // segment, inserting the number unless auId names the number library.
                xcap_uri = getXCAPUri(XCAPHost, AUID_ENRICHCALL_NUMBER_DOWNLOAD, mNumber, "global", auId);
                break;
            case TYPE_GET_NUMBER_VERSION:
                reqMethod = METHOD_GET;
                request_heards.put("Content-Type", CONTENT_TYPE_UPDATE_SERVICE_FILE);
                request_heards.put("Accept-Encoding", "identity");
                // Builds exactly the same headers and URI form as TYPE_NUMBER_DOWNLOAD; only the
                // auId supplied by the caller makes the two requests differ.
                XCAPHost = getEnrichCallServiceAddr(context);
                String mhost = XCAPHost;
                if (!TextUtils.isEmpty(XCAPHost) && XCAPHost.startsWith(httpHead))
                    mhost = XCAPHost.substring(httpHead.length(), XCAPHost.length());
                else if (!TextUtils.isEmpty(XCAPHost) && XCAPHost.startsWith(httpsHead))
                    mhost = XCAPHost.substring(httpsHead.length(), XCAPHost.length());
                LogF.d(TAG, "mhost=" + mhost);
                request_heards.put("Host", mhost);
                xcap_uri = getXCAPUri(XCAPHost, AUID_ENRICHCALL_NUMBER_DOWNLOAD, mNumber, "global", auId);
                break;
        }
        // Must run right after the switch, because getToken reads xcap_uri and reqMethod from the
        // static fields.
        getToken(context, request_body, node_selector, listener, request_heards);
    }

    /**
     * Chooses a token and then sends the request; the request goes out on the calling thread when
     * the cached token is valid, otherwise from the SimInfoManager callback.
     */
    private static void getToken(Context mContext, final byte[] request_body, String node_selector,
                                 OnXCAPResponse onXCAPResponse, Map<String, String> request_heards) {
        // The cache holds "token" and "tokenTimeStamp" (milliseconds); a missing entry reads as ""
        // and 0.
        SharedPreferences mSharedPrefs = mContext.getSharedPreferences("TOKEN_CACHE", Context.MODE_PRIVATE);
        String token = mSharedPrefs.getString("token", "");
        long tokenTimeStamp = mSharedPrefs.getLong("tokenTimeStamp", 0);
        long presenttimeStamp = System.currentTimeMillis();
        // Example: a token saved at time T is reused up to T + 2,999,999 ms; from T + 3,000,000 ms
        // on, a new one is fetched.
        long toketime = presenttimeStamp - tokenTimeStamp;
        final String uri = xcap_uri;
        final String method = reqMethod;
        // An empty token is always refetched, whatever its timestamp says.
        if (!token.isEmpty() && toketime < tokenTimeliness) {
            LogF.d(TAG, "use cache token");
            request_heards.put("Authorization", "UA token=\"" + token + "\"");
            doXCAPRequest(mContext, uri, request_heards, method, request_body, node_selector, onXCAPResponse);
        } else {
            LogF.d(TAG, "没有缓存token或已超时效");
            // The request is sent from one of these callbacks, so it goes out only after the fetch
            // returns.
            SimInfoManager.getInstance(mContext).getRcsAuthToken(new SimInfoManager.TokenCallback() {
                @Override
                public void onSuccess(String token) {
                    LogF.d(TAG, "getRcsAuth token success");
                    SharedPreferences mSharedPrefs = mContext.getSharedPreferences("TOKEN_CACHE",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor mEditor = mSharedPrefs.edit();
                    long presentTimeStamp = System.currentTimeMillis();
                    // The timestamp is saved together with the token, so calls within the next 50
                    // minutes take the cached branch above.
                    mEditor.putLong("tokenTimeStamp", presentTimeStamp);
                    mEditor.putString("token", token);
                    // commit writes synchronously, so a request started right after this one
                    // already sees the new token.
                    mEditor.commit();
                    request_heards.put("Authorization", "UA token=\"" + token + "\"");
                    doXCAPRequest(mContext, uri, request_heards, method, request_body, node_selector,
                            onXCAPResponse);
                }

                @Override
                public void onSuccess(String account, String password) {
                    LogF.eSecureLog(TAG, "mRcsAuthToken " + " account:" + account + "--password:" + password);

                }

                @Override
                public void onFail(int errorCode) {
                    LogF.d(TAG, "mRcsAuthToken " + "onFail:" + errorCode);
                    // The request is still sent, with an empty token value; a 401 reply to it then
                    // takes the refresh path in startCall.
                    request_heards.put("Authorization", "UA token=\"\"");
                    doXCAPRequest(mContext, uri, request_heards, method, request_body, node_selector,
                            onXCAPResponse);
                }
            });
        }

    }

    /**
     * Turns the prepared URI, headers, method and body into an OkHttp Request and hands it to
     * startCall.
     */
    private static void doXCAPRequest(Context mContext, String uri, Map<String, String> request_heards, String method,
                                      byte request_body[], String node_selector, OnXCAPResponse onXCAPResponse) {

        //生成请求体
        LogF.d(TAG, " request body : " + request_body);

        //通过请求头构建MediaType,表明请求体格式
        MediaType mediaType = null;
        //生成request
        Request.Builder requestBuilder = new Request.Builder();
        //比如： https://{host}/services/org.openmobilealliance.xcap-directory/users/tel:+86{number}/index
        if (TextUtils.isEmpty(node_selector)) {
            // An empty or null selector becomes "" so the concatenation below adds nothing to the
            // URI.
            node_selector = "";
        }
        // With an empty URI no url is set, and OkHttp's Request.Builder.build() throws
        // IllegalStateException when no url was given.
        if (!TextUtils.isEmpty(uri)) {
            requestBuilder.url(uri + node_selector);
            LogF.eSecureLog(TAG, "url : " + uri + node_selector);
        }
        if (request_heards != null && !request_heards.isEmpty()) {
            for (Map.Entry<String, String> entry : request_heards.entrySet()) {
                // header() replaces any earlier value under the same name, so each map key gives
                // exactly one header line.
                requestBuilder.header(entry.getKey(), entry.getValue());
                LogF.eSecureLog(TAG, "header : " + entry.getKey() + "   " + entry.getValue());
            }
        }

        // The Content-Type entry doubles as the body's media type; without it PUT and POST get no
        // body at all.
        String mediaTypeValue = request_heards.get("Content-Type");
        if (mediaTypeValue != null) {
            mediaType = MediaType.parse(mediaTypeValue);
        }

        //通过request的请求方式构建request
        if (METHOD_GET.equals(method)) {
            // GET sends no body even if one was passed; its Content-Type entry is still sent as a
            // header.
            requestBuilder.get();
        } else if (METHOD_PUT.equals(method)) {
            // Both a body and a media type are needed; if either is missing the builder keeps
            // OkHttp's default method GET.
            if (request_body != null && mediaType != null) {
                RequestBody body = RequestBody.create(mediaType, request_body);
                LogF.d(TAG, " request body length : " + request_body.length);
                requestBuilder.put(body);
            } else {
                LogF.d(TAG, "PUT请求 ， XCAP请求体”request_body“为null !");
            }
        } else if (METHOD_DELETE.equals(method)) {
            // A DELETE may carry a body but does not need one.
            if (request_body != null && mediaType != null) {
                LogF.d(TAG, " request body length : " + request_body.length);
                requestBuilder.delete(RequestBody.create(mediaType, request_body));
            } else {
                LogF.d(TAG, "delete请求 ， request_body为null!");
                // delete() with no argument sends an empty body.
                requestBuilder.delete();
            }
        } else if (METHOD_POST.equals(method)) {
            // Same rule as PUT: without a body or a media type the request goes out as the
            // builder's default GET.
            if (request_body != null && mediaType != null) {
                RequestBody body = RequestBody.create(mediaType, request_body);
                LogF.d(TAG, " request body length : " + request_body.length);
                requestBuilder.post(body);
            } else {
                LogF.d(TAG, "post请求 ， request_body为null!");
            }
        }
        Request request = requestBuilder.build();
        startCall(mContext, request, onXCAPResponse);
    }


    /**
     * Sends the request asynchronously and maps its outcome onto the listener: onXCAPFailure for
     * transport errors, onXCAPResponse for every HTTP status.
     */
    private static void startCall(final Context mContext, final Request request, OnXCAPResponse onXCAPResponse) {
        LogF.eSecureLog(TAG, "file check request : " + request.toString() + "    "
                + "Headers :" + request.headers().toString());
        // enqueue runs the call on OkHttp's dispatcher threads, so the listener is invoked on
        // those threads and not on the caller's.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.d(TAG, "XCAPRequest Failure ! Request : " + call.toString() + " Exception :" + e.toString());
                onXCAPResponse.onXCAPFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // ETag and status are read before branching so the 401 fallback in onFail can hand
                // back the original reply.
                String eTag = response.header("Etag");
                int code = response.code();
                LogF.d(TAG, "Code : " + code);
                // On 401 the token is refreshed and the same request is resent once; a second 401
                // is passed on to the listener like any other status.
                if (UNAUTHORIZED_RESPONSE_CODE == code) {
                    SimInfoManager.getInstance(mContext).getRcsAuthToken(new SimInfoManager.TokenCallback() {
                        @Override
                        public void onSuccess(String token) {
                            LogF.d(TAG, "getRcsAuth token success");
                            SharedPreferences mSharedPrefs = mContext.getSharedPreferences("TOKEN_CACHE",
                                    Context.MODE_PRIVATE);
                            SharedPreferences.Editor mEditor = mSharedPrefs.edit();
                            // Only the token is rewritten here; tokenTimeStamp keeps its old
                            // value, so the 50-minute window in getToken still counts from the
                            // earlier fetch.
                            mEditor.putString("token", token);
                            mEditor.commit();
                            // newBuilder starts from a copy of the original request, so URL,
                            // method, body and other headers stay, and header() replaces the old
                            // Authorization value.
                            Request.Builder newRequestBuilder = request.newBuilder();
                            newRequestBuilder.header("Authorization", "UA token=\"" + token + "\"");
                            Request newRequest = newRequestBuilder.build();
                            okHttpClient.newCall(newRequest).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    LogF.d(TAG, "XCAPRequest Failure ! Request : " + call.toString() + " Exception" +
                                            " :" + e.toString());
                                    onXCAPResponse.onXCAPFailure(call, e);
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    String eTag = response.header("Etag");
                                    int code = response.code();
                                    // The body is handed over unread, so the listener must read
                                    // and close it.
                                    XCAPResponse xcapResponse = new XCAPResponse(eTag, code, response.body());
                                    onXCAPResponse.onXCAPResponse(xcapResponse);
                                }
                            });
                        }

                        @Override
                        public void onSuccess(String account, String password) {
                            LogF.eSecureLog(TAG, "mRcsAuthToken " + " account:" + account + "--password:" + password);
                        }

                        @Override
                        public void onFail(int errorCode) {
                            LogF.d(TAG, "mRcsAuthToken " + "onFail:" + errorCode);
                            // If no new token can be had, the original 401 reply, with its ETag
                            // and unread body, goes to the listener.
                            onXCAPResponse.onXCAPResponse(new XCAPResponse(eTag, code, response.body()));
                        }
                    });
                } else {
                    // Every status other than 401, including 4xx and 5xx, reaches the listener
                    // here; onXCAPFailure is used only for IOExceptions.
                    XCAPResponse xcapResponse = new XCAPResponse(eTag, code, response.body());
                    onXCAPResponse.onXCAPResponse(xcapResponse);
                }
            }
        });
    }

    /**
     * 构建xcap 文件请求路径
     *
     * @param XCAPHost     域名地址
     * @param AUID         plugin名称
     * @param number       22号码
     * @param nodeSelector "index"获得该用户的所有文件列表的索引
     * @return
     */
    private static String getXCAPUri(String XCAPHost, String AUID, String number, String nodeSelector) {
        StringBuffer uri = new StringBuffer();
        if (!XCAPHost.contains("http"))
            uri.append("https://");
        uri.append(XCAPHost).append("/services/").append(AUID).append("/users/").append(number).append("/").append
                (nodeSelector);
        LogF.d(TAG, "XCAPUri : " + uri.toString());
        return uri.toString();
    }

    /**
     * 构建xcap 文件请求路径
     *
     * @param XCAPHost
     * @param AUID
     * @param number
     * @param uri_type
     * @param nodeSelector
     * @return
     */
    private static String getXCAPUri(String XCAPHost, String AUID, String number, String uri_type, String
            nodeSelector) {
        // Builds the enrich-call form: scheme (only if "http" is absent), host, "/cms/", AUID,
        // uri_type, the number when allowed, then nodeSelector.
        StringBuffer uri = new StringBuffer();
        if (!XCAPHost.contains("http"))
            uri.append("https://");
        uri.append(XCAPHost).append("/cms/").append(AUID).append("/").append(uri_type).append("/");

        if (null != nodeSelector && !nodeSelector.contains("NumberLibrary")) {
            uri.append(number).append("/");
        }

        // A null nodeSelector is appended by StringBuffer as the text "null".
        String request = uri.append(nodeSelector).toString();
        LogF.d(TAG, "XCAPUri : " + request);
        return request;
    }

    /**
     * 构建xcap 文件请求路径
     *
     * @param XCAPHost     域名地址
     * @param AUID         plugin名称
     * @param number       22号码
     * @return
     */
    private static String getXCAPUri(String XCAPHost, String AUID, String number) {
        StringBuffer uri = new StringBuffer();
        if (!XCAPHost.contains(httpHead))
            uri.append(httpHead);
        uri.append(XCAPHost).append("/profiledata/").append(AUID).append("/").append(number).append("/").append
                ("configrcs");
        LogF.d(TAG, "getXCAPUri() url: " + uri.toString());
        return uri.toString();
    }

    /**
     * 服务地址
     *
     * @return
     */
    private static String getServiceAddress(Context context) {
        // Prefers the address from the account's service config and uses the packaged resource
        // address when no config exists or its address is null or empty.
        String onlineAddrServiceAddres;
        String configServiceAddress = "";
        String defaultServiceAddress = context.getString(R.string.url_online_address);

        ServiceConfigBean configBean = AccountManager2.getInstance().getServiceConfig(context);
        if (configBean != null) {
            LogF.e(TAG, "   getServiceAddress() bean:" + configBean.toString());
            configServiceAddress = configBean.getAddress();
        }
        // Null and "" both fall back to the default; any other value, even whitespace, is used as
        // is.
        if (configServiceAddress == null || (null != configServiceAddress && configServiceAddress.equals(""))) {
            onlineAddrServiceAddres = defaultServiceAddress;
        } else {
            onlineAddrServiceAddres = configServiceAddress;
        }
        LogF.d(TAG, "onlineAddrServiceAddres : " + onlineAddrServiceAddres);
        return onlineAddrServiceAddres;
    }

    /**
     * 服务地址
     *
     * @return
     */
    public static String getEnrichCallServiceAddr(Context context) {
        // Same fallback rule as getServiceAddress, but uses the config's enrich-call address and a
        // separate default resource.
        String enricheCalldServiceAddres;
        String configServiceAddress = "";
        String defaultServiceAddress = context.getString(R.string.enrichCall_service_address);

        ServiceConfigBean configBean = AccountManager2.getInstance().getServiceConfig(context);
        if (configBean != null) {
            LogF.e(TAG, "   getEnrichCallServiceAddr() bean:" + configBean.toString());
            configServiceAddress = configBean.getEnrichCallAddress();
        }
        if (configServiceAddress == null || (null != configServiceAddress && configServiceAddress.equals(""))) {
            enricheCalldServiceAddres = defaultServiceAddress;
        } else {
            enricheCalldServiceAddres = configServiceAddress;
        }
        LogF.d(TAG, "enricheCalldServiceAddres : " + enricheCalldServiceAddres);
        return enricheCalldServiceAddres;
    }

    /**
     * 获得用户代理
     *
     * @return
     */
    private static String getUserAgent(String providerAndVersions, String versions) {
        // A null version is appended by StringBuffer as "null", e.g. "XDM-client/OMA2.1 null".
        StringBuffer userAgent = new StringBuffer().append(providerAndVersions).append(" ").append(versions);
        LogF.d(TAG, "User-Agent : " + userAgent.toString());
        return userAgent.toString();
    }

    /**
     * xcap接口回调
     */
    public interface OnXCAPResponse {
        /**
         * success response
         *
         * @param xcapResponse etag、requestBody等
         */
        void onXCAPResponse(XCAPResponse xcapResponse);

        /**
         * failed response
         *
         * @param call
         * @param e    exception
         */
        void onXCAPFailure(Call call, IOException e);
    }

    //获取用户配置信息（消息转短信开关状态等）
    public static void getProfileConfigRequest(Context mContext, int type,
                                               byte request_body[], String node_selector, OnXCAPResponse
                                                       onXCAPResponse) {
        // With a null context nothing is sent and the listener is never called.
        if (mContext != null) {
            Map<String, String> request_heards = new HashMap<>();
            // The User-Agent version here is "APP/" plus the app's version code, unlike
            // doXCAPRequest, where the caller supplies it.
            String ua_version = "APP/" + AndroidUtil.getVersionCode(mContext);

            // This resource string serves both as the Host header, unchanged, and as the base of
            // the URI.
            String Host = mContext.getString(R.string.url_msg_to_sms);
            String mNumber = GroupOperationRegistry.getPhoneNumber(mContext);
            if (mNumber.startsWith("+86")) {
                mNumber = "tel:" + mNumber;
            } else {
                mNumber = "tel:" + "+86" + mNumber;
            }
            //设置请求头
            request_heards.put("Host", Host);
            request_heards.put("X-3GPP-Intended-Identity", mNumber);
            request_heards.put("Accept", "text/xml");
            // The headers here are fixed for all three profile types; only the method chosen below
            // differs between them.
            request_heards.put("If-Not-Match", "0");
            request_heards.put("Content-Type", CONTENT_TYPE_UPDATE_SERVICE_FILE);
            request_heards.put("User-Agent", getUserAgent(providerAndVersions, ua_version));
            // All three types address the same "v1" URI; TYPE_GET_MSG_TO_SMS and
            // TYPE_GET_FREE_FLOW even send identical GET requests.
            switch (type) {
                case TYPE_PUT_MSG_TO_SMS:
                    reqMethod = METHOD_PUT;
                    xcap_uri = getXCAPUri(Host, "v1", mNumber);
                    break;
                case TYPE_GET_MSG_TO_SMS:
                    reqMethod = METHOD_GET;
                    xcap_uri = getXCAPUri(Host, "v1", mNumber);
                    break;
                case TYPE_GET_FREE_FLOW:
                    reqMethod = METHOD_GET;
                    xcap_uri = getXCAPUri(Host, "v1", mNumber);
                    break;
            }
            // Same token handling as doXCAPRequest; getToken copies the xcap_uri and reqMethod
            // just set.
            getToken(mContext, request_body, node_selector, onXCAPResponse, request_heards);
        }
    }

    //put msgToSms bytes
    public static byte[] strToXml(boolean msgToSmsState) {
        // Serialises the message-to-SMS flag into a small UTF-8 document, items > item
        // id="MsgAndSMS" > value, holding "true" or "false".
        XmlSerializer xmlSerializer = Xml.newSerializer();
        byte[] xml = null;
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            xmlSerializer.setOutput(output, "UTF-8");
            // The prolog is written with encoding "utf-8" and standalone="yes".
            xmlSerializer.startDocument("utf-8", true);
            xmlSerializer.startTag(null, "items");
            xmlSerializer.startTag(null, "item");
            xmlSerializer.attribute(null, "id", "MsgAndSMS");
            xmlSerializer.startTag(null, "value");
            if (msgToSmsState) {
                xmlSerializer.text("true");
            } else {
                xmlSerializer.text("false");
            }
            xmlSerializer.endTag(null, "value");
            xmlSerializer.endTag(null, "item");
            xmlSerializer.endTag(null, "items");
            xmlSerializer.endDocument();
            xmlSerializer.flush();
            // The bytes are taken after flush(), since the serializer may still hold buffered
            // output before it.
            xml = output.toByteArray();
            output.close();
            LogF.d(TAG, "strToXml() xml content :" + output.toString());
        } catch (IOException e) {
            LogF.d(TAG, "strToXml() e：" + e.toString());
        }
        // Returns null when serialisation throws; as a PUT body in getProfileConfigRequest, a null
        // body leaves the request as a GET.
        return xml;
    }
}
