// Stand-in for Mapbar's map engine SDK (com.mapbar.map, not served): a polygon overlay over points in 1/100000 degrees.
package com.mapbar.map;

import android.graphics.Point;

public class PolygonOverlay extends Overlay {
    private final Point[] points;

    public PolygonOverlay(Point[] points) {
        this.points = points;
    }

    public Point[] getPoints() {
        return points;
    }
}
