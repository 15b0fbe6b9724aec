/*
 * Holds process-wide settings: server endpoints, preference and message key names, request codes,
 * display durations, and numeric type and state codes. Each endpoint string is built once, when
 * the class initializes, from a base address that the "precall.server" system property can
 * override. Every URL_ constant except URL_UPLOAD_FILE is that base plus "sdk/" plus a path. Most
 * fields are final, but the debug flag, the version, the client id and both public base-address
 * fields are mutable statics shared by every reader in the process.
 */
package com.chinamobile.precall.common;

public class Constant {
    /**
     * This is a fixed address that is not derived from the configurable base, so overriding the
     * server property does not change it.
     */
    public final static String URl = "http://api.example/pim/jsonrpc_api.php";
    //——————————————————————————————————————————Shared Code——————————————————————————————————————————
    public static boolean IS_DEBUG = false;
    /**
     * The version and client id are public and non-final, so any code can reassign them for the
     * whole process, and readers see whatever was assigned last.
     */
    public static String VERSION = "1.4.0";
    public static String CLIENT_ID = "300004";
    //——————————————————————————————————————————Shared Code——————————————————————————————————————————
    //——————————————————————————————————————————BASE URL——————————————————————————————————————————
    private static String ONLINE_BASE_URL = System.getProperty("precall.server", "http://online.example/");//正式地址
    private static String DEBUG_BASE_URL = "http://debug.example/";//测试地址
    /**
     * Static fields initialize in declaration order, so these two must stay below ONLINE_BASE_URL
     * and above the URL_ constants. The system property is read only once, at class
     * initialization, so setting it later has no effect.
     */
    public static String NEW_BASE_URL_PLUS = ONLINE_BASE_URL;
    /**
     * The suffix is appended with no separator, so the base must end in a slash: a property value
     * of "x" gives "xsdk/". Reassigning this field later does not change the URL_ constants
     * already built from it.
     */
    public static String NEW_BASE_URL = NEW_BASE_URL_PLUS + "sdk/";
    //——————————————————————————————————————————SDK Function——————————————————————————————————————————
    /*来电秀首页*/
    public static final String URL_SAVE_SETTING = NEW_BASE_URL + "callAfterCard/saveSetting";
    /**
     * Each endpoint is a runtime concatenation rather than a compile-time constant, so its value
     * is fixed when the class initializes and is read from the field, not inlined into callers.
     */
    public static final String URL_GET_MATLIST = NEW_BASE_URL + "callAfterCard/getMatList";
    public static final String URL_GET_THEME_RECOMMEND = NEW_BASE_URL + "mat/sdktheme/selectSDKTheme";
    public static final String URL_GET_THEME_CONTENT = NEW_BASE_URL + "mat/sdktheme/selectThemeCallbackshowSourceById";
    /*拖拽编辑和图片拍摄页*/
    public static final String URL_PREVIEW_PHOTO = NEW_BASE_URL + "phonemark/precall/show/callbackshow/preview";
    public static final String URL_GET_CARD = NEW_BASE_URL + "callAfterCard/getByPhone";
    public static final String URL_SAVE_SHOW = NEW_BASE_URL + "phonemark/precall/show/callbackshow/saveList";
    /*多图合成接口*/
    public static final String URL_GET_SHOW = NEW_BASE_URL + "phonemark/precall/show/callbackshow/get";
    public static final String URL_UPLOAD_SHOW = NEW_BASE_URL + "phonemark/precall/show/callbackshow/upload";
    /**
     * This one is built from NEW_BASE_URL_PLUS, so unlike its neighbours its path has no "sdk/"
     * segment.
     */
    public static final String URL_UPLOAD_FILE = NEW_BASE_URL_PLUS + "mat/sdk/uploadFile";
    /*上传本地日志*/
    public static final String URL_UPLOAD_LOG = NEW_BASE_URL + "bi/statistics/upload";
    /*获取模板*/
    public static final String URL_GET_TEMPLATE = NEW_BASE_URL + "tmpl/sdktemplate/getTemplate";

    public static final String URL_GET_REMINDER = NEW_BASE_URL + "router/precall/getReminder";
    public static final String URL_GET_PRE_CALL = NEW_BASE_URL + "router/precall/getPreCall";
    public static final String URL_CHECK_CACHE = NEW_BASE_URL + "router/precall/cache/apply";
    public static final String URL_GET_SAME_ENTERPRISE_INFO = NEW_BASE_URL + "router/precall/getSameEnterpriseInfo";
    public static final String URL_GET_CACHE = NEW_BASE_URL + "router/precall/cache/get";
    public static final String URL_MARK = NEW_BASE_URL + "router/precall/phonemark/updateNumberMark";
    public static final String URL_MARK_CACHE = NEW_BASE_URL + "router/cache/precall/getNewCacheInfo";
    //——————————————————————————————————————————SDK KEY——————————————————————————————————————————

    public final static String NAME_CARD_FLAG = "nameCardFlag";
    public final static String FLOAT_FLAG = "floatflag";
    public final static String INCOMINGTYPE = "incomingType";


    //——————————————————————————————————————————BI——————————————————————————————————————————
    //SP存储当前拨打背景音彩铃编号
    public static final String KEY_SP_COMING_PHONE = "key_sp_coming_phone";
    //SP存储当前来电秀开关状态
    public static final String KEY_SP_SWITCH_INCOMESHOW = "key_switch_incomeshow";
    public static final String KEY_SP_SWITCH_INCOMESHOW_OLD = "key_switch_incomeshow_old";
    public static final String KEY_SP_SWITCH_INCOMESHOW_NEW = "key_switch_incomeshow_new";
    //SP存储当前挂机秀开关状态
    public static final String KEY_SP_SWITCH_HANDUPSHOW = "key_switch_handupshow";
    //SP存储当前铃音秀开关状态
    public static final String KEY_SP_SWITCH_RINGBACKSHOW = "key_switch_ringbackshow";
    //SP存储当前卡片开关状态
    public static final String KEY_SP_SWITCH_HANDUPCARD = "key_switch_handupcard";
    //SP标记当前号码为陌生号码
    public static final String KEY_SP_SWITCH_MARK = "key_switch_mark";
    public static final String KEY_SETED_NUM_RINGBACK = "key_seted_num_ringback";
    public static final String KEY_MOBILE_BY_LOGIN = "key_mobile_by_login";
    public static final String KEY_APP_CHANNAL = "key_app_channal";
    //editor首次安装
    public static final String KEY_IS_FIRST_INSTALL_FOR_EDITOR = "key_is_first_install_for_editor";
    //setting首次安装
    public static final String KEY_IS_FIRST_INSTALL_FOR_SETTING = "key_is_first_install_for_setting";
    //——来电秀客户端配置BEGIN——————
    public static final String KEY_THEME_ID = "key_theme_id";
    public static final String KEY_THEME_NAME = "key_theme_name";
    public static final String KEY_TEXTLIB_NETWORK = "key_textlib_network";
    public static final String KEY_TEXTLIB_LOCAL = "key_textlib_local";
    public static final String KEY_PICTURE_PATH = "key_picture_path";
    public static final String KEY_DISPLAYVO_ENTITY = "key_displayvo_entity";
    //——来电秀客户端配置END——————
    public static final String KEY_FROM = "key_from";
    //——————————————————————————————————————————Shared Key——————————————————————————————————————————

    /**
     * 推送消息的类型
     */
    public static final String MESSAGE = "message";
    /**
     * These key names are case-sensitive, so "phoneList", "className", "templateId" and the others
     * must be spelled exactly as here wherever they are looked up.
     */
    public static final String PHONELIST = "phoneList";
    public static final String PHONE = "phone";
    public static final String RESULT = "result";
    public static final String CODE = "code";
    public static final String TEXT = "text";
    public static final String LINK = "link";
    public static final String IMAGE = "image";
    public static final String DELAY = "delay";
    public static final String ACTION = "action";
    public static final String PACKAGE = "package";
    public static final String CLASSNAME = "className";
    public static final String TEMPLATES = "templates";
    public static final String TEMPLATEID = "templateId";
    public static final String TEMPLATENAME = "templateName";
    public static final String ERROR = "error";

    public static final int DEFAULT_CODE = 0;


    public static final String DOWN_LOAD_DIR = "ringback";

    public static final class RequestCode{
        /**
         * The two values are distinct so a result handler can tell which of the two requests
         * returned.
         */
        public static final int OPEN_PICTURE_UPLOAD_ACTIVITY = 8001;
        public static final int OPEN_SHOP_ACTIVITY = 8002;
    }
    public static final class ShopFrom{
        public static final int DRAG_CALL_SHOW = 1;
    }
    public static final class Suffix{
        /**
         * Each suffix includes its leading dot, so it is appended directly: "a" + JPG gives
         * "a.jpg".
         */
        public static final String JPG = ".jpg";
        public static final String MP4 = ".mp4";
    }

    /**
     * The two call origins use separate codes, 100 and 110, so code that branches on the origin
     * can tell them apart.
     */
    public static final int INIT_CALL = 100;//初始化程序->打电话
    public static final int OUTGOING_CALL = 110;//拨号盘->打电话
    /**
     * 缓存配置信息的
     */
    public static final String SP_NAME = "precallShare";


    public static final class Duration {
        /**
         * All durations are in milliseconds: 10 * 1000 is 10 seconds.
         */
        public static final long INCOMING_SHOW = 10 * 1000;//10s
        public static final long HANG_UP_CALL = 10 * 1000;//10s
        /**
         * This value is derived from INCOMING_SHOW, 2 * 10000 = 20000 ms, so changing the incoming
         * duration also changes this one.
         */
        public static final long RING_BACK_CALL = 2 * INCOMING_SHOW;//20s
    }

    /**壁纸**/
    public static final int RINGBACK_TYPE_MINE = 1;// 我的铃音货源
    /**
     * The type codes are not contiguous: 4 and 7 to 9 are not defined here, so stepping through 1
     * to 11 would meet unassigned codes.
     */
    public static final int RINGBACK_TYPE_PUBVIDEO = 2;// 公海铃音
    public static final int RINGBACK_TYPE_PUBPIC = 3;// 公海图片
    public static final int RINGBACK_TYPE_PUBGIF = 5;// 公海gif
    public static final int RINGBACK_TYPE_TEXT = 6;// 文案
    public static final int RINGBACK_TYPE_ENNOTICE = 10;// 文字公告
    public static final int RINGBACK_TYPE_ENSHOW = 11;// 画面秀

    public static final int RINGBACK_SELECT_STATE_NO = 0;// 未选中
    public static final int RINGBACK_SELECT_STATE_YES = 1;// 选中

    /**
     * Here 0 means showing and 1 means closed, while the selection state above uses 0 for not
     * selected and 1 for selected, so the two cannot be handled as the same on/off flag.
     */
    public static final int SHOW_STATE_SHOWING = 0; //开启
    public static final int SHOW_STATE_CLOSE = 1; //关闭


}
