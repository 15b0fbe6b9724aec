/*
 * Holds the base addresses for each server the SDK talks to, grouped per service, with each group
 * offering test, gray and normal variants. The three int constants number those environments. The
 * file, AS and MQTT groups are final, but every group from group management down is a plain static
 * field that any code can reassign at runtime. CALL_MODULE_URL is the only entry computed rather
 * than written as a literal.
 */
package com.chinamobile.newmessage.sdklayer;

public class URLConst {

    //文件上传服务器
    public static final String FILE_TEST_URL = "https://test.msg-a.example";
    public static final String FILE_NORMAL_URL = "https://o.msg-b.example";
    public static final String FILE_GRAY_URL = "https://file.msg-b.example";

    //AS服务器地址
    public static final String AS_TEST_URL = "https://test.msg-a.example";
    public static final String AS_NORMAL_URL = "https://o.msg-a.example";
    public static final String AS_GRAY_URL = "https://5g.msg-a.example:443";

    //mqtt 服务器域名
    public static final String MQTT_TEST_URL = "ssl://test.msg-a.example:5000";
    public static final String MQTT_NORMAL_URL = "ssl://mqtt.msg-a.example:8883";
    public static final String MQTT_GRAY_URL = "ssl://5g.msg-a.example:8883";


    /**
     * Environment codes run 0, 1, 2 for test, gray and normal, matching the TEST, GRAY and NORMAL
     * suffixes of the URL fields.
     */
    public static final int TEST_ENVIRONMENT_TYPE = 0;
    public static final int GRAY_ENVORONMENT_TYPE = 1;
    public static final int NORMAL_ENVIRONMENT_TYPE = 2;

    //群管理
    public static String GROUP_MANAGER_NORMAL_URL = "https://server.chat-svc.example";
    public static String GROUP_MANAGER_TEST_URL = "http://v6navtest.chat-svc.example";
    public static String GROUP_MANAGER_GRAY_URL = "https://hh01server.rcs.carrier.example";

    //已读回执请求地址
    public static String READED_NORMAL_URL = "https://o.msg-a.example";
    public static String READED_TEST_URL = "http://test.msg-b.example";
    public static String READED_GRAY_URL = "https://hh01server.rcs.carrier.example";

    //扫码请求地址
    public static String QR_NORMAL_URL = "https://ndm.chat-svc.example";
    public static String QR_TEST_URL = "http://203.0.113.38:8080";
    public static String QR_GRAY_URL = "https://hh01nav.rcs.carrier.example";

    //面对面建群加群接口请求地址
    public static String FACE_NORMAL_URL = "https://server.chat-svc.example";
    public static String FACE_TEST_URL = "http://203.0.113.38:8080";
    public static String FACE_GRAY_URL = "https://hh01server.rcs.carrier.example";

    //服务协议请求地址
    public static String AGREE_NORMAL_URL = "https://o.msg-a.example";
    public static String AGREE_TEST_URL = "https://test.msg-a.example";
    /**
     * The gray field is spelled ARGEE_GRAY_URL, not AGREE_, so references must use that exact
     * name.
     */
    public static String ARGEE_GRAY_URL = "https://5g.msg-b.example";

    //群口令请求地址
    public static String GROUP_PASSWORD_NORMAL_URL = "https://server.chat-svc.example";
    public static String GROUP_PASSWORD_TEST_URL = "http://v6navtest.chat-svc.example";
    public static String GROUP_PASSWORD_GRAY_URL = "https://hh01server.rcs.carrier.example";

    //群短信请求地址
    public static String GROUP_SMS_BASE_TEST_URL = "https://test.msg-a.example/rcs-groupassistant/";
    public static String GROUP_SMS_BASE_NORMAL_URL = "https://o.msg-b.example/rcs-groupassistant/";
    public static String GROUP_SMS_BASE_GRAY_URL = "https://mywx.portal.example/rcs-groupassistant/";

    //群置顶接口地址
    public static String GROUP_PIN_BOARD_BASE_TEST_URL = "https://test.msg-b.example/gateway/dingban/";
    public static String GROUP_PIN_BOARD_BASE_NORMAL_URL = "https://o.msg-b.example/gateway/dingban/";
    /**
     * The gray entry is host-only with no path, unlike its test and normal siblings, and the gray
     * names from here on use a double underscore.
     */
    public static String GROUP_PIN_BOARD_BASE_GRAY__URL = "https://hh01server.rcs.carrier.example";

    //和BOSS对接开户接口地址
    public static String BOSS_OPEN_ACCOUT_BASE_TEST_URL = "https://test.msg-a.example";
    public static String BOSS_OPEN_ACCOUT_BASE_NORMAL_URL = "https://o.msg-b.example";
    public static String BOSS_OPEN_ACCOUT_BASE_GRAY__URL= "https://5g.msg-b.example";

    //查询短信网关接口地址
    public static String QUERY_CMCC_BASE_TEST_URL = "https://5g.msg-b.example";
    public static String QUERY_CMCC_BASE_NORMAL_URL = "https://o.msg-b.example";
    public static String QUERY_CMCC_BASE_GRAY__URL= "https://5g.msg-b.example";

    //消息置顶接口地址
    public static String MESSAGE_TOP_BASE_TEST_URL = "http://v6navtest.chat-svc.example";
    /**
     * All three variants of this group use plain http.
     */
    public static String MESSAGE_TOP_BASE_NORMAL_URL = "http://server.chat-svc.example";
    public static String MESSAGE_TOP_BASE_GRAY__URL= "http://hh01server.rcs.carrier.example";

    //推送发布接口地址
    public static String PUSH_RELEASE_TEST_URL = "https://test.msg-a.example";
    public static String PUSH_RELEASE_NORMAL_URL = "https://o.msg-b.example";
    /**
     * Normal and gray hold the same address in this group.
     */
    public static String PUSH_RELEASE_GRAY__URL= "https://o.msg-b.example";

    /**
     * 认证H5页面URL
     */
    public static String CALL_CERTITY_H5_URL = "https://5gsign.sim-sign.example/h5_b/#/signToken";
    /**
     * Only normal and test variants exist here. Both point at an H5 page route after the '#'
     * fragment.
     */
    public static String CALL_CERTITY_H5_TEST_URL = "https://test.sim-sign.example/Simsign_h5_b/#/signToken";

    /*****呼叫中心三方IP地址*****/
    public static String CALL_MODULE_TEST_URL = "https://test.msg-a.example/v1/origin/sdp/";
    /**
     * Evaluated once at class initialization: the callmodule.server system property wins if set,
     * otherwise the default applies. Setting the property after the class has loaded has no effect
     * unless the field is reassigned.
     */
    public static String CALL_MODULE_URL = System.getProperty("callmodule.server", "https://o.msg-a.example/v1/origin/sdp/");

}
