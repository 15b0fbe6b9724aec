/*
 * Sets how later paths are filled: read stores the record's DWORD, draw converts it with
 * getFillType and passes the Path.FillType to device.setFillType, and Polygon and Polyline then
 * apply that fill type to the paths they build.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Path;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFInputStream;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class SetPolyFillMode extends EMFRecord {
    protected int fillType;

    public SetPolyFillMode() {
        super(19);
    }

    public SetPolyFillMode(int fillType) {
        this();
        this.fillType = fillType;
    }

    @Override
    public void draw(PlaybackDevice device) {
        device.setFillType(getFillType(fillType));
    }

    /**
     * Any other value, such as 0 or 5, falls back to EVEN_ODD, so the result is never null.
     */
    protected Path.FillType getFillType(int type) {
        Path.FillType fillType;
        switch (type) {
            case 0x1: // ALTERNATE
                fillType = Path.FillType.EVEN_ODD;
                break;
            case 0x2: // WINDING
                fillType = Path.FillType.WINDING;
                break;
            default:
                fillType = Path.FillType.EVEN_ODD;
        }
        return fillType;
    }

    public EMFRecord read(int type, EMFInputStream in, int recordSize) throws IOException {
        return new SetPolyFillMode(in.readDWord());
    }

    @Override
    public void read(InputStreamWrapper in, int recordSize) throws IOException {
        fillType = in.readDWord();
    }

    @Override
    public String toString() {
        // Prints the mapped fill type rather than the raw number.
        return super.toString() + " mode: " + getFillType(fillType);
    }
}
