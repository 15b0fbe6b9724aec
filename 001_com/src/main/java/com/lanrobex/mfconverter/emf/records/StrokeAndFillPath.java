/*
 * A record with code 63 that, at playback, fills and then strokes the device's current path, and
 * clears that path afterwards.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Path;
import android.graphics.Rect;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

/**
 * Fills the interior of the current path and strokes its outline.
 */
public class StrokeAndFillPath extends EMFRecord {
    private Rect bounds;

    public StrokeAndFillPath() {
        super(63);
    }

    public StrokeAndFillPath(Rect bounds) {
        this();
        this.bounds = bounds;
    }

    @Override
    public void draw(PlaybackDevice playback) {
        Path path = playback.getPath();
        // Without an open path the record does nothing.
        if (path == null) {
            return;
        }
        // Filling first keeps the outline drawn on top of the fill, and setting the path to null
        // afterwards ends the path.
        playback.fill(path);
        playback.stroke(path);
        playback.setPath(null);
    }

    @Override
    public void read(InputStreamWrapper input, int length) throws IOException {
        bounds = input.readRectL();
    }
}
