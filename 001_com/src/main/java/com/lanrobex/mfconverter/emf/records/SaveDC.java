/*
 * Saves the device's current drawing state so a later RestoreDC can return to it; draw calls
 * saveDC, and read consumes no bytes from the stream.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class SaveDC extends EMFRecord {

    public SaveDC() {
        super(33);
    }

    public SaveDC(int type) {
        super(type);
    }

    @Override
    public void draw(PlaybackDevice device) {
        device.saveDC();
    }

    @Override
    public void read(InputStreamWrapper in, int recordSize) throws IOException {

    }
}
