/*
 * Reads an EMF record holding one point and, at playback, sets that point as the playback device's
 * window origin.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Point;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

/**
 * Specifies the window origin of the device context.
 */
public class SetWindowOrgEx extends EMFRecord {
    protected Point point;

    /**
     * Uses record code 10; the int constructor lets a subclass supply its own code.
     */
    public SetWindowOrgEx() {
        super(10);
    }

    public SetWindowOrgEx(int code) {
        super(code);
    }

    @Override
    public void draw(PlaybackDevice playback) {
        playback.setWindowOrigin(point);
    }

    @Override
    public void read(InputStreamWrapper input, int length) throws IOException {
        point = input.readPointL(false);
    }

    @Override
    public String toString() {
        // Valid only after read, since point stays null until then.
        return super.toString() + String.format(" x: %1$d y: %2$d", point.x, point.y);
    }
}
