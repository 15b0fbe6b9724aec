/*
 * Holds the origin, destination and extension mode shared by the driving and walking query
 * options. Each chained method stores its value and returns this.
 */
package com.obnofen.api.services.route;

import com.obnofen.api.services.model.LatLon;
import com.obnofen.api.services.route.model.RouteExtensions;

/**
 * 路径规划查询条件
 */
public class RouteSearchOption {

    //起点
    private LatLon from;
    //终点
    private LatLon to;
    //扩展模式
    private RouteExtensions extensions;

    public LatLon getDestination() {
        return to;
    }

    public LatLon getOrigin() {
        return from;
    }

    public String getExtensions() {
        // extensions must be set before this is called, because the method calls through the field
        // directly and an unset field throws NullPointerException.
        return extensions.getExtensions();
    }

    /**
     * @param origin 起点经纬度坐标
     */
    public RouteSearchOption origin(LatLon origin) {
        from = origin;
        return this;

    }

    /**
     * @param destination 终点经纬度坐标
     */
    public RouteSearchOption destination(LatLon destination) {
        to = destination;
        return this;
    }

    /**
     * @param extensions 扩展模式
     */
    public RouteSearchOption extensions(RouteExtensions extensions) {
        this.extensions = extensions;
        return this;
    }
}
