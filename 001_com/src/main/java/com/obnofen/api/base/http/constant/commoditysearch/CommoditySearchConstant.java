package com.obnofen.api.base.http.constant.commoditysearch;

/**
 * 商品搜索复用的配置地址
 */
public class CommoditySearchConstant {

    /**
     * 服务请求地址URL
     */
    public static final String SERVER_URL = "http://maps-api.example:8101/SearchWebProject/PoiSearch";
}
