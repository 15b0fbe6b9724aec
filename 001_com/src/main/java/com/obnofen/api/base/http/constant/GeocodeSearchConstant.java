package com.obnofen.api.base.http.constant;

/**
 * 地址及逆地址搜索复用的配置地址
 */

public class GeocodeSearchConstant {

    /*
     * 服务输入编码格式
     */
    public static final String GEOCODE_SERVER_ENCODING = "UTF-8";

    /*
     * 地理编码 请求地址URL
     */
    public static final String GEOCODE_SERVER_URL      = "http://maps-api.example:8101/gisService/geo";

    /*
     * 逆地理编码 请求地址URL
     */
    public static final String REGEOCODE_SERVER_URL    = "http://maps-api.example:8101/gisService/regeo";
}
