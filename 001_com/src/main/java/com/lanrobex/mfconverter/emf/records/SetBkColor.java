/*
 * Sets the device background color: read takes the value with readColor and draw passes it to
 * setBackgroundColor.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class SetBkColor extends EMFRecord {
    private int color;

    public SetBkColor() {
        super(25);
    }

    public SetBkColor(int color) {
        this();
        this.color = color;
    }

    @Override
    public void draw(PlaybackDevice device) {
        device.setBackgroundColor(color);
    }

    @Override
    public void read(InputStreamWrapper in, int recordSize) throws IOException {
        color = in.readColor();
    }

    @Override
    public String toString() {
        // %h prints the Integer's hash in hex, which is the value itself, so 0xFF0000 shows as
        // ff0000 and -1 as ffffffff.
        return super.toString() + " color " + String.format("%1$h", color);
    }
}
