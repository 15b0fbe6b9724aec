package com.obnofen.api.base.http.constant.poisearch;

/**
 * POI搜索复用的配置地址
 */
public class PoiSearchConstant {

    /**
     * 服务请求地址URL
     */
    public static final String SERVER_URL = "http://maps-api.example:8101/SearchWebProject/PoiSearch";
}
