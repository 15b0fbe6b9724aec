/*
 * Sets the direction in which later arcs are drawn: read stores the record's DWORD and draw passes
 * it unchanged to device.setArcDirection.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class SetArcDirection extends EMFRecord {
    /**
     * Expected values of direction; for example 2 selects clockwise. The value read is not checked
     * against them.
     */
    public static final int AD_COUNTERCLOCKWISE = 0x00000001;
    public static final int AD_CLOCKWISE = 0x00000002;

    private int direction;

    public SetArcDirection() {
        super(57);
    }

    public SetArcDirection(int direction) {
        this();
        this.direction = direction;
    }

    @Override
    public void draw(PlaybackDevice device) {
        device.setArcDirection(direction);
    }

    @Override
    public void read(InputStreamWrapper in, int recordSize) throws IOException {
        direction = in.readDWord();
    }
}
