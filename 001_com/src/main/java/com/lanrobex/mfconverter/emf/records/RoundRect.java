/*
 * Draws a rounded rectangle record: read takes the bounds with readRectL and the corner size with
 * readSizeL, and draw builds a clockwise rounded-rectangle Path from them and fills it on the
 * device. The two-argument constructor builds the record directly without reading.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class RoundRect extends EMFRecord {
    private Rect bounds;
    private Rect corner;

    public RoundRect() {
        super(44);
    }

    public RoundRect(Rect bounds, Rect corner) {
        this();
        this.bounds = bounds;
        this.corner = corner;
    }

    @Override
    public void draw(PlaybackDevice device) {
        // A 20 by 10 corner size gives an x radius of 10 and a y radius of 5.
        Path path = new Path();
        // Half the corner width and height are passed as the x and y radii.
        path.addRoundRect(new RectF(bounds), corner.width() / 2f, corner.height() / 2f, Path.Direction.CW);
        device.fill(path);
    }

    @Override
    public void read(InputStreamWrapper in, int recordSize) throws IOException {
        bounds = in.readRectL();
        corner = in.readSizeL();
    }
}
