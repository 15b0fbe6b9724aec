/*
 * Parses a viewport-origin record, id 525, into the point inherited from the EMF viewport-origin
 * record; drawing and everything else come from that parent.
 */
package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Point;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.records.SetViewportOrgEx;

import java.io.IOException;

public class SetViewportOrg extends SetViewportOrgEx
{
    public SetViewportOrg()
    {
        super(525);
    }
    @Override
    public void read(final InputStreamWrapper isw, int length) throws IOException
    {
        point = new Point();
        // The stream stores y before x, so the fields are filled in that order.
        point.y = isw.readSignedShort();
        point.x = isw.readSignedShort();
    }

}
