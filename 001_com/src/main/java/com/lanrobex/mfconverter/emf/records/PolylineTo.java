/*
 * Extends the device's current figure with a run of line segments: no new Path is built, nothing
 * is stroked here, and each point read through readL becomes a lineTo on
 * device.getCurrentFigure().
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Point;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.records.base.BasePolyline;

import java.io.IOException;

public class PolylineTo extends BasePolyline {
    public PolylineTo() {
        super(6);
    }

    public PolylineTo(int type) {
        super(type);
    }

    @Override
    public void draw(PlaybackDevice device) {
        super.draw(device);
        Point[] points = getPoints();
        int n = getNumberOfPoints();
        if(points != null) {
            // No moveTo is issued, so the first segment starts wherever the current figure ended.
            for (int i = 0; i < n; i++) {
                device.getCurrentFigure().lineTo(points[i].x, points[i].y);
            }
        }
    }

    @Override
    public void read(InputStreamWrapper in, int recordSize) throws IOException {
        super.readL(in, recordSize);
    }
}
