/*
 * Draws a rectangle record: read takes the bounds with readRectL, and draw turns them into a
 * counter-clockwise rectangular Path that is filled and then stroked on the device.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class Rectangle extends EMFRecord {
    /**
     * Set only by read, which must run before draw.
     */
    protected Rect bounds;

    public Rectangle() {
        super(43);
    }

    protected Rectangle(int type) {
        super(type);
    }

    @Override
    public void draw(PlaybackDevice device) {
        Path path = new Path();
        path.addRect(new RectF(bounds), Path.Direction.CCW);
        device.fill(path);
        device.stroke(path);
    }

    @Override
    public void read(InputStreamWrapper in, int recordSize) throws IOException {
        bounds = in.readRectL();
    }
}
