/*
 * Sets the color used for text: read takes the value with readColor, draw passes it to
 * device.setTextColor, and toString appends it in hex, so 0xFF shows as ff.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class SetTextColor extends EMFRecord {
    protected int color;

    public SetTextColor() {
        super(24);
    }

    /**
     * Builds the record directly from a color without reading a stream.
     */
    public SetTextColor(int color) {
        this();
        this.color = color;
    }

    @Override
    public void draw(PlaybackDevice device) {
        device.setTextColor(color);
    }

    @Override
    public void read(InputStreamWrapper in, int recordSize) throws IOException {
        color = in.readColor();
    }

    @Override
    public String toString() {
        return super.toString() + String.format(" %1$h", color);
    }
}
