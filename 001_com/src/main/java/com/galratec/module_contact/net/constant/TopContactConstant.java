/*
 * Endpoint URLs and result codes for the chum service. Each full URL joins the base address, then
 * the PORT path segment, then an endpoint path. Every piece is a constant String, so the joined
 * values are compile-time constants too.
 */
package com.galratec.module_contact.net.constant;

public class TopContactConstant {
    public static final String BASEURL = "http://contacts-api.example";
    public static final String PORT = "/tojiekou";

    public static final String CHUMS_URL = "/chum/chums";
    public static final String NEWCHUM_URL = "/chum/newChum";
    public static final String REPLACECHUM_URL = "/chum/replaceChum";
    public static final String REMOVECHUM_URL = "/chum/removeChum";

    /**
     * For example, CHUMS ends in /tojiekou/chum/chums after the base address; changing BASEURL or
     * PORT moves all four endpoints together.
     */
    public static final String CHUMS = BASEURL + PORT + CHUMS_URL;
    public static final String NEWCHUM = BASEURL + PORT + NEWCHUM_URL;
    public static final String REPLACECHUM = BASEURL + PORT + REPLACECHUM_URL;
    public static final String REMOVECHUM = BASEURL + PORT + REMOVECHUM_URL;

    /**
     * 成功
     */
    public static final int RESULT_CODE_OK = 100;

    /**
     * Unlike RESULT_CODE_OK, this and every following code is a String, so comparing any of them
     * with an int return code needs a conversion first.
     */
    public static final String RESULT_CODE_OBJECT_NOT_FOUND = "110";

    public static final String RESULT_CODE_USER_NOT_EXISTS = "120";

    /**
     * 号码已经是亲情号
     */
    public static final String RESULT_CODE_OBJECT_EXISTS = "130";


    /**
     * 参数错误
     */
    public static final String RESULT_CODE_PARAMETERS_ERROR = "140";

    /**
     * Token过期/失败
     */
    public static final String RESULT_CODE_TOKEN_INVALID = "150";

    public static final String RESULT_CODE_SYSTEM_ERROR = "160";

    public static final String RESULT_CODE_SERV_NUMBER_UNSUPPORTED = "170";

    public static final String RESULT_CODE_MEM_NUMBER_UNSUPPORTED = "180";
    /**
     * 亲情号成员数量已达上限
     */
    public static final String RESULT_CODE_CHUMS_NUMBER_LIMIT = "190";

    /**
     * 当月修改成员次数已达上限
     */
    public static final String RESULT_CODE_CHUMS_MONTHLY_LIMIT = "200";

    public static final String RESULT_CODE_NEW_CHUM_THIS_MONTH = "210";

    /**
     * EAOP平台错误
     */
    public static final String RESULT_CODE_EAOP_SERVICE_ERROR = "220";


}
