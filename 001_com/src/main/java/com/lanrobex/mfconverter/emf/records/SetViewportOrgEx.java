/*
 * Moves the viewport origin: read takes a point with readPointL(false), and draw passes it to
 * setViewportOrigin; the Point constructor builds the record directly without reading.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Point;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class SetViewportOrgEx extends EMFRecord {
    protected Point point;

    public SetViewportOrgEx() {
        super(12);
    }

    public SetViewportOrgEx(int type) {
        super(type);
    }

    public SetViewportOrgEx(Point point) {
        this();
        this.point = point;
    }

    @Override
    public void draw(PlaybackDevice device) {
        device.setViewportOrigin(point);
    }

    @Override
    public void read(InputStreamWrapper in, int recordSize) throws IOException {
        point = in.readPointL(false);
    }

    @Override
    public String toString() {
        // Prints the origin coordinates, so a point (5, -3) appends x: 5 y: -3.
        return super.toString() + " x: " + point.x + " y: " + point.y;
    }
}
