/*
 * Sets the device's mapping mode: read converts the record's DWORD to a MapModeEnum through
 * findByVal, and draw passes that enum to setMapMode; toString prints the enum's name.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.enums.MapModeEnum;

import java.io.IOException;

public class SetMapMode extends EMFRecord {
    protected MapModeEnum mapMode;

    public SetMapMode() {
        super(17);
    }

    /**
     * Protected, so only subclasses or the package can pick another type code.
     */
    protected SetMapMode(int type) {
        super(type);
    }

    @Override
    public void draw(PlaybackDevice device) {
        device.setMapMode(mapMode);
    }

    @Override
    public void read(InputStreamWrapper in, int recordSize) throws IOException {
        mapMode = MapModeEnum.findByVal(in.readDWord());
    }

    @Override
    public String toString() {
        return super.toString() + " mode: " + mapMode.name();
    }
}
