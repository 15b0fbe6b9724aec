// Stand-in for the AMap (Gaode) map SDK's old v1 API (com.amap.api, not served in this form): a circle on the map.
package com.amap.api.maps.model;

public class Circle extends Shape {
    private final LatLng center;
    private final double radius;

    public Circle(LatLng center, double radius) {
        this.center = center;
        this.radius = radius;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }
}
