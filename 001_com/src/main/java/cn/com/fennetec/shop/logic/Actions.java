/*
 * Holds the int codes that the logic classes put in Message.what when they post to their handlers,
 * so one handler switch can tell outcomes apart. Two families share that space. The first is
 * server status codes, written in hex, which are compared with the code field of parsed responses
 * and may be posted unchanged. The second is client action codes from 997 upward. A new code must
 * not reuse a taken value, or handlers cannot tell the cases apart.
 */
package cn.com.fennetec.shop.logic;

public class Actions {
    /**
     * In decimal, FAIL is 201 and SUCCESS is 200. These and the other hex values compare equal to
     * the plain int code that Gson parses from a response.
     */
    public static final int FAIL = 0xc9;


    public static final int SUCCESS = 0xc8;  //成功
    public static final int INCORRECT_PARAMETER = 0x191; //错误参数
    public static final int NO_REQUEST = 0x194;  //找不到资源
    /**
     * TOKEN_ERROR (406) is the only code EmPkgMangerLogic retries on. ExpressionBuyLogic retries
     * on it and on every other code that BaseLogic.isTokenInvlid accepts.
     */
    public static final int TOKEN_ERROR = 0x196;//不存在或者不合法的token
    public static final int SERVER_EXCEPTION = 0x1f4;//服务器异常


    public static final int UNIFORMITY = 0x130;
    public static final int EXPRESSION_SHELVES = 0x1a4;//表情下架
    public static final int DATA_NOT_AVAILABLE = 0x1aa;//数据需要更新

    /**
     * 997 to 999 stay below the 1000-range action codes. GET_DATA_FAIL is posted when the HTTP
     * request itself fails.
     */
    public static final int GET_DATA_FAIL_PACK_PREVIEW = 997;
    public static final int GET_DATA_FAIL_PACK_DETAIL = 998;
    public static final int GET_DATA_FAIL = 999;

    /**
     * 没有网络
     */
    public static final int ACTION_NONETWORK = 1000;//本地没有网络
    /**
     * 表情包详情
     */
    public static final int ACTION_GETPACKDETAIL = 1001;
    /**
     * 开始下载
     */
    public static final int ACTION_PACK_DOWNLOAD = 1002;
    /**
     * 下载失败
     */
    public static final int ACTION_PACK_DOWNLOAD_FAIL = 1004;
    /**
     * //安装表情包列表
     */
    public static final int ACTION_PKG_INSTALL_LIST = 1030;
    /**
     * //表情包详情预览
     */
    public static final int ACTION_GETPACKDETAIL_PREVIEW = 1031;
    /**
     * //表情包授权
     */
    public static final int ACTION_PACK_AUTH = 1032;
    /**
     * //表情包越权
     */
    public static final int ACTION_PACK_AUTH_PAY = 1039;
    /**
     * //表情包授权失败
     */
    public static final int ACTION_PACK_AUTH_FAIL = 1033;
    /**
     * 初始化失败，正在获取商城初始化密钥。（此时下载完成将提示，初始失败。)
     */
    public static final int ACTION_TOKEN_NULL = 1034;


    /**
     * The action codes are declared out of numeric order and use values from 1000 to 1043 with
     * gaps, such as 1003 and 1018 to 1020. Check the whole list before taking a value.
     */
    public static final int ACTION_NONETWORK_2G3G4G = 1035;

    /**
     * 等待下载
     */
    public static final int ACTION_DOWNLOAD_WAIT = 1021;
    /**
     * 开始下载
     */
    public static final int ACTION_DOWNLOAD_START = 1022;
    /**
     * 下载中
     */
    public static final int ACTION_DOWNLOAD_DOING = 1023;
    /**
     * 下载完成
     */
    public static final int ACTION_DOWNLOAD_FINISH = 1024;
    /**
     * 下载失败
     */
    public static final int ACTION_DOWNLOAD_FAIL = 1025;
    /**
     * 取消下载
     */
    public static final int ACTION_DOWNLOAD_CANCELED = 1040;
    /**
     * 安装失败
     */
    public static final int ACTION_INSTALL_FAIL = 1026;

    /**
     * 安装成功
     */
    public static final int ACTION_INSTALL_SUCCESS = 1027;
    /**
     * 获取历史下载记录
     */
    public static final int ACTION_GETBUYRECORD = 1011;

    /**
     * 获取历史下载记录缓存
     */
    public static final int ACTION_BUYRECORD_CACHE = 1036;

    /**
     * 获取签名列表tab
     */
    public static final int ACTION_GETTABS = 1012;

    /**
     * 获取表情包列表缓存
     */
    public static final int ACTION_GETEXPRESSIONCACHELIST = 1013;

    /**
     * 获取表情包列表
     */
    public static final int ACTION_GETEXPRESSIONLIST = 1014;
    /**
     * 获取表情包大咖推荐缓存
     */
    public static final int ACTION_GETCACHEPROMOTION = 1015;
    /**
     * 获取表情包大咖推荐
     */
    public static final int ACTION_GETPROMOTION = 1016;
    /**
     * 获取更多
     */
    public static final int ACTION_GETMOREEXPRESSIONLIST = 1017;

    /**
     * 成功，随机获取的大咖推荐
     */
    public static final int ACTION_RECOMMEND_SUCCESS = 1037;

    /**
     * 失败，随机获取的大咖推荐
     */
    public static final int ACTION_RECOMMEND_FAIL = 1038;

    /**
     * 更新成功
     */
    public static final int ACTION_EXPRESSION_UPDATE = 1042;

    /**
     * 不需要更新
     */
    public static final int ACTION_EXPRESSION_NOT_UPDATE = 1043;

    /**
     * 更新适配器
     */
    public static final int ACTION_UPDATE_ADAPTER = 1041;
}
