// Stand-in for the AMap (Gaode) map SDK's old v1 API (com.amap.api, not served in this form): a polygon on the map.
package com.amap.api.maps.model;

import java.util.List;

public class Polygon extends Shape {
    private final List<LatLng> points;

    public Polygon(List<LatLng> points) {
        this.points = points;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
