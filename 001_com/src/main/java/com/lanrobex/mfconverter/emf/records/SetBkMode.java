/*
 * Sets the device's background mode: read stores the record's DWORD in mode and draw hands it
 * unchanged to setBkMode, so no range check happens here.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class SetBkMode extends EMFRecord {
    protected int mode;

    public SetBkMode() {
        super(18);
    }

    /**
     * Passes a caller-chosen type code to the base instead of the default.
     */
    public SetBkMode(int type) {
        super(type);
    }

    @Override
    public void draw(PlaybackDevice device) {
        device.setBkMode(mode);
    }

    @Override
    public void read(InputStreamWrapper in, int recordSize) throws IOException {
        mode = in.readDWord();
    }

    @Override
    public String toString() {
        return super.toString() + " mode " + mode;
    }
}
