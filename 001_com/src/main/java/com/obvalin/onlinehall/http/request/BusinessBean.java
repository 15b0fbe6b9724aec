package com.obvalin.onlinehall.http.request;

/**
 * 封装了各个参数属性
 */
public class BusinessBean {

    /**
     * 登录号码
     */
    public String phone_id;
    /**
     * 登录成功后的token
     */
    public String token;
    /**
     * 充值的金额
     */
    public String chargenum;
    /**
     * 充值卡的密码
     */
    public String cardpwd;
    /**
     * 账单查询起始月份
     */
    public String bgnMonth;
    /**
     * 账单查询结束月份
     */
    public String endMonth;

    /**
     * web参数
     */
    public String planttype;//平台类型

    /**
     * message参数
     */
    public String pagesize;//每页显示条目的请求
    /**
     * Paging values are kept as strings. MessageBean fills them in together with pagesize.
     */
    public String pagenumber;//查询某一页的消息

    /**
     * 活动报表参数
     */
    public String eventCode;

    /**
     * 请求加签版时用到
     */
    public String sign_type;

}
