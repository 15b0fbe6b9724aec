/*
 * Lists endpoint paths relative to the service host, all under one API prefix except the tariff
 * page. MulticallRechargeHttpUtil.buildUrl appends a path to the configured host to form the
 * request URL.
 */
package com.galratec.module_aboutme.http.httputil;

/**
 * Describe: 多方通话时长充值相关网络接口路径
 */

public class MulticallRechargeHttpConstants {
    public static final String PRE_ORDER_PRODUCT = "/services/RCS300APIV1/PreOrderProduct";//预购买充值产品的接口
    public static final String ORDER = "/services/RCS300APIV1/Order";//购买充值产品接口
    public static final String QUERY_CHARGE_RECORD="/services/RCS300APIV1/QueryChargeRecord";//查询充值记录
    public static final String HELP="/services/RCS300APIV1/Help";//帮助说明
    public static final String QUERY_PRODUCTS = "/services/RCS300APIV1/QueryProducts";//查询多方通话时长充值产品
    public static final String QUERY_ACOUNT =  "/services/RCS300APIV1/QueryAcount";//查询时长余额
    /**
     * Points to an HTML page rather than an API call, yet it still sits under the same /services
     * root.
     */
    public static final String ZFXY_URL="/services/pages/rcs/html/chargesAgreement.html";//资费协议页面
}
