/*
 * Builds and sends authenticated XCAP-style HTTP requests for the logged-in user, and reports each
 * result through an OnXCAPResponse callback. The first doXCAPRequest overload turns a request-type
 * code into headers, an application-usage id, an HTTP method and a URI, and stores the method in
 * the shared static reqMethod. prepareCall then adds an Authorization token, either taken from the
 * TOKEN_CACHE preferences or fetched through AuthWrapper, and passes everything to the second
 * doXCAPRequest overload, which builds an OkHttp Request. startCall enqueues that request and, on
 * a 401, fetches a fresh token and sends the request once more before calling back. Server
 * addresses come from the stored DM info with fallbacks, and the static initializer picks the
 * message-top host once from the test-environment type.
 */
package com.ixvono.business.http;

import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.newmessage.sdklayer.URLConst;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.utils.EnvUtils;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.cmcc.cmrcs.android.ui.utils.SSLOkHttpClientUtils;
import com.cmic.module_base.R;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.db.bean.DMAdressBean;
import com.ixvono.core.util.TimeManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 实现返回码401重连功能
 */
public class XCAPRequestUtils {
    /**
     * Request-type codes accepted as requestType by the first doXCAPRequest. Its switch maps each
     * code to an application-usage id, an HTTP method, a Content-Type and a URI builder. The codes
     * are plain ints, so any value without a case falls to the default branch.
     */
    public static final int TYPE_AP_AUTHENTICATE = 0;
    public static final int TYPE_FILE_CHECK = 1;
    public static final int TYPE_PUT_PERSONAL_CONFIG = 2;
    public static final int TYPE_GET_PERSONAL_CONFIG = 3;
    public static final int TYPE_UPDATE_PERSONAL_CONFIG = 4;
    public static final int TYPE_DELEE_PERSONAL_CONFIG = 5;
    public static final int TYPE_PUT_BLACKLIST = 6;
    public static final int TYPE_GET_BLACKLIST = 7;
    public static final int TYPE_DELEE_BLACKLIST = 8;
    public static final int TYPE_BLACKLIST_ADD_NUMBER = 9;
    public static final int TYPE_BLACKLIST_REMOVE_NUMBER = 10;
    public static final int TYPE_BLACKLIST_SETTING_CHANGED = 11;
    public static final int TYPE_BLACKLIST_DIFFERENCE_CONTRAST = 12;
    public static final int TYPE_DIFF_PERSONAL_CONFIG = 13;
    public static final int TYPE_GET_ALL_SERVICE_CONFIG = 14;// 139配置全量获取
    public static final int TYPE_MODIFY_SERVICE_CONFIG = 15;// 139增量修改变更请求
    public static final int TYPE_PUT_SERVICE_CONFIG = 16;// 订阅业务请求
    /**
     * 上传通讯录文件
     */
    public static final int TYPE_UPLOAD_CONTACT = 17;
    /**
     * Contact-list upload is sent as a POST to the address-book application usage with an identity
     * Accept-Encoding, while TYPE_UPLOAD_CONTACT uses PUT.
     */
    public static final int TYPE_UPLOAD_CONTACT_LIST = 18;
    /**
     * Number download and the version lookup below are the only types sent to the address from
     * getEnrichCallServiceAddr and built with the /cms/ URI form.
     */
    public static final int TYPE_NUMBER_DOWNLOAD = 19;
    /**
     * Version lookup uses the same headers and URI form as TYPE_NUMBER_DOWNLOAD, but it goes
     * through the cached-token path in prepareCall instead of always fetching a token.
     */
    public static final int TYPE_GET_NUMBER_VERSION = 20;

    // 消息置顶
    /**
     * 获取消息置顶列表
     */
    public static final int TYPE_GET_FOR_MESSAGE_TOP = 102;
    /**
     * 增加消息置顶
     */
    public static final int TYPE_PUT_FOR_MESSAGE_TOP = 103;

    // 上传个人文件转向协议
    /**
     * 获取个人转向配置
     */
    public static final int TYPE_GET_FOR_PERSONAL_CONFIG = 100;
    /**
     * 上传个人转向配置
     */
    public static final int TYPE_PUT_FOR_PERSONAL_CONFIG = 101;

    private static String TAG = "XCAPRequestUtils";
    /**
     * This status triggers one token refresh and resend in startCall. Every other status, success
     * codes included, goes straight to the callback.
     */
    private static int UNAUTHORIZED_RESPONSE_CODE = 401;

    /**
     * The second doXCAPRequest compares the method with these names using equals. A method string
     * that matches none of them leaves the OkHttp builder on its default GET.
     */
    private static String METHOD_GET = "GET";
    private static String METHOD_PUT = "PUT";
    private static String METHOD_DELETE = "DELETE";
    private static String METHOD_POST = "POST";

    /**
     * These values are put in the Content-Type header. The second doXCAPRequest also parses that
     * header into the MediaType of any request body, so a request type that sets no Content-Type
     * cannot attach a body.
     */
    private static String CONTENT_TYPE_AP = "application/vnd.oma.xcap-directory+xml;charset=UTF-8";
    private static String CONTENT_TYPE_FILE_CHECK = "application/vnd.oma.xcap-directory+xml;charset=UTF-8";
    private static String CONTENT_TYPE_CONTROL_CONTACT_FILE = "application/vnd.oma.cab-pcc+xml; charset=UTF-8";// 上传通讯录文件
    private static String CONTENT_TYPE_CONTROL_PERSONAL_CONFIG_FILE = "application/vnd.oma.s-cab-user-prefs+xml; charset=UTF-8";
    private static String CONTENT_TYPE_FOR_PERSONAL_CONFIG = "text/json";//个人配置文件
    private static String CONTENT_TYPE_FOR_PERSONAL_CONFIG2 = "text/xml";//个人配置文件
    private static String CONTENT_TYPE_FOR_MESSAGE_TOP = "application/xml";//消息置顶
    private static String CONTENT_TYPE_DIFF_CONTACT_FILE = "application/xdcp-document+xml; charset=UTF-8";
    /**
     * Used by the service-config modify and subscribe types and by both number-download types.
     */
    public static String CONTENT_TYPE_UPDATE_SERVICE_FILE = "application/xcap-el+xml; charset=utf-8";
    /**
     * Application-usage ids placed after /services/ in the URI, or after /cms/ for the
     * number-download id. Some names share a value: the two directory ids are the same string, and
     * so are the personal-config and blacklist ids. Those request types therefore address the same
     * application usage and differ only in file name, method and body.
     */
    private static String AUID_AP = "org.openmobilealliance.xcap-directory";
    private static String AUID_FILE_CHECK = "org.openmobilealliance.xcap-directory";
    private static String AUID_CONTROL_CONTACT_FILE = "org.openmobilealliance.s-cab-address-book";// 更新通讯录文件
    private static String AUID_CONTROL_PERSONAL_CONFIG_FILE = "org.openmobilealliance.s-cab-user-prefs";
    private static String AUID_CONTROL_BLACK_LIST_FILE = "org.openmobilealliance.s-cab-user-prefs";
    private static String AUID_ENRICHCALL_NUMBER_DOWNLOAD = "ecs-cms-template-shop";

    /**
     * Shared across calls. The first doXCAPRequest overwrites both on every call, and the
     * number-download types replace XCAPHost with the enrich-call address for that call.
     */
    private static String xcap_uri = "";
    private static String XCAPHost = "";
    /**
     * Provider part of the User-Agent header; getUserAgent appends the caller's terminal string
     * after a space.
     */
    public static String providerAndVersions = "XDM-client/OMA2.1";

    /**
     * The switch in the first doXCAPRequest writes this and prepareCall reads it, so prepareCall
     * must run right after the switch has set it. Calling prepareCall on its own sends with
     * whatever method the last routed request chose.
     */
    private static String reqMethod = "";//请求方法
    private static String httpsHead = "https://";
    private static String httpHead = "http://";

    private static final String XCAP_HOST = "server.xcap.example";

    /**
     * Base host for the message-top requests. It starts as the normal URL, and the static
     * initializer below may replace it before any method runs.
     */
    private static String mTopHost = URLConst.MESSAGE_TOP_BASE_NORMAL_URL;//消息置顶的服务器地址

    /**
     * Maximum age of the cached token, compared with the difference between two
     * TimeManager.currentTimeMillis() readings. Example: a token stored at 1,000,000 and checked
     * at 4,000,000 gives a span of 3,000,000. That is not below this limit, so a new token is
     * fetched.
     */
    private static final long tokenTimeliness = 3000000; // 缓存的token有效期

    static {
        // Environment type 0 selects the test URL, 1 the gray URL and 2 the normal URL. Any other
        // value keeps the normal URL from the field initializer.
        if (EnvUtils.getLoginTestEnvironmentType() == 0) {
            mTopHost = URLConst.MESSAGE_TOP_BASE_TEST_URL;
        } else if (EnvUtils.getLoginTestEnvironmentType() == 1) {
            mTopHost = URLConst.MESSAGE_TOP_BASE_GRAY__URL;
        } else if (EnvUtils.getLoginTestEnvironmentType() == 2) {
            mTopHost = URLConst.MESSAGE_TOP_BASE_NORMAL_URL;
        }
    }

    /**
     * @param mContext
     * @param flieName             请求的文件名
     * @param requestType          请求的类型
     * @param request_body         请求的数据
     * @param node_selector        请求的属性
     * @param terminalAndVersions  终端名称和版本
     * @param onXCAPResponse
     */
    public static void doXCAPRequest(final Context mContext,
                                     String flieName, final int requestType,
                                     byte[] request_body, String node_selector, String terminalAndVersions, OnXCAPResponse onXCAPResponse) {
        // XUI is the tel: URI of the logged-in user, used both in the URI path and in the
        // X-3GPP-Intended-Identity header. AUID holds the application-usage id the switch chooses
        // and passes to the URI builders.
        String XUI;
        String AUID;
        // The headers collected here become the request headers in the second doXCAPRequest, and
        // prepareCall later adds Authorization to this same map. The host used below comes from
        // getServiceAddress, which falls back to a resource default when the stored DM info has no
        // address.
        Map<String, String> request_heards = new HashMap<>();
        //获取XCAP的请求地址
        XCAPHost = getServiceAddress(mContext);

        LogF.e(TAG, "XCAPHost start : " + XCAPHost);
        String phoneNum = LoginDaoImpl.getInstance().queryLoginUser(mContext);
        // A number that PhoneUtils.isNotChinaNum does not reject gets the +86 country code: one
        // already starting with +86 is kept as is, and one without it has +86 inserted, so 12345
        // gives tel:+8612345. Any other number is used unchanged after tel:.
        if(!PhoneUtils.isNotChinaNum(phoneNum)) {
            if (phoneNum.startsWith("+86")) {
                XUI = "tel:" + phoneNum;
            } else {
                XUI = "tel:+86" + phoneNum;
            }
        } else {
            XUI = "tel:" + phoneNum;
        }
        // Locale.ENGLISH keeps weekday and month names in English whatever the device language.
        // The result is an HTTP-style Date value: day name, day, month name, year, time and zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
        Date date = new Date();
        String formatDate = dateFormat.format(date);
        request_heards.put("Date", formatDate);
        // Host defaults to the DM service address. The number-download cases overwrite it with the
        // enrich-call address without its scheme.
        request_heards.put("Host", XCAPHost);
        // The User-Agent is the provider string, one space, then the caller's terminalAndVersions.
        request_heards.put("User-Agent", getUserAgent(providerAndVersions, terminalAndVersions));
        // Identifies the user to the server with the same tel: URI that appears in the request
        // path.
        request_heards.put("X-3GPP-Intended-Identity", XUI);
        // Each case sets reqMethod and xcap_uri, and some also set a Content-Type. Cases without a
        // Content-Type, such as AP authentication and file check, cannot carry a body in the
        // second doXCAPRequest.
        switch (requestType) {
            case TYPE_AP_AUTHENTICATE:
                LogF.d(TAG, "AP鉴权 ");
                AUID = AUID_AP;
                reqMethod = METHOD_GET;
                xcap_uri = getXCAPUri(XCAPHost, AUID, XUI, flieName);
                break;
            case TYPE_FILE_CHECK:
                LogF.d(TAG, "文件检查 ");
                AUID = AUID_FILE_CHECK;
                reqMethod = METHOD_GET;
                xcap_uri = getXCAPUri(XCAPHost, AUID, XUI, flieName);
                break;
            case TYPE_PUT_PERSONAL_CONFIG:
                LogF.d(TAG, "上传个人配置文件 ");
                AUID = AUID_CONTROL_PERSONAL_CONFIG_FILE;
                reqMethod = METHOD_PUT;
                request_heards.put("Content-Type", CONTENT_TYPE_CONTROL_PERSONAL_CONFIG_FILE);
                xcap_uri = getXCAPUri(XCAPHost, AUID, XUI, flieName);
                break;
            case TYPE_GET_PERSONAL_CONFIG:
                LogF.d(TAG, "获取个人配置文件 ");
                AUID = AUID_CONTROL_PERSONAL_CONFIG_FILE;
                reqMethod = METHOD_GET;
                xcap_uri = getXCAPUri(XCAPHost, AUID, XUI, flieName);
                LogF.e(TAG, "获取个人配置文件 XCAPHost : " + XCAPHost);
                LogF.e(TAG, "获取个人配置文件 xcap_uri : " + xcap_uri);
                break;
            case TYPE_UPDATE_PERSONAL_CONFIG:
                LogF.d(TAG, "更新个人配置文件 ");
                AUID = AUID_CONTROL_PERSONAL_CONFIG_FILE;
                reqMethod = METHOD_PUT;
                request_heards.put("Content-Type", CONTENT_TYPE_CONTROL_PERSONAL_CONFIG_FILE);
                xcap_uri = getXCAPUri(XCAPHost, AUID, XUI, flieName);
                break;
            // No Content-Type is set here, so the second doXCAPRequest sends a DELETE without a
            // body even if request_body is given.
            case TYPE_DELEE_PERSONAL_CONFIG:
                LogF.d(TAG, "删除个人配置文件 ");
                AUID = AUID_CONTROL_PERSONAL_CONFIG_FILE;
                reqMethod = METHOD_DELETE;
                xcap_uri = getXCAPUri(XCAPHost, AUID, XUI, flieName);
                break;
            // All blacklist types use the personal-config application usage and its user-prefs
            // content type. They differ only in method and in the file name the caller passes.
            case TYPE_PUT_BLACKLIST:
                LogF.d(TAG, "上传黑名单文件 ");
                AUID = AUID_CONTROL_BLACK_LIST_FILE;
                reqMethod = METHOD_PUT;
                request_heards.put("Content-Type", CONTENT_TYPE_CONTROL_PERSONAL_CONFIG_FILE);
                xcap_uri = getXCAPUri(XCAPHost, AUID, XUI, flieName);
                break;
            case TYPE_GET_BLACKLIST:
                LogF.d(TAG, "获取黑名单文件 ");
                AUID = AUID_CONTROL_BLACK_LIST_FILE;
                reqMethod = METHOD_GET;
                // A Content-Type is sent with this GET as a plain header, but GET never attaches a
                // body.
                request_heards.put("Content-Type", CONTENT_TYPE_CONTROL_PERSONAL_CONFIG_FILE);
                xcap_uri = getXCAPUri(XCAPHost, AUID, XUI, flieName);
                break;
            case TYPE_DELEE_BLACKLIST:
                LogF.d(TAG, "删除黑名单文件 ");
                AUID = AUID_CONTROL_BLACK_LIST_FILE;
                reqMethod = METHOD_DELETE;
                request_heards.put("Content-Type", CONTENT_TYPE_CONTROL_PERSONAL_CONFIG_FILE);
                xcap_uri = getXCAPUri(XCAPHost, AUID, XUI, flieName);
                break;
            case TYPE_BLACKLIST_ADD_NUMBER:
                LogF.d(TAG, "黑名单增加号码 ");
                AUID = AUID_CONTROL_BLACK_LIST_FILE;
                reqMethod = METHOD_PUT;
                request_heards.put("Content-Type", CONTENT_TYPE_CONTROL_PERSONAL_CONFIG_FILE);
                xcap_uri = getXCAPUri(XCAPHost, AUID, XUI, flieName);
                break;
            case TYPE_BLACKLIST_REMOVE_NUMBER:
                LogF.d(TAG, "黑名单移除号码 ");
                AUID = AUID_CONTROL_BLACK_LIST_FILE;
                reqMethod = METHOD_DELETE;
                request_heards.put("Content-Type", CONTENT_TYPE_CONTROL_PERSONAL_CONFIG_FILE);
                xcap_uri = getXCAPUri(XCAPHost, AUID, XUI, flieName);
                break;
            case TYPE_BLACKLIST_SETTING_CHANGED:
                LogF.d(TAG, "黑名单设置修改 ");
                AUID = AUID_CONTROL_BLACK_LIST_FILE;
                reqMethod = METHOD_PUT;
                request_heards.put("Content-Type", CONTENT_TYPE_CONTROL_PERSONAL_CONFIG_FILE);
                xcap_uri = getXCAPUri(XCAPHost, AUID, XUI, flieName);
                break;
            // Blacklist comparison is the only blacklist operation sent as POST, and it needs a
            // non-null body for the POST to be attached.
            case TYPE_BLACKLIST_DIFFERENCE_CONTRAST:
                LogF.d(TAG, "黑名单差异对比 ");
                AUID = AUID_CONTROL_BLACK_LIST_FILE;
                reqMethod = METHOD_POST;
                request_heards.put("Content-Type", CONTENT_TYPE_CONTROL_PERSONAL_CONFIG_FILE);
                xcap_uri = getXCAPUri(XCAPHost, AUID, XUI, flieName);
                break;
            case TYPE_DIFF_PERSONAL_CONFIG:
                LogF.d(TAG, "个人配置文件差异 ");
                AUID = AUID_CONTROL_PERSONAL_CONFIG_FILE;
                reqMethod = METHOD_POST;
                // Diff requests use the xdcp document type, not the user-prefs type used by the
                // other personal-config writes.
                request_heards.put("Content-Type", CONTENT_TYPE_DIFF_CONTACT_FILE);
                xcap_uri = getXCAPUri(XCAPHost, AUID, XUI, flieName);
                break;
            case TYPE_GET_ALL_SERVICE_CONFIG:
                LogF.d(TAG, "139配置全量获取 ");
                AUID = AUID_CONTROL_PERSONAL_CONFIG_FILE;
                reqMethod = METHOD_GET;
                request_heards.put("Content-Type", CONTENT_TYPE_CONTROL_PERSONAL_CONFIG_FILE);
                xcap_uri = getXCAPUri(XCAPHost, AUID, XUI, flieName);
                LogF.e(TAG, "139配置全量获取 XCAPHost : " + XCAPHost);
                LogF.e(TAG, "139配置全量获取 xcap_uri : " + xcap_uri);
                break;
            case TYPE_MODIFY_SERVICE_CONFIG:
                LogF.d(TAG, "139增量修改变更请求 ");
                AUID = AUID_CONTROL_PERSONAL_CONFIG_FILE;
                reqMethod = METHOD_PUT;
                request_heards.put("Content-Type", CONTENT_TYPE_UPDATE_SERVICE_FILE);
                xcap_uri = getXCAPUri(XCAPHost, AUID, XUI, flieName);
                LogF.e(TAG, "139增量修改变更请求 XCAPHost : " + XCAPHost);
                LogF.e(TAG, "139增量修改变更请求 xcap_uri : " + xcap_uri);
                break;
            case TYPE_PUT_SERVICE_CONFIG: // 订阅业务
                LogF.d(TAG, "订阅业务请求 ");
                AUID = AUID_CONTROL_PERSONAL_CONFIG_FILE;
                reqMethod = METHOD_PUT;
                request_heards.put("Content-Type", CONTENT_TYPE_UPDATE_SERVICE_FILE);
                xcap_uri = getXCAPUri(XCAPHost, AUID, XUI, flieName);
                break;
            case TYPE_UPLOAD_CONTACT:
                LogF.d(TAG, "11111111111 ");
                AUID = AUID_CONTROL_CONTACT_FILE;
                reqMethod = METHOD_PUT;
                request_heards.put("Content-Type", CONTENT_TYPE_CONTROL_CONTACT_FILE);
                xcap_uri = getXCAPUri(XCAPHost, AUID, XUI, flieName);
                break;
            case TYPE_UPLOAD_CONTACT_LIST:
                LogF.d(TAG, "222222222222 ");
                AUID = AUID_CONTROL_CONTACT_FILE;
                reqMethod = METHOD_POST;
                request_heards.put("Content-Type", CONTENT_TYPE_CONTROL_CONTACT_FILE);
                // Asks for an uncompressed (identity) response encoding.
                request_heards.put("Accept-Encoding", "identity");
                xcap_uri = getXCAPUri(XCAPHost, AUID, XUI, flieName);
                break;
            case TYPE_NUMBER_DOWNLOAD:
                LogF.d(TAG, "333333333 ");
                AUID = AUID_ENRICHCALL_NUMBER_DOWNLOAD;
                reqMethod = METHOD_GET;
                request_heards.put("Content-Type", CONTENT_TYPE_UPDATE_SERVICE_FILE);
                request_heards.put("Accept-Encoding", "identity");
                // Switches the shared XCAPHost to the enrich-call address, so the URI and Host
                // header below use it instead of the DM service address.
                XCAPHost = getEnrichCallServiceAddr(mContext);
                String host = XCAPHost;
                if (XCAPHost.contains(httpsHead)) {
                    host = XCAPHost.replace(httpsHead, "");
                }
                if (XCAPHost.contains(httpHead)) {
                    host = XCAPHost.replace(httpHead, "");
                }
                request_heards.put("Host", host);
                // Uses the five-argument builder with the fixed tag global, which gives a /cms/
                // URI. File names containing NumberLibrary leave out the user's tel: URI.
                xcap_uri = getXCAPUri(XCAPHost, AUID, XUI, "global", flieName);
                break;
            case TYPE_GET_NUMBER_VERSION:
                LogF.d(TAG, "44444444444 ");
                AUID = AUID_ENRICHCALL_NUMBER_DOWNLOAD;
                reqMethod = METHOD_GET;
                request_heards.put("Content-Type", CONTENT_TYPE_UPDATE_SERVICE_FILE);
                request_heards.put("Accept-Encoding", "identity");
                XCAPHost = getEnrichCallServiceAddr(mContext);
                // Same scheme stripping as in the download case above.
                String mhost = XCAPHost;
                if (XCAPHost.contains(httpsHead)) {
                    mhost = XCAPHost.replace(httpsHead, "");
                }
                if (XCAPHost.contains(httpHead)) {
                    mhost = XCAPHost.replace(httpHead, "");
                }
                request_heards.put("Host", mhost);
                xcap_uri = getXCAPUri(XCAPHost, AUID, XUI, "global", flieName);
                break;
            // 获取个人配置文件
            case TYPE_GET_FOR_PERSONAL_CONFIG: {
                // This config/v6 form ignores flieName: the URI always points to the user's
                // configbook on the DM service host. The JSON content type is set for both this
                // GET and the PUT below.
                LogF.i(TAG, "获取个人配置文件new");
                AUID = AUID_CONTROL_PERSONAL_CONFIG_FILE;
                reqMethod = METHOD_GET;
                request_heards.put("Content-Type", CONTENT_TYPE_FOR_PERSONAL_CONFIG);
                xcap_uri = getXCAPUri2(XCAPHost, XUI);
                LogF.i(TAG, "获取个人配置文件new XCAPHost : " + XCAPHost);
                LogF.i(TAG, "获取个人配置文件new xcap_uri : " + xcap_uri);
            }
            break;
            // 上传个人配置文件
            case TYPE_PUT_FOR_PERSONAL_CONFIG: {
                LogF.i(TAG, "上传个人配置文件new");
                AUID = AUID_CONTROL_PERSONAL_CONFIG_FILE;
                reqMethod = METHOD_PUT;
                request_heards.put("Content-Type", CONTENT_TYPE_FOR_PERSONAL_CONFIG);
                xcap_uri = getXCAPUri2(XCAPHost, XUI);
                LogF.i(TAG, "上传个人配置文件new XCAPHost : " + XCAPHost);
                LogF.i(TAG, "上传个人配置文件new xcap_uri : " + xcap_uri);
            }
            break;
            // 获取个人置顶消息
            case TYPE_GET_FOR_MESSAGE_TOP: {
                // Message-top requests go to mTopHost, not to the DM service address. Date and
                // User-Agent are removed from the map so they are not sent, while Host, the
                // identity header and Content-Type stay.
                LogF.i(TAG, "获取个人消息置顶new");
                reqMethod = METHOD_GET;
                request_heards.put("Content-Type", CONTENT_TYPE_FOR_MESSAGE_TOP);
                request_heards.remove("Date");
                request_heards.remove("User-Agent");
                xcap_uri = getXCAPUri2(mTopHost, XUI, "messagetop");
                LogF.i(TAG, "获取个人消息置顶new XCAPHost : " + XCAPHost);
                LogF.i(TAG, "获取个人消息置顶new xcap_uri : " + xcap_uri);
            }
            break;
            // 上传置顶消息
            case TYPE_PUT_FOR_MESSAGE_TOP: {
                // Same as the GET case above but with PUT; the body must be non-null to be
                // attached.
                LogF.i(TAG, "上传个人消息置顶new");
                reqMethod = METHOD_PUT;
                request_heards.put("Content-Type", CONTENT_TYPE_FOR_MESSAGE_TOP);
                request_heards.remove("Date");
                request_heards.remove("User-Agent");
                xcap_uri = getXCAPUri2(mTopHost, XUI, "messagetop");
                LogF.i(TAG, "上传个人消息置顶new XCAPHost : " + XCAPHost);
                LogF.i(TAG, "上传个人消息置顶new xcap_uri : " + xcap_uri);
            }
            break;
            // An unlisted requestType changes neither reqMethod nor xcap_uri. prepareCall then
            // receives the values left by the previous call, together with the base headers built
            // above.
            default:
                break;
        }
        // Passes the headers and URI on for token attachment. Sending uses OkHttp's enqueue, so
        // nothing here waits for the response.
        prepareCall(mContext, requestType, request_body, node_selector, onXCAPResponse, request_heards, xcap_uri);
    }

    /**
     * 获取token并缓存，然后发送请求
     *
     * @param mContext
     * @param requestType
     * @param request_body
     * @param node_selector
     * @param onXCAPResponse
     * @param request_heards
     * @param xcapUri
     */
    public static void prepareCall(final Context mContext, final int requestType, final byte[] request_body, final String node_selector, final OnXCAPResponse onXCAPResponse, final Map<String, String> request_heards, final String xcapUri) {
        // Copied from the static field into a final local, so the listeners below send with the
        // method set by the routing switch even if another call changes reqMethod before a token
        // arrives.
        final String method = reqMethod;
        // Number downloads always ask for a new token and never read the cache. They still write
        // the fresh token and its timestamp into TOKEN_CACHE, where other request types can reuse
        // it.
        if (requestType == TYPE_NUMBER_DOWNLOAD) { // 不使用缓存token
            AuthWrapper.getInstance(mContext).getRcsAuth(new AuthWrapper.RequestTokenListener() {
                @Override
                public void onSuccess(String token) {
                    LogF.d(TAG, "ec未接通通话getRcsAuth token received");
                    // The cache-age check below measures from the timestamp stored with the token.
                    long timeStamp = TimeManager.currentTimeMillis();// 将当前时间记录为token获取时间戳
                    HashMap<String, Object> sps = new HashMap<>();
                    sps.put("tokenTimeStamp", timeStamp);
                    sps.put("token", token);
                    SharePreferenceUtils.setParam("TOKEN_CACHE", App.getApplication(), sps);
                    // The header value has the form UA token="...". It goes into the shared header
                    // map, so it becomes part of the request built next.
                    request_heards.put("Authorization", "UA token=\"" + token + "\"");
                    doXCAPRequest(mContext, xcapUri, request_heards, method, request_body, node_selector, onXCAPResponse);
                }

                @Override
                public void onSuccess(String account, String password) {

                }

                @Override
                public void onFail(int errorType) {
                }
            });
        } else {
            // 如果token未被缓存或者cache的token超过了有效期，则重新请求一次
            String cacheToken = (String) SharePreferenceUtils.getParam("TOKEN_CACHE", "token", "");
            // A missing timestamp defaults to 0, which makes the span equal to the current time,
            // so a cache that was never written gets refreshed.
            long lastTokenTime = (long) SharePreferenceUtils.getParam("TOKEN_CACHE", "tokenTimeStamp", (long) 0);
            long now = TimeManager.currentTimeMillis();
            long timeSpan = now - lastTokenTime;
            // A new token is fetched when the cached token is empty or the span is at least
            // tokenTimeliness. Otherwise the cached token is reused without asking AuthWrapper.
            if (cacheToken.isEmpty() || timeSpan >= tokenTimeliness) {
                LogF.e(TAG, "没有缓存token或已超时效");
                AuthWrapper.getInstance(mContext).getRcsAuth(new AuthWrapper.RequestTokenListener() {
                    @Override
                    public void onSuccess(String token) {
                        LogF.e(TAG, "getRcsAuth token received");
                        long timeStamp = TimeManager.currentTimeMillis();// 将当前时间记录为token获取时间戳
                        HashMap<String, Object> sps = new HashMap<>();
                        sps.put("tokenTimeStamp", timeStamp);
                        sps.put("token", token);
                        SharePreferenceUtils.setParam("TOKEN_CACHE", App.getApplication(), sps);
                        request_heards.put("Authorization", "UA token=\"" + token + "\"");
                        doXCAPRequest(mContext, xcapUri, request_heards, method, request_body, node_selector, onXCAPResponse);
                    }

                    @Override
                    public void onSuccess(String account, String password) {
                        // An account-and-password result is only logged; this branch sends no
                        // request.
                        LogF.e(TAG, "mRcsAuthToken  account:" + account);
                    }

                    @Override
                    public void onFail(int errorType) {
                        LogF.e(TAG, "mRcsAuthToken onFail:" + errorType);
                        // If no token can be obtained, the request still goes out with an empty
                        // token value. A resulting 401 then triggers the refresh-and-retry logic
                        // in startCall.
                        request_heards.put("Authorization", "UA token=\"\"");
                        doXCAPRequest(mContext, xcapUri, request_heards, method, request_body, node_selector, onXCAPResponse);
                    }
                });
            } else {
                LogF.e(TAG, "cache token used");
                request_heards.put("Authorization", "UA token=\"" + cacheToken + "\"");
                doXCAPRequest(mContext, xcapUri, request_heards, method, request_body, node_selector, onXCAPResponse);
            }
        }
    }

    /**
     * 发送XCAP请求
     *
     * @param mContext
     * @param xcap_uri
     * @param request_heards
     * @param request_method
     * @param request_body
     * @param node_selector
     * @param onXCAPResponse
     */
    public static void doXCAPRequest(final Context mContext,
                                     String xcap_uri, Map<String, String> request_heards, String request_method, byte[] request_body, String node_selector,
                                     OnXCAPResponse onXCAPResponse) {
        LogF.e(TAG, " request body : " + request_body);
        Request.Builder builder = new Request.Builder();
        // A null or empty selector becomes an empty string so it can be appended directly. A
        // non-empty selector is appended to the URI as is, so it must already contain any
        // separator it needs.
        if (TextUtils.isEmpty(node_selector)) {
            node_selector = "";
        }
        if (!TextUtils.isEmpty(xcap_uri)) {
            builder.url(xcap_uri + node_selector);
            LogF.e(TAG, "url : " + xcap_uri + node_selector);
        }
        String contentType = null;
        if (request_heards != null && !request_heards.isEmpty()) {
            // builder.header sets each header and replaces any earlier value with the same name.
            // The Authorization value is masked in the log.
            for (Map.Entry<String, String> entry : request_heards.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
                LogF.e(TAG, "header : " + entry.getKey() + "   " + ("Authorization".equals(entry.getKey()) ? "***" : entry.getValue()));
            }
            // Content-Type determines the body's MediaType. Without it, no body is attached for
            // PUT, DELETE or POST.
            contentType = request_heards.get("Content-Type");
        }
        MediaType mediaType = null;
        if (contentType != null) {
            mediaType = MediaType.parse(contentType);
        }
        // GET never carries a body, even when request_body is given.
        if (METHOD_GET.equals(request_method)) {
            builder.get();
        } else if (METHOD_PUT.equals(request_method)) {
            // PUT needs both a body and a media type. If either is missing, nothing is attached
            // and only an error is logged.
            if (request_body != null && mediaType != null) {
                LogF.e(TAG, " request body length : " + request_body.length + " request_body = " + new String(request_body));
                RequestBody body = RequestBody.create(mediaType, request_body);
                builder.put(body);
            } else {
                LogF.e(TAG, "PUT请求 ， XCAP请求体”request_body“为null !");
            }
        } else if (METHOD_DELETE.equals(request_method)) {
            if (request_body != null && mediaType != null) {
                LogF.e(TAG, " request body length : " + request_body.length);
                RequestBody body = RequestBody.create(mediaType, request_body);
                builder.delete(body);
            } else {
                LogF.e(TAG, "delete请求 ， request_body为null!");
                // DELETE is the only method that still goes out without a body when the body or
                // media type is missing.
                builder.delete();
            }

        } else if (METHOD_POST.equals(request_method)) {
            // POST follows the same rule as PUT.
            if (request_body != null && mediaType != null) {
                LogF.e(TAG, " request body length : " + request_body.length);
                RequestBody body = RequestBody.create(mediaType, request_body);
                builder.post(body);
            } else {
                LogF.e(TAG, "post请求 ， request_body为null!");
            }

        }

        // startCall sends the built request without waiting; results arrive through onXCAPResponse
        // or onXCAPFailure.
        final Request request = builder.build();
        startCall(mContext, request, onXCAPResponse);
    }

    /**
     * 发请求
     *
     * @param mContext
     * @param request
     * @param onXCAPResponse
     */
    private static void startCall(final Context mContext, final Request request, final OnXCAPResponse onXCAPResponse) {
        LogF.e(TAG, "file check request : " + request.url().toString());
        OkHttpClient client = null;
        LogF.e(TAG, "startCall url: " + request.url().toString());

        // SSLOkHttpClientUtils picks the client per URL, and the resend after a 401 gets its
        // client the same way.
        client = SSLOkHttpClientUtils.getClientForUrl(request.url().toString());
        Call call = client.newCall(request);
        // These callbacks run when OkHttp finishes the call, so every result reaches the caller
        // through the OnXCAPResponse methods and never as a return value.
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String etag = response.header("Etag");
                int code = response.code();
                LogF.e(TAG, "Code : " + code);
                // Only a 401 starts a token request. The first response is kept so it can be
                // reported if the token request fails.
                if (UNAUTHORIZED_RESPONSE_CODE == code) {
                    //获取token
                    AuthWrapper.getInstance(mContext).getRcsAuth(new AuthWrapper.RequestTokenListener() {
                        @Override
                        public void onSuccess(String token) {
                            LogF.e(TAG, "getRcsAuth token received");

                            // Saves the new token under the token key of TOKEN_CACHE.
                            SharePreferenceUtils.setParam("TOKEN_CACHE", "token", token);

                            //获取token后，重连xcap
                            final Request.Builder newBuilder = request.newBuilder();
                            // newBuilder copies the original URL, method, body and headers, and
                            // header() replaces the old Authorization value with the new token.
                            newBuilder.header("Authorization", "UA token=\"" + token + "\"");
                            Request request2 = newBuilder.build();
                            // The response to the resent request is passed on as it is, even if it
                            // is another 401, so a request is retried at most once.
                            Call call = SSLOkHttpClientUtils.getClientForUrl(request2.url().toString()).newCall(request2);
                            call.enqueue(new Callback() {
                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    String etag = response.header("Etag");
                                    int code = response.code();
                                    // For config/v6 URIs on this host, the version comes from
                                    // X-Config-Version instead of Etag and is reported in the same
                                    // etag slot of XCAPResponse.
                                    if (request.url().toString().contains("server.xcap.example/config/v6")) {
                                        etag = response.header("X-Config-Version");
                                    }
                                    XCAPResponse resp = new XCAPResponse(etag, code, response.body());
                                    onXCAPResponse.onXCAPResponse(resp);
                                }

                                @Override
                                public void onFailure(Call call, IOException e) {
                                    LogF.e(TAG, "XCAPRequest Failure ! Request : " + call.toString() + " Exception :" + e.toString());
                                    onXCAPResponse.onXCAPFailure(call, e);
                                }
                            });
                        }

                        @Override
                        public void onSuccess(String account, String password) {
                            LogF.e(TAG, "mRcsAuthToken  account:" + account);
                        }

                        @Override
                        public void onFail(int errorType) {
                            LogF.e(TAG, "mRcsAuthToken onFail:" + errorType);
                            // If the token refresh fails, the caller gets the original 401
                            // response with its Etag and body.
                            onXCAPResponse.onXCAPResponse(new XCAPResponse(response.header("Etag"), code, response.body()));
                        }
                    });
                } else {
                    //非401的结果直接回调
                    if (request.url().toString().contains("server.xcap.example/config/v6")) {
                        // Same X-Config-Version substitution as in the resend path.
                        etag = response.header("X-Config-Version");
                    }
                    // Any code other than 401, success or error, is passed on unchanged.
                    XCAPResponse resp = new XCAPResponse(etag, code, response.body());
                    LogF.d(TAG, " -- XCAPResponse --" + resp.toString());
                    onXCAPResponse.onXCAPResponse(resp);
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Network-level failures have no HTTP status; they go to onXCAPFailure and are not
                // retried.
                LogF.e(TAG, "XCAPRequest Failure ! Request : " + call.toString() + " Exception :" + e.toString());
                onXCAPResponse.onXCAPFailure(call, e);
            }

        });

    }

    /**
     * XCAP请求地址拼接
     *
     * @param XCAPHost
     * @param AUID
     * @param XUI
     * @param HOMEDirectory
     * @return
     */
    private static String getXCAPUri(final String XCAPHost, final String AUID, final String XUI, final String HOMEDirectory) {
        StringBuffer uriSb = new StringBuffer();
        if (!XCAPHost.contains("http")) {
            uriSb.append("https://");
        }
        uriSb.append(XCAPHost);
        uriSb.append("/services/");
        uriSb.append(AUID);
        uriSb.append("/users/");
        uriSb.append(XUI);
        uriSb.append("/");
        uriSb.append(HOMEDirectory);
        String uri = uriSb.toString();
        LogF.e(TAG, "XCAPUri : " + uri);
        return uri;
    }

    /**
     * 获取个人配置文件地址
     *
     * @param XCAPHost
     * @param XUI
     * @return
     */
    private static String getXCAPUri2(final String XCAPHost, final String XUI) {
        StringBuffer uriSb = new StringBuffer();
        if (!XCAPHost.contains("http")) {
            uriSb.append("https://");
        }
        uriSb.append(XCAPHost);
        uriSb.append("/config/v6/");
        uriSb.append(XUI);
        uriSb.append("/configbook?epid=app");
        String uri = uriSb.toString();
        LogF.e(TAG, "XCAPUri222 : " + uri);
        return uri;
    }

    /**
     * 获取消息置顶地址
     *
     * @param XCAPHost
     * @param XUI
     * @param operaType （“messagetop”）
     * @return
     */
    private static String getXCAPUri2(final String XCAPHost, final String XUI, final String operaType) {
        StringBuffer uriSb = new StringBuffer();
        if (!XCAPHost.contains("http")) {
            uriSb.append("https://");
        }
        uriSb.append(XCAPHost);
        uriSb.append("/config/v6/");
        uriSb.append(XUI);
        uriSb.append("/");
        uriSb.append(operaType);
        // The operation name sits between the user URI and the fixed epid=app query.
        uriSb.append("?epid=app");
        String uri = uriSb.toString();
        LogF.e(TAG, "XCAPUri333 : " + uri);
        return uri;
    }

    /**
     * 获取139配置全量获取的 uri
     *
     * @param host       请求的host
     * @param apiVersion 接口版本
     * @param userId     个人信息
     */
    public static String getXCAPUri(String host, String apiVersion, String userId) {
        StringBuffer url = new StringBuffer();
        if (!host.contains(httpHead)) {
            url.append(httpHead);
        }
        url.append(host);
        url.append("/profiledata/");
        url.append(apiVersion);
        url.append("/");
        url.append(userId);
        url.append("/");
        url.append("configrcs");
        LogF.d(TAG, "getXCAPUri() url: " + url.toString());

        return url.toString();
    }

    /**
     * 号码下载地址拼接
     *
     * @param XCAPHost
     * @param AUID
     * @param XUI                 数据的属性 本机电话号
     * @param HOMEDirectory       请求的接口名称
     * @return
     */
    private static String getXCAPUri(final String XCAPHost, final String AUID, final String XUI, final String tag, final String HOMEDirectory) {
        StringBuffer uriSb = new StringBuffer();
        if (!XCAPHost.contains("http")) {
            uriSb.append("https://");
        }
        uriSb.append(XCAPHost);
        uriSb.append("/cms/");
        uriSb.append(AUID);
        uriSb.append("/");
        uriSb.append(tag);
        uriSb.append("/");
        if (HOMEDirectory != null && !HOMEDirectory.contains("NumberLibrary")) { // NumberLibrary需要去掉XUI
            uriSb.append(XUI);
            uriSb.append("/");
        }
        uriSb.append(HOMEDirectory);
        String uri = uriSb.toString();
        LogF.d(TAG, "XCAPUri : " + uri);
        return uri;
    }

    /**
     * @param providerAndVersions  服务商和版本信息
     * @param terminalAndVersions  终端名称和版本信息
     * @return
     */
    public static String getUserAgent(String providerAndVersions, String terminalAndVersions) {
        // Joins the two parts with one space. A null part shows up as the text null, because that
        // is how StringBuffer.append handles null strings.
        StringBuffer userAgentSb = new StringBuffer();
        userAgentSb.append(providerAndVersions);
        userAgentSb.append(" ");
        userAgentSb.append(terminalAndVersions);
        String userAgent = userAgentSb.toString();
        LogF.e(TAG, "User-Agent : " + userAgent);
        return userAgent;
    }

    /**
     * Results reach callers only through this interface. onXCAPResponse receives any HTTP
     * response, including a 401 whose token refresh failed; onXCAPFailure receives the I/O
     * failures OkHttp reports, together with the call that failed.
     */
    public interface OnXCAPResponse {
        void onXCAPResponse(XCAPResponse response);

        void onXCAPFailure(Call call, IOException e);
    }

    /**
     * Reads the online address from the stored DM info. A missing bean, a null address or an empty
     * address falls back to the url_online_address string resource.
     */
    private static String getServiceAddress(Context mContext) {
        DMAdressBean bean = LoginDaoImpl.getInstance().queryDMInfo(mContext);
        String onlineAddrServiceAddres = "";
        String defaultAddr = mContext.getString(R.string.url_online_address);
        if (bean != null) {
            LogF.e(TAG, "   getServiceAddress() bean:" + bean.toString());
            onlineAddrServiceAddres = bean.getOnlineAddrServiceAddres();
        }

        if (onlineAddrServiceAddres == null || (onlineAddrServiceAddres != null && onlineAddrServiceAddres.equals(""))) {
            onlineAddrServiceAddres = defaultAddr;
        }
        LogF.e(TAG, "onlineAddrServiceAddres : " + onlineAddrServiceAddres);
        return onlineAddrServiceAddres;
    }

    public static String getEnrichCallServiceAddr(Context mContext) {
        DMAdressBean bean = LoginDaoImpl.getInstance()
                .queryDMInfo(mContext);
        String enricheCalldServiceAddres = "";
        String defaultAddr = "203.0.113.129:8081";
        if (bean != null) {
            LogF.e(TAG, "   getEnrichCallServiceAddr() bean:" + bean.toString());
            enricheCalldServiceAddres = bean.getEnricheCalldServiceAddres();
        }

        if (enricheCalldServiceAddres == null
                || (enricheCalldServiceAddres != null && enricheCalldServiceAddres
                .equals(""))) {
            enricheCalldServiceAddres = defaultAddr;
        }
        LogF.d(TAG, "enricheCalldServiceAddres : "
                + enricheCalldServiceAddres);
        return enricheCalldServiceAddres;
    }

}
