/*
 * Sets the window extent: draw hands the size inherited from BaseExt to setWindowSize and then
 * calls resetMatrix; the Rect constructor sets that size directly without reading.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Rect;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.emf.records.base.BaseExt;

public class SetWindowExtEx extends BaseExt {

    public SetWindowExtEx() {
        super(9);
    }

    public SetWindowExtEx(int type) {
        super(type);
    }

    public SetWindowExtEx(Rect size) {
        this();
        this.size = size;
    }

    @Override
    public void draw(PlaybackDevice device) {
        device.setWindowSize(size);
        device.resetMatrix();
    }

}
