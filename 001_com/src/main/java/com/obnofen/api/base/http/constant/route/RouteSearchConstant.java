/*
 * Fixed values for route planning: the encoding and format, the bus ability pair, and base URLs
 * for bus, drive and walk routes.
 */
package com.obnofen.api.base.http.constant.route;

/**
 * 路线搜索复用的配置地址
 */
public class RouteSearchConstant {

    /**
     * 请求编码及响应数据格式
     */
    public static final String ROUTE_SERVER_ENCODING = "utf-8";
    public static final String ROUTE_FORMAT = "json";

    /**
     * 公交路线能力参数
     */
    public static final String ROUTE_BUS_SERVER_ABILITY = "apiserver";
    /**
     * Same ability value as the bus line constants, but with its own URI path.
     */
    public static final String ROUTE_BUS_SERVER_ABILITYURI = "bus/simple";

    /**
     * 服务请求地址URL
     */
    public static final String ROUTE_BUS_SERVER_URL = "http://maps-api.example:8101/bus/gisability?";
    /**
     * Drive and walk routes use a different service path from the bus URL, and have no ability
     * pair.
     */
    public static final String ROUTE_DRIVE_SERVER_URL = "http://maps-api.example:8101/cmnavi/web/req_drive_route?";
    public static final String ROUTE_WALK_SERVER_URL = "http://maps-api.example:8101/cmnavi/web/req_walk_route?";
}
