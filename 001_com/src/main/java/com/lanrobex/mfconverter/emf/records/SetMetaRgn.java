/*
 * Handles the meta-region record by removing the device's current clip in draw; read consumes no
 * bytes from the stream.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class SetMetaRgn extends EMFRecord {
    public SetMetaRgn() {
        super(28);
    }

    @Override
    public void draw(PlaybackDevice device) {
        device.removeClip();
    }

    @Override
    public void read(InputStreamWrapper in, int recordSize) throws IOException {
    }
}
