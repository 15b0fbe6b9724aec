/*
 * Draws an open polyline record: points from the inherited BasePolyline are linked into one Path
 * using the device's fill type, stroked without being closed, and passed to addToPlaybackPath.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Path;
import android.graphics.Point;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.records.base.BasePolyline;

import java.io.IOException;

public class Polyline extends BasePolyline {
    public Polyline() {
        super(4);
    }

    public Polyline(int type) {
        super(type);
    }

    @Override
    public void draw(PlaybackDevice device) {
        super.draw(device);
        Point[] points = getPoints();
        int n = getNumberOfPoints();
        if (points == null || points.length <= 0)
            return;
        Path path = new Path();
        path.setFillType(device.getFillType());
        // The count comes from getNumberOfPoints rather than the array length; the first point
        // opens the figure with moveTo, so three points yield two segments.
        for (int i = 0; i < n; i++) {
            Point p = points[i];
            if (i <= 0)
                path.moveTo(p.x, p.y);
            else
                path.lineTo(p.x, p.y);
        }
        device.stroke(path, true);
        addToPlaybackPath(device, path);
    }


    @Override
    public void read(InputStreamWrapper in, int recordSize) throws IOException {
        super.readL(in, recordSize);
    }
}
