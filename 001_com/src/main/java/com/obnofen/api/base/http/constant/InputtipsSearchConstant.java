package com.obnofen.api.base.http.constant;

/**
 * 输入联想搜索复用的配置地址
 */
public class InputtipsSearchConstant {

    /*
     * 服务返回数据格式
     */
    public static final String INPUTTIPS_SERVER_RESTYPE = "json";

    /*
     * 服务请求地址URL
     */
    public static final String INPUTTIPS_SERVER_URL     = "http://maps-api.example:8101/AssociateQuery/relatedQuery/relatedQueryservice.do?";
}
