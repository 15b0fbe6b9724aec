// Stand-in for Mapbar's map data SDK (com.mapbar.mapdal, not served): a point in 1/100000 degrees (x longitude,
// y latitude).
package com.mapbar.mapdal;

import android.graphics.Point;

public class NdsPoint {
    public int x;
    public int y;

    public NdsPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Point toPoint() {
        return new Point(x, y);
    }
}
