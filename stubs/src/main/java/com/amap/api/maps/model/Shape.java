// Stand-in for the AMap (Gaode) map SDK's old v1 API (com.amap.api, not served in this form): the fill and stroke
// that circles and polygons share.
package com.amap.api.maps.model;

public class Shape {
    int fillColor;
    int strokeColor;
    float strokeWidth;
    boolean visible = true;

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public boolean isVisible() {
        return visible;
    }
}
