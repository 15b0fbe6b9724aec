/*
 * Holds the server endpoints and the request names for the SDK. The controllers post every
 * JSON-RPC request to BASE_URL and name the operation in the envelope's "method" field with the
 * lowercase names below, not in the URL. The "/"-prefixed path constants pair with the *_NEW
 * bases, which have no trailing slash, so joining them by concatenation gives a well-formed URL.
 */
package com.zentezo.strangecallssdk.data;

public class CDataInterfaceUrl
{
    /**
     * Non-final on purpose of use: UserActionController reads it on every upload, so setting it to
     * false sends later uploads through HttpProcess.
     */
    public static boolean IS_HTTPS = true; // true https false http

    public static final String BASE_URL = "https://a.api-host.example/pim/jsonrpc_api.php";
    /**
     * It holds the same address as BASE_URL.
     */
    public static final String USER_BASE_URL = "https://a.api-host.example/pim/jsonrpc_api.php";

    /**
     * Unlike BASE_URL, it uses plain HTTP on an explicit port.
     */
    public static final String MMSERVER_URL = "http://203.0.113.31:8080/mmliteserver/pim/jsonrpc_api.php";
    public static final String BASE_URL_PLUS_ONE = "https://a1.api-host.example/pim/jsonrpc_api.php";
    public static final String BASE_URL_THREE = "http://a3.api-host.example/pim/jsonrpc_api.php";


    public static final String BASE_URL_NEW = "https://openapi.api-host.example";
    public static final String BASE_URL_PLUS_ONE_NEW = "https://openapi1.api-host.example";
    //查询用户是否需要更新缓存
    public static final String ISNEEDUPDATE = "/query/sdk/isNeedUpdate";
    //批量查询缓存的数据
    public static final String BATCH_QUERY_MARK = "/batch-query/sdk/batchGetNumberMark";
    //更新缓存
    public static final String UPDATECACHE = "/batch-query/sdk/updateCache";
    //获取最新的缓存信息
    public static final String NEW_CACHE = "/query/sdk/getNewCacheInfo";
    //在线标记号码
    public static final String MARK_NUMBER = "/command/sdk/updateNumberMark";
    //取消标记号码
    public static final String CANCEL_MARK = "/command/sdk/cancelNumberMark";
    //查询标记号码
    public static final String QUERY_MARK = "/query/sdk/getNumberMark";

    /*************
     * ******
     *  接口
     *  **********
     *************/

    // 常用号码
    public static String USEFUL_NUMBER = "yellowpage/index";
    // 用户行为，上传message等数据
    public static String USER_ACTION = "log/sendbilog";
    // 用户注册(激活)
    public static String USER_REGISTER = "device/reg";
    // 通用注册
    public static String USER_GENERAL = "device/general/reg";
}
