/*
 * Parses a window-origin record, id 523, into the point inherited from the EMF window-origin
 * record, reading y before x. Drawing first runs the parent's drawing for that point and then
 * resets the device matrix, so the reset always comes after the parent's work.
 */
package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Point;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.records.SetWindowOrgEx;

import java.io.IOException;

public class SetWindowOrg extends SetWindowOrgEx
{
    public SetWindowOrg()
    {
        super(523);
    }
    @Override
    public void read(final InputStreamWrapper isw, int length) throws IOException
    {
        point = new Point();
        // The stream holds y before x, so the fields are filled in that order.
        point.y = isw.readSignedShort();
        point.x = isw.readSignedShort();
    }

    @Override
    public void draw(PlaybackDevice device) {
        // apply the origin, then reset the device matrix
        super.draw(device);
        device.resetMatrix();
    }
}
