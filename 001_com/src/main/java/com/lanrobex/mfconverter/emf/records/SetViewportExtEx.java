/*
 * Sets the viewport extent: draw hands the size inherited from BaseExt to setViewportSize and only
 * then calls resetMatrix, so the reset follows the new extent.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.emf.records.base.BaseExt;

public class SetViewportExtEx extends BaseExt {

    public SetViewportExtEx() {
        super(11);
    }

    public SetViewportExtEx(int type) {
        super(type);
    }

    @Override
    public void draw(PlaybackDevice device) {
        device.setViewportSize(size);
        device.resetMatrix();
    }
}
