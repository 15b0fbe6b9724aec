/*
 * Fixed values for bus line requests: a config type, the request encoding, the response format, an
 * ability pair, and two base URLs that each end in "?".
 */
package com.obnofen.api.base.http.constant;

/**
 * 公交线路搜索复用的配置地址
 */

public class BusLineSearchConstant {

    /**
     * 服务配置类型
     */
    public static final String BUS_LINE_SERVER_CONFIG = "BusLine";

    /**
     * 服务输入编码格式
     */
    public static final String BUS_LINE_SERVER_ENCODING = "utf-8";

    /**
     * 服务返回数据格式
     */
    public static final String BUS_LINE_SERVER_RESTYE = "json";

    /**
     * 服务能力参数
     */
    public static final String BUS_LINE_SERVER_ABILITY = "apiserver";
    /**
     * Used alongside BUS_LINE_SERVER_ABILITY. RouteSearchConstant uses the same ability value with
     * a different URI.
     */
    public static final String BUS_LINE_SERVER_ABILITYURI = "sisserver";

    /**
     * 服务请求地址URL
     */
    public static final String BUS_LINE_SERVER_URL = "http://maps-api.example:8101/bus/gisability?";

    /**
     * 周边公交线路搜索
     */
    public static final String BUS_LINE_NEARBY_SERVER_URL = "http://maps-api.example:8101/bus/line/near?";
}
