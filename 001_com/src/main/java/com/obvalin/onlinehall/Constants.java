/*
 * Central store of app-wide values: request credentials and endpoints, result codes, client
 * identity strings, and several families of short code strings for product, plan, standard,
 * resource, unit and effect types. It also holds the keys and values used for menus, navigation
 * sources, login data, intent actions, web parameters and skip parameters. Most fields are final
 * literals, which Java inlines where they are read. Fields declared without final, such as
 * IS_DEBUG, CONTENT_TYPE, the FROM_ and ACTION_ strings and the int markers, can be reassigned at
 * runtime, and every reader sees the change. Many families reuse the same small strings, so a code
 * only has meaning together with the field it came from.
 */
package com.obvalin.onlinehall;

/**
 * 常量类
 */

public class Constants {

    public static final String APP_ID = "YOUR_APP_ID";

    public static final String REQ_KEY = "YOUR_REQ_KEY";

    public static final String PUB_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCVmtEJ4DWvNuE0tZWz4gpbs05l6rpQYi1RU/YvAU6JnXS4xRpvZhLGUIsi9EFUTgDRPyVwpfkL7nhMzJmQ5ZscabaqH1IzsbCEEoO0PFe1OhLo6WWCdsTH1R4JbtCrDg8De0BUK+HSh7UyNd7i+0/3fK5+rC5iLoHpAFv/MEnBqwIDAQAB";

    /**
     * Reused inside SERVER_ADDRESS, so changing this path also changes the server address.
     */
    public static final String REQ_URI = "/icm-apps/rest/v1/trans";

    public static final int TIME_OUT = 30;//默认超时时间

    /**
     * A concatenation of constants is itself a compile-time constant. It ends with a slash after
     * REQ_URI, so a path segment can be appended without adding a separator.
     */
    public static final String SERVER_ADDRESS = "https://icm-service.example" + REQ_URI + "/";

    /**
     * Ends with "token=", so the token string is appended directly to the end of this address.
     */
    public static final String H5_ADDRESS = "http://203.0.113.32:8081/icm-mobile-v2/home?token=";

    /**
     * Result codes are held as strings, so a response code must be compared with equals on the
     * text, e.g. "10000", and not as a number.
     */
    public static final String RESULT_CODE_SUCCESS = "10000";

    public static final String RESULT_CODE_TOKEN_FAIL = "40052";

    /**
     * Not final, so it is read on each access rather than inlined; it is true until some code
     * assigns false.
     */
    public static boolean IS_DEBUG = true;
    public static final String VERSION_NAME = "1.1.2017.1120";
    public static final String VERSION = "201712131112";
    public static final String CLIENT_TYPE = "android";
    public static final String METHOD_POST = "post";
    public static final String METHOD_GET = "get";

    /**
     * The value "01" also appears as PLANT_TYPE_01, ACCOUNT_RES_01, SURPLUS_RES_FLOWS_01,
     * SURPLUS_UNIT_FLOWS_VC and EFFECT_TYPE_01, so compare a code only against constants of the
     * same family.
     */
    public static final String PRODUCT_TYPE_01 = "01";//翼支付余额、02：用户积分
    public static final String PRODUCT_TYPE_02 = "02";
    public static final String PRODUCT_TYPE_03 = "03";
    public static final String PRODUCT_TYPE_04 = "04";

    public static final String PLANT_TYPE_01 = "01";//叠加包
    public static final String PLANT_TYPE_02 = "02";//4G流量优惠套餐
    public static final String PLANT_TYPE_03 = "03";//4G流量融合套餐
    public static final String PLANT_TYPE_04 = "04";//流量日包

    /**
     * Any lookup using this key must match the literal "mothod" exactly as written.
     */
    public static final String METHOD = "mothod";
    public static final String KEY_USER_PHONE = "KEY_USER_PHONE";
    public static final String STANDARD_TYPE_10 = "10";//10:费用型；
    public static final String STANDARD_TYPE_11 = "11";//11:次数型；
    public static final String STANDARD_TYPE_12 = "12";//12:存量型；
    public static final String STANDARD_TYPE_13 = "13";//13:流量型；
    public static final String STANDARD_TYPE_14 = "14";//14:账单量
    public static final String STANDARD_TYPE_15 = "15";//15:彩铃

    //用户/用户帐户资源:01: 语音；02：短信；03：彩信；04：数据；05：账户余额
    public static final String ACCOUNT_RES_01 = "01";
    /**
     * The comment above describes 01 to 05, while 06 and 09 are also defined with no meaning
     * stated here.
     */
    public static final String ACCOUNT_RES_02 = "02";
    public static final String ACCOUNT_RES_03 = "03";
    public static final String ACCOUNT_RES_04 = "04";
    public static final String ACCOUNT_RES_05 = "05";
    public static final String ACCOUNT_RES_06 = "06";
    public static final String ACCOUNT_RES_09 = "09";

    /**
     * These extend the numbered 10 to 15 standard-type series; no meaning is given for 16 to 20.
     */
    public static final String STANDARD_TYPE_16 = "16";

    public static final String STANDARD_TYPE_17 = "17";

    public static final String STANDARD_TYPE_18 = "18";

    public static final String STANDARD_TYPE_19 = "19";

    public static final String STANDARD_TYPE_20 = "20";

    public static final String SURPLUS_RES_FLOWS_01 = "01";

    public static final String SURPLUS_RES_FLOWS_02 = "02";

    public static final String SURPLUS_RES_FLOWS_03 = "03";

    public static final String SURPLUS_RES_FLOWS_04 = "04";

    public static final String SURPLUS_RES_FLOWS_05 = "05";



    /**
     * The unit codes run from 01 to 06 in the order VC, SM, KB, MB, GB, TB, so their numeric order
     * follows the declaration order.
     */
    public static final String SURPLUS_UNIT_FLOWS_VC = "01";

    public static final String SURPLUS_UNIT_FLOWS_SM = "02";

    public static final String SURPLUS_UNIT_FLOWS_KB = "03";

    public static final String SURPLUS_UNIT_FLOWS_MB = "04";

    public static final String SURPLUS_UNIT_FLOWS_GB = "05";

    public static final String SURPLUS_UNIT_FLOWS_TB = "06";



    public static final String EFFECT_TYPE_01 = "01";//effectType:生效方式(01：立即生效；02：下月生效；03：异步生成短信流水号生效；04：下次充值生效)
    public static final String EFFECT_TYPE_02 = "02";
    public static final String EFFECT_TYPE_03 = "03";
    public static final String EFFECT_TYPE_04 = "04";


    public static final String FRAGMENT_TAG_SDK = "fragment_tag_sdk";
    public static final String FRAGMENT_TAG_H5 = "fragment_tag_h5";
    /**
     * Unlike the other MENU_ keys, which are "menu_" strings, this value is the bare digit "1".
     */
    public static final String MENU_QUERY_BALANCE = "1";//查余额
    public static final String MENU_BALANCE = "menu_balance";// 余额
    public static final String MENU_FLOW = "menu_flow";// 流量
    public static final String MENU_BILL = "menu_bill";// 账单
    public static final String MENU_PACKAGE = "menu_package";// 套餐
    public static final String MENU_TRANSACTFLOW = "menu_transactflow";// 办流量
    public static final String MENU_TRANSACT = "menu_transact"; //转账
    public static final String MENU_COUPON = "menu_coupon"; //优惠券
    public static final String MENU_WDYW = "menu_wdyw"; //我的营业厅

    /**
     * Header name and value are kept as a pair and neither is final, so reassigning one leaves the
     * other unchanged.
     */
    public static String CONTENT_TYPE = "Content-Type";
    public static String CONTENT_TYPE_VALUE = "application/x-www-form-urlencoded";

    // 菜单Tab标签
    public static final String FROM = "from";
    public static final String FROM_LOGIN = "from_other_login";     // 已登录跳转
    public static final String FROM_LOCAL_LOGIN = "from_local_login";// 本地sdk已登录跳转
    public static final String FROM_NO_LOGIN = "from_other_no_login"; // 未登录跳转
    public static final String FROM_LOCAL_NO_LOGIN = "from_local_no_login";//本地sdk 未登陆跳转
    public static final String FROM_4G_COMBO = "from_4G_combo";
    public static final String FROM_FLOW_COMBO = "from_flow_combo";//包流量

    public static String FROM_PACKAGE_MARGIN = "package_margin";
    public static String FROM_REMAIN_BLANACE = "remain_blanace";
    public static String FROM_REMAIN_FLOW = "remain_flow";
    public static String FROM_REMAIN_RCS_BLANACE = "remain_rcs_balance";
    public static String FROM_REMAIN_RCS_FLOW = "remain_rcs_flow";
    public static String FROM_WHERE = "from_where";

    /**
     * These int markers 1, 2 and 3 sit beside the FROM_PACKAGE_MARGIN, FROM_REMAIN_BLANACE and
     * FROM_REMAIN_FLOW strings; they are not final either.
     */
    public static int PACKAGE_MARGIN = 1;
    public static int REMAIN_BLANACE = 2;
    public static int REMAIN_FLOW = 3;


    // 登录资源
    public static final String LOGIN_RESPONSE = "login_response";
    public static String LOGIN_INFO = "login_info";


    /**
     * The action strings all share the com.obvalin.onlinehall prefix followed by a short suffix.
     */
    public static String ACTION_HOME = "com.obvalin.onlinehall.home";
    public static String ACTION_PACKAGE_MARGIN = "com.obvalin.onlinehall.packagemargin";
    public static String ACTION_CHARGE_CARDPAY = "com.obvalin.onlinehall.charge_cardpay";


    public static final String WEB_TOKEN = "web_token";
    public static final String WEB_MOBILE = "web_mobile";
    public static final String WEB_CHANNEL = "web_channel";
    public static final String WEB_TYPE = "web_type";


    public static final String H5_URL = "h5_URL";

    public static final String SKIP_URL = "skip_url";

    public static final String SKIP_GET_BOSSURL = "skip_get_boss_url";

    public static final String SKIP_H5 = "skip_h5";

    public static String SKIP_TIME = "skip_time";


    public static final String SKIP_TITLE = "skip_title";

    public static final String SKIP_SIGN_TYPE= "skip_sign_type";





    public static final String LOCAL_SDK = "local_sdk";


    /**
     * Request code 1 is paired with the EXTRA_SELECT_RCS_CONTACT key below.
     */
    public static final int REQUEST_CODE_SELECT_RCS_CONTACT=1;
    public static final String EXTRA_SELECT_RCS_CONTACT="EXTRA_SELECT_RCS_CONTACT";

}
