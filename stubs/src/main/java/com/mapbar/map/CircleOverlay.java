// Stand-in for Mapbar's map engine SDK (com.mapbar.map, not served): a circle overlay, centre in 1/100000 degrees.
package com.mapbar.map;

import android.graphics.Point;

public class CircleOverlay extends Overlay {
    private final Point center;
    private final float radius;

    public CircleOverlay(Point center, float radius) {
        this.center = center;
        this.radius = radius;
    }

    public Point getCenter() {
        return center;
    }

    public float getRadius() {
        return radius;
    }
}
