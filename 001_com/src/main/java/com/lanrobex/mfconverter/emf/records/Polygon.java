/*
 * Draws a polygon record: points come from the inherited BasePolyline, and draw joins them into
 * one closed Path with the device's fill type, strokes and fills it, then passes it to
 * addToPlaybackPath.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Path;
import android.graphics.Point;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.records.base.BasePolyline;

import java.io.IOException;

public class Polygon extends BasePolyline {
    public Polygon() {
        super(3);
    }

    public Polygon(int type) {
        super(type);
    }

    @Override
    public void draw(PlaybackDevice device) {
        super.draw(device);
        Point[] points = getPoints();
        // Fewer than two points give no edge, so nothing is drawn.
        if (points.length <= 1)
            return;
        Path path = new Path();
        path.setFillType(device.getFillType());

        for (int i = 0; i < points.length; i++) {
            if (i == 0) path.moveTo(points[i].x, points[i].y);
            else path.lineTo(points[i].x, points[i].y);
        }
        // For (0,0),(10,0),(10,10), close adds the edge back to (0,0).
        path.close();
        device.stroke(path, true);
        device.fill(path, true);

        addToPlaybackPath(device, path);
    }

    @Override
    public void read(InputStreamWrapper in, int recordSize) throws IOException {
        super.readL(in, recordSize);
    }
}
