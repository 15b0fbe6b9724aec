/*
 * Adds driving settings to the origin, destination and extensions shared through
 * RouteSearchOption: a strategy number, a road class to avoid, waypoints and avoidance polygons.
 * Strategy starts at 0, the avoided road at an empty string, and both lists at null.
 */
package com.obnofen.api.services.route;

import com.obnofen.api.services.model.LatLon;

import java.util.List;

/**
 * 驾车路径规划查询条件
 */
public class DriveRouteSearchOption extends RouteSearchOption {

    //驾车规划策略
    private int strategy;
    //需要避让的道路等级
    private String avoidRoads = "";
    //规划过程中的途经地点
    private List<LatLon> wayPoints;
    //多边形避让区域
    private List<List<LatLon>> avoidAreas;

    public int getStrategy() {
        return strategy;
    }

    public String getAvoidRoad() {
        return avoidRoads;
    }

    public List<LatLon> getWayPoints() {
        return wayPoints;
    }

    public List<List<LatLon>> getAvoidPolygons() {
        return avoidAreas;
    }

    /**
     * @param strategy 驾车规划策略，默认为0
     */
    public RouteSearchOption strategy(int strategy) {
        // Declared to return the base type, so a chain that continues after strategy, wayPoints or
        // avoidPolygons can reach only RouteSearchOption methods unless cast.
        this.strategy = strategy;
        return this;
    }

    /**
     * @param road 需要避让的道路等级
     */
    public DriveRouteSearchOption avoidRoad(String road) {
        this.avoidRoads = road;
        return this;
    }

    /**
     * @param wayPoints 途经地点列表
     */
    public RouteSearchOption wayPoints(List<LatLon> wayPoints) {
        this.wayPoints = wayPoints;
        return this;
    }

    /**
     * @param avoidAreas 多边形避让区域列表
     */
    public RouteSearchOption avoidPolygons(List<List<LatLon>> avoidAreas) {
        this.avoidAreas = avoidAreas;
        return this;
    }

}
