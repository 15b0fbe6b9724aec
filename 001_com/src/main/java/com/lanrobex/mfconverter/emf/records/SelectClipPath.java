/*
 * Turns the device's current path into a clip: read maps the record's DWORD to a Region.Op through
 * findMode, replacing the UNION default, and draw passes device.getPath() with that mode to the
 * inherited clip.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Region;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.records.base.BaseClipPath;

import java.io.IOException;

public class SelectClipPath extends BaseClipPath {
    public SelectClipPath() {
        super(67, Region.Op.UNION);
    }

    public SelectClipPath(Region.Op mode) {
        super(67, mode);
    }

    @Override
    public void draw(PlaybackDevice device) {
        clip(device, device.getPath());
    }


    @Override
    public void read(InputStreamWrapper in, int recordSize) throws IOException {
        this.mode = findMode(in.readDWord());
    }
}
