/*
 * Sets text alignment flags on the device: read stores the record's DWORD, draw passes it
 * unchanged to setTextAlignMode, and toString shows it in hex, so 24 prints as 18.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFInputStream;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class SetTextAlign extends EMFRecord {
    protected int mode;

    public SetTextAlign() {
        super(22);
    }

    public SetTextAlign(int mode) {
        this();
        this.mode = mode;
    }

    @Override
    public void draw(PlaybackDevice device) {
        device.setTextAlignMode(mode);
    }

    public EMFRecord read(int type, EMFInputStream in, int recordSize) throws IOException {
        return new SetTextAlign(in.readDWord());
    }

    @Override
    public void read(InputStreamWrapper in, int recordSize) throws IOException {
        mode = in.readDWord();
    }

    @Override
    public String toString() {
        return super.toString() + String.format(" %1$h", mode);
    }

    /**
     * Alignment values in which several names share 0 as defaults and the others overlap as bits:
     * TA_BASELINE 24 includes the bit 8 of TA_BOTTOM, and TA_CENTER 6 includes the bit 2 of
     * TA_RIGHT.
     */
    public enum TextAlignmentMode {
        TA_LEFT(0),
        TA_TOP(0),
        TA_NOUPDATECP(0),
        TA_UPDATECP(1),
        TA_RIGHT(2),
        TA_CENTER(6),
        TA_BOTTOM(8),
        TA_BASELINE(24);

        private int mode;

        TextAlignmentMode(int i) {
            mode = i;
        }

        public int getMode() {
            return mode;
        }

    }
}
