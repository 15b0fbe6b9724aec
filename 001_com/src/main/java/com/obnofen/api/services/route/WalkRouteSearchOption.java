/*
 * Adds waypoints and avoidance polygons to the shared route options for walking queries. Both
 * lists start null and are stored as given.
 */
package com.obnofen.api.services.route;

import com.obnofen.api.services.model.LatLon;

import java.util.List;

/**
 * 步行路径规划查询条件
 */
public class WalkRouteSearchOption extends RouteSearchOption {

    //规划过程中的途经地
    private List<LatLon> wayPoints;
    //多边形避让区域
    private List<List<LatLon>> avoidAreas;

    public List<LatLon> getWayPoints() {
        return wayPoints;
    }

    public List<List<LatLon>> getAvoidPolygons() {
        return avoidAreas;
    }

    /**
     * @param wayPoints 途经地点列表
     */
    public RouteSearchOption wayPoints(List<LatLon> wayPoints) {
        // Returns the base type, so a chain after wayPoints or avoidPolygons can reach only
        // RouteSearchOption methods unless cast.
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
