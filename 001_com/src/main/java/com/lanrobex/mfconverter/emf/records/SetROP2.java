/*
 * Sets the device's binary raster operation: read converts the record's DWORD to a Rop2Enum
 * through findByVal, and draw passes that enum to setRop2.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.enums.Rop2Enum;

import java.io.IOException;

public class SetROP2 extends EMFRecord {
    protected Rop2Enum mode;

    public SetROP2() {
        super(20);
    }

    /**
     * Passes a caller-chosen type code to the base instead of 20, leaving mode unset.
     */
    public SetROP2(int type) {
        super(type);
    }

    @Override
    public void draw(PlaybackDevice device) {
        device.setRop2(mode);
    }

    @Override
    public void read(InputStreamWrapper in, int recordSize) throws IOException {
        mode = Rop2Enum.findByVal(in.readDWord());
    }
}
