/*
 * Restores the device's previously saved drawing state: draw calls restoreDC on the playback
 * device, the counterpart of SaveDC's saveDC, and read stores the record's DWORD in savedDC.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class RestoreDC extends EMFRecord {
    private int savedDC = -1;

    public RestoreDC() {
        super(34);
    }

    public RestoreDC(int type) {
        super(type);
    }

    @Override
    public void draw(PlaybackDevice device) {
        device.restoreDC();
    }

    @Override
    public void read(InputStreamWrapper in, int recordSize) throws IOException {
        savedDC = in.readDWord();
    }
}
